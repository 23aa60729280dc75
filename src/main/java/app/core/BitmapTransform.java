/*
 * Adapts a bitmap-only transformation to Glide's resource-based Transformation contract.
 * Subclasses implement transformBitmap, while transform unwraps the incoming resource, resolves
 * original-size dimensions, calls transformBitmap with Glide's shared bitmap pool and wraps a new
 * result in a pooled resource. Before any of that, transform lets a PatchProxy redirect supply the
 * whole result instead.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BitmapTransform implements Transformation<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Implemented by subclasses; it receives the application context, the shared bitmap pool and
     * concrete sizes, never Integer.MIN_VALUE, and may return the input bitmap itself to mean the
     * image is unchanged.
     */
    public abstract Bitmap transformBitmap(Context context, BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> toTransform, int outWidth, int outHeight) {
        Object[] objArr = {context, toTransform, Integer.valueOf(outWidth), Integer.valueOf(outHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When an installed redirect reports isSupported, its result replaces the entire method
        // body and no bitmap work runs.
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5884, new Class[]{Context.class, Resource.class, Integer.TYPE, Integer.TYPE}, Resource.class);
        if (result.isSupported) {
            return (Resource) result.result;
        } else if (Util.isValidDimensions(outWidth, outHeight)) {
            BitmapPool pool = Glide.get(context).getBitmapPool();
            Bitmap toTransform2 = toTransform.get();
            // Target.SIZE_ORIGINAL keeps the source bitmap's dimension
            if (outWidth == Integer.MIN_VALUE) {
                outWidth = toTransform2.getWidth();
            }
            if (outHeight == Integer.MIN_VALUE) {
                outHeight = toTransform2.getHeight();
            }
            Bitmap transformed = transformBitmap(context.getApplicationContext(), pool, toTransform2, outWidth, outHeight);
            // An unchanged bitmap returns the caller's own resource so the same bitmap is not
            // wrapped twice; a new bitmap is wrapped with the pool so it can go back to that pool
            // when its resource is released.
            return !toTransform2.equals(transformed) ? BitmapResource.obtain(transformed, pool) : toTransform;
        } else {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
    }
}
