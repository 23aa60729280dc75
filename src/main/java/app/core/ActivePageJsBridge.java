package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * The script interface of the activity tab's page. Script calls arrive off the main thread, so
 * whatever touches views is posted to it.
 */
public class ActivePageJsBridge extends JsBridge {
    public WeakReference<ActiveFragment> fragmentRef;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActivePageJsBridge(Context context, ActiveFragment fragment) {
        super(context);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    @JavascriptInterface
    public void showSuccess() {
        // The page is ready: it gets the login state through sendUserId.
        ActiveFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.sendUserIdToPage();
        }
    }

    @Override
    @JavascriptInterface
    public void exit() {
    }

    @Override
    @JavascriptInterface
    public void jump(String url) {
        final ActiveFragment fragment = fragmentRef.get();
        if (fragment != null) {
            final String jumpJson = url;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.handleJump(jumpJson);
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void disFocus() {
        final ActiveFragment fragment = fragmentRef.get();
        if (fragment != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.focusMenu();
                }
            });
        }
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
