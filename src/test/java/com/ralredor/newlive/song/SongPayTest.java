package com.ralredor.newlive.song;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import backend.Backend;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.MainScreenContentTest;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A song requested on the song station by a user whose free requests are used up: the pay panel, its price and pay QR. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SongPayTest {
    @Test
    public void aSongPastTheFreeCountShowsThePricesPayQr() throws Exception {
        Backend backend = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit()
                .putString("user_id", "u2").putString("authorization", backend.store.login("u2")).commit();
        backend.store.of("u2").put("songFree", 0); // the free requests used
        TvBox.reportFirstFrames();
        Activity activity = MainScreenContentTest.openSpecialChannels(0); // 点歌台
        TvBox.press(activity, KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "月亮代表我的心", 3000));
        TvBox.press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER); // 茉莉花, past the free count
        assertNotNull(TvBox.waitFor(activity, "点歌仅需6元", 3000));
        assertNotNull(MemberCenterFragmentTest.loginQr(backend.base() + "/scan/pay-")); // asked of the stand-in, in real time
    }
}
