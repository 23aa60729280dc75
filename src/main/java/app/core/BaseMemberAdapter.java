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

    /** Shows items instead of the current ones; null keeps the current ones. */
    public void setData(Collection items) {
        if (items == null) {
            return;
        }
        itemList.clear();
        itemList.addAll(0, items);
    }
}
