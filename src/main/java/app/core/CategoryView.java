/*
 * Drives a collapsible vertical list of channel groups and passes its selection, focus, click and
 * key events on to a ChannelGroupPresenter. bindView must run first, because it fills every view
 * field and the two scaled widths that the other methods read. bindListeners then wires the icon
 * click and the grid, and creates the adapter once through initAdapter. onGroupListUpdated fills
 * the adapter or shows the empty state. A global layout listener, installed on each expand,
 * refreshes the adapter when the view reaches full width. It shares pendingDataRefresh with no
 * other method.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.List;
import core.Logger;

public class CategoryView extends CollapsibleView implements OnChildSelectedListener, ItemFocusListener, WheelItemListener, OnItemKeyListener, GroupChangeListener {
    /**
     * Robust hot-patch hook. Every method first calls PatchProxy.proxy, and when the result
     * reports isSupported the patched result stands in for the body that follows. While no patch
     * is set, PatchProxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the grid's clicks, keys, selection and focus changes. Only onGroupSelected checks
     * it for null before use.
     */
    public ChannelGroupPresenter listener;
    public FrameLayout categoryIconFrame;
    public ImageView categoryIcon;
    public ImageView negativeIcon;
    public VerticalGridView categoryList;
    public CategoryListAdapter adapter;
    public RelativeLayout noDataLayout;
    /**
     * Scaled from p_310 and compared with view.getWidth() to detect the full-width state. For
     * example, a width of 310 after scaling triggers the pending refresh in the layout listener.
     */
    public int categoryWidth;
    /**
     * Scaled from p_140. Views at or below this width count as narrow, so onGroupListUpdated keeps
     * the list and the no-data layout hidden.
     */
    public int narrowWidth;
    /**
     * Starts true, so the first layout pass at full width calls notifyDataSetChanged.
     */
    public boolean pendingDataRefresh = true;
    /**
     * Kept so the next expand can unregister it. Collapse does not remove it, so between expands
     * it keeps running and sets the flag again whenever the width differs.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Delegate passed to the adapter. It recomputes each bound row's alpha from its own position
     * and the grid's current selection, so rows recycled into view take the right fade.
     */
    public ItemBridge.ItemEventDelegate itemSelectedListener = new ItemBridge.ItemEventDelegate() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemUnbound(ItemBridge.ItemHolder selectionEvent) {
            if (PatchProxy.proxy(new Object[]{selectionEvent}, this, changeQuickRedirect, false, 2496, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onItemUnbound(selectionEvent);
        }

        @Override
        public void onItemBound(ItemBridge.ItemHolder selectionEvent) {
            if (PatchProxy.proxy(new Object[]{selectionEvent}, this, changeQuickRedirect, false, 2495, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onItemBound(selectionEvent);
            CategoryView.this.adapter.updateItemAlpha(CategoryView.this.categoryList.getSelectedPosition(), selectionEvent.getPosition(), selectionEvent.getHolder());
        }
    };

    /**
     * Stores the presenter only. No view is bound until bindView.
     */
    public CategoryView(Fragment fragment, ViewGroup viewGroup, ChannelGroupPresenter channelGroupPresenter) {
        super(viewGroup, fragment);
        this.listener = channelGroupPresenter;
    }

    /**
     * Must run before expand, collapse, bindListeners or onGroupListUpdated, which all read the
     * fields set here.
     */
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2479, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view;
        this.categoryIconFrame = (FrameLayout) findChildView(view, R.id.frame_icon_categories);
        this.categoryIcon = (ImageView) findChildView(this.view, R.id.iv_icon_categories);
        this.negativeIcon = (ImageView) findChildView(this.view, R.id.iv_category_negative);
        this.categoryList = (VerticalGridView) findChildView(this.view, R.id.vgv_category_list);
        this.noDataLayout = (RelativeLayout) findChildView(this.view, R.id.relative_category_no_data);
        // Both widths pass through scaleHeight, so the comparisons with getWidth() use the same
        // scaled units.
        this.categoryWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_310));
        this.narrowWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_140));
    }

    @Override
    public void expand(boolean animate) {
        // The boolean travels to PatchProxy as a Byte of 1 or 0, because the argument array holds
        // only objects.
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2480, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.expand(animate);
        // While expanded, the icon frame stays VISIBLE but fully transparent. collapse raises the
        // alpha back to 1.
        this.categoryIconFrame.setAlpha(0.0f);
        this.categoryList.setVisibility(View.VISIBLE);
        this.categoryIconFrame.setVisibility(View.VISIBLE);
        // Drops the listener from the previous expand, so only one layout listener is ever
        // registered.
        if (this.globalLayoutListener != null) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2492, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Refresh the list once each time the view reaches its full width.
                if (CategoryView.this.view.getWidth() == CategoryView.this.categoryWidth) {
                    // The flag makes the refresh run once per arrival at full width. At 310 it
                    // refreshes and clears the flag, a second layout at 310 does nothing, and a
                    // width of 140 sets the flag so the next return to 310 refreshes again.
                    if (CategoryView.this.pendingDataRefresh) {
                        CategoryView.this.adapter.notifyDataSetChanged();
                        CategoryView.this.pendingDataRefresh = false;
                    }
                } else {
                    CategoryView.this.pendingDataRefresh = true;
                }
            }
        };
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    @Override
    public void collapse(boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2481, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.collapse(animate);
        // Reloads the categories drawable into the icon each time the view collapses.
        ImageLoader.loadImage(this.view.getContext(), R.drawable.ic_categories, this.categoryIcon);
        this.categoryIconFrame.setAlpha(1.0f);
        // INVISIBLE rather than GONE, so the grid keeps its size while collapsed.
        this.categoryList.setVisibility(View.INVISIBLE);
        this.categoryIconFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCollapsedHeight() {
        // Returns the scaled p_310 value.
        return this.categoryWidth;
    }

    @Override
    public int getExpandedHeight() {
        // Returns the scaled p_140 value.
        return this.narrowWidth;
    }

    @Override
    public void onGroupListUpdated(int position, List<ChannelGroupOuterClass.ChannelGroup> list, boolean isChange) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), list, new Byte(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2477, new Class[]{Integer.TYPE, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list hides the grid and shows the negative icon. The no-data layout
        // appears only when isChange is true and the view is wider than narrowWidth. Otherwise it
        // keeps whatever visibility it already had.
        if (list == null || list.size() <= 0) {
            Logger.log("CategoryView", "no date");
            ImageLoader.loadImage(this.view.getContext(), R.drawable.ic_no_date_tip, this.negativeIcon);
            this.categoryList.setVisibility(View.GONE);
            if (!isChange || this.view.getWidth() <= this.narrowWidth) {
                return;
            }
            this.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        // initAdapter returns at once when an adapter already exists, so this call creates one
        // only if bindListeners has not run.
        initAdapter();
        // The grid is shown again only for a change while the view is wide. Otherwise its
        // visibility stays as expand or collapse last set it.
        if (isChange && this.view.getWidth() > this.narrowWidth) {
            this.categoryList.setVisibility(View.VISIBLE);
        }
        this.noDataLayout.setVisibility(View.GONE);
        // Items are replaced before the selection is set, so position indexes the new list.
        this.adapter.replaceAll(list);
        this.categoryList.setSelectedPosition(position);
    }

    /**
     * Creates the adapter at most once and attaches the bind delegate, the focus, touch and key
     * listeners, a click forwarder and a key interceptor before the grid receives it.
     */
    public final void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2478, new Class[0], Void.TYPE).isSupported || this.adapter != null) {
            return;
        }
        this.adapter = new CategoryListAdapter(this.view.getContext());
        this.adapter.setOnItemSelectedListener(this.itemSelectedListener);
        this.adapter.setFocusChangeListener(this);
        this.adapter.holder.setItemTouchListener(this);
        this.adapter.setOnItemKeyListener(this);
        // Adapter clicks go to the presenter's onItemSelected with the row's item and position.
        this.adapter.setOnItemClickListener(new WheelItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder itemViewHolder, Object item) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), itemViewHolder, item}, this, changeQuickRedirect, false, 2490, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                CategoryView.this.listener.onItemSelected(item, position);
            }
        });
        this.adapter.setKeyInterceptor(new GridItemKeyEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKeyEvent(View view, int position, KeyEvent keyEvent, int keyCode, ItemDelegate.ItemViewHolder itemViewHolder, Object item) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(position), keyEvent, new Integer(keyCode), itemViewHolder, item}, this, changeQuickRedirect, false, 2491, new Class[]{View.class, Integer.TYPE, KeyEvent.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only key-down events reach onMenuKey, and its answer decides consumption. Key-up
                // events return false, so they stay unconsumed.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return CategoryView.this.listener.onMenuKey(item, keyCode);
                }
                return false;
            }
        });
        this.adapter.holder.setKeyRepeatInterval(60);
    }

    public void smoothScrollTo(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2484, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the selection with the grid's smooth scroll instead of jumping there.
        this.categoryList.setSelectedPositionSmooth(position);
    }

    public boolean requestFocusAt(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2485, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false when the grid is unbound or not VISIBLE, which is the case after collapse
        // (INVISIBLE) or with no data (GONE).
        if (this.categoryList == null || this.categoryList.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Posted to the grid's queue so it runs after pending layout work. Re-applying the current
        // selection first makes the focus land on the selected row.
        this.categoryList.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2494, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CategoryView.this.categoryList.setSelectedPosition(CategoryView.this.categoryList.getSelectedPosition());
                CategoryView.this.categoryList.requestFocus();
            }
        });
        // True means a focus request was queued, not that the grid already holds focus.
        return true;
    }

    public void onGroupSelected(ChannelGroupOuterClass.ChannelGroup channelGroup) {
        if (PatchProxy.proxy(new Object[]{channelGroup}, this, changeQuickRedirect, false, 2483, new Class[]{ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no presenter is set.
        if (this.listener != null) {
            this.listener.bindListener(this, channelGroup);
        }
    }

    @Override
    public void onChildSelected(ViewGroup viewGroup, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{viewGroup, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2486, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the old selection before overwriting it, so that row can be restyled as
        // unselected.
        int selectedPosition = this.adapter.getSelectedPosition();
        this.adapter.setSelectedPosition(position);
        // When the selected child lacks focus, for example after setSelectedPosition from code,
        // the old and new rows are restyled and the presenter is told here. A focused selection
        // reaches the presenter through onItemFocusChange instead.
        if (!view.hasFocus()) {
            this.adapter.applyItemStyle(this.adapter.getItem(selectedPosition), false, false, this.listener.isListFocused());
            this.adapter.applyItemStyle(this.adapter.getItem(position), true, false, this.listener.isListFocused());
            this.listener.onGroupSelected(this.adapter.getItemAt(position), position);
        }
        // Alphas are recomputed around the new position whether or not the child has focus.
        this.adapter.updateAlphas(position);
    }

    @Override
    public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder itemViewHolder, Object item, int position, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, itemViewHolder, item, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2487, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter hears every focus change, gained or lost, before any styling.
        this.listener.notifyCategoryChanged(item, position, hasFocus);
        if (hasFocus) {
            // This cast requires the hosting fragment to implement ChannelMenuPage.
            if (((ChannelMenuFragment) this.fragment).isUserLoggedIn()) {
                ((ChannelMenuFragment) this.fragment).setDataVisible(false);
                UmengEventTracker.reportEvent(this.fragment.getContext(), "main_menu_channel_focused");
            }
            // A null item or holder skips tracking, presenter selection and styling. Otherwise
            // item must be a ChannelGroup for the cast below.
            if (item != null && itemViewHolder != null) {
                ChannelGroupOuterClass.ChannelGroup channelGroup = (ChannelGroupOuterClass.ChannelGroup) item;
                // The good-category check runs first, so a group matching both checks is tracked
                // only as good.
                if (CategoryUtils.isGoodCategory(channelGroup)) {
                    EventTracker.trackWatchGoodGroup();
                } else if (CategoryUtils.isFindCategory(channelGroup)) {
                    EventTracker.trackEnterGoodLookGroup();
                }
                this.listener.onGroupSelected(item, position);
                this.adapter.applyItemStyle(itemViewHolder, true, true, this.listener.isListFocused());
                return;
            }
            return;
        }
        // On focus loss a row keeps the selected style only if it is still the grid's selection.
        // Row 3 losing focus while selection is 3 stays selected but unfocused.
        this.adapter.applyItemStyle(itemViewHolder, position == this.categoryList.getSelectedPosition(), false, this.listener.isListFocused());
    }

    @Override
    public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder itemViewHolder, Object item) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), itemViewHolder, item}, this, changeQuickRedirect, false, 2488, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener.onGroupClick(item, position);
    }

    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder itemViewHolder, int direction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, itemViewHolder, new Integer(direction)}, this, changeQuickRedirect, false, 2489, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The key is always reported as consumed: either the presenter takes it, or the grid shakes
        // toward direction.
        if (this.listener.handleKeyCode(direction)) {
            return true;
        }
        ViewUtils.focusAt(this.categoryList, direction);
        return true;
    }

    /**
     * Needs bindView first. Calling it more than once adds no second adapter, though the listeners
     * are set again.
     */
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.categoryIconFrame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2493, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the categories icon asks the presenter to switch layouts.
                CategoryView.this.listener.switchLayout();
            }
        });
        // With no item animator, adapter changes apply without add, remove or change animations.
        this.categoryList.setItemAnimator(null);
        this.categoryList.setOnChildSelectedListener(this);
        // Ensures the adapter exists before it is attached to the grid.
        initAdapter();
        this.categoryList.setAdapter(this.adapter);
    }
}
