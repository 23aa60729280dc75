/*
 * Declares a single callback, refreshAlbumState, taking nothing and returning nothing.
 */
package app.core;

public interface AdFinishListener {
    void refreshAlbumState();
}
