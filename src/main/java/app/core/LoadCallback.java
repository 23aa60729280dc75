/*
 * Listener for a download's start, its URL, save path and size, and completion.
 */
package app.core;

import android.content.Context;

public interface LoadCallback {
    void onStart();

    void onDownload(Context aCtx, String aUrl, String savePath, long aSize);

    void onComplete(ResultCallback callback, int index, boolean completed);

}
