package com.ralredor.newlive.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.core.PermanentDataStore;
import app.core.SafeParameterlessAsyncTask;
import backend.Backend;
import com.ixvonex.run.TvBox;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The heartbeat WebSocket: the main screen starts the socket service once the backend lists a voice device bound to
 * the box, and the service connects to the backend stand-in's WEB_SOCKET and beats there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DsjWebSocketServiceTest {
    private ServiceController<DsjWebSocketService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** What the stand-in keeps for this box, once the given key is there (up to 20 s). */
    private static Map<String, Object> backendSeen(String key) throws InterruptedException {
        Map<String, Object> box = Backend.start().store.of("device:" + PermanentDataStore.getInstance(RuntimeEnvironment.getApplication()).getDeviceId());
        for (int i = 0; i < 200 && !box.containsKey(key); i++) {
            Thread.sleep(100);
        }
        assertNotNull("nothing reached the backend's socket: " + key, box.get(key));
        return box;
    }

    @Test
    public void theMainScreenStartsTheSocketWhichConnectsAndBeats() throws Exception {
        TvBox.startTv();
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && DsjWebSocketService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
            TvBox.settle(200);
        }
        assertNotNull("the socket service was not started", started);
        service = Robolectric.buildService(DsjWebSocketService.class, started).create().startCommand(0, 1);

        assertTrue(String.valueOf(backendSeen("socket").get("socket")).contains("deviceId"));
        assertTrue((Integer) backendSeen("beats").get("beats") >= 1);
    }

    @Test
    public void otherBackgroundWorkRunsWhileConnected() throws Exception {
        service = Robolectric.buildService(DsjWebSocketService.class).create().startCommand(0, 1);
        backendSeen("socket");
        CountDownLatch done = new CountDownLatch(1);
        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                done.countDown();
                return null;
            }
        }.execute();
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
