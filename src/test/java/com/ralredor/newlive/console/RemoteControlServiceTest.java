package com.ralredor.newlive.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import app.core.IRemoteControl;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Another app bound to RemoteControlService (AIDL app.core.IRemoteControl) changes the channel on the running program. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RemoteControlServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAppChangesTheChannelByNumber() throws Exception {
        Activity tv = TvBox.startTv();
        // the start menu the program opens closes by itself
        TvBox.settle(31_000);
        Intent bind = new Intent("app.core.IRemoteControl").setPackage(app.getPackageName());
        assertEquals(RemoteControlService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        IBinder binder = Robolectric.buildService(RemoteControlService.class, bind).create().get().onBind(bind);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(IRemoteControl.Stub.DESCRIPTOR);
        data.writeInt(2);
        assertNull(TvBox.waitFor(tv, "CCTV-2 财经", 0));
        shadowOf(app).clearStartedServices();
        binder.transact(IRemoteControl.Stub.TRANSACTION_changeChannel, data, reply, 0);
        reply.readException();
        assertEquals(0, reply.readInt());
        // the system runs the command service the call started
        Robolectric.buildService(IntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(TvBox.waitFor(tv, "CCTV-2 财经", 2000));
    }
}
