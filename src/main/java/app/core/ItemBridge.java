package app.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows an ItemList through the presenters (BaseItemAdapter) of its
 * items, one view type per presenter, and reports each holder's life to an ItemEventDelegate.
 */
public class ItemBridge extends RecyclerView.Adapter<ItemBridge.ItemHolder> {
    public ItemList itemList;
    public ItemEventDelegate eventDelegate;
    public BindCallback bindCallback;
    private final List<BaseItemAdapter> adapters = new ArrayList<>();

    /** Told when presenters are first used and when holders are created, bound or attached. */
    public static class ItemEventDelegate {
        public void onAdapterAdded(BaseItemAdapter adapter, int type) {
        }

        public void onItemAdded(ItemHolder holder) {
        }

        public void onItemBound(ItemHolder holder) {
        }

        public void onItemUnbound(ItemHolder holder) {
        }

        public void onItemAttached(ItemHolder holder) {
        }

        public void onItemDetached(ItemHolder holder) {
        }
    }

    /** Told after a row is created, bound and recycled; users override any of these and call super. */
    public static abstract class BindCallback {
        public void onCreate(BridgeHolder holder) {
        }

        public void onBind(BridgeHolder holder) {
        }

        public void onUnbind(BridgeHolder holder) {
        }
    }

    /** A row of the RecyclerView: the presenter's holder and the item it shows. */
    public static class BridgeHolder extends RecyclerView.ViewHolder {
        public final BaseItemAdapter adapter;
        public final BaseItemAdapter.BaseViewHolder viewHolder;
        public Object item;

        public BridgeHolder(BaseItemAdapter adapter, BaseItemAdapter.BaseViewHolder viewHolder) {
            super(viewHolder.view);
            this.adapter = adapter;
            this.viewHolder = viewHolder;
        }

        public BaseItemAdapter.BaseViewHolder getViewHolder() {
            return viewHolder;
        }

        public BaseItemAdapter getAdapter() {
            return adapter;
        }

        /** The presenter's holder as an ItemDelegate.ItemViewHolder, null when it is another kind. */
        public ItemDelegate.ItemViewHolder getHolder() {
            return viewHolder instanceof ItemDelegate.ItemViewHolder ? (ItemDelegate.ItemViewHolder) viewHolder : null;
        }

        /** The item shown, null while unbound. */
        public Object getSection() {
            return item;
        }
    }

    public static class ItemHolder extends BridgeHolder {
        public ItemHolder(BaseItemAdapter adapter, BaseItemAdapter.BaseViewHolder viewHolder) {
            super(adapter, viewHolder);
        }
    }

    public void setItemList(ItemList list) {
        if (itemList != null) {
            itemList.setObserver(null);
        }
        itemList = list;
        if (list != null) {
            list.setObserver(this);
        }
        notifyDataSetChanged();
    }

    public void setEventDelegate(ItemEventDelegate delegate) {
        eventDelegate = delegate;
    }

    public void setBindCallback(BindCallback callback) {
        bindCallback = callback;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseItemAdapter adapter = itemList.getAdapter(itemList.get(position));
        // a factory may make a new presenter per call: items of one presenter class share one view type
        int type = -1;
        for (int i = 0; i < adapters.size() && type < 0; i++) {
            if (adapters.get(i).getClass() == adapter.getClass()) {
                type = i;
            }
        }
        if (type < 0) {
            adapters.add(adapter);
            type = adapters.size() - 1;
            if (eventDelegate != null) {
                eventDelegate.onAdapterAdded(adapter, type);
            }
        }
        return type;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemAdapter adapter = adapters.get(viewType);
        ItemHolder holder = new ItemHolder(adapter, adapter.onCreateViewHolder(parent));
        if (eventDelegate != null) {
            eventDelegate.onItemAdded(holder);
        }
        if (bindCallback != null) {
            bindCallback.onCreate(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.item = itemList.get(position);
        holder.adapter.onBindViewHolder(holder.viewHolder, holder.item);
        if (eventDelegate != null) {
            eventDelegate.onItemBound(holder);
        }
        if (bindCallback != null) {
            bindCallback.onBind(holder);
        }
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        holder.adapter.onViewRecycled(holder.viewHolder);
        if (eventDelegate != null) {
            eventDelegate.onItemUnbound(holder);
        }
        if (bindCallback != null) {
            bindCallback.onUnbind(holder);
        }
        holder.item = null;
    }

    @Override
    public void onViewAttachedToWindow(ItemHolder holder) {
        holder.adapter.onViewAttachedToWindow(holder.viewHolder);
        if (eventDelegate != null) {
            eventDelegate.onItemAttached(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ItemHolder holder) {
        holder.adapter.onViewDetachedFromWindow(holder.viewHolder);
        if (eventDelegate != null) {
            eventDelegate.onItemDetached(holder);
        }
    }
}
