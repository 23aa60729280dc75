/*
 * Base type for a delegate that an Activity or Dialog hands its lifecycle, menu and content-view
 * calls to, with the two static create methods building an AppCompatDelegateImpl for either host.
 * A static collection of weak references records live delegates, and every change to it happens
 * under delegateLock. registerDelegate first strips any existing entry for the same delegate, so
 * repeat registration leaves a single entry, and every removal pass also prunes references whose
 * delegate was collected. Night mode is reported as -100 both by the static default and by the
 * instance override unless a subclass changes them.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegateImpl;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ActivityDelegate {

    /**
     * Same -100 that getNightModeOverride returns; getDefaultNightMode reads this field, which is
     * public and written without any lock.
     */
    public static int localNightMode = -100;
    /**
     * Weak references keep registration from holding a delegate in memory; a collected entry stays
     * here as a null referent until the next removal pass.
     */
    public static final ItemCollection<WeakReference<ActivityDelegate>> activeDelegates = new ItemCollection<>();
    public static final Object delegateLock = new Object();

    // Drops the given delegate and any cleared references from the active set
    public static void removeActiveDelegate(final ActivityDelegate delegate) {
        // registerDelegate and unregisterDelegate call this while already holding delegateLock;
        // Java monitors are reentrant, so the nested lock does not deadlock.
        synchronized (delegateLock) {
            final Iterator<WeakReference<ActivityDelegate>> i = activeDelegates.iterator();
            while (i.hasNext()) {
                ActivityDelegate other = i.next().get();
                // Matching is by identity, so two distinct delegates are never removed for each
                // other.
                if (other == delegate || other == null) {
                    i.remove();
                }
            }
        }
    }

    public static ActivityDelegate create(Activity activity, ChannelPlayListener callback) {
        return new AppCompatDelegateImpl(activity, callback);
    }

    public static ActivityDelegate create(Dialog dialog, ChannelPlayListener callback) {
        return new AppCompatDelegateImpl(dialog, callback);
    }

    public abstract ActionBar getSupportActionBar();

    public abstract void setThemeResource(int resId);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract <T extends View> T findViewById(int id);

    public abstract void setContentView(View v);

    public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void setTitle(CharSequence title);

    public abstract MenuInflater getMenuInflater();

    public abstract void onPostCreate(Bundle savedInstanceState);

    /**
     * Empty hook; subclasses may override it to react to a theme change.
     */
    public void onThemeChanged(int themeResId) {

    }

    public static void registerDelegate(final ActivityDelegate delegate) {
        synchronized (delegateLock) {
            // Removing first means that registering the same delegate twice leaves one reference,
            // not two.
            removeActiveDelegate(delegate);
            activeDelegates.add(new WeakReference<>(delegate));
        }
    }

    public static void unregisterDelegate(final ActivityDelegate delegate) {
        synchronized (delegateLock) {
            removeActiveDelegate(delegate);
        }
    }

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPostResume();

    public abstract void invalidateOptionsMenu();

    public abstract void onDestroy();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void onPostDestroy();

    public void attachBaseContext(Context context) {
        // no-op
    }

    public int getNightModeOverride() {
        return -100;
    }

    public static int getDefaultNightMode() {
        return localNightMode;
    }
}
