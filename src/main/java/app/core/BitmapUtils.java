/*
 * Decodes an image file at a reduced sample size so that it roughly fits the screen instead of
 * allocating a full-size bitmap. A Robust patch proxy is consulted first. Otherwise the image
 * bounds are read, a sample factor is derived from the screen size, and the pixels are decoded
 * with that factor.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BitmapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Decode bitmap from file, sampled down to the screen size, with config {@link android.graphics.Bitmap.Config#ARGB_8888}.
     * Used to avoids out of memory exceptions.
     */
    public static Bitmap decodeSampledBitmap(Context context, String pathName) {
        // When the patch proxy reports the call as supported, its result is returned and the
        // decoding below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, pathName}, null/**this*/, changeQuickRedirect, true, 8691, new Class[]{Context.class, String.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }

        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // only decode the size info
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(pathName, options);

        int height2 = options.outHeight;
        int width2 = options.outWidth;

        int inSampleSize = 1;
        if (height2 > height || width2 > width) {
            // Takes the smaller of the two rounded ratios. For example, a 3000x4000 image on a
            // 1080x1920 screen gives min(round(4000/1920 = 2.08) = 2, round(3000/1080 = 2.78) = 3)
            // = 2.
            inSampleSize = Math.min(Math.round((float)height2 / (float)height),
                    Math.round((float)width2 / (float)width));
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        // Stays null if the file cannot be decoded or if decoding runs out of memory.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError ignored) {
        }
        return bitmap;
    }

}
