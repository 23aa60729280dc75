/*
 * A ScaleButton whose compound-drawable padding is read from the IconButton styleable at
 * construction. The padding is passed through ScreenAdapter's height scaling before it is applied.
 * Each constructor calls loadIconAttributes, which reads attribute index 0 (default 0) and hands
 * it to setIconPadding.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ralredor.newlive.R;
import com.ralredor.uicompat.scale.ScaleButton;

import app.core.ScreenAdapter;

public class ScaleDrawablePaddingButton extends ScaleButton {

    public ScaleDrawablePaddingButton(Context context) {
        super(context);
        loadIconAttributes(null);
    }

    public ScaleDrawablePaddingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIconAttributes(attrs);
    }

    public ScaleDrawablePaddingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadIconAttributes(attrs);
    }

    public void loadIconAttributes(AttributeSet attrs) {
        // A null attrs, as from the one-argument constructor, leaves every attribute at its
        // default, so the padding becomes 0.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton);
        setIconPadding(attributes.getDimensionPixelSize(0, 0));
        attributes.recycle();
    }

    public void setIconPadding(int padding) {
        // The value is scaled by screen height, not width. requestLayout makes the changed
        // drawable spacing take effect in measurement.
        setCompoundDrawablePadding(ScreenAdapter.getInstance().scaleHeight(padding));
        requestLayout();
    }
}
