package com.ralredor.newlive.home;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import com.ixvonex.run.TvBox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The content of the main screen's menu, from the program's start by the remote, with the backend stand-in: the sport
 * schedule and its booking, a channel's vote, the family album's photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainScreenContentTest {

    /** From the channel list the menu opens on at start, to the special channels' category ("好看·…"), row by row. */
    public static Activity openSpecialChannels(int row) throws Exception {
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < row; i++) {
            TvBox.press(activity, KEYCODE_DPAD_DOWN);
        }
        return activity;
    }

    /** Runs the services the program started since the last call, as Android would. */
    public static void runStartedServices(Activity activity) throws Exception {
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
    public void theFamilyAlbumShowsItsPhotos() throws Exception {
        Activity activity = openSpecialChannels(1); // 家庭相册
        assertTrue(TvBox.waitFor(activity, "海边", 3000).isShown());
        assertTrue(TvBox.waitFor(activity, "公园", 0).isShown());
    }
}
