package com.ralredor.newlive.home;

import static com.ralredor.newlive.home.LiveVideoActivityTest.assertInfoBar;
import static com.ralredor.newlive.home.LiveVideoActivityTest.assertPlays;
import static com.ralredor.newlive.home.LiveVideoActivityTest.sendToIntentService;

import android.app.Activity;
import android.content.Intent;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another app's next-channel command, sent to the console's IntentService right after the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NextChannelCommandTest {

    @Test
    public void nextChannelIntentZapsToTheNextChannel() throws Exception {
        Activity tv = TvBox.startTv();
        sendToIntentService(new Intent("com.ralredor.newlive.player.NextChannel"));
        assertPlays(tv, "/live/cctv2/hd.m3u8");
        assertInfoBar(tv, "2", "CCTV-2 财经");
    }
}
