package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import com.ixvonex.run.TvBox;
import com.ralredor.tvcore.live.LiveChannelManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The custom-channel page by the remote: a share code the stand-in does not know gets the code's own message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UnknownShareCodeTest {

    @Test
    public void anUnknownShareCodeGetsTheCodeErrorMessage() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "自建频道");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_1);
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            TvBox.settle(100);
        }
        assertNotNull(TvBox.shown(ShadowToast.getLatestToast().getView(), "分享码错误"));
        assertNull(LiveChannelManager.getInstance().getChannelById("custom_我的频道"));
    }
}
