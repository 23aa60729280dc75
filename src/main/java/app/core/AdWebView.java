/*
 * Hosts a WebView inside a caller-supplied FrameLayout, loads the configured H5 page into it, and
 * connects remote-control keys and ad jumps between that page and native code. attach must run
 * first, since it creates the WebView and stores the container that the other methods use.
 * setKeyListener turns on the keyListenerSet flag that requestWebFocus checks, and detach clears
 * both flags and hides the container. Every method first asks PatchProxy whether to return its
 * result instead of running the body.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.AdJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdWebView {
    /**
     * Passed to every PatchProxy.proxy call here; when the returned result isSupported, the method
     * returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true by attach and false by detach; isAttached only reports it.
     */
    public boolean attached;
    public Context context;
    public FrameLayout containerLayout;
    /**
     * Gates requestWebFocus: set by setKeyListener and cleared by detach.
     */
    public boolean keyListenerSet;
    /**
     * Null until attach; detach removes it from the container but keeps the reference.
     */
    public WebView webView;

    public AdWebView(Context context) {
        this.attached = false;
        this.keyListenerSet = false;
        this.context = context;
    }

    /**
     * Static accessors let the anonymous inner classes below read the outer instance's fields.
     */
    public static WebView getWebView(AdWebView adWebView) {
        return adWebView.webView;
    }

    public static Context getContext(AdWebView adWebView) {
        return adWebView.context;
    }

    public void setKeyListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag must be set before requestWebFocus, which returns false without doing anything
        // while it is unset.
        this.keyListenerSet = true;
        requestWebFocus();
        WebView webView = this.webView;
        // Before attach there is no WebView, so no listener is installed even though
        // keyListenerSet stays true.
        if (webView != null) {
            webView.setOnKeyListener(new View.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnKeyListener
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 6143, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (patchProxyResultProxy.isSupported) {
                        return ((Boolean) patchProxyResultProxy.result).booleanValue();
                    }
                    // Only ACTION_DOWN is forwarded and consumed; key-up events fall through
                    // unhandled. A down of key 23 loads javascript:dispatchWebEvent('23').
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    // Forward the pressed key code to the page's script.
                    AdWebView.getWebView(AdWebView.this).loadUrl("javascript:dispatchWebEvent('" + keyCode + "')");
                    return true;
                }
            });
        }
    }

    /**
     * Returns false without posting if there is no WebView or the key flag is unset; otherwise
     * returns true as soon as the focus work is queued, before it has run.
     */
    public boolean requestWebFocus() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Boolean.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return ((Boolean) patchProxyResultProxy.result).booleanValue();
        }
        WebView webView = this.webView;
        if (webView == null || !this.keyListenerSet) {
            return false;
        }
        // Runs later from the WebView's message queue: it gives the view focus, also in touch
        // mode, and then calls the page's requestFocus() script.
        webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6144, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AdWebView.getWebView(AdWebView.this).requestFocus();
                AdWebView.getWebView(AdWebView.this).requestFocusFromTouch();
                AdWebView.getWebView(AdWebView.this).loadUrl("javascript:requestFocus()");
            }
        });
        return true;
    }

    /**
     * Unless proxied, always returns true; each call builds a fresh WebView and adds it to the
     * given layout.
     */
    public boolean attach(FrameLayout frameLayout) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{frameLayout}, this, changeQuickRedirect, false, 6138, new Class[]{FrameLayout.class}, Boolean.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return ((Boolean) patchProxyResultProxy.result).booleanValue();
        }
        this.attached = true;
        this.containerLayout = frameLayout;
        this.webView = new WebView(this.context);
        // The page's scripts reach the JsAndroidInterface object under the name
        // "JSAndroidInterface"; it is given this instance as well as the context.
        this.webView.addJavascriptInterface(new JsAndroidInterface(this.context, this), "JSAndroidInterface");
        this.webView.setWebViewClient(new WechatSafeWebViewClient());
        this.webView.setWebChromeClient(new LoggingWebChromeClient());
        WebBridgeInstaller.install(this.context, this.webView);
        // The start URL comes from the EventConfig singleton's channel H5 setting.
        this.webView.loadUrl(EventConfig.getInstance().getChannelH5Url());
        // -1 is MATCH_PARENT in both dimensions, so the WebView fills the container.
        frameLayout.addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public boolean isAttached() {
        return this.attached;
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.attached = false;
        this.keyListenerSet = false;
        FrameLayout frameLayout = this.containerLayout;
        if (frameLayout != null && this.webView != null) {
            frameLayout.removeView(this.webView);
        }
        // The container is hidden even when no WebView was ever created.
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to containerLayout, so attach must have set it first; JSON parsing and the jump happen
     * later on that view's thread, not in the caller.
     */
    public void openAd(final String jumpJson) {
        if (PatchProxy.proxy(new Object[]{jumpJson}, this, changeQuickRedirect, false, 6142, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.containerLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6145, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // jumpJson is parsed as AdJump JSON and the jump is tagged with source "channelh5:h5".
                AdManager.handleAdJumpDefault(AdWebView.getContext(AdWebView.this), GsonUtils.parseJson(jumpJson, AdJump.class), "channelh5:h5");
            }
        });
    }

    public void release() {
    }
}
