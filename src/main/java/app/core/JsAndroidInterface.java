package app.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * Bridge the channel H5 page of an {@link AdWebView} calls. The view is held weakly, so a call that
 * comes after it is gone does nothing.
 */
public class JsAndroidInterface extends JsBridge {
    public WeakReference<AdWebView> viewRef;

    public JsAndroidInterface(Context context, AdWebView adWebView) {
        super(context);
        this.viewRef = new WeakReference<>(adWebView);
    }

    /** The page is ready: the key listener goes on and the page takes the focus. */
    @Override
    @JavascriptInterface
    public void showSuccess() {
        AdWebView view = viewRef.get();
        if (view != null) {
            view.setKeyListener();
        }
    }

    @Override
    @JavascriptInterface
    public void exit() {
        AdWebView view = viewRef.get();
        if (view != null) {
            view.detach();
        }
    }

    /** The argument is the AdJump JSON of the page's ad. */
    @Override
    @JavascriptInterface
    public void jump(String url) {
        AdWebView view = viewRef.get();
        if (view != null) {
            view.openAd(url);
        }
    }

    @Override
    @JavascriptInterface
    public void disFocus() {
    }

    @Override
    @JavascriptInterface
    public void onKeyDown(String key) {
    }

    @Override
    @JavascriptInterface
    public void onKeyUp(String key) {
    }
}
