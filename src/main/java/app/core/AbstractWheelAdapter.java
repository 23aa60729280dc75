package app.core;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter of a WheelView: the item views, a placeholder for rows outside the data, the head view
 * shown above the items, and observers told when the data changes.
 */
public abstract class AbstractWheelAdapter {
    public List<DataSetObserver> dataSetObservers;

    public abstract int getItemsCount();

    public abstract View getView(int index, View convertView, ViewGroup parent);

    public abstract View getPlaceholderView(View convertView, ViewGroup parent);

    public abstract View getGroupView(View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers == null) {
            dataSetObservers = new LinkedList<>();
        }
        dataSetObservers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers != null) {
            dataSetObservers.remove(observer);
        }
    }

    public void notifyDataChangedEvent() {
        if (dataSetObservers != null) {
            for (DataSetObserver observer : dataSetObservers) {
                observer.onChanged();
            }
        }
    }

    public void notifyDataInvalidatedEvent() {
        if (dataSetObservers != null) {
            for (DataSetObserver observer : dataSetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
