package com.ralredor.newlive.console;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;
import app.core.IRemoteControl;
import com.ixvonex.run.R;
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

/** Another app bound to RemoteControlService (AIDL app.core.IRemoteControl) changes the channel on the live screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RemoteControlServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<LiveVideoActivity> main;

    @After
    public void tearDown() {
        main.pause().destroy(); // (stop() fails in FragmentActivity with the lifecycle version on the class path)
    }

    private LiveVideoActivity startMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        return main.get();
    }

    @Test
    public void anAppChangesTheChannelByNumber() throws Exception {
        LiveVideoActivity screen = startMainScreen();
        IBinder binder = Robolectric.buildService(RemoteControlService.class).create().get().onBind(new Intent("app.core.IRemoteControl"));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(IRemoteControl.Stub.DESCRIPTOR);
        data.writeInt(2);
        binder.transact(IRemoteControl.Stub.TRANSACTION_changeChannel, data, reply, 0);
        reply.readException();
        assertEquals(0, reply.readInt());
        Robolectric.buildService(IntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2  CCTV-2 财经", ((TextView) screen.findViewById(R.id.tv_channel_info)).getText().toString());
    }
}
