package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ixvonex.run.R;
import com.ralredor.newlive.entry.SplashActivity;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.bumptech.glide.Glide;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The backend's own ads and promotions on the main screen: the menu's QR corner (the red envelope: RedEnvelopeTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainScreenAdsTest {
    private HttpServer server;
    private volatile String adReply = "{\"errCode\":0,\"data\":{}}";
    private volatile String redReply = "{\"errCode\":13005}";
    /** The start's own fetches that the local server has answered: the ad config and the red envelope. */
    private final Set<String> answered = ConcurrentHashMap.newKeySet();

    @Before
    public void setUp() throws Exception {
        resetStatics();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            send(exchange, adReply.getBytes(StandardCharsets.UTF_8));
            answered.add(exchange.getRequestURI().getQuery().split("&")[0]);
        });
        server.createContext("/corner.png", exchange -> send(exchange, png.toByteArray()));
        server.createContext("/redInfo", exchange -> {
            send(exchange, redReply.getBytes(StandardCharsets.UTF_8));
            answered.add("redInfo");
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_AD_CONFIG.getKey(), base() + "/ad")
                .putString(ApiType.API_RED_ENVE_INFO.getKey(), base() + "/redInfo").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        resetStatics();
    }

    /** The ad managers and what they rest on live for the process: each test starts with fresh ones. */
    private static void resetStatics() {
        AdManager.instance = new AdManager();
        CornerAdManager.instance = null;
        RedEnvelopeManager.state = RedEnvelopeManager.STATE_INIT;
        RedEnvelopeManager.currentRedEnve = null;
        RedEnvelopeManager.callback = null;
        ModuleRegistry.unregisterCurrent();
        DeviceInfoManager.instance = null;
        SafeModeManager.instance = null;
        Glide.tearDown();
        // measured once per process: by the screen of this test, not of the first test that ran
        ScreenAdapter.instance = null;
        ScreenAdapter.init(RuntimeEnvironment.getApplication());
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

    /** Runs posted work while the local server's replies come in, until the condition holds (5 s at most). */
    private static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void press(LiveVideoActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** What a phone reads from the first QR code shown in the view. */
    private static String scannedQrCode(View view) throws Exception {
        if (view.isShown() && view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            } catch (NotFoundException notAQrCode) {
                return null;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = scannedQrCode(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Starts the program as the launcher does: the splash, then the main screen it hands on to. */
    private LiveVideoActivity start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settleUntil(() -> answered.containsAll(List.of("type=3,4,5,7,8,10,13,14", "redInfo")));
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class, next).setup().get();
        settle();
        return activity;
    }

    @Test
    public void theMenuShowsTheCornerQrAdOfTheAdConfig() throws Exception {
        long now = System.currentTimeMillis();
        adReply = "{\"errCode\":0,\"data\":{\"cornerQrCode\":[{\"name\":\"Menu QR\",\"type\":1,\"qrCode\":\"http://127.0.0.1/scan\","
                + "\"bgWidth\":300,\"bgHeight\":300,\"bgPicUrl\":\"" + base() + "/corner.png\",\"startTime\":" + (now - 60_000)
                + ",\"endTime\":" + (now + 3_600_000) + "}]}}";
        LiveVideoActivity activity = start();
        // the corner is left out on the menu's first opening; it shows from the next one
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_MENU);
        String scanned = scannedQrCode(activity.findViewById(R.id.frame_ad));
        assertTrue(String.valueOf(scanned), scanned != null && scanned.startsWith("http://127.0.0.1/scan?"));
    }
}
