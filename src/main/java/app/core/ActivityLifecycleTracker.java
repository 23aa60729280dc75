/*
 * Forwards activity creation, start, stop and destruction callbacks to the ActivityTracker
 * singleton, looking it up through getInstance on every event, while resume, pause and
 * state-saving callbacks do nothing; it only hears events once registered as an Application's
 * lifecycle callbacks.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把页面的创建、启动、停止、销毁事件转交给 ActivityTracker。
 */

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker.getInstance().activityCreated(activity);
    }

    public void onActivityStarted(Activity activity) {
        ActivityTracker.getInstance().activityStarted(activity);
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    /**
     * Paired with the start callback, so the tracker sees each visible period of an activity open
     * and close.
     */
    public void onActivityStopped(Activity activity) {
        ActivityTracker.getInstance().activityStopped(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        ActivityTracker.getInstance().activityDestroyed(activity);
    }
}
