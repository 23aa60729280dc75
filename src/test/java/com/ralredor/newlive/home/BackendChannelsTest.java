package com.ralredor.newlive.home;

import static com.ixvonex.run.TvBox.press;
import static com.ixvonex.run.TvBox.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen plays from the backend's channel list: a channel only the backend stand-in has is reached by number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BackendChannelsTest {
    @Test
    public void aChannelOnlyTheBackendListsIsReachedByItsNumber() throws Exception {
        Activity activity = TvBox.startTv();
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_5);
        // the typed number is taken 2.5 s after the last digit, on a java.util.Timer thread
        TextView playing = null;
        for (int i = 0; i < 50 && playing == null; i++) {
            Thread.sleep(100);
            playing = waitFor(activity, "CCTV-15 音乐", 0);
        }
        assertNotNull(playing);
    }
}
