package com.ralredor.newlive.home;

import static com.ralredor.newlive.home.LiveVideoActivityTest.assertInfoBar;
import static com.ralredor.newlive.home.LiveVideoActivityTest.assertPlays;

import android.app.Activity;
import android.view.KeyEvent;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Zapping by the remote from the program's start: UP to the next channel of the backend's list, then a typed number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UpZapTest {

    @Test
    public void upAndATypedNumberChangeTheStream() throws Exception {
        Activity tv = TvBox.startTv();
        assertPlays(tv, "/live/cctv1/hd.m3u8");
        TvBox.press(tv, KeyEvent.KEYCODE_BACK); // the menu a TV box opens at start
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_UP);
        assertPlays(tv, "/live/cctv2/hd.m3u8");
        TvBox.press(tv, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_3);
        assertPlays(tv, "/live/cctv13/hd.m3u8");
        assertInfoBar(tv, "13", "CCTV-13 新闻");
    }
}
