package com.ralredor.newlive.home.menu.minitheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import app.core.ApiType;
import app.core.MiniTheaterMoreDialog;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The short-drama detail screen, started with its extras, plays the episodes the server lists for the column. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MiniTheaterDetailActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/episodes", exchange -> {
            // column "c2" holds episodes of type 1 (list behind RIGHT), the others episodes of type 2 (list open)
            String column = exchange.getRequestURI().getQuery().substring("columnId=".length());
            String name = column.equals("c3") ? "Comedy" : "Drama";
            String type = column.equals("c2") ? "1" : "2";
            send(exchange, "{\\\"columnId\\\":\\\"" + column + "\\\",\\\"columnName\\\":\\\"" + name + "\\\",\\\"videoList\\\":["
                    + "{\\\"id\\\":\\\"v1\\\",\\\"title\\\":\\\"First\\\",\\\"uploader\\\":\\\"ann\\\",\\\"type\\\":" + type + "},"
                    + "{\\\"id\\\":\\\"v2\\\",\\\"title\\\":\\\"Second\\\",\\\"uploader\\\":\\\"bob\\\",\\\"type\\\":" + type + "}]}");
        });
        server.createContext("/columns", exchange -> send(exchange, "{\\\"list\\\":["
                + "{\\\"columnId\\\":\\\"c1\\\",\\\"columnName\\\":\\\"Drama\\\"},{\\\"columnId\\\":\\\"c3\\\",\\\"columnName\\\":\\\"Comedy\\\"}]}"));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        RuntimeEnvironment.getApplication().getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_SMALL_THEATER_EPISODES.getKey(), base + "/episodes")
                .putString(ApiType.API_SMALL_THEATER_COLLECTION.getKey(), base + "/columns").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Replies in the backend's envelope, whose data field is a JSON string. */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, String data) throws java.io.IOException {
        byte[] body = ("{\"errcode\":0,\"data\":\"" + data + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** As MiniTheaterLauncher starts it. */
    private static MiniTheaterDetailActivity open(String column) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniTheaterDetailActivity.class)
                .putExtra("episodesId", column).putExtra("inType", "Drama").putExtra("inMode", 1).putExtra("inPage", 0);
        MiniTheaterDetailActivity activity = Robolectric.buildActivity(MiniTheaterDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static void press(MiniTheaterDetailActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
    }

    @Test
    public void theColumnPlaysFromItsFirstEpisodeAndDownGoesToTheNext() throws Exception {
        MiniTheaterDetailActivity activity = open("c1");
        assertEquals("Drama 第1集", activity.episodesInfoText.getText().toString());
        assertEquals("@ann", activity.userNameText.getText().toString());
        assertEquals("First", activity.titleText.getText().toString());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Drama 第2集", activity.episodesInfoText.getText().toString());
        assertEquals("Second", activity.titleText.getText().toString());
    }

    @Test
    public void okOpensTheColumnListAndAPickedColumnPlays() throws Exception {
        MiniTheaterDetailActivity activity = open("c1");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        MiniTheaterMoreDialog more = (MiniTheaterMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("MiniTheaterMoreDialog");
        more.gridView.getChildAt(1).performClick(); // "Comedy"
        settle();
        assertFalse(more.isAdded());
        assertEquals("Comedy 第1集", activity.episodesInfoText.getText().toString());
    }

    @Test
    public void aHiddenEpisodeListOpensWithRight() throws Exception {
        MiniTheaterDetailActivity activity = open("c2");
        assertEquals("右键选集 >>", activity.rightListTip.getText().toString());
        assertFalse(activity.smallTheaterGrid.isShown());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.smallTheaterGrid.isShown());
    }
}
