/*
 * Decides when to show a full-screen dialog for a Drainage entry and installs or launches the app
 * its jump points to. show counts launches in prefs and proceeds only from the fourth call. It
 * then picks the first entry matching the server-time window, device mask and reminder schedule,
 * shows DrainageDialog, and fills it through onShow. The dialog reports back through the
 * DrainageDialogCallback methods, and every close path clears currentDrainage.
 * onDrainageListUpdated supplies the list and may start a silent background download that reuses
 * the same download callback.
 */
package app.ui;

import android.content.Context;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.Drainage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.fragment.app.FragmentManager;

public class DrainageAdController implements DrainageDialogCallback {

    /**
     * Analytics event key shared by every dialog action reported through reportEvent.
     */
    private static String eventName = "drainage_show";
    private Context context;
    /**
     * Non-null while a dialog is showing or being shown. show returns early when it is set, and
     * closeDialog clears it.
     */
    private Drainage currentDrainage;
    private List<Drainage> drainageList;
    private DrainageDialog dialog;
    private SharedPrefs prefs;
    private boolean disabled = false;
    private DownloadCallback downloadCallback;
    /**
     * Allows only one download at a time. It is cleared on complete, error and cancel.
     */
    private boolean downloading;
    private DrainageListener listener;
    /**
     * Set only when the user presses install. Background auto-downloads leave it false, so they
     * neither update progress nor install on completion. If install is pressed during an
     * auto-download, startDownload refuses a second download, but the running one will install
     * because the callback reads this flag when it completes.
     */
    private boolean pendingInstall = false;
    public DrainageAdController(Context context) {
        this.context = context;
        this.prefs = new SharedPrefs(context, "DRAINAGE");
    }

    /**
     * Runs on every show call, including those that end up returning false.
     */
    private void saveLauncherTimes() {
        prefs.putInt("launcher_times", getLauncherTimes() + 1);
    }

    /**
     * Created lazily once and reused for every download, so lastProgress carries over between
     * downloads until onStart resets it.
     */
    private void ensureDownloadCallback() {
        if (downloadCallback == null) {
            downloadCallback = new DownloadCallback() {
                private int lastProgress = 0;

                @Override
                public void onStart() {
                    lastProgress = 0;
                    if (dialog != null && pendingInstall) {
                        dialog.updateProgress(lastProgress);
                    }
                }

                @Override
                public void onProgress(long progress, long max) {
                    // Converts to a whole percentage and updates the dialog only when it changes,
                    // so 512 of 2048 bytes gives 25 and further bytes within 25% are ignored.
                    int p = (int) ((float) progress / max * 100);
                    if (lastProgress != p) {
                        lastProgress = p;
                        if (dialog != null && pendingInstall) {
                            dialog.updateProgress(lastProgress);
                        }
                    }
                }

                @Override
                public void onComplete(File file) {
                    // The APK is installed only for a user-requested install while the dialog
                    // exists. The flag is cleared either way.
                    downloading = false;
                    if (dialog != null && pendingInstall) {
                        dialog.updateProgress(100);
                        PackageUtils.installApk(context, file);
                    }
                    pendingInstall = false;
                }

                @Override
                public void onError(Throwable throwable) {
                    downloading = false;
                    pendingInstall = false;
                }

                @Override
                public void onCancel() {
                    downloading = false;
                    pendingInstall = false;
                }
            };
        }
    }

    /**
     * Returns the first entry in list order whose server-time window [start, end) contains now,
     * whose mask is a phone mask or whose reminder is due, which matches the device, and which has
     * a jump. Null entries are skipped.
     */
    private Drainage findAvailableDrainage(boolean checkInstalled) {
        if (drainageList == null || drainageList.isEmpty()) {
            return null;
        }
        for (Drainage d : drainageList) {
            if (d == null) {
                continue;
            }
            long now = ServerClock.getInstance().getTime();
            if (now >= d.getStartTime() && now < d.getEndTime()
                    && (DeviceMaskUtils.isPhoneMask(d.getDeviceMask()) || isRemindDue())
                    && DeviceMaskUtils.isMatchDevice(context, d.getDeviceMask(), checkInstalled)
                    && d.getJump() != null) {
                return d;
            }
        }
        return null;
    }

    private long getNextRemindTime() {
        // -1 means no reminder is scheduled, which isRemindDue treats as due.
        return prefs.getLong("next_remind_time", -1);
    }

    /**
     * 回调关闭对话框
     */
    @Override
    public void onClose() {
        // The event is reported before closeDialog because reportEvent reads currentDrainage,
        // which closeDialog clears.
        reportEvent("返回键");
        closeDialog();
    }

    /**
     * 打开安装
     */
    @Override
    public void onInstall() {
        // If the app is installed it is launched and the dialog closes. Otherwise the dialog stays
        // open to show download progress and installs when the download completes.
        String packageName = JumpUtils.getPackageName(currentDrainage.getJump());
        if (PackageUtils.isInstalled(context, packageName)) {
            reportEvent("立即使用");
            PackageUtils.launchApp(context, JumpUtils.getPackageName(currentDrainage.getJump()));
            closeDialog();
        } else {
            reportEvent("立即安装");
            pendingInstall = true;
            startDownload(currentDrainage);
        }
    }

    /**
     * 刷新对话框内容
     */
    @Override
    public void onShow() {
        // Called by show right after the dialog is shown, so it expects dialog and currentDrainage
        // to be set. The download option appears only for entries without a phone mask.
        boolean isInstalled = PackageUtils.isInstalled(context, JumpUtils.getPackageName(currentDrainage.getJump()));
        boolean isVip = VipGuideManager.getInstance(context).isVipActive();
        boolean showDownload = !DeviceMaskUtils.isPhoneMask(currentDrainage.getDeviceMask());
        dialog.showContent(currentDrainage.getPicUrl(), isVip, isInstalled, showDownload);
    }

    /**
     * 稍后提醒
     */
    @Override
    public void onRemindLater() {
        // Only non-phone entries push the reminder a week ahead. Phone entries skip the reminder
        // check in findAvailableDrainage, so scheduling would have no effect on them.
        if (!DeviceMaskUtils.isPhoneMask(currentDrainage.getDeviceMask())) {
            scheduleNextRemind();
            reportEvent("下周提醒");
        } else {
            reportEvent("下次提醒");
        }
        closeDialog();
    }

    /**
     * 设置只有电视
     */
    @Override
    public void onNotPhone() {
        reportEvent("不是手机");
        VipGuideManager.getInstance(context).markShown();
        closeDialog();
    }

    private int getLauncherTimes() {
        return prefs.getInt("launcher_times", 0);
    }

    /**
     * With res 1, an empty list clears the entries, and a non-empty one may start a background
     * download for the first available auto-download entry that is not installed. Any other res
     * stores the list as given and starts no download.
     */
    public void onDrainageListUpdated(List<Drainage> list, int res) {
        if (res == 1) {
            if (list == null || list.isEmpty()) {
                drainageList = null;
                return;
            }
            drainageList = list;
            Drainage d = findAvailableDrainage(true);
            if (d != null && d.isAutoDownload()) {
                String packageName = JumpUtils.getPackageName(d.getJump());
                if (!PackageUtils.isInstalled(context, packageName)) {
                    startDownload(d);
                }
            }
        } else {
            drainageList = list;
        }
    }

    /**
     * 设置下周提醒
     */
    private void scheduleNextRemind() {
        long now = ServerClock.getInstance().getTime();
        // Falls back to the device clock when server time is zero or negative.
        if (now <= 0) {
            now = System.currentTimeMillis();
        }
        // 1000*60*60*24*7 = 604,800,000 ms, which fits in an int before it is added to the long.
        prefs.putLong("next_remind_time", now + 1000 * 60 * 60 * 24 * 7);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * 显示引导框
     */
    public boolean show(FragmentManager fragmentManager, DrainageListener l) {
        saveLauncherTimes();
        // The counter is incremented before this check, so the first three calls return false and
        // the fourth and later calls proceed.
        if (getLauncherTimes() < 4) {
            return false;
        }
        if (disabled) {
            return false;
        }
        try {
            listener = l;
            // When a dialog is already up, the listener is notified again and true is returned
            // without showing a new dialog.
            if (currentDrainage != null) {
                if (listener != null) {
                    listener.onDrainageInstall();
                }
                return true;
            }
            currentDrainage = findAvailableDrainage(true);
            if (currentDrainage == null) {
                return false;
            }
            // Showing a fragment after state is saved throws, so the entry is released and the
            // call returns false.
            if (fragmentManager == null || fragmentManager.isStateSaved()) {
                currentDrainage = null;
                return false;
            }
            if (dialog == null) {
                dialog = new DrainageDialog();
                dialog.setStyle(0, R.style.FullScreenDialogFragmentTheme);
                dialog.setListener(this);
            }
            try {
                dialog.show(fragmentManager, "DrainageDialog");
            } catch (Exception e) {
                // The entry is cleared before rethrowing so a later show can retry. The outer
                // catch turns the error into false.
                currentDrainage = null;
                throw e;
            }
            onShow();
            if (listener != null) {
                listener.onDrainageInstall();
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * 开始下载
     */
    private boolean startDownload(Drainage drainage) {
        ensureDownloadCallback();
        String title = JumpUtils.getTitle(drainage.getJump());
        String url = JumpUtils.getUrl(drainage.getJump());
        long size = JumpUtils.getSize(drainage.getJump());
        if (downloading) {
            return false;
        }
        File file = FileCacheManager.getInstance().getFile(drainage);
        // Without a target file from the cache manager nothing is downloaded and downloading stays
        // false.
        if (file == null) {
            return false;
        }
        downloading = true;
        DownloadManager.getInstance(context).startDownload(title, url, url, size, file.getAbsolutePath(), downloadCallback);
        return true;
    }

    public boolean isDialogShowing() {
        return currentDrainage != null && dialog != null && dialog.isAdded();
    }

    /**
     * 关闭对话框
     * @return 是否关闭成功
     */
    public boolean closeDialog() {
        // The listener is notified before the dialog is dismissed. If the dialog is not added,
        // currentDrainage is still cleared and false is returned.
        try {
            if (dialog != null && dialog.isAdded()) {
                currentDrainage = null;
                if (listener != null) {
                    listener.onDrainageClose();
                }
                dialog.dismiss();
                return true;
            }
        } catch (Exception ignore) {}
        currentDrainage = null;
        return false;
    }

    private boolean isRemindDue() {
        long now = ServerClock.getInstance().getTime();
        if (now <= 0) {
            now = System.currentTimeMillis();
        }
        long remind = getNextRemindTime();
        // True when no reminder is stored (-1) or its time has passed.
        return (remind - now) <= 0;
    }

    private void reportEvent(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        // Expects currentDrainage to be set, so every caller reports before the dialog is closed.
        String packageName = JumpUtils.getPackageName(currentDrainage.getJump());
        if (PackageUtils.isInstalled(context, packageName)) {
            map.put("install", "已安装");
        } else {
            map.put("install", "未安装");
        }
        MobclickAgent.onEvent(context, eventName, map);
    }

    public interface DrainageListener {
        void onDrainageInstall();

        void onDrainageClose();
    }
}
