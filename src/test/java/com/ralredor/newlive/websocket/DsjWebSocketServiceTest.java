package com.ralredor.newlive.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.core.ApiType;
import app.core.SafeAsyncTask2;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The heartbeat WebSocket against a local server at the address the WEB_SOCKET setting holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DsjWebSocketServiceTest {
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private WebSocketServer server;
    private ServiceController<DsjWebSocketService> service;

    @Before
    public void setUp() throws Exception {
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.send("{\"type\":2,\"data\":{\"sh\":1}}"); // the server sets a 1 s heartbeat
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                try {
                    received.add(new JSONObject(message));
                } catch (Exception e) {
                    throw new AssertionError(message, e);
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.start();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        RuntimeEnvironment.getApplication().getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.WEB_SOCKET.getKey(), "ws://127.0.0.1:" + server.getPort() + "/ws").commit();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.stop(1000);
    }

    private JSONObject next() throws InterruptedException {
        JSONObject message = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("no message from the app", message);
        return message;
    }

    @Test
    public void connectsThenBeatsAtTheIntervalTheServerSets() throws Exception {
        service = Robolectric.buildService(DsjWebSocketService.class).create().startCommand(0, 1);
        JSONObject connect = next();
        assertEquals(3, connect.getInt("type"));
        assertTrue(connect.getJSONObject("data").has("deviceId"));
        JSONObject beat = next();
        // the first beat may still carry the default 15 s
        while (beat.getJSONObject("data").getInt("cHearts") != 1) {
            beat = next();
        }
        assertEquals(1, beat.getInt("type"));
        assertEquals(1, received.poll(3, TimeUnit.SECONDS).getJSONObject("data").getInt("cHearts"));
    }

    @Test
    public void otherBackgroundWorkRunsWhileConnected() throws Exception {
        service = Robolectric.buildService(DsjWebSocketService.class).create().startCommand(0, 1);
        assertEquals(3, next().getInt("type"));
        CountDownLatch done = new CountDownLatch(1);
        new SafeAsyncTask2<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                done.countDown();
                return null;
            }
        }.execute();
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
