/*
 * A vertical scroll view that passes each scroll position change to one optional listener. The
 * listener gets the new and old offsets in the same order as onScrollChanged.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralredor.uicompat.scale.ScaleScrollView;

public class VerticalListenerScrollView  extends ScaleScrollView {

    public OnScrollChangedListener scrollListener;

    public VerticalListenerScrollView(Context context) {
        super(context);
    }

    public VerticalListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollChangedListener {
        void onScrolled(int x, int y, int ox, int oy);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the superclass handles the change. Setting it to null stops the
        // notifications.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
