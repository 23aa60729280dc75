/*
 * Keeps a list of data set observers that is created on first use, and calls onChanged on each
 * registered observer when notifyChanged runs.
 */
package app.core;

import android.database.DataSetObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public abstract class DataObservable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<DataSetObserver> observers;

    public void registerObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 310, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        // Duplicates are not checked, so an observer that is registered twice is also notified
        // twice.
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 311, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        // Before the first registration the list is null, so unregistering or notifying does
        // nothing then; remove drops only the first matching entry.
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void notifyChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 312, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (observers != null) {
            // The list is iterated directly, so observers must not register or unregister from
            // inside onChanged.
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
