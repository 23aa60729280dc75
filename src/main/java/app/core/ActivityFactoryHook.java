/*
 * Installs a replacement LayoutInflater factory on each activity as it is created. install
 * registers one instance as an application-wide activity lifecycle callback. onActivityCreated
 * takes the activity's inflater and, when that inflater already has a factory, clears its private
 * factory-set flag by reflection. It then hands a wrapper around the previous factory to
 * LayoutFactoryInstaller. The other lifecycle callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

public class ActivityFactoryHook implements Application.ActivityLifecycleCallbacks {
    public static void install(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityFactoryHook());
    }

    /**
     * The factory passed in is null when the activity's inflater had none, and the wrapper
     * receives it as is.
     */
    public final InflaterFactoryWrapper wrapFactory(LayoutInflater.Factory factory) {
        return new InflaterFactoryWrapper(factory);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        LayoutInflater.Factory factory = layoutInflater.getFactory();
        // LayoutInflater refuses a second factory once its flag is set, so the flag only needs
        // clearing when a factory is already present.
        if (factory != null) {
            // Clear the "factory already set" flag so a new factory can be installed
            try {
                Field mFactorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
                mFactorySet.setAccessible(true);
                mFactorySet.setBoolean(layoutInflater, false);
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                // A reflection failure is only printed, and installation below still goes ahead.
                e.printStackTrace();
            }
        }
        LayoutFactoryInstaller.install(layoutInflater, wrapFactory(factory));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
