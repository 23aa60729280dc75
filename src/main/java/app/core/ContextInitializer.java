package app.core;

import android.app.Application;

import app.ui.AppContextHolder;

/**
 * Runs from Application.attachBaseContext: makes the application context reachable for code that
 * runs before onCreate or far from any activity.
 */
public class ContextInitializer {

    public static void install(Application application) {
        AppContextHolder.appContext = application;
    }
}
