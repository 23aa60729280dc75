package com.ralredor.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.ScreenAdapter;

/** A FrameLayout whose inflated children get their sizes, margins and padding scaled to the screen. */
public class ScaleFrameLayout extends FrameLayout {

    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
