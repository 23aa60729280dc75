package com.ralredor.newlive.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.core.AppointmentManager;
import app.core.ConfigManager;
import com.ixvonex.run.R;
import com.ralredor.newlive.console.IntentService;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.epg.ProgramContent;
import core.ChannelController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A program booked from the guide sets an alarm for its start; the alarm shows the reminder, whose "watch" switches to its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppointmentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service the last startService call named, as the system would. */
    private Intent runStartedService(Class<? extends Service> service) {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    @Test
    public void aBookedProgramRemindsAtItsStartAndWatchSwitchesToIt() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get(); // plays CCTV-1
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the main screen started on its own
        }
        ProgramContent program = new ProgramContent();
        program.setChannelId("cctv2");
        program.setTitle("Evening News");
        program.setPlaytime("20:00");
        program.setStartTime(ConfigManager.getInstance().getServerTime() + 600_000L);
        program.setEndTime(program.getStartTime() + 1_800_000L);

        AppointmentManager.addAppointment(program, activity);
        runStartedService(AppointmentService.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(program.getStartTime(), alarm.triggerAtTime);

        shadowOf(app).clearStartedServices();
        alarm.operation.send(); // the alarm fires
        runStartedService(AppointmentService.class);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("您预约的CCTV-2 财经 Evening News即将开始", ((TextView) tip.findViewById(R.id.tv_information_first_line)).getText().toString());

        tip.findViewById(R.id.btn_appoint_positive).performClick();
        runStartedService(IntentService.class);
        assertEquals("CCTV-2 财经", ChannelController.getCurrentChannel().getName());
    }
}
