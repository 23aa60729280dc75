package core;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a HorizontalGridView: one view per column position, an empty view for positions
 * outside the data, and observers that the grid registers to relayout on data changes.
 */
public abstract class GridAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract View getEmptyView(View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        dataSetObservable.notifyInvalidated();
    }
}
