package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import app.core.ExitDocManager;
import backend.Backend;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ContactPageTest {

    @Test
    public void contactEntriesTakeFocusAndActAndItsConsoleAnswersOnLocalhost() throws Exception {
        Activity activity = TvBox.startTv();
        for (int i = 0; i < 600 && !ExitDocManager.getInstance().getExitQr().startsWith(Backend.start().base()); i++) {
            ShadowLooper.idleMainLooper(); // the exit document the program asks for at its start: up to 60 s on a busy machine,
            Thread.sleep(100); // the looper's clock held (the QR is made from it when the screen opens, and stays)
        }
        toTab(activity, "联系我们");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.tv_connect_disclaimer, focused().getId());
        String qr = Phone.read("/page/follow"); // the exit document's QR address, with the box's market, account and VIP
        assertTrue(qr, qr != null && qr.matches(Pattern.quote(Backend.start().base()) + "/page/follow\\?market=[^&]*&duo=[^&]*&c=0"));
        assertTrue(TvBox.scannable(activity.findViewById(R.id.iv_wechat_qcode)));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.tv_log_upload, focused().getId());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.tv_connect_pay, focused().getId());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "付费服务协议", 1000));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(TvBox.waitFor(activity, "付费服务协议", 0)); // OK closes it

        TextView address = activity.findViewById(R.id.tv_contact_us_support_console);
        Matcher port = Pattern.compile(":(\\d+)/console$").matcher("");
        for (int i = 0; i < 50 && !port.reset(address.getText()).find(); i++) {
            TvBox.settle(100);
        }
        assertTrue(address.getText().toString(), port.reset(address.getText()).find());
        int consolePort = Integer.parseInt(port.group(1));
        assertTrue(get(consolePort, "/api/info/app").contains("\"packageName\":\"com.ixvonex.run\""));
        assertTrue(get(consolePort, "/console").contains("/api/info/app"));
    }

    private static String get(int port, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
