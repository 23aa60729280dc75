/*
 * A row of single-character cells for entering a fixed-length code. All constructors chain to the
 * three-argument one. It reads the cell count, cell size, divider, text size and colour, inflates
 * a layout, and fills its container with that many TextViews. appendText fills the first empty
 * cell, delete clears the last filled one, clear empties them all, and getCode joins the cell
 * texts. Every method works on the shared textViews array, which buildViews creates during
 * construction. Each method first offers the call to PatchProxy and skips its own body when the
 * proxy reports that it handled the call.
 */
package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.TypedValue;
import android.view.Gravity;

import com.ralredor.tvcore.R;
import com.ralredor.uicompat.scale.ScaleFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ScreenAdapter;
import app.core.ScreenUtils;

public class ShareCodeView extends ScaleFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Drawable divider;
    public int itemSize;
    /**
     * May be null. Only appendText calls it, and only when the final cell is filled.
     */
    public TextFilledListener listener;
    public LinearLayout container;
    /**
     * Sets the cell count (default 6). Zero gives an empty array, so getCode returns "" and
     * appendText does nothing. A negative value makes the array allocation in buildViews throw.
     */
    public int number;
    public int textColor;
    public float textSize;
    /**
     * Index order is the order in which the cells were added to the container.
     */
    public TextView[] textViews;

    public ShareCodeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public static interface TextFilledListener {
        void onInputFull();
    }

    public String getCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8515, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each cell's text is trimmed and joined, and empty cells add nothing. With six cells
        // holding "A" and "B", the result is "AB".
        StringBuffer code = new StringBuffer();
        for (TextView tv : this.textViews) {
            code.append(tv.getText().toString().trim());
        }
        return code.toString();
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 8510, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ShareCodeView, defStyle, 0);
        this.number = t.getInteger(R.styleable.ShareCodeView_scv_et_number, 6);
        // If the attributes are missing, the defaults of 20dp and 16sp are converted to pixels
        // here. The stored sizes are therefore always pixels.
        this.itemSize = t.getDimensionPixelSize(R.styleable.ShareCodeView_scv_et_size, (int) ScreenUtils.dpToPx(20.0f));
        this.divider = t.getDrawable(R.styleable.ShareCodeView_scv_et_divider);
        this.textSize = (float) t.getDimensionPixelSize(R.styleable.ShareCodeView_scv_et_text_size, (int) ScreenUtils.spToPx(16.0f));
        this.textColor = t.getColor(R.styleable.ShareCodeView_scv_et_text_color, -16777216);
        // Recycled once all values are read, before the layout is inflated.
        t.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_share_code, this);
        // buildViews adds its cells to this container, so the lookup must happen first.
        this.container = (LinearLayout) findViewById(R.id.et_container);
        buildViews(context);
    }

    // Clears the last non-empty character cell.
    public void delete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8513, new Class[0], Void.TYPE).isSupported) {
            for (int i = this.textViews.length - 1; i >= 0; i--) {
                TextView tv = this.textViews[i];
                // Trimming means a cell that holds only whitespace counts as empty and is skipped.
                if (!TextUtils.isEmpty(tv.getText().toString().trim())) {
                    tv.setText("");
                    return;
                }
            }
        }
    }

    public void setTextOperationListener(TextFilledListener listener2) {
        this.listener = listener2;
    }

    public ShareCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Running this in the constructor means textViews exists before any public method can use
        // it.
        readAttributes(context, attrs, defStyle);
    }

    public final void buildViews(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8511, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The divider is set only when the attribute supplied one. Otherwise the container
            // keeps whatever divider its layout gives it.
            if (this.divider != null) {
                this.container.setDividerDrawable(this.divider);
            }
            this.textViews = new TextView[this.number];
            for (int i = 0; i < this.number; i++) {
                TextView tv = new TextView(context);
                // textSize is already in pixels, so the pixel unit stops it from being converted a
                // second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                tv.setTextColor(this.textColor);
                // Width and height both use scaleHeight. An itemSize of 40 gives scaleHeight(40)
                // on both sides, so each cell stays square.
                tv.setWidth(ScreenAdapter.getInstance().scaleHeight(this.itemSize));
                tv.setHeight(ScreenAdapter.getInstance().scaleHeight(this.itemSize));
                tv.setGravity(Gravity.CENTER);
                this.textViews[i] = tv;
                this.container.addView(tv);
            }
        }
    }

    // Puts a single character into the first empty cell and notifies the listener once the last cell is filled.
    public void appendText(String s) {
        // Only a single non-blank character is accepted. null, " " and "ab" are all ignored.
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8512, new Class[]{String.class}, Void.TYPE).isSupported && s != null && !TextUtils.isEmpty(s.trim()) && s.length() == 1) {
            for (int i = 0; i < this.textViews.length; i++) {
                TextView tv = this.textViews[i];
                if (TextUtils.isEmpty(tv.getText().toString().trim())) {
                    tv.setText(s);
                    // With six cells, the sixth append fills index 5 and fires onInputFull. Later
                    // appends find no empty cell and do nothing until delete or clear frees a
                    // cell.
                    if (i == this.textViews.length - 1 && this.listener != null) {
                        this.listener.onInputFull();
                        return;
                    }
                    return;
                }
            }
        }
    }

    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8514, new Class[0], Void.TYPE).isSupported) {
            // The listener is not told when the cells are cleared.
            for (int i = 0; i < this.textViews.length; i++) {
                this.textViews[i].setText("");
            }
        }
    }
}
