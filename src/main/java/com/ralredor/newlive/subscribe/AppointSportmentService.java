/*
 * Schedules, cancels and announces reminders for sport matches as an Android service driven by the
 * action on each start intent. Scheduling stores the match through updateAppointmentStatus, in
 * memory and in the database, and then sets an alarm whose PendingIntent, built by
 * createAppointIntent, restarts this service with the tips action. That tips start runs
 * SportAppointTipsTask, which clears the stored appointment through SportAppointFinishTask and
 * shows a dialog unless the match's channel is already playing. Each step reports its outcome as a
 * local broadcast. Each method first offers the call to PatchProxy and returns the proxied result
 * when the proxy reports it handled.
 */
package com.ralredor.newlive.subscribe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.BaseService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.AppointDbManager;
import core.AppointTipsDialog;
import app.core.BroadcastHelper;
import app.core.ConfigManager;
import core.Logger;
import core.ChannelController;
import app.core.SafeAsyncTask;
import app.core.SportDataCache;

public class AppointSportmentService extends BaseService {
    /**
     * Intent actions this service reads in onStartCommand, and the extra keys that carry the match
     * and its channel name between createAppointIntent and the tips action.
     */
    private static final String ACTION_SHOW_APPOINTMENT_SPORT_TIPS = "action_show_appointment_sport_tips";
    private static final String ACTION_START_SPORT_APPOINT = "action_start_sport_appoint";
    private static final String ACTION_CANCEL_SPORT_APPOINT = "action_cancel_sport_appoint";
    private static final String PARAM_SPORT_PROGRAM = "param_sport_program";
    private static final String PARAM_CHANNEL_SPORT_NAME = "param_channel_sport_name";
    /**
     * Actions of the local broadcasts sent by the tasks. Success and finish broadcasts carry the
     * match under param_sport_program, and the two plain failure broadcasts carry no extras.
     */
    private static final String BROADCAST_APPOINT_SPORT_SUCCESS = "broadcast_appoint_sport_success";
    private static final String BROADCAST_APPOINT_SPORT_FAILED = "broadcast_appoint_sport_failed";
    private static final String BROADCAST_CANCEL_APPOINT_SPORT_FAILED = "broadcast_cancel_appoint_sport_failed";
    private static final String BROADCAST_TIMEOUT_APPOINT_SPORT_FAILED = "broadcast_timeout_appoint_sport_failed";
    private static final String BROADCAST_FINISH_SPORT_APPOINT = "broadcast_finish_sport_appoint";
    private static final String BROADCAST_CANCEL_SPORT_SUCCESS = "broadcast_cancel_sport_success";

    /**
     * Passed to every PatchProxy.proxy call of this class together with a per-method number. Each
     * nested class and the tips Runnable declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate, so Runnables posted to it run on the thread that created the service,
     * and showAppointTips relies on this to build its dialog there.
     */
    public Handler handler;

    // Static accessors used by the inner tasks.
    public static void showAppointTips(AppointSportmentService service, String channelName, SportData sportData) {
        // Forwards to the instance method of the same name. The nested tasks call these static
        // forms with their outer instance.
        service.showAppointTips(channelName, sportData);
    }

    /**
     * Forwards to the instance method, returning true only when the match's channel was found and
     * the stored state was changed.
     */
    public static boolean updateAppointmentStatus(AppointSportmentService service, SportData sportData, boolean isAppoint) {
        return service.updateAppointmentStatus(sportData, isAppoint);
    }

    /**
     * Forwards to the instance method and returns null when the match or its channel is missing.
     */
    public static PendingIntent createAppointIntent(AppointSportmentService service, SportData sportData) {
        return service.createAppointIntent(sportData);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // When the proxy does not handle the call, binding always fails, so the service works only
        // through start intents.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3280, new Class[]{Intent.class}, IBinder.class);
        if (!result.isSupported) {
            throw new UnsupportedOperationException();
        }
        return (IBinder) result.result;
    }

    @Override
    public void onCreate() {
        // When the proxy handles the call, super.onCreate is skipped and handler stays null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3281, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        this.handler = new Handler();
    }

    /**
     * Dispatches on the intent action, and all real work is handed to async tasks so this method
     * returns at once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, 3282, new Class[]{Intent.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Logger.info("Appoint_sport_mentService", "Appointment onStartCommand.");
        // A null intent, or an action not matched below, does nothing but fall through to the
        // super call.
        if (intent != null) {
            if (ACTION_START_SPORT_APPOINT.equals(intent.getAction())) {
                scheduleAppointment((SportData) intent.getParcelableExtra(PARAM_SPORT_PROGRAM));
            } else if (ACTION_SHOW_APPOINTMENT_SPORT_TIPS.equals(intent.getAction())) {
                // A tips start without a channel name is dropped, so neither the finish step nor
                // the dialog runs. For intents built by createAppointIntent, the name is the
                // channel name found at scheduling time.
                SportData sportDataS = (SportData) intent.getParcelableExtra(PARAM_SPORT_PROGRAM);
                String stringExtra = intent.getStringExtra(PARAM_CHANNEL_SPORT_NAME);
                if (!TextUtils.isEmpty(stringExtra)) {
                    new SportAppointTipsTask(stringExtra,sportDataS).execute(new Void[0]);
                }
            } else if (ACTION_CANCEL_SPORT_APPOINT.equals(intent.getAction())) {
                // Null matches are filtered in cancelAppointment and scheduleAppointment, not
                // here.
                cancelAppointment((SportData) intent.getParcelableExtra(PARAM_SPORT_PROGRAM));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Shows the reminder dialog only when the user is not already on the match's channel. Example:
     * channelName "A" with current channel "A" shows nothing, while current channel "B", no
     * current channel or an empty name shows the dialog.
     */
    public final void showAppointTips(String channelName, SportData sportData) {
        if (PatchProxy.proxy(new Object[]{channelName, sportData}, this, changeQuickRedirect, false, 3285, new Class[]{String.class, SportData.class}, void.class).isSupported) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        Logger.debug("Appoint_sport_mentService", ":" + channel);
        // A null match logs and returns before the channel name is compared.
        if (sportData == null) {
            Logger.info("Appoint_sport_mentService", "Channel or program is null.");
        } else if (TextUtils.isEmpty(channelName) || channel == null || !channelName.equals(channel.getName())) {
            // The dialog is built inside a Runnable posted to handler, so it is created on the
            // service's own thread even when this method is reached from a task.
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0], void.class).isSupported) {
                        return;
                    }
                    AppointTipsDialog appointTipsDialog = new AppointTipsDialog(AppointSportmentService.this.getApplicationContext());
                    appointTipsDialog.bind(channelName, sportData);
                    appointTipsDialog.show();
                }
            });
        }
    }

    /**
     * Starts SportAppointScheduleTask for a non-null match, and a null match is ignored with no
     * broadcast.
     */
    public final void scheduleAppointment(SportData sportData) {
        if (PatchProxy.proxy(new Object[]{sportData}, this, changeQuickRedirect, false, 3283, new Class[]{SportData.class}, void.class).isSupported) {
            return;
        }
        if (sportData != null) {
            new SportAppointScheduleTask().execute(sportData);
        }
    }

    /**
     * Starts SportAppointCancelTask for a non-null match, and a null match is ignored with no
     * broadcast.
     */
    public final void cancelAppointment(SportData programContent) {
        if (PatchProxy.proxy(new Object[]{programContent}, this, changeQuickRedirect, false, 3284, new Class[]{SportData.class}, void.class).isSupported) {
            return;
        }
        if (programContent != null) {
            new SportAppointCancelTask().execute(programContent);
        }
    }

    /**
     * Marks or unmarks the match and mirrors that change into SportDataCache and AppointDbManager.
     * Nothing is changed and false is returned when the match is null or its channel id is not
     * known to LiveChannelManager.
     */
    public final boolean updateAppointmentStatus(SportData sportData, boolean isAppoint) {
        // The boolean is passed to the proxy boxed as a byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sportData, Byte.valueOf(isAppoint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3287, new Class[]{SportData.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Logger.info("Appoint_sport_mentService", "updateAppointmentStatus:" + (sportData == null ? null : sportData.getChannelId()));
        if (sportData == null) {
            return false;
        }
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(sportData.getChannelId());
        Logger.info("Appoint_sport_mentService", "updateAppointmentStatus:" + channel);
        if (channel == null) {
            return false;
        }
        // The database insert stores the channel name looked up above alongside the match, while
        // the delete needs only the match.
        if (isAppoint) {
            sportData.setAppointment(true);
            SportDataCache.getInstance(getBaseContext()).addSport(sportData);
            AppointDbManager.getInstance(getApplicationContext()).insertSport(sportData, channel.getName());
        } else {
            sportData.setAppointment(false);
            SportDataCache.getInstance(getBaseContext()).removeSport(sportData);
            AppointDbManager.getInstance(getApplicationContext()).deleteSport(sportData);
        }
        return true;
    }

    /**
     * Builds the PendingIntent that restarts this service with the tips action for this match. It
     * returns null when the match or its channel cannot be found.
     */
    public final PendingIntent createAppointIntent(SportData sportData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sportData}, this, changeQuickRedirect, false, 3286, new Class[]{SportData.class}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
        if (sportData == null) {
            Logger.info("Appoint_sport_mentService", "GetAppointmentIntent parameter is null.");
            return null;
        }
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(sportData.getChannelId());
        if (channel == null) {
            Logger.info("Appoint_sport_mentService", "Channel info is null");
            return null;
        }
        // An explicit target class keeps the alarm from reaching any other component.
        Intent intent = new Intent(getApplicationContext(), AppointSportmentService.class);
        intent.setAction(ACTION_SHOW_APPOINTMENT_SPORT_TIPS);
        intent.putExtra(PARAM_SPORT_PROGRAM, sportData);
        intent.putExtra(PARAM_CHANNEL_SPORT_NAME, channel.getName());
        // The request code, the action and the target service decide whether two PendingIntents
        // match, and the extras do not. So the schedule and cancel tasks reach the same alarm for
        // one match (its name and start time). Without FLAG_UPDATE_CURRENT, an existing match is
        // returned with its old extras kept.
        return PendingIntent.getService(getApplicationContext(), (sportData.getName() + sportData.getStartTime()).hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Validates and stores a new appointment, sets its alarm, and broadcasts the outcome.
     */
    public class SportAppointScheduleTask extends SafeAsyncTask<SportData, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Void doInBackgroundSafely(SportData... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3292, new Class[]{SportData[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            Logger.info("Appoint_sport_mentService", "" + params[0]);
            // A null match is reported with the same timeout action as a past start time, so
            // receivers cannot tell the two cases apart.
            if (params[0] == null) {
                Intent myIntent = new Intent();
                myIntent.setAction(AppointSportmentService.BROADCAST_TIMEOUT_APPOINT_SPORT_FAILED);
                myIntent.putExtra("param_sport_program", params[0]);
                BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(myIntent);
                Logger.info("Appoint_sport_mentService", "programContent is null");
                return null;
            }
            // The same start time is compared with ConfigManager's server time and then used as
            // the alarm trigger. Example: start 1000 with server time 1500 sends the timeout
            // broadcast and stores nothing.
            long timeMills = params[0].getStartTime();
            if (timeMills < ConfigManager.getInstance().getServerTime()) {
                Intent timeoutIntent = new Intent();
                timeoutIntent.setAction(AppointSportmentService.BROADCAST_TIMEOUT_APPOINT_SPORT_FAILED);
                timeoutIntent.putExtra("param_sport_program", params[0]);
                BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(timeoutIntent);
                Logger.info("Appoint_sport_mentService", "Appointment is timeout");
                return null;
            }
            // Storing comes before the alarm, so a match whose channel is unknown gets the plain
            // failure broadcast and no alarm.
            boolean result = AppointSportmentService.updateAppointmentStatus(AppointSportmentService.this, params[0], true);
            Logger.info("Appoint_sport_mentService", "" + result);
            if (!result) {
                Intent failedIntent = new Intent();
                failedIntent.setAction(AppointSportmentService.BROADCAST_APPOINT_SPORT_FAILED);
                BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(failedIntent);
                return null;
            }
            // The channel was just found by updateAppointmentStatus, so the same lookup here
            // normally succeeds and yields the intent that the cancel task will rebuild.
            PendingIntent pintent = AppointSportmentService.createAppointIntent(AppointSportmentService.this, params[0]);
            ((AlarmManager) AppointSportmentService.this.getSystemService("alarm")).set(1, timeMills, pintent);
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(AppointSportmentService.BROADCAST_APPOINT_SPORT_SUCCESS);
            broadcastIntent.putExtra("param_sport_program", params[0]);
            BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(broadcastIntent);
            return null;
        }
    }

    /**
     * Removes the alarm and the stored appointment for one match, then broadcasts the outcome.
     */
    public class SportAppointCancelTask extends SafeAsyncTask<SportData, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SportAppointCancelTask() {
        }

        @Override
        public Void doInBackgroundSafely(SportData... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3289, new Class[]{SportData[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            // The PendingIntent is rebuilt with the same request code, action and target as at
            // scheduling, so AlarmManager.cancel matches the alarm that was set.
            PendingIntent pintent = AppointSportmentService.createAppointIntent(AppointSportmentService.this, params[0]);
            // When the channel is no longer known, no intent is built and the alarm is left in
            // place. The status update below then fails too and sends the failure broadcast.
            if (pintent != null) {
                ((AlarmManager) AppointSportmentService.this.getSystemService("alarm")).cancel(pintent);
            }
            // The alarm is cancelled before the stored state is checked, so a failure broadcast
            // can follow an alarm that was already removed.
            if (!AppointSportmentService.updateAppointmentStatus(AppointSportmentService.this, params[0], false)) {
                Intent myIntent = new Intent();
                myIntent.setAction(AppointSportmentService.BROADCAST_CANCEL_APPOINT_SPORT_FAILED);
                BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(myIntent);
                return null;
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(AppointSportmentService.BROADCAST_CANCEL_SPORT_SUCCESS);
            broadcastIntent.putExtra("param_sport_program", params[0]);
            BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(broadcastIntent);
            return null;
        }
    }

    /**
     * Clears a fired appointment. It ignores whether the clearing succeeded and always sends the
     * finish broadcast carrying the match.
     */
    public class SportAppointFinishTask extends SafeAsyncTask<SportData, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SportAppointFinishTask() {
        }

        @Override
        public Void doInBackgroundSafely(SportData... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3290, new Class[]{SportData[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            AppointSportmentService.updateAppointmentStatus(AppointSportmentService.this, params[0], false);
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(AppointSportmentService.BROADCAST_FINISH_SPORT_APPOINT);
            broadcastIntent.putExtra("param_sport_program", params[0]);
            BroadcastHelper.getInstance(AppointSportmentService.this).sendBroadcast(broadcastIntent);
            return null;
        }
    }

    /**
     * Carries the channel name and match from a tips start intent and runs both the clearing and
     * the dialog steps.
     */
    public class SportAppointTipsTask extends SafeAsyncTask<Void, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channelName;
        public SportData sportData;

        public SportAppointTipsTask(String channelName, SportData sportData) {
            this.channelName = channelName;
            this.sportData = sportData;
        }

        @Override
        public Void doInBackgroundSafely(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3291, new Class[]{Void[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            // The finish step runs as a separate task and the dialog is only posted to handler, so
            // neither waits for the other.
            new SportAppointFinishTask().execute(new SportData[]{this.sportData});
            AppointSportmentService.showAppointTips(AppointSportmentService.this, this.channelName, this.sportData);
            return null;
        }
    }
}
