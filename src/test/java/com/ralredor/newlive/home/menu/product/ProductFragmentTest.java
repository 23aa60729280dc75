package com.ralredor.newlive.home.menu.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import app.core.LoginManager;
import app.core.VipAccess;
import com.ixvonex.run.Phone;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product page from the program's start against the backend stand-in: the products listed, the list takes the focus
 * and each chosen product gets its pay QR, the login on the page goes through, and the user stays unpaid (billing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ProductFragmentTest {

    /** Lets real time pass too: the login poll's thread sleeps between its polls. */
    private static void pass(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            TvBox.settle(100);
            Thread.sleep(90);
        }
    }

    @Test
    public void theChosenProductsPayQrAndTheLoginOnThePage() throws Exception {
        LiveVideoActivity activity = (LiveVideoActivity) TvBox.startTv();
        activity.getMenuFragment().selectMenuIndex(7); // the 产品页 row, as OK on it does
        TvBox.settle(1000);
        assertNotNull(TvBox.waitFor(activity, "年卡", 3000));
        assertNotNull(TvBox.waitFor(activity, "月卡", 0));
        for (Fragment page : activity.getMenuFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof ProductFragment) {
                ((ProductFragment) page).requestDefaultFocus(); // what RIGHT from the row asks of the page
            }
        }
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付198元", 3000));
        TvBox.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付25元", 3000));

        // a logged-out user's pay QR is the login; the phone scans it
        Phone.open(Phone.read("/scan/login-"));
        for (int i = 0; i < 60 && !LoginManager.getInstance().isLoggedIn(); i++) {
            pass(200);
        }
        assertTrue(LoginManager.getInstance().isLoggedIn()); // the page closes the menu on a login
        TvBox.settle(3000); // the page's login ends 2 s after the scan
        assertFalse(VipAccess.isPaid(activity));
    }
}
