package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's HTTP client: an API whose "api.prefs" setting holds no address fails without calling any host; a reply other than 200 keeps its body. */
@RunWith(RobolectricTestRunner.class)

public class ApiRequestTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ContextInitializer.install(RuntimeEnvironment.getApplication()); // as LiveApplication does first
        ConfigManager.getInstance().init(context);
        HttpHelper.initClient(context);
        ApiConfig.getInstance().initPreferences(context);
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
    public void anApiWithoutAnAddressFailsWithoutCallingAnyHost() throws Exception {
        context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_CHANNELS.getKey(), "not a url").commit();
        String[] result = send(ApiConfig.getInstance().getChannels());
        assertNotNull(result[1]);
        assertEquals(null, result[0]);
    }

    @Test
    public void aResponseOtherThan200StillHasItsBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, 4);
            exchange.getResponseBody().write("gone".getBytes());
            exchange.close();
        });
        server.start();
        context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_CHANNELS.getKey(), "http://127.0.0.1:" + server.getAddress().getPort() + "/channels").commit();
        String[] result = send(ApiConfig.getInstance().getChannels());
        server.stop(0);
        assertEquals("gone", result[0]);
    }
}
