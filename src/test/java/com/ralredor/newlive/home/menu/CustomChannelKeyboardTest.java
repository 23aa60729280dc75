package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.tvcore.live.LiveChannelManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CustomChannelKeyboardTest {

    @Test
    public void customChannelKeyboardTakesASixDigitCodeAndItsDelKey() throws Exception {
        Activity activity = TvBox.startTv();
        // the empty 自建频道 category of the channel tab offers 自定义频道, whose OK opens the keyboard
        toTab(activity, "频道");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 10 && !text(focused()).startsWith("自建频道"); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("自定义频道", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.id.nkb_share_code, focused().getId());
        // a code the stand-in does not know: the full code stays in the field, the code's message, nothing imported
        press(activity, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_1);
        View code = focused().getRootView().findViewById(R.id.scv_share_code);
        assertEquals("6|5|4|3|2|1", text(code));
        ViewGroup cells = code.findViewById(R.id.et_container);
        for (int i = 0; i < 6; i++) {
            assertTrue(TvBox.whole(cells.getChildAt(i)));
            assertEquals(cells.getChildAt(0).getTop(), cells.getChildAt(i).getTop()); // in a row
        }
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            TvBox.settle(100);
        }
        assertNotNull(TvBox.shown(ShadowToast.getLatestToast().getView(), "分享码错误")); // the code's own message
        assertNull(LiveChannelManager.getInstance().getChannelById("custom_我的频道"));
        // the keys stand three a row (1 2 3, 4 5 6, 7 8 9, del 0 OK): from 5, where RIGHT entered, to del
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("6|5|4|3|2", text(code));
    }
}
