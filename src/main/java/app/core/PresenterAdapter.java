/*
 * Base for adapters that expose a count and items by position, pair them with an AdapterFactory,
 * and tell registered DataObservers about changes. The notify methods go through
 * AdapterObservable, which calls observers from the last registered to the first. DataObserver's
 * range callbacks fall back to onChanged unless a subclass overrides them. Replacing the selector
 * can call onSelectorChanged and then sends a full data-set change.
 */
package app.core;

import android.database.Observable;

public abstract class PresenterAdapter {
    public final AdapterObservable observable = new AdapterObservable();
    public AdapterFactory presenterSelector;
    /**
     * Read through isAttached; nothing in this class sets it.
     */
    public boolean attached;

    public static final class AdapterObservable extends Observable<DataObserver> {

        public void notifyChanged() {
            // Walking down from the last index lets an observer unregister itself during its
            // callback without causing an unvisited observer to be skipped, since only higher
            // indexes shift.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyItemRangeInserted(int startPosition, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(startPosition, itemCount);
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }
    }

    public abstract static class DataObserver {
        public void onChanged() {
        }

        /**
         * The range handlers collapse to onChanged, so a subclass that overrides only onChanged
         * still hears every kind of change.
         */
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public PresenterAdapter(ItemDelegate adapter) {
        // A single ItemDelegate is wrapped in an ItemDelegateFactory, so both constructors end
        // with a non-null selector.
        setPresenterSelector(new ItemDelegateFactory(adapter));
    }

    public PresenterAdapter(AdapterFactory presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    public final AdapterFactory getPresenterSelector() {
        return presenterSelector;
    }

    public final boolean isAttached() {
        return attached;
    }

    public final void registerDataObserver(DataObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataObserver(DataObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        observable.notifyItemRangeChanged(positionStart, itemCount);
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        observable.notifyItemRangeInserted(positionStart, itemCount);
    }

    public final void setPresenterSelector(AdapterFactory pattern) {
        // Because null is rejected and both constructors call this method, getPresenterSelector
        // never returns null.
        if (pattern == null) {
            throw new IllegalArgumentException("Presenter selector must not be null");
        }
        // During construction presenterSelector is still null, so the first call neither calls
        // onSelectorChanged nor notifies. With selector A already set, setting A again only
        // notifies observers, while setting B calls onSelectorChanged and then notifies.
        boolean hasPattern = this.presenterSelector != null;
        boolean patternChanged = hasPattern && this.presenterSelector != pattern;
        this.presenterSelector = pattern;
        if (patternChanged) {
            onSelectorChanged();
        }
        if (hasPattern) {
            notifyDataSetChanged();
        }
    }

    public void onSelectorChanged() {
    }

    public abstract int getItemCount();

    public abstract Object getItem(int indexPosition);

    public long getItemId(int indexPosition) {
        // Returns -1 for every position unless a subclass overrides it.
        return -1L;
    }
}
