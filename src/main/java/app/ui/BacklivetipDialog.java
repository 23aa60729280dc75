/*
 * Full-screen dialog that asks whether to leave time-shifted playback and go back to the live
 * program. It closes itself after a ten-second countdown. onResume starts the countdown by posting
 * this Runnable on the shared app handler, and each run() posts itself again one second later.
 * onDismiss removes the pending run and drops the callback.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixvonex.run.R;

public class BacklivetipDialog extends BaseDialogFragment implements Runnable {
    /**
     * Shared instance, created lazily by show() and kept across dismissals.
     */
    public static BacklivetipDialog instance;
    public TextView continueButton, cancelButton;
    public TextView timeText;
    public TextView titleText;
    public int countdown = 10;
    public ConfirmCallback callback;
    public int mode;

    /**
     * Only the first call creates and styles the dialog; later calls reuse it and just replace the
     * callback.
     */
    public static BacklivetipDialog show(ConfirmCallback listener) {
        if (null == instance) {
            instance = new BacklivetipDialog();
            instance.setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
        }
        instance.setCallback(listener);
        return instance;
    }


    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void setMode(int layer) {
        mode = layer;
    }

    public final void decrementCountdown() {
        --countdown;
    }

    @Override
    public void updateTexts() {
        // Mode 1 uses the first wording; any other value, including the default 0, uses the
        // second.
        if (mode == 1) {
            continueButton.setText("继续抢先看");
            titleText.setText("确认要中断抢先看，回到直播节目吗？");
        } else {
            titleText.setText("确认要中断回看，回到直播节目吗？");
            continueButton.setText("继续回看");
        }
    }

    @Override
    public void bindViews() {
        titleText = (TextView) findView(R.id.tv_title);
        timeText = (TextView) findView(R.id.backlive_tip_time);
        continueButton = (TextView) findView(R.id.backlive_tip_continue);
        cancelButton = (TextView) findView(R.id.backlive_tip_cancle);
        // The continue button reports through cancel() and the cancel button through onConfirm();
        // both then dismiss.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.trackClick(v);
                if (null != callback) {
                    callback.cancel();
                }
                dismissDialog();
            }
        });


        FocusHelper.setupFocus(continueButton);
        FocusHelper.setupFocus(cancelButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.trackClick(v);
                if (null != callback) {
                    callback.onConfirm();
                }
                dismissDialog();
            }
        });


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the callback stops a reused instance from reaching an old listener, and
        // removing the runnable stops ticks once the dialog is gone.
        callback = null;
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this);
        DialogQueue.dismiss("backlive_intercept");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Worked timing: countdown becomes 9 here. The first run() a second later shows 8, and the
        // runs after it count down to 0. The tenth run takes it to -1 and dismisses, about ten
        // seconds after resume.
        countdown = 10;
        decrementCountdown();
        // Removing first keeps only one tick pending, so repeated resumes do not speed up the
        // countdown.
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this);
        AppHandlerHolder.getInstance().getHandler().postDelayed(this, 1000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_backlivetip;
    }

    @Override
    public String getPageName() {
        return "回看返回直播提示弹窗";
    }

    @Override
    public void run() {
        decrementCountdown();
        // Below zero the time label is hidden and the dialog closes instead of posting again.
        if (countdown < 0) {
            if (null != timeText)
                timeText.setVisibility(View.GONE);
            dismissDialog();
            return;
        }
        if (null != timeText)
            timeText.setText(String.valueOf(countdown));
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this);
        AppHandlerHolder.getInstance().getHandler().postDelayed(this, 1000);
    }


    public interface ConfirmCallback {
        void onConfirm();

        void cancel();
    }

}
