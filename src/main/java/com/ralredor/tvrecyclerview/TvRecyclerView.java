// TvRecyclerView, a RecyclerView for TV remotes (the app's own package com.ralredor.tvrecyclerview, missing from the tree;
// written from its callers). It keeps what the app uses: a selected (focused) position, a scale for the focused item,
// click and focus reports per item, and a report when focus would leave the list (direction 0 left, 1 up, 2 right,
// 3 down), which the listener may consume to keep focus where it is.
package com.ralredor.tvrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {

    public interface OnItemStateListener {
        void onItemViewClick(View itemView, int position);

        void onItemViewFocusChanged(boolean hasFocus, View itemView, int position);
    }

    public interface OnOverstepBorderListener {
        boolean onOverstepBorder(View focused, RecyclerView.ViewHolder vh, int direction);
    }

    public OnItemStateListener itemStateListener;
    public OnOverstepBorderListener overstepBorderListener;
    public float selectedScale = 1.0f;
    public int selectedPosition = 0;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setFocusable(true);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemStateListener != null) {
                            itemStateListener.onItemViewClick(v, getChildAdapterPosition(v));
                        }
                    }
                });
                view.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        int position = getChildAdapterPosition(v);
                        if (hasFocus) {
                            selectedPosition = position;
                        }
                        float scale = hasFocus ? selectedScale : 1.0f;
                        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
                        if (itemStateListener != null) {
                            itemStateListener.onItemViewFocusChanged(hasFocus, v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
                view.setOnFocusChangeListener(null);
            }
        });
    }

    public void setOnItemStateListener(OnItemStateListener listener) {
        this.itemStateListener = listener;
    }

    public void setOverstepBorderListener(OnOverstepBorderListener listener) {
        this.overstepBorderListener = listener;
    }

    public void setSelectedScale(float scale) {
        this.selectedScale = scale;
    }

    /** Room around the items, so that a scaled item is not clipped. */
    public void setSelectPadding(int left, int top, int right, int bottom) {
        setClipToPadding(false);
        setClipChildren(false);
        setPadding(left, top, right, bottom);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getVisibleCount() {
        return getChildCount();
    }

    /** Selects the item at a position: scrolls to it and gives it focus once it is laid out. */
    public void setItemSelected(final int position) {
        selectedPosition = position;
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (overstepBorderListener != null && (next == null || !isDescendant(next))) {
            int side = direction == FOCUS_LEFT ? 0 : direction == FOCUS_UP ? 1 : direction == FOCUS_RIGHT ? 2 : 3;
            if (overstepBorderListener.onOverstepBorder(focused, findContainingViewHolder(focused), side)) {
                return focused;
            }
        }
        return next;
    }

    public final boolean isDescendant(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    /** The focused item is drawn last, so its scaled view lies over its neighbours. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focused = getFocusedChild();
        int index = focused == null ? -1 : indexOfChild(focused);
        if (index < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return index;
        }
        return drawingPosition < index ? drawingPosition : drawingPosition + 1;
    }
}
