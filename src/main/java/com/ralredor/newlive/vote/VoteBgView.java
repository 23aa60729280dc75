/*
 * Focusable frame that inflates a layout holding a ScanningRoundView and ties that view to focus:
 * gaining focus swaps the background and starts the scan, and losing focus restores the dark
 * background and resets it. Callers can switch the scanning view's height between two scaled
 * sizes. Each constructor reaches init, which looks up the scanning view that later methods use.
 */
package com.ralredor.newlive.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.ScreenAdapter;

public class VoteBgView extends FrameLayout implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScanningRoundView scanningRoundView;
    public VoteBgView(Context context) {
        this(context,null);
    }

    public VoteBgView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VoteBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }
    public final void init(Context context)
    {
        // When PatchProxy reports the call as supported, its handler has done the work and the
        // body is skipped; the same guard opens each method.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3705, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout directly, so the scanning view's params
        // are FrameLayout params, which setLayoutHeight casts to.
        scanningRoundView = (ScanningRoundView) LayoutInflater.from(context).inflate(R.layout.vote_bg_view, this)
                .findViewById(R.id.scanning_round_view);
        ScreenAdapter.getInstance().scaleHeight(20);

        setFocusable(true);
        this.setBackgroundResource(R.drawable.bg_black_27);
        // The starting background matches the unfocused state, so the first focus loss leaves it
        // unchanged.
        setOnFocusChangeListener(this);
    }

    public void setLayoutHeight(boolean sign) {
        if (PatchProxy.proxy(new Object[]{new Byte(sign ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3706, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Height is scaled by screen width, not height: true picks 232 units, false picks 172.
        if(sign)
        {

            ((LayoutParams) scanningRoundView.getLayoutParams()).height =   ScreenAdapter.getInstance().scaleWidth(232);

        }
        else
        {
            ((LayoutParams) scanningRoundView.getLayoutParams()).height =   ScreenAdapter.getInstance().scaleWidth(172);

        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3707, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (v != null) {

            // Focus gain shows the highlighted background and starts scanning; focus loss brings
            // back the dark background from init and resets the scan.
            if (hasFocus){
                setBackgroundResource(R.drawable.bg_origin_27);
                scanningRoundView.startScan();
            } else {
                setBackgroundResource(R.drawable.bg_black_27);
                scanningRoundView.reset();
            }

        }
    }
}
