/*
 * Decides when watch-task tips appear as the channel changes and drives the tip view through a
 * handler bound to the main looper. onChannelChanged keeps a qualifying watch task for the new
 * channel, clears queued messages when the fetched config is complete, and calls showNextTip.
 * showNextTip scans the config's parallel lists after tipIndex, builds a TipMessage for the first
 * usable entry and posts it after the computed wait. TipHandler shows it and asks for the next
 * one. State lives in public fields shared with TipHandler and the listener classes.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredor.newlive.gw.entity.WatchTaskTip;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.util.Random;
import core.Logger;

/**
 * 看화면 提示控制器。
 *
 * 负责:
 *  - 从网关拉取看화면 提示配置
 *  - 根据频道变化检查当前看화면 任务并选择对应提示
 *  - 驱动 WatchTipView 的展示/隐藏与倒计时
 */
public class WatchTipController {

    /**
     * Message codes TipHandler branches on by equality, so each value must stay distinct.
     */
    static final int MSG_NOT_LOCK_CONTROLLER = 1;
    static final int MSG_HIDE_TIP = 2;
    static final int MSG_CHECK_NEXT = 5;
    static final int MSG_CREATE_VIEW = 4;

    /**
     * Built when the class loads, and its constructor binds the handler to the main looper before
     * any other call.
     */
    public static WatchTipController instance = new WatchTipController();

    // ── 依赖 ──────────────────────────────────────────────────────────────
    public Context context;
    public OnViewKeyListener host;
    public WatchTipView tipView;

    // ── 状态 ──────────────────────────────────────────────────────────────
    public boolean shownOnce = false;          // 免登录首次展示标记
    /**
     * True only while the host has taken the view; showTip sets it from the host's answer, and the
     * hide paths clear it.
     */
    public boolean viewShowing = false;
    public WatchTaskTip watchTip;
    public TipMessage currentTip;
    public TaskInfo currentTask;
    /**
     * Task found for the latest channel; type 3 tips complete it through TaskManager.
     */
    public TaskInfo pendingTask;
    public ChannelGroupOuterClass.Channel currentChannel;
    /**
     * Index of the last scheduled config entry; -1 means none yet, so the next scan starts at 0.
     */
    public int tipIndex = -1;
    public Handler handler;

    public WatchTipController() {
        initHandler();
    }

    public static WatchTipController getInstance() {
        return instance;
    }

    // ── 公开接口 ──────────────────────────────────────────────────────────

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    public void setHost(OnViewKeyListener listener) {
        this.host = listener;
    }

    /**
     * 频道切换通知入口。
     * 检查新频道对应的看화면 任务，并决定是否展示提示。
     */
    public void onChannelChanged(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) return;
        // Repeated notifications for the same channel do not restart the tip sequence.
        if (channel.equals(currentChannel)) return;

        TaskInfo task = TaskManager.getInstance().findWatchTask(channel.getTagCode());
        if (task == null) return;
        // Qualifies only with remaining watch time and fewer completions today than the daily
        // maximum; for example, 3 done of 3 is skipped.
        if (!(task.getChaWatchTime() > 0 && task.getDayCompCount() < task.getDayDoCountMax())) return;

        // Stored before the config check, so the task and channel are kept even when no tip can be
        // shown.
        this.pendingTask = task;
        this.currentChannel = channel;
        if (watchTip == null || !watchTip.isOpen()
                || watchTip.getBgUrl() == null || watchTip.getBgUrl().isEmpty()
                || watchTip.getShowTime() == null || watchTip.getShowTime().isEmpty()
                || watchTip.getDelayTime() == null || watchTip.getDelayTime().isEmpty()
                || watchTip.getType() == null || watchTip.getType().isEmpty()) {
            return;
        }

        // Drops every queued show, hide, check and create message, so nothing from the previous
        // channel fires later.
        handler.removeCallbacksAndMessages(null);
        if (viewShowing) hideTip();
        // Resetting the index and current tip makes the scan start at entry 0 and measure the
        // first wait from zero.
        tipIndex = -1;
        currentTip = null;
        showNextTip();
    }

    /** 从网关拉取看화면 提示配置 */
    public void fetchWatchTip() {
        JsonRequest request = JsonRequest.create(
                JsonMediaType.JSON_MEDIA_TYPE,
                "{\"document\":\"newWatchTaskTip\"}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getWatchTaskTip(request),
                WatchTaskTip.class, new HttpCallback() {
                    @Override
                    public void onSuccess(Object that) {
                        // A result of another type is ignored, and the previous config stays in
                        // place.
                        if (that == null || !(that instanceof WatchTaskTip)) return;
                        watchTip = (WatchTaskTip) that;
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        // On failure watchTip keeps its old value, and while it is null no tip is
                        // shown.
                        Logger.error("GwManager", "", ex);
                    }
                });
    }

    /** 立即隐藏提示（不重置定时器） */
    public void hideTip() {
        // Without a host nothing changes, including viewShowing; queued messages are left alone.
        if (host != null) {
            viewShowing = false;
            if (tipView != null) tipView.resetLayout();
            host.onHide();
        }
    }

    /** 销毁，清理 Handler 回调 */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (host != null) {
            clearCurrent();
            host.onHide();
        }
        // Clearing the channel lets the same channel trigger a fresh check after release.
        pendingTask = null;
        currentChannel = null;
    }

    // ── 内部逻辑 ──────────────────────────────────────────────────────────

    public final void clearCurrent() {
        // Leaves tipIndex and pendingTask untouched, so a following showNextTip continues the same
        // sequence.
        viewShowing = false;
        currentTip = null;
        currentTask = null;
        if (tipView != null) tipView.resetLayout();
    }

    public final void ensureTipView() {
        // Created once and reused, and it needs the context to be set first.
        if (tipView == null) {
            tipView = new WatchTipView(R.layout.view_watch_tip, context);
        }
    }

    public final void initHandler() {
        handler = new TipHandler(this, Looper.getMainLooper());
    }

    /**
     * Returns the seconds until the scheduled tip shows, or -1 when nothing was scheduled.
     */
    public final int showNextTip() {
        if (watchTip == null || !watchTip.isOpen()
                || watchTip.getBgUrl() == null || watchTip.getBgUrl().isEmpty()
                || watchTip.getShowTime() == null || watchTip.getShowTime().isEmpty()
                || watchTip.getDelayTime() == null || watchTip.getDelayTime().isEmpty()
                || watchTip.getType() == null || watchTip.getType().isEmpty()) {
            return -1;
        }
        // Returns -1 once the last type entry has been used.
        if (tipIndex >= watchTip.getType().size() - 1) {
            return -1;
        }

        // 登录态: 已登录=2, 免登录=1
        String ll = LoginManager.getInstance().isLoggedIn() ? "2" : "1";
        // When logged out, nothing is shown in half-open mode or after the no-login tip has
        // already appeared once.
        if ("2".equals(ll) == false) {
            if (watchTip.isHalfOpen()) return -1;
            if (shownOnce) return -1;
        }

        Random rand = new Random();
        for (int i = tipIndex + 1; i < watchTip.getType().size(); i++) {
            // Entries beyond the end of the delay or show-time lists are skipped, so the shortest
            // list bounds the usable indices.
            if (watchTip.getDelayTime() == null || i >= watchTip.getDelayTime().size()
                    || watchTip.getShowTime() == null || i >= watchTip.getShowTime().size()) {
                continue;
            }
            // When logged out, only type "1" entries qualify; when logged in, any type does.
            if (!"2".equals(ll) && !ll.equals(watchTip.getType().get(i))) {
                continue;
            }
            int showTime = 0;
            int delayTime = 0;
            try {
                showTime = Integer.parseInt(watchTip.getShowTime().get(i));
                delayTime = Integer.parseInt(watchTip.getDelayTime().get(i));
                // Entries with a zero or negative show time, or with numbers that fail to parse,
                // are skipped.
                if (showTime <= 0) continue;
            } catch (Exception e) {
                continue;
            }

            // 距上一条提示结束后还需等待的秒数
            int waitSeconds = delayTime;
            if (currentTip != null) {
                // Each wait counts from the end of the current tip. With a current delay of 30 and
                // show time of 10, a delay of 60 waits 20 seconds, while a delay of 35 (gap 5 ≤
                // 10) is skipped.
                if ((delayTime - currentTip.delayTime) <= currentTip.showTime) continue;
                waitSeconds = delayTime - currentTip.delayTime - currentTip.showTime;
            }

            // Set before the half-open filter, so an entry rejected there is still passed over by
            // later scans.
            tipIndex = i;
            TipMessage tip = new TipMessage();
            tip.showTime = showTime;
            tip.delayTime = delayTime;
            tip.type = watchTip.getType().get(i);

            // In half-open mode, only type "3" entries go on.
            if (watchTip.isHalfOpen() && !"3".equals(tip.type)) {
                continue;
            }

            // Only reachable while logged out with a type "1" entry, because the checks above
            // exclude the other cases.
            if ("1".equals(ll)) {
                tip.bgUrl = watchTip.getNoLoginBgUrl();
                tip.title = watchTip.getNoLoginTitle();
                tip.subtitle = watchTip.getNoLoginSubtitle();
                tip.signature = "";
            } else if ("3".equals(tip.type)) {
                tip.bgUrl = watchTip.getCompleteBgUrl();
                if (watchTip.getTitle() != null && i < watchTip.getTitle().size()) {
                    // A fixed title, set only when the title list has an entry at this index.
                    tip.title = "\u770b\u8d2d\u7269\u53f0time\u5206\u949f\uff1a+coin\u91d1\u5e01";
                }
                tip.subtitle = "";
                tip.signature = "";

                if (watchTip.isHalfOpen()) {
                    // The view is built 10 seconds before the tip shows, or at once for shorter
                    // waits; for example, a wait of 25 creates it at 15 seconds.
                    if (waitSeconds > 10) {
                        handler.sendEmptyMessageDelayed(MSG_CREATE_VIEW, (waitSeconds - 10) * 1000);
                    } else {
                        handler.sendEmptyMessage(MSG_CREATE_VIEW);
                    }
                }
            } else {
                // The background, subtitle and signature are picked at random, while the title
                // follows the entry index.
                tip.bgUrl = watchTip.getBgUrl().get(rand.nextInt(watchTip.getBgUrl().size()));
                if (watchTip.getTitle() != null && i < watchTip.getTitle().size()) {
                    tip.title = watchTip.getTitle().get(i);
                }
                tip.subtitle = watchTip.getSubtitle()
                        .get(rand.nextInt(watchTip.getSubtitle().size()));
                tip.signature = watchTip.getSignature()
                        .get(rand.nextInt(watchTip.getSignature().size()));
            }

            Message msg = handler.obtainMessage();
            msg.what = MSG_NOT_LOCK_CONTROLLER;
            msg.obj = tip;
            // The returned wait matches this delay, and TipHandler uses it for the countdown.
            handler.sendMessageDelayed(msg, waitSeconds * 1000);
            return waitSeconds;
        }
        return -1;
    }

    /** 展示提示视图 */
    public final boolean showTip(TipMessage tip) {
        // Returns whether the view ended up showing.
        if (host == null || tip == null) return false;
        ensureTipView();
        tipView.setWatchInfo(tip);
        tipView.setTaskInfo(currentTask);
        tipView.refreshView();
        if (!viewShowing) {
            // The host is asked to attach the view only when it is not already showing, and its
            // answer becomes viewShowing.
            viewShowing = host.onKeyEvent(tipView.getRootView(), -2, false);
        }
        if (tipView.getRootView() == null || tipView.getRootView().getParent() == null) {
            // A root view with no parent is treated as not shown, whatever the host answered.
            viewShowing = false;
        }
        if (viewShowing) {
            // The collapse animation runs only for a view that is actually showing.
            tipView.postAnimateCollapse();
        }
        return viewShowing;
    }
}
