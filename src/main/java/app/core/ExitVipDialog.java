/*
 * Builds an exit screen from new_no_ad_exit and inserts it at index 0 of a RelativeLayout that the
 * caller supplies. The background and text come from LoginManager's two expiry flags and dates.
 * The caller sets an ExitAdManager.ExitListener. Clicking the button calls showMenuOnExit, and
 * pressing D-pad left calls requestDefaultFocus. show must run before dismiss, because dismiss
 * removes the view from the layout that show saved.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.exit.ExitAdManager;

public class ExitVipDialog {
    public Context context;
    public View rootView;
    public RelativeLayout parentLayout;
    public ImageView backgroundImage;
    public TextView adTimeText;
    public Button vipProductButton;
    /**
     * May be null: both key and click handlers check it, so events arriving before setListener are
     * dropped.
     */
    public ExitAdManager.ExitListener listener;
    public LinearLayout vipInfoLayout;
    public TextView vipLeftText;
    public TextView vipRightText;

    public ExitVipDialog(Context context) {
        this.context = context;
        // Inflated without a parent and attached later by show, so this one view instance is
        // reused every time the dialog is shown.
        rootView = LayoutInflater.from(context).inflate(R.layout.new_no_ad_exit, null, false);
        backgroundImage = rootView.findViewById(R.id.iv_dialog_exit_no_add_bg);
        adTimeText = rootView.findViewById(R.id.tv_ad_time);
        vipProductButton = rootView.findViewById(R.id.btn_show_vip_product);
        vipInfoLayout = rootView.findViewById(R.id.linear_vip_info);
        vipLeftText = rootView.findViewById(R.id.tv_vip_left);
        vipRightText = rootView.findViewById(R.id.tv_vip_right);
        // Extra line spacing is 20 scaled by ScreenAdapter so it follows screen width, and the 1.0
        // multiplier keeps normal spacing.
        vipLeftText.setLineSpacing(ScreenAdapter.getInstance().scaleWidth(20),1.0f);
        vipRightText.setLineSpacing(ScreenAdapter.getInstance().scaleWidth(20),1.0f);
        vipProductButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Right, up and down are consumed so focus
                // cannot leave the button that way. Left is consumed too, after asking the
                // listener to move focus. Other keys and key-up events return false and get
                // default handling, which includes firing onClick.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (listener != null) {
                                listener.requestDefaultFocus();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        vipProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showMenuOnExit();
                }
            }
        });
    }

    public void setListener(ExitAdManager.ExitListener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the texts first, then detaches rootView from the given layout and from any other
     * parent. This is needed because addView throws if the view still has a parent. Exceptions
     * from the detach are swallowed. Index 0 places the view before siblings already in the
     * layout.
     */
    public void show(String ticket, RelativeLayout layout) {
        refreshVipInfo(ticket);
        parentLayout = layout;
        parentLayout.removeView(rootView);
        try {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception e) {
        }
        layout.addView(rootView, 0);
    }

    /**
     * Relies on parentLayout having been set by a previous show, since the field is null until
     * then.
     */
    public void dismiss() {
        parentLayout.removeView(rootView);
    }

    /**
     * Picks one of three looks. If isVipExpired and isAdPackageExpired are both true, it shows
     * exit_all_vip with the two-text row. If only isVipExpired is true, it shows exit_myself_vip
     * with a single line holding the vip date. If only isAdPackageExpired is true, it shows
     * exit_family_vip with a single line holding the ad date in the exit_family_tip color. If both
     * are false, no view is touched, so the previous call's state remains.
     */
    public void refreshVipInfo(String ticket) {
        boolean isVipTime = LoginManager.getInstance().isVipExpired();
        boolean isAdTime = LoginManager.getInstance().isAdPackageExpired();
        long vipDeadTime = LoginManager.getInstance().getLoginTimeLong();
        long adDeadTime = LoginManager.getInstance().getAdExpireTime();
        if (isVipTime) {
            adTimeText.setTextColor(context.getResources().getColor(R.color.exit_family_tip_vip));
            vipLeftText.setTextColor(context.getResources().getColor(R.color.exit_family_tip_vip));
            vipRightText.setTextColor(context.getResources().getColor(R.color.exit_family_tip_vip));
            if (isAdTime) {
                ResourceImageLoader.loadImage(context, R.drawable.exit_all_vip, backgroundImage);
                adTimeText.setVisibility(View.GONE);
                vipInfoLayout.setVisibility(View.VISIBLE);
                // The right text gets the date from getLoginTimeLong and the left text the date
                // from getAdExpireTime, both formatted by DateUtils.formatDate.
                vipRightText.setText(context.getString(R.string.member_ad_equity_info_menu, DateUtils.formatDate(vipDeadTime)));
                vipLeftText.setText(context.getString(R.string.family_equity_info_menu, DateUtils.formatDate(adDeadTime)));
            } else {
                ResourceImageLoader.loadImage(context, R.drawable.exit_myself_vip, backgroundImage);
                vipInfoLayout.setVisibility(View.GONE);
                adTimeText.setVisibility(View.VISIBLE);
                adTimeText.setText(context.getString(R.string.member_ad_equity_info, DateUtils.formatDate(vipDeadTime)));
            }
        } else if (isAdTime) {
            ResourceImageLoader.loadImage(context, R.drawable.exit_family_vip, backgroundImage);
            adTimeText.setTextColor(context.getResources().getColor(R.color.exit_family_tip));
            vipLeftText.setTextColor(context.getResources().getColor(R.color.exit_family_tip));
            vipRightText.setTextColor(context.getResources().getColor(R.color.exit_family_tip));
            vipInfoLayout.setVisibility(View.GONE);
            adTimeText.setVisibility(View.VISIBLE);
            adTimeText.setText(context.getString(R.string.family_equity_info, DateUtils.formatDate(adDeadTime)));
        }
    }
}
