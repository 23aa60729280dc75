/*
 * A list adapter base that couples an ItemList, which holds the data, with a FocusableItemAdapter,
 * which tracks view holders and dispatches item events. The constructor builds both, takes the
 * ItemList's delegate from the subclass's createDelegate, and registers them with ItemBridge.
 * getItemAt, indexOf, addAll, replaceAll and clear act on itemList. Position lookups,
 * getItemHolders, removeItem and every listener setter forward to holder. Each method with a body,
 * apart from the constructor, first lets a Robust patch replace it.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter extends ItemBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ItemList itemList;
    public FocusableItemAdapter holder;
    /**
     * Called from the base constructor before the subclass's field initializers have run, so
     * implementations must not read the subclass's own fields.
     */
    public abstract ItemDelegate createDelegate();

    public BaseListAdapter() {
        super();
        holder = new FocusableItemAdapter();
        itemList = new ItemList(createDelegate());
        // Both objects are created before either is registered, so ItemBridge never receives a
        // null delegate or list.
        setEventDelegate(holder);
        setItemList(itemList);
    }

    public List<ItemBridge.ItemHolder> getItemHolders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7851,new Class[0],List.class);
        if (result.isSupported){
            return (List<ItemBridge.ItemHolder>) result.result;
        }

        return holder.getItems();
    }

    public void removeItem(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)},this,changeQuickRedirect,false,7859,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }

        // This removes from holder's item list only; itemList is not touched here.
        holder.getItems().remove(index);
    }

    /**
     * The parameter shadows the field of the same name, so the adapter is reached below as
     * this.holder.
     */
    public int findPosition(ItemDelegate.ItemViewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,7853,new Class[]{ItemDelegate.ItemViewHolder.class},Integer.TYPE);
        if (result.isSupported){
            return (int) result.result;
        }

        return this.holder.findPositionByViewHolder(holder);
    }

    public ItemDelegate.ItemViewHolder getItem(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)},this,changeQuickRedirect,false,7852,new Class[]{Integer.TYPE},ItemDelegate.ItemViewHolder.class);
        if (result.isSupported){
            return (ItemDelegate.ItemViewHolder) result.result;
        }

        // The lookup result is cast; a holder of another type fails with ClassCastException.
        return (ItemDelegate.ItemViewHolder) holder.findViewHolderByPosition(index);
    }

    /**
     * Returns the focus-move listener set by setFocusMoveListener.
     */
    public OnItemKeyListener getFocusMoveListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7868,new Class[0],OnItemKeyListener.class);
        if (result.isSupported){
            return (OnItemKeyListener) result.result;
        }

        return (OnItemKeyListener) holder.getFocusMoveListener();
    }

    public Object getItemAt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)},this,changeQuickRedirect,false,7854,new Class[]{Integer.TYPE},Object.class);
        if (result.isSupported){
            return result.result;
        }

        // This is a bounds-checked read: index -1, or index 3 on a three-item list, returns null
        // instead of throwing.
        if (index >= 0 && index < itemList.size()) {
            return itemList.get(index);
        }
        return null;
    }

    public void replaceAll(Collection collection) {
        if (PatchProxy.proxy(new Object[]{collection},this,changeQuickRedirect,false,7856,new Class[]{Collection.class},Void.TYPE).isSupported){
            return;
        }

        // A null collection leaves the list as it is. An empty one still empties the list, because
        // clear runs before addAll.
        if (collection == null) {
            return;
        }
        itemList.clear();
        // The list was just cleared, so inserting at 0 leaves exactly the new items, in their
        // iteration order.
        itemList.addAll(0, collection);
    }

    public int indexOf(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object},this,changeQuickRedirect,false,7855,new Class[]{Object.class},Integer.TYPE);
        if (result.isSupported){
            return (int) result.result;
        }

        // A null object returns -1 without searching. The field check guards against callers that
        // reset the public itemList.
        if (object != null && itemList != null) {
            return itemList.indexOf(object);
        }
        return -1;
    }

    public void setItemTouchListener(WheelItemListener wheelItemListener) {
        if (PatchProxy.proxy(new Object[]{wheelItemListener},this,changeQuickRedirect,false,7860,new Class[]{WheelItemListener.class},Void.TYPE).isSupported){
            return;
        }

        holder.setItemTouchListener(wheelItemListener);
    }

    public void setItemLongClickListener(ItemLongClickListener footer) {
        if (PatchProxy.proxy(new Object[]{footer},this,changeQuickRedirect,false,7871,new Class[]{ItemLongClickListener.class},Void.TYPE).isSupported){
            return;
        }

        holder.setItemLongClickListener(footer);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7857,new Class[0],Void.TYPE).isSupported){
            return;
        }

        itemList.clear();
    }

    public void addAll(Collection collection) {
        if (PatchProxy.proxy(new Object[]{collection},this,changeQuickRedirect,false,7858,new Class[]{Collection.class},Void.TYPE).isSupported){
            return;
        }

        // Null or empty input is ignored. Otherwise items are appended at size(); for example, two
        // items added to a three-item list land at indexes 3 and 4.
        if (collection != null && !collection.isEmpty()) {
            itemList.addAll(itemList.size(), collection);
        }
    }

    public void setItemClickListener(WheelItemListener wheelItemListener) {
        if (PatchProxy.proxy(new Object[]{wheelItemListener},this,changeQuickRedirect,false,7862,new Class[]{WheelItemListener.class},Void.TYPE).isSupported){
            return;
        }

        holder.setItemClickListener(wheelItemListener);
    }

    public void setFocusChangeListener(ItemFocusListener itemFocusListener) {
        if (PatchProxy.proxy(new Object[]{itemFocusListener},this,changeQuickRedirect,false,7864,new Class[]{ItemFocusListener.class},Void.TYPE).isSupported){
            return;
        }

        holder.setFocusChangeListener(itemFocusListener);
    }

    public void setKeyInterceptor(GridItemKeyEventListener gridItemKeyEventListener) {
        if (PatchProxy.proxy(new Object[]{gridItemKeyEventListener},this,changeQuickRedirect,false,7866,new Class[]{GridItemKeyEventListener.class},Void.TYPE).isSupported){
            return;
        }

        holder.setKeyInterceptor(gridItemKeyEventListener);
    }

    /**
     * The listener set here is what getFocusMoveListener returns.
     */
    public void setFocusMoveListener(OnItemKeyListener onItemKeyListener) {
        if (PatchProxy.proxy(new Object[]{onItemKeyListener},this,changeQuickRedirect,false,7869,new Class[]{OnItemKeyListener.class},Void.TYPE).isSupported){
            return;
        }

        holder.setFocusMoveListener(onItemKeyListener);
    }
}
