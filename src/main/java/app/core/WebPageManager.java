/*
 * Process-wide holder for one WebView shown inside a caller's container. attach creates or reuses
 * the WebView, wires a JavaScript bridge and clients, moves it into the container and loads a URL.
 * pause, resume and destroy pass lifecycle calls through, and destroy drops every reference.
 * finishWithData sends data back as the activity result before finishing it.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralredor.tvcore.R;

public class WebPageManager {
    public static WebPageManager instance;

    public WebView webView;

    public Activity activity;

    public ViewGroup container;

    public WebPageManager() {
        System.out.println("Singleton has loaded");
    }

    /**
     * Created lazily on the first call; the lock and the second null check stop two threads from
     * both constructing it.
     */
    public static WebPageManager getInstance() {
        if (instance == null) {
            synchronized (WebPageManager.class) {
                if (instance == null) {
                    instance = new WebPageManager();
                }
            }
        }
        return instance;
    }

    public void destroy() {
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        activity = null;
        container = null;
    }


    /**
     * Needs a prior attach, since webView is dereferenced without a check.
     */
    public void focusWebView() {
        webView.requestFocus();
        webView.requestFocusFromTouch();
        requestWebFocus();
    }

    public final void requestWebFocus() {
        try {
            // Asks the page's own requestFocus function to move focus; any failure is ignored.
            webView.loadUrl("javascript:requestFocus()");
        } catch (Throwable ex) {
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void attach(Activity activity, ViewGroup container, String url) {
        this.activity = activity;
        if (webView == null) {
            webView = new WebView(activity);
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        this.container = container;
        container.setBackgroundColor(activity.getResources().getColor(R.color.white));
        container.removeAllViews();
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.addJavascriptInterface(new WebPageJsBridge(activity, this), "JSAndroidInterface");
        webView.setWebViewClient(new WechatSafeWebViewClient());
        webView.setWebChromeClient(new LoggingWebChromeClient());
        WebBridgeInstaller.install(activity, webView);
        // A reused WebView may still sit in an earlier container and must leave it before addView.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView.getParent() == null) {
            container.addView(webView);
        }
        webView.loadUrl(url);
        webView.requestFocus();
    }

    public boolean isFocusInside() {
        // True when any view inside the container holds focus; requires attach first.
        return container.findFocus() != null;
    }

    public void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishWithData(String data) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", data);
        // Result code 1, with the string under the extra key "data".
        activity.setResult(1, intent);
        close();
    }

}
