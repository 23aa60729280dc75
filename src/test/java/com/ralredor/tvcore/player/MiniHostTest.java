package com.ralredor.tvcore.player;

import static org.junit.Assert.assertEquals;

import core.BaseEventListener;
import core.PlayControl;
import java.lang.reflect.Proxy;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MiniHostTest {

    @Test
    public void anAlbumItemThePlayerFailsOnIsTrackedAsFailed() throws Exception {
        MiniHost.setMiniHostCallback((BaseEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BaseEventListener.class}, (proxy, method, args) -> null));
        MiniHost.mUrl = "http://127.0.0.1/album/1.mp4";
        new PlayControl(RuntimeEnvironment.getApplication()).onError(null, 1, -1004);

        JSONObject params = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TeaTracker")) {
            JSONObject event = new JSONObject(item.msg);
            if ("album_play".equals(event.getString("event"))) {
                params = event.getJSONObject("params");
            }
        }
        assertEquals("失败", params.getString("playstatus"));
    }
}
