/*
 * Keeps the state of the live-TV programme guide panel: which channel is shown, which day is
 * selected and which time inside it has focus. Channel switches enter through switchChannel,
 * changeChannel or playCurrentChannel and end in playChannelProgram. That method shows the cached
 * schedule at once, fetches a fresh one, and renders it through showPrograms only if the channel
 * and day still match when the fetch returns. setEpgView must run before any of these, because the
 * panel it stores is used on every path. Clicking a programme either plays it live, plays it back,
 * plays it early or toggles an appointment, and appointment broadcasts are routed back to the
 * panel.
 */
package com.ralredor.newlive.home.menu.tvlive.program;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.core.AppUpgradeInfo;
import app.core.AppointmentManager;
import app.core.BroadcastHelper;
import core.ChannelController;
import app.core.PlayStatReporter;
import app.core.HotPresenter;
import app.core.DateUtils;
import app.core.EventTracker;
import app.core.ConfigManager;
import app.core.ChannelMenuFragment;
import app.core.PanelLifecycle;
import app.core.ChannelMenuPage;
import app.core.ProgramDateItem;
import app.core.ProgramManager;
import app.core.StringUtils;
import app.core.TimeUtils;
import app.core.VipAccess;

public class ProgramPresenter {

    public ChannelGroupOuterClass.Channel currentChannel;

    /**
     * Server time at which the date strip was last built by loadDays; -1 means it has never been
     * built, so the first call always builds it.
     */
    public long selectedDateMillis = -1;


    /**
     * Key of the day whose schedule is shown, as produced by ProgramManager.formatDate and later
     * parsed as yyyyMMdd by parseDateMillis; fetch callbacks compare against it to drop stale
     * results.
     */
    public String dateKey = "";

    /**
     * 选中节目的播放，时间
     * 如果是正在播放的频道，selectedTime = ConfigManager.getInstance().getServerTime()
     */
    public long selectedTime = -1;
    public Context context;
    /**
     * Channel list and player controller; it also reports the played position that changeChannel
     * uses to focus the schedule.
     */
    public ChannelController listView;
    public ChannelGroupOuterClass.ChannelGroup currentGroup;
    public LiveChannelManager channelManager;
    public ChannelMenuPage view;//播放控制器
    /**
     * Null until setEpgView runs; every schedule, date and appointment path dereferences it.
     */
    public PanelLifecycle epgView;//整个epg面板

    public ProgramPresenter(Context context, ChannelController channelController, ChannelMenuPage playerControl) {
        this.context = context;
        this.listView = channelController;
        this.channelManager = LiveChannelManager.getInstance();
        this.view = playerControl;
    }

    /**
     * Each of these checks passes straight through to a panel-state query on the menu page, with
     * no state of its own.
     */
    public boolean isError() {
        return view.isError();
    }

    public boolean canRemind() {
        return view.isChannelListFocused();
    }

    public boolean canWatchBack() {
        return view.isEventPanelExpanded();
    }

    public boolean canPreview() {
        return view.isLockPanelExpanded();
    }

    public boolean canTimeShift() {
        return view.isTitleExpanded();
    }

    public boolean canPlayLive() {
        return view.isRegionPanelExpanded();
    }

    public void playCurrentChannel() {
        changeChannel(currentChannel, true);
    }

    /**
     * When the menu page reports hot channels, the "rebotuijian" group and the HotPresenter list
     * are shown; otherwise it shows the group containing currentChannel and that group's channels.
     */
    public final void loadChannelList() {
        List<ChannelGroupOuterClass.Channel> channels;
        if (view.hasChannels()) {
            currentGroup = channelManager.getGroup("rebotuijian");
            channels = HotPresenter.getChannels();
        } else {
            currentGroup = channelManager.getGroupByChannel(currentChannel);
            channels = channelManager.getChannelsOf(currentGroup);
        }
        listView.setChannelList(channels);
        listView.setChannelGroup(currentGroup);
    }

    /**
     * Clearing the field lets a later setEpgView register a fresh receiver; any failure while
     * unregistering is ignored and leaves the field set.
     */
    public void unregisterReceiver() {
        if (appointmentReceiver != null) {
            try {
                BroadcastHelper.from(context).unregister(appointmentReceiver);
                appointmentReceiver = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * Early viewing needs both a paid account and a channel that allows it; playContent checks
     * this before playing a future programme.
     */
    public final boolean isAdvanceEnabled() {
        return VipAccess.isPaid(context) && ChannelUtils.isAdvance(context, currentChannel);
    }

    public void refreshProgramList() {
        if (view != null) {
            // Requires view to be a MenuView; any other ChannelMenuPage throws ClassCastException
            // here.
            ChannelMenuFragment menuView = (ChannelMenuFragment) view;
            menuView.showProgramPanel();
        }
    }

    public ChannelController getListView() {
        return listView;
    }

    public void switchChannel(ChannelGroupOuterClass.Channel channel) {
        changeChannel(channel, false);
    }

    //左上节目日期切换
    public void loadDays(String date) {
        // If the strip was already built on the current server day, only the focus moves to the
        // requested date; the strip is rebuilt after midnight so that its "today" stays correct.
        if (selectedDateMillis > 0 && TimeUtils.getDayIndex(ConfigManager.getInstance().getServerTime()) == TimeUtils.getDayIndex(selectedDateMillis)) {
            epgView.scrollToChannel(date);
            return;
        }

        selectedDateMillis = ConfigManager.getInstance().getServerTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDateMillis);
        // Starting seven days back, the loop below adds a day before each item, so the ten real
        // entries cover today minus 6 through today plus 3.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // Today comes from loop step i = 6 and sits at list index 7 after the leading blank, so it
        // is the default selection when the date matches no entry.
        int selectedIndex = 7;
        List<ProgramDateItem> items = new ArrayList<>();
        // Blank items at both ends pad the strip to twelve entries, so a real date's index is
        // always its loop step plus one.
        items.add(0, new ProgramDateItem());
        for (int i = 0; i < 10; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            ProgramDateItem item = new ProgramDateItem();
            item.week = DateUtils.formatRelativeDay(calendar.getTimeInMillis());
            item.shortWeek = TimeUtils.getDayName(calendar.getTimeInMillis());
            item.programDate = ProgramManager.formatDate(calendar.getTimeInMillis());
            if (date.equals(item.programDate)) {
                selectedIndex = i + 1;
            }
            items.add(item);
        }
        items.add(new ProgramDateItem());
        epgView.setDateItems(items, selectedIndex);
    }

    public static void setCurrentContent(ProgramContent content) {
        currentContent = content;
    }

    /**
     * force makes playChannelProgram reload even when the channel and day are unchanged.
     */
    public void changeChannel(ChannelGroupOuterClass.Channel channel, boolean force) {
        if (channel == null) {
            return;
        }
        // With no played position the player is on live, so the stored back-play or ahead-play
        // programme no longer applies.
        if (listView.getPlayedDuration() <= 0)
            currentContent = null;
        // Re-selecting the shown channel while the programme panel is expanded keeps the current
        // day and focus time.
        if (currentChannel != null && !StringUtils.isEmpty(currentChannel.getId()) && currentChannel.getId().equals(channel.getId()) && view.isProgramPanelExpanded()) {

        } else {
            // When the player is on this same channel with a played position, focus and day follow
            // that position; otherwise they follow server time, so the schedule opens on what is
            // airing now.
            if (listView.getPlayedDuration() > 0 && ChannelController.getCurrentChannel() != null && !StringUtils.isEmpty(ChannelController.getCurrentChannel().getId()) && ChannelController.getCurrentChannel().getId().equals(channel.getId())) {
                selectedTime = listView.getPlayedDuration();
                dateKey = ProgramManager.formatDate(selectedTime);
            } else {
                selectedTime = ConfigManager.getInstance().getServerTime();
                dateKey = ProgramManager.formatDate(ConfigManager.getInstance().getServerTime());
            }
        }
        playChannelProgram(channel, force, dateKey);

    }

    public static ProgramContent getCurrentContent() {
        return currentContent;
    }

    /**
     * 加载频道日期
     */
    public void playChannelProgram(ChannelGroupOuterClass.Channel channel, boolean force, String date) {
        if (channel == null) {
            return;
        }
        // A non-forced request for the channel and day already shown does nothing, which avoids a
        // refetch when the same channel is selected again.
        if (!force && channel != null && currentChannel != null && !StringUtils.isEmpty(currentChannel.getId()) && currentChannel.getId().equals(channel.getId())) {
            if (!TextUtils.isEmpty(date) && date.equals(dateKey)) {
                return;
            }
        }
        // Computed before currentChannel is overwritten; it decides whether the panel resets and
        // whether the date strip is rebuilt.
        boolean channelChanged = !(currentChannel != null && !StringUtils.isEmpty(currentChannel.getId()) && currentChannel.getId().equals(channel.getId()));
        dateKey = date;
        currentChannel = channel;

        if (channel != null) {
            // Channel numbers -100 and -101 get an empty schedule with no fetch at all.
            if (channel.getNum() != -100 && channel.getNum() != -101) {
                epgView.setPanelExpanded(channelChanged);
            } else {
                showPrograms(null, channelChanged);
                return;
            }
        } else {
            return;
        }

        if (!channel.getIsTimeShift()) {
            // The parsed date is local midnight, so for a channel without time-shift any day
            // before today ends up empty. For example, yesterday at midnight is already 34 hours
            // back when it is 10:00 today, which is more than 24 hours. An unparsable key gives -1
            // and is always emptied.
            long dateLong = parseDateMillis(dateKey);
            if (dateLong < ConfigManager.getInstance().getServerTime() && ConfigManager.getInstance().getServerTime() - dateLong > 1000 * 60 * 60 * 24) {
                showPrograms(null, channelChanged);
                return;
            }
        }
        // A cache hit is not drawn here; the cached schedule is rendered by the fetch callback,
        // while a miss shows the no-data state right away.
        Program program = ProgramManager.getInstance().getCachedProgram(channel.getId(), date);
        if (program == null) {
            epgView.showNoData(channelChanged);
        }
        boolean noCache = program == null;
        boolean forceUpdateDate = channelChanged;
        final String finalDate = date;
        final ChannelGroupOuterClass.Channel finalChannel = channel;
        ProgramManager.getInstance().fetchProgram(context, channel.getId(), date, new ProgramManager.ProgramCallback() {
            @Override
            public void onLoaded(Program program) {
                // The fetch is asynchronous, so its result is applied only if the user is still on
                // the same channel and day; a reply from an earlier selection is dropped.
                if (getCurrentChannel(ProgramPresenter.this) != null && !TextUtils.isEmpty(getCurrentChannel(ProgramPresenter.this).getId()) && getCurrentChannel(ProgramPresenter.this).getId().equals(finalChannel.getId()) && finalDate.equals(getDateKey(ProgramPresenter.this))) {
                    // The date strip is rebuilt when the channel changed, or when the first data
                    // arrives for a day that had nothing cached.
                    boolean dayChanged = (program != null) && noCache;
                    notifyPrograms(ProgramPresenter.this, program, forceUpdateDate || dayChanged);
                }
            }
        });
    }

    /**
     * 正在播放的contents 中content
     */
    public static ProgramContent currentContent;

    /**
     * If the stored focus time lies outside the highlighted programme, it moves to that
     * programme's start, so a later onDayChanged shifts from a time inside the programme; the item
     * is then forwarded to the menu page with event code 3.
     */
    public void onProgramChanged(Object item, int position) {
        ProgramContent programContent = (ProgramContent) item;
        if (selectedTime < programContent.getStartTime() || selectedTime > programContent.getEndTime()) {
            selectedTime = programContent.getStartTime();
        }
        view.dispatchEvent(item, position, 3);

    }

    public IntentFilter receiverFilter;
    public AppointmentReceiver appointmentReceiver;//预约节目

    public void selectChannel(ChannelGroupOuterClass.Channel channel, AppUpgradeInfo upgradeInfo) {
        // Emptying dateKey makes the next playChannelProgram for this channel differ from the
        // shown day, so it is not skipped as a repeat.
        dateKey = "";
        currentChannel = channel;
        epgView.showOfflineRecommend(upgradeInfo);
    }

    /**
     * Turns each appointment broadcast into a numbered panel action: 0 booked, 1 booking failed, 2
     * cancelled, 3 finished, 4 replaced, 5 replace failed, 6 cancel failed, 7 timed out. Actions
     * 0, 2, 3 and 7 also pass the affected programme, and action 4 passes both the added and the
     * replaced programme.
     */
    public class AppointmentReceiver extends BroadcastReceiver {
        public AppointmentReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("broadcast_appoint_success".equals(intent.getAction())) {
                ProgramContent programContent = intent.getParcelableExtra("param_program");
                epgView.handleAppointAction(0, programContent);
            } else if ("broadcast_appoint_failed".equals(intent.getAction())) {
                epgView.handleAppointAction(1);
            } else if ("broadcast_cancel_success".equals(intent.getAction())) {
                ProgramContent programContent = intent.getParcelableExtra("param_program");
                epgView.handleAppointAction(2, programContent);
            } else if ("broadcast_finish_appoint".equals(intent.getAction())) {
                ProgramContent programContent = intent.getParcelableExtra("param_program");
                epgView.handleAppointAction(3, programContent);
            } else if ("broadcast_replace_success".equals(intent.getAction())) {
                ProgramContent programAdd = intent.getParcelableExtra("param_program");
                ProgramContent programRemove = intent.getParcelableExtra("param_replaced_program");
                epgView.handleAppointAction(4, programAdd, programRemove);
            } else if ("broadcast_replace_appoint_failed".equals(intent.getAction())) {

                epgView.handleAppointAction(5);
            } else if ("broadcast_cancel_appoint_failed".equals(intent.getAction())) {

                epgView.handleAppointAction(6);
            } else if ("broadcast_timeout_appoint_failed".equals(intent.getAction())) {
                ProgramContent programContent = intent.getParcelableExtra("param_program");
                epgView.handleAppointAction(7, programContent);
            }
        }
    }

    /**
     * 显示epg节目单
     */
    public final void showPrograms(Program program, boolean updatePrograms) {
        // With a null program, contents stays null, which clears the list and gives focus index
        // -1.
        List<ProgramContent> contents = null;
        if (program != null) {

            // A channel without time-shift that has something airing shows only its will-play
            // contents; time-shift channels, or schedules with nothing airing, show the whole day.
            if (!currentChannel.getIsTimeShift()) {
                if (program.getPlayingProgramContent() != null) {
                    contents = program.getWillPlayContents();
                } else {
                    contents = program.getContent();
                }
            } else {
                contents = program.getContent();
            }
        }
        int focusIndex = -1;
        long focusTime = selectedTime;
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                ProgramContent content = contents.get(i);
                // The loop does not stop at the first match, so if programmes overlap the last one
                // containing the focus time is chosen.
                if (content != null && focusTime >= content.getStartTime() && focusTime < content.getEndTime()) {
                    focusIndex = i;
                }
            }
            // If no programme contains the focus time, focus falls back to the first entry instead
            // of leaving the list without a selection.
            if (focusIndex == -1) {
                focusIndex = 0;
            }
        }
        // A non-empty schedule rebuilds or refocuses the date strip on dateKey, while an empty one
        // removes the strip.
        if (updatePrograms) {
            if (contents != null && contents.size() > 0) {
                loadDays(dateKey);
            } else {
                epgView.setDateItems(null, -1);
            }
        }
        epgView.setProgramItems(focusIndex, contents);
    }


    /**
     * Programmes are handled in this order: on air now, already ended (play back), not yet started
     * with early viewing allowed (play early), and every other case (toggle appointment).
     */
    public void playContent(Object item, int position, Context context) {
        if (item == null) {
            return;
        }
        ProgramContent content = (ProgramContent) item;
        // Plays the channel live, refreshes the list and reopens the programme panel; if the menu
        // is attached, its LiveVideoActivity is then asked to show menu panel 1.
        if (content.isPlaying()) {
            loadChannelList();
            ChannelMenuFragment menuView = (ChannelMenuFragment) view;
            menuView.showProgramPanel();

            PlayStatReporter.startChannelPlay("频道列表");
            listView.playChannel(currentChannel);

            if (menuView.getActivity() != null) {
                ((LiveVideoActivity) menuView.getActivity()).showMenuPanel(1);
            }

        } else if (content.getEndTime() < ConfigManager.getInstance().getServerTime()) {
            // Back-play seeks the channel to the programme start, and the programme is stored as
            // currentContent. The tracked offset is the number of seconds between that start and
            // now.
            loadChannelList();
            PlayStatReporter.startChannelPlay("回看");

            listView.scheduleSwitch(currentChannel, content.getStartTime());
            ChannelMenuFragment menuView = (ChannelMenuFragment) view;
            menuView.showProgramPanel();

            currentContent = content;
            EventTracker.trackBackPlay(currentChannel.getName(), content.getTitle(), "频道列表", (int) ((ConfigManager.getInstance().getServerTime() - content.getStartTime()) / 1000));
        } else if (content.getStartTime() > ConfigManager.getInstance().getServerTime() && isAdvanceEnabled()) {
            // Early viewing also seeks to the programme start. Its tracked value is the number of
            // seconds still remaining before that start.
            loadChannelList();
            PlayStatReporter.startChannelPlay("抢先看");

            listView.scheduleSwitch(currentChannel, content.getStartTime());
            ChannelMenuFragment menuView = (ChannelMenuFragment) view;
            menuView.showProgramPanel();

            currentContent = content;
            EventTracker.trackAheadPlay(currentChannel.getName(), content.getTitle(), "频道列表", (int) ((content.getStartTime() - ConfigManager.getInstance().getServerTime()) / 1000));
        } else {
            // Tracking failures are caught so that they cannot undo the appointment toggle; a
            // missing group or channel is reported as "空".
            handleAppointment(content, context);
            try {
                EventTracker.trackMakeAppointment(currentGroup == null ? "空" : currentGroup.getAliasName(),
                        currentGroup == null ? "空" : currentGroup.getId() + "",
                        currentChannel == null ? "空" : currentChannel.getName(),
                        currentChannel != null ? currentChannel.getId() : "空"
                        , content.getTitle());
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public final void handleAppointment(ProgramContent content, Context context) {
        if (content.isAppointment()) {
            // Uses the presenter's own context, not the parameter, so the toggle works the same
            // from every caller.
            AppointmentManager.cancelAppointment(content, this.context);
        } else {
            AppointmentManager.addAppointment(content, this.context);
        }
    }

    public static String getDateKey(ProgramPresenter programPresenter) {
        return programPresenter.dateKey;
    }

    public static PanelLifecycle getEpgView(ProgramPresenter p) {
        return p.epgView;
    }

    /**
     * 正在播放的频道
     */
    public static ChannelGroupOuterClass.Channel getCurrentChannel(ProgramPresenter presenter) {
        return presenter.currentChannel;
    }

    /**
     * Static entry point used by the fetch callback to render a loaded schedule.
     */
    public static void notifyPrograms(ProgramPresenter presenter, Program program, boolean updatePrograms) {

        presenter.showPrograms(program, updatePrograms);
    }

    public void setEpgView(PanelLifecycle epgView) {
        this.epgView = epgView;
        // Storing the panel first is required, because switching to the controller's current
        // channel immediately draws into it.
        switchChannel(ChannelController.getCurrentChannel());

        // The null check stops duplicate registration when the panel is set again;
        // unregisterReceiver resets the field so a new receiver can be registered.
        if (appointmentReceiver == null) {
            appointmentReceiver = new AppointmentReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("broadcast_cancel_success");
            receiverFilter.addAction("broadcast_appoint_success");
            receiverFilter.addAction("broadcast_appoint_failed");
            receiverFilter.addAction("broadcast_cancel_appoint_failed");
            receiverFilter.addAction("broadcast_replace_appoint_failed");
            receiverFilter.addAction("broadcast_timeout_appoint_failed");
            receiverFilter.addAction("broadcast_finish_appoint");
            receiverFilter.addAction("broadcast_replace_success");
            BroadcastHelper.from(context).register(appointmentReceiver, receiverFilter);
        }
    }

    public void onDayChanged(Object item, int position) {
        if (item == null) {
            return;
        }
        // The focus time keeps its time of day and moves by whole days. Going from strip index 7
        // to position 9 adds 2 × 86,400,000 ms; if the old day is not in the strip, the focus time
        // stays unchanged.
        int index = epgView.findDateIndex(dateKey);
        long time = selectedTime;
        if (index >= 0) {
            selectedTime = time + (position - index) * 24 * 3600 * 1000;
        }
        ProgramDateItem programDateItem = (ProgramDateItem) item;
        // Forced, so the newly selected day is always fetched even when the channel stays the
        // same.
        playChannelProgram(currentChannel, true, programDateItem.programDate);
    }

    /**
     * 查询当前的日期是否可用
     */
    public boolean isDayAvailable(int position) {
        // Day switching is allowed or refused by the menu page for this position, using the same
        // event code 3 that onProgramChanged sends.
        return view.canSwitch(position, 3);
    }

    public ChannelGroupOuterClass.Channel getChannel() {
        return currentChannel;
    }

    public final long parseDateMillis(String dateValue) {
        long result = -1;
        // Parses in the default time zone to that day's midnight; empty, null or malformed input
        // throws inside the try and returns -1.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = dateFormat.parse(dateValue);
            if (date != null) {
                result = date.getTime();
            }
        } catch (Exception e) {
        }
        return result;
    }
}
