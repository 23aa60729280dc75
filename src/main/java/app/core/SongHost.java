package app.core;

import android.graphics.Bitmap;

/**
 * A screen that shows the song station's card itself (a fragment): while it is added, SongView
 * hands it the QR code and leaves its own tips off.
 */
public interface SongHost {
    boolean isAdded();

    void refreshSong();

    void setQrBitmap(Bitmap bitmap);
}
