package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivityTest;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
import com.ralredor.tvcore.ugc.UsbReceiverTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom-channel page by the remote: the stand-in's share code typed on its keyboard, the existing custom channels
 * kept (保留), and the shared channels listed in the 自建频道 category, where OK plays one, probed by the page's
 * 清理失效频道 (OK on its 确定), then cleared by its 清空自定义频道; a share code made for my channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ShareCodeImportTest {

    @Test
    public void theSharedChannelsOfATypedCodeAreListedPlayAndAreCleared() throws Exception {
        Activity activity = TvBox.startTv();
        toCustomTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(focused().getRootView().findViewById(R.id.btn_custom_share).isShown()); // the share panel's 确定 stood over the keys' 8
        press(activity, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6);
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "保留", 5000));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "分享频道下载成功", 5000));
        playFromCustomCategory(activity, "自建频道|2个频道", "我的频道", "/live/custom1/hd.m3u8");

        toCustomTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("清理失效频道", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // the menu closes, the clean dialog probes the custom channels
        assertNotNull(TvBox.waitFor(activity, "失效频道，剩余", 10000)); // its result, over 确定
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // its 确定 closes it and brings the menu back
        assertTrue(TvBox.waitFor(activity, "已清理", 0) == null && MainMenuFragmentTest.menuShown(activity));

        toCustomTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("清空自定义频道", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // the menu closes, its confirm shows over the player
        assertNotNull(TvBox.waitFor(activity, "确定清空全部自定义频道吗", 0));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.shown(ShadowToast.getLatestToast().getView(), "已清空自定义频道"));
        assertTrue(MainMenuFragmentTest.menuShown(activity)); // and the menu is back
    }

    @Test
    public void aChannelFailingItsProbeIsCleanedFromTheCustomChannels() throws Exception {
        Activity activity = TvBox.startTv();
        // a stick's channels, one of them dead, taken into the custom channels
        UsbReceiverTest.plug(activity, "U盘频道," + Backend.start().base() + "/live/custom2/hd.m3u8\n坏的频道,http://127.0.0.1:1/dead.m3u8\n");
        playFromCustomCategory(activity, "自建频道|2个频道", "U盘频道", "/live/custom2/hd.m3u8");

        assertEquals("已清理1个失效频道，剩余1个", clean(activity));
        assertEquals("已清理0个失效频道，剩余1个", clean(activity)); // the dead channel is gone from the custom channels
    }

    /** 清理失效频道 of the 自建频道 page by OK; returns its result, which its 确定 then closes. */
    private static String clean(Activity activity) {
        toCustomTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("清理失效频道", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TextView result = TvBox.waitFor(activity, "失效频道，剩余", 30000);
        assertNotNull(result);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        return result.getText().toString();
    }

    @Test
    public void myChannelsShareCodeIsMadeByOkOnItsButton() throws Exception {
        Activity activity = TvBox.startTv();
        toCustomTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("分享我的频道", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("生成分享码", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(text(focused()).matches("\\d{6}") && TvBox.whole(focused())); // the new code, on the button
    }

    /** The main menu (MENU opens it where a later start in this JVM, its groups still loading, did not) on 自建频道. */
    private static void toCustomTab(Activity activity) {
        if (!MainMenuFragmentTest.menuShown(activity)) {
            press(activity, KeyEvent.KEYCODE_MENU);
        }
        toTab(activity, "自建频道");
    }

    /**
     * OK on an import's result opens the channel list on the 自建频道 category, which reads as given; OK on the named
     * channel there plays the stream at this path of the stand-in.
     */
    public static void playFromCustomCategory(Activity activity, String category, String name, String path)
            throws Exception {
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        assertEquals(category, text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 3 && !text(focused()).startsWith(name); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        String url = Backend.start().base() + path;
        String playing = null;
        for (int t = 0; t < 20 && !url.equals(playing); t++) {
            TvBox.settle(200);
            playing = LiveVideoActivityTest.dataSource(activity);
        }
        assertEquals(url, playing);
    }
}
