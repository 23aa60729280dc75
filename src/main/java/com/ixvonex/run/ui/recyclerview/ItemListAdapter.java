/*
 * Abstract leanback adapter whose subclass supplies one presenter, which renders every item of an
 * internal ArrayObjectAdapter. The constructor builds that data adapter and installs an
 * ItemAdapterListener. All listener setters and view-holder lookups pass straight through to that
 * listener, while getItem and getPosition by object read the data list.
 */
package com.ixvonex.run.ui.recyclerview;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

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

/**
 * 视图列表适配器
 *
 */
public abstract class ItemListAdapter extends ItemBridgeAdapter implements IClickFocusInterface, IItemKeyInterface, IOverstepBorderInterface {
    private static final String TAG = "ItemListAdapter";

    /**
     * Created with its default single column, and this class does not change the count, so the
     * grid key math treats each item as its own row.
     */
    private ItemAdapterListener mItemAdapterListener = new ItemAdapterListener();
    private ArrayObjectAdapter mArrayObjectAdapter;

    /**
     * createPresenter runs inside this constructor, before any subclass field initializers, so an
     * implementation must not depend on subclass instance fields.
     */
    public ItemListAdapter() {
        super();
        mArrayObjectAdapter = new ArrayObjectAdapter(createPresenter());
        setAdapterListener(mItemAdapterListener);
        setAdapter(mArrayObjectAdapter);
    }

    protected abstract Presenter createPresenter();

    public List<ItemBridgeAdapter.ViewHolder> getViewHolders() {
        return mItemAdapterListener.getViewHolders();
    }

    public Presenter.ViewHolder getViewHolder(int position) {
        return mItemAdapterListener.getViewHolder(position);
    }

    public int getPosition(Presenter.ViewHolder vh) {
        return mItemAdapterListener.getPosition(vh);
    }

    /**
     * Reads the data list, so any valid index works whether or not its view is bound. Out-of-range
     * indexes return null instead of throwing.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= mArrayObjectAdapter.size()) {
            return null;
        }
        return mArrayObjectAdapter.get(position);
    }

    /**
     * A null item gives -1. Otherwise indexOf is used, which also gives -1 when the item is
     * absent.
     */
    public int getPosition(Object item) {
        if (null == item || mArrayObjectAdapter == null) {
            return -1;
        }
        return mArrayObjectAdapter.indexOf(item);
    }

    /**
     * A null collection leaves the current data untouched. Otherwise the contents are fully
     * replaced, so an empty collection clears the list.
     */
    public void setData(Collection data) {
        if (null == data) {
            return;
        }
        mArrayObjectAdapter.clear();
        mArrayObjectAdapter.addAll(0, data);
    }

    /**
     * Replaces the item in place through the data adapter, which notifies its observers of that
     * single position.
     */
    public void replace(int position, Object newItem) {
        mArrayObjectAdapter.replace(position, newItem);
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
        return mItemAdapterListener.getOnItemViewFocusedListener();
    }

    @Override
    public void setItemKeyListener(OnItemKeyListener listener) {
        mItemAdapterListener.setItemKeyListener(listener);
    }

    public OnItemKeyListener getItemKeyListener(OnItemKeyListener listener) {
        return mItemAdapterListener.getItemKeyListener();
    }

    public OverstepBorderListener getOverstepBorderListener() {
        return mItemAdapterListener.getOverstepBorderListener();
    }

    @Override
    public void setOverstepBorderListener(OverstepBorderListener overstepBorderListener) {
        mItemAdapterListener.setOverstepBorderListener(overstepBorderListener);
    }

    public AdapterListener getProxy() {
        return mItemAdapterListener.getProxy();
    }

    /**
     * The proxy receives every bind, unbind and lifecycle callback after the internal listener has
     * handled it.
     */
    public void setProxy(AdapterListener proxy) {
        mItemAdapterListener.setProxy(proxy);
    }
}
