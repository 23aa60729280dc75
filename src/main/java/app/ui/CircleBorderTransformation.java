/*
 * Glide bitmap transformation that crops the centre of an image to a square, paints it as a circle
 * and strokes a coloured ring just inside the circle's edge. The ring width is fixed in pixels at
 * construction. equals, hashCode and the disk cache key depend on that width, so Glide can keep
 * separate cached results for each width.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {
    public float borderWidth;

    public Paint borderPaint;

    public CircleBorderTransformation(Context context, int borderDp, int borderColor) {
        super();
        // Converts dp to pixels with the system display density: a density of 2.0 and a borderDp
        // of 3 give 6.0 px.
        borderWidth = Resources.getSystem().getDisplayMetrics().density * borderDp;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The output size comes from the source's shorter edge, whatever outWidth and outHeight
        // say.
        return createCircle(pool, bitmap);
    }

    public final Bitmap createCircle(BitmapPool pool, Bitmap original) {
        if (original == null) {
            return null;
        }
        // Side of the square: the shorter edge minus half the border, truncated. A 200x300 image
        // with a 6 px border gives 197, cropped from x=1, y=51.
        int min = (int)(Math.min(original.getWidth(), original.getHeight()) - borderWidth / 2);
        // 从中心裁出正方形
        Bitmap source = Bitmap.createBitmap(original, (original.getWidth() - min) / 2, (original.getHeight() - min) / 2, min, min);
        // 优先复用缓存池中的位图
        Bitmap result = pool.get(min, min, Bitmap.Config.ARGB_8888);
        if(result == null) {
            result = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // r is half the side, 98.5 in that example; the circle fills the square, and the clamped
        // shader paints the cropped image inside it.
        float r = min / 2f;
        canvas.drawCircle(r, r, r, paint);
        // 画边框
        if (borderPaint != null) {
            // Shrinking the radius by half the stroke width keeps the whole ring inside the
            // circle: a 6 px stroke at radius 95.5 covers 92.5 to 98.5.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleBorderTransformation) {
            CircleBorderTransformation other = (CircleBorderTransformation) o;
            return other.borderWidth == borderWidth && other.version == version;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 26538099 + (int) borderWidth * 10;
    }

    @Override
    public String toString() {
        return "RoundedTransformation(borderWidthus=" + borderWidth + ")";
    }

    public int version = 0;

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("jp.wasabeef.glide.transformations.GlideCircleWithBorder.1" + borderWidth).getBytes(Key.CHARSET));
    }
}
