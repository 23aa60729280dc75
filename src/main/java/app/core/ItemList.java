package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The items of a list and the presenter of each (one for all, or one per item from an
 * AdapterFactory). Changes are passed to the adapter that shows the list.
 */
public class ItemList {
    private final List<Object> items = new ArrayList<>();
    private final BaseItemAdapter adapter;
    private final AdapterFactory factory;
    private RecyclerView.Adapter<?> observer;

    public ItemList(BaseItemAdapter adapter) {
        this.adapter = adapter;
        this.factory = null;
    }

    public ItemList(AdapterFactory factory) {
        this.adapter = null;
        this.factory = factory;
    }

    public BaseItemAdapter getAdapter(Object item) {
        return factory != null ? factory.createAdapter(item) : adapter;
    }

    void setObserver(RecyclerView.Adapter<?> observer) {
        this.observer = observer;
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public void add(Object item) {
        items.add(item);
        if (observer != null) {
            observer.notifyItemInserted(items.size() - 1);
        }
    }

    public void addAll(int index, Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        items.addAll(index, collection);
        if (observer != null) {
            observer.notifyItemRangeInserted(index, collection.size());
        }
    }

    public void remove(int index) {
        items.remove(index);
        if (observer != null) {
            observer.notifyItemRemoved(index);
        }
    }

    public void set(int index, Object item) {
        items.set(index, item);
        if (observer != null) {
            observer.notifyItemChanged(index);
        }
    }

    public void clear() {
        int count = items.size();
        if (count == 0) {
            return;
        }
        items.clear();
        if (observer != null) {
            observer.notifyItemRangeRemoved(0, count);
        }
    }
}
