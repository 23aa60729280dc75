/*
 * Leanback ItemBridgeAdapter that owns its own ArrayObjectAdapter as the row data and routes all
 * item events through one ItemAdapterListener. A subclass supplies the PresenterSelector that maps
 * each item to a presenter. Callers fill rows through setData and read them back by index or by
 * item. The click, long-click, focus, key and border listeners, the proxy and the view-holder
 * lookups are all forwarded to that one listener, so it is the state that every getter and setter
 * here shares.
 */
package com.ixvonex.run.ui.recyclerview;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.ixvonex.run.ui.recyclerview.interfaces.IClickFocusInterface;
import com.ixvonex.run.ui.recyclerview.interfaces.IItemKeyInterface;
import com.ixvonex.run.ui.recyclerview.interfaces.IOverstepBorderInterface;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemKeyListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewClickedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewFocusedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewLongClickedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OverstepBorderListener;

import java.util.Collection;
import java.util.List;

public abstract class ItemTypeListAdapter extends ItemBridgeAdapter implements IClickFocusInterface, IItemKeyInterface, IOverstepBorderInterface {
    private static final String TAG = "ItemListAdapter";

    /**
     * Built during field initialization, before the constructor body runs, so it already exists
     * when setAdapterListener registers it.
     */
    private ItemAdapterListener mItemAdapterListener = new ItemAdapterListener();
    private ArrayObjectAdapter mArrayObjectAdapter;


    public ItemTypeListAdapter() {
        // createPresenter runs inside this base constructor, before any subclass field
        // initializers, so an override must not depend on subclass instance fields.
        this.mArrayObjectAdapter = new ArrayObjectAdapter(createPresenter());
        setAdapterListener(mItemAdapterListener);
        // Binds the ArrayObjectAdapter as this bridge's data source, so later setData calls change
        // what the list shows.
        setAdapter(mArrayObjectAdapter);
    }

    /**
     * View-holder lookups are answered by the shared listener; this adapter keeps no holder list
     * of its own.
     */
    public List<ItemBridgeAdapter.ViewHolder> getViewHolders() {
        return mItemAdapterListener.getViewHolders();
    }

    public Presenter.ViewHolder getViewHolder(int pos) {
        return mItemAdapterListener.getViewHolder(pos);
    }

    public int getPosition(Presenter.ViewHolder viewHolder) {
        return mItemAdapterListener.getPosition(viewHolder);
    }

    /**
     * An out-of-range index returns null instead of throwing. With three items, index 3 or -1
     * yields null.
     */
    public Object getItem(int index) {
        if (index < 0 || index >= mArrayObjectAdapter.size()) {
            return null;
        }

        return mArrayObjectAdapter.get(index);
    }

    /**
     * Returns -1 when the item is absent or when the lookup throws, so callers only need to check
     * for a negative result.
     */
    public int getPositionObject(Object item) {
        try {
            return mArrayObjectAdapter.indexOf(item);
        } catch (Exception je) {
            return -1;
        }
    }

    /**
     * A null collection leaves the current rows untouched, while an empty collection clears them.
     */
    public void setData(Collection data) {
        if (data == null) {
            return;
        }
        // Clearing first and then inserting at index 0 replaces the whole list rather than
        // appending to it.
        mArrayObjectAdapter.clear();
        //会重新刷新
        mArrayObjectAdapter.addAll(0, data);
    }

    @Override
    public void setOnItemViewTouchClickListener(OnItemViewClickedListener listener) {
        mItemAdapterListener.setOnItemViewTouchClickListener(listener);
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return mItemAdapterListener.getOnItemViewClickedListener();
    }


    @Override
    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mItemAdapterListener.setOnItemViewClickedListener(listener);

    }

    @Override
    public void setOnItemViewLongClickedListener(OnItemViewLongClickedListener listener) {
        mItemAdapterListener.setOnItemViewLongClickedListener(listener);
    }

    @Override
    public void setOnItemViewFocusedListener(OnItemViewFocusedListener listener) {
        mItemAdapterListener.setOnItemViewFocusedListener(listener);
    }

    public OnItemViewFocusedListener getOnItemViewFocusedListener(OnItemViewFocusedListener listener) {
        return
                mItemAdapterListener.getOnItemViewFocusedListener();
    }

    @Override
    public void setItemKeyListener(OnItemKeyListener itemKeydispatchListener) {
        mItemAdapterListener.setItemKeyListener(itemKeydispatchListener);
    }

    public OnItemKeyListener getItemKeyListener(OnItemKeyListener itemKeydispatchListener) {
        return mItemAdapterListener.getItemKeyListener();
    }

    public OverstepBorderListener getOverstepBorderListener() {
        return mItemAdapterListener.getOverstepBorderListener();
    }

    /**
     * 监听是否越过边界
     */
    @Override
    public void setOverstepBorderListener(OverstepBorderListener overstepBorderListener) {
        mItemAdapterListener.setOverstepBorderListener(overstepBorderListener);
    }

    public ItemBridgeAdapter.AdapterListener getProxy() {
        return mItemAdapterListener.getProxy();
    }

    /**
     * The proxy is handed to the shared listener rather than registered through setAdapterListener
     * again.
     */
    public void setProxy(ItemBridgeAdapter.AdapterListener mProxy) {
        mItemAdapterListener.setProxy(mProxy);
    }

    /**
     * 注册不同的类型view
     */
    protected abstract PresenterSelector createPresenter();

}
