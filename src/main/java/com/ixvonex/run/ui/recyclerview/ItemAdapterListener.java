/*
 * Wires touch, click, long-click, focus and key handling onto each item view that a leanback
 * ItemBridgeAdapter binds, and forwards each event to whichever optional listener is set, passing
 * the containing list view, position, presenter view holder and item. onBind installs the handlers
 * and records the holder in a list. onUnbind restores the item's earlier focus listener and drops
 * the holder, so the list and the position lookups reflect only holders that are currently bound.
 * D-pad keys go first to the key listener. If it does not consume them, grid math on the column
 * count or a focus search decides whether to move focus or report crossing an edge to the overstep
 * listener. Each lifecycle callback calls super and then an optional proxy AdapterListener.
 */
package com.ixvonex.run.ui.recyclerview;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonex.run.ui.recyclerview.interfaces.IClickFocusInterface;
import com.ixvonex.run.ui.recyclerview.interfaces.IItemKeyInterface;
import com.ixvonex.run.ui.recyclerview.interfaces.IOverstepBorderInterface;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemKeyListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewClickedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewFocusedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewLongClickedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OverstepBorderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 为条目视图绑定点击、长按、焦点和按键监听，并把回调转发给代理监听器
 *
 */
public class ItemAdapterListener extends ItemBridgeAdapter.AdapterListener implements
        IClickFocusInterface,
        IItemKeyInterface,
        IOverstepBorderInterface {
    /**
     * Columns per row, used only by the grid key handler for its row and column math. It is read
     * at each key event, so setNumberOfColumns takes effect without rebinding. A value of 0 or
     * less turns the grid edge logic off.
     */
    private int mNumberOfColumns = 1;
    /**
     * Holders currently bound: appended in onBind and removed in onUnbind. The getter returns this
     * live list itself, so callers see later changes.
     */
    private List<ItemBridgeAdapter.ViewHolder> mViewHolders = new ArrayList<>();

    /**
     * Optional second AdapterListener that receives every lifecycle callback after this class has
     * handled it; null means none.
     */
    private ItemBridgeAdapter.AdapterListener mProxy;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewLongClickedListener mOnItemViewLongClickedListener;
    private OnItemViewFocusedListener mOnItemViewFocusedListener;
    private OnItemKeyListener mOnItemKeyListener;
    /**
     * Kept apart from the click listener. It fires from the raw touch stream when a press is
     * released near where it started, in addition to the normal click.
     */
    private OnItemViewClickedListener mOnItemViewTouchClickListener;
    /**
     * Told when a D-pad key would move focus past an edge; the int argument is the direction code.
     */
    private OverstepBorderListener mOverstepBorderListener;

    /**
     * Defaults to a single column, so in the grid math each item forms its own row.
     */
    public ItemAdapterListener() {
        this(1);
    }

    public ItemAdapterListener(int numberOfColumns) {
        this.mNumberOfColumns = numberOfColumns;
    }

    public List<ItemBridgeAdapter.ViewHolder> getViewHolders() {
        return mViewHolders;
    }

    /**
     * Runs on every bind and installs fresh listeners each time, replacing those from an earlier
     * bind of a recycled view. The holder is recorded before any event can reach the handlers, and
     * the proxy is told last.
     */
    @Override
    public void onBind(final ItemBridgeAdapter.ViewHolder viewHolder) {
        super.onBind(viewHolder);
        mViewHolders.add(viewHolder);

        View view = viewHolder.getViewHolder().view;

        // Makes the item reachable by both D-pad focus and touch, which the click, focus and key
        // handlers below depend on.
        view.setClickable(true);
        view.setFocusable(true);
        view.setSelected(true);
        view.setFocusableInTouchMode(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            // Press coordinates are kept per listener, and one touch listener is created on each
            // bind.
            float mDownX = 0;
            float mDownY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts only if the finger moved less than 50 pixels on both axes
                    // between down and up. For example, down at (100,100) and up at (130,140)
                    // fires, but up at (160,100) does not.
                    if (Math.abs(mDownX - event.getX()) < 50 &&
                            Math.abs(mDownY - event.getY()) < 50) {
                        if (mOnItemViewTouchClickListener != null) {
                            mOnItemViewTouchClickListener.onItemClicked(
                                    getContainerView(viewHolder),
                                    viewHolder.getPosition(),
                                    viewHolder.getViewHolder(),
                                    viewHolder.getItem());
                        }
                    }
                }
                // Never consumes the event, so the view's own pressed state, click and long-click
                // detection still run.
                return false;
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemViewLongClickedListener!=null){
                    // The listener's result tells the view whether the long press was consumed.
                    // Without a listener it is not consumed, and a click may still follow on
                    // release.
                    return mOnItemViewLongClickedListener.onItemLongClicked(
                            getContainerView(viewHolder),
                            viewHolder.getPosition(),
                            viewHolder.getViewHolder(),
                            viewHolder.getItem());
                }
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickedListener != null) {
                    mOnItemViewClickedListener.onItemClicked(
                            getContainerView(viewHolder),
                            viewHolder.getPosition(),
                            viewHolder.getViewHolder(),
                            viewHolder.getItem());
                }
            }
        });

        // Wraps whatever focus listener the view already had, so this item's callback runs first
        // and the earlier listener is still called. onUnbind unwraps it so that repeated binds do
        // not stack wrappers.
        view.setOnFocusChangeListener(new ProxyOnFocusChangeListener(view.getOnFocusChangeListener()) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnItemViewFocusedListener!=null){
                    mOnItemViewFocusedListener.onItemFocusChanged(
                            getContainerView(viewHolder),
                            viewHolder.getViewHolder(),
                            viewHolder.getItem(),
                            viewHolder.getPosition(),
                            hasFocus
                    );
                }
                super.onFocusChange(v, hasFocus);
            }
        });
        // The key handler is chosen once per bind from the view's parent at this moment. A parent
        // that is not a VerticalGridView, including no parent, selects the focus-search handler.
        VerticalGridView gridView = view.getParent() instanceof VerticalGridView ? ((VerticalGridView) view.getParent()) : null;
        if (gridView != null) {
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Position is read at event time, so it reflects any moves since binding.
                    int position = viewHolder.getPosition();
                    // The item key listener sees every key action first; returning true stops all
                    // further handling here.
                    if (mOnItemKeyListener!=null){
                        if (mOnItemKeyListener.onKeyEvent(
                                getContainerView(viewHolder),
                                position,
                                event,
                                keyCode,
                                viewHolder.getViewHolder(),
                                viewHolder.getItem())) {
                            return true;
                        }
                    }
                    ViewParent parent = viewHolder.itemView.getParent();
                    // Grid edge logic runs only on key down, with an overstep listener set and the
                    // item currently inside a VerticalGridView. Otherwise the method returns false
                    // and default focus handling applies.
                    if (mOverstepBorderListener != null && event.getAction() == KeyEvent.ACTION_DOWN
                            && parent instanceof VerticalGridView) {
                        VerticalGridView parentGridView = (VerticalGridView) parent;
                        // 一共有多少列
                        int spanCount = mNumberOfColumns;

                        // 一共有多少个条目
                        int itemCount = parentGridView.getLayoutManager().getItemCount();

                        // 越界方向：0 左，1 上，2 右，3 下
                        if (spanCount > 0) {
                            // The spanCount > 0 check above keeps the modulo operations below from
                            // dividing by zero.
                            switch (keyCode) {
                                // 向上越界
                                case KeyEvent.KEYCODE_DPAD_UP: {
                                    // An item in the first row has no row above, so it reports
                                    // crossing the top. Any other item selects the item one row
                                    // up; for example, with 4 columns position 6 selects 2.
                                    if (position < spanCount) {
                                        mOverstepBorderListener.onOverstepBorder(getContainerView(viewHolder), viewHolder.getViewHolder(), 1);
                                        return true;
                                    } else {
                                        parentGridView.setSelectedPosition(position - spanCount);
                                        return true;
                                    }
                                }
                                // 向下越界
                                case KeyEvent.KEYCODE_DPAD_DOWN: {
                                    // Narrows spanCount to the size of the last row: the remainder
                                    // when that row is partial, otherwise the full column count.
                                    // For example, 10 items in 4 columns give 2, so positions 8
                                    // and 9 form the last row. 8 items give 4, so the last row is
                                    // 4 to 7. 3 items give 3, so every item is in the last row.
                                    int count = itemCount % spanCount;
                                    if (count > 0) {
                                        // 余数
                                        spanCount = count;
                                    } else {
                                        if (itemCount <= spanCount) {
                                            // 只有一行
                                            spanCount = itemCount;
                                        }
                                    }
                                    // Items in the last row report crossing the bottom. Other
                                    // items jump one full row down, clamped to the last item; for
                                    // example, with 10 items in 4 columns position 6 goes to 9
                                    // rather than 10.
                                    if (position >= (itemCount - spanCount)) {
                                        mOverstepBorderListener.onOverstepBorder(getContainerView(viewHolder), viewHolder.getViewHolder(), 3);
                                        return true;
                                    } else {
                                        parentGridView.setSelectedPosition(Math.min(position + mNumberOfColumns, itemCount - 1));
                                        return true;
                                    }
                                }
                                // 向左越界
                                case KeyEvent.KEYCODE_DPAD_LEFT: {
                                    // The first column, for example positions 0, 4 and 8 with 4
                                    // columns, reports crossing the left edge. Other items fall
                                    // through to return false, so default focus handling moves
                                    // left.
                                    if (position % spanCount == 0) {
                                        mOverstepBorderListener.onOverstepBorder(getContainerView(viewHolder), viewHolder.getViewHolder(), 0);
                                        return true;
                                    }
                                    break;
                                }
                                // 向右越界
                                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                                    // The last column, for example positions 3 and 7 with 4
                                    // columns, reports crossing the right edge. Other positions
                                    // fall through to default handling.
                                    if ((position + 1) % spanCount == 0) {
                                        mOverstepBorderListener.onOverstepBorder(getContainerView(viewHolder), viewHolder.getViewHolder(), 2);
                                        return true;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    return false;
                }
            });
        } else {
            // Handler for items not in a VerticalGridView. It moves focus itself with a focus
            // search inside the parent and reports an edge when nothing lies in that direction.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    int position = viewHolder.getPosition();
                    if (mOnItemKeyListener!=null){
                        if (mOnItemKeyListener.onKeyEvent(
                                getContainerView(viewHolder),
                                position,
                                event,
                                keyCode,
                                viewHolder.getViewHolder(),
                                viewHolder.getItem())) {
                            return true;
                        }
                    }
                    // Only key down is acted on. An arrow key down is always consumed here whether
                    // focus moved or not, so no further arrow navigation runs for that press.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            // 向上越界
                            case KeyEvent.KEYCODE_DPAD_UP: {
                                // The parent is cast to RecyclerView, so this path expects the
                                // item to be attached to one. The search covers views inside that
                                // parent, and null means this item is at the edge in that
                                // direction.
                                View nextFocus = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_UP);
                                if (nextFocus != null) {
                                    nextFocus.requestFocus();
                                } else {
                                    if (mOverstepBorderListener != null) {
                                        mOverstepBorderListener.onOverstepBorder(
                                                getContainerView(viewHolder),
                                                viewHolder.getViewHolder(),
                                                1);
                                    }
                                }
                                return true;
                            }
                            // 向下越界
                            case KeyEvent.KEYCODE_DPAD_DOWN: {
                                View nextFocus = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_DOWN);
                                if (nextFocus != null) {
                                    nextFocus.requestFocus();
                                } else {
                                    if (mOverstepBorderListener != null) {
                                        mOverstepBorderListener.onOverstepBorder(
                                                getContainerView(viewHolder),
                                                viewHolder.getViewHolder(),
                                                3);
                                    }
                                }
                                return true;

                            }
                            // 向左越界
                            case KeyEvent.KEYCODE_DPAD_LEFT: {
                                View nextFocus = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_LEFT);
                                if (nextFocus != null) {
                                    nextFocus.requestFocus();
                                } else {
                                    if (mOverstepBorderListener != null) {
                                        mOverstepBorderListener.onOverstepBorder(
                                                getContainerView(viewHolder),
                                                viewHolder.getViewHolder(),
                                                0);
                                    }
                                }
                                return true;
                            }
                            // 向右越界
                            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                                View nextFocus = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_RIGHT);
                                if (nextFocus != null) {
                                    nextFocus.requestFocus();
                                } else {
                                    if (mOverstepBorderListener != null) {
                                        mOverstepBorderListener.onOverstepBorder(
                                                getContainerView(viewHolder),
                                                viewHolder.getViewHolder(),
                                                2);
                                    }
                                }
                                return true;
                            }
                            default:
                                break;
                        }
                    }
                    // 如果是 ACTION_UP, ACTION_MULTIPLE
                    // 此处不做拦截
                    // 不消费事件 把事件一直传递下去
                    return false;
                }
            });
        }
        // 转发给代理监听器
        if (mProxy != null) {
            // The proxy hears about the bind only after all handlers are in place.
            mProxy.onBind(viewHolder);
        }
    }

    /**
     * Linear scan of the bound holders, matching the presenter holder by identity. Returns -1 when
     * it is not among them.
     */
    public int getPosition(Presenter.ViewHolder vh) {
        if (mViewHolders != null && mViewHolders.size() > 0) {
            for (ItemBridgeAdapter.ViewHolder holder : mViewHolders) {
                if (holder != null && holder.getViewHolder() == vh) {
                    return holder.getPosition();
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first bound holder whose current position matches, or null when no bound holder
     * has that position.
     */
    public Presenter.ViewHolder getViewHolder(int position) {
        if (mViewHolders != null && mViewHolders.size() > 0) {
            for (ItemBridgeAdapter.ViewHolder holder : mViewHolders) {
                if (holder != null && holder.getPosition() == position) {
                    return holder.getViewHolder();
                }
            }
        }
        return null;
    }

    /**
     * Returns the item only for a bound position. Unlike ItemListAdapter.getItem, which reads the
     * data list, this gives null for items whose views are not bound.
     */
    public Object getItem(int position) {
        if (mViewHolders != null && mViewHolders.size() > 0) {
            for (ItemBridgeAdapter.ViewHolder holder : mViewHolders) {
                if (holder != null && holder.getPosition() == position) {
                    return holder.getItem();
                }
            }
        }
        return null;
    }

    /**
     * Undoes onBind: restores the view's earlier focus listener if the wrapper is still installed,
     * tells the proxy, then forgets the holder. Click, touch and key listeners stay on the view
     * until the next bind replaces them.
     */
    @Override
    public void onUnbind(ItemBridgeAdapter.ViewHolder viewHolder) {

        super.onUnbind(viewHolder);
        View view = viewHolder.getViewHolder().view;
        View.OnFocusChangeListener onFocusChangeListener = view.getOnFocusChangeListener();
        // The instanceof check leaves the view alone if something else has replaced the wrapper
        // since binding.
        if (onFocusChangeListener instanceof ProxyOnFocusChangeListener) {
            view.setOnFocusChangeListener(((ProxyOnFocusChangeListener) onFocusChangeListener).getProxy());
        }
        // 转发给代理监听器
        if (mProxy != null) {
            mProxy.onUnbind(viewHolder);
        }
        mViewHolders.remove(viewHolder);
    }

    /**
     * This and the lifecycle callbacks below only call super and then forward to the proxy when
     * one is set.
     */
    @Override
    public void onAddPresenter(Presenter Presenter, int type) {
        super.onAddPresenter(Presenter, type);
        if (mProxy != null) {
            mProxy.onAddPresenter(Presenter, type);
        }
    }

    @Override
    public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
        super.onCreate(viewHolder);
        if (mProxy != null) {
            mProxy.onCreate(viewHolder);
        }
    }

    @Override
    public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
        super.onAttachedToWindow(viewHolder);
        if (mProxy != null) {
            mProxy.onAttachedToWindow(viewHolder);
        }
    }

    @Override
    public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
        super.onDetachedFromWindow(viewHolder);
        if (mProxy != null) {
            mProxy.onDetachedFromWindow(viewHolder);
        }
    }

    public int getNumberOfColumns() {
        return mNumberOfColumns;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.mNumberOfColumns = numberOfColumns;
    }

    public ItemBridgeAdapter.AdapterListener getProxy() {
        return mProxy;
    }

    public void setProxy(ItemBridgeAdapter.AdapterListener proxy) {
        this.mProxy = proxy;
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return mOnItemViewClickedListener;
    }

    @Override
    public void setOnItemViewClickedListener(OnItemViewClickedListener mOnItemViewClickedListener) {
        this.mOnItemViewClickedListener = mOnItemViewClickedListener;
    }

    @Override
    public void setOnItemViewLongClickedListener(OnItemViewLongClickedListener onItemViewLongClickedListener) {
        this.mOnItemViewLongClickedListener = onItemViewLongClickedListener;
    }

    public OnItemViewFocusedListener getOnItemViewFocusedListener() {
        return mOnItemViewFocusedListener;
    }

    @Override
    public void setOnItemViewFocusedListener(OnItemViewFocusedListener mOnItemViewFocusedListener) {
        this.mOnItemViewFocusedListener = mOnItemViewFocusedListener;
    }

    public OnItemKeyListener getItemKeyListener() {
        return mOnItemKeyListener;
    }

    @Override
    public void setItemKeyListener(OnItemKeyListener mOnItemKeyListener) {
        this.mOnItemKeyListener = mOnItemKeyListener;
    }

    @Override
    public void setOnItemViewTouchClickListener(OnItemViewClickedListener listener) {
        this.mOnItemViewTouchClickListener = listener;
    }

    public OverstepBorderListener getOverstepBorderListener() {
        return mOverstepBorderListener;
    }

    @Override
    public void setOverstepBorderListener(OverstepBorderListener overstepBorderListener) {
        this.mOverstepBorderListener = overstepBorderListener;
    }

    /**
     * Base focus listener that forwards to the listener the view had before wrapping. Subclasses
     * call super to chain to it, and onUnbind reads getProxy to put it back. A null original is
     * tolerated.
     */
    public static class ProxyOnFocusChangeListener implements View.OnFocusChangeListener {
        private final View.OnFocusChangeListener mProxy;

        public ProxyOnFocusChangeListener(View.OnFocusChangeListener proxy) {
            this.mProxy = proxy;
        }

        public View.OnFocusChangeListener getProxy() {
            return mProxy;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mProxy != null) {
                mProxy.onFocusChange(v, hasFocus);
            }
        }
    }

    /**
     * Returns the list view holding the item, or null for a null holder. It is also null when the
     * item view has no parent.
     */
    public static View getContainerView(ItemBridgeAdapter.ViewHolder viewHolder) {
        return viewHolder != null ? (View) viewHolder.itemView.getParent() : null;
    }
}
