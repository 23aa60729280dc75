package app.core;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.LiveVideoActivityTest.key;
import static com.ralredor.newlive.home.LiveVideoActivityTest.wheelKey;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.settingsRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.core.ui.widget.setview.SetView;
import com.ralredor.newlive.core.ui.widget.wheel.WheelView;
import core.ChannelController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rows of the main menu's settings tab, by the remote from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingDialogFragmentTest {

    @After
    public void restoreSettings() {
        // the settings store is static: the next test's keys go the usual way again
        ConfigManager.getInstance().setUpDownKeySetting(0);
        ConfigManager.getInstance().setAutoInFavorite(0);
    }

    @Test
    public void rowsChangeByOkAndBackLeavesWithReversedKeys() throws Exception {
        Activity activity = TvBox.startTv();
        ListView rows = settingsRow(activity, "开机进入收藏频道");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("开机进入收藏频道|开启", text(rows.getSelectedView()));
        settingsRow(activity, "上下键功能");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("上下键功能|开启", text(rows.getSelectedView()));

        press(activity, KeyEvent.KEYCODE_BACK);
        assertNull(TvBox.shown(activity.findViewById(R.id.fragment_main_menu_container), "设置"));
        // reversed keys: DOWN goes to the next channel
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        TvBox.settle(2000);
        assertEquals("CCTV-2 财经", ChannelController.getCurrentChannel().getName());
    }

    @Test
    public void theDecoderChosenInTheSettingMenuShowsWhenItOpensAgain() throws Exception {
        Activity activity = TvBox.startTv();
        press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        View menu = openSettingMenu(activity);
        wheelKey(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        wheelKey(menu, KeyEvent.KEYCODE_DPAD_RIGHT); // the decoder column
        wheelKey(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        wheelKey(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        wheelKey(menu, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_BACK); // back to live

        SetView setView = openSettingMenu(activity).findViewById(R.id.set_view);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) setView.getChildAt(0)).getChildAt(0);
        WheelView decoder = (WheelView) wheels.getChildAt(3);
        assertEquals("系统解码", ((WheelTextAdapter) decoder.getViewAdapter()).getItemText(decoder.getCurrentItem()));
        for (int i = 0; i < wheels.getChildCount(); i++) { // each wheel's current item lies on the menu's band
            WheelView wheel = (WheelView) wheels.getChildAt(i);
            View current = wheel.itemsLayout.getChildAt(wheel.getSelectedRow() + 1);
            assertEquals(setView.getSelectionTop(), wheel.getTop() + wheel.getContentWidth() - wheel.getItemHeight() + current.getTop());
        }
    }

    /** LEFT's time-shift panel, paused by OK; MENU there opens the setting menu. */
    private static View openSettingMenu(Activity activity) {
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        View bar = TvBox.windows().get(TvBox.windows().size() - 1);
        key(bar, KeyEvent.KEYCODE_DPAD_CENTER);
        key(bar, KeyEvent.KEYCODE_MENU);
        return TvBox.windows().get(TvBox.windows().size() - 1);
    }
}
