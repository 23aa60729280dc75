package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.core.AlbumDialog;
import app.core.ApiType;
import app.core.SongRecommendDialogFragment2;
import app.core.VoteDialogFragment;
import app.core.VoteManager;
import com.ralredor.newlive.song.dialogview.SongTryView;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.sun.net.httpserver.HttpServer;
import core.ChannelController;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The content panels of the main screen: family album, song request, vote, and the VIP gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainScreenContentTest {
    private HttpServer server;
    private Context app;
    private volatile String addBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/albums", "{\"errCode\":0,\"data\":[{\"key\":\"k1\",\"fname\":\"Beach\",\"type\":1},{\"key\":\"k2\",\"fname\":\"Park\",\"type\":1}]}");
        reply("/songs", "{\"errCode\":0,\"data\":[{\"id\":1,\"name\":\"Moon Song\"},{\"id\":2,\"name\":\"Sun Song\"}]}");
        reply("/vote", "{\"errCode\":0,\"data\":{\"voteId\":\"v9\",\"voteTitle\":\"Best team?\",\"voters\":"
                + "[{\"name\":\"Red\",\"voterId\":\"r\",\"votes\":3},{\"name\":\"Blue\",\"voterId\":\"b\",\"votes\":5}]}}");
        reply("/complete", "{\"errCode\":0,\"data\":{\"leftTimes\":2,\"timesType\":\"vip\",\"desc\":\"for you\"}}");
        server.createContext("/add", exchange -> {
            addBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = "{\"errCode\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_ALBUM_LIST.getKey(), base + "/albums")
                .putString(ApiType.API_SONG_RECOMMEND.getKey(), base + "/songs")
                .putString(ApiType.API_VOTE_GET.getKey(), base + "/vote")
                .putString(ApiType.API_SONG_COMPLETE_FRAME.getKey(), base + "/complete")
                .putString(ApiType.API_SONG_ADD.getKey(), base + "/add").commit();
        // on Wi-Fi, so no mobile-data reminder stands in front of the screen
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void reply(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Runs posted work while the replies of the local server come in. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static LiveVideoActivity startMainScreen() throws InterruptedException {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        settle();
        return activity;
    }

    /** A discovery channel as DiscoveryManager builds it. */
    private static void watch(String id, String name) {
        ChannelController.setCurrentChannel(ChannelGroupOuterClass.Channel.newBuilder().setId(id).setName(name).setNum(99)
                .setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build());
    }

    private void logIn() {
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
    }

    private static <T extends DialogFragment> T shown(LiveVideoActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void press(LiveVideoActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
    }

    @Test
    public void rightOnAnAlbumChannelOpensTheAlbumPanel() throws Exception {
        logIn();
        LiveVideoActivity activity = startMainScreen();
        watch("album-", "家庭相册");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        List<String> seen = texts(shown(activity, AlbumDialog.class).getDialog());
        assertTrue(seen.toString(), seen.contains("Beach"));
    }

    private static SongRecommendDialogFragment2 openSongList(LiveVideoActivity activity) throws InterruptedException {
        watch("dgt-find-", "点歌台");
        activity.onChannelReady(); // the player reports the end of buffering
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        return shown(activity, SongRecommendDialogFragment2.class);
    }

    @Test
    public void rightOnASongChannelOpensTheSongListAndASongIsRequested() throws Exception {
        logIn();
        SongRecommendDialogFragment2 songs = openSongList(startMainScreen());
        assertTrue(texts(songs.getDialog()).containsAll(List.of("Moon Song", "Sun Song")));
        songs.songList.getChildAt(0).performClick();
        settle();
        assertTrue(texts(songs.payDialog.getDialog()).contains("会员免费次数：2次"));
        ((SongTryView) songs.payDialog.contentView).tryText.performClick();
        settle();
        assertTrue(addBody, addBody.startsWith("{\"id\":1,"));
    }

    @Test
    public void downInTheSongListGoesOnToTheNextChannel() throws Exception {
        LiveVideoActivity activity = startMainScreen();
        openSongList(activity).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        settle();
        assertNotEquals("dgt-find-", ChannelController.getCurrentChannel().getId());
    }

    @Test
    public void aVoteOnTheChannelIsShownToALoggedInUser() throws Exception {
        logIn();
        LiveVideoActivity activity = startMainScreen();
        watch("cctv5", "CCTV-5");
        VoteManager.getInstance().fetchVoteData(ChannelController.getCurrentChannel(), activity);
        settle();
        List<String> seen = texts(shown(activity, VoteDialogFragment.class).getDialog());
        assertTrue(seen.toString(), seen.containsAll(List.of("Best team?", "Red", "Blue")));
    }

    @Test
    public void aVipChannelStaysShutForAnUnpaidUser() throws Exception {
        LiveVideoActivity activity = startMainScreen();
        ChannelController.setCurrentChannel(ChannelGroupOuterClass.Channel.newBuilder()
                .setId("vip1").setName("VIP Movies").setNum(500).setHasVipStream(true).build());
        activity.onUrlReady(""); // the stream is refused
        settle();
        List<String> seen = new ArrayList<>();
        collect(activity.rootContainer, seen);
        assertTrue(seen.toString(), seen.contains("微信扫码")); // the login QR instead of the picture
        assertEquals(View.GONE, activity.streamInvalidLayout.getVisibility());
    }

    @Test
    public void aRefusedStreamShowsTheInvalidPageWithTheChannel() throws Exception {
        LiveVideoActivity activity = startMainScreen();
        activity.onUrlReady(""); // channel 1's stream is refused
        settle();
        assertEquals(View.VISIBLE, activity.streamInvalidLayout.getVisibility());
        assertEquals("1 CCTV-1 综合", activity.channelTitleText.getText().toString());
    }
}
