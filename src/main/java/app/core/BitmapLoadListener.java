/*
 * Callbacks for one bitmap load: start, finish, the bitmap with headers, error or cancel.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapLoadListener {
    void onStart();

    void onFinish();

    void onBitmapLoaded(Bitmap bitmap, Map<String, String> header);

    void onError();

    void onCancel();
}
