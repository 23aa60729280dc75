/*
 * Exposes callbacks to JavaScript in a web page and forwards showSuccess, exit and jump to a
 * WebPageView. The view is held through a weak reference, so the bridge does not keep it alive,
 * and once it has been collected these calls do nothing. disFocus, onKeyDown and onKeyUp are
 * accepted but do nothing.
 */
package app.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WebPageViewJsBridge extends JsBridge {

    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<WebPageView> callback;

    public WebPageViewJsBridge(Context context, WebPageView webPageView) {
        super(context);
        this.callback = new WeakReference<>(webPageView);
    }

    @Override
    @JavascriptInterface
    public void showSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens once the weak reference has been cleared.
        if(this.callback != null && this.callback.get() != null) {
            this.callback.get().showSuccess();
        }
    }


    @Override
    @JavascriptInterface
    public void exit() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(this.callback != null && this.callback.get() != null) {
            // Exit from the page maps to release on the view.
            this.callback.get().release();
        }
    }

    @Override
    @JavascriptInterface
    public void jump(String url) {
        if(PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(this.callback != null && this.callback.get() != null) {
            // The url from the page is passed to openAd unchanged.
            this.callback.get().openAd(url);
        }
    }

    @Override
    @JavascriptInterface
    public void disFocus() {

    }

    @Override
    @JavascriptInterface
    public void onKeyDown(String str) {
    }

    @Override
    @JavascriptInterface
    public void onKeyUp(String str) {
    }

}
