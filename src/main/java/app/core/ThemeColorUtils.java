/*
 * Resolves colors from theme attributes. resolveColorStateList and resolveThemeColor both put the
 * attribute into the shared TEMP_ARRAY, read it through TintTypedArray, and recycle the array in a
 * finally block. resolveDisabledColor takes the list's disabled-state color when the attribute
 * resolves to a stateful list; otherwise it uses modulateColorAlpha to scale the plain theme
 * color's alpha by a float read from the theme. getTypedValue keeps one TypedValue per thread for
 * that float lookup.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public class ThemeColorUtils {
    public static final int[] CHECKED_STATE_SET;
    public static final int[] DISABLED_STATE_SET;
    public static final int[] EMPTY_STATE_SET;
    public static final int[] FOCUSED_STATE_SET;
    public static final int[] PRESSED_STATE_SET;
    // Shared single-attribute array reused for theme lookups
    public static final int[] TEMP_ARRAY;
    /**
     * One TypedValue per thread, created lazily by getTypedValue and then reused by each
     * resolveAttribute call.
     */
    public static final ThreadLocal<TypedValue> tlsTypedValue;
    
    static {
        tlsTypedValue = new ThreadLocal<TypedValue>();
        EMPTY_STATE_SET = new int[0];
        FOCUSED_STATE_SET = new int[] { 16842908 };
        PRESSED_STATE_SET = new int[] { 16842919 };
        CHECKED_STATE_SET = new int[] { 16842912 };
        // The negative entry matches states in which that attribute is absent, following the
        // ColorStateList state-set convention.
        DISABLED_STATE_SET = new int[] { -16842910 };
        TEMP_ARRAY = new int[1];
    }
    
    public static ColorStateList resolveColorStateList(final Context context, final int n) {
        ThemeColorUtils.TEMP_ARRAY[0] = n;
        final TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, null, ThemeColorUtils.TEMP_ARRAY);
        try {
            return attributes.getColorStateList(0);
        }
        finally {
            // Recycling in finally returns the typed array even when reading it throws.
            attributes.recycle();
        }
    }
    
    public static int resolveDisabledColor(final Context context, int colorForState) {
        final ColorStateList colorStateList = resolveColorStateList(context, colorForState);
        // A null or non-stateful list has no disabled entry, so the alpha fallback runs instead.
        if (colorStateList != null && colorStateList.isStateful()) {
            colorForState = colorStateList.getColorForState(ThemeColorUtils.DISABLED_STATE_SET, colorStateList.getDefaultColor());
        }
        else {
            // Fall back to the theme color dimmed by the theme's disabledAlpha
            final TypedValue typedValue = getTypedValue();
            context.getTheme().resolveAttribute(16842803, typedValue, true);
            colorForState = modulateColorAlpha(context, colorForState, typedValue.getFloat());
        }
        return colorForState;
    }
    
    public static int resolveThemeColor(final Context context, final int n) {
        ThemeColorUtils.TEMP_ARRAY[0] = n;
        final TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, null, ThemeColorUtils.TEMP_ARRAY);
        try {
            // Gives 0 when the theme does not define the attribute.
            return attributes.getColor(0, 0);
        }
        finally {
            attributes.recycle();
        }
    }
    
    public static TypedValue getTypedValue() {
        TypedValue value = ThemeColorUtils.tlsTypedValue.get();
        if (value == null) {
            value = new TypedValue();
            ThemeColorUtils.tlsTypedValue.set(value);
        }
        return value;
    }
    
    /**
     * Scales the theme color's own alpha by the factor, e.g. alpha 255 with factor 0.5 gives
     * round(127.5) = 128.
     */
    public static int modulateColorAlpha(final Context context, final int n, final float n2) {
        final int resolveThemeColor = resolveThemeColor(context, n);
        return ColorUtils.setAlphaComponent(resolveThemeColor, Math.round(n2 * Color.alpha(resolveThemeColor)));
    }
}
