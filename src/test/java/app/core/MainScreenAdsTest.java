package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.ChannelLockTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend's own corner ad (the stand-in's ad config, in its time window) over the playing channel, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainScreenAdsTest {

    @Test
    public void theCornerAdOfTheAdConfigShowsOverThePlayingChannel() throws Exception {
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        ChannelLockTest.pass(3000); // the ad's delay, its picture downloaded
        ImageView picture = activity.findViewById(R.id.iv_ad_pic);
        assertNotNull("the corner ad is shown", picture);
        assertTrue(picture.isShown());
        assertNotNull("with the backend's picture", picture.getDrawable());
    }
}
