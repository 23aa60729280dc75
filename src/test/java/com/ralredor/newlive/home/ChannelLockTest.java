package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.core.ApiType;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.sun.net.httpserver.HttpServer;
import core.ChannelController;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Channel lock: a locked channel shows its unlock QR and stays locked until the backend (on 127.0.0.1) answers unlocked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChannelLockTest {
    private HttpServer server;
    private volatile String pollReply = "{\"errCode\":0,\"data\":\"\"}";
    private volatile int polls;
    private static final ChannelGroupOuterClass.Channel LOCKED = ChannelGroupOuterClass.Channel.newBuilder().setId("lock1")
            .setName("Locked One").setNum(77).setChannelFunc(ChannelUtils.FUNCTION_LOCK).build();

    private ActivityController<LiveVideoActivity> main;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qrcode", exchange -> send(exchange,
                "{\"errCode\":0,\"data\":{\"url\":\"http://127.0.0.1/scan\",\"ticket\":\"t1\",\"pollingInterval\":100,\"pollingTime\":1}}"));
        server.createContext("/poll", exchange -> {
            polls++;
            send(exchange, pollReply);
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_CHANNEL_LOCK_QRCODE.getKey(), base + "/qrcode")
                .putString(ApiType.API_CHANNEL_LOCK_POLLING.getKey(), base + "/poll?").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy(); // a main screen left open would take the next test's starts and commands
        server.stop(0);
        LiveChannelManager.getInstance().markLocked(LOCKED);
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void aLockedChannelStaysLockedUntilTheBackendAnswersUnlocked() throws Exception {
        main = Robolectric.buildActivity(LiveVideoActivity.class).setup();
        LiveVideoActivity activity = main.get();
        settle();
        LiveVideoActivity.getChannelPresenter(activity).playChannel(LOCKED);
        settle(); // the backend has been polled several times and answered "not yet"

        assertTrue(activity.handGuideView.isShowing());
        assertEquals("Locked One", activity.handGuideView.titleView.getText().toString());
        assertTrue(activity.handGuideView.qrImage.getDrawable() instanceof BitmapDrawable); // the unlock QR
        assertTrue(polls > 1);
        assertTrue(LiveChannelManager.getInstance().needsUnlock(LOCKED));

        pollReply = "{\"errCode\":0,\"data\":{\"status\":1}}";
        settle();

        assertFalse(LiveChannelManager.getInstance().needsUnlock(LOCKED));
        assertFalse(activity.handGuideView.isShowing()); // the unlock dialog came and went, the channel plays
        assertEquals("lock1", ChannelController.getCurrentChannel().getId());
    }
}
