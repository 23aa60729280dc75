package com.ralredor.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.ScreenAdapter;

/** A LinearLayout whose inflated children get their sizes, margins and padding scaled to the screen. */
public class ScaleLinearLayout extends LinearLayout {

    public ScaleLinearLayout(Context context) {
        super(context);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (ScreenAdapter.instance != null) {
            ScreenAdapter.getInstance().adaptChildren(this);
        }
    }
}
