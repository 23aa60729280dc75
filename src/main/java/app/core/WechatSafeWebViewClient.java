package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) navigation inside the WebView and swallows other schemes (weixin:// and the
 * like), which a TV cannot open.
 */
public class WechatSafeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
