/*
 * Shows the overlay's push view inside the overlay's container when the task loads, and takes it
 * away again, either by the delayed removal set up in load or by unload. Both load and unload
 * return false. Unload also clears the overlay's push entity, after removing the views.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoCloseTask extends WeakTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PushOverlay overlay;

    public AutoCloseTask(PushOverlay overlay, Object object, String eventMethodName, int isUiThread) {
        super(object, eventMethodName, isUiThread);
        this.overlay = overlay;
    }

    @Override
    public boolean load() {
        // When the patch proxy reports the call as supported, its result is returned and none of
        // the body below runs; each method and callback in this class opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2978, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.overlay.pushView != null) {
            this.overlay.pushView.showIn(this.overlay.container);
        }
        // Hide the push view again after eight seconds.
        this.overlay.pushView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2980, new Class[0], void.class).isSupported) {
                    return;
                }
                AutoCloseTask.this.overlay.pushView.removeViews();
            }
        }, 8000);
        return false;
    }

    @Override
    public boolean unload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2979, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.overlay.pushView != null) {
            this.overlay.pushView.removeViews();
        }
        this.overlay.pushEntity = null;
        return false;
    }
}
