/*
 * Shows a full-screen dialog over live playback that holds a time-shift slider (TimeShiftView) and
 * a pause overlay, and turns slider, key and touch input into player calls. initView registers a
 * TimeShiftListener plus key, click, touch and dismiss listeners, and these reach the fragment's
 * fields through the static accessors at the bottom of the class. Seeks pass through pay rules:
 * paid channels seek directly, unpaid pay programs get a trial play sized from their free
 * fragment, and other unpaid cases show a pay tip or VIP prompt. A main-looper handler dismisses
 * the dialog after an idle delay, and scheduleHide re-arms that delay on each interaction.
 * Dismissal resumes a paused player, resets the slider and asks the activity to refresh pay and
 * time-shift state.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.timeshift.ITimeShiftView;
import com.ralredor.newlive.timeshift.TimeShiftView;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.NewProductEvent;
import com.ralredor.tvcore.epg.LyxProgramCache;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.util.Iterator;
import core.ChannelController;
import app.core.LoginManager;
import app.core.UmengEventTracker;
import app.core.VipAccess;

/**
 * Bottom time-shift player bar with a time-shift progress slider and a pause layout.
 */
public class TimeShiftControlFragment extends BaseDialogFragment {
    /**
     * Player driven by every listener below. It is set through setPlayController, or taken from
     * LiveVideoActivity in initData when none was set, so most callbacks check it for null before
     * use.
     */
    public PlayerController playController;
    public TimeShiftView timeShiftView;
    public LinearLayout pauseLayout;
    /**
     * Created lazily in refreshMaxAheadTime the first time it is needed.
     */
    public GlobalSwitchConfig globalSwitchConfig;
    public ControlCallback controlCallback;
    /**
     * Read from BootSourceStore in initTimeShiftTip and used there to decide whether the tip check
     * runs.
     */
    public boolean tipShown = false;
    /**
     * Set only through setHidePending, which the MSG_HIDE_TIME_SHIFT_TIP branch calls with false
     * once the tip is hidden.
     */
    public boolean hidePending;
    public LinearLayout timeShiftTipLayout;
    /**
     * Runs on the main looper, so both messages may touch views directly. MSG_HIDE is posted by
     * scheduleHide and rescheduleHide, and both codes are removed in onDismiss so nothing fires
     * after the dialog is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_HIDE == msg.what) {
                // While the pause overlay is visible the hide message is dropped without
                // dismissing, so a paused player keeps the bar on screen.
                if (getPauseLayout(TimeShiftControlFragment.this).getVisibility() != View.VISIBLE) {
                    dismissDialog();
                }
            } else if (MSG_HIDE_TIME_SHIFT_TIP == msg.what) {
                timeShiftTipLayout.setVisibility(View.GONE);
                setHidePending(TimeShiftControlFragment.this, false);
            }
        }
    };

    /**
     * What codes for the two handler messages; showPauseLayout and onDismiss remove them by these
     * values.
     */
    private static final int MSG_HIDE = 2;
    private static final int MSG_HIDE_TIME_SHIFT_TIP = 3;

    public TimeShiftControlFragment() {
        // Applies the full-screen dialog theme through the base class before any view is created.
        setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    public void setPlayController(PlayerController playController) {
        this.playController = playController;
    }

    public void setControlCallback(ControlCallback callback) {
        controlCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_shift_controll;
    }

    @Override
    public String getPageName() {
        return "底部时移弹窗";
    }

    @Override
    public void initData() {
        // Fall back to the activity's player when none was set.
        if (playController == null && getActivity() != null && getActivity() instanceof LiveVideoActivity) {
            playController = ((LiveVideoActivity) getActivity()).getPlayer();
        }
        // Exposure is tracked only when the current channel passes ChannelUtils.isZcChannel; a
        // missing player or channel skips it.
        if (playController != null && playController.getChannel() != null && ChannelUtils.isZcChannel(playController.getChannel())) {
            AnalyticsEvents.trackProgramListExposure(playController.getChannel().getId(), "底部菜单");
        }
        if (playController != null) {
            // Sizes the slider's ahead-of-live limit from the player's current position;
            // refreshMaxAheadTime also arms the auto-hide timer.
            refreshMaxAheadTime(playController.getCurrentPosition());
        }
    }

    @Override
    public void initView() {
        // Both views come from fragment_time_shift_controll. The pause overlay starts hidden,
        // which lets the first MSG_HIDE dismiss the dialog.
        timeShiftView = (TimeShiftView) findView(R.id.time_shift);
        pauseLayout = (LinearLayout) findView(R.id.linear_shift_pause);
        pauseLayout.setVisibility(View.GONE);
        // The slider gets the player before its listener is attached and before setup is called at
        // the end of initView.
        timeShiftView.setPlayController(playController);
        timeShiftView.setTimeShiftListener(new ITimeShiftView.TimeShiftListener() {
            @Override
            public void onPauseKey() {
                // Restarts the idle timer on every pause key. The player is paused here only when
                // the context is not a LiveVideoActivity whose controls are visible.
                scheduleHide();
                if (!(getCallbackContext(TimeShiftControlFragment.this) instanceof LiveVideoActivity
                        && ((LiveVideoActivity) getActivityContext(TimeShiftControlFragment.this)).isControlsVisible())) {
                    pauseViaCallback(TimeShiftControlFragment.this);
                }
            }

            @Override
            public void onReachLive() {
                // Returns to live through the control callback only when the player is at or
                // before the live edge (position <= 0) and the time-shift tip is on screen.
                scheduleHide();
                if (getPlayController(TimeShiftControlFragment.this) != null && getPlayController(TimeShiftControlFragment.this).getCurrentPosition() <= 0
                        && getTimeShiftTipLayout(TimeShiftControlFragment.this).getVisibility() == View.VISIBLE) {
                    getControlCallback(TimeShiftControlFragment.this).onReturnToLive();
                }
            }

            // 0: seek allowed, 1: seek blocked, 2: VIP prompt shown
            @Override
            public int checkSeek(ProgramContent pc, long progress) {

                // Users with time-shift rights, or a missing player, always get 0. Otherwise the
                // check applies only when progress lies within the program's start and end times,
                // and any progress outside it also returns 0.
                if (getPlayController(TimeShiftControlFragment.this) != null && !UserSession.getInstance().hasTimeShiftRight()) {
                    if (pc != null && progress >= pc.getStartTime() && progress <= pc.getEndTime()) {
                        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                        // Pay channels are allowed here; their pay rules are applied later in
                        // onSeekTo.
                        if (ChannelUtils.isPay(channel)) {
                            return 0;
                        }
                        // The program now airing, or one FactoryResetHelper marks free, may always
                        // be seeked to.
                        if (pc.isPlaying() || FactoryResetHelper.getInstance().isFree(pc)) {
                            return 0;
                        }
                        long startTime = getPlayController(TimeShiftControlFragment.this).getLiveTime();
                        // Progress up to getFreeAheadSeconds past the player's live time is
                        // blocked with 1. Example: with 300 free seconds and live time T, progress
                        // T+200000 returns 1, while T+400000 falls through to the VIP prompt and
                        // returns 2.
                        if (progress < SearchManager.getInstance().getFreeAheadSeconds() * 1000L + startTime) {
                            return 1;
                        }

                        // showVipPrompt dismisses the dialog before it posts the product event.
                        showVipPrompt(channel, pc, progress);
                        return 2;

                    }

                    return 0;
                } else {
                    return 0;
                }

            }

            @Override
            public void onSeekStart() {
                // Starting to drag hides the pause overlay but leaves the player state unchanged.
                hidePauseFromCallback(TimeShiftControlFragment.this);
            }

            @Override
            public boolean onProgramClick(ProgramContent pc) {

                // Returns true only when the click was consumed by showing the VIP prompt. Pay
                // channels always return false, so their clicks go on to the view's default
                // handling.
                ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                if (ChannelUtils.isPay(channel)) {
                    return false;
                }
                if (pc != null) {
                    // Prompts only for a program that is not airing, is either not free or locked,
                    // is not marked unavailable, and only for a user VipAccess does not report as
                    // paid.
                    if (!pc.isPlaying() && (!FactoryResetHelper.getInstance().isFree(pc) || checkContentLocked(TimeShiftControlFragment.this, pc)) && !FactoryResetHelper.getInstance().isUnavailable(pc)) {
                        if (!VipAccess.isPaid(getGuardContext(TimeShiftControlFragment.this))) {
                            showVipPrompt(channel, pc, pc.getStartTime());
                            return true;
                        }

                    }
                }
                return false;
            }

            @Override
            public boolean interceptKey(int pos) {
                // Never intercepts a key, so the view handles every position itself.
                return false;
            }

            @Override
            public void onDirectionChanged(boolean isLeft) {

            }

            @Override
            public void onDayChanged(long progress) {
                // A day change recomputes the ahead limit for the chosen day through applySeek,
                // which also re-arms the hide timer.
                applySeek(TimeShiftControlFragment.this, progress);
            }

            @Override
            public void onSeekTo(long playTime, ProgramContent pc) {
                // Re-arms the hide timer and clears the stored time-shift pause and seek times to
                // 0 before the new seek, so onDismiss and resumePlayback do not carry an older
                // pause point into it.
                scheduleHide();
                LyxProgramCache.setTimeshiftPauseTime(0);
                LyxProgramCache.setTimeshiftSeekTime(0);
                if (getPlayController(TimeShiftControlFragment.this) == null) {
                    return;
                }
                final ChannelGroupOuterClass.Channel channel = getPlayController(TimeShiftControlFragment.this).getChannel();
                // For Lyx channels the selected pay program and channel id are cached before any
                // pay decision is made.
                if (ChannelUtils.isLyx(channel) && pc != null && pc.getPayProgram() != null) {
                    LyxProgramCache.setLyxProgram(pc.getPayProgram());
                    LyxProgramCache.setLyxChannelId(channel.getId());
                }
                long currentTime = playTime;
                // Seeks at or past the view's now time (the live edge or ahead of it) take this
                // branch; earlier times take the time-shift branch further down.
                if (currentTime >= getTimeShiftView(TimeShiftControlFragment.this).getNowTime()) {
                    // Every path inside the pay-channel branch ends at the return below, so pay
                    // channels never reach the VIP-video or analytics code.
                    if (ChannelUtils.isPay(channel)) {
                        if (ChannelUtils.isLyx(channel)) {
                            ChannelListPayResp.PayProgram currentPay = pc.getPayProgram();
                            // Without a pay program the seek becomes a return to live when the
                            // player is shifted (position > 0); otherwise only the timer is
                            // restarted.
                            if (currentPay == null) {
                                if (getPlayController(TimeShiftControlFragment.this).getCurrentPosition() > 0) {
                                    getPlayController(TimeShiftControlFragment.this).returnToLive();
                                } else {
                                    scheduleHide();
                                }
                            } else {
                                // Offset in milliseconds from the pay program's start, whose start
                                // time is in seconds. Example: start 1000 s and currentTime
                                // 1,030,000 ms give 30000, and an offset of 0 plays the program
                                // from its start instead of seeking.
                                int start = (int) (currentTime - currentPay.getStartTime() * 1000L);
                                if (PayManager.getInstance().isPaid(channel)) {
                                    if (start == 0) {
                                        getPlayController(TimeShiftControlFragment.this).playLyx(channel, currentTime);
                                    } else {
                                        getPlayController(TimeShiftControlFragment.this).seekLyx(start, currentTime);
                                    }
                                } else {
                                    // For a viewer who has not paid, a pay program whose status is
                                    // not 1 gets the pay tip and no playback.
                                    if (pc.getPayProgram() != null && pc.getPayProgram().getStatus() != 1) {
                                        if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                            getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                        }

                                        return;
                                    }
                                    // Progress is in seconds from the program start, and the
                                    // fragment bounds are compared in the same units. Example:
                                    // start 1000, currentTime 1,030,000 ms, fragment 20..60 gives
                                    // progress 30 and a 30-second trial.
                                    long progress = (currentTime / 1000 - currentPay.getStartTime());
                                    long freeTimeStart = currentPay.getFragmentStart();
                                    long freeTimeEnd = currentPay.getFragmentEnd();
                                    // Both fragment bounds at 0 means no free fragment is set, so
                                    // the trial runs until the program's end time.
                                    if (currentPay.getFragmentStart() == 0 && currentPay.getFragmentEnd() == 0) {
                                        long payTime = (int) (currentPay.getEndTime() - currentTime / 1000);
                                        getPlayController(TimeShiftControlFragment.this).playLyxTrial(channel, currentTime, (int) payTime, start);
                                    } else {
                                        //在精彩片段内
                                        if (progress <= freeTimeEnd && progress >= freeTimeStart) {
                                            long payTime = (int) (freeTimeEnd - progress);
                                            // payTime can only reach 0 when progress equals
                                            // freeTimeEnd, and then a plain seek is issued instead
                                            // of a zero-length trial.
                                            if (payTime <= 0) {
                                                getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                                            } else {
                                                getPlayController(TimeShiftControlFragment.this).playLyxTrial(channel, currentTime, (int) payTime, start);
                                            }
                                        } else {
                                            // Positions outside the free fragment show the pay tip
                                            // and start no playback.
                                            if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                                getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                            }
                                            return;

                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-Lyx pay channels: a paid viewer seeks directly, and otherwise
                            // the same status and fragment rules apply, using playTrial without an
                            // offset.
                            if (PayManager.getInstance().isPaid(channel)) {
                                getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                            } else {
                                if (pc.getPayProgram() != null && pc.getPayProgram().getStatus() != 1) {
                                    if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                        getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                    }

                                    return;
                                }
                                ChannelListPayResp.PayProgram currentPay = pc.getPayProgram();
                                if (currentPay == null) {
                                    if (getPlayController(TimeShiftControlFragment.this).getCurrentPosition() > 0) {
                                        getPlayController(TimeShiftControlFragment.this).returnToLive();
                                    } else {
                                        scheduleHide();
                                    }
                                } else {
                                    long progress = (currentTime / 1000 - currentPay.getStartTime());
                                    long freeTimeStart = currentPay.getFragmentStart();
                                    long freeTimeEnd = currentPay.getFragmentEnd();
                                    if (currentPay.getFragmentStart() == 0 && currentPay.getFragmentEnd() == 0) {
                                        long payTime = (int) (currentPay.getEndTime() - currentTime / 1000);
                                        getPlayController(TimeShiftControlFragment.this).playTrial(channel, currentTime, (int) payTime);
                                    } else {
                                        //在精彩片段内
                                        if (progress <= freeTimeEnd && progress >= freeTimeStart) {
                                            long payTime = (int) (freeTimeEnd - progress);
                                            if (payTime <= 0) {
                                                getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                                            } else {
                                                getPlayController(TimeShiftControlFragment.this).playTrial(channel, currentTime, (int) payTime);
                                            }
                                        } else {
                                            if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                                getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                            }

                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                    // On free channels at or past the live edge, VIP videos with a pay program
                    // need a login. The login request dismisses the dialog; a logged-in user plays
                    // through PlaybackManager after the channel id is stamped on the program.
                    if (ChannelUtils.isVipVideo(channel) && pc != null && pc.getPayProgram() != null) {
                        if (!LoginManager.getInstance().isLoggedIn()) {
                            PlaybackManager.getInstance().requestLogin(channel.getId());
                            dismissDialog();
                            return;
                        }
                        pc.setChannelId(channel.getId());
                        PlaybackManager.getInstance().play(currentTime, pc);
                    } else if (getPlayController(TimeShiftControlFragment.this).getCurrentPosition() > 0) {
                        getPlayController(TimeShiftControlFragment.this).returnToLive();
                    } else {
                        scheduleHide();
                        getPlayController(TimeShiftControlFragment.this).seekTo(playTime);
                    }
                } else {
                    // Time-shift branch: the server time is read before playback changes so the
                    // analytics at the end can measure how far back or ahead the seek went.
                    DebugToast.setPlaySource("时移");
                    long nowTime = AppSettings.getInstance().getServerTime();
                    String nodeName;
                    // A missing program is reported under a fixed placeholder title.
                    if (pc == null) {
                        nodeName = "未知节目";
                    } else {
                        nodeName = pc.getTitle();
                    }
                    // A failure while reporting the program is logged and swallowed so that the
                    // seek still happens.
                    try {
                        EpgController.reportProgram(pc);

                    } catch (Exception e) {
                        AppLogger.e("TimeShiftControlDialogFragment", "", e);
                    }
                    // Unpaid rank 3 channels get the pay tip and return early, which also skips
                    // the seek analytics.
                    if (channel != null && channel.getRank() == 3 && !PayManager.getInstance().isPaid(channel)) {
                        if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                            getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                        }

                        return;
                    }
                    // Keeps any entrance label set earlier and fills in the default only when none
                    // is set.
                    if (TextUtils.isEmpty(DebugToast.seekEntrance)) {
                        DebugToast.seekEntrance = "左键进度条";
                    }
                    DebugToast.seekPosition = playTime;
                    if (!PayManager.getInstance().isPaid(channel) && (pc != null && pc.getPayProgram() != null)) {
                        if (PayManager.getInstance().isPaid(channel)) {
                            getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                        } else {
                            // Pay programs whose status is not 1 show the pay tip and clear the
                            // entrance label, but still fall through to the analytics below.
                            if (pc.getPayProgram() != null && pc.getPayProgram().getStatus() != 1) {
                                if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                    getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                }
                                DebugToast.seekEntrance = "";
                            } else {
                                ChannelListPayResp.PayProgram currentPay = pc.getPayProgram();
                                if (currentPay != null) {
                                    long progress = (currentTime / 1000 - currentPay.getStartTime());
                                    long freeTimeStart = currentPay.getFragmentStart();
                                    long freeTimeEnd = currentPay.getFragmentEnd();
                                    // Same fragment rules as the forward branch: no fragment means
                                    // a trial to the program end, inside the fragment a trial to
                                    // its end, outside it the pay tip.
                                    if (currentPay.getFragmentStart() == 0 && currentPay.getFragmentEnd() == 0) {
                                        long payTime = (int) (currentPay.getEndTime() - currentTime / 1000);
                                        getPlayController(TimeShiftControlFragment.this).playTrial(channel, currentTime, (int) payTime);
                                    } else {
                                        //在精彩片段内
                                        if (progress <= freeTimeEnd && progress >= freeTimeStart) {
                                            long payTime = (int) (freeTimeEnd - progress);
                                            if (payTime <= 0) {
                                                getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                                            } else {
                                                getPlayController(TimeShiftControlFragment.this).playTrial(channel, currentTime, (int) payTime);
                                            }
                                        } else {
                                            if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                                getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                            }
                                        }
                                    }
                                } else {
                                    // playTime 0 means back to live, and the recorded seek
                                    // position is cleared to match.
                                    if (playTime == 0) {
                                        getPlayController(TimeShiftControlFragment.this).returnToLive();
                                        DebugToast.seekPosition = 0L;
                                    } else {
                                        getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                                    }
                                }
                            }
                        }

                    } else if (ChannelUtils.isVipVideo(channel) && pc != null && pc.getPayProgram() != null) {
                        if (!LoginManager.getInstance().isLoggedIn()) {
                            PlaybackManager.getInstance().requestLogin(channel.getId());
                            dismissDialog();
                            return;
                        }
                        pc.setChannelId(channel.getId());
                        PlaybackManager.getInstance().play(currentTime, pc);
                    } else {

                        // A request for time 0 returns to live; any other time either seeks or,
                        // when shouldShowPayTip holds, stops playback and shows the VIP prompt.
                        if (playTime == 0) {
                            getPlayController(TimeShiftControlFragment.this).returnToLive();
                            DebugToast.seekPosition = 0L;
                        } else {
                            if (shouldShowPayTip(pc)) {
                                getPlayController(TimeShiftControlFragment.this).stopPlayback();
                                showVipPrompt(ChannelController.getCurrentChannel(), pc, playTime);
                            } else {
                                getPlayController(TimeShiftControlFragment.this).seekTo(currentTime);
                            }
                        }
                    }
                    // Reports whole seconds behind or ahead of server time. Example: nowTime
                    // 10,000,000 and playTime 9,400,000 report a 600-second back play.
                    if (nowTime > playTime) {
                        AnalyticsEvents.trackBackPlay(ChannelController.getCurrentChannel() != null ? ChannelController.getCurrentChannel().getName() : "",
                                nodeName, "左右键", (int) ((nowTime - playTime) / 1000));
                    } else {
                        AnalyticsEvents.trackAheadPlay(ChannelController.getCurrentChannel() != null ? ChannelController.getCurrentChannel().getName() : "",
                                nodeName, "左右键", (int) ((playTime - nowTime) / 1000));
                    }
                }

            }

            @Override
            public void onSeekLimit() {
                // Hitting the slider limit shakes the time-shift tip layout as feedback.
                ViewShaker.shake(getTimeShiftTipLayout(TimeShiftControlFragment.this), R.anim.host_shake);
            }

            @Override
            public void onFocusMoved() {
                scheduleHide();
            }

            @Override
            public void onKeyHandled() {
                scheduleHide();
            }

            // True only for a non-null program that is not airing, is not free, whose viewer
            // VipAccess does not report as paid, and only while pay tips are not disabled.
            public final boolean shouldShowPayTip(ProgramContent pc) {
                if (pc == null) {
                    return false;
                }
                boolean paytip = !SearchManager.getInstance().isPayTipDisabled();
                return !(pc.isPlaying() || FactoryResetHelper.getInstance().isFree(pc) || VipAccess.isPaid(getRecordContext(TimeShiftControlFragment.this))) && paytip;
            }

            @Override
            public void onDismiss() {
                // Lets the slider close the whole dialog.
                dismissDialog();

            }

            // Builds the user-status and action labels, dismisses the dialog, records the prompt,
            // hands the program's channel and time to PayQrController, and posts a NewProductEvent
            // for the event bus.
            public final void showVipPrompt(ChannelGroupOuterClass.Channel channel, ProgramContent pc, long playTime) {


                CommonParams.setEntrance("会员内容");

                // Label is based on login first, then VIP status.
                String currentChannel = LoginManager.getInstance().isLoggedIn() ? (UserSession.getInstance().isVip() ? "会员" : "非会员") : "未登录";
                // Carousel channels are labelled as ahead viewing when the program starts after
                // server time, and as back viewing otherwise; other channels are labelled as live
                // back viewing.
                String action = ChannelUtils.isLunboChannel(channel) ? pc.getStartTime() > AppSettings.getInstance().getServerTime() ? "轮播抢先看" : "轮播回看" : "直播回看";

                dismissDialog();
                PlayTracker.trackVipPrompt(channel, pc.getStartTime(), currentChannel, action, "左键节目单");
                PayQrController.getInstance(getPromptContext(TimeShiftControlFragment.this)).setPlaybackClick(pc.getChannelId(), channel.getName(), playTime);
                // Product type 2 is used for programs starting after server time and 1 for
                // programs that have already started.
                int productType = pc.getStartTime() > AppSettings.getInstance().getServerTime() ? 2 : 1;

                StatsCollector.source = "vipwatchbackTry";
                StatsCollector.channelName = channel.getName();
                DebugToast.setPaySource("时移");

                NewProductEvent productEvent = new NewProductEvent(productType);
                productEvent.setHidePlayBackType(1);
                EventBusHolder.getInstance().post(productEvent);
            }


            @Override
            public void onResume() {
                // Re-arms the timer. A Lyx channel that is not playing is resumed on the player
                // first, then resumePlayback applies the full resume rules.
                scheduleHide();
                if (getPlayController(TimeShiftControlFragment.this) != null && ChannelUtils.isLyx(getPlayController(TimeShiftControlFragment.this).getChannel()) && !getPlayController(TimeShiftControlFragment.this).isPlaying()) {
                    getPlayController(TimeShiftControlFragment.this).resume();
                }
                resumeFromCallback(TimeShiftControlFragment.this);
            }
        });
        // 恢复
        pauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.onViewClick(v);
                resumeFromCallback(TimeShiftControlFragment.this);
            }
        });
        // Only ACTION_DOWN is handled. Left and right hide the overlay without resuming; up, down
        // and channel keys close the dialog and pass the key to the activity; enter and center
        // resume; menu opens the activity menu.
        pauseLayout.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                            hidePauseFromCallback(TimeShiftControlFragment.this);
                                            UmengEventTracker.reportEvent(getKeyEventContext(TimeShiftControlFragment.this), "timeshift_okpause_leftright");
                                            return true;
                                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
                                                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                                            // The dialog is hidden before the key is forwarded, so
                                            // the activity handles it with the bar off screen.
                                            if (getActivity() != null) {
                                                hideDialog();
                                                getActivity().onKeyDown(keyCode, keyEvent);
                                            }
                                            return true;
                                        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                            resumeFromCallback(TimeShiftControlFragment.this);
                                            return true;
                                        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                                            if (getActivity() != null) {
                                                // Hides the bar before asking LiveVideoActivity to
                                                // show its menu.
                                                hideDialog();
                                                ((LiveVideoActivity) getActivity()).showMenu(false);
                                            }
                                            return true;
                                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            UmengEventTracker.reportEvent(getHideContext(TimeShiftControlFragment.this), "timeshift_hidestripe");
                                            // Back dismisses the dialog yet returns false, so the
                                            // key event is not marked as consumed.
                                            dismissDialog();
                                            return false;
                                        }
                                    }
                                    return false;
                                }

                            }
        );


        // A tap toggles pause and resume; a swipe or an UP without a recorded DOWN only hides the
        // pause overlay.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            // -1 marks that no ACTION_DOWN has been seen since the last UP or CANCEL.
            private float startX = -1.0f;
            private int touchSlop;

            {
                // Movement shorter than the system touch slop counts as a tap. Example: with a 16
                // px slop, a 10 px move toggles pause and a 30 px move only hides the overlay.
                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction() & MotionEvent.ACTION_MASK;

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // An UP without a matching DOWN is treated like a swipe.
                        if (startX == -1) {
                            hidePauseFromCallback(TimeShiftControlFragment.this);
                        } else if (Math.abs(event.getX() - startX) < touchSlop) {
                            // 点击
                            if (getPlayController(TimeShiftControlFragment.this) != null) {
                                if (getPauseLayout(TimeShiftControlFragment.this).getVisibility() != View.VISIBLE) {
                                    revealPauseLayout(TimeShiftControlFragment.this);
                                    getPlayController(TimeShiftControlFragment.this).pause();
                                } else {
                                    hidePauseFromCallback(TimeShiftControlFragment.this);
                                    getPlayController(TimeShiftControlFragment.this).resume();
                                }
                            }
                        } else {
                            hidePauseFromCallback(TimeShiftControlFragment.this);
                        }

                        // Reset after each gesture so the next UP needs its own DOWN.
                        startX = -1.0f;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startX = -1.0f;
                        break;
                }
                // Always consumes the touch so the events do not pass through the dialog.
                return true;
            }
        });

        // On dismiss the slider is told it is hidden, and if the pause overlay was showing the
        // player seeks to its current position so that playback restarts from the paused point.
        setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (getTimeShiftView(TimeShiftControlFragment.this) != null) {
                    getTimeShiftView(TimeShiftControlFragment.this).onHide();
                }

                if (getPauseLayout(TimeShiftControlFragment.this).getVisibility() == View.VISIBLE) {
                    DebugToast.setPlaySource("时移");
                    if (getPlayController(TimeShiftControlFragment.this) != null) {
                        getPlayController(TimeShiftControlFragment.this).seekTo(getPlayController(TimeShiftControlFragment.this).getCurrentPosition());
                    }
                }
            }
        });
        // Called last, after the player and listener are in place.
        timeShiftView.setup();

        // A failure setting up the tip is printed and does not abort initView.
        try {
            initTimeShiftTip(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onProgressChanged(int percent) {

    }

    /**
     * Resumes a stopped player and, for Lyx channels, carries positive pause and seek times into
     * the time-shift cache; both values must be above 0.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        try {
            if (playController != null && !playController.isPlaying()) {
                playController.resume();

                if(ChannelUtils.isLyx(playController.getChannel())) {
                    long pauseTime = LyxProgramCache.getPauseTime();
                    int seekTime = (int)LyxProgramCache.getSeekTime();
                    if(pauseTime > 0 && seekTime > 0) {
                        LyxProgramCache.setTimeshiftPauseTime(pauseTime);
                        LyxProgramCache.setTimeshiftSeekTime(seekTime);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets the slider so the next show starts fresh.
        if (timeShiftView != null) {
            timeShiftView.reset();
        }

        // Lets LiveVideoActivity refresh pay state and re-evaluate time-shift once the bar is
        // gone.
        if (getActivity() != null) {
            ((LiveVideoActivity) getActivity()).refreshPayState();
            ((LiveVideoActivity) getActivity()).handleTimeShift();
        }

        // Pending hide or tip messages are removed so none of them runs against the dismissed
        // dialog.
        if (handler != null) {
            handler.removeMessages(MSG_HIDE);
            handler.removeMessages(MSG_HIDE_TIME_SHIFT_TIP);
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        // For an unpaid current channel, a local broadcast carries the channel id to whatever
        // shows the trial-pay UI.
        if(channel != null && !PayManager.getInstance().isPaid(channel)) {
            Intent intent = new Intent();
            intent.setAction("com.ralredor.base.ACTION_CHANNEL_TRYPAY_UI");
            intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_ID", channel.getId());
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the open event with the channel's name and id; nothing is reported when there is
        // no current channel.
        ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
        if (currentChannel == null) {
            return;
        }
        EventReporter.reportEvent("live_press_he_left_button", true, false, new EventReporter.EventParam("channelName", currentChannel.getName()),
                new EventReporter.EventParam("channelId", currentChannel.getId()));
    }

    public void updateTimeShift(boolean islyx) {
        // Tips are updated only while the slider is visible.
        if (timeShiftView != null && timeShiftView.getVisibility() == View.VISIBLE) {
            timeShiftView.updateTipsForRank(islyx);
        }
    }

    public boolean isPauseLayoutShown() {
        return (pauseLayout != null && pauseLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Showing the overlay cancels pending MSG_HIDE, so a paused bar is not auto-dismissed.
     */
    public final void showPauseLayout() {
        pauseLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(MSG_HIDE);
        handler.removeMessages(1);
    }

    public final void hidePauseLayout() {
        pauseLayout.setVisibility(View.GONE);
    }

    public final void initTimeShiftTip(View view) {
        // Loads the right-key tip image into the tip icon and reads whether the tip was already
        // shown.
        timeShiftTipLayout = (LinearLayout) findViewIn(view, R.id.time_shift_tip);
        ImageView faster = (ImageView) findViewIn(view, R.id.time_shift_key_icon);
        BackgroundLoader.load(getContext(), R.drawable.time_shift_right_tip, faster);
        tipShown = BootSourceStore.getInstance(getContext()).isTimeShiftTipShown();

        ChannelGroupOuterClass.Channel channel = playController.getChannel();

        if (timeShiftView != null) {
            // Refreshes the slider's tips whenever the tip section is initialised.
            timeShiftView.refreshTips();
        }

        if (!tipShown && playController != null && ChannelUtils.isAdvance(context, channel) && playController.getCurrentPosition() <= 0) {
            VipAccess.isPaid(getContext());
        }
    }

    /**
     * Does nothing unless the player is playing. The overlay is shown before pausing, which
     * cancels the hide timer, and then the player's play state is cleared.
     */
    public final void pauseIfPlaying() {
        if (playController != null && playController.isPlaying()) {
            UmengEventTracker.reportEvent(context, "timeshift_pause");
            showPauseLayout();
            playController.pause();
            playController.setPlayState(false, false);
        }
    }

    public final void resumePlayback() {
        UmengEventTracker.reportEvent(context, "timeshift_play");
        // Hides the overlay first; the resume path then depends on channel rank and pay state.
        hidePauseLayout();
        DebugToast.setPlaySource("时移");
        if (playController != null) {
            final long position = playController.getCurrentPosition();
            final ChannelGroupOuterClass.Channel channel = playController.getChannel();
            // Rank 4 Lyx channels resume from cached pause and seek times when both are positive,
            // bypassing the pay checks below.
            if (channel != null && channel.getRank() == 4) {
                if(ChannelUtils.isLyx(channel)) {
                    long pauseTime = LyxProgramCache.getPauseTime();
                    int seekTime = (int) LyxProgramCache.getSeekTime();
                    if(pauseTime > 0 && seekTime > 0) {
                        playController.seekLyx(seekTime, pauseTime);
                        return;
                    }

                }
                // Paid viewers seek to the shifted position when it is above 0 and otherwise play
                // live.
                if (PayManager.getInstance().isPaid(channel)) {
                    if (playController.getCurrentPosition() > 0) {
                        playController.seekTo(playController.getCurrentPosition());
                    } else {
                        playController.playLive(true);
                    }
                } else {
                    // For unpaid viewers, pay programs are loaded asynchronously and the one whose
                    // start to end range holds the position in seconds is chosen. Example:
                    // position 1,030,000 ms is 1030 s, which matches a program spanning 1000 to
                    // 1100.
                    PayManager.getInstance().loadPayPrograms(channel, new PayProgramSource.PayListCallback() {
                        @Override
                        public void onResult(ChannelListPayResp channelListPayResp) {
                            ChannelListPayResp.PayProgram payProgram = null;
                            if (channelListPayResp != null && channelListPayResp.getList() != null && !channelListPayResp.getList().isEmpty()) {
                                Iterator<ChannelListPayResp.PayProgram> iterator = channelListPayResp.getList().iterator();
                                while (iterator.hasNext()) {
                                    ChannelListPayResp.PayProgram pg = iterator.next();
                                    long liveTime = position / 1000;
                                    if (pg.getStartTime() <= liveTime && liveTime < pg.getEndTime()) {
                                        payProgram = pg;
                                        break;
                                    }
                                }
                            }

                            // The matched program follows the same status and free-fragment rules
                            // as onSeekTo; when no program matches, a plain seek is issued.
                            if (payProgram != null) {
                                if (payProgram.getStatus() != 1) {
                                    if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                        getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                    }
                                    return;
                                }
                                long progress = (position / 1000 - payProgram.getStartTime());
                                long freeTimeStart = payProgram.getFragmentStart();
                                long freeTimeEnd = payProgram.getFragmentEnd();
                                if (payProgram.getFragmentStart() == 0 && payProgram.getFragmentEnd() == 0) {
                                    long payTime = (int) (payProgram.getEndTime() - position / 1000);
                                    getPlayController(TimeShiftControlFragment.this).playTrial(channel, position, (int) payTime);
                                } else {
                                    //在精彩片段内
                                    if (progress <= freeTimeEnd && progress >= freeTimeStart) {
                                        long payTime = (int) (freeTimeEnd - progress);
                                        if (payTime <= 0) {
                                            getPlayController(TimeShiftControlFragment.this).seekTo(position);
                                        } else {
                                            getPlayController(TimeShiftControlFragment.this).playTrial(channel, position, (int) payTime);
                                        }
                                    } else {
                                        if(getTimeShiftView(TimeShiftControlFragment.this) != null) {
                                            getTimeShiftView(TimeShiftControlFragment.this).showPayTip(null);
                                        }
                                        return;

                                    }
                                }
                            } else {
                                getPlayController(TimeShiftControlFragment.this).seekTo(position);
                            }
                        }
                    });
                }

            } else {
                // Unpaid rank 3 channels resume only while the trial is still running, counted in
                // seconds since LiveController's pay start time. Example: started 120 s ago with a
                // 300 s trial resumes; at 320 s nothing restarts.
                if (channel != null && channel.getRank() == 3 && !PayManager.getInstance().isPaid(channel)) {
                    long totalTime = LiveController.getPayStartTime();
                    long curTime = System.currentTimeMillis();
                    int tryPay = (int) (curTime - totalTime) / 1000;
                    if (tryPay < PayManager.getInstance().getTrialDuration(channel)) {
                        if (playController.getCurrentPosition() > 0) {
                            playController.seekTo(playController.getCurrentPosition());
                        } else {
                            playController.playLive(true);
                        }
                    }
                } else {

                    // All other channels resume at the shifted position, or play live when the
                    // position is not above 0.
                    if (playController.getCurrentPosition() > 0) {
                        playController.seekTo(playController.getCurrentPosition());
                    } else {
                        playController.playLive(true);
                    }

                }
            }

        }
    }

    /**
     * Sets the slider's ahead limit only for users VipAccess reports as paid on channels isAdvance
     * accepts. The limit starts at the configured ahead time and, for a positive playTime, becomes
     * the larger of that and the gap between the last program's end on that day and server time.
     * Example: config 3600 and a gap of 7200 give 7200. It always ends by re-arming the hide
     * timer.
     */
    public final void refreshMaxAheadTime(long playTime) {
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        if (channel == null) {
            return;
        }
        if (globalSwitchConfig == null) {
            globalSwitchConfig = GlobalSwitchConfig.getInstance(context);
        }


        boolean isVip = VipAccess.isPaid(getContext());
        boolean isLive = ChannelUtils.isAdvance(getContext(), channel);
        if (isVip && isLive) {
            int max = GlobalSwitchConfig.getInstance(context).getAheadTime();
            if (playTime > 0) {
                try {
                    String day = FactoryResetHelper.formatDay(playTime);
                    // A day the slider does not list falls back to its current day.
                    if (!timeShiftView.containsDay(day)) {
                        day = timeShiftView.getCurrentDay();
                    }
                    Program program = FactoryResetHelper.getInstance().getProgram(channel.getId(), day);
                    if (program != null && program.getContent() != null && !program.getContent().isEmpty()) {
                        ProgramContent content = (ProgramContent) program.getContent().get(program.getContent().size() - 1);
                        long end = content.getEndTime() - AppSettings.getInstance().getServerTime();
                        max = Math.max(GlobalSwitchConfig.getInstance(context).getAheadTime(), (int) end);
                    }
                } catch (Throwable e) {
                    // 取到的时候为空的话，可能出错，这里避免闪退
                }
            }

            timeShiftView.setMaxAheadTime(max);
        }
        scheduleHide();
    }

    @Override
    public void hideDialog() {
        super.hideDialog();

    }

    /**
     * Replaces any pending hide with one new delay: 60 s on a carousel channel while logged out or
     * on a pay channel not yet paid, 10 s while the program list is shown, and 50 s otherwise.
     */
    public void scheduleHide() {
        handler.removeMessages(MSG_HIDE);
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        boolean unlogined = ChannelUtils.isLunboChannel(channel) && !LoginManager.getInstance().isLoggedIn();
        boolean payOnly = ChannelUtils.isPay(channel) && !PayManager.getInstance().isPaid(channel);
        if (unlogined || payOnly) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, 60 * 1000);
        } else {
            if (timeShiftView != null && timeShiftView.isProgramListShown()) {
                handler.sendEmptyMessageDelayed(MSG_HIDE, 10 * 1000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_HIDE, 50 * 1000);
            }
        }
    }

    /**
     * Applies the same delay rules as scheduleHide.
     */
    public void rescheduleHide() {
        handler.removeMessages(MSG_HIDE);
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        boolean unlogined = ChannelUtils.isLunboChannel(channel) && !LoginManager.getInstance().isLoggedIn();
        boolean payOnly = ChannelUtils.isPay(channel) && !PayManager.getInstance().isPaid(channel);
        if (unlogined || payOnly) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, 60 * 1000);
        } else {
            if (timeShiftView != null && timeShiftView.isProgramListShown()) {
                handler.sendEmptyMessageDelayed(MSG_HIDE, 10 * 1000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_HIDE, 50 * 1000);
            }
        }
    }

    /**
     * Returns false for every program, so checkContentLocked never adds a lock to the click check
     * in onProgramClick.
     */
    public final boolean isContentLocked(ProgramContent content) {
        return false;
    }

    /**
     * Static accessors through which the anonymous listeners read and change fragment state; each
     * returns or sets the field directly, and every Context getter returns the same context field.
     */
    public static TimeShiftView getTimeShiftView(TimeShiftControlFragment fragment) {
        return fragment.timeShiftView;
    }

    public static Context getHideContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    public static Context getKeyEventContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    public static Context getGuardContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    public static LinearLayout getPauseLayout(TimeShiftControlFragment fragment) {
        return fragment.pauseLayout;
    }

    public static Context getPromptContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    public static Context getActivityContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    public static LinearLayout getTimeShiftTipLayout(TimeShiftControlFragment fragment) {
        return fragment.timeShiftTipLayout;
    }

    public static ControlCallback getControlCallback(TimeShiftControlFragment fragment) {
        return fragment.controlCallback;
    }

    public static boolean checkContentLocked(TimeShiftControlFragment fragment, ProgramContent content) {
        return fragment.isContentLocked(content);
    }

    public static PlayerController getPlayController(TimeShiftControlFragment fragment) {
        return fragment.playController;
    }

    public static Context getCallbackContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    public static Context getRecordContext(TimeShiftControlFragment fragment) {
        return fragment.context;
    }

    /**
     * Routes a day change to refreshMaxAheadTime with the new progress.
     */
    public static void applySeek(TimeShiftControlFragment fragment, long progress) {
        fragment.refreshMaxAheadTime(progress);
    }

    public static void pauseViaCallback(TimeShiftControlFragment fragment) {
        fragment.pauseIfPlaying();
    }

    public static void hidePauseFromCallback(TimeShiftControlFragment fragment) {
        fragment.hidePauseLayout();
    }

    public static void resumeFromCallback(TimeShiftControlFragment fragment) {
        fragment.resumePlayback();
    }

    public static void revealPauseLayout(TimeShiftControlFragment fragment) {
        fragment.showPauseLayout();
    }

    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setHidePending(TimeShiftControlFragment fragment, boolean pending) {
        fragment.hidePending = pending;
        return pending;
    }
}
