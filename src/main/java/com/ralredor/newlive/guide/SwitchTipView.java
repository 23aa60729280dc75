/*
 * A FrameLayout that inflates a tip layout into itself and loads a fixed drawable into the image
 * it contains. Each of the three constructors calls initView after super, so the image is set
 * however the view is created, whether from code or from XML with attributes.
 */
package com.ralredor.newlive.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.ImageLoader;

public class SwitchTipView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchTipView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Null until initView finishes its own body; it stays null if a loaded patch takes over
     * initView.
     */
    public ImageView switchTipImage;

    public void initView(Context context) {
        // Robust hotfix hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1013, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the layout's children are added to this view and the
        // returned view is this view, so the lookup below searches those children.
        View view = inflater.inflate(R.layout.layout_switch_tip, this, true);
        switchTipImage = (ImageView) view.findViewById(R.id.im_switch_tip);
        // The drawable resource is loaded through ImageLoader rather than set directly on the
        // ImageView.
        ImageLoader.loadImage(context, R.drawable.switch_tip, switchTipImage);
    }

    public SwitchTipView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    public SwitchTipView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initView(context);
    }
}
