package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import backend.Account;
import backend.Backend;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
import com.ralredor.newlive.home.menu.product.ProductFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the program's start by the remote, for a logged-in user who buys the product page's 年卡 (the settings' 频道管理
 * row is a paid user's): the exit dialog's 频道管理 button opens the settings on their 频道管理 row, whose OK opens the
 * channel manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitDialogChannelManagerTest {

    @Test
    public void theExitDialogsChannelManagerButtonOpensTheManager() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit()
                .putString("user_id", "fan-3").putString("authorization", Backend.start().store.login("fan-3")).commit();
        Activity activity = TvBox.startTv();
        MainMenuFragmentTest.toTab(activity, "产品页");
        TvBox.settle(1000);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // 年卡 and its pay QR, which the user pays
        String pay = ProductFragmentTest.qr("/scan/pay-", null, 3000);
        Account.markPaid(pay.substring(pay.lastIndexOf('/') + 1));
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "会员已开通", 8000)); // the pay result over the screen

        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("频道管理", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(focused() instanceof ListView);
        assertTrue(text(((ListView) focused()).getSelectedView()).startsWith("频道管理"));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("the manager's categories", TvBox.waitFor(activity, "我的收藏", 1000));
    }
}
