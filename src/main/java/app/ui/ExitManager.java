/*
 * Runs the exit screens of the live video activity: a full exit home page and a simple exit
 * dialog. Each screen is wrapped in a DialogQueue entry keyed "exit_home" or "exit" and shown
 * through DialogQueue.tryShow. exitLiveVideo clears the activity's overlays and picks a screen
 * from the simple-exit setting. The switch button on each screen flips that setting, so the next
 * exit opens the other screen. The singleton keeps the current dialogs, a click debounce time,
 * margins and pending values, and also answers whether exit is allowed and whether the current
 * channel may be watched.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.service.RmtService;
import com.ixvonex.run.R;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.core.LoginManager;
import app.core.UmengEventTracker;
import androidx.fragment.app.FragmentManager;

public class ExitManager {

    /**
     * Created lazily by getInstance(), which checks twice around a class lock so that concurrent
     * first calls build only one manager.
     */
    public static ExitManager instance;
    /**
     * Exit home page built by showExitHome; release() keeps it while it is showing.
     */
    public ExitHomeFragment exitDialog = null;
    /**
     * Simple exit dialog; while set, showExitChannel reuses it instead of building a new one, and
     * both dismiss handlers clear it.
     */
    public BaseDialogFragment fragment = null;

    /**
     * Start of the three-second window in toggleExitDialog; the initial 0 lets the first call
     * through.
     */
    public long lastClickTime = 0;

    public int mode = 0;
    public int marginLeft, marginTop, marginRight, marginBottom;
    public int pendingIndex;
    public int pendingCount;

    public boolean enabled = true;

    public static ExitManager getInstance() {
        if (instance == null) {
            synchronized (ExitManager.class) {
                if (instance == null) {
                    instance = new ExitManager();
                }
            }
        }
        return instance;
    }

    public void resumeExitDialog() {
        if (null != exitDialog) {
            if (exitDialog.isShowing()) {
                exitDialog.refreshHoleIfVisible();
            }
        }
    }

    public void pauseExitDialog() {
        if (null != exitDialog) {
            exitDialog.refresh();
        }
    }

    public void toggleExitDialog() {
        long nowTime = System.currentTimeMillis();
        // Debounce: with lastClickTime 1000, a call at 3500 (gap 2500) returns without updating
        // the mark, while a call at 4100 (gap 3100) runs and becomes the new mark.
        if (nowTime - lastClickTime <= 3000) {
            return;
        }
        lastClickTime = nowTime;

        // A visible page is refreshed now; a hidden one is only flagged for refresh.
        if (null != exitDialog) {
            if (exitDialog.isShowing()) {
                exitDialog.setupTitleGrid();
                exitDialog.updateHoleForLive();
                exitDialog.refreshOperates();
            } else {
                exitDialog.setNeedRefresh(true);
            }
        }

    }

    public final void saveProgress(LiveVideoActivity activity, int retCode) {
        if (null == activity)
            return;
        // An empty key for this retCode means nothing is saved.
        String progressKey = ProgressStore.getProgressKey(retCode);
        if (TextUtils.isEmpty(progressKey))
            return;
        LiveController plr = activity.getPlayer();
        // Integer division by 1000 drops the remainder, so 12500 becomes 12.
        long durStart = plr.getPauseDuration();
        ProgressStore.saveProgress(plr.getLoopChannel(), progressKey, durStart / 1000);
    }

    private void onExitHomeDismiss(LiveVideoActivity layer, View v) {
        ViewClickHelper.trackClick(v);
        // The switch on the home page turns simple mode on, so the next exitLiveVideo opens the
        // simple dialog; onExitChannelDismiss does the reverse.
        AppSettings.getInstance().setSimpleExitMode(true);
        fragment = null;
        layer.switchExitPage(null, -1);

    }

    private void onExitChannelDismiss(LiveVideoActivity layer, View v) {
        ViewClickHelper.trackClick(v);
        AppSettings.getInstance().setSimpleExitMode(false);
        fragment = null;
        layer.switchExitPage(null, -1);
    }

    public void exitLiveVideo(final LiveVideoActivity activity, final ExitHomeFragment.HoleCallback holeCallback,
                              final int retCode) {
        activity.showMenu();
        activity.hidePopups();
        activity.showFunctionMenu();
        activity.clearBottomContainer();
        activity.hideChannelNumber();
        // The progress store is reset before showExitHome saves progress for this exit.
        ProgressStore.getInstance().reset();
        if (AppSettings.getInstance().isSimpleExitMode()) {
            showExitChannel("ExitChannelDialogFragment", activity);
        } else {
            showExitHome(activity, holeCallback, retCode);
        }
    }

    public void showExitHome(final LiveVideoActivity activity, final ExitHomeFragment.HoleCallback holeCallback, final int retCode) {
        saveProgress(activity, retCode);
        exitDialog = ExitHomeFragment.obtain(activity.getPlayer(), retCode);
        exitDialog.setCallback(holeCallback);
        // Exit stops the remote service and ignores any exception, so the activity still finishes.
        View.OnClickListener exitClick = v -> {
            ViewClickHelper.trackClick(v);
            if (activity != null) {
                try {
                    RmtService.stop(activity.getApplicationContext());
                } catch (Exception e) {
                }
                activity.finish();
            }
        };
        View.OnClickListener btnClick = v ->
        {
            onExitHomeDismiss(activity, v);
        };
        exitDialog.setExitClickListener(exitClick);
        exitDialog.setClickListener(btnClick);
        DialogGuardedAction tvExitGrid = DialogQueue.find("exit_home");
        // An existing "exit_home" entry is reused only if it still references this exitDialog;
        // otherwise a new one is built and enqueued.
        if (tvExitGrid == null || tvExitGrid.ref == null || tvExitGrid.ref.get() != exitDialog) {
            tvExitGrid = new HomeExitEntry("ExitHomeFragment",
                    R.id.fragment_home_exit, R.anim.left_in, R.anim.left_out,
                    activity, exitDialog, "exit_home",
                    1) {
                // Hiding and showing keep MenuTracker in step with the page by removing or adding
                // its menu key.
                @Override
                public boolean onHide() {
                    if (null != exitDialog) {
                        exitDialog.clearVisible();
                        MenuTracker.getInstance().remove(exitDialog.getMenuKey());
                    }
                    return super.onHide();
                }

                @Override
                public boolean onShow() {
                    if (null != exitDialog) {
                        MenuTracker.getInstance().add(exitDialog.getMenuKey());
                    }
                    return super.onShow();
                }
            };
            DialogQueue.enqueue(tvExitGrid);
        }

        // retCode 1 also opens the search dialog and 3 opens the member center, both before the
        // exit page is shown.
        if (retCode == 1) {
            showSearchDialog(activity.getSupportFragmentManager());
        } else if (retCode == 3) {
            showMemberCenter(activity.getSupportFragmentManager());
        }

        // Analytics and the activity's shown hook run only when the queue actually shows the
        // entry.
        if (DialogQueue.tryShow(tvExitGrid)) {
            if (activity != null) {
                AnalyticsEvents.trackSurpriseShowNew();
                activity.onExitPageShown();
            }
        }
    }

    public final void showMemberCenter(FragmentManager fm) {
        MemberCenterFragment fragment = MemberCenterFragment.newInstance();
        // getDialogListener is called on exitDialog without a null check, so this method expects
        // showExitHome to have set exitDialog first.
        fragment.setDialogListener(exitDialog.getDialogListener());
        fragment.showDialog(fm, "MemberCenterDialog");
    }

    public final void showSearchDialog(FragmentManager fm) {
        SearchDialogFragment searchDialog = SearchDialogFragment.newInstance();
        if (null != exitDialog)
            searchDialog.setDialogListener(exitDialog.getDialogListener());
        searchDialog.showDialog(fm, "SearchDialog");
    }

    public void showExitChannel(String tag, final LiveVideoActivity activity) {
        // An existing simple dialog is reused: its "exit" entry is looked up or rebuilt and shown,
        // and the method returns before any listeners are set again.
        if (fragment != null) {
            DialogGuardedAction tvExitgrid = DialogQueue.find("exit");
            if (tvExitgrid == null || tvExitgrid.ref == null || tvExitgrid.ref.get() != fragment) {
                tvExitgrid = new AppointTask(tag, activity, fragment,
                        "exit", 1);
                DialogQueue.enqueue(tvExitgrid);
            }
            if (DialogQueue.tryShow(tvExitgrid)) {
                if (activity != null) {
                    activity.onExitPageShown();
                }
            }
            return;
        }

        AnalyticsEvents.trackBackPage("简单模式");
        final SimpleExitDialog instance = SimpleExitDialog.getInstance();
        instance.setPositiveListener(v -> {
            ViewClickHelper.trackClick(v);
            if (activity != null) {
                try {
                    RmtService.stop(v.getContext());
                } catch (Exception e) {
                }
                activity.finish();
            }
        });
        instance.setNegativeListener(v -> {
            ViewClickHelper.trackClick(v);
            String identifier = instance.getIdentifier();
            // An empty identifier ends the handler before anything is reported or opened.
            if (TextUtils.isEmpty(identifier)) {
                return;
            }
            UmengEventTracker.reportEventWithValue(activity.getApplication(), "new_exit_dialog_button_cancel", identifier);

            // The compare ignores case. Any other identifier opens the channel list on its
            // matching group with entry source 7, and only if that group exists.
            if (!"tvlive_userdefined_identifier".equalsIgnoreCase(identifier)) {
                ChannelGroupOuterClass.ChannelGroup cg = LiveChannelManager.getInstance().findGroup(identifier);
                if (cg != null) {
                    ChannelFragment.setEntrySource(7);
                    ChannelFragment.setTargetGroup(cg);
                    activity.openChannelList(7, "其他");
                }
            } else {
                // The user-defined group opens only when the custom-channel switch is on and that
                // group exists.
                boolean isShow = GlobalSwitchConfig.getInstance(activity.getApplicationContext()).isCustomChannelEnabled()
                        && LiveChannelManager.getInstance().findGroup("tvlive_userdefined_identifier") != null;
                if (isShow) {
                    activity.openChannelList(1, "其他");
                }
            }
        });
        instance.setSwitchListener(v -> onExitChannelDismiss(activity, v));
        instance.setCloseListener(v -> {
            ViewClickHelper.trackClick(v);
            // Splitting "7-100" on the hyphen passes the two strings "7" and "100".
            activity.openVipPurchase("7-100".split("-"), "退出界面VIP按钮点击");
        });
        fragment = instance;

        DialogGuardedAction tvExitgrid = DialogQueue.find("exit");
        if (tvExitgrid == null || tvExitgrid.ref == null || tvExitgrid.ref.get() != fragment) {
            tvExitgrid = new AppointTask("ExitChannelDialogFragment",
                    activity, fragment, "exit", 1) {
                @Override
                public boolean onHide() {
                    ExitManager.getInstance().setEnabled(true);
                    activity.onExitPageClosed();
                    return super.onHide();
                }
            };
            DialogQueue.enqueue(tvExitgrid);
        }
        if (DialogQueue.tryShow(tvExitgrid)) {
            if (activity != null) {
                activity.onExitPageShown();
            }
        }

    }

    public void setDialogCancelable(boolean cancelable) {
        if (null != exitDialog) {
            if (exitDialog.isShowing()) {
                exitDialog.resetHole(cancelable);
            }
        }

    }

    public void release() {
        // The simple dialog reference is always dropped; the home page and its cached instance are
        // cleared only when it is not showing.
        fragment = null;
        if (!isExitDialogShowing()) {
            exitDialog = null;
            ExitHomeFragment.clearInstance();
        }
    }

    public boolean isFragmentShowing() {
        return null != fragment && fragment.isAdded();
    }

    public boolean isExitDialogShowing() {
        return null != exitDialog && exitDialog.isShowing();
    }

    public boolean isExitShowing() {
        return isFragmentShowing() || isExitDialogShowing();
    }

    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean layer) {
        this.enabled = layer;
    }

    public void setPending(int index, int count) {
        pendingIndex = index;
        pendingCount = count;
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void hideExitDialog() {
        if (null != exitDialog) {
            if (exitDialog.isShowing()) {
                exitDialog.onHostReady();
            }
        }
    }

    public void hideAllDialogs() {
        // Dismisses both queue entries but leaves the references held here in place.
        DialogQueue.dismiss("exit_home");
        DialogQueue.dismiss("exit");
    }

    public void releaseHomeExit() {
        DialogQueue.dismiss("exit_home");
        exitDialog = null;
        ExitHomeFragment.clearInstance();
    }

    public void closeExitDialog() {
        if (null != exitDialog) {
            exitDialog.releaseDialogs();
        }
    }


    /**
     * 判断是否可以进入退出界面
     *
     * @param activity 当前页面
     * @return true 可以进入， false 不能进入
     */
    public boolean isExitAllowed(Activity activity) {
        // True only for a LiveVideoActivity whose app is not busy and whose player reports an ad
        // in progress; any other case gives false.
        boolean result = false;
        if (activity instanceof LiveVideoActivity) {
            if (AppState.getInstance().isBusy()) {
                return false;
            }
            LiveVideoActivity mainActivity = (LiveVideoActivity) activity;
            LiveController mediaController = mainActivity.getPlayer();
            if (null != mediaController) {
                if (mediaController.isAdInProgress()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否有权限观看当前频道
     *
     * @param activity 当前页面
     * @return true 有权限， false 没有
     */
    public boolean hasChannelAccess(LiveVideoActivity activity) {
        if (activity == null) {
            return false;
        }
        if (AppState.getInstance().isBusy()) {
            return false;
        }

        // Access is checked only while the player reports an ad in progress; otherwise, or with no
        // player, the result is false.
        LiveController mediaController = activity.getPlayer();
        if (null != mediaController) {
            if (mediaController.isAdInProgress()) {
                ChannelGroupOuterClass.Channel channel = mediaController.getLoopChannel();
                if (channel == null) {
                    return false;
                }
                boolean hasAuth = false;
                // Pay channels need a purchase, VIP live and VIP video channels accept VIP status
                // or their own access check, and HD channels need VIP.
                if (ChannelUtils.isPay(channel)) {
                    hasAuth = PayManager.getInstance().hasPaid(channel);
                } else if (ChannelUtils.isVipLive(channel)) {
                    hasAuth = UserSession.getInstance().isVip() || LiveVipManager.getInstance().hasAccess(channel);
                } else if (ChannelUtils.isVipVideo(channel)) {
                    hasAuth = UserSession.getInstance().isVip() || PayManager.getInstance().hasVideoAccess(channel);
                } else if (ChannelUtils.isHdChannel(channel)) {
                    hasAuth = UserSession.getInstance().isVip();
                } else {
                    // Other channels get access at position 0 or less. Past 0, the program at that
                    // position must exist, the user must be logged in, and the program must be
                    // reserved or the user must be VIP.
                    long curPosition = mediaController.getCurrentPosition();
                    if (curPosition > 0) {
                        ProgramContent info = FactoryResetHelper.getInstance().findProgram(channel.getId(), curPosition);
                        if (null == info || !LoginManager.getInstance().isLoggedIn()) {
                            return false;
                        }
                        boolean reservation = FactoryResetHelper.getInstance().isReserved(info);
                        // hasAuth is still false here, so this reduces to reservation or VIP.
                        hasAuth = hasAuth || reservation || UserSession.getInstance().isVip();
                        if (!hasAuth) {
                            return false;
                        }
                    }
                    hasAuth = true;
                }
                return hasAuth;
            }
        }
        return false;
    }
}
