/*
 * Shows a full-screen dialog with the user's VIP day count and a countdown whose outcome depends
 * on the VIP data cached in VipTipManager. On each resume refreshTipState picks one of two timers:
 * when the data's status is 1, a 5-second countdown opens VipTipActivity with that data; otherwise
 * a 15-second countdown just dismisses. One CountDownTimer field is shared by both paths, is
 * cancelled before either starts and is cancelled again in onStop. setDays must run before
 * onCreateView, because bindViews reads vipDays only once. Timeout and back set
 * LoginManager.showLoginTip to false, while clicking the countdown text sets it to true.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.login.entity.VipProduceReponse;
import com.ralredor.tvcore.viptip.VipTipActivity;
import core.Logger;

public class VipTipDialogFragment extends BaseDialogFragment {

    /**
     * The one running timer, or null when none runs; each start method cancels the previous timer
     * first, so two countdowns never tick at once.
     */
    public CountDownTimer countDownTimer;
    public TextView countDownText, tipText;
    public VipProduceReponse.DataBean vipData;
    public int vipDays;

    public VipTipDialogFragment() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    public void startCloseCountDown() {
        cancelCountDown();
        // Shows the full 15 at once; onTick truncates the remaining time, so 14,999 ms left
        // displays 14.
        updateCloseText(15);
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                updateCloseText(count);
            }

            @Override
            public void onFinish() {
                // Running out the clock counts as declining the login tip, as pressing back does.
                LoginManager.showLoginTip = false;
                dismiss();
            }
        };

        countDownTimer.start();
    }

    public void startVipCountDown() {
        cancelCountDown();
        // The string resource takes the seconds as its format argument; the first text shows 5
        // before any tick.
        String text = String.format(getResources().getString(R.string.vip_tip_str), 5);
        tipText.setText(text);
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                String text = String.format(getResources().getString(R.string.vip_tip_str), count);
                tipText.setText(text);
            }

            @Override
            public void onFinish() {
                LoginManager.showLoginTip = false;
                // The timer can fire after the fragment is detached, and launching needs a live
                // Activity.
                if (getActivity() != null) {
                    VipTipActivity.launch(getActivity(), vipData);
                }
                dismiss();
            }
        };

        countDownTimer.start();
    }

    public void refreshTipState() {
        // countDownText is only assigned in bindViews, so this returns when the views are not
        // bound yet.
        if (countDownText == null)
            return;
        // Only status 1 takes the VIP path; null data or any other status falls back to the close
        // countdown.
        if (vipData != null && vipData.getStatus() == 1) {
            startVipCountDown();
        } else {
            startCloseCountDown();
        }
    }

    /**
     * Does nothing when no timer exists; clearing the field keeps a later call from cancelling the
     * same timer twice.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("LoginVipTipDialogFragment", "onCreateView");
        EventTracker.trackNewUserGift();
        View anchorView = inflater.inflate(R.layout.dialog_login_vip_tip, null);
        // Null when VipTipManager.loadVipData has not finished or did not succeed, which leads to
        // the close path and a hidden tip text.
        vipData = VipTipManager.getInstance().getVipData();
        bindViews(anchorView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one back press dismisses once rather than on both
                // down and up.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the back key notifies the base-class listener; the timeout and click
                    // paths do not call it.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    LoginManager.showLoginTip = false;
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return anchorView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown from its full length on each resume, since onStop cancelled the
        // previous one.
        refreshTipState();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks and onFinish from running while the fragment is stopped.
        cancelCountDown();
    }

    public void setDays(int days) {
        this.vipDays = days;
    }

    public void bindViews(View anchorView) {
        TextView days_tv = anchorView.findViewById(R.id.tv_vip_days);
        // Concatenation turns the int into text; setText(int) would treat the number as a resource
        // id.
        days_tv.setText(vipDays + "");
        tipText = anchorView.findViewById(R.id.tv_vip_tip);
        countDownText = (TextView) anchorView.findViewById(R.id.tv_vip_tip_count_down);
        ImageView anchorLayout = (ImageView) anchorView.findViewById(R.id.iv_bg);
        ImageLoader.loadImage(this, R.drawable.bg_vip_tip, anchorLayout);
        // Tip text is shown under the same condition that makes refreshTipState choose the VIP
        // countdown.
        if (vipData != null && vipData.getStatus() == 1) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        countDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the countdown text is the one path that sets showLoginTip to true.
                LoginManager.showLoginTip = true;
                dismiss();
            }
        });
    }

    public void updateCloseText(int time) {
        String text = String.format(getResources().getString(R.string.vip_dialog_close_back_txt), time);
        countDownText.setText(text);
    }
}
