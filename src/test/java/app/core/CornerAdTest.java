package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend's own corner ad (the stand-in's ad config, in its time window) over the playing channel, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CornerAdTest {

    @Test
    public void theCornerAdOfTheAdConfigShowsOverThePlayingChannel() throws Exception {
        TvBox.reportFirstFrames(); // the corner ad is placed once the channel plays
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        // the right-side ad holds the screen when the corner ad first tries; the corner ad comes at its next interval (a minute)
        ImageView picture = null;
        for (int i = 0; i < 700 && (picture == null || picture.getDrawable() == null); i++) {
            TvBox.settle(100);
            picture = activity.findViewById(R.id.iv_ad_pic);
        }
        assertNotNull("the corner ad is shown", picture);
        assertTrue(picture.isShown());
        assertNotNull("with the backend's picture", picture.getDrawable());
    }
}
