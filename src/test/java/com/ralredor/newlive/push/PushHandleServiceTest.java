package com.ralredor.newlive.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.ixvonex.run.TvBox;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A notification pushed to the running program shows its tip on the main screen; one about an unknown channel does not. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PushHandleServiceTest {
    private static final Application app = RuntimeEnvironment.getApplication();

    /** The push service hands the program a notification message (its body in the extras, no custom body). */
    private static void push(String title, String channelId) {
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("umeng_message_type", "notification");
        message.extra.put("umeng_message_obj_json", "{\"id\":\"7\",\"title\":\"" + title + "\",\"content\":\"20:00\","
                + "\"videoChannelId\":\"" + channelId + "\",\"sendStartTime\":0,\"sendEndTime\":" + Long.MAX_VALUE + "}");
        shadowOf(app).clearStartedServices();
        PushAgent.getInstance(app).receive(app, message);
        TvBox.settle(100);
        // the system runs the service the program started
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushHandleService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PushHandleService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void aPushShowsItsTipAndOneForAnUnknownChannelIsDropped() throws Exception {
        Activity tv = TvBox.startTv();
        // the main screen takes pushes two minutes after it comes up
        TvBox.settle(121_000);
        push("Final tonight", LiveChannelManager.getInstance().getChannel(2).getId());
        assertNotNull(TvBox.waitFor(tv, "Final tonight", 2000));
        TvBox.settle(15_000);
        push("Match replay", "no-such-channel");
        assertNull(TvBox.waitFor(tv, "Match replay", 3000));
    }
}
