/*
 * Page transition that holds an incoming page one full width to the right with alpha percentage +
 * 1, and fades an outgoing page to 1 - percentage with translation and scale reset; reset does
 * nothing.
 */
package app.ui;

import android.view.View;

public class SlideTransformer extends PageTransformer {
    @Override
    public void onSlideIn(View view, float percentage) {
        ViewAnimUtils.setTranslationX(view, (float) view.getWidth());
        ViewAnimUtils.setAlpha(view, percentage + 1.0F);
    }

    @Override
    public void onSlideOut(View view, float percentage) {
        ViewAnimUtils.setTranslationX(view, 0.0F);
        ViewAnimUtils.setAlpha(view, 1.0F - percentage);
        ViewAnimUtils.setScale(view, 1.0F);
    }

    @Override
    public void onReset(View view, float percentage) {
    }
}
