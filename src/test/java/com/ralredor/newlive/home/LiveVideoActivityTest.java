package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.BroadcastHelper;
import com.ixvonex.run.R;
import com.ralredor.newlive.console.IntentService;
import com.ralredor.newlive.console.ThirdLauncherSplashActivity;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Live playback and zapping on the main screen: remote keys, and channel commands sent by other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveVideoActivityTest {
    private ActivityController<LiveVideoActivity> controller;
    private LiveVideoActivity activity;

    @Before
    public void startMainScreen() throws ReflectiveOperationException {
        // Screens that earlier test classes left open still listen on the process-wide local broadcast bus and would
        // take the channel commands first: start this screen on a fresh bus, as a fresh process has.
        for (Field bus : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                BroadcastHelper.class.getDeclaredField("instance")}) {
            bus.setAccessible(true);
            bus.set(null, null);
        }
        controller = Robolectric.buildActivity(LiveVideoActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startsOnChannelOneWithItsInfoBar() {
        assertInfoBar("1", "CCTV-1 综合");
    }

    @Test
    public void upKeyZapsToTheNextChannel() {
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertInfoBar("2", "CCTV-2 财经");
    }

    @Test
    public void typedChannelNumberJumpsToThatChannel() throws InterruptedException {
        press(KeyEvent.KEYCODE_1);
        press(KeyEvent.KEYCODE_3);
        TextView entry = activity.findViewById(R.id.activity_video_change_channel_info_num);
        assertEquals("13", entry.getText().toString());
        // The number is taken 2.5 s after the last digit, on a java.util.Timer thread.
        for (int i = 0; i < 100 && !"13".equals(text(R.id.tv_playbill_channel_num)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertInfoBar("13", "CCTV-13 新闻");
        assertEquals(View.GONE, entry.getVisibility());
    }

    @Test
    public void changeChannelIntentPlaysTheChannelNumber() {
        sendToIntentService(new Intent("com.ralredor.newlive.player.ChangeChannel").putExtra("channel_num", "22"));
        assertInfoBar("22", "浙江卫视");
    }

    @Test
    public void nextChannelIntentZapsToTheNextChannel() {
        sendToIntentService(new Intent("com.ralredor.newlive.player.NextChannel"));
        assertInfoBar("2", "CCTV-2 财经");
    }

    @Test
    public void playChannelIdIntentPlaysThatChannel() {
        sendToIntentService(new Intent("com.ralredor.newlive.player.PlayChannelId").putExtra("channel_id", "cctv5"));
        assertInfoBar("5", "CCTV-5 体育");
    }

    @Test
    public void playChannelNameIntentToTheLauncherActivityPlaysThatChannel() {
        Intent intent = new Intent("com.ralredor.newlive.player.PlayChannelName").putExtra("channel_name", "东方卫视");
        Robolectric.buildActivity(ThirdLauncherSplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertInfoBar("23", "东方卫视");
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendToIntentService(Intent intent) {
        Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertInfoBar(String number, String name) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbv_video_tips_channel_info).getVisibility());
        assertEquals(number, text(R.id.tv_playbill_channel_num));
        assertEquals(name, text(R.id.tv_playbill_channel_name));
    }
}
