package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import core.ChannelController;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main menu by the remote, from the program's start on a TV box (where the menu opens by itself): MENU, BACK, the
 * tab column and its pages, the channel list, the voice, custom-channel and contact pages, the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainMenuFragmentTest {

    /** The focused view of the newest window that has one. */
    public static View focused() {
        List<View> roots = TvBox.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View focus = roots.get(i).findFocus();
            if (focus != null) {
                return focus;
            }
        }
        return null;
    }

    /** The texts shown in a view and below it, joined by "|". */
    public static String text(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() == 0 ? "" : "|").append(child);
                }
            }
        }
        return text.toString();
    }

    /** True when the view lies below the view with the given id. */
    public static boolean within(View view, int id) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** LEFT until the tab column has the focus, then DOWN until the tab of this title has it. */
    public static void toTab(Activity activity, String title) {
        for (int i = 0; i < 4 && !within(focused(), R.id.vgv_main_menu); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        for (int i = 0; i < 10 && !text(focused()).equals(title); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (int i = 0; i < 10 && !text(focused()).equals(title); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(title, text(focused()));
    }

    /** True while the main menu shows its tab column. */
    public static boolean menuShown(Activity activity) {
        return TvBox.shown(activity.findViewById(R.id.fragment_main_menu_container), "频道") != null;
    }

    /** Opens the settings tab and enters its list, on the row with this name; returns the list. */
    public static ListView settingsRow(Activity activity, String name) {
        toTab(activity, "设置");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        ListView rows = (ListView) focused();
        for (int i = 0; i < 16 && !text(rows.getSelectedView()).startsWith(name); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        return rows;
    }

    @Test
    public void okOnTheMainScreenOpensTheChannelListWhereTheChosenChannelPlays() throws Exception {
        Activity activity = TvBox.startTv();
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(!menuShown(activity));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(within(focused(), R.id.vgv_channel_list));
        assertTrue(text(focused()).startsWith("CCTV-1 综合"));
        assertTrue(TvBox.whole(focused().findViewById(R.id.tv_channel_num))
                && TvBox.whole(focused().findViewById(R.id.tv_current_program)));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        assertEquals("CCTV-2 财经", ChannelController.getCurrentChannel().getName());
    }
}
