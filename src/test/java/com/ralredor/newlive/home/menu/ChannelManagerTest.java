package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the program's start by the remote, for a logged-in user: the favourites category's 频道管理 entry opens the channel
 * manager, where OK on a channel deletes it from the channel lists and OK again restores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChannelManagerTest {

    /**
     * From the channel list: the favourites category, its 频道管理 entry, and in the manager CCTV-2 of 央视 toggled; returns
     * the channel list shown then.
     */
    private static String toggleCctv2(Activity activity, boolean firstTime) {
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 4 && !text(focused()).startsWith("收藏与管理"); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("频道管理", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        if (firstTime) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // the manager's one-time tip goes
        }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("央视", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(text(focused()), text(focused()).endsWith("CCTV-2 财经"));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // out of the manager and the menu it goes back to; OK on the main screen opens the playing channel's list (央视)
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        assertTrue(MainMenuFragmentTest.within(focused(), R.id.vgv_channel_list));
        return text((View) focused().getParent());
    }

    @Test
    public void aChannelDeletedInTheManagerLeavesTheListsAndComesBack() throws Exception {
        Backend backend = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit()
                .putString("user_id", "fan-2").putString("authorization", backend.store.login("fan-2")).commit();
        Activity activity = TvBox.startTv(); // the menu opens on the playing channel's list

        String list = toggleCctv2(activity, true);
        assertTrue(list, list.contains("CCTV-3 综艺") && !list.contains("CCTV-2 财经"));
        list = toggleCctv2(activity, false);
        assertTrue(list, list.contains("CCTV-2 财经"));
    }
}
