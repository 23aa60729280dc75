package com.ralredor.newlive.home.menu.membercenter;

import static com.ixvonex.run.TvBox.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tasks with a QR on the member centre's grid, from the program's start by the remote: OK on 关注公众号 shows its QR,
 * which the phone scans (the task done), and BACK closes it; the same for 邀请好友; OK on 邀请好友 then takes its 12
 * coins, waiting since its QR was closed, and the coin wallet shows 42 instead of 30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TaskQrTest {

    @Test
    public void aTaskDoneByItsQrHasItsRewardWaitingOnceTheQrIsClosed() throws Exception {
        Activity activity = MemberCenterFragmentTest.startLoggedIn();
        TvBox.settle(3000);
        // the user card, the coin wallet row, the goods row, the tasks row's two lines: 关注公众号 under 观看10分钟
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        Phone.open(taskQr("/scan/task/follow"));
        press(activity, KeyEvent.KEYCODE_BACK);
        TvBox.settle(3000);
        // the page, refreshed for the task done, has the focus on 分享频道: 邀请好友 is under it
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Phone.open(taskQr("/scan/task/invite"));
        press(activity, KeyEvent.KEYCODE_BACK);
        TvBox.settle(3000);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // 邀请好友 (the last line), whether or not the page was refreshed
        assertNotNull(TvBox.shown(activity.getWindow().getDecorView().findFocus(), "邀请好友"));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(3000);
        assertEquals("42", ((TextView) activity.findViewById(R.id.tv_coin_num)).getText().toString());
    }

    /** The task QR shown that holds this path (the task's page with the user's uid). */
    private static String taskQr(String path) {
        String qr = null;
        for (int i = 0; i < 30 && qr == null; i++) {
            TvBox.settle(100);
            qr = Phone.read(path);
        }
        assertNotNull(path, qr);
        return qr;
    }
}
