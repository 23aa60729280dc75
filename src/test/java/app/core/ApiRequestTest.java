package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An API request goes to the address the "api.prefs" settings hold, through the app's HTTP client, with its common headers. */
@RunWith(RobolectricTestRunner.class)

public class ApiRequestTest {
    private HttpServer server;
    private final AtomicReference<String> platform = new AtomicReference<>();
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/channels", exchange -> {
            platform.set(exchange.getRequestHeaders().getFirst("platform"));
            byte[] body = "channel list".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        ContextInitializer.install(RuntimeEnvironment.getApplication()); // as LiveApplication does first
        ConfigManager.getInstance().init(context);
        HttpHelper.initClient(context);
        ApiConfig.getInstance().initPreferences(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String[] send(ApiRequest request) throws InterruptedException {
        String[] result = new String[2];
        CountDownLatch done = new CountDownLatch(1);
        HttpHelper.requestWithCallback(request, new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest req, IOException e) {
                result[1] = String.valueOf(e);
                done.countDown();
            }

            @Override
            public void onResponseSafely(HttpRequest req, HttpResponse response) throws Exception {
                result[0] = response.body().string();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void configuredApiIsFetchedWithTheCommonHeaders() throws Exception {
        context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_CHANNELS.getKey(), "http://127.0.0.1:" + server.getAddress().getPort() + "/channels").commit();
        String[] result = send(ApiConfig.getInstance().getChannels());
        assertEquals("channel list", result[0]);
        assertEquals("1", platform.get());
    }

    @Test
    public void anApiWithoutAnAddressFailsWithoutCallingAnyHost() throws Exception {
        context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_CHANNELS.getKey(), "not a url").commit();
        String[] result = send(ApiConfig.getInstance().getChannels());
        assertNotNull(result[1]);
        assertEquals(null, platform.get());
    }
}
