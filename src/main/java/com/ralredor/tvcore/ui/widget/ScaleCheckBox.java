/*
 * A CheckBox whose text size is always passed through ScreenAdapter.toPixels before it is applied.
 * Each constructor reapplies the size the CheckBox already has, so the size from attributes is
 * scaled once at creation. The one-argument setter forwards to the two-argument one with the pixel
 * unit.
 */
package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.ScreenAdapter;

public class ScaleCheckBox extends CheckBox {
    /**
     * Passed to every PatchProxy.proxy call; when the result reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScaleCheckBox(Context context) {
        super(context);
        // getTextSize returns pixels, and each setTextSize call scales the value it is given, so
        // this line scales the inherited size exactly once.
        setTextSize(getTextSize());
    }

    @Override
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 8508, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the pixel unit because the value here is a pixel size, not the scaled-pixel unit
        // that CheckBox's one-argument setter normally assumes.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    // The given size is scaled to the current screen before it is applied, whatever the unit.
    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 8509, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls super so that the scaled value does not run back through this override and get
        // scaled again.
        super.setTextSize(unit, ScreenAdapter.getInstance().toPixels(size));
    }

    public ScaleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(getTextSize());
    }

    public ScaleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(getTextSize());
    }
}
