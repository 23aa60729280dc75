package com.ixvonex.run.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ixvonex.run.appmanager.AppInfoDisplayDialog;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The device tool from its launcher: agreement, then its pages (device info, test scores, ranking, app manager) by the remote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
public class DeviceToolTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the tool and agrees to its terms by the remote: check the box, then the confirm button. */
    private Activity startTool() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // driven by a remote's keys
        Activity splash = TvBox.start(Intent.CATEGORY_LAUNCHER, true);
        splash.findViewById(com.ixvonex.run.R.id.im_checkbox).requestFocus();
        TvBox.press(splash, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the agreement opens the tool's main screen", main);
        Activity tool = TvBox.build(main.getComponent().getClassName(), main);
        TvBox.settle(1000);
        return tool;
    }

    /** A key pressed while a dialog is in front: its window takes it, and an arrow it leaves moves the focus down. */
    private static void pressInDialog(int keyCode) {
        List<View> windows = TvBox.windows();
        View dialog = windows.get(windows.size() - 1);
        boolean handled = dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        if (!handled && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            dialog.findFocus().focusSearch(View.FOCUS_DOWN).requestFocus();
        }
        TvBox.settle(300);
    }

    @Test
    public void everyDeviceInfoSectionAndTestScoreShowsWhole() throws Exception {
        app.getSharedPreferences("SP_DATA", 0).edit().putLong("device_score_key", 50000L).commit(); // a test has run
        Activity tool = startTool();
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int id : new int[]{R.id.info_base, R.id.info_cpu, R.id.info_gpu, R.id.info_storage, R.id.info_other}) {
            ViewGroup rows = tool.findViewById(id).findViewById(R.id.info_grid_view);
            assertTrue("section " + id, TvBox.whole(tool.findViewById(id)) && TvBox.whole(rows.getChildAt(rows.getChildCount() - 1)));
            TvBox.press(tool, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT); // back to the menu, on to 性能测试, into 重新测试
        View restart = tool.findViewById(R.id.start_btn_id);
        Rect drawn = new Rect(); // focused, it is scaled 1.1: drawn whole at that size
        assertTrue(restart.getGlobalVisibleRect(drawn) && drawn.width() >= restart.getWidth() * restart.getScaleX() && drawn.height() >= restart.getHeight() * restart.getScaleY());
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_LEFT); // back to the menu entry of its page
        assertEquals(R.id.menu_test, tool.getWindow().getDecorView().findFocus().getId());
        assertTrue(TvBox.whole((View) TvBox.waitFor(tool, "多核性能", 0).getParent()));
    }

    @Test
    public void theRamScoreStaysWhenTheToolOpensAgain() throws Exception {
        app.getSharedPreferences("SP_DATA", 0).edit().putLong("device_score_key", 50000L).commit(); // a test has run
        Activity tool = startTool();
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_DOWN); // 性能测试
        String ram = ((TextView) tool.findViewById(R.id.test_ram_id).findViewById(R.id.test_item_score)).getText().toString();
        Activity again = TvBox.start(Intent.CATEGORY_LAUNCHER, true); // agreed before: straight to the tool
        TvBox.press(again, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(ram, ((TextView) again.findViewById(R.id.test_ram_id).findViewById(R.id.test_item_score)).getText().toString());
    }

    @Test
    public void theRankingListShows() throws Exception {
        Activity tool = startTool();
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNotNull(TvBox.waitFor(tool, "华为智慧屏 V75", 1000));
    }

    @Test
    public void anUninstalledAppLeavesTheAppManager() throws Exception {
        PackageInfo game = installGame();
        Activity tool = startTool();
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        View card = (View) TvBox.waitFor(tool, "org.example.game", 2000).getParent();
        assertTrue(TvBox.whole(card.findViewById(R.id.app_date))); // the card's last line
        // into the list, OK on the app; in its dialog, down to the uninstall button and OK
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        pressInDialog(KeyEvent.KEYCODE_DPAD_DOWN);
        pressInDialog(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent uninstall = shadowOf(tool).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // the system's uninstaller removes the package and tells every app so
        shadowOf(app.getPackageManager()).deletePackage(game.packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + game.packageName)));
        TvBox.settle(1000);
        assertNull(TvBox.waitFor(tool, "org.example.game", 0));
    }

    @Test
    public void anAppsDialogComesBackWhenTheSystemRestoresTheTool() throws Exception {
        installGame();
        Activity tool = startTool();
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TvBox.waitFor(tool, "org.example.game", 2000);
        TvBox.press(tool, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // the app's dialog
        Bundle state = new Bundle(); // the tool goes to the background; the system keeps its state, ends it, then restores it
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(tool, state);
        FragmentActivity restored = (FragmentActivity) Robolectric.buildActivity(tool.getClass(), tool.getIntent()).setup(state).get();
        TvBox.settle(300);
        Fragment shown = restored.getSupportFragmentManager().findFragmentByTag(AppInfoDisplayDialog.TAG);
        View dialog = ((DialogFragment) shown).requireDialog().getWindow().getDecorView();
        assertNotNull(TvBox.shown(dialog, "org.example.game"));
        assertNotNull(TvBox.shown(dialog, "2.0"));
    }

    private PackageInfo installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.versionName = "2.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.publicSourceDir = "/nonexistent.apk";
        shadowOf(app.getPackageManager()).installPackage(game);
        return game;
    }
}
