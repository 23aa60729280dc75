/*
 * Receives a code, a bitmap with a string map, errors with messages, and show, hide, close and
 * load events.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface ResultCallback {

    int getCode();

    void onImage(Bitmap bitmap, Map<String, String> map);

    void onError(int code, String message);

    void onShow();

    void onHide();

    void onClose();

    void onLoad();
}
