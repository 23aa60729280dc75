/*
 * Bitmap drawable whose outline is a rounded rectangle over the inherited outlineRect with the
 * base corner radius, placed by the platform Gravity.apply with a layout direction of 0.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

public class RoundRectBitmapDrawable extends BaseBitmapDrawable {
    public RoundRectBitmapDrawable(Resources res, Bitmap banner) {
        super(res, banner);
    }

    @Override
    public void getOutline(Outline outline) {
        updateOutlineRect();
        outline.setRoundRect(outlineRect, getCornerRadius());
    }

    @Override
    public void applyGravity(int gravity, int w, int h, Rect container, Rect dest) {
        Gravity.apply(gravity, w, h, container, dest, 0);
    }
}
