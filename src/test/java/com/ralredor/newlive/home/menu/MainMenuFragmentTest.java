package com.ralredor.newlive.home.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.ApiType;
import app.core.VipAccess;
import com.ixvonex.run.R;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main menu on the main screen: the MENU key opens it, the channel tab plays the chosen channel, the member centre,
 * product, mini theatre and contact tabs show their pages; the contact tab's local console answers HTTP on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainMenuFragmentTest {

    private static LiveVideoActivity openMenu() {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Selects a tab as a click on its menu row does, and returns the page the menu shows. */
    private static View openTab(LiveVideoActivity activity, int id) {
        activity.getMenuFragment().selectMenuIndex(id);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.frame_menu_content_container);
    }

    private static View findShown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A backend on 127.0.0.1 answering each path with its reply; the app's API settings point the given APIs at it. */
    private static HttpServer serve(Map<ApiType, String> paths, Map<String, String> replies) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply = replies.getOrDefault(exchange.getRequestURI().getPath(), "{}");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SharedPreferences.Editor settings = RuntimeEnvironment.getApplication().getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit();
        for (Map.Entry<ApiType, String> api : paths.entrySet()) {
            settings.putString(api.getKey().getKey(), "http://127.0.0.1:" + server.getAddress().getPort() + api.getValue());
        }
        settings.commit();
        return server;
    }

    private static void idleUntilShown(View page, String text) throws InterruptedException {
        for (int i = 0; i < 100 && findShown(page, text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    @Test
    public void menuKeyOpensTheMenuWithItsTabsAndTheChannelList() {
        LiveVideoActivity activity = openMenu();
        View menu = activity.findViewById(R.id.fragment_main_menu_container);
        assertNotNull(findShown(activity.findViewById(R.id.vgv_main_menu), "频道"));
        assertNotNull(findShown(activity.findViewById(R.id.vgv_main_menu), "产品页"));
        assertNotNull(findShown(activity.findViewById(R.id.vgv_category_list), "央视"));
        assertNotNull(findShown(menu, "CCTV-2 财经"));
    }

    @Test
    public void choosingAChannelInTheMenuPlaysItOnTheMainScreen() {
        LiveVideoActivity activity = openMenu();
        View row = findShown(activity.findViewById(R.id.vgv_channel_list), "CCTV-2 财经");
        View list = activity.findViewById(R.id.vgv_channel_list);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2  CCTV-2 财经", ((TextView) activity.findViewById(R.id.tv_channel_info)).getText().toString());
    }

    @Test
    public void memberCentreTabOffersTheLoginQrCode() {
        LiveVideoActivity activity = openMenu();
        assertNotNull(findShown(openTab(activity, 1), "微信扫码"));
    }

    @Test
    public void productTabOffersThePlansAndThePurchaseAnswersNotPaid() throws Exception {
        HttpServer server = serve(
                Map.of(ApiType.API_PAYCHANNEL_PRODUCT, "/product", ApiType.API_WX_PAY_QR, "/payqr", ApiType.API_WX_PAY_RESULT, "/payresult"),
                Map.of("/product", "{\"errcode\":0,\"data\":\"[{\\\"name\\\":\\\"年卡\\\",\\\"code\\\":\\\"p1\\\",\\\"price\\\":9900}]\"}",
                        "/payqr", "{\"data\":{\"url\":\"https://pay.invalid/q\",\"ticket\":\"t1\",\"pollingInterval\":1,\"pollingTotal\":1}}",
                        "/payresult", "{\"data\":{\"result\":\"notpay\",\"vipRights\":\"\",\"jumpUrl\":\"\",\"jumpText\":\"\",\"price\":0,\"packageType\":0}}"));
        // a logged-in account without any equity: only such an account is offered a pay QR
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        user.edit().putString("user_id", "u1").commit();
        try {
            LiveVideoActivity activity = openMenu();
            View page = openTab(activity, 7);
            idleUntilShown(page, "支付失败");
            assertNotNull(findShown(page, "年卡"));
            assertNotNull(findShown(page, "支付失败"));
            assertEquals(View.GONE, page.findViewById(R.id.linear_vip_expire).getVisibility());
            assertFalse(VipAccess.isPaid(activity));
        } finally {
            user.edit().remove("user_id").commit();
            server.stop(0);
        }
    }

    @Test
    public void miniTheatreTabListsTheServersDramas() throws Exception {
        HttpServer server = serve(Map.of(ApiType.API_SMALL_THEATER_COLLECTION, "/theater"),
                Map.of("/theater", "{\"errcode\":0,\"data\":\"{\\\"list\\\":[{\\\"columnName\\\":\\\"短剧一\\\",\\\"columnId\\\":\\\"c1\\\"}]}\"}"));
        try {
            LiveVideoActivity activity = openMenu();
            View page = openTab(activity, 8);
            idleUntilShown(page, "短剧一");
            assertNotNull(findShown(page, "短剧一"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void contactTabStartsTheConsoleThatAnswersOnLocalhost() throws Exception {
        LiveVideoActivity activity = openMenu();
        View page = openTab(activity, 5);
        TextView address = page.findViewById(R.id.tv_contact_us_support_console);
        Matcher port = Pattern.compile(":(\\d+)/console$").matcher("");
        for (int i = 0; i < 100 && !port.reset(address.getText()).find(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(address.getText().toString(), port.reset(address.getText()).find());
        int p = Integer.parseInt(port.group(1));
        assertTrue(get(p, "/api/info/app").contains("\"packageName\":\"com.ixvonex.run\""));
        assertTrue(get(p, "/api/info/device").contains("\"model\""));
        assertTrue(get(p, "/console").contains("/api/info/app"));
    }
}
