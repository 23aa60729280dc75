package com.ralredor.tvcore.ad.right;

import android.content.Context;
import android.widget.RelativeLayout;

import app.core.RightAdView;

/**
 * Right-side material of type 3 (a pay offer); a right press opens its jump as a pay jump.
 */
public class RightPayView extends RightAdView {

    public RightPayView(Context context, int layoutId, RelativeLayout container) {
        super(context, layoutId, container);
    }

    @Override
    protected void setupViews() {
        contentView.setOnKeyListener(this);
    }

    @Override
    protected void onBeforeShow() {
    }

    @Override
    protected void prepareContent() {
    }

    @Override
    protected void onContentAdded() {
    }

    @Override
    public void toggleExpanded() {
    }
}
