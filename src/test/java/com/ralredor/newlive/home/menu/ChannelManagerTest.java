package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import backend.Backend;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the program's start by the remote: a guest's OK on the favourites category's 频道管理 entry asks to log in; once
 * logged in by the member centre's QR, the entry of a menu opened again opens the channel manager, where OK on a channel
 * hides it from the channel lists and OK again restores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChannelManagerTest {

    /** From the channel list: LEFT to the categories, UP to the favourites category, RIGHT onto its 频道管理 entry. */
    private static void toEntry(Activity activity) {
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 4 && !text(focused()).startsWith("收藏与管理"); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("频道管理", text(focused()));
    }

    /**
     * From the channel list: the entry, and in the manager OK on the given number of 央视's channels from CCTV-2 on; then
     * out of the manager and the menu, OK on the main screen opens the playing channel's list (央视), the only channel
     * page the menu shows; returns that list.
     */
    private static String toggle(Activity activity, boolean firstTime, int channels) {
        toEntry(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        if (firstTime) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // the manager's one-time tip goes
        }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("央视", text(focused()));
        assertTrue(TvBox.whole(focused().findViewById(R.id.tv_name))); // beside the focused group's delete mark
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < channels; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(TvBox.whole(focused().findViewById(R.id.tv_name))); // beside the focused row's delete mark
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        assertTrue(MainMenuFragmentTest.within(focused(), R.id.vgv_channel_list));
        ViewGroup pages = activity.findViewById(R.id.frame_menu_content_container);
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown += pages.getChildAt(i).isShown() ? 1 : 0;
        }
        assertEquals(1, shown);
        return text((View) focused().getParent());
    }

    @Test
    public void aChannelDeletedInTheManagerLeavesTheListsAndComesBack() throws Exception {
        Backend.start();
        Activity activity = TvBox.startTv(); // a guest; the menu opens on the playing channel's list
        toEntry(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("请先登录", text(focused()));

        MainMenuFragmentTest.toTab(activity, "登录");
        Phone.open(MemberCenterFragmentTest.loginQr("/scan/"));
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "客厅电视", 15000));
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER); // the menu closed and opened again
        TvBox.settle(1000);

        String list = toggle(activity, true, 2);
        assertTrue(list, list.contains("CCTV-1 综合") && !list.contains("CCTV-2 财经") && !list.contains("CCTV-3 综艺"));
        list = toggle(activity, false, 1);
        assertTrue(list, list.contains("CCTV-2 财经") && !list.contains("CCTV-3 综艺"));
    }
}
