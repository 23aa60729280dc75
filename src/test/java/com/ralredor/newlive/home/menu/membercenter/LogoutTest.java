package com.ralredor.newlive.home.menu.membercenter;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.settingsRow;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import com.ixvonex.run.Phone;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Logout from the program's start by the remote: the member centre's QR scanned shows the user's nickname; the settings'
 * 退出登录 row, confirmed, logs out at the backend, and the member centre tab shows its login QR again. That QR scanned
 * logs the user in again, and the reopened menu's 注销账号 row cancels the account through the dialog's steps (its
 * complaint with no reason chosen, then two reasons), which logs out too. One test: the program's singletons outlive a
 * second start in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LogoutTest {

    @Test
    public void theSettingsLogoutAndAccountCancellationBringTheLoginQrBack() throws Exception {
        Activity activity = MemberCenterFragmentTest.startLoggedIn();
        settingsRow(activity, "退出登录");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "退出后，将无法观看会员专属频道", 1000));
        assertEquals("确定", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(2000);
        toTab(activity, "登录");
        String qr = MemberCenterFragmentTest.loginQr("/scan/login-"); // a new ticket, ordered a second after the page shows
        assertNotNull(qr);

        Phone.open(qr);
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "客厅电视", 15000));
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU); // the settings' rows are made as the menu opens
        settingsRow(activity, "注销账号");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "您已累计登录12天", 1000));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // 确定, to the reasons
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // 下一步 with no reason chosen
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER); // 不想用了, 账号不安全
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER); // 下一步
        assertEquals("确认注销", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(2000);
        assertNotNull(TvBox.shown(ShadowToast.getLatestToast().getView(), "注销成功"));
        toTab(activity, "登录");
        assertNotNull(MemberCenterFragmentTest.loginQr("/scan/login-"));
    }
}
