package core;

import android.content.Context;

import app.core.ActivityStack;

/**
 * Whether the app is running, i.e. one of its screens is open (screens register in ActivityStack).
 */
public class AppStateHelper {

    public static boolean isAppRunning(Context context) {
        return !ActivityStack.getInstance().getActivities().isEmpty();
    }
}
