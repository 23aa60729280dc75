package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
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

    @Test
    public void theSharedChannelsOfATypedCodeAreImported() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "自建频道");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6);
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "保留", 5000));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "分享频道下载成功", 5000));
        assertNotNull(LiveChannelManager.getInstance().getChannelById("custom_我的频道"));
    }
}
