package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.BroadcastHelper;
import app.core.ConfigManager;
import backend.Backend;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.console.IntentService;
import com.ralredor.newlive.console.ThirdLauncherSplashActivity;
import com.ralredor.newlive.timeshift.SeekView;
import com.ralredor.player.ijkwidget.IjkVideoView;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * Live playback from the program's start: the live plugin stand-in resolves each channel's streams on the backend
 * stand-in and the player plays them; remote keys and other apps' channel commands change the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn, as on the box
public class LiveVideoActivityTest {
    @Before
    public void freshBroadcastBus() throws ReflectiveOperationException {
        // Screens that earlier tests left open still listen on the process-wide local broadcast bus and would take the
        // channel commands first: start on a fresh bus, as a fresh process has.
        for (Field bus : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                BroadcastHelper.class.getDeclaredField("instance")}) {
            bus.setAccessible(true);
            bus.set(null, null);
        }
    }

    @Test
    public void channelOnePlaysByItself() throws Exception {
        Activity tv = TvBox.startTv();
        assertPlays(tv, "/live/cctv1/hd.m3u8");
        assertInfoBar(tv, "1", "CCTV-1 综合");
    }

    @Test
    public void aFailingStreamMovesToTheNextThenShowsTheRefusedStreamPage() throws Exception {
        Activity tv = TvBox.startTv();
        TvBox.press(tv, KeyEvent.KEYCODE_3); // the server no longer carries CCTV-3's HD stream
        assertPlays(tv, "/live/cctv3/sd.m3u8");
        TvBox.press(tv, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_4); // nor any of Jiangsu's
        for (int t = 0; t < 50 && TvBox.shown(tv.getWindow().getDecorView(), "24 江苏卫视") == null; t++) {
            Thread.sleep(100);
            TvBox.settle(100);
        }
        assertEquals(View.VISIBLE, tv.findViewById(R.id.relative_video_streams_invalid).getVisibility());
        assertNotNull(TvBox.shown(tv.getWindow().getDecorView(), "24 江苏卫视"));
    }

    @Test
    public void anUnpaidUsersVipChannelShowsTheLoginPage() throws Exception {
        Activity tv = TvBox.startTv();
        assertPlays(tv, "/live/cctv1/hd.m3u8");
        TvBox.press(tv, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_1); // the VIP film channel
        View page = null;
        for (int t = 0; t < 50 && (page == null || !page.isShown()); t++) {
            Thread.sleep(100);
            TvBox.settle(100);
            page = tv.findViewById(R.id.frame_big_login_container);
        }
        assertTrue(page != null && page.isShown()); // the login / VIP page, not the refused-stream page
        assertEquals(View.GONE, tv.findViewById(R.id.relative_video_streams_invalid).getVisibility());
        assertFalse(String.valueOf(dataSource(tv)).contains("vipmovie"));
        for (int t = 0; t < 50 && Phone.read("/scan/login-") == null; t++) {
            TvBox.settle(100);
        }
        assertNotNull(Phone.read("/scan/login-"));
        assertTrue(TvBox.scannable(page.findViewById(R.id.iv_member_login_qr)));
        View picture = ((View) page.getParent().getParent().getParent()).findViewById(R.id.iv_bg);
        assertEquals(1920, picture.getWidth()); // the page's picture behind the QR, not over it
    }

    @Test
    public void leftOpensTheCatchUpBarAndASeekBackPlaysTheEarlierTime() throws Exception {
        Activity tv = TvBox.startTv();
        assertPlays(tv, "/live/cctv1/hd.m3u8");
        TvBox.press(tv, KeyEvent.KEYCODE_BACK); // the menu a TV box opens at start
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_LEFT);
        View bar = TvBox.windows().get(TvBox.windows().size() - 1);
        assertTrue(bar.findFocus() instanceof SeekView);
        bar.draw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888))); // drawn, as on the box
        assertTrue(TvBox.whole(bar.findViewById(R.id.hgv_shift_programs))); // the strip of programmes above the track
        assertFalse(bar.findViewById(R.id.time_shift_key_icon).isShown()); // no key tip off an advance channel
        long now = ConfigManager.getInstance().getServerTime();
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        String catchUp = Backend.start().base() + "/live/cctv1/catchup.m3u8?start=";
        String playing = null;
        for (int t = 0; t < 50 && (playing == null || !playing.startsWith(catchUp)); t++) {
            Thread.sleep(100);
            TvBox.settle(100);
            playing = dataSource(tv);
        }
        assertTrue(playing, playing.startsWith(catchUp));
        assertTrue(playing, Long.parseLong(playing.substring(catchUp.length())) < now);
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TvBox.settle(500);
        assertFalse(TvBox.windows().contains(bar));
    }

    @Test
    public void theLiveSourceChosenInTheSettingMenuIsPlayed() throws Exception {
        Activity tv = TvBox.startTv();
        assertPlays(tv, "/live/cctv1/hd.m3u8");
        TvBox.press(tv, KeyEvent.KEYCODE_BACK); // the menu a TV box opens at start
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_LEFT); // the catch-up bar
        View bar = TvBox.windows().get(TvBox.windows().size() - 1);
        key(bar, KeyEvent.KEYCODE_DPAD_CENTER); // pause
        key(bar, KeyEvent.KEYCODE_MENU); // the setting menu, on its live-source column
        View menu = TvBox.windows().get(TvBox.windows().size() - 1);
        wheelKey(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        wheelKey(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        assertPlays(tv, "/live/cctv1/sd.m3u8");
    }

    /** A key in the setting menu, whose wheels post without end: its scroll runs on the clock, task by task. */
    public static void wheelKey(View window, int keyCode) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            looper.runOneTask();
        }
    }

    public static void key(View window, int keyCode) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        TvBox.settle(500);
    }

    @Test
    public void theInfoBarShowsTheGuidesProgrammes() throws Exception {
        Activity tv = TvBox.startTv();
        String now = ((TextView) tv.findViewById(R.id.tv_playbill_now_content)).getText().toString();
        String next = ((TextView) tv.findViewById(R.id.tv_playbill_next_content)).getText().toString();
        String schedule = new String(Files.readAllBytes(Paths.get("stubs/epg/programmes.json")), StandardCharsets.UTF_8);
        String cctv1 = schedule.substring(schedule.indexOf("\"cctv1\""), schedule.indexOf("\"cctv2\""));
        assertTrue(now, cctv1.contains("\"" + now + "\""));
        assertTrue(next, next.equals("暂无节目信息") || cctv1.contains("\"" + next + "\""));
        TvBox.press(tv, KeyEvent.KEYCODE_BACK); // the menu a TV box opens at start
        // the menu's channel list on the channel playing, its guide of today, the programme on air
        TvBox.press(tv, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        View item = tv.getWindow().getDecorView().findFocus();
        assertEquals(now, ((TextView) item.findViewById(R.id.tv_program_name)).getText().toString());
        assertTrue(TvBox.whole(item.findViewById(R.id.tv_program_name)));
    }

    @Test
    public void changeChannelIntentPlaysTheChannelNumber() throws Exception {
        Activity tv = TvBox.startTv();
        sendToIntentService(new Intent("com.ralredor.newlive.player.ChangeChannel").putExtra("channel_num", "22"));
        assertPlays(tv, "/live/zhejiangws/sd.m3u8");
        assertInfoBar(tv, "22", "浙江卫视");
    }

    @Test
    public void playChannelNameIntentToTheLauncherActivityPlaysThatChannel() throws Exception {
        Activity tv = TvBox.startTv();
        Intent intent = new Intent("com.ralredor.newlive.player.PlayChannelName").putExtra("channel_name", "东方卫视");
        Robolectric.buildActivity(ThirdLauncherSplashActivity.class, intent).setup();
        assertPlays(tv, "/live/dongfangws/sd.m3u8");
        assertInfoBar(tv, "23", "东方卫视");
    }

    static void sendToIntentService(Intent intent) {
        Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1);
        TvBox.settle(500);
    }

    /** The main screen's player has the stream of that path on the backend stand-in as its data source, within 5 s. */
    public static void assertPlays(Activity tv, String path) throws Exception {
        String url = Backend.start().base() + path;
        String playing = null;
        // a typed number is taken 2.5 s after the last digit, on a java.util.Timer thread
        for (int t = 0; t < 50 && !url.equals(playing); t++) {
            Thread.sleep(100);
            TvBox.settle(100);
            playing = dataSource(tv);
        }
        assertEquals(url, playing);
    }

    public static String dataSource(Activity tv) throws ReflectiveOperationException {
        IjkVideoView view = (IjkVideoView) ((ViewGroup) tv.findViewById(R.id.relative_video_player_container)).getChildAt(0);
        if (view.mediaPlayer == null) {
            return null;
        }
        Field player = tv.danmaku.ijk.media.player.AndroidMediaPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        DataSource source = shadowOf((MediaPlayer) player.get(view.mediaPlayer)).getDataSource();
        Field path = DataSource.class.getDeclaredField("dataSource");
        path.setAccessible(true);
        return source == null ? null : (String) path.get(source);
    }

    public static void assertInfoBar(Activity tv, String number, String name) {
        TvBox.settle(500);
        assertEquals(View.VISIBLE, tv.findViewById(R.id.pbv_video_tips_channel_info).getVisibility());
        assertEquals(number, ((TextView) tv.findViewById(R.id.tv_playbill_channel_num)).getText().toString());
        assertEquals(name, ((TextView) tv.findViewById(R.id.tv_playbill_channel_name)).getText().toString());
    }
}
