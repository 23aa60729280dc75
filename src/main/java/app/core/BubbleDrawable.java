/*
 * Draws a speech-bubble background: a rounded rectangle that fills the bounds below a strip
 * arrowHeight tall, plus a triangular arrow in that strip that points up. One paint fills both
 * shapes, either with a solid color or with a linear gradient. Callers set padding, corner radius
 * and arrow size before the bounds are applied, because onBoundsChange sizes the content rect from
 * arrowHeight. On each draw, updateShader refreshes the gradient, then the body is painted, then
 * the arrow whenever getArrowX gives a position.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {
    /**
     * Shared by the body and the arrow, so color, alpha, color filter and shader always apply to
     * both shapes alike.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int width;
    public int height;

    public int startColor;
    public int endColor;

    /**
     * Gradient direction for updateShader: 0 is left to right and 1 is top to bottom. The default
     * -1 skips the gradient, so the paint's own color is used.
     */
    public int orientation = -1;

    public final RectF contentRect = new RectF();

    public final Path arrowPath = new Path();

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public int cornerRadius;
    public int arrowWidth;
    public int arrowHeight;
    public int arrowAlign = 1;

    @Override
    public void draw(Canvas canvas) {
        // The gradient is rebuilt on every draw, so it always follows the latest width and height.
        updateShader();
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);
        if (buildArrowPath()) {
            canvas.drawPath(arrowPath, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // A null filter clears any earlier filter.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        int alpha = getAlpha();
        if (alpha == 255) {
            return PixelFormat.TRANSLUCENT;
        } else if (alpha == 0) {
            return PixelFormat.TRANSPARENT;
        }//end if
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The arrow height is added to the top padding, so content placed inside the bubble starts
        // below the arrow strip.
        padding.set(paddingLeft, paddingTop + arrowHeight, paddingRight, paddingBottom);
        return true;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight,
                           int paddingBottom, int cornerRadius) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.cornerRadius = cornerRadius;
    }


    /**
     * 指定箭头的宽高以及位置
     *
     * @param arrowWidth  箭头底边宽度
     * @param arrowHeight 箭头高度
     * @param arrowAlign  箭头位置
     */
    public void setArrow(int arrowWidth, int arrowHeight, int arrowAlign) {
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.arrowAlign = arrowAlign;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // This reads arrowHeight, so setArrow must come before the bounds are set. For example,
        // bounds 100 high with arrowHeight 10 give height 90 and a content rect from 10 to 100.
        width = bounds.width();
        height = bounds.height() - arrowHeight;
        contentRect.left = 0;
        contentRect.top = arrowHeight;
        contentRect.right = width;
        contentRect.bottom = height + arrowHeight;
        super.onBoundsChange(bounds);
    }

    public final void updateShader() {
        if (orientation < 0) return;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        LinearGradient gradient;
        switch (orientation) {
            case 0:
                // Runs across the full width, from x 0 to width, at y 0.
                gradient = new LinearGradient(0, 0, width, 0, startColor, endColor, tileMode);
                break;
            case 1:
                // Spans the whole bounds height, arrow strip included: with height 90 and
                // arrowHeight 10 it runs from y 0 to y 100.
                gradient = new LinearGradient(0, 0, 0, height + arrowHeight, startColor, endColor, tileMode);
                break;
            default:
                gradient = null;
                break;
        }//end switch
        // For orientation values other than 0 and 1, the paint keeps whatever shader it already
        // had.
        if (gradient != null) {
            paint.setShader(gradient);
        }//end if
    }

    public final boolean buildArrowPath() {
        final int arrowX = getArrowX();
        // An arrowAlign outside 0 to 2 leaves arrowX at -1, so no arrow is drawn.
        if (arrowX == -1) {
            return false;
        }
        arrowPath.reset();
        arrowPath.setFillType(Path.FillType.EVEN_ODD);
        // The base runs along the top edge of the content rect, and the apex sits at y 0. With
        // arrowX 40, arrowWidth 20 and arrowHeight 10, the base goes from (40,10) to (60,10) and
        // the apex is at (50,0).
        arrowPath.moveTo(arrowX, arrowHeight);
        arrowPath.rLineTo(arrowWidth, 0.0F);
        arrowPath.rLineTo(-(arrowWidth / 2.0F), -arrowHeight);
        arrowPath.close();
        return true;
    }

    public final int getArrowX() {
        int arrowX = -1;
        // arrowAlign: 0 靠左, 1 居中, 2 靠右
        switch (arrowAlign) {
            case 0:
                // Inset by the effective corner radius, so the arrow starts where the rounded
                // corner ends.
                arrowX = getMaxRadius();
                break;
            case 1:
                // Centers the base. For example, width 200 and arrowWidth 20 give 100 - 10 = 90.
                arrowX = (int) (width / 2.0F - arrowWidth / 2.0F);
                break;
            case 2:
                // Mirrors the left case. Width 200, radius 16 and arrowWidth 20 give 200 - 16 - 20
                // = 164.
                arrowX = width - getMaxRadius() - arrowWidth;
                break;
        }
        return arrowX;
    }

    public final int getMaxRadius() {
        // Caps the radius at half the width and half the body height, which excludes the arrow
        // strip. Width 200, height 20 and cornerRadius 16 give min(100, 10, 16) = 10.
        return (int) Math.min(Math.min(width / 2.0F, height / 2.0F), cornerRadius);
    }
}
