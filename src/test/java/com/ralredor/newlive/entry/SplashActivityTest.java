package com.ralredor.newlive.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ImageView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The backend's own splash ad: the first start downloads its picture, the next start shows it for its time, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashActivityTest {

    @Test
    public void theNextStartShowsTheOwnSplashAdForItsTimeThenTheMainScreen() throws Exception {
        assertTrue("the first start has no ad yet", TvBox.startTv() instanceof LiveVideoActivity);
        SharedPreferences downloaded = RuntimeEnvironment.getApplication().getSharedPreferences("DOWNLOAD_START_AD", 0);
        for (int i = 0; i < 50 && !downloaded.contains("START_AD_KEY"); i++) {
            TvBox.settle(100);
        }

        Activity splash = TvBox.startTv();
        assertTrue("the splash waits for the ad", splash instanceof SplashActivity);
        ImageView picture = splash.findViewById(R.id.iv_splash_image);
        assertNotNull("the ad is shown", picture);
        for (int i = 0; i < 20 && picture.getDrawable() == null; i++) {
            TvBox.settle(100);
        }
        assertNotNull("with the backend's picture", picture.getDrawable());
        assertNull(shadowOf(splash).getNextStartedActivity());
        TvBox.settle(5000);
        assertEquals(LiveVideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
