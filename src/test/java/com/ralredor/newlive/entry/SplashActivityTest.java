package com.ralredor.newlive.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.core.ApiType;
import app.core.SafeModeManager;
import app.core.SplashAdManager;
import com.bumptech.glide.Glide;
import com.ixvonex.run.R;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The splash at start: the backend's own splash ad is shown for its time, then the main screen; without an ad the splash goes straight on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashActivityTest {
    private HttpServer server;
    private volatile String adReply = "{\"errCode\":0,\"data\":{}}";

    @Before
    public void setUp() throws Exception {
        resetStatics();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> send(exchange, adReply.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/pic.png", exchange -> send(exchange, png.toByteArray()));
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_AD_CONFIG.getKey(), base() + "/ad").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        resetStatics();
    }

    /** The splash ad manager, the launch record and Glide live for the process: each test starts with fresh ones. */
    private static void resetStatics() {
        ReflectionHelpers.setStaticField(SplashAdManager.class, "instance", new SplashAdManager());
        SafeModeManager.instance = null;
        Glide.tearDown();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs posted work while the local server's replies and the picture download come in, until the condition holds (5 s at most). */
    private static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static Intent next(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutAnAdTheSplashGoesStraightToTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = next(splash);
        assertEquals(LiveVideoActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.frame_ad_container)).getChildCount());
    }

    @Test
    public void theOwnSplashAdIsShownForItsTimeThenTheMainScreen() throws Exception {
        long now = System.currentTimeMillis();
        adReply = "{\"errCode\":0,\"data\":{\"startupGroup\":{\"adConfigList\":[\"tvlive\"]},\"startup\":[{\"name\":\"Spring sale\","
                + "\"type\":1,\"picUrl\":\"" + base() + "/pic.png\",\"viewTime\":5000,\"startTime\":" + (now - 60_000)
                + ",\"endTime\":" + (now + 3_600_000) + "}]}}";
        // the first start fetches the ad list and downloads the picture for the next start
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences downloaded = RuntimeEnvironment.getApplication().getSharedPreferences("DOWNLOAD_START_AD", Context.MODE_PRIVATE);
        settleUntil(() -> downloaded.contains("START_AD_KEY"));
        assertNotNull(next(first.get()));
        first.pause().stop().destroy();
        // a start within a minute of the last one is taken for a crash loop and skips the ads (safe mode)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settleUntil(() -> splash.findViewById(R.id.iv_splash_image) != null
                && ((ImageView) splash.findViewById(R.id.iv_splash_image)).getDrawable() != null);
        ImageView picture = splash.findViewById(R.id.iv_splash_image);
        assertNotNull("the ad is shown", picture);
        assertNotNull(picture.getDrawable());
        assertNull("the main screen waits for the ad", next(splash));

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(LiveVideoActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
