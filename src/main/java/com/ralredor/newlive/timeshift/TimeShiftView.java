/*
 * Builds and drives a horizontal time-shift program guide for the current live channel, paired
 * with a seek bar for moving playback inside the selected program. loadPrograms reads the
 * channel's day schedule from ProgramManager's cache, or fetches it, and passes the list to
 * setPrograms. setPrograms picks the program that contains the playback time and hands off to
 * bindPrograms, which creates the adapter and then installs all listeners through initListeners.
 * Focus, clicks, seeks and edge scrolling report back through timeShiftListener. Scrolling past
 * either end of the list loads the neighbouring day through scrollLeft or scrollRight, which share
 * the requesting flag so that only one day load runs at a time.
 */
package com.ralredor.newlive.timeshift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ConfigManager;
import core.ChannelController;
import app.core.DateUtils;
import app.core.ItemDelegate;
import app.core.ProgramManager;
import app.core.RecyclerScrollHelper;
import app.core.ScreenAdapter;
import app.core.TimeShiftFocusTask;
import app.core.TimeShiftProgramAdapter;
import app.core.ToastUtils;
import app.core.VipAccess;

/**
 * 直播时移（回看）类
 */
public class TimeShiftView extends ITimeShiftView implements View.OnClickListener {
    /**
     * Every method first passes its arguments to PatchProxy.proxy along with this field. When the
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Passed to ChannelUtils.isAdvance whenever the list is filtered or the live item is
     * positioned, while context serves the paid check, strings and toasts.
     */
    public Context activeContext;
    /**
     * Set by loadPrograms and reused as the cache and fetch key by scrollLeft and scrollRight, so
     * loadPrograms has to run before either of them.
     */
    public String channelId;//频道ID
    public final String nullProgramTitle;
    public final String beginTimeText;
    /**
     * The list shown by programList. setPrograms builds it as a new ArrayList, prependPrograms
     * grows it at the front and addPrograms grows it at the end, and each of these hands the same
     * list to the adapter.
     */
    public List<ProgramContent> programs;
    /**
     * The program whose time range the seek bar shows. It may be a placeholder built here with
     * nullProgramTitle, and focusing another list item replaces it.
     */
    public ProgramContent currentProgram;
    public TimeShiftProgramAdapter adapter;
    /**
     * Server time captured by loadPrograms and used to decide which programs have already started.
     */
    public long nowTime;
    /**
     * Playback timestamp captured by loadPrograms: the controller's played value when it is
     * non-zero, otherwise nowTime.
     */
    public long currentTime;

    /**
     * Held true while a neighbouring day is loaded or merged. Every exit path of scrollLeft,
     * scrollRight and their merge methods sets it back to false; an exit that skipped this would
     * block all later day loads.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Time of the last key-down the interceptor let through. The starting value of -1 makes the
     * first key always pass.
     */
    public long lastKeyTime = -1;
    public RecyclerScrollHelper scrollTracker;
    public int itemCount;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    /**
     * Set once the list reports a drag state. onScrolled ignores horizontal movement until this is
     * set.
     */
    public boolean userScrolling = false;
    /**
     * Tracks the action button's state; togglePlayPause flips it and showPauseIcon clears it.
     */
    public boolean paused = false;
    public ChannelController playController;
    //下面的信息是为了进度条的拖动
    public long seekTime = 0;
    /**
     * Kept non-negative by setMaxAheadTime, and added to getSeekTime in getMaxSeekableTime.
     */
    public long maxAheadTime = 0;

    public final HorizontalGridView programList;
    public final SeekView seekView;
    public final View actionView;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3384, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == this) {
            notifyDismiss();
        } else if (v.getId() == R.id.fl_shift_action) {
            togglePlayPause();
        }
    }


    /**
     * A negative value is clamped to zero, so -500 stores 0. Synchronized on this view so
     * concurrent writers do not interleave.
     */
    public synchronized void setMaxAheadTime(long maxAheadTime) {
        if (maxAheadTime < 0) {
            maxAheadTime = 0;
        }
        if (maxAheadTime != this.maxAheadTime) {
            this.maxAheadTime = maxAheadTime;
        }
    }

    public void setPlayController(ChannelController playController) {
        this.playController = playController;
    }

    public TimeShiftView(Context context) {
        this(context, null);
    }

    public TimeShiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two strings are read once here and reused as the title and play-time text of
        // placeholder programs.
        this.context = context;
        nullProgramTitle = context.getString(R.string.playbill_program_null);
        beginTimeText = context.getString(R.string.playbill_program_begin_time);
        // The layout is inflated and attached to this view, so the findViewById lookups that
        // follow must come after this call.
        View view = LayoutInflater.from(context).inflate(R.layout.view_timeshift, this, true);
        programList = view.findViewById(R.id.hgv_shift_programs);
        seekView = view.findViewById(R.id.sv_shift_seek);
        actionView = view.findViewById(R.id.v_shift_action);

        // The item gap comes from a dimension resource, scaled by ScreenAdapter.scaleHeight.
        programList.setHorizontalMargin(ScreenAdapter.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_m_12)));
        // Clicking the whole view reaches onClick with v == this, which dismisses the panel.
        setOnClickListener(this);
        findViewById(R.id.fl_shift_action).setOnClickListener(this);
    }

    public long getMaxAheadTime() {
        return maxAheadTime;
    }

    /**
     * A stored value of -1 is replaced by the current server time. setPrograms stores the server
     * time each time a list is built.
     */
    public long getSeekTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3399, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return seekTime == -1 ? ConfigManager.getInstance().getServerTime() : seekTime;
    }

    /**
     * The seek time plus the ahead allowance. For example, a seek time of 1,000,000 with
     * maxAheadTime 60,000 returns 1,060,000.
     */
    public long getMaxSeekableTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3398, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getSeekTime() + getMaxAheadTime();
    }

    /**
     * Entry point that fills the view for the current channel. playController must already be set,
     * because it is dereferenced here.
     */
    public void loadPrograms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no current channel there is nothing to show, so the panel asks to be dismissed.
        ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
        if (currentChannel == null) {
            notifyDismiss();
            return;
        }
        this.channelId = currentChannel.getId();
        nowTime = ConfigManager.getInstance().getServerTime();
        // The controller's played value is treated as a timestamp; zero means nothing was played
        // back, so live time is used.
        if (playController.getPlayedDuration() == 0) {
            currentTime = nowTime;
        } else {
            currentTime = playController.getPlayedDuration();
        }
        final ProgramManager pm = ProgramManager.getInstance();
        // The cache is keyed by channel and by the yyyyMMdd day of the playback time, not of the
        // server time.
        final String dateKey = DateUtils.formatMillis(currentTime, "yyyyMMdd");
        Program program = pm.getCachedProgram(channelId, dateKey);
        if (program == null) {
            // On a cache miss the method returns silently unless playback is ahead of live on an
            // advance channel with paid access. Only in that case does it look for the previous
            // day's cached schedule.
            if (currentTime <= nowTime || !ChannelUtils.isAdvance(context, playController.getDisplayChannel()) || !VipAccess.isPaid(context)) {
                return;
            }
            // The fallback key comes from DateUtils.getYesterdayDateKey for the playback time; if
            // that key also misses, nothing is shown.
            program = pm.getCachedProgram(channelId, DateUtils.getYesterdayDateKey(currentTime));
            if (program == null) {
                return;
            }
        }
        List<ProgramContent> content = program.getContent();
        // A cached entry with a null or empty schedule triggers a fetch. The fetch always uses the
        // playback day's key, even when the entry came from the fallback key.
        if (content == null || content.size() == 0) {
            pm.fetchProgram(context, channelId, dateKey, new ProgramManager.ProgramCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoaded(final Program program) {
                    if (PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 3407, new Class[]{Program.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The result is posted to this view's message queue before it touches the
                    // views. An empty or missing schedule dismisses the panel.
                    post(() -> {
                        if (!PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 3408, new Class[]{Program.class}, Void.TYPE).isSupported) {
                            if (program == null || program.getContent() == null || program.getContent().isEmpty()) {
                                notifyDismiss();
                            } else {
                                setPrograms(program.getContent(), nowTime, currentTime);
                            }
                        }
                    });
                }
            });
        } else {
            setPrograms(content, nowTime, currentTime);
        }
    }

    /**
     * Requires a non-empty programs list, since its first element is read without a check. The
     * method ends either in bindPrograms or in a dismiss request.
     */
    public final void setPrograms(List<ProgramContent> programs, long nowTime, final long currentTime) {
        if (PatchProxy.proxy(new Object[]{programs, new Long(nowTime), new Long(currentTime)}, this, changeQuickRedirect, false, 3386, new Class[]{List.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the previous list and selection, so each call rebuilds the view from scratch.
        this.programs = new ArrayList<>();
        this.currentProgram = null;
        seekTime = ConfigManager.getInstance().getServerTime();
        long startTime = programs.get(0).getStartTime();
        // The normal path runs when live time or playback time has reached the first program's
        // start. Otherwise both lie before the schedule begins and the else branch shows a
        // placeholder.
        if (nowTime >= startTime || currentTime >= startTime) {
            for (ProgramContent program : programs) {
                long st = program.getStartTime();
                // When the two isAdvance calls agree, this stops at the first program that starts
                // after nowTime unless the channel is advance and access is paid. Future programs
                // are listed only for paid advance channels.
                if ((!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && !VipAccess.isPaid(context)) && nowTime < st) {
                    break;
                }
                long et = program.getEndTime();
                // Ranges are half-open. For programs 08:00–09:00 and 09:00–10:00, a playback time
                // of exactly 09:00 selects the second one.
                if (currentTime >= st && currentTime < et) {
                    this.currentProgram = program;
                }
                this.programs.add(program);
            }
            // Either the first program already starts after nowTime and the loop added nothing, or
            // the list was empty.
            if (this.programs.isEmpty()) {
                notifyDismiss();
                return;
            }
            // When no listed program contains the playback time, a trailing placeholder is tried.
            // If even that does not apply, the panel is dismissed.
            if (this.currentProgram == null && !appendProgramAfter(currentTime)) {
                notifyDismiss();
                return;
            }
        } else {
            // Builds one placeholder that spans from the start of the playback day up to the first
            // real program. A -1 from getStartOfDay means the day could not be computed.
            long startOfDay = DateUtils.getStartOfDay(currentTime);
            if (startOfDay == -1) {
                notifyDismiss();
                return;
            }
            this.currentProgram = new ProgramContent();
            this.currentProgram.setTitle(nullProgramTitle);
            this.currentProgram.setPlaytime(beginTimeText);
            this.currentProgram.setStartTime(startOfDay);
            this.currentProgram.setEndTime(startTime);
            this.programs.add(currentProgram);
        }
        bindPrograms(nowTime, currentTime);
    }

    /**
     * Only forwards to the listener, and does nothing when none is set. Callers still return on
     * their own after calling it.
     */
    public final void notifyDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.timeShiftListener != null) {
            this.timeShiftListener.onDismiss();
        }
    }

    /**
     * Needs a non-empty programs list. It only succeeds when the time is at or after the last
     * program's end; in that case it appends a placeholder that becomes currentProgram.
     */
    public final boolean appendProgramAfter(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 3387, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long endTime = programs.get(programs.size() - 1).getEndTime();
        // Example: the last program ends at 23:00 and the time is 23:30, so the placeholder runs
        // from 23:00 to the end of that day. A time of 22:30 returns false and leaves the list
        // unchanged.
        if (time >= endTime) {
            long endOfDay = DateUtils.getEndOfDay(time);
            if (endOfDay == -1) {
                return false;
            }
            currentProgram = new ProgramContent();
            currentProgram.setTitle(this.nullProgramTitle);
            // The placeholder's play-time text is the yyyyMMdd date of its start.
            currentProgram.setPlaytime(DateUtils.formatMillis(endTime, "yyyyMMdd"));
            currentProgram.setStartTime(endTime);
            currentProgram.setEndTime(endOfDay);
            programs.add(currentProgram);
            return true;
        }
        return false;
    }

    /**
     * Expects currentProgram to be set and contained in programs, because its range feeds the seek
     * bar and its index selects the list item.
     */
    public final void bindPrograms(long nowTime, long currentTime) {
        if (PatchProxy.proxy(new Object[]{new Long(nowTime), new Long(currentTime)}, this, changeQuickRedirect, false, 3388, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        seekView.setPlaybackRange(currentProgram.getStartTime(), currentProgram.getEndTime(), nowTime, currentTime);
        // Focus is requested in a posted task, after the seek bar has processed its new range.
        seekView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3409, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TimeShiftView.this.seekView.requestFocus();
                TimeShiftView.this.seekView.requestFocusFromTouch();
            }
        });
        // Index of the highlighted program. It stays valid because currentProgram is either taken
        // from programs or appended to it.
        int programIndex = programs.indexOf(currentProgram);
        int playPosition;
        // When the two isAdvance calls agree, this holds only for a paid advance channel. The live
        // item is then the first program reporting isPlaying, or -1 when none does.
        if (ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && (!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || VipAccess.isPaid(context))) {
            playPosition = -1;
            if (programs != null && programs.size() != 0) {
                int i = 0;
                while (true) {
                    if (i >= programs.size()) {
                        break;
                    } else if (programs.get(i).isPlaying()) {
                        playPosition = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } else if (!DateUtils.isToday(currentTime)) {
            playPosition = -1;
        } else {
            // For today, the last listed item counts as live, because setPrograms cut the list at
            // the first future program.
            playPosition = programs.size() - 1;
        }
        // A new adapter is created on every bind, so listeners from earlier binds go away with the
        // old adapter.
        adapter = new TimeShiftProgramAdapter(context, programIndex, playPosition);
        adapter.setItems(programs);
        programList.setAdapter(adapter);
        // Scrolling, selection and listener setup wait until the adapter is attached.
        // initListeners dereferences adapter, so it must not run before this point.
        programList.post(() -> {
            if (!PatchProxy.proxy(new Object[]{new Integer(programIndex)}, this, changeQuickRedirect, false, 3406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                programList.scrollToPosition(programIndex);
                programList.setSelectedPosition(programIndex);
                initListeners();
            }
        });
    }

    /**
     * Installs the handlers that connect the seek bar, the list items and list scrolling to the
     * listener and to the day-loading methods.
     */
    public final void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        seekView.setOnSeekListener(new SeekView.SeekListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3410, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Any movement of the seek bar is reported as a seek start.
                TimeShiftView.this.notifySeekStart();
            }

            @Override
            public void onSeekTo(long timestamp) {
                if (PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 3411, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // After a seek, the button shows pause again and the listener gets the target
                // timestamp with currentProgram. The selected list item then becomes the
                // highlighted one.
                if (TimeShiftView.this.timeShiftListener != null) {
                    TimeShiftView.this.showPauseIcon();
                    TimeShiftView.this.timeShiftListener.onProgramChanged(timestamp, currentProgram);
                }
                TimeShiftView.this.adapter.setCurrentIndex(programList.getSelectedPosition());
            }

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TimeShiftView.this.togglePlayPause();
            }
        });

        // When the seek bar gains focus, the selected list item's look is refreshed with both
        // flags false.
        seekView.setOnFocusChangeListener((v, hasFocus) -> {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3405, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            seekView.setTextFocused(hasFocus);
            if (hasFocus) {
                adapter.updateItemState((TimeShiftProgramAdapter.ProgramViewHolder) adapter.getItem(programList.getSelectedPosition()), false, false, currentProgram);
            }
        });
        // Handles a click on a list item.
        adapter.setOnItemClickListener((itemView, position, holder, data) -> {
            if (PatchProxy.proxy(new Object[]{itemView, new Integer(position), holder, data}, this, changeQuickRedirect, false, 3404, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // A click on the program now playing toggles play and pause
            if (adapter.getNowPosition() == position) {
                togglePlayPause();
                return;
            }
            // The position is bounds-checked because it comes from the adapter and may not match
            // programs.
            if (timeShiftListener != null && position >= 0 && position <= programs.size() - 1) {
                ProgramContent program = programs.get(position);
                long startTime = program.getStartTime();
                long endTime = program.getEndTime();
                showPauseIcon();
                // The program passed is currentProgram as it stands at click time, while the
                // timestamp is the clicked program's start.
                timeShiftListener.onProgramChanged(startTime, currentProgram);
                adapter.setCurrentIndex(position);
                // Moves the seek bar to the clicked program with its start as the playback point.
                // The posted TimeShiftFocusTask gets this view.
                seekView.setPlaybackRange(startTime, endTime, ConfigManager.getInstance().getServerTime(), startTime);
                seekView.post(new TimeShiftFocusTask(this));
            }
        });
        // List focus changes are routed to onProgramSelected.
        adapter.setFocusChangeListener((v, holder, data, position, hasFocus) -> {
            if (!PatchProxy.proxy(new Object[]{v, holder, data, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3403, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                onProgramSelected((TimeShiftProgramAdapter.ProgramViewHolder) holder, data, position, hasFocus);
            }
        });
        // Key codes from the adapter: 3 moves focus to the seek bar, 2 calls scrollRight, 0 calls
        // scrollLeft. These are user moves, so autoScroll is false, and the key is always
        // consumed.
        adapter.setOnItemKeyListener((view, holder, data) -> {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{view, holder, new Integer(data)}, this, changeQuickRedirect, false, 3402, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
            if (data == 3) {
                seekView.requestFocus();
                seekView.requestFocusFromTouch();
            } else if (data == 2) {
                scrollRight(false);
            } else if (data == 0) {
                scrollLeft(false);
            }
            return true;
        });
        // Throttles key-downs. A key-down is let through only when more than 300 ms have passed
        // since the last one let through, and later key-downs inside that window are consumed.
        adapter.setKeyInterceptor((view, itemPosition, event, item, holder, data) -> {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{view, new Integer(itemPosition), event, new Integer(item), holder, data}, this, changeQuickRedirect, false, 3401, new Class[]{View.class, Integer.TYPE, KeyEvent.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long currentTime = System.currentTimeMillis();
                // Example with presses at 0, 200 and 400 ms: the first passes, the second is
                // consumed with lastKeyTime left at 0, and the third passes because 400 > 300.
                // Key-up events always pass.
                if (currentTime - lastKeyTime > 300) {
                    lastKeyTime = currentTime;
                    return false;
                }
                return true;
            }
            return false;
        });
        // Watches list scrolling so that a neighbouring day loads automatically when an end of the
        // list is reached.
        programList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3414, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                TimeShiftView.this.notifySeekStart();
                // State 1 is RecyclerView's dragging state, which marks user-driven scrolling.
                if (newState == 1) {
                    TimeShiftView.this.userScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3415, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Horizontal movement before any drag is ignored; a dx of 0 still goes on to the
                // edge check.
                if (dx != 0 && !TimeShiftView.this.userScrolling) {
                    return;
                }
                // The scroll helper is created lazily on the first scroll event and kept
                // afterwards.
                if (TimeShiftView.this.scrollTracker == null) {
                    TimeShiftView.this.scrollTracker = RecyclerScrollHelper.create(recyclerView);
                }
                TimeShiftView timeShiftView = TimeShiftView.this;
                timeShiftView.itemCount = timeShiftView.scrollTracker.getItemCount();
                TimeShiftView timeShiftView2 = TimeShiftView.this;
                timeShiftView2.firstVisiblePosition = timeShiftView2.scrollTracker.findFirstVisiblePosition();
                TimeShiftView timeShiftView3 = TimeShiftView.this;
                timeShiftView3.lastVisiblePosition = timeShiftView3.scrollTracker.findLastVisiblePosition();
                boolean onLeft = TimeShiftView.this.firstVisiblePosition == 0;
                boolean onRight = TimeShiftView.this.lastVisiblePosition == TimeShiftView.this.itemCount - 1;
                // At the left end, the previous day loads when all items fit on screen or the list
                // moves left. At the right end, the next day loads only on rightward movement.
                // Example: with 12 items where positions 0 to 11 are visible, onLeft and onRight
                // are both true, so the previous day is loaded.
                if (onLeft && (onRight || dx < 0)) {
                    TimeShiftView.this.scrollLeft(true);
                } else if (onRight && dx > 0) {
                    TimeShiftView.this.scrollRight(true);
                }
            }
        });
    }

    /**
     * Called on every focus change of a list item. Focusing an item makes its program current and
     * moves the seek bar to that program.
     */
    public final void onProgramSelected(TimeShiftProgramAdapter.ProgramViewHolder itemViewHolder, Object data, int position, boolean hasFocus) {
        long now;
        if (PatchProxy.proxy(new Object[]{itemViewHolder, data, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3394, new Class[]{TimeShiftProgramAdapter.ProgramViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Focus movement is reported as a seek start before any state changes.
        notifySeekStart();
        // Data that is not a ProgramContent leaves the current program as it was.
        if (data instanceof ProgramContent) {
            currentProgram = (ProgramContent) data;
        }
        if (currentProgram == null) {
            return;
        }
        adapter.updateItemState(itemViewHolder, hasFocus, true, this.currentProgram);
        if (hasFocus) {
            long start = currentProgram.getStartTime();
            long end = currentProgram.getEndTime();
            long nowTime = ConfigManager.getInstance().getServerTime();
            // Uses the same rule as loadPrograms: the played value counts as a timestamp unless it
            // is zero.
            if (playController.getPlayedDuration() == 0) {
                now = nowTime;
            } else {
                now = playController.getPlayedDuration();
            }
            // When playback lies inside the focused program, that item becomes the highlighted one
            // and the seek bar keeps the playback point. Otherwise the seek bar starts at the
            // program's start and the highlight stays where it was.
            if (now >= start && now < end) {
                adapter.setCurrentIndex(position);
                seekView.setPlaybackRange(start, end, nowTime, now);
                return;
            }
            seekView.setPlaybackRange(start, end, nowTime, start);
        }
    }

    /**
     * Extends the list with the previous day. autoScroll is true for edge scrolling and false for
     * key presses.
     */
    public final void scrollLeft(boolean autoScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3392, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When a load is already running, the call is dropped, not queued.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }
        // Edge scrolling counts back from the first listed program, and key presses from
        // currentProgram.
        ProgramContent firstProgram = (autoScroll && programs != null && programs.size() != 0) ? programs.get(0) : currentProgram;
        if (firstProgram == null) {
            ToastUtils.showToast(context, R.string.live_time_shift_left_exceed);
            requesting.set(false);
            return;
        }
        // The reference time is the program's end, so the age limit and the day key are based on
        // when that program ends.
        long startTime = firstProgram.getEndTime();
        if (DateUtils.isOlderThanSixDays(startTime)) {
            ToastUtils.showToast(context, R.string.live_time_shift_left_exceed);
            requesting.set(false);
            return;
        }
        // The local list shadows the field, so only the fetched day is read here.
        String dateKey = DateUtils.getYesterdayDateKey(startTime);
        Program program = ProgramManager.getInstance().getCachedProgram(channelId, dateKey);
        List<ProgramContent> programs = new ArrayList<>();
        if (program != null) {
            programs = program.getContent();
        }
        // A cached non-empty day is merged at once. Otherwise the day is fetched and merged later
        // on this view's thread.
        if (programs != null && programs.size() != 0) {
            prependPrograms(programs, autoScroll);
        } else {
            ProgramManager.getInstance().fetchProgram(context, channelId, dateKey, new ProgramManager.ProgramCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoaded(final Program program) {
                    if (PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 3418, new Class[]{Program.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TimeShiftView.this.post(() -> {
                        if (!PatchProxy.proxy(new Object[]{program, new Byte(autoScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3419, new Class[]{Program.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            // A missing result only releases the flag. An empty but non-null
                            // schedule is still handed to prependPrograms.
                            if (program == null || program.getContent() == null) {
                                TimeShiftView.this.requesting.set(false);
                            } else {
                                TimeShiftView.this.prependPrograms(program.getContent(), autoScroll);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Inserts a day at the front. Every existing index shifts by the size of the inserted day, so
     * the live position and the selection are recomputed here.
     */
    public final void prependPrograms(List<ProgramContent> programs, boolean autoScroll) {
        if (PatchProxy.proxy(new Object[]{programs, new Byte(autoScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3393, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measured before insertion: lists with six items or fewer keep the selection on
        // currentProgram.
        boolean needScroll = this.programs.size() <= 6;
        this.programs.addAll(0, programs);
        // For a paid advance channel, the live item is the first one reporting isPlaying.
        // Otherwise it is the last item, because the list ends at today.
        if (ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && (!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || VipAccess.isPaid(context))) {
            if (this.programs != null && this.programs.size() != 0) {
                for (int i = 0; i < this.programs.size(); i++) {
                    if (this.programs.get(i).isPlaying()) {
                        adapter.setNowPosition(i);
                        break;
                    }
                }
            }
        } else {
            adapter.setNowPosition(this.programs.size() - 1);
        }
        adapter.setItems(this.programs);
        if (autoScroll) {
            if (needScroll) {
                // Example for automatic scrolling: inserting 20 programs into a list of 10 selects
                // index 19, the item just before the old first one, unless the old list was small.
                programList.setSelectedPosition(this.programs.indexOf(currentProgram));
            } else {
                programList.setSelectedPosition(programs.size() - 1);
            }
        } else {
            // A key press moves the selection one item left of currentProgram, into the newly
            // loaded day.
            programList.setSelectedPosition(this.programs.indexOf(currentProgram) - 1);
        }
        // Highlights the live item and releases the load flag.
        adapter.setCurrentIndex(adapter.getNowPosition());
        requesting.set(false);
    }

    /**
     * Extends the list with the next day, or ends time shift when nothing further may be shown.
     */
    public final void scrollRight(boolean autoScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3390, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!requesting.compareAndSet(false, true)) {
            return;
        }
        // Edge scrolling reads the last listed program, which requires a non-empty list. Key
        // presses use currentProgram.
        ProgramContent program = autoScroll ? programs.get(programs.size() - 1) : currentProgram;
        if (program == null) {
            // With no reference program, a paid advance channel stops and dismisses time shift.
            // Any other channel only shows a toast.
            if (VipAccess.isPaid(context) && ChannelUtils.isAdvance(context, ChannelController.getCurrentChannel()) && this.timeShiftListener != null) {
                this.timeShiftListener.onStop();
                this.timeShiftListener.onDismiss();
                requesting.set(false);
                return;
            }
            ToastUtils.showToast(context, R.string.live_time_shift_right_exceed);
            requesting.set(false);
            return;
        }

        long startTime = program.getStartTime();
        // The next day is loaded when the reference program is not from today, or on a paid
        // advance channel. For other channels, today is the last day that can be shown.
        if (!DateUtils.isToday(startTime) || (ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && (!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || VipAccess.isPaid(context)))) {
            String dateKey = DateUtils.getTomorrowDateKey(startTime);

            // Tells addPrograms whether the loaded day is today, in which case programs that have
            // not started are cut off.
            final boolean today = DateUtils.getTodayDateKey().equals(dateKey);
            Program cachedProgram = ProgramManager.getInstance().getCachedProgram(channelId, dateKey);
            List<ProgramContent> cachedPrograms = new ArrayList<>();
            if (cachedProgram != null) {
                cachedPrograms = cachedProgram.getContent();
            }
            if (cachedPrograms != null && cachedPrograms.size() != 0) {
                addPrograms(cachedPrograms, today, autoScroll);
            } else {
                ProgramManager.getInstance().fetchProgram(context, channelId, dateKey, new ProgramManager.ProgramCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoaded(final Program loadedProgram) {
                        if (PatchProxy.proxy(new Object[]{loadedProgram}, this, changeQuickRedirect, false, 3416, new Class[]{Program.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TimeShiftView.this.post(() -> {
                            if (!PatchProxy.proxy(new Object[]{loadedProgram, new Byte(today ? (byte) 1 : (byte) 0), new Byte(autoScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3417, new Class[]{Program.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                                if (loadedProgram == null || loadedProgram.getContent() == null) {
                                    TimeShiftView.this.requesting.set(false);
                                } else {
                                    TimeShiftView.this.addPrograms(loadedProgram.getContent(), today, autoScroll);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Past today on an unpaid or non-advance channel: an advance channel stops and
            // dismisses, and any other channel only shows a toast.
            if (ChannelUtils.isAdvance(context, ChannelController.getCurrentChannel()) && this.timeShiftListener != null) {
                this.timeShiftListener.onStop();
                this.timeShiftListener.onDismiss();
                requesting.set(false);
                return;
            }
            ToastUtils.showToast(context, R.string.live_time_shift_right_exceed);
            requesting.set(false);
        }
    }

    /**
     * Appends a day to the end of the list. size counts how many items were appended, and the
     * selection is computed from it.
     */
    public final void addPrograms(List<ProgramContent> programsToAdd, boolean today, boolean autoScroll) {
        if (PatchProxy.proxy(new Object[]{programsToAdd, new Byte(today ? (byte) 1 : (byte) 0), new Byte(autoScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3391, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int size;
        if (today) {
            size = 0;
            long now = ConfigManager.getInstance().getServerTime();
            for (ProgramContent program : programsToAdd) {
                // Same cut-off rule as setPrograms: stop at the first program starting after
                // server time, except on a paid advance channel.
                if (now < program.getStartTime() && (!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && !VipAccess.isPaid(context)))
                    break;
                this.programs.add(program);
                ++size;
            }
            // The live item is the first one reporting isPlaying on a paid advance channel.
            // Otherwise it is the last appended program, which is still running.
            if (ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && (!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || VipAccess.isPaid(context))) {
                if (programs != null && programs.size() != 0) {
                    for (int i = 0; i < programs.size(); i++) {
                        if (this.programs.get(i).isPlaying()) {
                            adapter.setNowPosition(i);
                            break;
                        }
                    }
                }
            } else {
                adapter.setNowPosition(programs.size() - 1);
            }
        } else {
            if (ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) && (!ChannelUtils.isAdvance(activeContext, ChannelController.getCurrentChannel()) || VipAccess.isPaid(context))) {
                programs.addAll(programsToAdd);
                size = programsToAdd.size();
                if (programs != null && programs.size() != 0) {
                    for (int i = 0; i < programs.size(); i++) {
                        if (this.programs.get(i).isPlaying()) {
                            adapter.setNowPosition(i);
                            break;
                        }
                    }
                }
            } else {
                // A day other than today has no live item for non-paid access, so the marker is
                // cleared with -1.
                adapter.setNowPosition(-1);
                programs.addAll(programsToAdd);
                size = programsToAdd.size();
            }
        }

        adapter.setItems(programs);
        if (autoScroll) {
            // Edge scrolling selects the first appended item. Example: 10 existing items plus 8
            // appended gives 18 - 8 = 10.
            programList.setSelectedPosition(programs.size() - size);
        } else {
            // A key press moves the selection one item right of currentProgram.
            programList.setSelectedPosition(programs.indexOf(currentProgram) + 1);
        }
        requesting.set(false);
    }

    /**
     * Only forwards onStart to the listener, and does nothing when none is set.
     */
    public final void notifySeekStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.timeShiftListener != null) {
            this.timeShiftListener.onStart();
        }
    }

    /**
     * With no listener, the call returns before the state changes. Pausing calls
     * onProgramChanged() with no arguments and shows the play icon; resuming calls onSeekStart and
     * shows the pause icon.
     */
    public final void togglePlayPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3395, new Class[0], Void.TYPE).isSupported || this.timeShiftListener == null) {
            return;
        }
        paused = !paused;
        if (paused) {
            this.timeShiftListener.onProgramChanged();
            actionView.setBackgroundResource(R.drawable.ic_to_play);
        } else {
            this.timeShiftListener.onSeekStart();
            actionView.setBackgroundResource(R.drawable.ic_to_pause);
        }
    }

    /**
     * Puts the button into the playing state without notifying the listener, so the next toggle
     * pauses playback.
     */
    public final void showPauseIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paused = false;
        actionView.setBackgroundResource(R.drawable.ic_to_pause);
    }
}
