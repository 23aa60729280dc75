/*
 * A horizontal scroll view that, once inflation has added its children and the superclass hook has
 * run, hands itself to the shared ScreenAdapter so that those child views are adapted.
 */
package com.ralredor.newlive.core.ui.widget.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.core.ScreenAdapter;

public class ScaleHorizontalScrollView extends HorizontalScrollView {

    public ScaleHorizontalScrollView(Context context) {
        super(context);
    }

    public ScaleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ScreenAdapter.getInstance().adaptChildren(this);
    }
}
