package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.live.LiveChannelManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Child mode's sleep tip (the row and its watch time: ChildModeTest) and the custom-channel import by share code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChildModeAndShareCodeTest {
    private LiveVideoActivity activity;

    @After
    public void tearDown() {
        DialogManager2.instance = null;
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
        DialogManager2 question = DialogManager2.getInstance();
        assertTrue(question.isAdded());
        answer(question.panel);

        assertFalse(activity.childTipController.getChildTipShown());
        assertFalse(question.isAdded());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Opens the custom-channel page's share-code keyboard and types the code on it. */
    private void typeShareCode(String code) throws InterruptedException {
        startMainScreen();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.showMainMenuWith(new String[]{"3"});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CustomChannelFragment page = null;
        for (Fragment f : activity.getMenuFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof CustomChannelFragment) {
                page = (CustomChannelFragment) f;
            }
        }
        page.addFrame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (char digit : code.toCharArray()) {
            page.contentAnimator.keyboard.notifyNumberSelected(digit - '1'); // the keys read 1 … 9, 0
        }
        settle();
    }

    @Test
    public void shareCodeTypedOnTheKeyboardImportsTheSharedChannels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> modeRequests = new ArrayList<>();
        BroadcastHelper.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                modeRequests.add(intent);
            }
        }, new IntentFilter("com.ralredor.base.action.SHOW_ADD_MODE_SELECT"));
        typeShareCode("123456");
        assertEquals(Backend.start().base() + "/share/custom.txt", modeRequests.get(0).getStringExtra("SHARE_CODE_URL"));

        ShareCodeDialogs.showShareCodeNotice(0, activity.getSupportFragmentManager()); // "retain" in the add-mode dialog
        settle();

        assertEquals("我的频道", LiveChannelManager.getInstance().getChannelById("custom_我的频道").getName());
    }

    @Test
    public void anUnknownShareCodeGetsTheCodeErrorMessage() throws Exception {
        typeShareCode("654321");
        assertNotNull(TvBox.shown(ShadowToast.getLatestToast().getView(), "分享码错误"));
        assertNull(LiveChannelManager.getInstance().getChannelById("custom_我的频道"));
    }
}
