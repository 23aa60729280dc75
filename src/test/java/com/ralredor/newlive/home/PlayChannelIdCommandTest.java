package com.ralredor.newlive.home;

import static com.ralredor.newlive.home.LiveVideoActivityTest.assertInfoBar;
import static com.ralredor.newlive.home.LiveVideoActivityTest.assertPlays;
import static com.ralredor.newlive.home.LiveVideoActivityTest.sendToIntentService;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another app's play-channel command while the menu a TV box opens at start is up: the menu closes, the info bar stays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayChannelIdCommandTest {

    @Test
    public void playChannelIdIntentShowsThatChannelInTheInfoBar() throws Exception {
        Activity tv = TvBox.startTv();
        assertNotNull(TvBox.shown(tv.findViewById(R.id.fragment_main_menu_container), "频道"));
        sendToIntentService(new Intent("com.ralredor.newlive.player.PlayChannelId").putExtra("channel_id", "cctv5"));
        assertPlays(tv, "/live/cctv5/hd.m3u8");
        assertInfoBar(tv, "5", "CCTV-5 体育");
        TextView nowView = tv.findViewById(R.id.tv_playbill_now_content);
        assertTrue(TvBox.whole(nowView));
        String now = nowView.getText().toString();
        String schedule = new String(Files.readAllBytes(Paths.get("stubs/epg/programmes.json")), StandardCharsets.UTF_8);
        assertTrue(now, schedule.substring(schedule.indexOf("\"cctv5\""), schedule.indexOf("\"cctv13\"")).contains("\"" + now + "\""));
    }
}
