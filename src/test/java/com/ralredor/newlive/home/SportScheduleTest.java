package com.ralredor.newlive.home;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The content of the main screen's menu, from the program's start by the remote, with the backend stand-in: the sport
 * schedule and its booking, a channel's vote, the family album's photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SportScheduleTest {

    @Before
    public void freshProcess() {
        // the launch record of an earlier test's start (kept by the singleton) would make this start a quick relaunch
        app.core.SafeModeManager.instance = null;
    }

    @Test
    public void theSportScheduleListsTheMatchesAndOkBooksOne() throws Exception {
        long start = System.currentTimeMillis() + 120 * 60_000L; // the stand-in's startMinutes of 红队 vs 蓝队 (wall clock)
        Activity activity = MainScreenContentTest.openSpecialChannels(3); // 体育赛程
        assertNotNull(TvBox.waitFor(activity, "红队 vs 蓝队", 3000));
        MainScreenContentTest.runStartedServices(activity);
        TvBox.press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT); // the days, then today's first match
        View match = activity.getWindow().getDecorView().findFocus();
        assertEquals("红队 vs 蓝队", ((TextView) match.findViewById(R.id.tv_program_name)).getText().toString());
        assertTrue(TvBox.whole(match.findViewById(R.id.tv_program_name)) && TvBox.whole(match.findViewById(R.id.tv_play_time)));
        String shown = ((TextView) match.findViewById(R.id.tv_play_time)).getText().toString();
        assertTrue(shown, shown.equals(hhmm(start)) || shown.equals(hhmm(start + 60_000L)));
        TvBox.press(activity, KEYCODE_DPAD_CENTER);
        MainScreenContentTest.runStartedServices(activity); // the booking service stores it and tells the panel
        assertNotNull(TvBox.waitFor(activity, "已预约", 3000));
        long alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime;
        assertEquals(shown, hhmm(alarm));
        assertTrue(alarm - start > -1000 && alarm - start < 60_000L); // seconds: the stand-in's start, cut to the second
    }

    private static String hhmm(long millis) {
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

}
