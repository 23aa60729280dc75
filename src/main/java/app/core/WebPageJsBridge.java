/*
 * Exposes exit, jump and showSuccess to page script and forwards them to a WebPageManager that is
 * held only weakly, so the bridge does not keep the manager alive. Each of these methods first
 * asks the Robust PatchProxy whether a patch handles the call, and returns if one does. The
 * remaining script hooks do nothing.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WebPageJsBridge extends JsBridge {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Once the manager has been collected, calls find a cleared reference and return without
     * effect.
     */
    public WeakReference<WebPageManager> callbackRef;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebPageJsBridge(Context context, WebPageManager webPageManager) {
        super(context);
        this.callbackRef = new WeakReference<>(webPageManager);
    }

    @Override
    @JavascriptInterface
    public void exit() {
        WeakReference<WebPageManager> weakReference;
        // Returns early when a patch handled the call or the manager is gone; otherwise the
        // manager is closed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], Void.TYPE).isSupported || (weakReference = this.callbackRef) == null || weakReference.get() == null) {
            return;
        }
        this.callbackRef.get().close();
    }

    @Override
    @JavascriptInterface
    public void jump(String data) {
        WeakReference<WebPageManager> weakReference;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6757, new Class[]{String.class}, Void.TYPE).isSupported || (weakReference = this.callbackRef) == null || weakReference.get() == null) {
            return;
        }
        // The string from script is passed on to the manager unchanged.
        this.callbackRef.get().finishWithData(data);
    }

    @Override
    @JavascriptInterface
    public void disFocus() {

    }

    @Override
    @JavascriptInterface
    public void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Script calls arrive on the bridge thread, so the check and the focus run on the main
        // thread. Focus is handed to the web view only when it exists and focus is already inside
        // the page.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WeakReference<WebPageManager> weakReference;
                // The reference is read again when the runnable runs, because the manager may be
                // collected between posting and running.
                if ((weakReference = callbackRef) == null || weakReference.get() == null
                        || callbackRef.get().webView == null || !callbackRef.get().isFocusInside()) {
                    return;
                }
                callbackRef.get().focusWebView();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onKeyUp(String str) {

    }

    @Override
    @JavascriptInterface
    public void onKeyDown(String str) {

    }
}
