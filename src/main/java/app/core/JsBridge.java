/*
 * Serves as the base for objects whose annotated methods page script calls in a WebView.
 * Subclasses supply the UI and key handling for the abstract callbacks. This class handles logging
 * to Logger, and openAd parses an ad JSON string into AdJump and passes it to AdManager.
 */
package app.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ralredor.tvcore.ad.model.AdJump;
import core.Logger;

public abstract class JsBridge {
    public Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public abstract void showSuccess();

    @JavascriptInterface
    public abstract void exit();

    @JavascriptInterface
    public abstract void jump(String url);

    @JavascriptInterface
    public abstract void disFocus();

    @JavascriptInterface
    public abstract void onKeyDown(String key);

    @JavascriptInterface
    public abstract void onKeyUp(String key);

    @JavascriptInterface
    public void androidLog(String url, String text) {
        Logger.log(url, text);
    }

    public void openAd(String ad, String debugNoticeUrl) {
        // Appends ":h5" to the notice url before it hands the request to AdManager.
        AdManager.handleAdJumpDefault(context, GsonUtils.parseJson(ad, AdJump.class), debugNoticeUrl + ":h5");
    }
}
