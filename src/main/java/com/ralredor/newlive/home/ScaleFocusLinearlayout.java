/*
 * A LinearLayout that hands the drawing order of its children to a FocusScaler, so one chosen
 * child can be drawn above its siblings.
 */
package com.ralredor.newlive.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.FocusScaler;

public class ScaleFocusLinearlayout extends LinearLayout {

    public FocusScaler focusScaler;

    public ScaleFocusLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, getChildDrawingOrder is never consulted and the scaler's order has no
        // effect.
        setChildrenDrawingOrderEnabled(true);
        focusScaler = new FocusScaler(this);
    }

    @Override
    public void bringChildToFront(View child) {
        // Does not call super, so the child is not moved within the child list. The scaler handles
        // it instead.
        this.focusScaler.bringToFront(this, child);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int index) {
        return this.focusScaler.drawingOrder(childCount, index);
    }
}
