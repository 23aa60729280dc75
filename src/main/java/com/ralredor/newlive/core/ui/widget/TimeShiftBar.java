/*
 * Draws and drives a horizontal time-shift seek bar that shows a two-hour slice of a channel's
 * timeline. Half-hour ticks, program start markers and their titles sit below the bar, and a box
 * above it names the program at the selected time. The selectable range runs from server time
 * minus maxShiftTime to server time plus maxAheadTime, and windowEnd, offsetTime and
 * getWindowStart together fix which part of it is visible. D-pad keys step the selection through
 * shiftSelectTime and setSelectTime, with a main-looper Handler repeating steps while a key is
 * held; touch drags scroll the window through dragBy and scrollTime, and a short tap selects the
 * tapped time in finishDrag. onMeasure must run before drawing or stepping, because it sets
 * contentHeight, msPerPixel and halfWindowTime, which positions and edge offsets depend on.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import core.Logger;
import app.core.ProgramManager;
import app.core.ScreenAdapter;
import app.core.ConfigManager;
import app.core.TimeUtils;

public class TimeShiftBar extends View
{
    /**
     * When PatchProxy.proxy reports isSupported for a method below, that method returns the
     * proxy's result and skips its own body; otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance, so each drawing step sets text size, alignment and color itself
     * before measuring or drawing, and none of these carry over reliably from an earlier step.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Drawable barDrawable;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public int barHeight;
    public Drawable indicationTriangle;
    public int triangleHeight;
    public int triangleWidth;
    public Drawable currentPointDrawable;
    public int pointSize;
    /**
     * Scratch rectangle reused for every drawable's bounds in a draw pass; each step overwrites
     * the sides it needs before calling setBounds.
     */
    public Rect rect = new Rect();
    public Drawable currentTextDrawable;
    public int currentTextWidth;
    public int contentPadding;
    public int topPadding;
    public int smallTextSize;
    public int curTextColor;
    public int gapAboveBar;
    /**
     * Set by startDrag on ACTION_DOWN and cleared by finishDrag; while it is set, ACTION_MOVE
     * scrolls the window through dragBy.
     */
    public boolean isDragging;
    public int touchSlop;
    /**
     * X of the last ACTION_DOWN; finishDrag compares the release X with it to tell a tap from a
     * drag.
     */
    public float touchDownX;
    /**
     * X already applied by dragBy, so each move scrolls only by the distance added since the
     * previous event.
     */
    public float lastTouchX;
    /**
     * Selected time in epoch milliseconds; shiftSelectTime keeps it between getMinTime() and
     * getMaxEndTime(), and the indicator, the box and its title all follow it.
     */
    public long selectTime;
    /**
     * Right edge of the visible window in milliseconds; the nominal window is WINDOW_TIME long and
     * ends here, and a value of -1 makes onDraw derive it from selectTime.
     */
    public long windowEnd;
    /**
     * Assigned only from computeOffset: positive when the window is pinned at the maximum end,
     * negative near the minimum, otherwise 0. getWindowStart moves the start later by its
     * magnitude, and timeToX uses its sign to choose the origin.
     */
    public long offsetTime;
    /**
     * Milliseconds per pixel of the inner track, set by onMeasure.
     */
    public long msPerPixel;
    /**
     * Time covered by half the selection box (currentTextWidth / 2 pixels), set by onMeasure; it
     * caps offsetTime and is subtracted in getEdgeOffset.
     */
    public long halfWindowTime;
    /**
     * Height of the two text lines below the bar, set by onMeasure and used for the program label
     * baselines.
     */
    public int titleAreaHeight;
    public Drawable programPointDrawable;
    public int programPointWidth;
    public int programPointHeight;
    public int titleSpacing;
    public int programTextSize;
    public int vipProgressColor;
    public int titleGap;
    public ChannelGroupOuterClass.Channel channel;
    public int contentHeight;
    public Drawable timePointDrawable;
    public int shortTimePointHeight;
    public int tallTimePointHeight;
    public int timePointWidth;
    /**
     * Last value passed to setVipProgress; drawProgram reads it to decide whether to draw the
     * icon.
     */
    public boolean vipProgress;
    public int pointWidth;
    /**
     * Together with ChannelUtils.isAdvance, lets a right press at the maximum end report
     * onKeyStep(1).
     */
    public boolean jumpEnabled;

    /**
     * Bound to the main looper, the thread that also runs key and draw callbacks, so step messages
     * share the fields here with them without locking.
     */
    public Handler repeatHandler;
    // 宽度是否已按屏幕缩放
    public boolean sizeResolved = false;
    // 长按开始时的选中时间
    public long keyPressStartTime = -1L;
    /**
     * Set by the first DPAD left or right down and cleared by stopKeyRepeat; while it is set,
     * further downs, including auto-repeats, only run the notifications and boundary checks and
     * leave stepping to repeatHandler.
     */
    public boolean keyHeld = false;
    // 当前时间内容
    public ProgramContent currentContent;
    // 标题是否左对齐滚动
    public boolean titleLeftAligned = false;
    // 标题是否超出范围
    public boolean titleTruncated = false;
    // 滚动偏移
    public int titleScrollOffset = -20;

    /**
     * May be null; every call site checks it before calling.
     */
    public OnSeekBarChangeListener seekListener;
    /**
     * List for windowEnd's day, read from ProgramManager's cache by updateProgramIndexes; null
     * when that day is not cached.
     */
    public List<ProgramContent> currentPrograms;
    /**
     * List for the window start's day when the window spans two TimeUtils day indexes, otherwise
     * null.
     */
    public List<ProgramContent> previousDayPrograms;


    /**
     * Default look-back range: 604,800,000 ms is 7 × 24 × 3,600,000, seven days, which matches the
     * start-of-range label in drawSelectionIndicator.
     */
    public long maxShiftTime = 604800000L;
    /**
     * How far past server time the selection may go; 0 makes the server time itself the maximum
     * end.
     */
    public long maxAheadTime = 0L;

    /**
     * Position in the combined program sequence (previous-day entries first, then current-day
     * ones) where drawProgramPoints starts searching; -1 means start from the last entry.
     */
    public int programIndex = -1;
    /**
     * -1 makes getServerTime fall back to ConfigManager; any other value is used as the reference
     * time for both range ends.
     */
    public long serverTime;
    /**
     * Length of one key step: 10 s for the first press, rewritten to 90 s or 310 s by
     * repeatHandler, and reset to 10 s by stopKeyRepeat.
     */
    public long stepTime = 10 * 1000L;
    /**
     * Replaced with the real pointer id on ACTION_DOWN; dragBy and finishDrag look the pointer up
     * by this id.
     */
    public int activePointerId = 0xff;//INVALID_POINTER  无效触控

    /**
     * Visible window length, 2 hours = 7,200,000 ms; pixel positions, drag distances and tap
     * positions are all scaled against it.
     */
    private static final int WINDOW_TIME = (2 * 60 * 60 * 1000);
    /**
     * One hour; getEdgeOffset subtracts halfWindowTime from it.
     */
    private static final long SELECT_TIME_OFFSET = 60 * 60 * 1000;

    /**
     * What values of repeatHandler ask for a backward or forward step; each handled message
     * re-queues itself.
     */
    private static final int MSG_CHECK_LEFT_STEP = 0;
    private static final int MSG_CHECK_RIGHT_STEP = 1;
    // 屏幕适配
    public ScreenAdapter scaler = ScreenAdapter.getInstance();
    // 窗口结束时间所在的天
    public int currentDayIndex = -1;
    // 窗口开始时间所在的天
    public int startDayIndex = -1;
    // 上一个节目文字的左边界
    public int leftBoundX = -1;
    // 上一个节目点的左边界
    public int lastPointLeft = -1;

    public TimeShiftBar(Context context) {
        this(context, null);
    }

    public TimeShiftBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults from initResources are overridden by the PlayControllerSeekBar attributes at
     * index 2 (bar height) and index 1 (bar drawable), then each size is scaled through
     * ScreenAdapter, so initResources must run first for the scaling to apply to loaded values.
     */
    public TimeShiftBar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
        final TypedArray a = context.obtainStyledAttributes(attrs,
                com.ralredor.newlive.R.styleable.PlayControllerSeekBar, defStyle, 0);

        // The attribute value, or the default from initResources when the attribute is absent, is
        // scaled in a single step.
        barHeight = scaler.scaleHeight(a.getDimensionPixelSize(2, barHeight));
        if (a.hasValue(1)) {
            barDrawable = a.getDrawable(1);
        }
        sidePadding = scaler.scaleWidth(sidePadding);
        pointSize = scaler.scaleHeight(pointSize);
        pointWidth = scaler.scaleWidth(pointWidth);
        currentTextWidth = scaler.scaleWidth(currentTextWidth);
        contentPadding = scaler.scaleHeight(contentPadding);
        topPadding = scaler.scaleHeight(topPadding);
        smallTextSize = scaler.toPixels((float) smallTextSize);
        gapAboveBar = scaler.scaleHeight(gapAboveBar);
        triangleWidth = scaler.scaleWidth(triangleWidth);
        triangleHeight = scaler.scaleHeight(triangleHeight);
        programPointHeight = scaler.scaleHeight(programPointHeight);
        programPointWidth = scaler.scaleWidth(programPointWidth);
        titleSpacing = scaler.scaleHeight(contentPadding);
        programTextSize = scaler.toPixels((float) programTextSize);
        titleGap = scaler.scaleHeight(titleGap);
        // 时间点
        shortTimePointHeight = scaler.scaleHeight(shortTimePointHeight);
        tallTimePointHeight = scaler.scaleHeight(tallTimePointHeight);
        timePointWidth = scaler.scaleWidth(timePointWidth);
        a.recycle();
        // Focusable in touch mode as well, so the bar can receive D-pad keys and onFocusChanged
        // can stop repeats when focus leaves.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 计算touch有效值
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 长按左右键时持续移动选中时间
        repeatHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 433,
                        new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // The step grows with distance: within an hour of where the press started, each
                // tick moves 90 s, and beyond an hour it moves 310 s. Ticks come every 50 ms, so
                // one second of holding after the 500 ms delay moves 20 × 90 s = 30 minutes.
                // keyPressStartTime is -1 when no key is held, which keeps the step small.
                if (keyPressStartTime > 0 && (Math.abs(keyPressStartTime - selectTime) > 60 * 60 * 1000)) {
                    stepTime = 310000;//5分10秒
                } else {
                    stepTime = 90000;//1分30秒
                }
                switch (msg.what) {
                    case MSG_CHECK_LEFT_STEP:
                        TimeShiftBar.this.shiftSelectTime(-stepTime);
                        // Each step queues the next one, so repeating continues until onKeyUp or
                        // a loss of focus removes both messages.
                        repeatHandler.sendEmptyMessageDelayed(MSG_CHECK_LEFT_STEP, 50);
                        break;

                    case MSG_CHECK_RIGHT_STEP:
                        TimeShiftBar.this.shiftSelectTime(stepTime);
                        repeatHandler.sendEmptyMessageDelayed(MSG_CHECK_RIGHT_STEP, 50);
                        break;
                }
            }
        };
    }

    private static final String LOG_TAG = "TimeShiftBar";

    /**
     * Starts a fetch only when windowEnd is at or after today's start, in which case it fetches
     * windowEnd's own date, or when an earlier windowEnd falls after 19:00, in which case it
     * fetches the day before windowEnd. The callback ignores the result; drawing picks lists up
     * from ProgramManager's cache through getProgramsForDate.
     */
    public final void loadCurrentPrograms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 408, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        long endayTime = TimeUtils.getTodayStart();//获取当天的
        int hourOfDay = TimeUtils.getHourOfDay(windowEnd);

        if ((hourOfDay > 19) || (windowEnd >= endayTime)) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(windowEnd);
            if (windowEnd >= endayTime) {
                // Adding zero days keeps windowEnd's own date for the request.
                calendar.add(Calendar.DATE, 0);
            } else {
                calendar.add(Calendar.DATE, -1);
            }
            // A null channel requests with an empty id.
            ProgramManager.getInstance().fetchProgram(getContext(), channel == null ? "" : channel.getId(), ProgramManager.formatDate(calendar.
                            getTimeInMillis()),
                    new ProgramManager.ProgramCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoaded(Program program) {

                        }
                    });
        }
    }

    /**
     * 加载之前天的数据
     */
    public final void loadPreviousDayPrograms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        int hourOfDay = TimeUtils.getHourOfDay(windowEnd);
        if (hourOfDay < 5) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(windowEnd);
            calendar.add(Calendar.DATE, -1);
            ProgramManager.getInstance().fetchProgram(getContext(), channel == null ? "" : channel.getId(), ProgramManager.formatDate(calendar.
                            getTimeInMillis()),
                    null);
        }
    }

    // 最大达到的时间
    public long getMaxAheadTime() {
        return maxAheadTime;
    }

    // 最大达到的时刻
    public long getMaxShiftTime() {
        return maxShiftTime;
    }

    // 获得最大的时间
    public long getMaxEndTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 402,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            return getServerTime() + getMaxAheadTime();
        }

    }

    // 最小的时间
    public final long getMinTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 404,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            return getServerTime() - getMaxShiftTime();
        }

    }

    /**
     * When the window is pinned at the maximum end, the offset is how far selectTime plus half a
     * window overshoots that end, capped at halfWindowTime. Near the minimum it is how far
     * selectTime minus half a window falls below the minimum, floored at -halfWindowTime.
     * Elsewhere it is 0. For example, with halfWindowTime 672,520 and selectTime 10 minutes before
     * the maximum end, 3,600,000 - 600,000 = 3,000,000 is capped to 672,520.
     */
    public long computeOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            if (windowEnd == getMaxEndTime()) {
                return Math.min((selectTime + WINDOW_TIME / 2) - getMaxEndTime(), halfWindowTime);
            }

            if (selectTime < getMinTime() + WINDOW_TIME / 2) {
                return Math.max((selectTime - WINDOW_TIME / 2 - getMinTime()), -halfWindowTime);
            }
            return 0;
        }
    }

    /**
     * The bar starts below the selection box (contentHeight) plus gapAboveBar, both measured in
     * onMeasure or the constructor.
     */
    public final int getBarTop() {
        return contentHeight + gapAboveBar;
    }

    // 加载默认的尺寸、颜色和图片
    public final void initResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            Resources res = getResources();
            barHeight = (int) res.getDimension(R.dimen.p_8);
            sidePadding = (int) res.getDimension(R.dimen.p_50);
            barDrawable = res.getDrawable(R.drawable.bg_time_shift_bar);
            leftDrawable = res.getDrawable(R.drawable.bg_time_shift_bar_left);
            rightDrawable = res.getDrawable(R.drawable.bg_time_shift_bar_right);
            currentPointDrawable = res.getDrawable(R.drawable.ic_current_point);
            pointSize = (int) res.getDimension(R.dimen.p_70);
            pointWidth = (int) res.getDimension(R.dimen.p_38);
            currentTextWidth = (int) res.getDimension(R.dimen.p_340);
            currentTextDrawable = res.getDrawable(R.drawable.bg_time_shift_current_text);
            contentPadding = (int) res.getDimension(R.dimen.p_7);
            topPadding = (int) res.getDimension(R.dimen.p_9);
            smallTextSize = (int) res.getDimension(R.dimen.p_30);
            curTextColor = res.getColor(R.color.white_80);
            gapAboveBar = (int) res.getDimension(R.dimen.p_40);
            triangleWidth = (int) res.getDimension(R.dimen.p_28);
            triangleHeight = (int) res.getDimension(R.dimen.p_15);
            indicationTriangle = res.getDrawable(R.drawable.ic_indication_triangle);
            programPointDrawable = res.getDrawable(R.drawable.ic_program_point);
            programPointHeight = (int) res.getDimension(R.dimen.p_30);
            programPointWidth = (int) res.getDimension(R.dimen.p_40);
            titleSpacing = (int) res.getDimension(R.dimen.p_7);
            programTextSize = (int) res.getDimension(R.dimen.p_24);
            vipProgressColor = res.getColor(R.color.white_80);
            titleGap = (int) res.getDimension(R.dimen.p_30);
            timePointDrawable = res.getDrawable(R.drawable.bg_time_shift_time_ponit);
            shortTimePointHeight = (int) res.getDimension(R.dimen.p_20);
            tallTimePointHeight = (int) res.getDimension(R.dimen.p_16);
            timePointWidth = (int) res.getDimension(R.dimen.p_6);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            super.onFinishInflate();
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this,
                changeQuickRedirect, false, 412, new Class[]{Integer.TYPE, KeyEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (!isEnabled() || getVisibility() != View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                resetKeyState();

                if (seekListener != null) {
                    seekListener.onSeekStop();
                }
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                long minTime = getMinTime();

                // At the minimum the listener hears onKeyStep(0) on every down, before the keyHeld
                // check, while shiftSelectTime refuses to move further.
                if (selectTime <= minTime && seekListener != null) {
                    seekListener.onKeyStep(0);
                }

                if (keyHeld) {
                    return true;
                }

                keyHeld = true;
                keyPressStartTime = selectTime;
                // Drops any queued right step before arming left repeats; the immediate
                // shiftSelectTime gives one 10 s step, since stepTime is reset whenever keyHeld is
                // cleared.
                repeatHandler.removeMessages(MSG_CHECK_RIGHT_STEP);
                repeatHandler.sendEmptyMessageDelayed(MSG_CHECK_LEFT_STEP, 500);
                shiftSelectTime(-stepTime);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                long maxEndTime = getMaxEndTime();

                // At the maximum a right press reports onKeyStep(1) only for channels
                // ChannelUtils.isAdvance accepts, and only after setJump(true).
                if (selectTime >= maxEndTime) {
                    if (seekListener != null) {
                        if (ChannelUtils.isAdvance(getContext(), channel) && jumpEnabled) {
                            seekListener.onKeyStep(1);
                        }
                    }
                }
                if (keyHeld) {
                    return true;
                }
                keyHeld = true;
                keyPressStartTime = selectTime;
                repeatHandler.removeMessages(MSG_CHECK_LEFT_STEP);
                repeatHandler.sendEmptyMessageDelayed(MSG_CHECK_RIGHT_STEP, 500);
                shiftSelectTime(stepTime);
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this,
                changeQuickRedirect, false, 413, new Class[]{Integer.TYPE, KeyEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Any key up while no arrow press is in progress gets the default handling.
            if (!keyHeld) {
                return super.onKeyUp(keyCode, event);
            }

            // A press still in progress on a disabled or hidden bar is stopped without notifying
            // the listener.
            if (!isEnabled() || getVisibility() != View.VISIBLE) {
                stopKeyRepeat();
                return super.onKeyUp(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (seekListener != null) {
                    seekListener.onSeekStart();
                }
                // The redraw recomputes titleTruncated for the program now selected, which the
                // delayed enableTitleScroll then reads.
                invalidate();
                // 松开按键后再开始滚动标题
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        TimeShiftBar.this.enableTitleScroll();
                    }
                }, 300);

                stopKeyRepeat();
                setSelectTime(selectTime);
                if (seekListener != null) {
                    seekListener.onProgressChanged(this, selectTime);
                }
                return true;
            }

            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Clears truncation and scrolling so the next draw measures the newly selected title from
     * scratch; runs on every arrow key down.
     */
    public void resetKeyState() {
        titleTruncated = false;
        titleLeftAligned = false;
        titleScrollOffset = 0;
    }

    /**
     * Cancels queued steps in both directions and puts stepTime back to 10 s, so the next press
     * starts with a small step; used on key up and when focus is lost.
     */
    private void stopKeyRepeat() {
        repeatHandler.removeMessages(MSG_CHECK_RIGHT_STEP);
        repeatHandler.removeMessages(MSG_CHECK_LEFT_STEP);
        keyHeld = false;
        keyPressStartTime = -1;
        stepTime = 10 * 1000L;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            stopKeyRepeat();
        }
    }

    /**
     * 按步长移动选中时间，不超出可选范围
     *
     * @param delta 移动的毫秒数
     * @return 已在边界时返回 false
     */
    public final boolean shiftSelectTime(long delta) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(delta)}, this, changeQuickRedirect,
                false, 398, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (delta > 0) {
                long maxEndTime = getMaxEndTime();
                if (selectTime >= maxEndTime) {
                    return false;
                }
                long temp = selectTime + delta;
                setSelectTime(temp > maxEndTime ? maxEndTime : temp);
            } else {
                long minTime = getMinTime();
                if (selectTime <= minTime) {
                    return false;
                }

                long temp = selectTime + delta;
                setSelectTime(temp < minTime ? minTime : temp);
            }

            return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 419, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        } else {
            super.onDraw(canvas);
            final int width = getWidth();
            final int barTop = getBarTop();

            // A windowEnd of -1 is resolved the same way setSelectTime places the window: it ends
            // half a window after selectTime, capped at the maximum, or is pinned near the minimum
            // while selectTime is inside the lower edge offset.
            if (windowEnd == -1) {
                if (selectTime >= getMinTime() + getEdgeOffset()) {
                    windowEnd = Math.min(selectTime
                            + WINDOW_TIME / 2, getMaxEndTime());
                } else {
                    windowEnd = getMinTime() + WINDOW_TIME - halfWindowTime;
                }

                offsetTime = computeOffset();
            }
            // 左边的位置
            rect.left = 0;
            rect.right = sidePadding;
            rect.top = barTop;
            rect.bottom = barTop + barHeight;
            leftDrawable.setBounds(rect);
            leftDrawable.draw(canvas);
            rect.left = sidePadding;
            rect.right = width - sidePadding;
            rect.top = barTop;
            rect.bottom = barTop + barHeight;
            barDrawable.setBounds(rect);
            barDrawable.draw(canvas);
            // 右边的位置
            rect.left = width - sidePadding;
            rect.right = width;
            rect.top = barTop;
            rect.bottom = barTop + barHeight;
            rightDrawable.setBounds(rect);
            rightDrawable.draw(canvas);
            // Must come before drawProgramPoints so that the lists and programIndex match the days
            // the current window spans.
            updateProgramIndexes();
            // 每半小时的刻度
            drawTimePoints(canvas);
            // 节目按钮
            drawProgramPoints(canvas);
            // 画选中时间内容
            drawSelectedTime(canvas);
            // 画选择按钮
            drawSelectionIndicator(canvas);
            return;
        }
    }

    /**
     * 窗口跨越的天变化时重新取节目列表
     */
    public final void updateProgramIndexes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            int curIndex = TimeUtils.getDayIndex(windowEnd);
            int startIndex = TimeUtils.getDayIndex(getWindowStart());
            if ((curIndex != currentDayIndex) || (startIndex != startDayIndex)) {
                programIndex = -1;
                if (curIndex == startIndex) {
                    currentDayIndex = curIndex;
                    startDayIndex = startIndex;
                    currentPrograms = getProgramsForDate(windowEnd);
                    previousDayPrograms = null;
                } else {
                    currentDayIndex = curIndex;
                    startDayIndex = startIndex;
                    previousDayPrograms = getProgramsForDate(getWindowStart());
                    currentPrograms = getProgramsForDate(windowEnd);
                }
            }
        }
    }

    /**
     * 开启标题滚动
     */
    public void enableTitleScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 424, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            if (titleTruncated) {
                titleLeftAligned = true;
                invalidate();
            }
        }
    }

    /**
     * 开始拖动
     */
    public void startDrag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            final OnSeekBarChangeListener l = seekListener;
            if (l != null) {
                l.onSeekStop();
            }
            isDragging = true;
        }
    }

    /**
     * 画时间数据
     *
     * @param canvas 刻画画布
     */
    public final void drawTimePoints(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 420, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        } else {
            int min = TimeUtils.getMinute(windowEnd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(windowEnd);
            TimeUtils.clearFields(calendar, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
            if (min >= 30) {
                calendar.set(Calendar.MINUTE, 30);
            } else {
                calendar.set(Calendar.MINUTE, 0);
            }

            long time = calendar.getTimeInMillis();
            // 从窗口结束时间往前逐个半小时画刻度
            while (time >= getWindowStart() && time <= windowEnd) {
                int pointCenter = timeToX(time);
                rect.left = pointCenter - timePointWidth / 2;
                rect.right = pointCenter + timePointWidth / 2;
                rect.bottom = getBarTop() + barHeight;

                if (TimeUtils.getMinute(time) > 0) {
                    rect.top = rect.bottom - tallTimePointHeight;
                } else {
                    rect.top = rect.bottom - shortTimePointHeight;
                }

                timePointDrawable.setBounds(rect);
                timePointDrawable.draw(canvas);
                time -= 30 * 60 * 1000;
            }
        }
    }

    /**
     * 画当前时间
     * @param canvas
     */
    public final void drawSelectedTime(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 426,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // 画内容比例
            final int centerX = timeToX(selectTime);
            setVipProgress(selectTime > ConfigManager.getInstance().getServerTime() && getMaxAheadTime() > 0);
            rect.left = centerX - currentTextWidth / 2;
            rect.right = centerX + currentTextWidth / 2;
            rect.top = 0;
            rect.bottom = contentHeight;
            currentTextDrawable.setBounds(rect);
            currentTextDrawable.draw(canvas);
            // 画文字
            String text = "";
            // This clip is not restored within onDraw, so everything drawn after it stays inside
            // the box's columns.
            canvas.clipRect(rect.left, 0, rect.right, getHeight(), Region.Op.INTERSECT);
            paint.setTextSize(smallTextSize);
            paint.setTextAlign(titleLeftAligned ? Paint.Align.LEFT
                    : Paint.Align.CENTER);
            paint.setColor(curTextColor);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // Lower line: the baseline sits half a contentPadding below the box middle plus the
            // font ascent, mirroring the upper-line baseline in drawSelectionIndicator.
            int baseline = contentHeight / 2 + contentPadding / 2 - metrics.ascent;
            currentContent = getProgramAt(selectTime);
            if ((currentContent != null) && !TextUtils.isEmpty(currentContent.getTitle())) {
                text = currentContent.getTitle();
            }
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // 找到标题超出的范围
            if (rect.right - rect.left - 20 < bounds.width() && !titleTruncated) {
                titleTruncated = true;
                if (text.length() > 12 && !titleLeftAligned) {
                    text = text.substring(0, 12) + "...";
                }
            } else if (text.length() > 10 && !titleTruncated) {
                text = text.substring(0, 10) + "...";
                titleTruncated = true;
            }

            // 如果标题超出了自动滚动
            if (titleScrollOffset == bounds.width() / 2) {
                titleScrollOffset = 0;
            }
            canvas.drawText(text, centerX - (titleScrollOffset + (titleLeftAligned ? bounds.width() / 3 : 0)),
                    baseline, paint);

            // 每次重绘向左移动1px
            if (titleLeftAligned) {
                titleScrollOffset++;
                invalidate();
            }
        }

    }

    /**
     * Ends a gesture: it reports onSeekStart and clears isDragging. A release more than touchSlop
     * from the down point counts as a drag whose movement scrollTime already applied, and a
     * release above the view's top on screen is ignored. Otherwise the tap picks the time under x,
     * which is written straight to selectTime without going through setSelectTime.
     */
    public void finishDrag(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 418, new Class[]{MotionEvent.class},
                Void.TYPE).isSupported) {
            return;
        }
        final OnSeekBarChangeListener l = seekListener;

        if (l != null) {
            l.onSeekStart();
        }

        final float x = event.getX(event.findPointerIndex(activePointerId));
        isDragging = false;

        if (Math.abs(x - touchDownX) > touchSlop) {
            return;
        }
        // 获得全部View数据
        int loc[] = new int[2];
        getLocationOnScreen(loc);

        // getRawY is in screen coordinates, so it is compared with the view's on-screen top from
        // getLocationOnScreen.
        if (event.getRawY() < loc[1]) {
            return;
        }

        final float barWidth = getWidth() - sidePadding * 2;
        float pos;
        // The position is clamped to [0, 1] over the inner track width, then scaled to the two
        // hour window. For example, x 960 with sidePadding 50 on an 1820 px track gives
        // windowStart + 3,600,000.
        if (x < sidePadding) {
            pos = 0;
        } else if (x > sidePadding + barWidth) {
            pos = 1f;
        } else {
            pos = (x - sidePadding) / barWidth;
        }

        final long time = (long) (pos * WINDOW_TIME);
        selectTime = getWindowStart() + time;
        invalidate();

        if (seekListener != null) {
            seekListener.onProgressChanged(this, selectTime);
        }
    }

    /**
     * Maps a time inside the visible window to an x on the inner track, and returns -1 for times
     * outside it. With zero offset and a window ending at 15:00, 14:30 lies 1.5 of 2 hours in, so
     * on a 1820 px track x = 0.75 × 1820 + 50 = 1415. A positive offset measures from the later
     * start, so an offset of 672,520 at 3956 ms per pixel puts windowEnd 170 px short of the
     * track's right end.
     */
    public final int timeToX(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect,
                false, 422, new Class[]{Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            if (time > windowEnd || time < getWindowStart()) {
                return -1;
            }
            double pos = offsetTime >= 0 ? (double) (time - getWindowStart())
                    / (double) WINDOW_TIME : (double) (time
                    - (getWindowStart() + offsetTime))
                    / (double) WINDOW_TIME;
            return ((int) (pos * (getWidth() - sidePadding * 2))) + sidePadding;
        }
    }

    /**
     * Asks the parent chain not to take over the gesture while the bar is tracking it.
     */
    public final void disallowParentIntercept() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 415, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            ViewParent parent = getParent();

            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 414,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (!isEnabled() && getVisibility() == View.VISIBLE) {
                return false;
            }

            try {
                int action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK) {
                    // The newest pointer in the event becomes the tracked one, and its id is kept
                    // for later lookups.
                    case MotionEvent.ACTION_DOWN: {
                        final int index = event.getPointerCount() - 1;
                        final float x = event.getX(event.findPointerIndex(
                                activePointerId = event.getPointerId(index)));
                        touchDownX = x;
                        lastTouchX = x;
                        setPressed(true);
                        startDrag();
                        disallowParentIntercept();
                        invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:
                        // Since ACTION_DOWN already calls startDrag, the else branch runs only
                        // when isDragging is false within the stream, for example after a cancel;
                        // it starts a new drag once the finger has moved past touchSlop.
                        if (isDragging) {
                            dragBy(event);
                        } else {
                            final float x = event.getX(
                                    event.findPointerIndex(activePointerId));

                            if (Math.abs(x - touchDownX) > touchSlop) {
                                setPressed(true);
                                invalidate();
                                startDrag();
                                dragBy(event);
                                disallowParentIntercept();
                            }
                        }

                        break;

                    // A cancel also goes through finishDrag, so a cancel close to the down point
                    // selects the time under it the same way a tap does.
                    case MotionEvent.ACTION_CANCEL:
                        if (isDragging) {
                            finishDrag(event);
                            setPressed(false);
                        }

                        invalidate();
                        break;

                    // The final dragBy applies the movement since the last move before finishDrag
                    // decides between drag and tap; without a drag in progress, one is started on
                    // the spot so the release can still count as a tap.
                    case MotionEvent.ACTION_UP:
                        if (isDragging) {
                            dragBy(event);
                            finishDrag(event);
                            setPressed(false);
                        } else {
                            startDrag();
                            dragBy(event);
                            finishDrag(event);
                        }

                        invalidate();
                        break;
                }
            } catch (IllegalArgumentException e) {
                Logger.error(LOG_TAG, "", e);
            }

            return true;
        }
    }

    /**
     * Converts the finger's horizontal movement into time at the track's scale. A 91 px move on a
     * 1820 px track is 91 / 1820 × 7,200,000 = 360,000 ms, and for a rightward move scrollTime
     * then shifts the window and the selection 6 minutes earlier.
     */
    public final void dragBy(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 416, new Class[]{MotionEvent.class},
                Void.TYPE).isSupported) {
            return;
        } else {
            final int width = getWidth();
            final int bothSidesPadding = sidePadding * 2;
            final float newX = event.getX(event.findPointerIndex(activePointerId));

            // An unchanged x returns early, so repeated events at one position do not scroll.
            if (newX == lastTouchX) {
                return;
            }

            final float dX = newX - lastTouchX;
            lastTouchX = newX;
            final float shiftTime =
                    dX / (float) (width - bothSidesPadding) * WINDOW_TIME;
            scrollTime((long) shiftTime);
        }
    }

    /**
     * Moves windowEnd and selectTime together by -shiftMs, clamped so that windowEnd stays at or
     * below the maximum and windowEnd - WINDOW_TIME stays at or above the minimum. The minimum
     * check runs last, so it wins when the range is shorter than WINDOW_TIME. Moving later fetches
     * through loadCurrentPrograms; moving earlier, or not at all, fetches through
     * loadPreviousDayPrograms.
     */
    public void scrollTime(long shiftMs) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(shiftMs)}, this, changeQuickRedirect, false, 407,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (shiftMs == 0) {
                return;
            }

            long maxTime = getMaxEndTime();
            long minTime = getMinTime();
            long newEnd = windowEnd - shiftMs;
            if (newEnd > maxTime) {
                newEnd = maxTime;
            }
            if (newEnd - WINDOW_TIME < minTime) {
                newEnd = minTime + WINDOW_TIME;
            }
            if (newEnd > windowEnd) {
                // selectTime shifts by the clamped distance, the same amount as windowEnd, so at
                // either limit the selection stops moving with the window.
                selectTime -= windowEnd - newEnd;
                windowEnd = newEnd;
                offsetTime = computeOffset();
                loadCurrentPrograms();
            } else {
                selectTime -= windowEnd - newEnd;
                windowEnd = newEnd;
                offsetTime = computeOffset();
                loadPreviousDayPrograms();
            }
            invalidate();
        }
    }

    /**
     * Sets the background range drawable of the seek bar.
     *
     * @param drawable background range drawable.
     */
    public void setBackgroundRangeDrawable(Drawable drawable) {
        // Replaces only the middle segment of the bar; the end caps keep their drawables.
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 410,
                new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        } else {
            barDrawable = drawable;
            invalidate();
        }
    }

    public void setJump(boolean state) {
        jumpEnabled = state;
    }

    /**
     * Negative values become 0. postInvalidate queues the redraw through the view's thread, and
     * the new bound takes effect through getMaxEndTime on the next step or draw.
     */
    public synchronized void setMaxAheadTime(long maxAheadTime) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(maxAheadTime)}, this, changeQuickRedirect, false, 397,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (maxAheadTime < 0) {
                maxAheadTime = 0;
            }

            if (maxAheadTime != this.maxAheadTime) {
                this.maxAheadTime = maxAheadTime;
            }

            postInvalidate();
        }
    }

    /**
     * Sets how far back this seek bar can shift, in milliseconds. Negative values are treated as 0.
     *
     * @param maxShiftTime
     */
    public synchronized void setMaxShiftTime(long maxShiftTime) {
        // The new bound takes effect through getMinTime on the next step or draw.
        if (PatchProxy.proxy(new Object[]{Long.valueOf(maxShiftTime)}, this, changeQuickRedirect
                , false, 396, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (maxShiftTime < 0) {
                maxShiftTime = 0;
            }

            if (maxShiftTime != this.maxShiftTime) {
                this.maxShiftTime = maxShiftTime;
            }

            postInvalidate();
        }
    }

    /**
     * A serverTime of -1 defers to ConfigManager's server time, so the range ends follow that
     * clock; any other value fixes them.
     */
    public long getServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 403,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            return serverTime == -1 ? ConfigManager.getInstance().getServerTime() :
                    serverTime;
        }
    }

    /**
     * The nominal start is windowEnd - WINDOW_TIME, and any offsetTime of either sign moves it
     * later by its magnitude: with windowEnd 15:00 and an offset of ±600,000 the start is 13:10
     * instead of 13:00.
     */
    public final long getWindowStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            return offsetTime != 0 ? (windowEnd - WINDOW_TIME) + Math.abs(offsetTime) : windowEnd
                    - WINDOW_TIME;
        }
    }

    /**
     * 选中时间距可选范围两端的最小距离
     *
     * @return
     */
    public final long getEdgeOffset() {
        return SELECT_TIME_OFFSET - halfWindowTime;
    }

    /**
     * 设置选中时间，并相应移动可见时间窗口
     *
     * @param time 选中的时间
     */
    public void setSelectTime(long time) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 406,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            long maxEnd = getMaxEndTime();
            long minTime = getMinTime();
            final long old = selectTime;

            // An equal time returns at once, with no window move, fetch or redraw.
            if (time == old) {
                return;
            }

            if (time > old) {
                if (time >= minTime + getEdgeOffset() && selectTime < minTime + getEdgeOffset()) {
                    selectTime = minTime + getEdgeOffset();
                } else if (time >= (maxEnd - getEdgeOffset()) && selectTime < (maxEnd - getEdgeOffset())) {
                    selectTime = maxEnd - getEdgeOffset();
                } else {
                    selectTime = time;
                }

                if (selectTime >= minTime + getEdgeOffset()) {
                    this.windowEnd = Math.min(selectTime
                            + WINDOW_TIME / 2, maxEnd);
                } else {
                    this.windowEnd = minTime + WINDOW_TIME - halfWindowTime;
                }

                this.offsetTime = computeOffset();
                loadCurrentPrograms();
            } else {
                if (time <= maxEnd - getEdgeOffset() && selectTime > maxEnd - getEdgeOffset()) {
                    selectTime = maxEnd - getEdgeOffset();
                } else if (time <= minTime + getEdgeOffset() && selectTime > minTime
                        + getEdgeOffset()) {
                    selectTime = minTime + getEdgeOffset();
                } else {
                    selectTime = time;
                }

                if (time >= minTime + getEdgeOffset()) {
                    windowEnd = Math.min(selectTime
                            + WINDOW_TIME / 2, maxEnd);
                } else {
                    windowEnd = minTime + WINDOW_TIME - halfWindowTime;
                }
                offsetTime = computeOffset();
                loadPreviousDayPrograms();
            }
            invalidate();
        }
    }

    /**
     * draw current point and the triangle above it
     *
     * @param canvas
     */
    public final void drawSelectionIndicator(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 425, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        } else {
            // 选中时间的横坐标
            final int centerX = timeToX(selectTime);
            final int topStart = getBarTop();

            rect.left = centerX - pointWidth / 2;
            rect.right = centerX + pointWidth / 2;
            // Centers a pointSize-tall, pointWidth-wide point vertically on the bar.
            rect.top = topStart + barHeight / 2 - pointSize / 2;
            rect.bottom = rect.top + pointSize;
            currentPointDrawable.setBounds(rect);
            currentPointDrawable.draw(canvas);
            rect.left = centerX - triangleWidth / 2;
            rect.right = centerX + triangleWidth / 2;
            rect.top = contentHeight;
            rect.bottom = rect.top + triangleHeight;
            indicationTriangle.setBounds(rect);
            indicationTriangle.draw(canvas);
            paint.setTextSize(smallTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(curTextColor);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // Upper line: the baseline sits half a contentPadding above the box middle, less the
            // font's bottom.
            int baseline = contentHeight / 2 - contentPadding / 2 - metrics.bottom;
            String text;

            if (selectTime == getMaxEndTime()) {
                text = getMaxAheadTime() > 0 ? "已达到最大时间" : "直播中";
            } else if (selectTime == getMinTime()) {
                text = "已到达7天回看起点";
            } else {
                String label = getDayLabel(selectTime);

                if (TextUtils.isEmpty(label)) {
                    text = TimeUtils.formatTime(selectTime);
                } else {
                    text = label + " " + TimeUtils.formatTime(selectTime);
                }
            }
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    /**
     * 今天返回空串，昨天返回“昨天”，其他日期返回日期标签
     */
    public final String getDayLabel(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect,
                false, 427, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TimeUtils.isToday(time)) {
                return "";
            }
            if (TimeUtils.isYesterday(time)) {
                return "昨天";
            }
            return TimeUtils.getDayName(time);
        }
    }

    /**
     * 查找选中时间所在的节目，先找已缓存的列表，再找前一天的节目单
     */
    public final ProgramContent getProgramAt(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect,
                false, 428, new Class[]{Long.TYPE}, ProgramContent.class);
        if (result.isSupported) {
            return (ProgramContent) result.result;
        } else {
            List<ProgramContent> programs;
            if (TimeUtils.getDayIndex(time) == TimeUtils.getDayIndex(windowEnd)) {
                programs = currentPrograms;
            } else {
                programs = previousDayPrograms;
            }
            if (programs != null && programs.size() > 0) {
                for (ProgramContent content : programs) {
                    if (content != null && time >= content.getStartTime() && time < content.getEndTime()) {
                        return content;
                    }
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.add(Calendar.DATE, -1);
            Program program = ProgramManager.getInstance().getCachedProgram(channel == null ? "" : channel.getId(),
                    ProgramManager.formatDate(calendar.getTimeInMillis()));
            if (program != null && program.getContent() != null && program.getContent().size() > 0) {
                for (ProgramContent content : program.getContent()) {
                    if (content != null && time >= content.getStartTime() && time < content.getEndTime()) {
                        return content;
                    }
                }
            }
            return null;
        }
    }

    /**
     * @param time 要取节目单的日期
     */
    public final List<ProgramContent> getProgramsForDate(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect,
                false, 430, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            Program program = ProgramManager.getInstance().getCachedProgram(channel == null ? "" : channel.getId(), ProgramManager.formatDate(time));
            return program != null ? program.getContent() : null;
        }
    }

    /**
     * draw program content by position
     *
     * @param canvas
     */
    public final void drawProgramPoints(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 431, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        } else {
            int currentsize = currentPrograms != null ? currentPrograms.size() : 0;
            int previouseSize = previousDayPrograms != null ? previousDayPrograms.size() : 0;
            // A value of -1, set by updateProgramIndexes on a day change, starts from the last
            // entry; the forward pass is then empty, and the backward pass yields programs latest
            // first, right to left on the bar.
            if (programIndex == -1) {
                if (currentDayIndex == startDayIndex) {
                    programIndex = currentsize - 1;
                } else {
                    programIndex = currentsize + previouseSize - 1;
                }
            }
            if ((programIndex >= 0) || (programIndex < (currentsize + previouseSize))) {
                lastPointLeft = -1;
                leftBoundX = -1;
                long startTime = getWindowStart();
                List<ProgramContent> programs = new ArrayList<>();
                int index = programIndex;
                // 绘制之后的数据
                for (int i = programIndex + 1; i < (currentsize + previouseSize); i++) {
                    ProgramContent content = null;
                    if (i >= previouseSize) {
                        int current = previouseSize != 0 ?
                                (i - previouseSize) : i;
                        content = currentPrograms.get(current);
                    } else {
                        content = previousDayPrograms.get(i);
                    }
                    if (content != null) {
                        if (content.getStartTime() <= windowEnd && content.getStartTime() >= startTime) {
                            index = i;
                            programs.add(content);
                        } else if (content.getStartTime() > windowEnd) {
                            break;
                        }
                    }
                }
                // 向前查找窗口内的节目
                for (int i = programIndex; i >= 0; i--) {
                    ProgramContent program = null;
                    if (i >= previouseSize) {
                        int current = previouseSize != 0 ?
                                (i - previouseSize) : i;
                        program = currentPrograms.get(current);
                    } else {
                        program = previousDayPrograms.get(i);
                    }
                    if (program != null) {
                        if (program.getStartTime() <= windowEnd && program.getStartTime() >= startTime) {
                            programs.add(program);
                        } else if (program.getStartTime() < startTime) {
                            break;
                        }
                    }
                }
                // With nothing in the window, programIndex stays where it was.
                if (programs.size() <= 0) {
                    return;
                }
                programIndex = index;
                // The order matters: drawProgram keeps a marker only if it ends left of the
                // previous marker, and keeps its text only if it ends left of the previous text.
                for (ProgramContent content : programs) {
                    drawProgram(canvas, content);
                }
            }
        }
    }

    /**
     * main logic for draw program  (time ,icon and title)
     *
     * @param canvas
     * @param program
     */
    public final void drawProgram(Canvas canvas, ProgramContent program) {
        if (PatchProxy.proxy(new Object[]{canvas, program}, this, changeQuickRedirect, false, 432,
                new Class[]{Canvas.class, ProgramContent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            final int centerX = timeToX(program.getStartTime());
            final int topStart = getBarTop();
            // 避免重叠
            if ((lastPointLeft != -1 && (centerX + programPointWidth / 2) > lastPointLeft)) {
                return;
            }
            rect.left = centerX - programPointWidth / 2;
            rect.right = centerX + programPointWidth / 2;
            rect.top = topStart + barHeight / 2 - programPointHeight / 2;
            rect.bottom = rect.top + programPointHeight;
            lastPointLeft = rect.left;
            programPointDrawable.setBounds(rect);
            programPointDrawable.draw(canvas);
            // The colors are switched per program: a start after the server time while
            // maxAheadTime is above 0 takes the vip colors and the icon drawn below.
            setVipProgress(program.getStartTime() > ConfigManager.getInstance().getServerTime() && getMaxAheadTime() > 0);
            //绘制起点时间及节目名称
            String dayLabel = getDayLabel(program.getStartTime());
            String timeFormat = null;
            if (TextUtils.isEmpty(dayLabel)) {
                timeFormat = TimeUtils.formatTime(program.getStartTime());
            } else {
                timeFormat = dayLabel + " " + TimeUtils.formatTime(program.getStartTime());
            }
            String title = "";
            if ((program != null) && !TextUtils.isEmpty(program.getTitle())) {
                title = program.getTitle();
            }
            // Titles longer than 8 characters keep 8 plus an ellipsis, before widths are measured.
            if (title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
            paint.setTextSize(programTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(vipProgressColor);
            int timeWidth = (int) paint.measureText(timeFormat);
            int tittleWidth = (int) paint.measureText(title);
            // The wider of the two lines sets the text's horizontal extent for the overlap test.
            int maxWidth = Math.max(timeWidth, tittleWidth);
            // 处理重叠
            if (leftBoundX != -1 && (maxWidth / 2 + centerX) > leftBoundX) {
                return;
            }
            leftBoundX = centerX - maxWidth / 2;
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // The time line's baseline sits above the middle of the title area by half
            // titleSpacing, less the font's bottom; the title line below uses the ascent, so the
            // two lines stack around that middle.
            int baseline = topStart + titleGap + titleAreaHeight / 2 - titleSpacing / 2 - metrics.bottom;
            // The icon is placed left of the time text, 2.5 icon widths plus padding left of
            // centerX, and one more icon width further left when a day label lengthens the text;
            // its bottom lines up with the time text's descent.
            if (vipProgress) {
                Drawable textDrawable = getResources().getDrawable(R.drawable.time_shift_vip);
                int imageWidth = ScreenAdapter.getInstance().scaleWidth(28);
                int imageHeight = ScreenAdapter.getInstance().scaleWidth(26);
                int padding = ScreenAdapter.getInstance().scaleWidth(5);
                int currentBottom = baseline + metrics.descent;
                int currentTop = currentBottom - imageHeight;
                int currentLeft = centerX - imageWidth * 2 - imageWidth / 2 - padding - (dayLabel.length() > 0 ? imageWidth : 0);
                textDrawable.setBounds(currentLeft, currentTop, currentLeft + imageWidth, currentBottom);
                textDrawable.draw(canvas);
            }
            canvas.drawText(timeFormat, centerX, baseline, paint);
            // 绘画标题
            Paint.FontMetricsInt secondMetrics = paint.getFontMetricsInt();
            canvas.drawText(title, centerX, topStart + titleGap + titleAreaHeight / 2 - titleSpacing / 2 - secondMetrics.ascent, paint);
        }
    }

    /**
     * 设置select 是否是会员节目
     *
     * @param progress
     */
    public void setVipProgress(boolean progress) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (progress ? 1 : 0))}, this,
                changeQuickRedirect, false, 423, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            vipProgress = progress;
            if (progress) {
                curTextColor = getResources().getColor(R.color.time_shift_vip_cur_color);
                vipProgressColor = getResources().getColor(R.color.time_shift_vip_pro_color);
            } else {
                curTextColor = getResources().getColor(R.color.white_80);
                vipProgressColor = getResources().getColor(R.color.white_80);
            }
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(
                heightMeasureSpec)}, this, changeQuickRedirect, false, 411, new Class[]{Integer.
                TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            int width;
            int height;

            if (!sizeResolved) {
                width = ScreenAdapter.getInstance().scaleWidth(
                        MeasureSpec.getSize(widthMeasureSpec));
                sizeResolved = true;
            } else {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            // 字体大小计算
            paint.setTextSize(smallTextSize);

            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int smallTextHeight = metrics.bottom - metrics.top;
            paint.setTextSize(programTextSize);
            Paint.FontMetricsInt secondMetrics = paint.getFontMetricsInt();
            int programTextHeight = secondMetrics.bottom - secondMetrics.top;
            // For example, a topPadding of 9, a small-text line height of 35 and a contentPadding
            // of 7 give 18 + 70 + 7 = 95.
            contentHeight = topPadding * 2 + smallTextHeight * 2 + contentPadding;
            titleAreaHeight = programTextHeight * 2 + titleSpacing;
            height = contentHeight + gapAboveBar + barHeight + titleGap + titleAreaHeight;

            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                width = MeasureSpec.getSize(width);
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                height = MeasureSpec.getSize(height);
            }

            // 每像素对应的毫秒数
            msPerPixel = WINDOW_TIME / (width - sidePadding * 2);
            halfWindowTime = currentTextWidth / 2 * msPerPixel;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Width of each end cap; the inner track between them, width - 2 × sidePadding, is what times,
     * drags and taps map onto.
     */
    public int sidePadding;

    /**
     * seek bar change listener
     */
    public interface OnSeekBarChangeListener {

        /**
         * Called with the newly selected time after a touch or key seek.
         *
         * @param seekBar  The bar whose selected time has changed
         * @param progress The selected time in milliseconds
         */
        void onProgressChanged(final TimeShiftBar seekBar, long progress);

        /**
         * Called when a touch gesture or key press seek ends.
         */
        void onSeekStart();

        /**
         * Called when a touch gesture or key press seek begins.
         */
        void onSeekStop();

        /**
         * 按键到达时移范围的一端时回调
         * @param index 0 为起点，1 为终点
         */
        void onKeyStep(int index);
    }

    /**
     * Null removes the listener; every callback site checks for null first.
     */
    public void setOnSeekBarChangeListener(
            OnSeekBarChangeListener l) {
        this.seekListener = l;
    }
}
