package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Right-side material of type 1 (login / interaction).
 */
public class RightAdInteractionView extends RightAdView {

    public RightAdInteractionView(Context context, int layoutId, RelativeLayout container) {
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
