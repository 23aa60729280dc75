/*
 * Loads the digit typeface by creating a new Typeface from the num.ttf asset on every call, with
 * no caching.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 加载数字字体
 */
public class NumberFontLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Typeface loadNumberTypeface(Context context) {
        // If an installed patch supports this static method, PatchProxy returns the patch's
        // Typeface instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8966, new Class[]{Context.class}, Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        return Typeface.createFromAsset(context.getAssets(), "num.ttf");
    }
}
