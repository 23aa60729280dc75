/*
 * Caches a layout scale factor and the screen density from the display metrics, and checks whether
 * a context or activity can still be used. getScale and getDensityDpi compute lazily through
 * updateScreenInfo on their first call, with -1 marking a value that has not been computed yet.
 * Both cached values are static and shared, and they change only when updateScreenInfo runs again.
 */
package com.ralrebex.sdk.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 上下文工具类
 *
 */
public final class ScreenUtil {
    public static float scale = -1f;
    public static int densityDpi = -1;

    public static final String TAG = "ContextUtil";

    public static boolean isActivityAlive(final Activity activity) {
        if (activity == null) {
            return false;
        }

        // Activity.isDestroyed exists only from API 17 onward, so older releases check the
        // finishing state alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        } else {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
    }

    public static float getScale(Context context) {
        // Only a positive cached scale counts as computed. A display that reports zero size would
        // yield 0 and be recomputed on every call.
        if (scale > 0) {
            return scale;
        }

        updateScreenInfo(context);

        return scale;
    }

    public static void updateScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        LogUtils.d(TAG, "screenWidth = " + screenWidth + ", " +
                "screenHeight = " + screenHeight + ", " +
                "density = " + dm.density + ", " +
                "density dpi = " + dm.densityDpi + ", " +
                "scale density = " + dm.scaledDensity);

        // Two specific reported sizes are replaced before scaling, so a 1008x672 display is scaled
        // as 1080x720.
        if (screenHeight == 672){
            screenHeight = 720;
        }
        if (screenWidth == 1008){
            screenWidth = 1080;
        }
        LogUtils.d(TAG, "screenWidth = " + screenWidth + ", " +
                "screenHeight = " + screenHeight);

        // Takes the smaller of the width and height ratios against a 1920x1080 reference, so
        // scaled content fits in both directions. For example, 1280x720 gives about 0.667, and
        // 1920x1200 gives min(1.0, 1.11) = 1.0.
        scale = Math.min(screenWidth * 1.0f / 1920, screenHeight * 1.0f / 1080);
        densityDpi = dm.densityDpi;
        LogUtils.d(TAG, "getScale, scale = " + scale + ", densityDpi = " + densityDpi);
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        // The application context always counts as alive. Any other context that is not an
        // Activity passes null to isActivityAlive and yields false.
        if (context.equals(context.getApplicationContext())) {
            return true;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        return isActivityAlive(activity);
    }

    public static int getDensityDpi(Context context) {
        if (densityDpi > 0) {
            return densityDpi;
        }
        updateScreenInfo(context);
        return densityDpi;
    }
}
