package app.core;

import java.util.Collection;
import java.util.List;

/**
 * A list adapter over an ItemList whose items have presenters of several kinds, picked by the
 * AdapterFactory that subclasses give under one of its equivalent names; it is called from this
 * constructor, before the subclass fields are set.
 */
public abstract class BaseMemberAdapter extends ItemBridge {
    public ItemList itemList;
    public FocusableItemAdapter holder;

    public BaseMemberAdapter() {
        holder = new FocusableItemAdapter();
        itemList = new ItemList(createAdapterFactory());
        setEventDelegate(holder);
        setItemList(itemList);
    }

    public AdapterFactory createAdapterFactory() {
        return createFactory();
    }

    public AdapterFactory createFactory() {
        return getAdapterFactory();
    }

    public AdapterFactory getAdapterFactory() {
        throw new UnsupportedOperationException(getClass().getName() + " has no adapter factory");
    }

    /** The rows shown now. */
    public List<ItemBridge.ItemHolder> getItems() {
        return holder.getItems();
    }

    /** The item at index, null when index is out of range. */
    public Object getItem(int index) {
        return index >= 0 && index < itemList.size() ? itemList.get(index) : null;
    }

    public int getPosition(BaseItemAdapter.BaseViewHolder viewHolder) {
        return holder.findPositionByViewHolder(viewHolder);
    }

    public void setItemFocusListener(FocusChangeListener listener) {
        holder.setFocusChangeListener(listener);
    }

    public void setOnItemKeyListener(FocusMoveListener listener) {
        holder.setFocusMoveListener(listener);
    }

    public void setWheelItemListener(ItemClickListener listener) {
        holder.setItemClickListener(listener);
    }

    /** A long press on an item is reported to listener like a click, and is consumed. */
    public void setOnItemLongClickListener(ItemClickListener listener) {
        holder.setItemLongClickListener(listener == null ? null : (view, position, viewHolder, item) -> {
            listener.onItemClick(view, position, viewHolder, item);
            return true;
        });
    }

    public void setKeyInterceptor(KeyInterceptor interceptor) {
        holder.setKeyInterceptor(interceptor);
    }

    /** Shows items instead of the current ones; null keeps the current ones. */
    public void setData(Collection items) {
        if (items == null) {
            return;
        }
        itemList.clear();
        itemList.addAll(0, items);
    }
}
