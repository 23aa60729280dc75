package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Prepares a WebView for the H5 pages that talk to the app through "JSAndroidInterface": the
 * bridge needs JavaScript, and the pages keep their state in DOM storage.
 */
public class WebBridgeInstaller {

    @SuppressLint("SetJavaScriptEnabled")
    public static void install(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /** Undoes install before the WebView is destroyed: stops loading and drops the JS bridge. */
    public static void uninstall(WebView webView) {
        webView.stopLoading();
        webView.removeJavascriptInterface("JSAndroidInterface");
    }
}
