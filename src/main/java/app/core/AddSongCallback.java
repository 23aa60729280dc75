package app.core;

/**
 * Result of SongManager.addSong: the song was queued on the song channel, or it was not.
 */
public interface AddSongCallback {
    void onSuccess();

    void onFailure();
}
