package com.ralredor.newlive.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.ActivityStack;
import app.core.ModuleRegistry;
import app.core.PushCacheManager;
import com.ralredor.newlive.entry.SplashActivity;
import com.ralredor.newlive.home.LiveVideoActivity;
import java.util.concurrent.TimeUnit;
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

/** An Umeng push ("push_message") handed to PushHandleService: shown on the live screen, else kept for later. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PushHandleServiceTest {
    private ActivityController<LiveVideoActivity> main;

    @Before
    public void setUp() {
        // live screens other tests in this JVM left open would take the push
        ActivityStack.getInstance().getActivities().clear();
        // and a dialog they left active in the module registry would hold the push back
        ModuleRegistry.unregisterCurrent();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().destroy(); // (stop() fails in FragmentActivity with the lifecycle version on the class path)
        }
    }

    private LiveVideoActivity startMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private static void push(String title) {
        Bundle message = new Bundle();
        message.putString("umeng_message_type", "notification");
        message.putString("umeng_message_obj_json", "{\"id\":\"7\",\"title\":\"" + title + "\",\"content\":\"20:00\","
                + "\"sendStartTime\":0,\"sendEndTime\":" + Long.MAX_VALUE + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushHandleService.class).putExtra("push_message", message);
        Robolectric.buildService(PushHandleService.class, intent).create().startCommand(0, 1).destroy();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPushIsShownOnTheLiveScreen() {
        LiveVideoActivity activity = startMainScreen();
        // the live screen takes pushes two minutes after it resumes
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        push("Final tonight");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(activity.getWindow().getDecorView(), "Final tonight"));
    }

    @Test
    public void aPushWithNoLiveScreenIsKept() {
        push("Match replay");
        assertEquals("Match replay", PushCacheManager.getInstance(RuntimeEnvironment.getApplication()).loadNotifications().get(0).getTitle());
    }
}
