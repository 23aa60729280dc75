package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import com.ixvonex.run.TvBox;
import java.util.List;
import mail.SmtpReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The contact page's device upload, by the remote: the report reaches the mail host and the page says it was sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DeviceUploadTest {
    @Test
    public void theDeviceReportIsMailed() throws Exception {
        Activity tv = TvBox.startTv();
        // the menu the program opens: left to its tabs, down to the contact tab, right into its page
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 10 && TvBox.shown(tv.getWindow().getDecorView().findFocus(), "联系我们") == null; i++) {
            TvBox.press(tv, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        // the page opens on its disclaimer; up to the log upload, left to the device upload, OK
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        View focused = tv.getWindow().getDecorView().findFocus();
        assertNotNull(TvBox.shown(focused, "上传设备信息"));
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 50 && !"信息上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            TvBox.settle(200);
        }
        assertEquals("信息上传成功", ShadowToast.getTextOfLatestToast());
        List<SmtpReceiver.Mail> mails = SmtpReceiver.start().messages();
        assertEquals(1, mails.size());
        assertTrue(mails.get(0).data.contains("model:"));
    }
}
