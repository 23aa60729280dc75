package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** An ActivityHost backed by an activity. */
public class ActivityHostImpl implements ActivityHost {
    public final Activity activity;

    public ActivityHostImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
