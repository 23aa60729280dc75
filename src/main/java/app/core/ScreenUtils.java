/*
 * Static helpers that read the screen size in pixels, compare an x coordinate with fixed fractions
 * of the screen width, and convert dp and sp values to pixels. Before running its body, each
 * method passes its arguments to PatchProxy.proxy together with the shared changeQuickRedirect.
 * When the returned result is supported, that result is unboxed and returned in place of the
 * body's result. The width comparisons call getScreenWidth, so any replacement result for that
 * method also affects them.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenUtils {
    /**
     * Shared by every method here and handed to each PatchProxy.proxy call, which decides from it
     * whether a replacement result applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8886, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses the display metrics of the given context's resources. The dp and sp converters
        // below use the system resources instead.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8887, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isAboveHalfWidth(Context context, float x) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(x)}, null, changeQuickRedirect, true, 8888, new Class[]{Context.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The half width is computed in integer arithmetic before the float comparison. A width of
        // 1081 gives 540, so x = 540.5 counts as above half.
        return x > ((float) ((getScreenWidth(context) * 1) / 2));
    }

    public static boolean isBelowHalfWidth(Context context, float x) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(x)}, null, changeQuickRedirect, true, 8889, new Class[]{Context.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The threshold is the same truncated half width, so on a 1081-pixel screen x = 540 is
        // neither above nor below half.
        return x < ((float) ((getScreenWidth(context) * 1) / 2));
    }

    public static boolean isAboveTwoThirdsWidth(Context context, float x) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(x)}, null, changeQuickRedirect, true, 8890, new Class[]{Context.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The multiplication happens before the division and both are integer operations. A width
        // of 1000 gives 2000 / 3 = 666, so x = 666.5 returns true.
        return x > ((float) ((getScreenWidth(context) * 2) / 3));
    }

    /**
     * Needs no context because it reads Resources.getSystem(). The result reflects the system
     * display metrics rather than any per-context configuration.
     */
    public static float dpToPx(float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 8891, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // At density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Reads the system metrics the same way dpToPx does.
     */
    public static float spToPx(float sp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(sp)}, null, changeQuickRedirect, true, 8892, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // COMPLEX_UNIT_SP also applies the system font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
