package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.live.LiveChannelManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Child mode's sleep tip (the row and its watch time: ChildModeTest); the share-code import: ShareCodeImportTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChildModeAndShareCodeTest {
    private LiveVideoActivity activity;

    @After
    public void tearDown() {
        ChildDialogFragment.instance = null;
        CustomChannelManager.instance = null;
        LiveChannelManager.getInstance().resetCustomChannels();
        ShadowPausedAsyncTask.reset();
    }

    private void startMainScreen() {
        activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the digits of the product shown in the child-lock question. */
    private static void answer(ChildLockPanel panel) {
        int product = Integer.parseInt(panel.firstFactor.getText().toString()) * Integer.parseInt(panel.secondFactor.getText().toString());
        for (char digit : String.valueOf(product).toCharArray()) {
            for (Button button : new Button[]{panel.firstButton, panel.secondButton, panel.thirdButton, panel.fourthButton}) {
                if (button.getText().toString().equals(String.valueOf(digit))) {
                    button.performClick();
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepTipStaysUntilTheQuestionIsAnswered() {
        startMainScreen();
        activity.hideChannelInfo(); // what the player calls once the watch time is used up
        assertTrue(activity.childTipController.getChildTipShown());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        ChildDialogFragment question = ChildDialogFragment.getInstance();
        assertTrue(question.isAdded());
        answer(question.panel);

        assertFalse(activity.childTipController.getChildTipShown());
        assertFalse(question.isAdded());
    }
}
