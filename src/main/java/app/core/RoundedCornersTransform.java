package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of the image with radius (px), inset by
 * margin (px) on every side.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "app.core.RoundedCornersTransform";

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private final float radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransform(float radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);
        result.eraseColor(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        boolean tl = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.LEFT || cornerType == CornerType.TOP_LEFT;
        boolean tr = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.RIGHT || cornerType == CornerType.TOP_RIGHT;
        boolean bl = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT || cornerType == CornerType.BOTTOM_LEFT;
        boolean br = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT || cornerType == CornerType.BOTTOM_RIGHT;
        float[] radii = {
                tl ? radius : 0, tl ? radius : 0, tr ? radius : 0, tr ? radius : 0,
                br ? radius : 0, br ? radius : 0, bl ? radius : 0, bl ? radius : 0,
        };
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + (int) (radius * 1000) * 31 + margin * 17 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
