package com.ralredor.newlive.home.menu.tvlive.sport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.subscribe.AppointSportmentService;
import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.discovery.sport.entity.SportDateItem;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.BroadcastHelper;
import app.core.ChannelMenuFragment;
import app.core.ConfigManager;
import app.core.DateUtils;
import app.core.PlayStatReporter;
import app.core.ChannelMenuPage;
import app.core.SportDataListener;
import app.core.SportScheduleLoader;
import app.core.TimeUtils;
import core.ChannelController;

/**
 * The sport schedule column of the channel menu: the dates and matches of SportScheduleLoader,
 * playing a live or ended match on its channel and booking future ones through
 * AppointSportmentService. Sibling of ProgramPresenter.
 */
public class SportPresenter {

    /** The match last started from the list; the list marks it as the playing one. */
    public static SportData playingSportData;

    public Context context;
    public ChannelController listView;
    public ChannelMenuPage view;
    public SportDataListener sportView;
    public String dateKey = "";
    public List<SportData> sportList;
    public AppointmentReceiver appointmentReceiver;

    public SportPresenter(Context context, ChannelController controller, ChannelMenuPage view) {
        this.context = context;
        this.listView = controller;
        this.view = view;
    }

    public static SportData getPlayingSportData() {
        return playingSportData;
    }

    public void attachView(SportDataListener view) {
        this.sportView = view;
        if (appointmentReceiver == null) {
            appointmentReceiver = new AppointmentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("broadcast_appoint_sport_success");
            filter.addAction("broadcast_appoint_sport_failed");
            filter.addAction("broadcast_cancel_sport_success");
            filter.addAction("broadcast_finish_sport_appoint");
            filter.addAction("broadcast_cancel_appoint_sport_failed");
            filter.addAction("broadcast_timeout_appoint_sport_failed");
            BroadcastHelper.from(context).register(appointmentReceiver, filter);
        }
    }

    /** Shows the loaded match dates; the date column selects the current date (or the first one). */
    public void loadSports() {
        if (sportView == null) {
            return;
        }
        List<String> dates = SportScheduleLoader.getInstance(context).dates;
        if (dates == null || dates.isEmpty()) {
            sportView.setDateItems(null, -1);
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ConfigManager.getInstance().getServerTime()));
        String wanted = TextUtils.isEmpty(dateKey) ? today : dateKey;
        // A blank item pads each end, as in the program date column.
        List<SportDateItem> items = new ArrayList<>();
        items.add(new SportDateItem());
        int selectedIndex = 1;
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            SportDateItem item = new SportDateItem();
            long millis = parseDate(date);
            item.mDate = date;
            item.mProgramDate = date;
            item.mWeek = millis > 0 ? DateUtils.formatRelativeDay(millis) : date;
            item.mShortWeek = millis > 0 ? TimeUtils.getDayName(millis) : date;
            if (wanted.equals(date)) {
                selectedIndex = i + 1;
            }
            items.add(item);
        }
        items.add(new SportDateItem());
        sportView.setDateItems(items, selectedIndex);
    }

    /** A date was selected: shows its matches, focusing the first one that has not ended. */
    public void selectDate(Object item, int position) {
        if (!(item instanceof SportDateItem) || sportView == null) {
            return;
        }
        SportDateItem dateItem = (SportDateItem) item;
        if (TextUtils.isEmpty(dateItem.mProgramDate)) {
            return;
        }
        dateKey = dateItem.mProgramDate;
        sportList = SportScheduleLoader.getInstance(context).getSportsOnDate(dateKey);
        int focusIndex = -1;
        if (sportList != null && !sportList.isEmpty()) {
            long now = ConfigManager.getInstance().getServerTime();
            focusIndex = 0;
            for (int i = 0; i < sportList.size(); i++) {
                if (sportList.get(i).getEndTime() > now) {
                    focusIndex = i;
                    break;
                }
            }
        }
        sportView.setSportDataList(focusIndex, sportList);
        sportView.onDateSelected(dateKey);
    }

    public void selectSport(Object item, int position) {
        view.dispatchEvent(item, position, 6);
    }

    /**
     * A live match plays its channel, an ended one plays back from its start, a future one
     * toggles its reminder.
     */
    public void clickItem(Object item, int position, Context context) {
        if (!(item instanceof SportData)) {
            return;
        }
        SportData sport = (SportData) item;
        long now = ConfigManager.getInstance().getServerTime();
        if (sport.getStartTime() > now) {
            Intent intent = new Intent(this.context, AppointSportmentService.class);
            intent.setAction(sport.isAppointment() ? "action_cancel_sport_appoint" : "action_start_sport_appoint");
            intent.putExtra("param_sport_program", sport);
            this.context.startService(intent);
            return;
        }
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannel(sport.getChannelId());
        if (channel == null || listView == null) {
            return;
        }
        playingSportData = sport;
        ChannelMenuFragment menuView = (ChannelMenuFragment) view;
        if (sport.isPlaying() || sport.getEndTime() > now) {
            PlayStatReporter.startChannelPlay("体育赛事");
            listView.playChannel(channel);
        } else {
            PlayStatReporter.startChannelPlay("回看");
            listView.scheduleSwitch(channel, sport.getStartTime());
        }
        menuView.showProgramPanel();
        if (menuView.getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) menuView.getActivity()).showMenuPanel(1);
        }
    }

    public ChannelGroupOuterClass.Channel getPlayingChannel() {
        return ChannelController.getCurrentChannel();
    }

    /** Moves focus out of the sport column in the given direction; false when nothing took it. */
    public boolean handleFocusKey(int direction) {
        return view.canSwitch(direction, 6);
    }

    // The same panel-state queries ProgramPresenter makes for its panel (canRemind, isError,
    // canPlayLive, canTimeShift, canWatchBack, canPreview).
    public boolean isWideLayout() {
        return view.isChannelListFocused();
    }

    public boolean isDataReady() {
        return view.isError();
    }

    public boolean isDetailShown() {
        return view.isRegionPanelExpanded();
    }

    public boolean isTipShown() {
        return view.isTitleExpanded();
    }

    public boolean isDialogShown() {
        return view.isEventPanelExpanded();
    }

    public boolean isLoading() {
        return view.isLockPanelExpanded();
    }

    public void unregisterReceiver() {
        if (appointmentReceiver != null) {
            BroadcastHelper.from(context).unregister(appointmentReceiver);
            appointmentReceiver = null;
        }
    }

    public static long parseDate(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return parsed == null ? -1 : parsed.getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Turns AppointSportmentService's result broadcasts into the column's result codes. */
    public class AppointmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || sportView == null) {
                return;
            }
            SportData data = intent.getParcelableExtra("param_sport_program");
            String action = intent.getAction();
            if ("broadcast_appoint_sport_success".equals(action)) {
                if (data != null) {
                    data.setAppointment(true);
                }
                sportView.setSportData(0, data);
            } else if ("broadcast_appoint_sport_failed".equals(action)) {
                sportView.setSportData(1, data);
            } else if ("broadcast_cancel_sport_success".equals(action)) {
                if (data != null) {
                    data.setAppointment(false);
                }
                sportView.setSportData(2, data);
            } else if ("broadcast_finish_sport_appoint".equals(action)) {
                if (data != null) {
                    data.setAppointment(false);
                }
                sportView.setSportData(3, data);
            } else if ("broadcast_cancel_appoint_sport_failed".equals(action)) {
                sportView.setSportData(6, data);
            } else if ("broadcast_timeout_appoint_sport_failed".equals(action)) {
                sportView.setSportData(7, data);
            }
        }
    }
}
