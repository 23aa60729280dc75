package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.LiveVideoActivityTest.assertInfoBar;
import static com.ralredor.newlive.home.LiveVideoActivityTest.assertPlays;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the program's start by the remote (helpers: MainMenuFragmentTest, LiveVideoActivityTest): the exit dialog's
 * recommended channel columns stand on the screen, and OK on a channel of theirs plays it and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitDialogPickTest {

    @Test
    public void okOnARecommendedChannelPlaysIt() throws Exception {
        Activity activity = TvBox.startTv();
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("CCTV-2 财经", text(focused()));
        assertTrue(onScreen(focused()));
        ViewGroup columns = focused().getRootView().findViewById(R.id.linear_channel_container);
        for (int i = 0; i < columns.getChildCount(); i++) {
            assertTrue("column " + i, onScreen(columns.getChildAt(i).findViewById(R.id.frame_container))
                    && onScreen(columns.getChildAt(i).findViewById(R.id.tv_exit_channel_category_name)));
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertPlays(activity, "/live/cctv2/hd.m3u8");
        assertInfoBar(activity, "2", "CCTV-2 财经");
        assertNull(TvBox.waitFor(activity, "继续观看", 0));

        for (int i = 0; i < 3 && !"退出".equals(text(focused())); i++) {
            press(activity, KeyEvent.KEYCODE_BACK); // the picked channel's corner ad and info bar close first
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("浙江卫视", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertPlays(activity, "/live/zhejiangws/sd.m3u8");
        assertInfoBar(activity, "22", "浙江卫视");
        assertNull(TvBox.waitFor(activity, "继续观看", 0));

        for (int i = 0; i < 3 && !"退出".equals(text(focused())); i++) {
            press(activity, KeyEvent.KEYCODE_BACK);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("退出", text(focused()));
    }

    /** True when the view is shown, not empty, and lies inside the 1920x1080 px screen. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= 1920 && at[1] + view.getHeight() <= 1080;
    }
}
