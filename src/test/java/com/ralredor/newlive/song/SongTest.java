package com.ralredor.newlive.song;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ixvonex.run.Phone;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.MainScreenContentTest;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A song requested on the song station, from the program's start by the remote, with the backend and live plugin stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SongTest {
    @Test
    public void aSongChosenIsRequestedAndTheFreeCountFalls() throws Exception {
        // songs are requested by logged-in users (the backend knows the authorization)
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit()
                .putString("user_id", "u1").putString("authorization", backend.Backend.start().store.login("u1")).commit();
        TvBox.reportFirstFrames(); // the loading overlay goes once the channel plays
        Activity activity = MainScreenContentTest.openSpecialChannels(0); // 点歌台
        TvBox.press(activity, KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "月亮代表我的心", 3000)); // the song card of the song on air, and its QR
        String qr = MemberCenterFragmentTest.loginQr("/scan/song?programId=song-101-"); // its own request, answered in real time
        assertTrue(Phone.open(qr).contains("\"errcode\":0")); // the phone's scan reaches the song
        TvBox.press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER); // the song list; 茉莉花
        assertNotNull(TvBox.waitFor(activity, "系统免费次数：3次", 2000));
        TvBox.press(activity, KEYCODE_DPAD_CENTER); // 免费点歌: its pop closes with a toast once the backend answers, in real time
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        TvBox.press(activity, KEYCODE_BACK); // closes the song list
        assertNotNull(TvBox.waitFor(activity, "您点播的《茉莉花》即将播放", 20000));
        TvBox.press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "系统免费次数：2次", 2000));
    }
}
