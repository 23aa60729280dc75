/*
 * Wraps an existing Resources object, copying its assets, display metrics and configuration, so
 * drawable lookups go through DrawableLoader while the weakly held Context is alive and fall back
 * to the base lookup once it has been collected.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.ref.WeakReference;

public class CompatResources extends Resources {

    public static boolean sCompatEnabled = false;

    public final WeakReference<Context> contextRef;

    public CompatResources(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        contextRef = new WeakReference<>(context);
    }

    public static boolean isCompatEnabled() {
        return sCompatEnabled;
    }

    public static boolean needsCompat() {
        // True only when the static switch is on and the device runs API level 20 or lower; on API
        // 21 it returns false even with the switch on.
        return isCompatEnabled() && Build.VERSION.SDK_INT <= 20;
    }

    @Override
    public Drawable getDrawable(int id) {
        Context context = contextRef.get();
        if (context != null) {
            return DrawableLoader.getInstance().loadDrawable(context, this, id);
        } else {
            return getDrawableSuper(id);
        }
    }

    public final Drawable getDrawableSuper(int id) {
        return super.getDrawable(id);
    }
}
