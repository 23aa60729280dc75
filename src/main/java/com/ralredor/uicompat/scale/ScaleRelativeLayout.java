package com.ralredor.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.core.ScreenAdapter;

/** A RelativeLayout whose inflated children get their sizes, margins and padding scaled to the screen. */
public class ScaleRelativeLayout extends RelativeLayout {

    public ScaleRelativeLayout(Context context) {
        super(context);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
