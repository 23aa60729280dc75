package com.ralredor.newlive.core.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import app.core.AbstractWheelAdapter;
import app.core.OnWheelChangedListener;
import app.core.WheelScroller;
import common.OnWheelItemSelectedListener;
import common.WheelAnimationUpdateListener;

/**
 * One column of the settings SetView: the adapter's head view on top and, below it, a vertical
 * wheel of visibleItems rows. The current item sits on row selectItem (or the middle row when
 * selectCenter is set). DPAD up/down and touch drags scroll the wheel; OK or a tap chooses an item.
 */
public class WheelView extends View {
    public AbstractWheelAdapter viewAdapter;
    public int currentItem = 0;
    public int visibleItems = 4;
    public int selectItem = 1;
    public boolean selectCenter = false;
    public boolean isCyclic = false;
    /** The item under the finger while touching, -1 when none. */
    public int clickItem = -1;
    public int itemHeight = 0;
    public int scrollingOffset = 0;
    public boolean isScrollingPerformed;

    public LinearLayout headLayout;
    public View headView;
    public LinearLayout itemsLayout;
    /** Index of the item drawn in itemsLayout's first child; Integer.MIN_VALUE when the rows must be rebuilt. */
    public int firstItem = Integer.MIN_VALUE;
    public List<View> recycledItems = new LinkedList<>();
    public List<View> recycledEmpty = new LinkedList<>();
    public List<View> shownEmpty = new LinkedList<>();

    public WheelScroller scroller;
    public WheelAnimationUpdateListener animationUpdateListener;
    public List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    public List<OnWheelItemSelectedListener> itemSelectedListeners = new LinkedList<>();

    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelScroller.ScrollCallback scrollCallback = new WheelScroller.ScrollCallback() {
        @Override
        public void onStart() {
            isScrollingPerformed = true;
        }

        @Override
        public void onScrollBy(int delta) {
            doScroll(delta);
            int height = getHeight();
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.abortScroll();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.abortScroll();
            }
        }

        @Override
        public void onFinished() {
            isScrollingPerformed = false;
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onAdjust() {
            // Lets the wheel settle on a whole row.
            if (Math.abs(scrollingOffset) > 1) {
                scroller.startScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onTap(float y) {
            int item = itemAt(y);
            if (y >= getContentWidth() && isValidItemIndex(item)) {
                notifyItemSelected(normalize(item));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        scroller = new WheelScroller(context, scrollCallback);
        headLayout = new LinearLayout(context);
        headLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public AbstractWheelAdapter getWheelAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        headView = null;
        headLayout.removeAllViews();
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap round in a cyclic wheel and are ignored otherwise. An animated
     * change scrolls there; the listeners are told as each row passes the selection.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = normalize(index);
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                // Takes the shorter way round.
                int scroll = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (scroll < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                }
            }
            scroll(itemsToScroll, 0);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void scroll(int itemsToScroll, int time) {
        int distance = itemsToScroll * getItemHeight() - scrollingOffset;
        scroller.startScroll(distance, time);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel(true);
    }

    public void setSelectItem(int row) {
        selectItem = row;
        invalidateWheel(true);
    }

    public void setSelectCenter(boolean center) {
        selectCenter = center;
        invalidateWheel(true);
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidateWheel(false);
    }

    public void setClickItem(int item) {
        clickItem = item;
    }

    public void setOnWheelAnimationUpdateView(WheelAnimationUpdateListener listener) {
        animationUpdateListener = listener;
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addItemSelectedListener(OnWheelItemSelectedListener listener) {
        itemSelectedListeners.add(listener);
    }

    public void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onValueChanged(this, oldValue, newValue);
        }
    }

    public void notifyItemSelected(int item) {
        for (OnWheelItemSelectedListener listener : itemSelectedListeners) {
            listener.onItemSelected(this, item);
        }
    }

    /** The row (0 = first visible row) that shows the current item. */
    public int getSelectedRow() {
        return selectCenter ? visibleItems / 2 : selectItem;
    }

    public int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        int row = getSelectedRow() + 1;
        View child = itemsLayout.getChildCount() > row ? itemsLayout.getChildAt(row) : itemsLayout.getChildAt(0);
        if (child != null && child.getMeasuredHeight() > 0) {
            itemHeight = child.getMeasuredHeight();
            return itemHeight;
        }
        // Before any row is built, the rows share the height below the head.
        return visibleItems > 0 ? Math.max(getHeight() - getContentWidth(), 0) / visibleItems : 0;
    }

    /** Height of the head view above the rows (the SetView lines its highlight up below it). */
    public int getContentWidth() {
        return headView == null ? 0 : headLayout.getMeasuredHeight();
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycledItems.clear();
            recycledEmpty.clear();
            shownEmpty.clear();
            itemsLayout.removeAllViews();
            itemHeight = 0;
            scrollingOffset = 0;
        }
        firstItem = Integer.MIN_VALUE;
        invalidate();
    }

    public boolean isValidItemIndex(int index) {
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (isCyclic || (index >= 0 && index < viewAdapter.getItemsCount()));
    }

    public int normalize(int index) {
        int count = viewAdapter.getItemsCount();
        while (index < 0) {
            index += count;
        }
        return index % count;
    }

    /** The item index drawn at y, whether or not such an item exists. */
    public int itemAt(float y) {
        int height = getItemHeight();
        if (height <= 0) {
            return -1;
        }
        int row = (int) Math.floor((y - getContentWidth() - scrollingOffset) / height);
        return currentItem + row - getSelectedRow();
    }

    /**
     * Rebuilds the rows when the range moved or the data changed: one row above and one below the
     * visible ones, so that a scroll shows no gap. Rows outside the data get placeholders.
     */
    public final void rebuildItems() {
        if (viewAdapter == null) {
            return;
        }
        if (headView == null || firstItem == Integer.MIN_VALUE) {
            View view = viewAdapter.getGroupView(headView, headLayout);
            if (view != headView) {
                headLayout.removeAllViews();
                headView = view;
                if (view != null) {
                    headLayout.addView(view);
                }
            }
        }
        int first = currentItem - getSelectedRow() - 1;
        if (first == firstItem && itemsLayout.getChildCount() == visibleItems + 2) {
            return;
        }
        for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
            View child = itemsLayout.getChildAt(i);
            if (shownEmpty.contains(child)) {
                recycledEmpty.add(child);
            } else {
                recycledItems.add(child);
            }
        }
        itemsLayout.removeAllViews();
        shownEmpty.clear();
        for (int index = first; index < first + visibleItems + 2; index++) {
            View view;
            if (isValidItemIndex(index)) {
                view = viewAdapter.getView(normalize(index), recycledItems.isEmpty() ? null : recycledItems.remove(0), itemsLayout);
            } else {
                view = viewAdapter.getPlaceholderView(recycledEmpty.isEmpty() ? null : recycledEmpty.remove(0), itemsLayout);
                shownEmpty.add(view);
            }
            if (view != null) {
                itemsLayout.addView(view);
            }
        }
        firstItem = first;
    }

    public final void doScroll(int delta) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        scrollingOffset += delta;
        int height = getItemHeight();
        if (height <= 0) {
            return;
        }
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (isCyclic) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = normalize(pos);
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        if (animationUpdateListener != null) {
            animationUpdateListener.onAnimationUpdate(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        rebuildItems();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headLayout.measure(unspecified, unspecified);
        itemsLayout.measure(unspecified, unspecified);
        int width = Math.max(headLayout.getMeasuredWidth(), itemsLayout.getMeasuredWidth());
        width = Math.max(width, getSuggestedMinimumWidth());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || (widthMode == MeasureSpec.AT_MOST && width > widthSize)) {
            width = widthSize;
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        headLayout.measure(exactWidth, unspecified);
        itemsLayout.measure(exactWidth, unspecified);
        int height = getContentWidth() + getItemHeight() * visibleItems;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        headLayout.layout(0, 0, width, headLayout.getMeasuredHeight());
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (firstItem != currentItem - getSelectedRow() - 1 || firstItem == Integer.MIN_VALUE) {
            rebuildItems();
            int exactWidth = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            headLayout.measure(exactWidth, unspecified);
            itemsLayout.measure(exactWidth, unspecified);
            onLayout(false, 0, 0, getWidth(), getHeight());
        }
        int headHeight = getContentWidth();
        headLayout.draw(canvas);
        canvas.save();
        canvas.clipRect(0, headHeight, getWidth(), getHeight());
        // itemsLayout's first child is one row above the first visible row.
        canvas.translate(0, headHeight - getItemHeight() + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int item = itemAt(event.getY());
            setClickItem(isValidItemIndex(item) ? normalize(item) : -1);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                setCurrentItem(currentItem - 1, true);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setCurrentItem(currentItem + 1, true);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                notifyItemSelected(currentItem);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
