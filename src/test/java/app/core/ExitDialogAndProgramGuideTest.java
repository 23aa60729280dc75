package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.google.gson.Gson;
import com.ixvonex.run.R;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.subscribe.AppointmentService;
import com.sun.net.httpserver.HttpServer;
import core.ChannelController;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * On the main screen BACK asks before leaving (confirming finishes the screen, cancelling keeps it or jumps where the
 * backend's exit texts say); the program guide
 * shows on the channel info bar and in the menu, where OK on a coming program books it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitDialogAndProgramGuideTest {
    private ActivityController<LiveVideoActivity> controller;

    @After
    public void tearDown() {
        // the registry, the guide's plugin and the settings store are static: leave none of them changed
        ModuleRegistry.unregisterCurrent();
        EpgManager.getInstance().epgProxy = null;
        ConfigManager.getInstance().setSimpleMode(true);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LiveVideoActivity startMainScreen() {
        controller = Robolectric.buildActivity(LiveVideoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Presses BACK twice: the first closes the channel info bar shown on start, the second opens the exit dialog. */
    private static DialogFragment openExitDialog(LiveVideoActivity activity, String tag) {
        for (int i = 0; i < 2; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingTheExitDialogFinishesTheMainScreen() {
        LiveVideoActivity activity = startMainScreen();
        DialogFragment dialog = openExitDialog(activity, "ExitChannelDialogFragment"); // simple mode is the default
        click(dialog, R.id.btn_prompt_positive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheExitDialogKeepsWatching() {
        LiveVideoActivity activity = startMainScreen();
        DialogFragment dialog = openExitDialog(activity, "ExitChannelDialogFragment");
        click(dialog, R.id.btn_prompt_negative);
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void outsideSimpleModeThePlainExitDialogAsks() {
        LiveVideoActivity activity = startMainScreen();
        ConfigManager.getInstance().setSimpleMode(false);
        DialogFragment dialog = openExitDialog(activity, "ExitDialogFragment");
        click(dialog, R.id.btn_prompt_positive);
        assertTrue(activity.isFinishing());
    }

    /** Runs posted work until the condition holds, for at most 5 s (replies from the local server arrive on another thread). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void cancelWithAJumpFromTheBackendOpensTheChannelListThere() throws Exception {
        AtomicReference<String> exitDoc = new AtomicReference<>("{\"btnCancel\":\"More satellite TV\",\"cancelJump\":\"WS\"}");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/exitDoc", exchange -> {
            byte[] body = ("{\"errcode\":0,\"data\":" + new Gson().toJson(exitDoc.get()) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString(ApiType.API_EXIT_PROMPT_CONFIG.getKey(), "http://127.0.0.1:" + server.getAddress().getPort() + "/exitDoc").commit();
        try {
            LiveVideoActivity activity = startMainScreen(); // fetches the exit dialog's texts
            idleUntil(() -> "WS".equals(ExitDocManager.getInstance().getCancelJumpUrl()));
            DialogFragment dialog = openExitDialog(activity, "ExitChannelDialogFragment");
            assertEquals("More satellite TV", ((TextView) dialog.requireView().findViewById(R.id.btn_prompt_negative)).getText().toString());
            click(dialog, R.id.btn_prompt_negative);
            View focused = activity.getWindow().getDecorView().findFocus();
            assertEquals("卫视", ((TextView) focused.findViewById(R.id.tv_category_name)).getText().toString());
        } finally {
            exitDoc.set("{}"); // the exit texts are kept in a singleton: leave them empty for the next test
            ExitDocManager.getInstance().loadExitDoc(null);
            idleUntil(() -> TextUtils.isEmpty(ExitDocManager.getInstance().getCancelJumpUrl()));
            server.stop(0);
        }
    }

    /** The guide's plugin, answering for any channel: "Morning" (over), "News on <channel>" (on air), "Weather" (next). */
    private static void feedGuide() throws InterruptedException {
        while (EpgManager.getInstance().epgProxy == null) {
            Thread.sleep(10); // the program's start loads the EPG plugin stand-in on a thread of its own; this one replaces it
        }
        ProgramManager.getInstance().programs = null; // guides the stand-in gave earlier tests
        EpgManager.getInstance().epgProxy = new PluginInvoker(null, null, null) {
            @Override
            public Object invokeStatic(String methodName, Object... args) {
                long now = ConfigManager.getInstance().getServerTime();
                return "{\"content\":[" + program("Morning", "08:00", now - 1_800_000L, now - 600_000L) + ","
                        + program("News on " + args[1], "19:00", now - 600_000L, now + 600_000L) + ","
                        + program("Weather", "19:20", now + 600_000L, now + 1_200_000L) + "]}";
            }
        };
    }

    private static String program(String title, String playtime, long start, long end) {
        return "{\"title\":\"" + title + "\",\"playtime\":\"" + playtime + "\",\"startTime\":" + start + ",\"endTime\":" + end + "}";
    }

    /** Presses a key and runs what it started, the guide's fetches included. */
    private static void press(LiveVideoActivity activity, int keyCode) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        EpgManager.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zappingShowsTheProgramOnAirFromTheGuide() throws Exception {
        feedGuide();
        LiveVideoActivity activity = startMainScreen(); // loads the guide of the channel and its neighbours
        EpgManager.executor.submit(() -> { }).get();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("News on " + ChannelController.getCurrentChannel().getId(),
                ((TextView) activity.findViewById(R.id.tv_playbill_now_content)).getText().toString());
        assertEquals("Weather", ((TextView) activity.findViewById(R.id.tv_playbill_next_content)).getText().toString());
    }

    @Test
    public void okOnAComingProgramInTheMenuGuideBooksIt() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        feedGuide();
        LiveVideoActivity activity = startMainScreen();
        press(activity, KeyEvent.KEYCODE_MENU); // the channel list, on the channel playing
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // its guide: today
        assertTrue(activity.findViewById(R.id.frame_program_container).getWidth() > 0); // the guide is on screen
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // the program on air
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // the next one
        View item = activity.getWindow().getDecorView().findFocus();
        assertEquals("Weather", ((TextView) item.findViewById(R.id.tv_program_name)).getText().toString());
        while (shadowOf(activity.getApplication()).getNextStartedService() != null) {
            // services the main screen started on its own
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent booking = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(AppointmentService.class, booking).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已预约", ((TextView) item.findViewById(R.id.tv_appoint)).getText().toString());
    }
}
