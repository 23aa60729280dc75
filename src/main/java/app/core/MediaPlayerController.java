/*
 * Plays one media URL at a time through a single shared IjkMediaPlayer. play releases any previous
 * player, builds a new one and prepares it asynchronously. The prepared listener starts playback
 * only while the playing flag is set. release clears the flag, the URL and the player.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import core.Logger;

public class MediaPlayerController {
    public static MediaPlayerController instance;
    public IjkMediaPlayer player;
    public String currentUrl;
    public boolean playing;

    public MediaPlayerController(Context context) {
    }

    public static MediaPlayerController getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerController.class) {
                if (instance == null) {
                    instance = new MediaPlayerController(context);
                }
            }
        }
        return instance;
    }

    public void play(String url, boolean isLoop) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Asking for the URL that is already loaded only sets the flag; the player is neither
        // rebuilt nor restarted.
        if (url.equals(currentUrl)) {

            playing = true;
            return;
        }
        release();

        currentUrl = url;
        initPlayer();
        try {

            player.setLooping(isLoop);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.e("MediaPlayerController", "", e);
        }
        // This flag is set even when the setup above threw, since that exception is only logged.
        playing = true;
    }

    public final void initPlayer() {
        if (player != null) {

            return;
        }
        player = new IjkMediaPlayer();
        player.setVolume(1, 1);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // prepareAsync completes later, so playback starts only if playing is still set at
                // that point.
                if (playing) {

                    player.start();
                }
            }
        });
    }

    public void release() {
        if (player == null) {
            return;
        }
        try {

            player.reset();
            player.stop();
        } catch (Exception e) {

        }
        player.release();
        player = null;
        playing = false;
        // Clearing the URL means the next play call with any non-empty URL builds a new player.
        currentUrl = "";
    }
}
