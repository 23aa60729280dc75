package app.core;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** HttpUtils.get across a redirect that switches between http and https, which the connection does not follow itself. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpUtilsTest {
    private final Map<String, String> redirects = new ConcurrentHashMap<>();
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer plain;
    private HttpsServer secure;

    @Before
    public void setUp() throws Exception {
        File store = new File("target/http-utils-test.p12");
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s",
                    "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
            assertEquals(0, keytool.waitFor());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", this::answer);
        plain.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/", this::answer);
        secure.start();
    }

    @After
    public void tearDown() {
        plain.stop(0);
        secure.stop(0);
    }

    /** A path in redirects is sent on there with a cookie; any other answers its own path, with another cookie. */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        seen.put(path, exchange.getRequestHeaders().getOrDefault("Cookie", Collections.singletonList("none")).get(0));
        tokens.put(path, exchange.getRequestHeaders().getOrDefault("Authorization", Collections.singletonList("none")).get(0));
        if (redirects.containsKey(path)) {
            exchange.getResponseHeaders().add("Location", redirects.get(path));
            exchange.getResponseHeaders().add("Set-Cookie", "from=redirect");
            exchange.sendResponseHeaders(302, -1);
        } else {
            byte[] body = path.getBytes();
            exchange.getResponseHeaders().add("Set-Cookie", "from=page");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private String secureUrl(String host, String path) {
        return "https://" + host + ":" + secure.getAddress().getPort() + path;
    }

    private String plainUrl(String host, String path) {
        return "http://" + host + ":" + plain.getAddress().getPort() + path;
    }

    @Test
    public void aRedirectToHttpsReadsThePageItLeadsTo() {
        redirects.put("/go", secureUrl("127.0.0.1", "/page"));
        String result = HttpUtils.get(plainUrl("127.0.0.1", "/go"), null);
        assertEquals("/page", result);
        assertEquals("from=redirect", seen.get("/page"));
    }

    @Test
    public void theTokenGoesNeitherToAnotherHostNorFromHttpsToHttp() {
        Map<String, String> headers = Collections.singletonMap("Authorization", "token");
        redirects.put("/up", secureUrl("127.0.0.1", "/same"));
        redirects.put("/away", secureUrl("localhost", "/other"));
        redirects.put("/down", plainUrl("127.0.0.1", "/plain"));
        HttpUtils.get(plainUrl("127.0.0.1", "/up"), headers);
        assertEquals("token", tokens.get("/same"));
        HttpUtils.get(plainUrl("127.0.0.1", "/away"), headers);
        assertEquals("none", tokens.get("/other"));
        HttpUtils.get(secureUrl("127.0.0.1", "/down"), headers);
        assertEquals("none", tokens.get("/plain"));
    }
}
