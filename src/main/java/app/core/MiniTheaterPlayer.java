package app.core;

import com.ralredor.newlive.minitheater.entity.EpisodesInfo;

/**
 * The mini-theater player as its screen drives it (lifecycle, playing an episode or a video,
 * stepping through the column) and as its video loader reports back (progress, error, end).
 */
public interface MiniTheaterPlayer {
    void showPanel();

    void onCreate();

    void onStart();

    void onStop();

    void onResume();

    void onDestroy();

    void start();

    void pause();

    /** The screen comes back to the front: playback goes on. */
    void restart();

    void onProgress(int progress);

    void playVideo(String videoId);

    void onPlayError();

    void onPlayComplete();

    boolean playNext();

    boolean playPrevious();

    void playEpisode(String videoId, EpisodesInfo episodesInfo);
}
