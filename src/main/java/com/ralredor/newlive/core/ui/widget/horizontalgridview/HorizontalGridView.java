/*
 * Lays out a horizontally scrolling row of adapter-supplied item views. Only about one screen of
 * items is created, starting at firstVisiblePosition, and the container's left padding is shifted
 * so that this window sits at its true offset inside a container sized for every item. D-pad left
 * and right on an item move selectedPosition through setSelection, which computes a scroll target
 * by alignMode, smooth-scrolls and rebuilds the window through updateLayout. It then posts a task
 * that focuses the selected view and notifies selection listeners. Scrolling re-derives
 * firstVisiblePosition in onScrollChanged and rebuilds the window, and sizing waits for the first
 * measure because initItemsLayout returns early until viewWidth is positive.
 */
package com.ralredor.newlive.core.ui.widget.horizontalgridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvonex.run.R;

import java.util.LinkedList;
import java.util.List;

import app.core.ItemSource;
import app.core.ViewRecycler;
import app.core.ItemClickListener;
import core.ItemSelectedListener;
import core.Logger;
import app.core.ScreenAdapter;
import app.core.IntRange;
import core.GridAdapter;

/**
 * present the view like grid view.
 * HorizontalScrollView可水平滚动的容器
 */
public class HorizontalGridView extends ScaleHorizontalScrollView implements ItemSource {

    /**
     * Inflated in initView and holds only the views of the visible window, so child index i
     * corresponds to adapter position firstVisiblePosition + i.
     */
    public LinearLayout itemsContainer;

    // ---------- config attribute.--------//
    public int alignMode = 1;// alignMode, 0, focus, 1, center，2, end align
    /**
     * Pixel gap used as the left margin of every item except position 0; added to itemWidth it
     * gives the step between item origins.
     */
    public int itemSpacing = 0;// item之间的间隔
    /**
     * Set already scaled by setGridViewPadding and applied to itemsContainer on the next
     * initItemsLayout; paddingLeft is the origin of item 0 in getItemOffset and getPositionAtX.
     */
    public int paddingTop = 0, paddingLeft = 0, paddingRight = 0, paddingBottom = 0;

    /**
     * When zero or less, initItemsLayout measures item 0 unconstrained and adopts its measured
     * size.
     */
    public int itemWidth;//item的宽
    /**
     * Only set when initItemsLayout measures item 0; onMeasure uses it as the height when the
     * height spec is not EXACTLY.
     */
    public int itemHeight;//item的高
    /**
     * Content width (measured width minus this view's padding), computed on the first measure;
     * while it is zero or less, initItemsLayout does nothing.
     */
    public int viewWidth;//View的宽

    /**
     * Used by end alignment to keep the selected item's origin at paddingLeft plus (index - 1)
     * steps, so 3 puts it in the third slot.
     */
    public int selectItemLocationIndex;
    /**
     * Changed only by setSelection, which rejects out-of-range positions.
     */
    public int selectedPosition;

    /**
     * Adapter position of itemsContainer's first child; getSelectedView and updateLayout translate
     * positions to child indices with it.
     */
    public int firstVisiblePosition;
    /**
     * Computed as viewWidth / step + 3 and capped at the adapter count; for example 1000 / (200 +
     * 20) = 4, plus 3 gives 7.
     */
    public int countOneScreen;// the max view count that can be visible on screen.

    public GridAdapter adapter;
    /**
     * updateLayout sets its start to firstVisiblePosition and its end to countOneScreen, then adds
     * children until their count reaches that end.
     */
    public IntRange visibleRange;

    /**
     * Supplies scrap and out-of-range views to createItemView and is cleared when refreshData is
     * called with true.
     */
    public ViewRecycler recycleBin = new ViewRecycler(this);

    /**
     * Called from setSelection's posted task with the old and new positions.
     */
    public List<ItemSelectedListener> itemSelectedListeners
            = new LinkedList<ItemSelectedListener>();
    /**
     * Called for Enter, D-pad center and item clicks; the last two arguments are passed as null.
     */
    public List<ItemClickListener> itemClickListeners
            = new LinkedList<ItemClickListener>();

    /**
     * the data observer that listen the data change from adapter.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {

            // A content change keeps the existing children and only reruns updateLayout.
            refreshData(false);
        }

        @Override
        public void onInvalidated() {

            // Invalidation discards all children and recycled views before rebuilding.
            refreshData(true);
        }
    };

    // listen the key.
    public OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Attached to each item view in createItemView, so key presses on a focused item reach
            // this view's handlers; returning false lets the item's own key handling continue.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onKeyDown(keyCode, event);
            } else if (KeyEvent.ACTION_UP == event.getAction()) {
                onKeyUp(keyCode, event);
            }
            return false;
        }
    };

    public HorizontalGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // initView must run before any layout call because it creates itemsContainer.
        initView();
        loadAttributes(context, attributeSet);
        setHorizontalScrollBarEnabled(false);
    }



    /**
     * focus移动至相邻view时，HorizontalGridView的scroll 偏移量，将focus view 移到中间显示
     */
    public final int computeCenterScrollX() {
        int scrollX = 0;
        // For example, with content width 1000, itemWidth 200, spacing 20, paddingLeft 0 and
        // selection 10: centerViewX is 400, the offset is 2200 and scrollX is 1800 if the
        // container is wide enough. The on-screen offset is then 400, leftItems = 1, and the
        // nonzero remainder gives firstVisiblePosition 10 - 1 - 1 - 1 = 7.
        int centerViewX = (getContentWidth() - itemWidth) / 2;
        int offsetPosition = getItemOffset(selectedPosition);
        if (offsetPosition > centerViewX) {
            scrollX = offsetPosition - centerViewX;
        }
        // Clamps to the maximum scroll so the last item ends at the right edge.
        if (scrollX > itemsContainer.getWidth() - getContentWidth()) {
            scrollX = itemsContainer.getWidth() - getContentWidth();
        }
        // The window start is placed one item, or two on a partial slot, left of the leftmost
        // visible item, so a spare item exists ahead of the scroll.
        int offset = offsetPosition - scrollX;
        int leftItems = (offset) / (itemWidth + itemSpacing);
        if ((offset) % (itemWidth + itemSpacing) == 0) {
            firstVisiblePosition = selectedPosition - 1 - leftItems;
        } else {
            firstVisiblePosition = selectedPosition - 1 - leftItems;
            firstVisiblePosition -= 1;
        }
        if (firstVisiblePosition < 0) {
            firstVisiblePosition = 0;
        }
        return scrollX;
    }

    /**
     * 末端对齐时的滚动偏移量，使选中项停在 selectItemLocationIndex 指定的位置
     */
    public final int computeEndScrollX() {
        // For example, paddingLeft 40, step 220 and index 3 give endViewX 480; selection 10 at
        // offset 2240 then scrolls by 1760.
        int endViewX = paddingLeft + (itemWidth + itemSpacing) * (selectItemLocationIndex - 1);
        int offsetPosition = getItemOffset(selectedPosition);
        int scrollX;
        if (offsetPosition > endViewX) {
            scrollX = offsetPosition - endViewX;
        } else {
            scrollX = 0;
        }
        // When clamped at the end, the window start comes from the item at the scroll position
        // minus one. Otherwise it is selectedPosition - selectItemLocationIndex, one item before
        // the leftmost visible slot.
        if (scrollX > itemsContainer.getWidth() - getContentWidth()) {
            scrollX = itemsContainer.getWidth() - getContentWidth();
            firstVisiblePosition = getPositionAtX(scrollX) > 0 ? getPositionAtX(scrollX) - 1 : 0;
        } else {
            firstVisiblePosition = selectedPosition - selectItemLocationIndex;
        }
        if (firstVisiblePosition < 0) {
            firstVisiblePosition = 0;
        }
        return scrollX;
    }


    /**
     * scroll smoothly to the specified x position.
     */
    public void smoothScrollToX(int x) {
        setSmoothScrollingEnabled(true);
        smoothScrollTo(x, 0);
    }


    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public GridAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置末端对齐时选中项在屏幕中的位置索引.
     */
    public void setSelectItemLocationIndex(int index) {
        // Takes effect on the next end-aligned scroll; no relayout is triggered.
        this.selectItemLocationIndex = index;
    }

    /**
     * 设置adapter， 显示数据源内容。
     */
    public void setAdapter(GridAdapter listAdapter) {
        // No data set observer is registered here; only setViewAdapter registers one.
        this.adapter = listAdapter;
        initItemsLayout();
        refreshData(false);
    }

    /**
     * 替换adapter，并迁移数据观察者
     */
    public void setViewAdapter(GridAdapter listAdapter) {
        // Moves the observer from the old adapter to the new one and rebuilds with every child
        // cleared. initItemsLayout is not called, so container width and countOneScreen keep their
        // previous values.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = listAdapter;
        if (listAdapter != null) {
            listAdapter.registerDataSetObserver(dataSetObserver);
        }
        refreshData(true);
    }

    /**
     * Values are scaled through ScreenAdapter and only stored; they reach itemsContainer on the
     * next initItemsLayout.
     */
    public void setGridViewPadding(int left, int top, int right, int bottom) {
        ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
        paddingLeft = screenAdapter.scaleWidth(left);
        paddingTop = screenAdapter.scaleHeight(top);
        paddingRight = screenAdapter.scaleWidth(right);
        paddingBottom = screenAdapter.scaleHeight(bottom);
    }

    /**
     * The width is scaled before use; the relayout does nothing until the first measure sets
     * viewWidth.
     */
    public void setItemWidth(int width) {
        itemWidth = width;
        itemWidth = ScreenAdapter.getInstance().scaleWidth(itemWidth);
        initItemsLayout();
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }

    public void setSelection(int position) {
        // Out-of-range positions, including -1 from D-pad left at position 0, are ignored without
        // any callback.
        if (position >= 0 && adapter != null && position < adapter.getCount()) {
            final int oldPosition = selectedPosition;
            selectedPosition = position;
            // Scrolling runs first so that firstVisiblePosition is updated before updateLayout
            // rebuilds children for the new window.
            scrollToSelection();
            updateLayout();
            // Posted so the selected child exists before it takes focus; listeners are told
            // afterwards, with the position captured before the change.
            post(new Runnable() {
                @Override
                public void run() {
                    View view = getSelectedView();
                    if (view != null) {
                        view.setSelected(true);
                        view.requestFocus();
                        view.requestFocusFromTouch();
                        view.refreshDrawableState();
                    }
                    notifyItemSelectedChangeListeners(oldPosition, selectedPosition);
                }
            });
        }
    }

    /**
     * 可显示内容的宽度
     */
    public final int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public View getSelectedView() {
        // Returns null when the selected item lies outside the created window.
        int selectedIndex = selectedPosition - firstVisiblePosition;
        if (itemsContainer == null || selectedIndex < 0
                || selectedIndex >= itemsContainer.getChildCount()) {
            return null;
        }
        return itemsContainer.getChildAt(selectedIndex);
    }

    public GridAdapter getGridAdapter() {
        return adapter;
    }


    //初始化ItemLines
    public final void initItemsLayout() {

        Logger.d("HorizontalGridView","initItemsLayout," + viewWidth + "," + getWidth());
        // Needs both an adapter and a measured viewWidth. It is called from setAdapter,
        // setItemWidth and the first onMeasure, and whichever call comes last does the work.
        if (adapter == null || viewWidth <= 0) {
            return;
        }

        ViewGroup.LayoutParams itemsLayoutParams = itemsContainer.getLayoutParams();
        itemsContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        itemsContainer.setClipChildren(false);
        itemsContainer.setClipToPadding(false);

        // 获取每个 Item 宽度
        if (itemWidth <= 0) {
            // The probe view for position 0 is added to itemsContainer before it is measured.
            View view = createItemView(0);
            if (view == null) {
                return;
            }
            itemsContainer.addView(view);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemWidth = view.getMeasuredWidth();
            itemHeight = view.getMeasuredHeight();
        }

        // 一屏最多可见的条目数
        countOneScreen = viewWidth / (itemWidth + itemSpacing) + 3;
        // Capped so that no more children are created than the adapter has items.
        countOneScreen = Math.min(countOneScreen, adapter.getCount());

        Logger.d("HorizontalGridView" ,"mCountOneScreen = " + countOneScreen
                + " ,mChildWidth = " + itemWidth);

        // Sized to hold every item: 10 items of 200 with spacing 20 and paddings of 40 give 2000 +
        // 180 + 80 = 2260, or this view's measured width if that is larger.
        itemsLayoutParams.width = Math.max(itemWidth * adapter.getCount()
                + itemSpacing * (adapter.getCount() - 1) + paddingLeft + paddingRight, getMeasuredWidth());

        itemsContainer.setLayoutParams(itemsLayoutParams);

        updateLayout();
    }

    /**
     * 加载布局并获取条目容器
     */
    public final void initView() {
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached with this view as parent, so the inflated root becomes this scroll view's
        // child.
        View itemView = layoutInflater.inflate(R.layout.horizontal_grid_view, this, true);
        itemsContainer = itemView.findViewById(R.id.horizontal_items);
    }

    /**
     * 读取XML中配置的对齐方式、选中位置索引及条目间隔
     */
    public final void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                com.ralredor.newlive.R.styleable.HorizontalScrollGridView);
        // Indices into the HorizontalScrollGridView styleable: 2 is the align mode, 3 the
        // selected-slot index and 0 the spacing; when the attribute is absent, alignMode becomes 0
        // rather than the initializer's 1.
        alignMode = array.getInt(2, 0);
        selectItemLocationIndex = array.getInteger(3, 0);
        itemSpacing = (int) array.getDimension(0, 0.0f);
        itemSpacing = ScreenAdapter.getInstance().scaleWidth(itemSpacing);
        array.recycle();
    }

    public final void computeViewWidth() {
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right move the selection one step; steps that setSelection rejects still
        // consume the key.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            setSelection(selectedPosition + 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            setSelection(selectedPosition - 1);
            return true;
        }
        // Keys other than D-pad center and Enter fall back to the scroll view's default handling.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return super.onKeyDown(keyCode, event);
        }
        notifyItemClickListeners(selectedPosition);
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec size; the height is kept when exactly specified and otherwise
        // taken from itemHeight.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Runs on the first measure only: it derives viewWidth from the measured width and then
        // builds the items.
        if (viewWidth <= 0) {
            computeViewWidth();
            initItemsLayout();
            // The items were added after the first measure; measure them, or the child keeps 0x0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(size, mode == MeasureSpec.EXACTLY ? getMeasuredHeight() : itemHeight);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While enabled with an adapter, scrolling is handled here and the base onScrollChanged is
        // skipped.
        if (isEnabled() && getGridAdapter() != null) {
            int position;
            // The window starts one item before the item at the left edge; with paddingLeft 0 and
            // step 220, l = 700 gives item 3 and start 2.
            if (getPositionAtX(l) > 0) {
                position = getPositionAtX(l) - 1;
            } else {
                position = 0;
            }
            if (position != firstVisiblePosition) {
                firstVisiblePosition = position;
                int offset = getItemOffset(position);
                // Subtracts itemSpacing because every item except position 0 carries that spacing
                // as its left margin, so the first child lands at its true offset.
                int left = firstVisiblePosition != 0 ? offset - itemSpacing : offset;
                itemsContainer.setPadding(left,
                        itemsContainer.getPaddingTop(),
                        itemsContainer.getPaddingRight(),
                        itemsContainer.getPaddingBottom());
                refreshData(false);
            }
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void notifyItemSelectedChangeListeners(int oldPosition, int newPosition) {
        Logger.d("HorizontalGridView", "notifyItemSelectedChangeListeners:" + newPosition);
        for (ItemSelectedListener listener : itemSelectedListeners) {
            listener.onItemSelected(this, oldPosition, newPosition);
        }
    }

    public void notifyItemClickListeners(int position) {
        for (ItemClickListener listener : itemClickListeners) {
            listener.onItemClick(this, position, null, null);
        }
    }

    public void refreshData(boolean clear) {
        if (clear) {
            recycleBin.clear();
            if (itemsContainer != null) {
                itemsContainer.removeAllViews();
            }
        }
        updateLayout();
    }


    public View createItemView(int position) {
        // Returns null with no adapter or an empty one, which makes addItemView fail and stops the
        // backfill loop.
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        int count = adapter.getCount();
        // Positions outside 0 to count-1 get the adapter's empty view, built from an out-of-range
        // view, with no key or click listener.
        if (!isValidPosition(position)) {
            return adapter.getEmptyView(recycleBin.getOutOfRangeView(), itemsContainer);
        }
        // 将负数位置折回有效范围
        for (; position < 0; position += count) {
        }
        final int index = position % count;
        View view = adapter.getItemView(index, recycleBin.getScrapView(), itemsContainer);
        // Each real item forwards its keys to keyListener and reports clicks with its adapter
        // index.
        view.setOnKeyListener(keyListener);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickListeners(index);
            }
        });
        return view;
    }

    // 更新Item控件
    public final void updateLayout() {
        // Stays -1 on the first call, which rules out the backfill branch and starts the window at
        // the range start.
        int lastFirstPosition = -1;
        if (visibleRange == null) {
            visibleRange = getVisibleRange();
        } else {
            lastFirstPosition = visibleRange.getStart();
            visibleRange.setStart(firstVisiblePosition);
            visibleRange.setEnd(countOneScreen);
        }
        // Called with the previous start and the new range before any view is added.
        recycleBin.trimChildViews(itemsContainer, lastFirstPosition, visibleRange);

        // When scrolling backward, items are added in front from lastFirstPosition - 1 down to the
        // new start, stopping at the first position that yields no view.
        if (lastFirstPosition > firstVisiblePosition && firstVisiblePosition <= visibleRange.getLast()) {
            // 在前面补充条目
            for (int pos = lastFirstPosition - 1; pos >= visibleRange.getStart(); pos--) {
                if (addItemView(pos, true)) {
                    firstVisiblePosition = pos;
                } else {
                    break;
                }
            }
        } else {
            // 从可见范围起点开始显示
            firstVisiblePosition = visibleRange.getStart();
        }
        int lastPosition = firstVisiblePosition;
        // Appends after the existing children until their count reaches the range end; for example
        // 3 children, start 5 and end 7 add positions 8 to 11.
        for (int pos = itemsContainer.getChildCount(); pos < visibleRange.getEnd(); pos++) {
            if (!addItemView(firstVisiblePosition + pos, false)
                    && itemsContainer.getChildCount() == 0) {
                lastPosition++;
            }
        }
        // lastPosition advances past firstVisiblePosition only when adds fail while the container
        // is still empty.
        firstVisiblePosition = lastPosition;

        if (itemsContainer != null) {
            if (itemsContainer.getChildCount() > 0) {
                // 把没有选中的item都设置成不选中
                for (int i = 0; i < itemsContainer.getChildCount(); i++) {
                    if (null == itemsContainer.getChildAt(i)) {
                        continue;
                    }
                    // Clears selection on every child except the selected index; the selected
                    // child is set in setSelection's posted task.
                    if (i != selectedPosition - firstVisiblePosition) {
                        itemsContainer.getChildAt(i).setSelected(false);
                        itemsContainer.getChildAt(i).refreshDrawableState();
                    }

                }
            }
        }
    }


    /**
     * 计算焦点移出可见区域时HorizontalGridView的偏移量
     */
    public final int computeFocusScrollX() {
        // Scrolls only when the selection leaves the viewport: to the item's left edge when it is
        // past the left side, or so its right edge meets the right side; otherwise the current
        // scroll is kept.
        int scrollX = getScrollX();

        int offsetPosition = getItemOffset(selectedPosition);
        if (offsetPosition < getScrollX()) {
            scrollX = offsetPosition;
            // Moving left puts the window start one item before the selection; moving right
            // advances the previous start by one.
            firstVisiblePosition = selectedPosition - 1;
        } else if (offsetPosition + itemWidth > getScrollX() + getContentWidth()) {
            scrollX = offsetPosition + itemWidth - getContentWidth();
            firstVisiblePosition = firstVisiblePosition + 1;
            getContentWidth();
        }

        return scrollX;
    }


    /**
     * 按对齐方式滚动HorizontalScrollView到selection
     */
    public final void scrollToSelection() {
        int diff = 0;
        // Values other than 0, 1 and 2 leave diff at 0 and scroll to the start without updating
        // firstVisiblePosition.
        switch (alignMode) {
            case 0:
                diff = computeFocusScrollX();
                break;
            case 1:
                // center
                diff = computeCenterScrollX();
                break;
            case 2:
                diff = computeEndScrollX();
                break;
        }
        // The padding places the window's first child at its true offset before scrolling,
        // matching onScrollChanged.
        int offset = getItemOffset(firstVisiblePosition);
        // 增加view位置
        if (firstVisiblePosition != 0) {
            itemsContainer.setPadding(offset - itemSpacing,
                    itemsContainer.getPaddingTop(),
                    itemsContainer.getPaddingRight(),
                    itemsContainer.getPaddingBottom());
        } else {
            itemsContainer.setPadding(offset,
                    itemsContainer.getPaddingTop(),
                    itemsContainer.getPaddingRight(),
                    itemsContainer.getPaddingBottom());
        }
        smoothScrollToX(diff);
    }


    /**
     * 获取view中position位置的偏移量
     *
     * @param position
     */

    public final int getItemOffset(int position) {
        // With paddingLeft 40, itemWidth 200 and spacing 20, position 3 starts at 40 + 660 = 700.
        return paddingLeft + position * (itemWidth + itemSpacing);
    }


    /**
     * 获取x位置对应的item索引
     *
     * @param x x轴的位置
     */
    public final int getPositionAtX(int x) {
        // The inverse of getItemOffset by integer division: with those values x = 700 maps to 3
        // and x = 699 to 2; a zero step returns 0.
        return (itemWidth + itemSpacing) != 0 ? (x - paddingLeft) / (itemWidth + itemSpacing) : 0;
    }


    /**
     * 获取可见范围
     */
    public final IntRange getVisibleRange() {
        // Created once from the current firstVisiblePosition and countOneScreen; later calls
        // return the same instance, which updateLayout updates in place.
        if (visibleRange == null) {
            IntRange range = new IntRange(firstVisiblePosition, countOneScreen);
            visibleRange = range;
        }

        return visibleRange;
    }

    /**
     * 强制加入一项在前边或者尾部
     *
     * @param position
     * @param first
     */
    public final boolean addItemView(int position, boolean first) {
        View view = createItemView(position);
        if (view == null) {
            return false;
        }

        if (view != null) {
            // The view is added once so it receives the container's layout params, then removed
            // and re-added at the front or the end.
            itemsContainer.addView(view);
            // With margin params, items get itemSpacing as their left margin except position 0,
            // and their width is forced to itemWidth.
            if (view.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();

                if (position == 0) {
                    margin.leftMargin = 0;
                } else {
                    margin.leftMargin = itemSpacing;
                }
                margin.width = itemWidth;
                view.setLayoutParams(margin);
            }

            itemsContainer.removeView(view);
            if (first) {
                itemsContainer.addView(view, 0);
            } else {
                itemsContainer.addView(view);
            }

            return true;
        }
        return false;
    }

    public final boolean isValidPosition(int position) {
        // True only for 0 <= position < count with a non-null, non-empty adapter.
        return adapter == null || adapter.getCount() <= 0
                || position < 0 || position >= adapter.getCount() ? false : true;
    }

}
