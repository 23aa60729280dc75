package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import com.ixvonex.run.TvBox;
import com.ralredor.tvcore.live.LiveChannelManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The custom-channel page by the remote: the stand-in's share code typed on its keyboard, the existing custom channels
 * kept (保留), and the shared channels imported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ShareCodeImportTest {

    /** Lets real time pass too: the code's request and the channel file's download run on threads. */
    private static TextView waitReally(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 50 && found == null; i++) {
            Thread.sleep(100);
            found = TvBox.waitFor(activity, text, 100);
        }
        return found;
    }

    @Test
    public void theSharedChannelsOfATypedCodeAreImported() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "自建频道");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6);
        assertNotNull(waitReally(activity, "保留"));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(waitReally(activity, "分享频道下载成功"));
        assertNotNull(LiveChannelManager.getInstance().getChannelById("custom_我的频道"));
    }
}
