package com.ralredor.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.core.ScreenAdapter;

/** A ScrollView whose inflated children get their sizes, margins and padding scaled to the screen. */
public class ScaleScrollView extends ScrollView {

    public ScaleScrollView(Context context) {
        super(context);
    }

    public ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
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
