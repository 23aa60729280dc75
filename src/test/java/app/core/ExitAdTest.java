package app.core;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** From the program's start by the remote: outside simple mode the exit prompt shows the config's own exit ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitAdTest {

    @Test
    public void theExitPromptShowsTheOwnExitAdAndNoExpiredOne() throws Exception {
        // a user who left simple mode on an earlier run
        RuntimeEnvironment.getApplication().getSharedPreferences("LIVE_CONFIG", 0).edit().putBoolean("simple_model_key_setting", false).commit();
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KEYCODE_BACK); // the menu shown at start closes
        // the ad's button pulses with repeat count Integer.MAX_VALUE, which Robolectric's view animation runner plays out
        // frame by frame (it stops only INFINITE ones): without frames the looper idles
        ShadowChoreographer.setPaused(true);
        TvBox.press(activity, KEYCODE_BACK); // the prompt
        TextView button = TvBox.waitFor(activity, "去看看", 2000);
        assertNotNull("the exit ad of the config's quit list", button);
        ImageView picture = button.getRootView().findViewById(com.ixvonex.run.R.id.iv_dialog_exit_bg);
        Rect back = new Rect(), front = new Rect();
        button.getGlobalVisibleRect(front);
        assertTrue("the ad's picture, loaded, whole behind its button", picture.getDrawable().getIntrinsicWidth() > 0
                && TvBox.whole(picture) && picture.getGlobalVisibleRect(back) && back.contains(front));
        assertNull("the ad whose time is over", TvBox.waitFor(activity, "过期推荐", 0));
    }
}
