package app.core;

import android.app.Activity;

import moneyball.EventDispatcher;

/**
 * Moneyball's view of the app's activities: how many are started (the app is in the foreground
 * while any is) and which one was last reported active. When the last started activity stops, the
 * pending analytics events are flushed.
 */
public class ActivityTracker {
    public static ActivityTracker instance = new ActivityTracker();
    public int createdCount;
    public int startedCount;
    public String activeName;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void activityCreated(Activity activity) {
        createdCount++;
    }

    public synchronized void activityStarted(Activity activity) {
        startedCount++;
    }

    public synchronized void activityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            EventDispatcher.getInstance().flush();
        }
    }

    public synchronized void activityDestroyed(Activity activity) {
        if (createdCount > 0) {
            createdCount--;
        }
    }

    public synchronized void onActive(String activityName) {
        activeName = activityName;
    }
}
