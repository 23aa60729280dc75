/*
 * Decides when to show a dialog promoting another app, and handles its buttons, APK downloads and
 * analytics. setDrainageList stores the entries from a request; for request type 1 it may also
 * start a background download of the first valid entry's APK. showDrainageDialog counts launches
 * in a PreferenceStore, picks a valid entry into currentDrainage, shows DrainageDialogFragment and
 * binds it. The fragment then calls back through the DrainageDialogListener methods, which all
 * read currentDrainage. Downloads share one lazily built listener and the isDownloading and
 * pendingInstall flags.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.Drainage;
import com.ralredor.appengine.download.DownloadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrainageManager implements DrainageDialogListener {
    /**
     * Event name sent with every trackAction call.
     */
    public static String eventId = "drainage_show";
    public Context context;
    /**
     * Set while the dialog is up and cleared on dismiss or on a failed show; the listener
     * callbacks and trackAction read its jump with no null check.
     */
    public Drainage currentDrainage;
    /**
     * Holds launcher_times and next_remind_time in the "DRAINAGE" store.
     */
    public PreferenceStore cache;
    /**
     * When true, showDrainageDialog still counts the launch but never shows anything.
     */
    public boolean isDialogClosed = false;

    public void setDialogClosed(boolean isDialogClosed) {
        this.isDialogClosed = isDialogClosed;
    }

    public List<Drainage> drainageList;

    public DrainageManager(Context context) {
        this.context = context;
        cache = new PreferenceStore(context, "DRAINAGE");
    }

    /**
     * Only request type 1 treats a null or empty list as clearing and may auto-download; any other
     * type just replaces the list, null included.
     */
    public void setDrainageList(List<Drainage> list, int requestType) {
        if (requestType == 1) {
            if (list == null || list.isEmpty()) {
                drainageList = null;
                return;
            }
            drainageList = list;
            Drainage drainage = getValidDrainage(true);
            // The auto-download is skipped when the target package is already installed.
            if (drainage != null && drainage.isAutoDownload()) {
                String apkName = AdJumpUtils.getApkName(drainage.getJump());
                boolean isInstalled = AppUtils.isAppInstalled(context, apkName);
                if (isInstalled) {
                    return;
                }
                downloadDrainage(drainage);
            }
        } else {
            drainageList = list;
        }
    }

    /**
     * Returns true when the dialog is already up or has just been shown. The launch count grows on
     * every call, even when nothing shows: the first call stores 1, and the fourth stores 4 and
     * becomes eligible.
     */
    public boolean showDrainageDialog(FragmentManager fm, DialogCallback callback) {
        incrementLaunchTimes();
        // The dialog is only offered from the fourth launch on
        if (getLauncherTimes() >= 4 && !isDialogClosed) {
            try {
                this.dialogCallback = callback;
                // A set currentDrainage means a dialog is already on screen, so only onShow fires
                // again and no second fragment is shown.
                if (currentDrainage != null) {
                    if (dialogCallback != null) dialogCallback.onShow();
                    return true;
                }

                currentDrainage = getValidDrainage(true);
                // A FragmentManager whose state is saved would reject the show, so the entry is
                // dropped and a later call can try again.
                if (currentDrainage == null || fm == null || fm.isStateSaved()) {
                    currentDrainage = null;
                    return false;
                }

                // The fragment is built once and reused for every later show.
                if (dialogFragment == null) {
                    dialogFragment = new DrainageDialogFragment();
                    dialogFragment.setStyle(0, R.style.FullScreenDialogFragmentTheme);
                    dialogFragment.setListener(this);
                }
                dialogFragment.show(fm, "DrainageDialog");
                // Binding comes after show and needs currentDrainage set just above.
                bindCurrentAd();
                if (dialogCallback != null) dialogCallback.onShow();
                return true;
            } catch (Exception e) {
                // Any failure leaves no current entry, so isDialogShowing reports false.
                currentDrainage = null;
                return false;
            }
        }
        return false;
    }


    public boolean isDialogShowing() {
        return currentDrainage != null && dialogFragment != null && dialogFragment.isAdded();
    }

    /**
     * Returns true only when an attached fragment was dismissed; on every path currentDrainage
     * ends up null.
     */
    public boolean dismissDialog() {
        try {
            if (dialogFragment != null && dialogFragment.isAdded()) {
                currentDrainage = null;
                if (dialogCallback != null) dialogCallback.onDismiss();

                dialogFragment.dismiss();
                return true;
            }
        } catch (Exception e) {

        }
        currentDrainage = null;
        return false;
    }


    public final void incrementLaunchTimes() {
        cache.put("launcher_times", getLauncherTimes() + 1);
    }

    public final int getLauncherTimes() {
        return cache.get("launcher_times", 0);
    }

    public final long getNextRemindTime() {
        return cache.get("next_remind_time", -1L);
    }

    /**
     * Falls back to the device clock when server time is not positive, then adds 604,800,000 ms,
     * which is one week.
     */
    public final void setNextRemindTime() {
        long serverTime = ConfigManager.getInstance().getServerTime();
        if (serverTime <= 0L) {
            serverTime = System.currentTimeMillis();
        }
        cache.put("next_remind_time", serverTime + 7 * 24 * 60 * 60 * 1000L);
    }


    /**
     * Returns the first non-null entry whose half-open window [start, end) holds the server time,
     * that is due, that canShow accepts and that has a jump. With start 100 and end 200, time 199
     * passes and 200 fails. The reminder check only applies when mask bit 1 or 2 is set.
     */
    public final Drainage getValidDrainage(boolean allowNetwork) {
        boolean isRemindDue;
        if (drainageList != null && !drainageList.isEmpty()) {
            for (Drainage drainage : drainageList) {
                if (drainage == null) continue;
                long serverTime = ConfigManager.getInstance().getServerTime();
                if (serverTime >= drainage.getStartTime() && serverTime < drainage.getEndTime()) {
                    isRemindDue = ShowChecker.isBits1And2Clear(drainage.getDeviceMask()) || isRemindDue();
                    if (isRemindDue) {
                        if (ShowChecker.canShow(context, drainage.getDeviceMask(), allowNetwork)) {
                            if (drainage.getJump() != null) {
                                return drainage;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Like getValidDrainage, but without the time window and remind checks
    public Drainage getDrainage(boolean allowNetwork) {
        if (drainageList != null && !drainageList.isEmpty()) {
            for (Drainage drainage : drainageList) {
                if (drainage == null || !ShowChecker.canShow(context, drainage.getDeviceMask(), allowNetwork)
                        || drainage.getJump() == null) {
                    continue;
                }
                return drainage;
            }
        }
        return null;
    }


    /**
     * Due when the stored time is at or before now; the default of -1 makes it due until
     * setNextRemindTime has run.
     */
    public final boolean isRemindDue() {
        long serverTime = ConfigManager.getInstance().getServerTime();
        if (serverTime <= 0L) serverTime = System.currentTimeMillis();
        return getNextRemindTime() - serverTime <= 0;
    }

    public DrainageDialogFragment dialogFragment;
    public DialogCallback dialogCallback;


    @Override
    public void onBackKeyPressed() {
        // trackAction must run before dismissDialog, since dismissing clears the currentDrainage
        // it reads.
        trackAction("返回键");
        dismissDialog();
    }

    @Override
    public void bindCurrentAd() {
        boolean installed = AppUtils.isAppInstalled(context, AdJumpUtils.getApkName(currentDrainage.getJump()));
        boolean isAdOpen = SystemInfo.getInstance(context).isMobileAdEnabled();
        // isMobile is true when mask bit 1 or 2 is set, the same test that picks the weekly
        // reminder in onCancelClicked.
        boolean isMobile = !ShowChecker.isBits1And2Clear(currentDrainage.getDeviceMask());
        dialogFragment.bindAd(currentDrainage.getPicUrl(), isAdOpen, installed, isMobile);
    }

    /**
     * Only onOkClicked sets this; success or error clears it.
     */
    public boolean pendingInstall = false;
    public boolean isDownloading;
    public FileDownloadListener downloadCallback;

    /**
     * Built once, and the same listener serves auto-downloads and user-started ones.
     */
    public final void initDownloadCallback() {
        if (downloadCallback == null) {
            downloadCallback = new FileDownloadListener() {
                public int progress = 0;

                @Override
                public void onProgress(long current, long total) {
                    // Integer percent, pushed only when it changes: 512 of 2048 bytes gives 25.
                    final int newProgress = (int) (current / (float) total * 100);
                    if (progress != newProgress) {
                        progress = newProgress;
                        // Dialog progress and install only follow a download the user started in
                        // onOkClicked. Auto-downloads just store the file.
                        if (dialogFragment != null && pendingInstall) {
                            dialogFragment.setProgress(progress);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    isDownloading = false;
                    // pendingInstall is not cleared here, so a user-started download that is
                    // cancelled keeps driving progress on the next run.
                    progress = 0;
                    if (dialogFragment != null && pendingInstall) {
                        dialogFragment.setProgress(progress);
                    }
                }

                @Override
                public void onSuccess(File result) {
                    isDownloading = false;
                    if (dialogFragment != null && pendingInstall) {
                        dialogFragment.setProgress(100);
                        PackageUtils.installApk(context, result);
                    }
                    // Cleared after every success, so a later auto-download only stores its file.
                    pendingInstall = false;
                }

                @Override
                public void onError(Throwable e) {
                    isDownloading = false;
                    pendingInstall = false;
                }

                @Override
                public void onStart() {
                    isDownloading = true;
                }
            };
        }
    }

    @Override
    public void onOkClicked() {
        // If the app is installed, launch it and close the dialog; otherwise start the download
        // and keep the dialog open to show progress.
        String apkName = AdJumpUtils.getApkName(currentDrainage.getJump());
        boolean isInstalled = AppUtils.isAppInstalled(context, apkName);
        if (isInstalled) {
            trackAction("立即使用");
            AppUtils.launchApp(context, AdJumpUtils.getApkName(currentDrainage.getJump()));
            dismissDialog();
        } else {
            trackAction("立即安装");
            pendingInstall = true;
            downloadDrainage(currentDrainage);
        }
    }

    /**
     * Returns false when a download is already running or no target file is available, and true
     * once one starts. isDownloading is set before onStart arrives, so a second call made in
     * between is also refused. The MD5 value is passed in two argument positions.
     */
    public final boolean downloadDrainage(Drainage drainage) {
        initDownloadCallback();
        String apkUrl = AdJumpUtils.getApkUrl(drainage.getJump());
        String apkMd5 = AdJumpUtils.getApkMd5(drainage.getJump());
        long apkSize = AdJumpUtils.getApkSize(drainage.getJump());
        if (isDownloading) {
            return false;
        }

        File downloadFile = CacheCleaner.getInstance().getFile(drainage);
        if (downloadFile != null) {
            isDownloading = true;
            DownloadManager.getInstance(context).startDownload(apkUrl, apkMd5, apkMd5, apkSize, downloadFile.getAbsolutePath(), true, downloadCallback);
            return true;
        }
        return false;
    }

    @Override
    public void onCancelClicked() {

        // With mask bit 1 or 2 set, the next reminder moves a week out; otherwise nothing is
        // stored, so any launch after the fourth may show the dialog again.
        if (!ShowChecker.isBits1And2Clear(currentDrainage.getDeviceMask())) {
            setNextRemindTime();
            trackAction("下周提醒");
        } else {
            trackAction("下次提醒");
        }
        dismissDialog();
    }

    @Override
    public void onDeviceSelected() {
        trackAction("不是手机");
        // Records the user's choice in SystemInfo before the dialog closes.
        SystemInfo.getInstance(context).markUserSelectedNotMobileAd();
        dismissDialog();
    }

    /**
     * Sends the action together with the current install state under eventId; callers must invoke
     * it while currentDrainage is still set.
     */
    public final void trackAction(String action) {
        Map<String, String> param = new HashMap<>();
        param.put("action", action);
        String apkName = AdJumpUtils.getApkName(currentDrainage.getJump());
        boolean isInstalled = AppUtils.isAppInstalled(context, apkName);
        if (isInstalled) {
            param.put("install", "已安装");
        } else {
            param.put("install", "未安装");
        }
        MobclickAgent.onEvent(context, eventId, param);

    }

    /**
     * onShow fires on every successful showDrainageDialog, repeats included; onDismiss fires only
     * when dismissDialog finds an attached fragment.
     */
    public interface DialogCallback {
        void onShow();

        void onDismiss();
    }
}
