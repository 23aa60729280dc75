package com.ralredor.newlive.home;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The content of the main screen's menu, from the program's start by the remote, with the backend stand-in: the sport
 * schedule and its booking, a channel's vote, the family album's photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SportScheduleTest {

    /** From the channel list the menu opens on at start, to the special channels' category ("好看·…"), row by row. */
    private static Activity openSpecialChannels(int row) throws Exception {
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < row; i++) {
            TvBox.press(activity, KEYCODE_DPAD_DOWN);
        }
        return activity;
    }

    /** Runs the services the program started since the last call, as Android would. */
    private static void runStartedServices(Activity activity) throws Exception {
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().contains(".subscribe.")) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }

    @Before
    public void freshProcess() {
        // the launch record of an earlier test's start (kept by the singleton) would make this start a quick relaunch
        app.core.SafeModeManager.instance = null;
    }

    @Test
    public void theSportScheduleListsTheMatchesAndOkBooksOne() throws Exception {
        Activity activity = openSpecialChannels(3); // 体育赛程
        assertNotNull(TvBox.waitFor(activity, "红队 vs 蓝队", 3000));
        runStartedServices(activity);
        TvBox.press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT); // the days, then today's first match
        View match = activity.getWindow().getDecorView().findFocus();
        assertEquals("红队 vs 蓝队", ((TextView) match.findViewById(R.id.tv_program_name)).getText().toString());
        TvBox.press(activity, KEYCODE_DPAD_CENTER);
        runStartedServices(activity); // the booking service stores it and tells the panel
        assertNotNull(TvBox.waitFor(activity, "已预约", 3000));
    }

}
