package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay-result overlay over the player (PayManager.showQrOverlay): an icon, the result text and a line of detail, centred in
 * the root; it stays until hide().
 */
public class PayResultTip {
    public Context context;
    public FrameLayout root;
    public LinearLayout tipView;
    public ImageView iconView;
    public TextView resultView;
    public TextView infoView;

    public PayResultTip(Context context, FrameLayout root) {
        this.context = context;
        this.root = root;
        tipView = new LinearLayout(context);
        tipView.setOrientation(LinearLayout.VERTICAL);
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView.setBackgroundColor(0xCC000000);
        iconView = new ImageView(context);
        resultView = new TextView(context);
        resultView.setTextColor(Color.WHITE);
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        tipView.addView(iconView);
        tipView.addView(resultView);
        tipView.addView(infoView);
    }

    /** iconRes and resultRes are resource ids (0 = none); info may be null. */
    public void show(int iconRes, int resultRes, String info) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        if (resultRes != 0) {
            resultView.setText(resultRes);
        }
        resultView.setVisibility(resultRes != 0 ? View.VISIBLE : View.GONE);
        infoView.setText(info);
        infoView.setVisibility(info != null && info.length() > 0 ? View.VISIBLE : View.GONE);
        if (tipView.getParent() == null) {
            root.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        tipView.setVisibility(View.VISIBLE);
        tipView.bringToFront();
    }

    public void hide() {
        tipView.setVisibility(View.GONE);
    }
}
