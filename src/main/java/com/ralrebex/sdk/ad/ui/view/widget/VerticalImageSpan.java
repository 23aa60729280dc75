/*
 * Draws an ImageSpan's bitmap aligned within the text line, adding a middle alignment to the base
 * class's bottom and baseline ones. draw translates the canvas to the span's x and a computed y,
 * draws the drawable, and then restores the canvas.
 */
package com.ralrebex.sdk.ad.ui.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.ralrebex.sdk.common.utils.LogUtils;

public class VerticalImageSpan extends ImageSpan {
    /**
     * The value 2 differs from ImageSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1), so draw can
     * tell the three alignments apart.
     */
    public static final int ALIGN_MIDDLE = 0x2;

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        // With no alignment given, this defaults to 0, which is the base class's bottom alignment.
        this(context, bitmap, 0);
    }

    public VerticalImageSpan(Context context, Bitmap bitmap,
                             int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        // Saving the canvas before translating lets restore undo the shift, so the rest of the
        // text draws at its own position.
        canvas.save();
        LogUtils.d("CustomImageSpan", "x = " + x + ", y = " + y + ", top = " + top + ", bottom = " + bottom);
        // Bottom alignment puts the drawable's bottom on the line bottom. For example, a line
        // bottom of 40 and a drawable height of 20 give transY 20.
        int transY = bottom - drawable.getBounds().bottom;
        int drawableBottom = drawable.getBounds().bottom;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        LogUtils.d("CustomImageSpan", "ascent = " + fm.ascent + ", descent = " + fm.descent + ", drawableBottom = " + drawableBottom);

        // Baseline alignment lifts the image by the descent. Middle alignment centres it between
        // y+ascent and y+descent: with y 30, ascent -22, descent 6 and a drawable height of 20,
        // transY is (6+30+30-22)/2 - 10 = 12, so the image spans 12 to 32 around the centre at 22.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_MIDDLE) {
            // center the drawable on the text line
            transY = (fm.descent + y + y + fm.ascent) / 2
                    - drawableBottom / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
