/*
 * Shows a VIP tip page whose content VipTipManager draws into fl_content, with a countdown label
 * overlaid at the top right; the page closes itself when its countdown reaches zero. launch passes
 * a DataBean under "data", and onCreate reads the page type, duration and jump URL from it, hands
 * the frame to the manager and starts it with playCallback. The countdown restarts on each manager
 * tick, or in onResume for "h5" pages. onStop stops the manager and the timer, and onDestroy gives
 * focus back to the manager and reports whether back was pressed.
 */
package com.ralredor.tvcore.viptip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.login.entity.VipProduceReponse;
import com.ralredor.tvcore.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.EventTracker;
import app.core.ScreenAdapter;
import app.core.TickListener;
import app.core.VipTipManager;

/**
 * VIP提示页面：展示内容并倒计时，结束后自动关闭
 */
public class VipTipActivity extends BaseActivity {
    /**
     * Consulted by each method through PatchProxy; when the proxy result reports isSupported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from the bean in onCreate; onResume compares it with "h5" and onDestroy reports it.
     */
    public String pageType;
    /**
     * Remaining seconds shown and counted down by startCountdown; starts as the bean's duration
     * and is overwritten by each playCallback tick.
     */
    public int duration;
    /**
     * At most one timer is kept; cancelCountdown cancels it and clears the reference.
     */
    public CountDownTimer countDownTimer;
    public TextView tipTextView;
    /**
     * Set in onBackPressed and read in onDestroy for tracking.
     */
    public boolean backPressed = false;

    public String jumpUrl;
    /**
     * Starts the page with request code 1; the bean travels as a Serializable extra, matching
     * getSerializableExtra in onCreate.
     */
    public static void launch(Activity activity, VipProduceReponse.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{activity, dataBean}, null, changeQuickRedirect, true, 8976, new Class[]{Activity.class, VipProduceReponse.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, VipTipActivity.class);
        intent.putExtra("data", dataBean);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8968, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_tip);
        FrameLayout fl = findViewById(R.id.fl_content);
        VipProduceReponse.DataBean dataBean = (VipProduceReponse.DataBean) getIntent().getSerializableExtra("data");
        // Without a bean there is nothing to show, so the page closes before any field or the
        // manager is set up.
        if (dataBean == null) {
            finish();
            return;
        }
        pageType = dataBean.getPage_type();
        duration = dataBean.getDuration();
        jumpUrl = dataBean.getJump_url();
        // The manager gets its host frame before start is called; tipTextView is only assigned
        // later in addTipView.
        VipTipManager.getInstance().setHost(fl, this);
        VipTipManager.getInstance().start(pageType, jumpUrl, playCallback);
        addTipView(fl);
    }

    public TickListener playCallback = new TickListener() {
        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 8978, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast binds before the division, so the milliseconds become an int and then
            // integer division truncates: 15500 gives 15, and 125000 gives 125, which the cap
            // below turns into 99.
            duration = (int) millisUntilFinished / 1000;
            if (duration >= 100) {
                // 如果duration超过两位数，限制为99
                duration = 99;
            }
            // Each manager tick restarts the local timer from the new duration, so the label
            // follows the manager's remaining time.
            startCountdown();
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8979, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The manager finishing is treated as a playback error: a short toast, then the page
            // closes.
            Toast.makeText(VipTipActivity.this, "视频播放出错", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Focus goes back to the manager once this page is destroyed.
        VipTipManager.getInstance().focus();
        EventTracker.trackNewUserGiftEnter(pageType, backPressed);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The manager is paused on every resume; only "h5" pages start the local countdown here,
        // from the current duration.
        VipTipManager.getInstance().pause();
        if (pageType.equals("h5")) {
            startCountdown();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Stopping the manager and cancelling the timer here keeps a hidden page from ticking on
        // or calling finish.
        VipTipManager.getInstance().stop();
        cancelCountdown();
    }

    public final void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first means repeated calls from onTick or onResume never leave two timers
        // that could both call finish.
        cancelCountdown(); // 取消之前的计时器（如果有）
        showRemainingSeconds(duration); // 更新初始时间

        // Counts down duration seconds with one tick per second; for duration 99 that is 99000 ms.
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 8980, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Whole seconds are truncated, so 98999 ms shows as 98.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                showRemainingSeconds(secondsLeft);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8981, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // No result is set before finishing, so the caller of startActivityForResult
                // receives RESULT_CANCELED.
                finish();
            }
        }.start();
    }

    public final void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void showRemainingSeconds(int remainingSeconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(remainingSeconds)}, this, changeQuickRedirect, false, 8970, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The vip_back_tip text is used as a format string, with the seconds as its single
        // argument.
        String remainingTimeStr = String.format(getResources().getString(R.string.vip_back_tip), remainingSeconds);
        tipTextView.setText(remainingTimeStr);
    }

    /**
     * 用户按了返回键
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // The flag is set after super.onBackPressed, but onDestroy runs later, so the tracker
        // still sees true.
        backPressed = true;
    }

    public final void addTipView(FrameLayout fl) {
        if (PatchProxy.proxy(new Object[]{fl}, this, changeQuickRedirect, false, 8969, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null parent drops any layout params from the XML root, so explicit
        // params are set below.
        View tipView = LayoutInflater.from(this).inflate(R.layout.view_vip_tip_timer, null);
        tipTextView = tipView.findViewById(R.id.tv_tip_back);
        // 创建 LayoutParams
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置 LayoutParams 的位置参数
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Both 60-unit margins are turned into pixels by ScreenAdapter, so the label keeps the
        // same offset across screen sizes.
        layoutParams.topMargin = ScreenAdapter.getInstance().toPixels(60);
        layoutParams.rightMargin = ScreenAdapter.getInstance().toPixels(60);
        // 将 View 添加到 FrameLayout 中，并指定位置
        fl.addView(tipView, layoutParams);
    }
}
