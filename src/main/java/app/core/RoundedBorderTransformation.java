/*
 * Glide bitmap transformation that crops the centered square of an image into a circle and strokes
 * a colored ring along its edge. transformBitmap delegates to cropCircle, which draws into a
 * pooled bitmap when one is available. equals, hashCode and updateDiskCacheKey build the
 * transformation's identity from its border settings, which decide cache hits. Most methods first
 * ask PatchProxy for a patched result and return it when supported.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class RoundedBorderTransformation extends BitmapTransform{
    public static ChangeQuickRedirect changeQuickRedirect;
    public int size;
    public float borderWidth;
    public Paint borderPaint;
    public RoundedBorderTransformation(final Context context, final int borderWidth, final int borderColor) {
        // The width argument is taken in dp and converted with the system density, so 2 at density
        // 2.0 gives a 4.0 px border.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        // 初始化边框画笔
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        // A stroke is centered on its path, which is why cropCircle shrinks the border radius by
        // half the width.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedBorderTransformation) {
            final RoundedBorderTransformation other = (RoundedBorderTransformation) o;
            if (other.borderWidth == borderWidth && other.size == size
                    && other.borderPaint.getColor() == borderPaint.getColor()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5898, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Only the width feeds the hash, which stays consistent with equals because equal
        // instances share it. The float is cast before multiplying, so 4.0 and 4.5 both give
        // 26538099 + 40.
        return 26538099 + (int) borderWidth * 10;
    }

    @Override
    public Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pool, bitmap, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 5895, new Class[]{Context.class, BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The requested output size is not used; the result's size follows the source.
        return cropCircle(pool, bitmap);
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5897, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : "RoundedTransformation(borderWidthus=" + borderWidth + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (!PatchProxy.proxy(new Object[]{messageDigest}, this, changeQuickRedirect, false, 5899, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            // The key combines a fixed prefix with border width and color, so changing either
            // yields a separate disk-cache entry.
            messageDigest.update(("jp.wasabeef.glide.transformations.GlideCircleWithBorder.1" + borderWidth + borderPaint.getColor()).getBytes(Key.CHARSET));
        }
    }

    // 圆形裁剪
    public final Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, source}, this, changeQuickRedirect, false, 5896, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (source == null) {
            return null;
        } else {
            // The square side is the shorter edge minus half the border, truncated: a 200x150
            // source with a 4 px border gives 148, and x = 26, y = 1 center the square.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pooled bitmap of matching size and config is reused when available; otherwise a
            // new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader maps the cropped square onto the output at the same coordinates, so the
            // filled circle of radius r at (r, r) shows the square's center.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            //绘制圆形
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            //绘制边框，半径减半个边框粗细
            if (borderPaint != null) {
                // With r = 74 and a 4 px border, the ring is drawn at radius 72 and spans 70 to
                // 74, so it ends at the circle's edge instead of being clipped.
                canvas.drawCircle(r , r , r - borderWidth / 2, borderPaint);
            }

            return result;
        }
    }
}
