package app.ui;

import android.os.Handler;
import android.os.Looper;

/** One Handler on the main looper, shared by the app for posts and delayed tasks. */
public class AppHandlerHolder {
    private static final AppHandlerHolder INSTANCE = new AppHandlerHolder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppHandlerHolder() {
    }

    public static AppHandlerHolder getInstance() {
        return INSTANCE;
    }

    public static AppHandlerHolder get() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
