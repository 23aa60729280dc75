/*
 * Keeps one shared, eagerly created list of Activity instances in the order they were added.
 * Callers push and remove entries themselves, and a null argument to either method throws
 * IllegalStateException instead of changing the list.
 */
package app.core;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public final class ActivityStack {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Duplicates are allowed, and removeActivity drops only the first matching entry.
	 */
	public final List<Activity> activities = new LinkedList<Activity>();
	public static ActivityStack instance = new ActivityStack();

	public static ActivityStack getInstance() {
		return instance;
	}

	/**
	 * Returns the field itself rather than a copy, so callers' changes alter the stack.
	 */
	public List<Activity> getActivities() {
		return activities;
	}

	/**
	 * Push Activity instance to stack
	 *
	 * @param activity instance
	 */

	public void addActivity(Activity activity) {
		// If an installed patch supports this method, PatchProxy runs it and the body below is
		// skipped.
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8378, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		if (activity == null) {
			throw new IllegalStateException("Activity instance is null.");
		}
		activities.add(activity);
	}

	/**
	 * Remove Activity instance from stack
	 *
	 * @param activity instance
	 */
	public void removeActivity(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8379, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		if (activity == null) {
			throw new IllegalStateException("Activity instance is null.");
		}
		activities.remove(activity);
	}

}
