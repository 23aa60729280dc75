package com.ralredor.tvcore.ifly;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import com.iflytek.xiri.AppService;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A voice assistant bound to the program's voice service opens the program and changes its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TalkServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system starts the service of this app that takes the intent, as it does for startService. */
    @SuppressWarnings("unchecked")
    private Service run(Intent intent) throws Exception {
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        return Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1).get();
    }

    /** The assistant sends one command with its int arguments. */
    private static void command(IBinder voice, int code, int... args) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(AppService.DESCRIPTOR);
        for (int arg : args) {
            data.writeInt(arg);
        }
        Parcel reply = Parcel.obtain();
        voice.transact(code, data, reply, 0);
        reply.readException();
    }

    @Test
    public void anAssistantOpensTheProgramAndChangesTheChannel() throws Exception {
        TvBox.wifiBox();
        // the assistant binds to the voice service by its action
        Intent bind = new Intent("com.iflytek.xiri.AppService").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(bind, 0).serviceInfo.name;
        @SuppressWarnings("unchecked")
        IBinder voice = Robolectric.buildService((Class<? extends Service>) Class.forName(name), bind).create().get().onBind(bind);

        command(voice, AppService.OPEN, 0);
        Intent launch = shadowOf(app).getNextStartedActivity();
        Activity splash = TvBox.build(launch.getComponent().getClassName(), launch);
        TvBox.settle(1000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        Activity tv = TvBox.build(main.getComponent().getClassName(), main);
        // the start menu the program opens closes by itself
        TvBox.settle(31_000);

        assertNull(TvBox.waitFor(tv, "CCTV-3 综艺", 0));
        shadowOf(app).clearStartedServices();
        command(voice, AppService.CHANGE_CHANNEL_NUM, 3, 0);
        run(shadowOf(app).getNextStartedService());
        assertNotNull(TvBox.waitFor(tv, "CCTV-3 综艺", 2000));
    }
}
