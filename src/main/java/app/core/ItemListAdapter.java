package app.core;

import java.util.Collection;
import java.util.List;

/**
 * A list adapter over an ItemList with one presenter for all items. The presenter comes from
 * createDelegate(), which subclasses override under one of its equivalent names; it is called from
 * this constructor, before the subclass fields are set. Clicks, focus and keys of the items go to
 * the listeners set here, through a FocusableItemAdapter.
 */
public abstract class ItemListAdapter extends ItemBridge {
    public ItemList itemList;
    public FocusableItemAdapter holder;

    public ItemListAdapter() {
        holder = new FocusableItemAdapter();
        itemList = new ItemList(createDelegate());
        setEventDelegate(holder);
        setItemList(itemList);
    }

    public BaseItemAdapter createDelegate() {
        return createAdapter();
    }

    public BaseItemAdapter createAdapter() {
        return getAdapter();
    }

    public BaseItemAdapter getAdapter() {
        return getItemAdapter();
    }

    public BaseItemAdapter getItemAdapter() {
        return getItemDelegate();
    }

    public BaseItemAdapter getItemDelegate() {
        return getItemBinder();
    }

    public BaseItemAdapter getItemBinder() {
        return createBinder();
    }

    public BaseItemAdapter createBinder() {
        return createItemAdapter();
    }

    public BaseItemAdapter createItemAdapter() {
        return createItemDelegate();
    }

    public BaseItemAdapter createItemDelegate() {
        throw new UnsupportedOperationException(getClass().getName() + " has no item presenter");
    }

    /** The holder of the item at position while it is shown, else null. */
    @SuppressWarnings("unchecked")
    public <H extends BaseItemAdapter.BaseViewHolder> H getItem(int position) {
        return (H) holder.findViewHolderByPosition(position);
    }

    /** The item at index, null when index is out of range. */
    public Object getItemAt(int index) {
        return index >= 0 && index < itemList.size() ? itemList.get(index) : null;
    }

    public int indexOf(Object item) {
        return item == null ? -1 : itemList.indexOf(item);
    }

    public int getTimeIndex(Object item) {
        return indexOf(item);
    }

    public int findPosition(BaseItemAdapter.BaseViewHolder viewHolder) {
        return holder.findPositionByViewHolder(viewHolder);
    }

    /** The rows shown now. */
    public List<ItemBridge.ItemHolder> getItemHolders() {
        return holder.getItems();
    }

    /** Shows items instead of the current ones; null keeps the current ones. */
    public void replaceAll(Collection<?> items) {
        if (items == null) {
            return;
        }
        itemList.clear();
        itemList.addAll(0, items);
    }

    public void setData(Collection<?> items) {
        replaceAll(items);
    }

    public void setItems(Collection<?> items) {
        replaceAll(items);
    }

    public void clear() {
        itemList.clear();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        holder.setItemClickListener(listener);
    }

    /** A long press on an item is reported to listener like a click, and is consumed. */
    public void setOnItemLongClickListener(ItemClickListener listener) {
        holder.setItemLongClickListener(listener == null ? null : (view, position, viewHolder, item) -> {
            listener.onItemClick(view, position, viewHolder, item);
            return true;
        });
    }

    public void setOnItemKeyListener(FocusMoveListener listener) {
        holder.setFocusMoveListener(listener);
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        holder.setFocusChangeListener(listener);
    }

    public void setKeyInterceptor(KeyInterceptor interceptor) {
        holder.setKeyInterceptor(interceptor);
    }

    /** Told when item rows are added, bound, unbound, attached and detached. */
    public void setOnItemSelectedListener(ItemBridge.ItemEventDelegate listener) {
        holder.setDelegate(listener);
    }
}
