package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Right-side image material (type 2 and the default types).
 */
public class RightAdImageView extends RightAdView {

    public RightAdImageView(Context context, int layoutId, RelativeLayout container) {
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
