package app.core;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.MainMenuFragmentTest;
import core.ChannelController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * From the program's start by the remote: BACK asks before leaving; the program guide shows in the info bar and in the
 * menu, where OK on a coming program books it, and the booked program's reminder offers to watch it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitDialogAndProgramGuideTest {

    /** The guide's plugin, answering for any channel: "Morning" (over), "News on <channel>" (on air), "Weather" (next). */
    private static void feedGuide() throws InterruptedException {
        while (EpgManager.getInstance().epgProxy == null) {
            Thread.sleep(10); // the program's start loads the EPG plugin stand-in on a thread of its own; this one replaces it
        }
        ProgramManager.getInstance().programs = null; // guides the stand-in gave earlier tests
        EpgManager.getInstance().epgProxy = new PluginInvoker(null, null, null) {
            @Override
            public Object invokeStatic(String methodName, Object... args) {
                long now = ConfigManager.getInstance().getServerTime();
                return "{\"content\":[" + program("Morning", "08:00", now - 1_800_000L, now - 600_000L) + ","
                        + program("News on " + args[1], "19:00", now - 600_000L, now + 600_000L) + ","
                        + program("Weather", "19:20", now + 600_000L, now + 1_200_000L) + "]}";
            }
        };
    }

    private static String program(String title, String playtime, long start, long end) {
        return "{\"title\":\"" + title + "\",\"playtime\":\"" + playtime + "\",\"startTime\":" + start + ",\"endTime\":" + end + "}";
    }

    /** Runs the services the program started since the last call (by component or by action), as Android would. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices(Activity activity) throws Exception {
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            ResolveInfo info = name == null ? activity.getPackageManager().resolveService(intent, 0) : null;
            name = info != null ? info.serviceInfo.name : name;
            if (name != null && (name.contains(".subscribe.") || intent.getAction() != null && intent.getAction().contains(".player."))) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1);
            }
        }
        TvBox.settle(500);
    }

    @Test
    public void aBookedProgramsReminderShowsAndWatchNowPlaysIt() throws Exception {
        feedGuide();
        Activity activity = TvBox.startTv(); // the menu opens on the channel playing
        TvBox.press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN); // its guide, the coming program
        View item = activity.getWindow().getDecorView().findFocus();
        assertEquals("Weather", ((TextView) item.findViewById(R.id.tv_program_name)).getText().toString());
        runStartedServices(activity);
        TvBox.press(activity, KEYCODE_DPAD_CENTER);
        runStartedServices(activity); // the booking service stores it and sets the alarm
        assertNotNull(TvBox.waitFor(activity, "已预约", 3000));
        String booked = ChannelController.getCurrentChannel().getId();

        for (int i = 0; i < 3 && MainMenuFragmentTest.menuShown(activity); i++) {
            TvBox.press(activity, KEYCODE_BACK); // out of the guide until the menu closes
        }
        TvBox.press(activity, KEYCODE_DPAD_UP); // to the next channel
        TvBox.settle(500);
        assertTrue(!booked.equals(ChannelController.getCurrentChannel().getId()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(android.content.Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarm.operation.send(); // the program's time has come
        runStartedServices(activity);
        assertNotNull("the reminder", TvBox.waitFor(activity, "Weather", 2000));
        TvBox.press(activity, KEYCODE_DPAD_CENTER); // 立即观看
        runStartedServices(activity);
        assertEquals(booked, ChannelController.getCurrentChannel().getId());
    }
}
