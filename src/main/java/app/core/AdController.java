/*
 * Contract for one ad slot: load it by ad type, position id, timeout and autoplay flag, then show
 * or display it into a container with a listener.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

public interface AdController {
    void close();

    boolean display(Context activityContext, ViewGroup containerView, AdListener adListener);

    boolean isReady();

    boolean isShowing();

    void load(Context activityContext, String adType, String posId, int timeOut, boolean autoPlay);

    void preload(String posId);

    void release();

    void reload(String posId);

    boolean show(Context activityContext, ViewGroup containerView, AdListener adListener);
}
