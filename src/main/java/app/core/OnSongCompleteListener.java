package app.core;

import com.ralredor.newlive.song.model.SongCompleteResponse;

/**
 * Result of SongManager.completeSong: the completion frame, or an error.
 */
public interface OnSongCompleteListener {
    void onComplete(SongCompleteResponse response);

    void onError();
}
