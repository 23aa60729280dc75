/*
 * Books, cancels and swaps TV program appointments in response to intent actions sent to
 * onStartCommand. Each action is handed to a background task. The task updates the in-memory
 * appointment list, the appointment database and the cached EPG entry through
 * updateAppointmentStatus, then sets or cancels an RTC alarm whose PendingIntent sends the program
 * back to this service, and finally reports the outcome as a broadcast. When the alarm fires, the
 * show-tips action clears the stored appointment and posts a dialog through the handler created in
 * onCreate. A start request for a time slot that already holds an appointment shows a replace
 * dialog instead of booking.
 */
package com.ralredor.newlive.subscribe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.BaseService;

import app.core.AppInfo;
import app.core.AppointDbManager;
import app.core.AppointDialog;
import app.core.AppointmentManager;
import app.core.BroadcastHelper;
import app.core.ProgramManager;
import core.Logger;
import core.ChannelController;
import app.core.SafeAsyncTask;
import app.core.ConfigManager;

public class AppointmentService extends BaseService {
    /**
     * Created in onCreate on the service's main thread and null before that; background tasks post
     * all dialog work through it so the dialogs are built and shown on that thread.
     */
    public Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started through intents; binding is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("AppointmentService", "Appointment onStartCommand.");
        if (intent != null) {
            // Actions are matched by exact string; a null intent or an unknown action does nothing
            // beyond the superclass return value.
            if ("action_start_appoint".equals(intent.getAction())) {
                startAppoint((ProgramContent) intent.getParcelableExtra("param_program"));
            } else if ("action_cancel_appoint".equals(intent.getAction())) {
                cancelAppoint((ProgramContent) intent.getParcelableExtra("param_program"));
            } else if ("action_show_appointment_tips".equals(intent.getAction())) {
                // When the app channel equals this one value, tip and replace actions are ignored,
                // while start and cancel still run.
                if (!"kukai".equals(AppInfo.getChannel())) {
                    ProgramContent program = intent.getParcelableExtra("param_program");
                    String channelName = intent.getStringExtra("param_channel_name");
                    // Without a channel name no tips task is started, so the stored appointment is
                    // also not removed.
                    if (!TextUtils.isEmpty(channelName)) {
                        new ShowTipsTask(channelName, program).execute();
                    }
                }
            } else if ("action_replace_appoint".equals(intent.getAction())) {
                if (!"kukai".equals(AppInfo.getChannel())) {
                    replaceAppoint((ProgramContent) intent.getParcelableExtra("param_program"),
                            (ProgramContent) intent.getParcelableExtra("param_replaced_program"));
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A null program is dropped here without any failure broadcast; the real work runs in the
     * task.
     */
    public final void startAppoint(ProgramContent programContent) {
        if (programContent != null) {
            new StartAppointTask().execute(programContent);
        }
    }

    public final void cancelAppoint(ProgramContent programContent) {
        if (programContent != null) {
            new CancelAppointTask().execute(programContent);
        }
    }

    public final void replaceAppoint(ProgramContent appointProgram, ProgramContent replacedProgram) {
        if (appointProgram == null || replacedProgram == null) {
            return;
        }
        // The task reads the order of these arguments by position: index 0 is the program to book,
        // index 1 the one it displaces.
        new ReplaceAppointTask().execute(appointProgram, replacedProgram);
    }

    public final void showAppointmentTips(String channelName, ProgramContent programContent) {
        // Read before the null check so the current channel is logged in every case.
        ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
        Logger.debug("AppointmentService", ":" + currentChannel);
        if (programContent == null) {
            Logger.info("AppointmentService", "Channel or program is null.");
            return;
        }

        // No tips when the appointed channel is already playing
        if (!TextUtils.isEmpty(channelName) && currentChannel != null && channelName.equals(currentChannel.getName())) {
            return;
        }

        // The caller is a background task, so the dialog is built and shown inside a posted
        // Runnable instead of directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppointDialog appointDialog = new AppointDialog(AppointmentService.this.getApplicationContext());
                appointDialog.setAppointData(channelName, programContent);
                appointDialog.show();
            }
        });
    }

    /**
     * Both arguments must be non-null because their channel ids are read at once; if either id
     * does not resolve, only a log line is written and no dialog appears.
     */
    public final void showReplaceTips(final ProgramContent programContent, final ProgramContent replacedProgramContent) {
        final ChannelGroupOuterClass.Channel channel =
                LiveChannelManager.getInstance().getChannelById(programContent.getChannelId());
        final ChannelGroupOuterClass.Channel replacedChannel =
                LiveChannelManager.getInstance().getChannelById(replacedProgramContent.getChannelId());
        if (channel == null || replacedChannel == null) {
            Logger.info("AppointmentService", "Channel or replaced channel is null.");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppointDialog appointDialog = new AppointDialog(AppointmentService.this.getApplicationContext());
                appointDialog.setReplaceData(channel.getName(), programContent,
                        replacedChannel.getName(), replacedProgramContent);
                appointDialog.show();
            }
        });
    }

    public final PendingIntent getAppointmentIntent(ProgramContent programContent) {
        if (programContent == null) {
            Logger.info("AppointmentService", "GetAppointmentIntent parameter is null.");
            return null;
        }
        // The channel is looked up only for its name, which rides in the alarm intent and is later
        // checked by the show-tips action.
        ChannelGroupOuterClass.Channel channel =
                LiveChannelManager.getInstance().getChannelById(programContent.getChannelId());
        if (channel == null) {
            Logger.info("AppointmentService", "Channel info is null");
            return null;
        }
        Intent intent = new Intent(getApplicationContext(), AppointmentService.class);
        intent.setAction("action_show_appointment_tips");
        intent.putExtra("param_program", programContent);
        intent.putExtra("param_channel_name", channel.getName());
        // Cancelling works by building an equal PendingIntent: same component, action and request
        // code, with extras not compared. The request code comes from the program's hash code, so
        // each program has its own PendingIntent. FLAG_ONE_SHOT lets the alarm fire
        // it once.
        return PendingIntent.getService(getApplicationContext(),
                programContent.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    // Stored appointment starting at the given time, preferring the loaded EPG instance of it
    public ProgramContent getProgramContentAt(long time) {
        ProgramContent addProgram =
                AppointDbManager.getInstance(getApplicationContext()).findProgramByStartTime(time);
        if (addProgram == null) {
            return null;
        }

        // The channel's loaded program list is searched for an entry with the same hash code as
        // the stored copy; if one is found, that instance is returned, otherwise the database copy
        // is returned.
        Program program =
                ProgramManager.getInstance().getCurrentProgram(addProgram.getChannelId());
        if (program == null) {
            return addProgram;
        }
        ProgramContent target = program.getProgramContentByHashCode(addProgram.hashCode());
        return target != null ? target : addProgram;
    }

    /**
     * Returns false only for a null program or an unknown channel id; once both pass it always
     * returns true, even when no cached EPG entry matches, after updating the appointment list and
     * the database.
     */
    public final boolean updateAppointmentStatus(ProgramContent programContent, boolean isAppointment) {
        if (programContent == null) {
            return false;
        }
        Logger.info("AppointmentService", "updateAppointmentStatus:" + programContent.getChannelId());

        ChannelGroupOuterClass.Channel channel =
                LiveChannelManager.getInstance().getChannelById(programContent.getChannelId());
        Logger.info("AppointmentService", "updateAppointmentStatus:" + channel);
        if (channel == null) {
            return false;
        }

        // The cache is keyed by channel id plus the start time passed through
        // ProgramManager.formatDate, so only the list for the program's own date is searched.
        Program program = ProgramManager.getInstance().getCachedProgram(channel.getId(),
                ProgramManager.formatDate(programContent.getStartTime()));
        ProgramContent target = null;
        if (program != null) {
            target = program.getProgramContentByHashCode(programContent.hashCode());
        }

        if (isAppointment) {
            AppointmentManager.getInstance(getBaseContext()).addAppointment(programContent);
            // The channel name is stored with the row on insert; delete needs only the program.
            AppointDbManager.getInstance(getApplicationContext()).insertProgram(programContent, channel.getName());
        } else {
            AppointmentManager.getInstance(getBaseContext()).removeAppointment(programContent);
            AppointDbManager.getInstance(getApplicationContext()).deleteProgram(programContent);
        }
        // Flipping the cached entry's flag keeps the loaded EPG data in step with the stores just
        // updated; with no cached match only the stores change.
        if (target != null) {
            target.setAppointment(isAppointment);
        }

        return true;
    }

    /**
     * Checks run in a fixed order: null, start time already past, slot taken, store update, then
     * alarm and success broadcast; each early exit returns before any alarm is set.
     */
    public class StartAppointTask extends SafeAsyncTask<ProgramContent, Void, Void> {

        @Override
        public Void doInBackgroundSafely(ProgramContent... params) {
            Logger.info("AppointmentService", "" + params[0]);
            if (params[0] == null) {
                Intent timeoutAppointFailedIntent = new Intent();
                timeoutAppointFailedIntent.setAction("broadcast_timeout_appoint_failed");
                timeoutAppointFailedIntent.putExtra("param_program", params[0]);
                BroadcastHelper.getInstance(AppointmentService.this)
                        .sendBroadcast(timeoutAppointFailedIntent);
                Logger.info("AppointmentService", "programContent is null");
                return null;
            }
            long startTime = params[0].getStartTime();
            // Compared with the server clock, not the device clock. Example: start 900 and server
            // time 1000 gives the timeout broadcast; start 1000 at server time 1000 is not less,
            // so the request goes on.
            if (startTime < ConfigManager.getInstance().getServerTime()) {
                Intent timeoutAppointFailedIntent = new Intent();
                timeoutAppointFailedIntent.setAction("broadcast_timeout_appoint_failed");
                timeoutAppointFailedIntent.putExtra("param_program", params[0]);
                BroadcastHelper.getInstance(AppointmentService.this)
                        .sendBroadcast(timeoutAppointFailedIntent);
                Logger.info("AppointmentService", "Appointment is timeout");
                return null;
            }

            // A stored appointment at the same start time turns this into a replace case. Only the
            // replace dialog is posted, so nothing is booked and no broadcast is sent from here.
            ProgramContent replacedProgramContent = getProgramContentAt(params[0].getStartTime());
            Logger.info("AppointmentService", params[0] + "," + replacedProgramContent);
            if (replacedProgramContent != null) {
                showReplaceTips(params[0], replacedProgramContent);
                return null;
            }

            boolean isSuccess = updateAppointmentStatus(params[0], true);
            Logger.info("AppointmentService", "" + isSuccess);
            if (!isSuccess) {
                Intent appointFailedIntent = new Intent();
                appointFailedIntent.setAction("broadcast_appoint_failed");
                BroadcastHelper.getInstance(AppointmentService.this)
                        .sendBroadcast(appointFailedIntent);
                return null;
            }

            // The alarm is set only after the stores accepted the appointment, so a failed update
            // never leaves a pending alarm behind.
            PendingIntent intent = getAppointmentIntent(params[0]);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC compares the start time with the device wall clock and does not wake a sleeping
            // device; the fired PendingIntent sends the show-tips action to this service.
            alarmManager.set(AlarmManager.RTC, startTime, intent);

            Intent appointSuccessIntent = new Intent();
            appointSuccessIntent.setAction("broadcast_appoint_success");
            appointSuccessIntent.putExtra("param_program", params[0]);
            BroadcastHelper.getInstance(AppointmentService.this).sendBroadcast(appointSuccessIntent);

            return null;
        }
    }

    /**
     * The alarm is cancelled before the stores are touched; if the channel id is unknown, no
     * PendingIntent is built and the same lookup inside updateAppointmentStatus fails, so the
     * cancel-failed broadcast is sent.
     */
    public class CancelAppointTask extends SafeAsyncTask<ProgramContent, Void, Void> {
        @Override
        public Void doInBackgroundSafely(ProgramContent... params) {
            PendingIntent intent = getAppointmentIntent(params[0]);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (intent != null) {
                alarmManager.cancel(intent);
            }

            boolean isSuccess = updateAppointmentStatus(params[0], false);
            if (!isSuccess) {
                Intent cancelFailedIntent = new Intent();
                cancelFailedIntent.setAction("broadcast_cancel_appoint_failed");
                BroadcastHelper.getInstance(AppointmentService.this)
                        .sendBroadcast(cancelFailedIntent);
                return null;
            }

            Intent cancelSuccessIntent = new Intent();
            cancelSuccessIntent.setAction("broadcast_cancel_success");
            cancelSuccessIntent.putExtra("param_program", params[0]);
            BroadcastHelper.getInstance(AppointmentService.this)
                    .sendBroadcast(cancelSuccessIntent);

            return null;
        }
    }

    /**
     * The old appointment is removed before the new one is added. The && stops the add when the
     * removal fails; if the removal works but the add fails, the old one stays removed and the
     * failure broadcast is sent.
     */
    public class ReplaceAppointTask extends SafeAsyncTask<ProgramContent, Void, Void> {
        @Override
        public Void doInBackgroundSafely(ProgramContent... params) {
            ProgramContent appointProgram = params[0];
            ProgramContent replacedProgram = params[1];

            boolean isSuccess = updateAppointmentStatus(replacedProgram, false);
            isSuccess = isSuccess && updateAppointmentStatus(appointProgram, true);

            if (isSuccess) {
                // Alarms change only after both store updates succeed, so on failure the old alarm
                // is left as it was.
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                PendingIntent intent = getAppointmentIntent(replacedProgram);
                alarmManager.cancel(intent);

                intent = getAppointmentIntent(appointProgram);
                // The new alarm fires at the booked program's own start time, under its own
                // hash-based request code.
                alarmManager.set(AlarmManager.RTC, appointProgram.getStartTime(), intent);
                Intent replaceSuccessIntent = new Intent();
                replaceSuccessIntent.setAction("broadcast_replace_success");
                replaceSuccessIntent.putExtra("param_program", appointProgram);
                replaceSuccessIntent.putExtra("param_replaced_program", replacedProgram);
                BroadcastHelper.getInstance(AppointmentService.this)
                        .sendBroadcast(replaceSuccessIntent);
            } else {
                Logger.debug("AppointmentService", "replace_failed");
                Intent replaceFailedIntent = new Intent();
                replaceFailedIntent.setAction("broadcast_replace_appoint_failed");
                BroadcastHelper.getInstance(AppointmentService.this)
                        .sendBroadcast(replaceFailedIntent);
            }

            return null;
        }
    }


    /**
     * Used once the alarm has fired. The update result is ignored and the finish broadcast is
     * always sent, so listeners learn the appointment ended even if the channel no longer
     * resolves.
     */
    public class RemoveAppointTask extends SafeAsyncTask<ProgramContent, Void, Void> {
        @Override
        public Void doInBackgroundSafely(ProgramContent... params) {
            updateAppointmentStatus(params[0], false);

            Intent removeAppointIntent = new Intent();
            removeAppointIntent.setAction("broadcast_finish_appoint");
            removeAppointIntent.putExtra("param_program", params[0]);
            BroadcastHelper.getInstance(AppointmentService.this)
                    .sendBroadcast(removeAppointIntent);
            return null;
        }
    }


    public class ShowTipsTask extends SafeAsyncTask<Void, Void, Void> {
        /**
         * Both fields are filled from the alarm intent's extras and read once in
         * doInBackgroundSafely.
         */
        public String channelName;
        public ProgramContent program;

        public ShowTipsTask(String channelName, ProgramContent programContent) {
            this.channelName = channelName;
            this.program = programContent;
        }

        @Override
        public Void doInBackgroundSafely(Void... params) {
            // Removal is started before the dialog is requested, so the appointment leaves the
            // stores even when showAppointmentTips skips the dialog because that channel is
            // already playing.
            new RemoveAppointTask().execute(program);
            showAppointmentTips(channelName, program);
            return null;
        }
    }
}
