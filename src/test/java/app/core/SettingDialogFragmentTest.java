package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ralredor.newlive.core.ui.widget.wheel.WheelView;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import core.ChannelController;
import core.FavoriteManager;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The setting menu the main screen opens over the playing channel (favourite, aspect ratio) and the
 * rows of the main menu's settings tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingDialogFragmentTest {
    private LiveVideoActivity activity;
    private Dialog dialog;

    private SettingDialogFragment openSettingMenu() {
        activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.showSettingDialog(false);
        shadowOf(Looper.getMainLooper()).idle();
        SettingDialogFragment menu = (SettingDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SettingDialogFragment");
        dialog = menu.getDialog();
        return menu;
    }

    @After
    public void closeMenu() {
        // the settings store is static: the next test's keys go the usual way again
        ConfigManager.getInstance().setUpDownKeySetting(0);
        ConfigManager.getInstance().setAutoInFavorite(0);
        // the menu fragment is shared while it lives; the next main screen gets a new one
        if (SettingDialogFragment.getInstance() != null) {
            SettingDialogFragment.getInstance().dismissDialog();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses a remote key in the menu and lets the wheel's scroll run to its end on the clock. */
    private void press(int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            looper.runOneTask();
        }
    }

    /** Opens the main menu on its settings tab, as a tip that jumps to menu "4" does. */
    private ListView openSettingsTab() {
        activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.showMainMenuWith(new String[]{"4"});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.findViewById(R.id.lv_setting);
    }

    private static View rowNamed(ListView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownText(rows.getChildAt(i)).startsWith(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Presses OK on the settings row with this name and returns the row as it is shown then. */
    private View clickRow(ListView rows, String name) {
        View row = rowNamed(rows, name);
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return rowNamed(rows, name);
    }

    private static String shownText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void okOnTheFavouriteColumnFavouritesThePlayingChannel() {
        SettingDialogFragment menu = openSettingMenu();
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        WheelView favouriteColumn = (WheelView) menu.setView.getSelectedView();
        assertEquals("收藏", shownText(favouriteColumn.itemsLayout));

        press(KeyEvent.KEYCODE_DPAD_CENTER);

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_txt);
        assertEquals("已收藏", toast.getText().toString());
        ChannelGroupOuterClass.Channel playing = ChannelController.getCurrentChannel();
        assertTrue(FavoriteManager.getInstance().getChannelList().contains(playing));
    }

    @Test
    public void aspectRatioChosenInTheMenuIsKeptForTheChannel() {
        openSettingMenu();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        // the player reads this index whenever the channel starts
        assertEquals(1, ChannelDisplayCache.getInstance(activity).getIndex());
    }

    @Test
    public void bootToFavouritesRowMakesTheNextStartPlayAFavourite() {
        ListView rows = openSettingsTab();
        View row = clickRow(rows, "开机进入收藏频道");
        assertEquals("开机进入收藏频道开启", shownText(row));
        FavoriteManager.getInstance().addFavorite(LiveChannelManager.getInstance().getChannelById("cctv3"));

        Robolectric.buildActivity(LiveVideoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("CCTV-3 综艺", ChannelController.getCurrentChannel().getName());
    }

    @Test
    public void reversedUpDownKeysMakeDownGoToTheNextChannel() {
        ListView rows = openSettingsTab();
        clickRow(rows, "上下键功能");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("CCTV-2 财经", ChannelController.getCurrentChannel().getName());
    }

    @Test
    public void regionPickedFromTheRowIsShownOnIt() {
        ListView rows = openSettingsTab();
        clickRow(rows, "本地设置");
        dialog = ProvinceCityDialogFragment.getInstance().getDialog();
        // 北京市 上海市 广东省 浙江省 四川省: from 广东省 down twice to 四川省, right into its cities, OK on 成都市
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(key);
        }

        assertEquals("本地设置四川省", shownText(rowNamed(rows, "本地设置")));
    }
}
