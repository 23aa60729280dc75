package com.ralredor.tvcore.ugc;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import backend.Backend;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.ShareCodeImportTest;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragmentTest;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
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
    public void theStickChannelsAreListedInTheCustomCategoryAndPlay() throws Exception {
        Activity activity = TvBox.startTv();
        plug(activity, "U盘频道," + Backend.start().base() + "/live/custom2/hd.m3u8\n");
        ShareCodeImportTest.playFromCustomCategory(activity, "自建频道|1个频道", "U盘频道", "/live/custom2/hd.m3u8");
    }

    /** Plugs in a stick whose channel.txt holds these lines, and takes its channels in. */
    public static void plug(Activity activity, String channels) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File stick = Files.createTempDirectory("usb").toFile();
        try (FileWriter writer = new FileWriter(new File(stick, "channel.txt"))) {
            writer.write(channels);
        }

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(stick)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        do {
            started = shadowOf(activity.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(UsbService.class.getName()));
        Robolectric.buildService(UsbService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // the existing custom channels kept (保留), the stick's channel added
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "保留", 5000));
        TvBox.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(MemberCenterFragmentTest.waitReally(activity, "自定义频道更新成功", 5000));
        ShadowPausedAsyncTask.reset();
    }
}
