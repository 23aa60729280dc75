/*
 * Image span that draws its drawable through a weakly held cache and refetches it from getDrawable
 * when the reference is empty or cleared. draw shifts the image vertically according to the span's
 * alignment mode.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 弱引用的imageSpan
 *
 */

public class WeakImageSpan extends ImageSpan {

    /**
     * Null until the first draw.
     */
    public WeakReference<Drawable> drawableRef;

    public WeakImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        Drawable b = getCachedDrawable();
        // Save and restore keep the translate from shifting the text drawn after the span.
        canvas.save();

        int transY;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // 基线对齐
            transY = bottom - b.getBounds().bottom - paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {// bottom对齐
            transY = bottom - b.getBounds().bottom;
        } else {// 居中--对齐基准线,让图片中心对其文本框的中心
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint of ascent and descent, minus half the image height (bounds.bottom),
            // centres the image on the text; for example, with y=40, ascent=-30, descent=8 and
            // bottom=20, this gives 29-10=19.
            transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public final Drawable getCachedDrawable() {
        Drawable drawable = drawableRef != null ? drawableRef.get() : null;
        if (null == drawable) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }
}
