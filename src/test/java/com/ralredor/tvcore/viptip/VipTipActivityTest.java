package com.ralredor.tvcore.viptip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.core.VideoPlayerController;
import com.ralredor.player.ijkwidget.IjkVideoView;
import com.ralredor.tvcore.login.entity.VipProduceReponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VipTipActivityTest {

    @Test
    public void theVideoPausesWhileThePageIsHiddenAndPlaysOnWhenItComesBack() {
        String url = "http://127.0.0.1/vip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VipProduceReponse.DataBean data = new VipProduceReponse.DataBean();
        data.setPage_type("video");
        data.setJump_url(url);
        data.setDuration(15);
        ActivityController<VipTipActivity> page = Robolectric.buildActivity(VipTipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipTipActivity.class).putExtra("data", data)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        IjkVideoView video = VideoPlayerController.getInstance().player.player;
        assertTrue(video.isPlaying());

        page.pause().stop(); // HOME
        assertFalse(video.isPlaying());
        page.restart().start().resume(); // back to the page
        assertTrue(video.isPlaying());
    }
}
