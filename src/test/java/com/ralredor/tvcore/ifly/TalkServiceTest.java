package com.ralredor.tvcore.ifly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ralredor.newlive.console.IntentService;
import com.ralredor.newlive.entry.SplashActivity;
import com.ralredor.newlive.home.LiveVideoActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The iFlytek voice assistant's TV-live commands (TalkService's listener) switch the channel on the live screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TalkServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LiveVideoActivity> main;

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
        shadowOf(app).clearStartedServices();
        return main.get();
    }

    /** Runs the command the voice service sent in the service of this app that takes it; returns the channel shown. */
    @SuppressWarnings("unchecked")
    private String deliver(LiveVideoActivity screen) throws Exception {
        Intent command = shadowOf(app).getNextStartedService();
        String name = app.getPackageManager().resolveService(command, 0).serviceInfo.name;
        Robolectric.buildService((Class<? extends Service>) Class.forName(name), command).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.tv_channel_info)).getText().toString();
    }

    @Test
    public void aSpokenNumberOrNameSwitchesTheChannel() throws Exception {
        LiveVideoActivity screen = startMainScreen();
        TalkService talk = Robolectric.buildService(TalkService.class).create().get();
        talk.tvLiveListener.onChangeChannel(3, 0);
        assertEquals("3  CCTV-3 综艺", deliver(screen));
        talk.tvLiveListener.onChangeChannel("CCTV-2 财经", null, 0);
        assertEquals("2  CCTV-2 财经", deliver(screen));
    }

    @Test
    public void nextAndPreviousGoToTheChannelCommandService() {
        TalkService talk = Robolectric.buildService(TalkService.class).create().get();
        talk.tvLiveListener.onNextChannel(0);
        talk.tvLiveListener.onPrevChannel(0);
        for (String action : new String[] {"com.ralredor.newlive.player.NextChannel", "com.ralredor.newlive.player.PreChannel"}) {
            Intent command = shadowOf(app).getNextStartedService();
            assertEquals(action, command.getAction());
            assertEquals("讯飞", command.getStringExtra("from"));
            assertEquals(IntentService.class.getName(), app.getPackageManager().resolveService(command, 0).serviceInfo.name);
        }
    }
}
