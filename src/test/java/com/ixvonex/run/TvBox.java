package com.ixvonex.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the program as a TV box's user does: a box on Wi-Fi without a SIM, the program started
 * from its launcher splash, driven by remote keys, its result read from the screen.
 */
public final class TvBox {
    private TvBox() {
    }

    /** Makes the device a TV box on Wi-Fi without a SIM card. */
    public static void wifiBox() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ShadowMediaPlayer.setMediaInfoProvider(TvBox::served);
    }

    private static boolean firstFrames;

    /**
     * From now on the box's player also tells when a stream's first frame is drawn, as a box's player does: the program
     * then takes the channel for playing (its loading overlay goes, its corner ad may show).
     */
    public static void reportFirstFrames() {
        firstFrames = true;
    }

    /** The box's player plays a stream the server serves (an HLS playlist) and fails on any other. */
    private static ShadowMediaPlayer.MediaInfo served(DataSource source) {
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL((String) field.get(source)).openConnection();
            try (java.io.InputStream in = http.getInputStream()) {
                if (!new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).startsWith("#EXTM3U")) {
                    return null;
                }
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3_600_000, 100);
                if (firstFrames) {
                    info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                return info;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Starts the launcher Activity of the given category and follows the screens it hands on to; returns the last. */
    public static Activity start(String category, boolean tool) throws Exception {
        wifiBox();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
        String cls = null;
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
            // the TV splash is a LAUNCHER too (the package's launch intent); the device tool is the other one
            if (cls == null || tool != info.activityInfo.name.startsWith("com.ralredor.")) {
                cls = info.activityInfo.name;
            }
        }
        launch.setClassName(app, cls);
        Activity activity = build(cls, launch);
        settle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = build(next.getComponent().getClassName(), next);
            settle(1000);
        }
        return activity;
    }

    /**
     * The TV program, from its launcher splash to the main screen, on a box that already saw today's red envelope
     * (DeviceInfoManager's red-show time in its "DEVICE_INFO" prefs) and whose logged-in user received it before (the
     * backend offers it to a user until then): the main screen opens with its start menu.
     */
    public static Activity startTv() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new app.core.PrefsStore(app, "DEVICE_INFO").putLong("last_show_red_time", System.currentTimeMillis());
        android.content.SharedPreferences user = app.getSharedPreferences("USER_INFO", 0);
        if (user.contains("authorization")) {
            java.net.URLConnection receive = new java.net.URL(backend.Backend.start().url("API_RECEIVE_RED_ENVE")).openConnection();
            receive.setRequestProperty("userid", user.getString("user_id", ""));
            receive.setRequestProperty("authorization", user.getString("authorization", ""));
            receive.getInputStream().close();
        }
        return startFreshTv();
    }

    /** The TV program on a box that has not seen today's red envelope: the main screen shows it if the backend offers one. */
    public static Activity startFreshTv() throws Exception {
        return start(Intent.CATEGORY_LEANBACK_LAUNCHER, false);
    }

    /** Builds the Activity of the given class with the given Intent, as the system does on startActivity, focused. */
    @SuppressWarnings("unchecked")
    public static Activity build(String cls, Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup().get();
        activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        return activity;
    }

    /**
     * One press of a remote key, down and up, to the newest window holding the focus (a dialog's has it); an arrow that no view takes moves the focus as Android's input handling
     * does (focusSearch from the focused view, then requestFocus). Then 300 ms pass, as between a user's presses.
     */
    public static void press(Activity activity, int keyCode) {
        // the key goes to the newest window over the screen that holds the focus (a dialog's, even with no focused view),
        // else to the screen
        View window = activity.getWindow().getDecorView();
        boolean over = false;
        for (View root : windows()) {
            if (over && (root.findFocus() != null || dialogWindow(root))) {
                window = root;
            }
            over |= root == activity.getWindow().getDecorView();
        }
        boolean handled = window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        View focused = window.findFocus();
        if (!handled && focused != null) {
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    ? View.FOCUS_DOWN : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View next = direction == 0 ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        settle(300);
    }

    /** A shown dialog's window, which takes the keys whether or not a view in it holds the focus. */
    private static boolean dialogWindow(View root) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        return root.getVisibility() == View.VISIBLE && params.type == WindowManager.LayoutParams.TYPE_APPLICATION
                && (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    /** Several presses of keys, in order. */
    public static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            press(activity, keyCode);
        }
    }

    /** Lets the given time pass on the main looper, in small slices, while the program's threads talk to the stand-ins. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits (up to the given time, on the looper's clock and on the wall clock alike: the program's threads and the
     * stand-ins answer in real time, slower on a busy machine) until a shown view's text holds the given text; returns
     * that view or null.
     */
    public static TextView waitFor(Activity activity, String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long t = 0; t <= millis || System.currentTimeMillis() < end; t += 200) {
            for (View root : windows()) {
                TextView found = shown(root, text);
                if (found != null) {
                    return found;
                }
            }
            settle(200);
            if (t > millis) { // past its time on the looper's clock, that clock goes on as the wall clock does
                java.util.concurrent.locks.LockSupport.parkNanos(180_000_000L);
            }
        }
        return null;
    }

    /** The root views of every window shown (the screen, its dialogs and popups), the newest last. */
    public static java.util.List<View> windows() {
        java.util.List<View> roots = new java.util.ArrayList<>();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    /** A shown TextView below root whose text holds the given text, or null. */
    public static TextView shown(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when the view is whole on the box's 1920x1080 screen: its visible rect is its whole size, inside the screen,
     * and a text view is tall enough for its lines.
     */
    public static boolean whole(View view) {
        android.graphics.Rect visible = new android.graphics.Rect();
        TextView text = view instanceof TextView ? (TextView) view : null;
        return view.getGlobalVisibleRect(visible) && visible.width() == view.getWidth() && visible.height() == view.getHeight()
                && new android.graphics.Rect(0, 0, 1920, 1080).contains(visible) && (text == null
                || text.getLayout().getHeight() + text.getTotalPaddingTop() + text.getTotalPaddingBottom() <= text.getHeight());
    }

    /** A QR code that a phone can scan from the screen: whole on it and at least 200 px wide. */
    public static boolean scannable(View qr) {
        return whole(qr) && qr.getWidth() >= 200;
    }
}
