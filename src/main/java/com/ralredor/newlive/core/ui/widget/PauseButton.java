/*
 * Draws a filled right-pointing triangle, a third of the view's width and height, centred
 * vertically and placed right of horizontal centre. Its colour comes from a color state list
 * looked up against the view's current drawable state on every draw.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvonex.run.R;

public class PauseButton extends View {

    /**
     * Loaded once per instance as a field initializer, which runs after the View superconstructor,
     * so resources are already available.
     */
    public ColorStateList pauseColors = getResources().getColorStateList(R.color.selector_bg_triangle_pause);

    public PauseButton(Context context) {
        this(context, null);
    }

    public PauseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        final int tW = w / 3;
        final int tH = h / 3;
        // Integer division happens before the multiply: for w = 300, tW = 100 and (300 - 100) / 10
        // * 6 = 120, leaving 80 px to the right of the triangle.
        final int tLeft = (w - tW) / 10 * 6;
        final int tTop = (h - tH) / 2;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White is used when no state in the list matches the current drawable state.
        paint.setColor(pauseColors.getColorForState(getDrawableState(), Color.WHITE));
        // Right-pointing triangle, a third of the view in each direction
        final Path path = new Path();
        path.moveTo(tLeft, tTop);
        // The tip sits at h / 2 rather than tTop + tH / 2, so odd heights can differ by a pixel
        // from the base's midpoint.
        path.lineTo(tLeft + tW, h / 2);
        path.lineTo(tLeft, tTop + tH);
        path.close();
        canvas.drawPath(path, paint);
    }
}
