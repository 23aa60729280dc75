package app.core;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.console.IntentService;
import core.ChannelController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Channel commands of a voice assistant (the console's IntentService) while the program runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChannelCommandTest {

    /** The assistant asks for the next channel. */
    private static void nextChannel() {
        Robolectric.buildService(IntentService.class, new Intent("com.ralredor.newlive.player.NextChannel"))
                .create().startCommand(0, 1);
        TvBox.settle(2000);
    }

    @Test
    public void nextChannelPlaysWhileTheStartMenuClosesAndAfterTheVoiceTabsPhoneListClosed() throws Exception {
        Activity activity = TvBox.startTv();
        assertNotNull(TvBox.shown(activity.findViewById(R.id.fragment_main_menu_container), "频道"));
        nextChannel();
        assertEquals("CCTV-2 财经", ChannelController.getCurrentChannel().getName());
        assertNull(TvBox.shown(activity.findViewById(R.id.fragment_main_menu_container), "频道"));

        press(activity, KeyEvent.KEYCODE_MENU);
        toTab(activity, "语音");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "客厅的手机", 1000));
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);
        nextChannel();
        assertEquals("CCTV-3 综艺", ChannelController.getCurrentChannel().getName());
    }
}
