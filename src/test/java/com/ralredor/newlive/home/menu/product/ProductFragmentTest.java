package com.ralredor.newlive.home.menu.product;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.menuShown;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.KeyEvent;
import app.core.LoginManager;
import app.core.VipAccess;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product page from the program's start by the remote, against the backend stand-in: a logged-out user's pay QR is
 * the login, which the phone scans; then each product chosen from the list gets its pay QR, the pay polls find it unpaid
 * (billing) and a new pay QR comes, and the user stays unpaid.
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

    /** The shown QR's URL holding the given part other than the given one, waiting up to the given time. */
    public static String qr(String holding, String other, long millis) throws InterruptedException {
        String url = Phone.read(holding);
        for (long t = 0; (url == null || url.equals(other)) && t < millis; t += 200) {
            pass(200);
            url = Phone.read(holding);
        }
        return url;
    }

    @Test
    public void loginOnThePageThenEachProductsPayQrStaysUnpaid() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "产品页"); // down the tab column past 登录, whose own login must not take the page's ticket
        TvBox.settle(1000);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(text(focused()).contains("年卡"));
        assertNotNull(TvBox.waitFor(activity, "原价30元", 0)); // the 月卡 row's struck original price
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付198元", 3000));
        String login = qr("/scan/login-", null, 3000); // a logged-out user's pay QR is the login
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付25元", 3000));
        assertEquals(login, qr("/scan/login-", null, 3000)); // the same login QR, polled again
        Phone.open(login);
        for (int i = 0; i < 60 && !LoginManager.getInstance().isLoggedIn(); i++) {
            pass(200);
        }
        assertTrue(LoginManager.getInstance().isLoggedIn()); // the login closes the menu
        for (int i = 0; i < 30 && menuShown(activity); i++) {
            pass(200); // the page's login finish closes it 2 s on
        }

        press(activity, KeyEvent.KEYCODE_MENU);
        toTab(activity, "产品页");
        TvBox.settle(1000); // the page loads its products
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(text(focused()), within(focused(), R.id.vgv_product_pay_list));
        assertTrue(text(focused()).contains("年卡"));
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付198元", 3000));
        String pay = qr("/scan/pay-", null, 3000);
        assertNotNull(pay);
        Rect list = new Rect();
        activity.findViewById(R.id.vgv_product_pay_list).getGlobalVisibleRect(list);
        View payQr = activity.findViewById(R.id.iv_pay_qr);
        Rect shown = new Rect();
        assertTrue(TvBox.scannable(payQr) && payQr.getGlobalVisibleRect(shown) && !Rect.intersects(shown, list)); // beside the rows
        assertNotEquals(pay, qr("/scan/pay-", pay, 10000)); // its polls found it unpaid: a new pay QR
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付198元", 3000));

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(text(focused()).contains("月卡"));
        assertNotNull(TvBox.waitFor(activity, "微信扫码支付25元", 3000));
        assertNotNull(qr("/scan/pay-", null, 3000));
        assertFalse(VipAccess.isPaid(activity));
    }
}
