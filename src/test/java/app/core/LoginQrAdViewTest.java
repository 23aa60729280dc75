package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import backend.Backend;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivity;
import java.io.InputStream;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The backend's right-side ad for logged-out viewers (type 1) is the login ad: it shows the login QR code, and once a
 * phone scans it the ad tells that the login is done, also where the menu was opened (twice) before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LoginQrAdViewTest {
    @Test
    public void theLoginAdShowsItsQrCode() throws Exception {
        Activity tv = TvBox.startTv();
        TvBox.press(tv, KeyEvent.KEYCODE_BACK); // the main menu that opens at start
        // the menu opened twice, a while each, hides the ad: back, it shows the code it got meanwhile
        for (int i = 0; i < 2; i++) {
            TvBox.press(tv, KeyEvent.KEYCODE_MENU);
            TvBox.settle(2000);
            TvBox.press(tv, KeyEvent.KEYCODE_BACK);
        }
        ((LiveVideoActivity) tv).onPlayStarted(); // the player reports the channel playing
        // the ad shows after the config's delay, or in a later round where something held the slot
        String code = null;
        for (int t = 0; t < 90000 && (code == null || !code.contains("/scan/")); t += 500) {
            TvBox.settle(500);
            Thread.sleep(100);
            code = shownCode(tv);
        }
        assertNotNull("the login ad shows a QR code", code);
        assertTrue(code, code.startsWith(Backend.start().base() + "/scan/"));
        // whole above the info bar's panel, which a zap shows over the ad
        View qr = tv.findViewById(R.id.iv_ad_login_qr);
        int[] at = new int[2], bar = new int[2];
        qr.getLocationOnScreen(at);
        tv.findViewById(R.id.v_playbill_bg).getLocationOnScreen(bar);
        assertTrue(at[1] + " " + bar[1], TvBox.scannable(qr) && at[1] + qr.getHeight() <= bar[1]);

        try (InputStream scan = new URL(code).openStream()) {
            scan.readAllBytes();
        }
        // the program polls the login every 3 s of real time
        TextView done = null;
        for (int t = 0; t < 10000 && done == null; t += 250) {
            Thread.sleep(200);
            done = TvBox.waitFor(tv, "登录成功", 0);
        }
        assertNotNull("the ad tells the login is done", done);
    }

    /** The text of the QR code the right-side ad shows, or null. */
    private static String shownCode(Activity tv) {
        View ad = tv.findViewById(R.id.iv_ad_login_qr);
        return ad == null || !ad.isShown() ? null : Phone.read(ad, "");
    }
}
