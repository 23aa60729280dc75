package com.ralredor.newlive.home.menu.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.ApiType;
import app.core.LoginManager;
import com.ixvonex.run.R;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import u2c6.UserManager;

/**
 * The member centre tab of the main menu: a logged-out user sees the WeChat login QR code; once the backend on 127.0.0.1
 * answers the login poll, the page shows the user's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MemberCenterFragmentTest {
    private static final String USER = "{\"errCode\":0,\"data\":{\"userid\":\"u1\",\"nickname\":\"小明\","
            + "\"headImgUrl\":\"http://127.0.0.1:1/h.png\",\"nowLevelName\":\"LV1\",\"loginDays\":3,\"continuousLoginDays\":2}}";
    private static final String GROUPS = "{\"data\":[{\"name\":\"g\",\"adapterType\":4,\"items\":[{\"attribute\":{\"type\":1,\"name\":\"a\"}}]}]}";

    private HttpServer server;
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        server.stop(0);
        // the account holder is static: the next test starts logged out
        UserManager.instance = null;
        LoginManager.setLoginChanged(false);
    }

    /** A backend on 127.0.0.1 answering each path with its reply; the app's API settings point the given APIs at it. */
    private void serve(Map<ApiType, String> paths, Map<String, String> replies) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = replies.getOrDefault(exchange.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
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
    }

    /** Opens the menu with the MENU key and moves to the member centre row ("登录" while logged out), as the remote does. */
    private static LiveVideoActivity openMemberCentre() {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((ViewGroup) activity.findViewById(R.id.vgv_main_menu)).getChildAt(1);
        row.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView findShown(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findShown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (in 200 ms steps of its clock) while the app's threads talk to the backend, until the text shows. */
    private static TextView waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 50 && findShown(root, text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return findShown(root, text);
    }

    @Test
    public void scanningTheLoginQrCodeShowsTheUsersCard() throws Exception {
        serve(Map.of(ApiType.API_WX_QRCODE, "/qr", ApiType.API_WX_LOGIN, "/login?", ApiType.API_WX_USER_INFO, "/user",
                        ApiType.API_PC_INFO, "/pc"),
                Map.of("/qr", "{\"data\":{\"ticket\":\"t1\",\"sign\":\"https://login.invalid/q1\"}}",
                        "/login", "{\"data\":{\"authorization\":\"a1\",\"userid\":\"u1\",\"loginTime\":1}}",
                        "/user", USER, "/pc", GROUPS));
        LiveVideoActivity activity = openMemberCentre();
        View page = activity.findViewById(R.id.frame_menu_content_container);
        assertNotNull(findShown(page, "微信扫码"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_member_login_qr).getVisibility());

        TextView name = waitFor(page, "小明");
        assertNotNull(name);
        assertEquals(R.id.tv_member_name, name.getId());
        assertNotNull(findShown(page, "已登录2次，累计3天"));
        // the login view finishes its success 2 s later; the card stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(findShown(page, "小明"));
        assertTrue(asked.contains("/login?ticket=t1"));
    }
}
