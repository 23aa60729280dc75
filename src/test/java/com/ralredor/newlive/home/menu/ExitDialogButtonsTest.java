package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import app.core.ExitDocManager;
import backend.Backend;
import com.ixvonex.run.Phone;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest): the exit dialog's
 * buttons and its QR code, which a phone reads as the exit document's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitDialogButtonsTest {

    @Test
    public void exitDialogButtonsSayWhatTheyDo() throws Exception {
        Activity activity = TvBox.startTv();
        for (int i = 0; i < 600 && !ExitDocManager.getInstance().getExitQr().startsWith(Backend.start().base()); i++) {
            ShadowLooper.idleMainLooper(); // the exit document the program asks for at its start: up to 60 s on a busy machine,
            Thread.sleep(100); // the looper's clock held (the QR is made from it when the screen opens, and stays)
        }
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);
        assertEquals("退出", text(focused()));
        assertNotNull(TvBox.waitFor(activity, "简洁模式", 0));
        String qr = Phone.read("/page/follow"); // the exit document's QR address, with the box's build info
        assertTrue(qr, qr != null && qr.startsWith(Backend.start().base() + "/page/follow?"));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("继续观看", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(TvBox.waitFor(activity, "继续观看", 0));
        assertTrue(!activity.isFinishing());
    }
}
