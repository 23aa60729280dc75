/*
 * Runs a full-screen dialog that lets the viewer move live playback back or ahead in time, pause
 * it and resume it, driven through a ChannelController that must be set before the view is
 * created. onCreateView inflates the layout, wires the TimeShiftView, the pause panel and the
 * first-use tip through initControls and initTipView, then updateMaxAheadTime sets how far ahead
 * seeking may go and arms the auto-hide timer. A main-looper Handler runs the delayed messages:
 * the hide message closes the dialog unless the pause panel is showing, and the tip message hides
 * the tip. TimeShiftView callbacks, remote keys on the pause panel and taps on the root view all
 * lead into pausePlayback, resumePlayback and the timer-reset methods, which share playController,
 * pauseLayout and uiHandler.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.tvlive.program.ProgramPresenter;
import com.ralredor.newlive.timeshift.ITimeShiftView;
import com.ralredor.newlive.timeshift.TimeShiftView;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.ChannelController;
import core.DeviceStatus;

/**
 * 时移控制面板
 */
public class TimeShiftControlDialogFragment extends BaseDialogFragment {

    /**
     * Message codes for uiHandler. Each timer restart calls removeMessages with the same code
     * before sending again, so at most one message of a kind is pending after a restart.
     */
    private static final int MSG_DISMISS = 1;
    private static final int MSG_HIDE_TIME_SHIFT = 2;
    private static final int MSG_HIDE_TIP = 3;

    /**
     * Static redirect read by the PatchProxy guards in this class. When a guard reports
     * isSupported, the method returns at once, or returns the proxied result, and its own body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TimeShiftView timeShiftView;
    public LinearLayout pauseLayout;
    public ChannelController playController;
    public RefreshCallback shiftActionListener;
    public LinearLayout tipLayout;
    public boolean isPaused;
    /**
     * Loaded from DeviceStatus in initTipView; when true, the tip strip stays hidden.
     */
    public boolean tipShown;
    /**
     * Fetched lazily on the first updateMaxAheadTime call that finds a current channel.
     */
    public GlobalSwitchConfig switchConfig;
    /**
     * Bound to the main looper, so delayed messages run on the UI thread where view visibility may
     * be changed.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1485,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            int what = msg.what;
            // The auto-hide closes the dialog only while the pause panel is hidden, so a paused
            // viewer keeps the controls on screen.
            if (MSG_HIDE_TIME_SHIFT == what) {
                if (pauseLayout.getVisibility() != View.VISIBLE) {
                    TimeShiftControlDialogFragment.this.dismissDialog();
                }
            } else if (MSG_HIDE_TIP == what) {
                // Hides the first-use tip 8 s after initTipView showed it.
                tipLayout.setVisibility(View.GONE);
                isPaused = false;
            }
        }

    };

    /**
     * Uses a full-screen theme so the control strip lies over the video.
     */
    public TimeShiftControlDialogFragment() {
        setDialogStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
    }

    /**
     * Changes only visibility. Each caller decides separately whether playback resumes.
     */
    public final void hidePauseLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1479, new Class[0], void.class).isSupported) {
            return;
        }
        pauseLayout.setVisibility(View.GONE);
    }

    /**
     * Works out how far ahead of live the TimeShiftView may seek, then arms the 5 s auto-hide. A
     * limit is set only for paid users on a channel that ChannelUtils.isAdvance accepts; otherwise
     * the view keeps its existing limit.
     */
    public final void updateMaxAheadTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1481, new Class[0], void.class).isSupported) {
            return;
        }
        // Falls back to the hosting activity's controller when setPlayController was not called.
        if (playController == null && getActivity() != null && getActivity() instanceof LiveVideoActivity) {
            playController = ((LiveVideoActivity) getActivity()).getPlayerController();
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        // With no current channel the method returns before the auto-hide timer is armed.
        if (channel == null) {
            return;
        }
        if (switchConfig == null) {
            switchConfig = GlobalSwitchConfig.getInstance(hostContext);
        }
        long playedDuration = playController.getPlayedDuration();
        boolean isPaid = VipAccess.isPaid(getContext());
        boolean isAdvance = ChannelUtils.isAdvance(getContext(), channel);
        if (isPaid && isAdvance) {
            int maxAheadTime = GlobalSwitchConfig.getInstance(hostContext).getAheadTimeMillis();
            Program program;
            // When playback is shifted, the limit grows to cover the rest of the cached schedule
            // for the played date: the end time of the last listed program minus server time.
            // Example: with a configured 600000 ms and a last program ending 1800000 ms after
            // server time, the limit becomes 1800000; if that gap were 300000, the configured
            // 600000 would win.
            if (playedDuration > 0) {
                // Any failure while reading the cache leaves maxAheadTime at the configured value.
                try {
                    program = ProgramManager.getInstance().getCachedProgram(channel.getId(), ProgramManager.formatDate(playedDuration));
                    if (program != null && program.getContent() != null && !program.getContent().isEmpty()) {
                        ProgramContent programContent = program.getContent().get(program.getContent().size() - 1);
                        long leftTime = programContent.getEndTime() - ConfigManager.getInstance().getServerTime();
                        maxAheadTime = Math.max(GlobalSwitchConfig.getInstance(hostContext).getAheadTimeMillis(), (int) leftTime);
                    }
                } catch (Throwable t) {
                }
            }
            timeShiftView.setMaxAheadTime(maxAheadTime);
        }
        // Armed whether or not a limit was set above.
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_TIME_SHIFT, 5 * 1000);
    }

    /**
     * Acts only while the controller reports playing, so a repeated call neither reports a second
     * pause event nor pauses twice.
     */
    public final void pausePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1477, new Class[0], void.class).isSupported) {
            return;
        }
        if (playController.isPlaying()) {
            UmengEventTracker.reportEvent(hostContext, "timeshift_pause");
            showPauseLayout();
            // Focus moves to the panel so its key listener receives the remote's OK, arrow, menu
            // and back keys.
            pauseLayout.requestFocus();
            playController.onPause();
        }
    }

    /**
     * Restarts the 5 s auto-hide from the latest interaction. Removing first keeps a single
     * pending hide message.
     */
    public void resetHideTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1482, new Class[0], void.class).isSupported) {
            return;
        }
        uiHandler.removeMessages(MSG_HIDE_TIME_SHIFT);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_TIME_SHIFT, 5000);
    }

    /**
     * Same restart as resetHideTimer, with a 3 s delay.
     */
    public void resetHideTimerQuick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1483, new Class[0], void.class).isSupported) {
            return;
        }
        uiHandler.removeMessages(MSG_HIDE_TIME_SHIFT);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_TIME_SHIFT, 3000);
    }

    /**
     * The shared resume path for the OK key, a click on the panel and onSeekStart. It hides the
     * panel, reports a play start and restarts playback.
     */
    public final void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1478, new Class[0], void.class).isSupported) {
            return;
        }
        UmengEventTracker.reportEvent(hostContext, "timeshift_play");
        hidePauseLayout();
        PlayStatReporter.startChannelPlay("时移");
        // A positive played duration means a shifted position to resume from. Otherwise playback
        // restarts through playCurrentChannel.
        if (playController.getPlayedDuration() > 0) {
            playController.startTimeShift(playController.getPlayedDuration());
        } else {
            playController.playCurrentChannel();
        }
    }

    /**
     * Removing the pending hide and dismiss messages keeps the dialog open while paused. Hiding
     * the panel again does not re-arm the timer; a later resetHideTimer does.
     */
    public final void showPauseLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1480, new Class[0], void.class).isSupported) {
            return;
        }
        pauseLayout.setVisibility(View.VISIBLE);
        uiHandler.removeMessages(MSG_HIDE_TIME_SHIFT);
        uiHandler.removeMessages(MSG_DISMISS);
    }

    /**
     * Checks for null because it may be called before onCreateView has run, or after onCreateView
     * returned early.
     */
    public boolean isPauseLayoutShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1473, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (pauseLayout != null && pauseLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1474, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Each branch below returns this layout; only the second one wires it.
        View v = inflater.inflate(R.layout.fragment_time_shift_controll, container);
        // Without a controller nothing can be wired, so the dialog closes itself and returns the
        // bare layout. setPlayController must be called before the dialog is shown.
        if (playController == null) {
            dismissDialog();
            return v;
        }
        initControls(v);
        initTipView(v);
        // Runs last because it calls timeShiftView, which initControls has just assigned.
        updateMaxAheadTime();
        // 初始化时移提示条 并获取更新时移大小

        return v;
    }

    /**
     * Hands control back to the host through resetTimeShiftState and openTimeShift. The casts
     * require the host to be a LiveVideoActivity.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1484, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (getActivity() != null) {
            ((LiveVideoActivity) getActivity()).resetTimeShiftState();
            ((LiveVideoActivity) getActivity()).openTimeShift();
        }
        // Drops the pending tip message, so it no longer fires after dismissal.
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_HIDE_TIP);
        }
    }

    /**
     * Binds the time-shift strip and the pause panel, and installs the listeners that connect them
     * to playback. The panel starts hidden.
     */
    public void initControls(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1476, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        timeShiftView = (TimeShiftView) findView(v, R.id.time_shift);
        pauseLayout = (LinearLayout) findView(v, R.id.linear_shift_pause);

        pauseLayout.setVisibility(View.GONE);
        timeShiftView.setPlayController(playController);
        timeShiftView.setTimeShiftListener(new ITimeShiftView.TimeShiftListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1486, new Class[0], void.class).isSupported) {
                    return;
                }
                resetHideTimer();
            }

            @Override
            public void onStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1490, new Class[0], void.class).isSupported) {
                    return;
                }
                resetHideTimer();
                // A stop with no shift in effect (played duration 0 or less) while the tip is
                // still visible asks the callback holder to refresh.
                if (playController.getPlayedDuration() <= 0 && tipLayout.getVisibility() == View.VISIBLE) {
                    shiftActionListener.onUpdate();
                }
            }

            @Override
            public void onProgramChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1488, new Class[0], void.class).isSupported) {
                    return;
                }
                resetHideTimer();
                // This variant with no arguments pauses playback and shows the pause panel.
                pausePlayback();
            }

            @Override
            public void onSeekStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1489, new Class[0], void.class).isSupported) {
                    return;
                }
                resetHideTimer();
                // Starting a seek resumes playback through resumePlayback, which also hides the
                // pause panel.
                resumePlayback();
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1487, new Class[0], void.class).isSupported) {
                    return;
                }
                TimeShiftControlDialogFragment.this.dismissDialog();
            }

            @Override
            public void onProgramChanged(long time, ProgramContent programContent) {
                if (PatchProxy.proxy(new Object[]{new Long(time), programContent}, this, changeQuickRedirect, false, 1491, new Class[]{long.class, ProgramContent.class}, void.class).isSupported) {
                    return;
                }
                resetHideTimer();
                if (playController == null) {
                    return;
                }
                // A target at or past the furthest seekable time means returning to live. A
                // shifted stream is restarted with retryChannel; an unshifted one only gets its
                // timer reset. Example: selecting the live edge after watching 10 minutes back
                // calls retryChannel.
                if (time >= timeShiftView.getMaxSeekableTime()) {
                    if (playController.getPlayedDuration() > 0) {
                        playController.retryChannel();
                    } else {
                        resetHideTimer();
                    }
                } else {
                    // Otherwise the stream jumps to the chosen time, and the move is reported as
                    // back or ahead play with the gap in whole seconds. Example: server time
                    // 1000000000 ms and target 999400000 ms give a back play of 600 s.
                    PlayStatReporter.startChannelPlay("时移");
                    String title = "";
                    long currentMillis = ConfigManager.getInstance().getServerTime();
                    // A null program still gets a title for reporting.
                    if (programContent == null) {
                        title = "未知节目";
                    } else {
                        title = programContent.getTitle();
                    }
                    // A failure to record the current program is only logged and does not stop the
                    // jump that follows.
                    try {
                        ProgramPresenter.setCurrentContent(programContent);
                    } catch (Exception e) {
                        LogcatLogger.error("TimeShiftControlDialogFragment", "", e);
                    }
                    playController.startTimeShift(time);
                    if (currentMillis > time) {
                        EventTracker.trackBackPlay(ChannelController.getCurrentChannel() != null ? ChannelController.getCurrentChannel().getName() : "", title, "左右键", (int) ((currentMillis - time) / 1000));
                    } else {
                        EventTracker.trackAheadPlay(ChannelController.getCurrentChannel() != null ? ChannelController.getCurrentChannel().getName() : "", title, "左右键", (int) ((time - currentMillis) / 1000));
                    }
                }
            }
        });
        // A click on the paused panel resumes playback.
        pauseLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1492, new Class[]{View.class}, void.class).isSupported) {
                    return;
                } else {
                    resumePlayback();
                }
            }
        });
        pauseLayout.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1493, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left and right hide the panel without resuming, so playback stays paused
                    // while the viewer seeks on the strip.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        hidePauseLayout();
                        UmengEventTracker.reportEvent(hostContext, "timeshift_okpause_leftright");
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                        if (getActivity() != null) {
                            dismissDialog();
                            getActivity().onKeyDown(keyCode, event);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        resumePlayback();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                        // Menu closes the dialog before opening the activity's settings dialog.
                        if (getActivity() != null) {
                            dismissDialog();
                            ((LiveVideoActivity) getActivity()).showSettingDialog(false);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        UmengEventTracker.reportEvent(hostContext, "timeshift_hidestripe");
                        dismissDialog();
                        return false;
                    }
                }
                return false;
            }
        });


        // Treats a short press with little horizontal movement as a tap that toggles pause. downX
        // is -1 when no press is being tracked.
        v.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            float downX = -1;
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1494, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP: { //手指抬起
                            // A tap needs a tracked press whose horizontal move stays under the
                            // system touch slop. Example: with a slop of 16 px, down at x 100 and
                            // up at x 110 toggles pause; up at x 130 only hides the panel. The
                            // toggle calls onPause and onResume directly, with no event report and
                            // no startTimeShift.
                            if (downX != -1 && (Math.abs(event.getX() - downX) < touchSlop)) {
                                if (pauseLayout.getVisibility() != View.VISIBLE) {
                                    // 谈条弹出来
                                    showPauseLayout();
                                    pauseLayout.requestFocus();
                                    playController.onPause();
                                } else {
                                    // 谈条拿掉
                                    hidePauseLayout();
                                    playController.onResume();
                                }
                            } else {
                                hidePauseLayout();
                            }
                            // Clears the tracked press so the next ACTION_UP counts only after a
                            // new ACTION_DOWN.
                            downX = -1;
                        }
                        break;

                        case MotionEvent.ACTION_DOWN: //手指按下
                            downX = event.getX();
                            break;

                        // A cancelled gesture clears the tracked press, so the following ACTION_UP
                        // is not taken as a tap.
                        case MotionEvent.ACTION_CANCEL:  //手势取消
                            downX = -1;
                            break;
                    }

                    // Every touch is consumed, including moves.
                    return true;
                }

            }
        });

        setOnDismissListener(new DialogDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1495, new Class[0], void.class).isSupported) {
                    return;
                }
                // Closing the dialog while paused restarts time-shifted playback at the current
                // played duration, so playback does not stay paused.
                if (pauseLayout.getVisibility() == View.VISIBLE) {
                    PlayStatReporter.startChannelPlay("时移");
                    playController.startTimeShift(playController.getPlayedDuration());
                }
            }
        });
        // Program loading starts only after the controller and the listener are attached to the
        // view.
        timeShiftView.loadPrograms();
    }

    public void onShiftOffset(int offset) {
    }

    public void setShiftActionListener(RefreshCallback shiftActionListener) {
        this.shiftActionListener = shiftActionListener;
    }

    /**
     * Must be called before the dialog creates its view; see onCreateView.
     */
    public void setPlayController(ChannelController playController) {
        this.playController = playController;
    }

    /**
     * Shows the first-use tip only when it has not been shown before, the channel passes
     * ChannelUtils.isAdvance and playback is not shifted. It then hides the tip after 8 s.
     */
    public final void initTipView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1475, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        tipLayout = (LinearLayout) findView(v, R.id.time_shift_tip);
        LinearLayout leftLayout = (LinearLayout) findView(v, R.id.time_shift_left_tip);
        LinearLayout rightLayout = (LinearLayout) findView(v, R.id.time_shift_right_tip);
        ImageView img = (ImageView) findView(v, R.id.time_shift_key_icon);
        TextView tv = (TextView) findView(v, R.id.time_shift_right_tip_text);
        ImageLoader.load(getContext(), R.drawable.time_shift_right_tip, img);
        tipShown = DeviceStatus.getInstance(getContext()).isTipShown();
        if (tipShown || !ChannelUtils.isAdvance(hostContext, playController.getDisplayChannel()) || playController.getPlayedDuration() > 0) {
            tipLayout.setVisibility(View.GONE);
        } else {
            // Paid users see only the right-hand hint, with changed text and a 55 unit left margin
            // scaled through ScreenAdapter.
            if (VipAccess.isPaid(getContext())) {
                leftLayout.setVisibility(View.GONE);
                tv.setText(" " + "键时移观看");
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
                lp.leftMargin = ScreenAdapter.getInstance().scaleHeight(55);
                rightLayout.setLayoutParams(lp);
            }
            tipLayout.setVisibility(View.VISIBLE);
            Message message = new Message();
            message.what = MSG_HIDE_TIP;
            // The tip message is not removed by the hide-timer resets, so the tip hides 8 s after
            // it was shown.
            uiHandler.sendMessageDelayed(message, 8000);
        }
    }
}
