package com.ralredor.tvcore.ugc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import app.core.BroadcastHelper;
import com.ixvonex.run.TvBox;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A USB stick with a channel.txt is plugged into the box while the main screen runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UsbReceiverTest {

    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void mountedStickWithChannelFileAsksTheMainScreenForTheAddMode() throws Exception {
        Activity activity = TvBox.startTv();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<Intent> requests = new ArrayList<>();
        BroadcastHelper.getInstance(activity.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter("com.ralredor.base.action.SHOW_ADD_MODE_SELECT"));
        File stick = Files.createTempDirectory("usb").toFile();
        try (FileWriter writer = new FileWriter(new File(stick, "channel.txt"))) {
            writer.write("我的频道,http://127.0.0.1/live.m3u8\n");
        }

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(stick)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        do {
            started = shadowOf(activity.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(UsbService.class.getName()));
        Robolectric.buildService(UsbService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, requests.size());
        assertEquals("3", requests.get(0).getStringExtra("com.ralredor.base.action.EXTRA_CUSTOM_FROM"));
    }
}
