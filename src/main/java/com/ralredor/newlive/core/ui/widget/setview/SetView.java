/*
 * Shows a horizontal row of WheelView columns, inherited from HorizontalGridView, and paints a
 * selection overlay over them. Styled attributes are read once in the constructor. They set the
 * edge, focus and highlight drawables, the divider paints, and the wheel settings that
 * createItemView copies into each column. On every draw, onDraw paints the edge backgrounds, the
 * highlight for the selected column and the divider lines, all placed from the wheels' sizes and
 * selectItem. Wheel callbacks and row selection changes are forwarded to two listener lists, and
 * wheel callbacks include the column position of the wheel involved.
 */
package com.ralredor.newlive.core.ui.widget.setview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralredor.newlive.R;
import com.ralredor.newlive.core.ui.widget.horizontalgridview.HorizontalGridView;
import com.ralredor.newlive.core.ui.widget.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

import app.core.BaseWheelAdapter;
import app.core.OnWheelChangedListener;
import common.OnWheelItemSelectedListener;
import app.core.ScreenAdapter;
import app.core.SetViewItemPreviewListener;
import app.core.SetViewItemSelectListener;
import common.WheelAnimationUpdateListener;

public class SetView extends HorizontalGridView {
    /**
     * Fallback ARGB colours used when the matching styled attribute is absent; initAttributes
     * wraps each in a ColorDrawable or sets it on a Paint.
     */
    public static final int defaultLeftEdgeColor = Color.argb(166, 0, 0, 0);
    public static final int defaultRightEdgeColor = Color.argb(140, 19, 26, 36);
    public static final int defaultFocusColor = Color.argb(140, 19, 26, 36);
    public static final int defaultHorizontalDividerColor = Color.argb(77, 255, 255, 255);
    public static final int defaultVerticalDividerColor = Color.argb(38, 151, 151, 151);
    public static final int defaultHighlightColor = Color.argb(255, 221, 221, 221);

    /**
     * These drawables are public and can be replaced after construction; drawEdges and
     * drawHighlight read them on every draw, and initAttributes never leaves them null.
     */
    public Drawable leftEdgeDrawable;
    public Drawable rightEdgeDrawable;
    public Drawable focusDrawable;
    public Paint horizontalDividerPaint;
    public Paint verticalDividerPaint;
    public Drawable highlightDrawable;

    /**
     * Stroke widths in pixels, already scaled by ScreenAdapter in initAttributes and set on the
     * paints just before each line is drawn.
     */
    public int horizontalDividerWidth;
    public int verticalDividerWidth;

    /**
     * Row index of the selection band inside each wheel, passed to every WheelView and used by
     * getSelectionTop and getSelectionBottom; with the default 1 the band covers the second row.
     */
    public int selectItem = 1;
    public boolean selectCenter = false;
    /**
     * Rows each wheel shows; createItemView also compares it with a wheel's item count to decide
     * whether cycling stays on.
     */
    public int visibleItems = 4;

    /**
     * Listeners are called in the order added; adding one from inside a callback would modify the
     * LinkedList during iteration and raise ConcurrentModificationException.
     */
    public List<SetViewItemPreviewListener> scrollListeners = new LinkedList<>();
    public List<SetViewItemSelectListener> selectionListeners = new LinkedList<>();

    public SetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Reads attributes by index into R.styleable.SetView, so the indices must follow the declared
     * attribute order; every drawable that resolves to null is replaced by a ColorDrawable of the
     * matching default, which lets the drawing code use them without null checks.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetView);
        ScreenAdapter sa = ScreenAdapter.getInstance();

        leftEdgeDrawable = a.getDrawable(0);
        if (leftEdgeDrawable == null) {
            leftEdgeDrawable = new ColorDrawable(defaultLeftEdgeColor);
        }
        rightEdgeDrawable = a.getDrawable(2);
        if (rightEdgeDrawable == null) {
            rightEdgeDrawable = new ColorDrawable(defaultRightEdgeColor);
        }
        focusDrawable = a.getDrawable(1);
        if (focusDrawable == null) {
            focusDrawable = new ColorDrawable(defaultFocusColor);
        }

        int hDividerColor = a.getColor(6, defaultHorizontalDividerColor);
        horizontalDividerPaint = new Paint();
        horizontalDividerPaint.setColor(hDividerColor);
        int vDividerColor = a.getColor(8, defaultVerticalDividerColor);
        verticalDividerPaint = new Paint();
        verticalDividerPaint.setColor(vDividerColor);

        //分隔线宽度按屏幕缩放
        verticalDividerWidth = sa.scaleHeight(a.getDimensionPixelSize(9, 1));
        horizontalDividerWidth = sa.scaleHeight(a.getDimensionPixelSize(7, 1));
        highlightDrawable = a.getDrawable(3);
        if (highlightDrawable == null) {
            highlightDrawable = new ColorDrawable(defaultHighlightColor);
        }
        selectItem = a.getInt(5, 1);
        visibleItems = a.getInt(10, 4);
        selectCenter = a.getBoolean(4, false);
        // Recycling hands the TypedArray back for reuse, so it must come after the last read.
        a.recycle();
    }

    //内容比控件窄时,为居中所需的左偏移
    public final int getLeftOffset() {
        // Example: a 1000 px wide view whose children measure 800 px in total gives (1000 - 800) /
        // 2 = 100; when the children fill or overflow the view the offset is 0.
        return getWidth() > measureChildrenWidth(itemsContainer) ? (getWidth() - measureChildrenWidth(itemsContainer)) / 2 : 0;
    }

    public final int getTopPadding() {
        return itemsContainer.getPaddingTop();
    }

    public final int getContentWidth2() {
        // Taking the larger of the two lets the edge backgrounds span the whole view even when the
        // content is narrower.
        return Math.max(itemsContainer.getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * Returns the largest getContentWidth value among the WheelView children, skipping other
     * views, or 0 for an empty or missing container; it sets the vertical offset of the top
     * divider and the selection band.
     */
    public final int getMaxWheelHeight() {
        int max = 0;
        if (itemsContainer == null || itemsContainer.getChildCount() <= 0) {
            return max;
        }

        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            if (itemsContainer.getChildAt(i) != null && itemsContainer.getChildAt(i) instanceof WheelView) {
                WheelView wheelView = (WheelView) itemsContainer.getChildAt(i);
                int contentItemHeight = wheelView.getContentWidth();
                max = contentItemHeight > max ? contentItemHeight : max;
            }
        }
        return max;
    }

    /**
     * Same scan as getMaxWheelHeight but over each wheel's item height, which is the height of one
     * row of the selection band.
     */
    public final int getMaxItemHeight() {
        int max = 0;
        if (itemsContainer == null || itemsContainer.getChildCount() <= 0) {
            return max;
        }

        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            if (itemsContainer.getChildAt(i) != null && itemsContainer.getChildAt(i) instanceof WheelView) {
                WheelView wheelView = (WheelView) itemsContainer.getChildAt(i);
                int contentItemHeight = wheelView.getItemHeight();
                max = contentItemHeight > max ? contentItemHeight : max;
            }
        }
        return max;
    }

    public final int getSelectionTop() {
        // Example: top padding 10, getMaxWheelHeight 20, item height 50 and selectItem 1 give a
        // band from 10 + 20 + 50 = 80 down to 10 + 20 + 100 = 130, the value getSelectionBottom
        // returns.
        return getTopPadding() + getMaxWheelHeight() + getMaxItemHeight() * selectItem;
    }

    public final int getSelectionBottom() {
        return getTopPadding() + getMaxWheelHeight() + getMaxItemHeight() * (selectItem + 1);
    }

    /**
     * Paints the highlight over the selected column only, matching its left edge and measured
     * width horizontally and the selection band vertically; nothing is drawn when no view is
     * selected.
     */
    public final void drawHighlight(Canvas canvas) {
        canvas.save();
        View selectedChild = getSelectedView();
        if (selectedChild == null) {
            return;
        }
        if (highlightDrawable != null) {
            highlightDrawable.setBounds(selectedChild.getLeft(), getSelectionTop(), selectedChild.getLeft() + selectedChild.getMeasuredWidth(), getSelectionBottom());
            highlightDrawable.draw(canvas);
        } else {
            // Used only when highlightDrawable has been set to null from outside: a 3 px white
            // outline of the same rectangle.
            canvas.drawRect(new Rect(selectedChild.getLeft(), getSelectionTop(), selectedChild.getLeft() + selectedChild.getMeasuredWidth(), getSelectionBottom()),
                    createPaint(Color.WHITE, Paint.Style.STROKE, 3));
        }
        canvas.restore();
    }

    public final void drawDividers(Canvas canvas) {
        horizontalDividerPaint.setStrokeWidth(horizontalDividerWidth);
        // One horizontal line across the full width, at the height where the selection geometry
        // starts.
        canvas.drawLine(0, getTopPadding() + getMaxWheelHeight(), getWidth(), getTopPadding() + getMaxWheelHeight(), horizontalDividerPaint);
        float startX;
        float startY;
        float endX;
        float endY;
        int childCount = itemsContainer.getChildCount();
        //相对于当前屏幕中第一个
        int relPos = selectedPosition - firstVisiblePosition;
        int j = 1;
        // Every vertical line is placed relative to the selected view, so this method expects a
        // selection to exist.
        View child = getSelectedView();
        verticalDividerPaint.setStrokeWidth(verticalDividerWidth);
        // Lines to the right of the selected column, at multiples of itemWidth from its left edge
        // starting at two widths; example: 5 children with relPos 1 runs i = 1 and 2, drawing at
        // left + 2 * itemWidth and left + 3 * itemWidth.
        for (int i = 1; i + relPos < childCount - 1; i++) {
            startX = child.getLeft() + (itemWidth * (i + 1));
            startY = getTopPadding();
            endX = startX;
            endY = startY + getHeight();
            canvas.drawLine(startX, startY, endX, endY, verticalDividerPaint);
        }
        // Lines to the left, one item width apart; example: relPos 3 draws at left - itemWidth and
        // left - 2 * itemWidth, then stops once relPos - j reaches 0.
        while (relPos - j > 0) {
            startX = child.getLeft() - (itemWidth * j);
            startY = getTopPadding();
            endX = startX;
            endY = startY + getHeight();
            canvas.drawLine(startX, startY, endX, endY, verticalDividerPaint);
            j++;
        }
    }

    /**
     * 绘制背景、选中高亮以及轮之间的分隔线
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edges are painted first so the highlight and dividers land on top of them.
        drawEdges(canvas);
        if (adapter != null && adapter.getCount() > 0) {
            // Each draw with items pulls focus onto the selected wheel, so key input goes to the
            // highlighted column.
            getSelectedView().requestFocusFromTouch();
            drawHighlight(canvas);
        }
        drawDividers(canvas);
    }

    @Override
    public void notifyItemSelectedChangeListeners(int oldPosition, int newPosition) {
        // Row selection changes go on to the preview listeners with the new position first.
        notifyScrollListeners(newPosition, oldPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a touch ends, every child's clicked-item marker is cleared with -1 and the child is
        // redrawn before the grid handles the event; every child is cast to WheelView, so the
        // container must hold only wheels.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < itemsContainer.getChildCount(); i++) {
                if (itemsContainer.getChildAt(i) != null) {
                    ((WheelView) itemsContainer.getChildAt(i)).setClickItem(-1);
                    (itemsContainer.getChildAt(i)).invalidate();
                }
            }
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelection(int position) {
        // Wraps the index into range: with 5 items, -1 becomes 4 and 5 becomes 0. The adapter must
        // be non-empty because the count is the divisor, and positions below minus the count stay
        // negative.
        position = (position + adapter.getCount()) % adapter.getCount();
        // All wheel adapters are deactivated first and only the newly selected one is reactivated,
        // so at most one column is active afterwards.
        resetWheelSelections();
        super.setSelection(position);
        if (getSelectedView() != null) {
            ((BaseWheelAdapter) ((WheelView) getSelectedView()).getWheelAdapter()).setActive(true);
        }
        invalidate();
    }

    @Override
    public View createItemView(final int position) {
        final WheelView wheelView = (WheelView) super.createItemView(position);
        // Every wheel gets the shared animation listener and the same styled row settings, so all
        // columns line up with one selection band.
        wheelView.setOnWheelAnimationUpdateView(wheelAnimationUpdater);
        wheelView.setSelectItem(selectItem);
        wheelView.setSelectCenter(selectCenter);
        wheelView.setVisibleItems(visibleItems);
        wheelView.setFocusable(true);
        wheelView.setFocusableInTouchMode(true);
        //选项数少于可见数量时去掉旋转循环
        if (visibleItems > wheelView.getViewAdapter().getItemsCount()) {
            // Example: visibleItems 4 with 3 items turns cycling off; with 4 or more items the
            // wheel keeps its own setting.
            wheelView.setCyclic(false);
        }
        // The captured position identifies the column; the selected item index is passed as the
        // first argument and the column position as the second.
        wheelView.addItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheel, int itemIndex) {
                notifySelectionChanged(itemIndex, position);
            }
        });
        wheelView.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
                // The adapter records the new value before the preview listeners hear of the
                // change, with the column position as the last argument.
                if (wheel.getViewAdapter() instanceof BaseWheelAdapter) {
                    ((BaseWheelAdapter) wheel.getViewAdapter()).setCurrentItem(newValue);
                }
                notifyScrollStateChanged(oldValue, newValue, position);
            }
        });
        return wheelView;
    }

    /**
     * 通知各选择监听器选中项的变化
     */
    public void notifySelectionChanged(int newOffset, int oldOffset) {
        for (SetViewItemSelectListener listener : selectionListeners) {
            listener.onItemSelected(this, newOffset, oldOffset);
        }
    }

    public void notifyScrollListeners(int newPosition, int oldPosition) {
        for (SetViewItemPreviewListener listener : scrollListeners) {
            listener.onPositionChanged(this, newPosition, oldPosition);
        }
    }

    public void notifyScrollStateChanged(int oldState, int newState, int offset) {
        for (SetViewItemPreviewListener listener : scrollListeners) {
            listener.onValueChanged(this, oldState, newState, offset);
        }
    }

    /**
     * Builds a fresh Paint on each call; drawHighlight uses it only for the outline fallback.
     */
    public final Paint createPaint(int color, Paint.Style style, int width) {
        Paint result = new Paint();
        result.setColor(color);
        result.setStyle(style);
        result.setStrokeWidth(width);
        return result;
    }

    /**
     * Sums the measured widths of the children, never returning less than the suggested minimum
     * width, which is also the result for an empty or null layout; the result is meaningful only
     * after measurement.
     */
    public final int measureChildrenWidth(LinearLayout linearLayout) {
        int width = 0;
        if (linearLayout == null || linearLayout.getChildCount() <= 0) {
            return getSuggestedMinimumWidth();
        }

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            width += linearLayout.getChildAt(i).getMeasuredWidth();
        }

        return Math.max(width, getSuggestedMinimumWidth());
    }

    /**
     * Sets every wheel's adapter inactive; setSelection calls it before activating the new
     * selection.
     */
    public final void resetWheelSelections() {
        if (itemsContainer == null || itemsContainer.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            if (itemsContainer.getChildAt(i) != null) {
                ((BaseWheelAdapter) ((WheelView) itemsContainer.getChildAt(i)).getWheelAdapter()).setActive(false);
            }
        }
    }

    /**
     * Paints three layers in order: the left edge drawable over the content below the top padding,
     * then the right edge drawable over the selection band, then the focus drawable over the
     * selected column's full height.
     */
    public final void drawEdges(Canvas canvas) {
        canvas.save();
        // Starting the bounds at minus getLeftOffset extends the layer to the left by the
        // centering offset.
        leftEdgeDrawable.setBounds(-getLeftOffset(), getTopPadding(), getContentWidth2(), getHeight());
        leftEdgeDrawable.draw(canvas);
        rightEdgeDrawable.setBounds(-getLeftOffset(), getSelectionTop(), getContentWidth2(), getSelectionBottom());
        rightEdgeDrawable.draw(canvas);
        View selectedChild = getSelectedView();
        if (selectedChild != null) {
            focusDrawable.setBounds(selectedChild.getLeft(), getTopPadding(), selectedChild.getLeft() + selectedChild.getMeasuredWidth(), getHeight());
            focusDrawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * A single instance shared by all wheels; each animation frame redraws the wheel that reported
     * it, and a null view is ignored.
     */
    public WheelAnimationUpdateListener wheelAnimationUpdater = new WheelAnimationUpdateListener() {

        @Override
        public void onAnimationUpdate(View wv) {
            if (wv != null) {
                wv.invalidate();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScreenStateChanged(int keyState) {

    }

    /**
     * Duplicates are kept, so a listener added twice is called twice.
     */
    public void addSelectionListener(SetViewItemSelectListener listener) {
        selectionListeners.add(listener);
    }

    public void addScrollListener(SetViewItemPreviewListener listener) {
        scrollListeners.add(listener);
    }
}
