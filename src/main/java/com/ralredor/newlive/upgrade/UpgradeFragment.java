/*
 * Shows an upgrade dialog built from an AppUpdateInfo, which must be supplied through
 * setUpdateInfo before the view is created, and drives the update from it. onCreateView binds the
 * views and calls refreshViews. That picks the forced layout, with a single update button and a
 * progress bar, or the optional layout, with update and cancel buttons and a countdown that
 * dismisses the dialog. Choosing update goes through performUpdate, which prefers one of two
 * market apps and otherwise starts a download. The download listener writes the shared static
 * UpdateAgent.isUpdating flag and this dialog's progress bar. Clicks, the home key and dismissal
 * are reported through reportUpdateEvent under a force or recommend category.
 */
package com.ralredor.newlive.upgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.io.File;

import app.core.AppInfo;
import app.core.BaseDialogFragment;
import app.core.FileDownloadListener;
import app.core.ScreenAdapter;
import app.core.ToastUtils;
import app.core.UpdateAgent;
import app.core.UpdateStats;
import app.core.UpgradeDismissListener;

/**
 * 说明: 版本更新UI与操作逻辑
 */
public class UpgradeFragment extends BaseDialogFragment {
    /**
     * Most methods here, and in each inner class with its own such field, first pass their
     * arguments to PatchProxy.proxy with this static field. When the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context taken in onAttach and cleared in onDetach. Layout sizing, toasts, stats
     * and market checks read it, so they need the fragment attached in between.
     */
    public Context context;
    /**
     * refreshViews dismisses the dialog when this is still null, and onDismiss and
     * reportUpdateEvent do nothing without it.
     */
    public AppUpdateInfo updateInfo;
    public TextView versionText, contentText;
    public LinearLayout versionInfoLayout;
    public Button positiveButton;//升级
    public Button negativeButton;//取消
    public RelativeLayout buttonContainer;
    public Button forceUpdateButton;
    public ProgressBar progressBar;
    public CountdownView countdownView;
    /**
     * Read by the cancel button: while it is false, a cancel click records the remind time and
     * dismisses the dialog.
     */
    public boolean cancelPending = false;
    /**
     * Created in onStart and unregistered in onStop, so home-key presses are reported only while
     * the dialog is started.
     */
    public HomeKeyEventReceiver homeKeyReceiver;
    /**
     * Told of forced or optional dismissal from onDismiss, and of a failed forced download by the
     * listener; each caller checks it for null.
     */
    public UpgradeDismissListener updateCallback;

    /**
     * Style 1 is DialogFragment.STYLE_NO_TITLE. The arguments bundle stays empty, so the caller
     * still has to pass update info and callback through the setters before showing the dialog.
     */
    public static UpgradeFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3545, new Class[0], UpgradeFragment.class);
        if (result.isSupported) {
            return (UpgradeFragment) result.result;
        } else {
            Bundle args = new Bundle();
            UpgradeFragment fragment = new UpgradeFragment();
            fragment.setStyle(1, R.style.FullScreenDialogFragmentTheme);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3546, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(activity);
        // Only the application context is kept, so the field never holds the activity itself.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3547, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetach();
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3548, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        // Views must be bound before refreshViews, which fills the text and chooses the forced or
        // optional layout from updateInfo.
        initViews(view);
        refreshViews();
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3549, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        homeKeyReceiver = new HomeKeyEventReceiver();
        // The system sends this action when it closes its dialogs, for example on a home press;
        // the receiver then filters on the reason extra.
        getActivity().registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3550, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // The null check keeps a repeated onStop from unregistering twice, which would throw
        // IllegalArgumentException.
        if (homeKeyReceiver != null) {
            getActivity().unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    /**
     * The visibility set here from UpdateAgent.isUpdating is only a starting state; refreshViews
     * then adjusts it for the forced or optional case.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3551, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        versionText = (TextView) findView(view, R.id.tv_dialog_version);
        versionInfoLayout = (LinearLayout) findView(view, R.id.linear_version_info);
        contentText = (TextView) findView(view, R.id.tv_dialog_content);
        positiveButton = (Button) findView(view, R.id.btn_dialog_positive);
        negativeButton = (Button) findView(view, R.id.btn_dialog_negative);
        buttonContainer = (RelativeLayout) findView(view, R.id.relative_button_container);
        forceUpdateButton = (Button) findView(view, R.id.btn_force_update);
        progressBar = (ProgressBar) findView(view, R.id.pb_dialog);
        countdownView = (CountdownView) findView(view, R.id.view_countdown);
        // With a download already running, the progress bar takes the force button's place, so the
        // running download's progress is shown instead of a second start.
        if (UpdateAgent.isUpdating) {
            forceUpdateButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        positiveButton.requestFocus();
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3561, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The click is reported before performUpdate, which may dismiss the dialog or open
                // a market app.
                reportUpdateEvent("click_update");
                Log.i("UpdateAgent", "CountDownLatch [start update]");
                performUpdate();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3562, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The update button is made unfocusable first, so focus cannot return to it once
                // cancel has been chosen.
                positiveButton.setFocusableInTouchMode(false);
                positiveButton.setFocusable(false);
                positiveButton.clearFocus();
                reportUpdateEvent("click_cancel");
                if (!cancelPending) {
                    // Passes the offered version along with the current context, so the recorded
                    // remind time belongs to that version.
                    UpdateAgent.rememberRemindTime(context, updateInfo.getVersion());
                    Log.i("UpdateAgent", "CountDownLatch [next week notice]");
                    dismissDialog();
                } else {
                    cancelPending = true;
                }
            }
        });
        forceUpdateButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3563, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                reportUpdateEvent("click_update");
                performUpdate();
            }
        });
        // These listeners make a press click at once on the two optional buttons; the force-update
        // button has none and clicks on release as usual.
        negativeButton.setOnTouchListener(new ButtonTouchListener());
        positiveButton.setOnTouchListener(new ButtonTouchListener());
    }

    //根据情况初始化升级窗口位置，升级信息位置
    public final void updateLayoutParams(boolean forceUpdate) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call. Both top margins come from
        // dimension resources scaled by ScreenAdapter.scaleWidth: p_186 and p_357 when forced,
        // p_131 and p_280 otherwise.
        if (PatchProxy.proxy(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3560, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        int ldHeight;
        int marginTop;
        if (forceUpdate) {
            marginTop = (int) context.getResources().getDimension(R.dimen.p_186);
            marginTop = ScreenAdapter.getInstance().scaleWidth(marginTop);
        } else {
            marginTop = (int) context.getResources().getDimension(R.dimen.p_131);
            marginTop = ScreenAdapter.getInstance().scaleWidth(marginTop);
        }
        linearParams.topMargin = marginTop;
        // The content box gets a fixed height from p_320, taken without ScreenAdapter scaling,
        // unlike the two top margins.
        FrameLayout.LayoutParams linearParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.p_320));
        linearParams1.gravity = Gravity.CENTER_HORIZONTAL;
        if (forceUpdate) {
            ldHeight = (int) context.getResources().getDimension(R.dimen.p_357);
            ldHeight = ScreenAdapter.getInstance().scaleWidth(ldHeight);
        } else {
            ldHeight = (int) context.getResources().getDimension(R.dimen.p_280);
            ldHeight = ScreenAdapter.getInstance().scaleWidth(ldHeight);
        }
        linearParams1.topMargin = ldHeight;
        // Both params are FrameLayout.LayoutParams, so both views need a FrameLayout as their
        // direct parent in fragment_upgrade.
        versionInfoLayout.setLayoutParams(linearParams);
        contentText.setLayoutParams(linearParams1);
    }

    //优先通过应用市场更新，否则直接下载
    public final void performUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3555, new Class[0], void.class).isSupported) {
            return;
        }
        // The countdown is stopped first, so its onFinish cannot dismiss the dialog once an update
        // has begun.
        countdownView.stop();
        countdownView.setVisibility(View.GONE);
        // The market checks run in order; the first one that qualifies is reported and opened, and
        // no download starts. Only when neither applies does the code download the file itself.
        if (UpdateAgent.canUpdateViaDalsaria(context, updateInfo)) {
            UpdateStats.reportDalsariaMarket(context);
            UpdateAgent.openDalsariaDetail(context, updateInfo.getDalsariaMarketUrl());
        } else if (UpdateAgent.canUpdateViaShafa(context, updateInfo)) {
            UpdateStats.reportShafaMarket(context);
            UpdateAgent.openShafaDetail(context);
        } else {
            // A forced update keeps the dialog open and swaps the button for the progress bar. An
            // optional one shows a background-download toast and calls dismissDialog, yet still
            // starts the download after that call.
            if (updateInfo.isForceUpdate()) {
                forceUpdateButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showIconToast(context, context.getString(R.string.downloading_backgroubd),
                        R.drawable.ic_positive, context.getResources().getDimension(R.dimen.p_40));
                dismissDialog();
            }
            startDownload();
        }
    }

    //非强制更新，会有两个按钮“取消”，“确定”。我们默认是确定的聚焦
    public final void showOptionalButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3554, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows cancel and update, hides the progress bar and the force button, and gives the
        // update button focus and selection.
        buttonContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        forceUpdateButton.setVisibility(View.GONE);
        updateLayoutParams(false);
        positiveButton.requestFocusFromTouch();
        positiveButton.setSelected(true);
        // The countdown appears only when no download is running; its finish closes the dialog,
        // which onDismiss then reports as click_back.
        if (!UpdateAgent.isUpdating) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setCountdownListener(new CountdownView.OnCountdownListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Ticks are ignored; only the end of the countdown acts.
                @Override
                public void onTick(int time) {
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3564, new Class[0], void.class).isSupported) {
                        return;
                    }
                    dismissDialog();
                }
            });
        }
    }

    //假如是自动更新，没有应用商店的需要，初始默认就直接更新。
    public final void showForceUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3553, new Class[0], void.class).isSupported) {
            return;
        }
        buttonContainer.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        updateLayoutParams(true);
        // With auto-download set and no market able to take the update, the download starts at
        // once without a click; otherwise the force button waits for the user.
        if (updateInfo.isAutoDownload() && !UpdateAgent.canUpdateViaMarket(context, updateInfo)) {
            performUpdate();
        } else {
            forceUpdateButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            forceUpdateButton.requestFocusFromTouch();
        }
    }

    public final void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3556, new Class[0], void.class).isSupported) {
            return;
        }
        // Requires this.context, so the fragment must still be attached; the listener gets the
        // application context rather than an activity.
        Context context = this.context.getApplicationContext();
        UpdateAgent.startDownload(updateInfo, createDownloadListener(context), context);
    }


    public void setUpdateCallback(UpgradeDismissListener updateCallback) {
        this.updateCallback = updateCallback;
    }


    public void setUpdateInfo(AppUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    //通过forceUpdate字段判断显示方式
    public final void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3552, new Class[0], void.class).isSupported) {
            return;
        }
        // Nothing to show: the dialog closes at once, and onDismiss then returns early because
        // updateInfo is null.
        if (updateInfo == null) {
            dismissDialog();
            return;
        }
        versionText.setText(updateInfo.getVersion());
        contentText.setText(updateInfo.getMessage(context));
        if (updateInfo.isForceUpdate()) {
            showForceUpdate();
        } else {
            showOptionalButtons();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3558, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // Whatever closed the dialog, the event is reported as click_back. The callback then
        // learns whether a forced or an optional dialog closed; with no callback set, nothing more
        // happens.
        super.onDismiss(dialog);
        if (updateInfo == null)
            return;
        reportUpdateEvent("click_back");
        if (updateInfo.isForceUpdate()) {
            if (updateCallback != null) {
                updateCallback.onForceDismissed("");
            }
        } else {
            Log.i("UpdateAgent", "CountDownLatch [back from upgrade]");
            if (updateCallback != null) {
                updateCallback.onDismissed("");
            }
        }
    }

    //监听home按键
    public class HomeKeyEventReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Key and value of the extra that the close-dialogs broadcast carries; only the home-key
         * reason is reported, all other reasons are ignored.
         */
        public String SYSTEM_REASON = "reason";
        public String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3568, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // TextUtils.equals treats a missing action or reason (null) as unequal, so such
            // broadcasts report nothing.
            if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    reportUpdateEvent("click_home");
                }
            }
        }
    }

    /**
     * Sends the flag under force_update or recommend_update according to the dialog mode; calls
     * made before setUpdateInfo, or after it was left null, report nothing.
     */
    public void reportUpdateEvent(String effectFlag) {
        if (PatchProxy.proxy(new Object[]{effectFlag}, this, changeQuickRedirect, false, 3559, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (updateInfo == null)
            return;
        if (updateInfo.isForceUpdate()) {
            UpdateStats.reportEvent(context, "force_update", effectFlag);
        } else {
            UpdateStats.reportEvent(context, "recommend_update", effectFlag);
        }
    }

    /**
     * Builds the listener handed to UpdateAgent.startDownload. It sets UpdateAgent.isUpdating on
     * start and progress and clears it after success, error or cancel; initViews and
     * showOptionalButtons read that flag. The progress bar is drawn only for forced updates.
     */
    public final FileDownloadListener createDownloadListener(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3557, new Class[]{Context.class}, FileDownloadListener.class);
        if (result.isSupported) {
            return (FileDownloadListener) result.result;
        }
        return new FileDownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Last percentage drawn, so the bar changes only when the whole-number percent
            // changes.
            public int lastProgress = 0;

            @Override
            public void onStart() {
                UpdateAgent.isUpdating = true;
            }

            @Override
            public void onProgress(long current, long total) {
                if (PatchProxy.proxy(new Object[]{Long.valueOf(current), Long.valueOf(total)}, this, changeQuickRedirect, false, 3565, new Class[]{long.class, long.class}, void.class).isSupported) {
                    return;
                }
                // Multiplying before dividing keeps long precision: 524288 of 2097152 bytes gives
                // 52428800 / 2097152 = 25, and the percent fits the int cast.
                int progress = (int) (current * 100 / total);
                UpdateAgent.isUpdating = true;
                // Optional updates closed the dialog before downloading, so only forced ones draw
                // progress here.
                if (updateInfo != null && updateInfo.isForceUpdate() && progress != lastProgress) {
                    lastProgress = progress;
                    progressBar.setProgress(lastProgress);
                }
            }

            @Override
            public void onSuccess(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 3566, new Class[]{File.class}, void.class).isSupported) {
                    return;
                }
                if (updateInfo != null && updateInfo.isForceUpdate()) {
                    // Sets the bar to full even if the last progress call stopped below 100.
                    progressBar.setProgress(100);
                }
                UpdateAgent.isUpdating = false;
                // A forced update, an active player or the beta flag installs right away.
                // Otherwise the file path is parked in UpdateAgent.downloadedPath and nothing is
                // installed here.
                if (updateInfo.isForceUpdate() || LiveVideoActivity.isRunning() || AppInfo.isBetaFlag()) {
                    UpdateAgent.installOrOpenMarket(context, file);
                } else {
                    UpdateAgent.downloadedPath = file.getAbsolutePath();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 3567, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // Clearing the flag lets the next dialog show its buttons rather than the progress
                // bar.
                UpdateAgent.isUpdating = false;
                ToastUtils.showIconToast(context, context.getString(R.string.toast_update_failed),
                        R.drawable.ic_negative, context.getResources().getDimension(R.dimen.p_40));
                // A forced dialog stays open and the callback decides what follows. The optional
                // dialog was already dismissed in performUpdate before the download began, and
                // dismissDialog is called here as well.
                if (updateInfo != null && updateInfo.isForceUpdate()) {
                    if (updateCallback != null) {
                        updateCallback.onForceDismissed("");
                    }
                } else {
                    Log.i("UpdateAgent", "CountDownLatch [download fail]");
                    dismissDialog();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only clears the flag; no toast is shown and the dialog is left as it
                // is.
                UpdateAgent.isUpdating = false;
            }
        };
    }

    public class ButtonTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3569, new Class[]{View.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                // The click fires on the press itself rather than on release. The press is
                // consumed so the view's normal handling does not click again on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.performClick();
                    return true;
                }
                // Move, up and other actions return false and stay with the view's own handling.
                return false;
            }
        }
    }
}
