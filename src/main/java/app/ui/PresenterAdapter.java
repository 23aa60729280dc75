package app.ui;

import android.database.Observable;

/**
 * Maps data items to presenters through a selector and notifies registered observers of data
 * changes.
 */
public abstract class PresenterAdapter {

    public final DataObservable observable = new DataObservable();

    public ItemFactory presenterSelector;
    /**
     * Has no setter here; isStableIds simply reads this public field.
     */
    public boolean stableIds;
    public PresenterAdapter(ItemFactory presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    public PresenterAdapter(Presenter presenters) {
        setPresenterSelector(new SinglePresenterSelector(presenters));
    }

    /**
     * Rejects null. The first assignment, from a constructor, notifies nobody. Every later call
     * fires notifyChanged, even with the same selector. onPresenterSelectorChanged fires only when
     * the selector is a different object.
     */
    public final void setPresenterSelector(ItemFactory presenterSelector) {
        if (presenterSelector == null) {
            throw new IllegalArgumentException("Presenter selector must not be null");
        }
        boolean changed = this.presenterSelector != null
                && this.presenterSelector != presenterSelector;
        final boolean hadSelector = this.presenterSelector != null;
        this.presenterSelector = presenterSelector;
        if (changed) {
            onPresenterSelectorChanged();
        }
        if (hadSelector) {
            notifyChanged();
        }
    }

    /**
     * Key method to map data to View types. Returns an {@link Presenter} to use.
     */
    public final Presenter getPresenter(Object data) {
        // The field is public, so it can be null despite the setter's check.
        if (presenterSelector == null) {
            throw new IllegalStateException("Presenter selector must not be null");
        }
        return presenterSelector.createPresenter(data);
    }

    /**
     * Returns the {@link ItemFactory} used by this adapter.
     *
     * @return The {@link ItemFactory} used by this adapter.
     */
    public final ItemFactory getPresenterSelector() {
        return presenterSelector;
    }

    /**
     * Called when the {@link ItemFactory} of this {@link PresenterAdapter} changes.
     * The old one is replaced by a new one.
     */
    public void onPresenterSelectorChanged() {
    }

    /**
     * Returns true if each data item has unique id.  Default value is false.
     *
     * @return True if each data item has unique id, false otherwise.
     */
    public final boolean isStableIds() {
        return stableIds;
    }

    /**
     * Return the stable ID for the item at <code>position</code>. The default
     * implementation returns -1.
     *
     * @param position Adapter position to query
     * @return the stable ID of the item at position
     */
    public long getItemId(int position) {
        // -1 means the item has no stable id.
        return -1L;
    }

    /**
     * Returns the data at the given index from the {@link PresenterAdapter}.
     * Subclasses must implement this method.
     *
     * @param index The index of the data to be returned.
     * @return The data at the given {@code index}.
     */
    public abstract Object getItem(int index);

    /**
     * Returns the total number of data from this {@link PresenterAdapter}.
     *
     * @return The total number of data from this {@link PresenterAdapter}.
     */
    public abstract int size();

    /**
     * Registers an observer to be notified of {@link PresenterAdapter} data change events.
     * Most {@link PresenterAdapter} implementations should need to call notification methods below.
     *
     * @param observer The observer to register.
     * @see #notifyChanged
     * @see #notifyItemRangeInserted
     * @see #notifyItemRangeChanged
     */
    public final void registerObserver(DataObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * Unregisters a DataObserver which has been registered with {@link #registerObserver}.
     *
     * @param observer The observer to unregister.
     */
    public final void unregisterObserver(DataObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Notify any attached observers that the underlying data has changed. There is no fine-grained
     * change detection.
     */
    public final void notifyChanged() {
        observable.dispatchChanged();
    }

    /**
     * Notify any attached observers that the data has changed in positions in range
     * [positionStart, positionStart + itemCount).
     *
     * @param positionStart Position of first item that has changed.
     * @param itemCount     Number of items that have changed.
     */
    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        observable.dispatchItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Notify any attached observers that the data has been inserted at positions in range
     * [positionStart, positionStart + itemCount).
     *
     * @param positionStart Position of first item that has been inserted.
     * @param itemCount     Number of items that have been inserted.
     */
    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        observable.dispatchItemRangeInserted(positionStart, itemCount);
    }

    /**
     * {@link PresenterAdapter} data observer. Subclasses of {@link PresenterAdapter} must call
     * methods in this observer when the data changes.
     */
    public static abstract class DataObserver {

        /**
         * Called whenever the {@link PresenterAdapter} data changes completely.
         */
        public void onChanged() {
            // Do nothing
        }

        /**
         * Called whenever the data in positions starting at positionStart has changed.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Range callbacks fall back to onChanged, so an observer overriding only onChanged
            // still hears every change.
            onChanged();
        }

        /**
         * Called whenever data items are inserted starting at positionStart.
         */
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }
    }

    /**
     * mObservers is the protected observer list inherited from android.database.Observable.
     */
    public static final class DataObservable extends Observable<DataObserver> {
        public DataObservable() {
        }

        public void dispatchChanged() {
            // Iterates from last to first, so an observer that unregisters itself during its
            // callback does not shift entries still to be visited.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void dispatchItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public void dispatchItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }
    }
}
