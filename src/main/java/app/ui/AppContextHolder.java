package app.ui;

import android.content.Context;

/**
 * The application context, set by ContextInitializer when the application attaches.
 */
public class AppContextHolder {
    public static Context appContext;
}
