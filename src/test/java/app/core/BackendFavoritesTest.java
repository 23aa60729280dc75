package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import backend.Backend;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A channel favourited by the remote from the setting menu (MENU on the paused time-shift panel) of a logged-in box is
 * kept by the backend for its user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BackendFavoritesTest {
    private Dialog dialog;

    @After
    public void closeMenu() {
        if (SettingDialogFragment.getInstance() != null) {
            SettingDialogFragment.getInstance().dismissDialog();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses a remote key in the menu and lets the wheel's scroll run to its end on the clock. */
    private void press(int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            looper.runOneTask();
        }
    }

    @Test
    public void aFavouriteAddedByTheRemoteIsKeptForTheUser() throws Exception {
        // a box whose user logged in before: the backend knows the authorization it keeps
        Backend backend = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("user_id", "fan-1").putString("authorization", backend.store.login("fan-1")).commit();
        LiveVideoActivity activity = (LiveVideoActivity) TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK);
        // the time-shift panel, paused by OK; MENU there opens the setting menu
        TvBox.press(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MENU);
        TvBox.settle(500);
        dialog = SettingDialogFragment.getInstance().getDialog();

        press(KeyEvent.KEYCODE_DPAD_LEFT); // the favourite column
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        Map<String, Object> kept = backend.store.of("fan-1");
        for (int i = 0; i < 100 && !String.valueOf(kept.get("favorites")).contains("cctv1"); i++) {
            Thread.sleep(50);
        }
        assertEquals("{cctv1=CCTV-1 综合}", String.valueOf(kept.get("favorites")));
    }
}
