/*
 * Shows a skip hint inside an ad view: a right-pointing arrow image with a white text label to its
 * right, both vertically centred in this widget, which is itself right-aligned in its parent.
 * initView builds the two children once and attaches the widget to the given AdView. Both children
 * start invisible until setVisible(true). applyScale resizes the text, the arrow and its margin
 * from fixed pixel base sizes. release hides and drops the label and removes all children.
 */
package com.ralrebex.sdk.ad.ui.view.widget.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrebex.sdk.R;
import com.ralrebex.sdk.ad.ui.view.AdView;
import com.ralrebex.sdk.ad.ui.view.widget.AdWidget;
import com.ralrebex.sdk.common.utils.LogUtils;

public class SkipTipWidget extends AdWidget {

    public TextView tipText;
    public ImageView arrowIcon;

    public SkipTipWidget(Context context) {
        super(context);

        tag = SkipTipWidget.class.getSimpleName();
    }

    @Override
    public void initView(final AdView adView) {
        // tipText doubles as the built-once flag, so a second call does nothing. After release()
        // it is null again, so a later call rebuilds the children and adds the widget to the
        // AdView again.
        if (tipText != null) {
            return;
        }

        final Context context = getContext();

        // 箭头图标
        arrowIcon = new ImageView(context);
        // The id must be set because the label's RIGHT_OF rule below refers to this same id to
        // place the text after the arrow.
        arrowIcon.setId(R.id.skip_tip_icon);
        arrowIcon.setImageResource(R.drawable.arrow_right_3);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        // Initial sizes are the unscaled pixel bases (34 px icon, 10 px right margin); applyScale
        // replaces them later with scaled values.
        int iconSize = getOriginIconSize();
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        arrowLayoutParams.rightMargin = getOriginMargin();
        arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        arrowIcon.setVisibility(INVISIBLE);

        addView(arrowIcon, arrowLayoutParams);

        // 提示文本
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setText(R.string.skip_ad_key_tip);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.skip_tip_icon);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        int color = context.getResources().getColor(R.color.ad_tip_shadow);
        // Draws a shadow with a 4 px blur radius, offset 2 px downward and not sideways, in the
        // shadow colour resource, under the white text.
        tipText.setShadowLayer(4.f, 0.f, 2.f, color);

        tipText.setVisibility(INVISIBLE);

        addView(tipText, layoutParams);

        // The widget is attached to the AdView last, after both children exist.
        adView.addView(this);
    }

    public void setVisible(boolean visible) {
        LogUtils.d(tag, "setVisible, visible = " + visible);

        // Before initView, or after release, the label is null and the call only logs. Within this
        // method the arrow is always switched together with the label.
        if (tipText != null) {
            if (visible) {
                tipText.setVisibility(VISIBLE);
                arrowIcon.setVisibility(VISIBLE);
            } else {
                tipText.setVisibility(INVISIBLE);
                arrowIcon.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        // Adds right-parent alignment to the caller's params object and applies it, so the
        // caller's sizes and other rules are kept.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        setLayoutParams(layoutParams);
    }

    @Override
    public void release() {
        // Only the label reference is cleared; the arrow reference stays set, but removeAllViews
        // detaches both children from the widget.
        if (tipText != null) {
            tipText.setVisibility(GONE);
            tipText = null;
        }

        removeAllViews();
    }

    /**
     * Base sizes in pixels at scale 1.0; applyScale multiplies each by the scale factor.
     */
    private int getOriginTextSize() {
        return 30;  // px
    }

    private int getOriginIconSize() {
        return 34;  // px
    }

    private int getOriginMargin() {
        return 10;  // px
    }

    /**
     * For scaleX 0.5 the label becomes 15 px, the arrow 17 x 17 px and its right margin 5 px. Text
     * size is set in raw pixels, so no density conversion is added on top.
     */
    public void applyScale(float scaleX) {
        if (tipText != null) {
            int px = scale(getOriginTextSize(), scaleX);
            LogUtils.d(tag, " px = " + px);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }

        if (arrowIcon != null) {
            int arrowIconSize = scale(getOriginIconSize(), scaleX);
            int marginRight = scale(getOriginMargin(), scaleX);
            LogUtils.d(tag, "iconSize = " + arrowIconSize + ", margin = " + marginRight);
            RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) arrowIcon.getLayoutParams();
            // The arrow normally already has params from initView; the null branch builds fresh
            // ones with the scaled size.
            if (arrowLayoutParams == null) {
                arrowLayoutParams = new RelativeLayout.LayoutParams(arrowIconSize, arrowIconSize);
            } else {
                arrowLayoutParams.width = arrowIconSize;
                arrowLayoutParams.height = arrowIconSize;
            }
            arrowLayoutParams.rightMargin = marginRight;
            arrowIcon.setLayoutParams(arrowLayoutParams);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 34 * 0.75 = 25.5 becomes 26, while
     * 10 * 1.24 = 12.4 becomes 12. Truncation goes toward zero, so this rounds correctly only for
     * non-negative results.
     */
    private int scale(int originLength, float scaleX) {
        return (int) (originLength * scaleX + 0.5f);
    }
}
