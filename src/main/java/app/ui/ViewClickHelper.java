package app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The hooks an analytics plugin put into the click, focus and web-view callbacks. No analytics
 * SDK is in the app, so the click, focus and progress hooks do nothing; loadUrl still loads the
 * page it was given.
 */
public class ViewClickHelper {
    public static void onViewClick(View view) {
    }

    public static void onViewClicked(View view) {
        onViewClick(view);
    }

    public static void trackClick(View view) {
        onViewClick(view);
    }

    public static void recordClick(View view) {
        onViewClick(view);
    }

    public static void guardClick(View view) {
        onViewClick(view);
    }

    public static void checkClick(View view) {
        onViewClick(view);
    }

    public static void handleClick(View view) {
        onViewClick(view);
    }

    public static void throttle(View view) {
        onViewClick(view);
    }

    public static void onFocusChanged(View view, boolean hasFocus) {
    }

    public static void onViewFocusChange(View view, boolean hasFocus) {
    }

    public static void applyFocusStyle(View view, boolean hasFocus) {
    }

    public static void recordFocus(View view, boolean hasFocus) {
    }

    public static void reportFocus(View view, boolean hasFocus) {
    }

    public static void reportProgress(WebChromeClient client, WebView view, int progress) {
    }

    public static void loadUrl(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
    }
}
