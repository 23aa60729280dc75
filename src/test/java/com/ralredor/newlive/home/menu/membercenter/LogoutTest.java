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
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Logout from the program's start by the remote: the member centre's QR scanned shows the user's nickname; the settings'
 * 退出登录 row, confirmed, logs out at the backend, and the member centre tab shows its login QR again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LogoutTest {

    @Test
    public void theSettingsLogoutBringsTheLoginQrBack() throws Exception {
        Activity activity = MemberCenterFragmentTest.startLoggedIn();
        settingsRow(activity, "退出登录");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "退出后，将无法观看会员专属频道", 1000));
        assertEquals("确定", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(2000);
        toTab(activity, "登录");
        assertNotNull(MemberCenterFragmentTest.loginQr("/scan/login-")); // a new ticket, ordered a second after the page shows
    }
}
