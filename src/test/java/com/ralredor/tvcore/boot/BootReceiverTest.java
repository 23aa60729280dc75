package com.ralredor.tvcore.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.core.ConfigManager;
import java.time.Duration;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** After boot, the TV program starts itself when its "auto start" setting is on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BootReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // after boot the program is not in front
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
    }

    private Intent bootCompleted() {
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void withAutoStartOnTheProgramIsLaunched() {
        ConfigManager.getInstance().setAutoStart(true);
        Intent service = bootCompleted();
        assertEquals(BootService.class.getName(), service.getComponent().getClassName());
        // past the first 90 s after boot the service launches without probing the network
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91));
        Robolectric.buildService(BootService.class, service).create().startCommand(0, 1);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(com.ralredor.newlive.entry.SplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void withAutoStartOffNothingStarts() {
        ConfigManager.getInstance().setAutoStart(false);
        assertNull(bootCompleted());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
