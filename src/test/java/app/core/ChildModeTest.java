package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.entity.Setting;
import com.ralredor.newlive.home.LiveVideoActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Child mode from the program's start: the question by the remote's keys, a wrong answer clears, the right one stores the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChildModeTest {

    /** A key on the question's window, which has the focus while it shows (as TvBox.press does on the screen's). */
    private static void press(int keyCode) {
        android.app.Dialog dialog = DialogManager2.getInstance().getDialog();
        boolean handled = dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        View focused = dialog.getWindow().getDecorView().findFocus();
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                ? View.FOCUS_RIGHT : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        if (!handled && focused != null && direction != 0 && focused.focusSearch(direction) != null) {
            focused.focusSearch(direction).requestFocus(direction);
        }
        TvBox.settle(300);
    }

    /** Moves the focus along the four digit buttons with LEFT/RIGHT and presses OK on the one showing the digit. */
    private static void type(ChildLockPanel panel, String digits) {
        List<Button> buttons = Arrays.asList(panel.firstButton, panel.secondButton, panel.thirdButton, panel.fourthButton);
        for (char digit : digits.toCharArray()) {
            int at = buttons.indexOf(DialogManager2.getInstance().getDialog().getWindow().getDecorView().findFocus());
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i).getText().toString().equals(String.valueOf(digit))) {
                    for (; at < i; at++) {
                        press(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                    for (; at > i; at--) {
                        press(KeyEvent.KEYCODE_DPAD_LEFT);
                    }
                }
            }
            press(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        TvBox.settle(1000);
    }

    @Test
    public void theRightAnswerShowsTheTimeGridAndStoresTheChosenLimit() throws Exception {
        LiveVideoActivity activity = (LiveVideoActivity) TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        activity.showMainMenuWith(new String[]{"4"}); // the settings tab
        TvBox.settle(1000);
        ListView rows = activity.findViewById(R.id.lv_setting);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((Setting) rows.getAdapter().getItem(i)).getId() == R.string.setting_child_model) {
                rows.performItemClick(null, i, i); // OK on the row (the menus issue's mend lets the key through)
            }
        }
        TvBox.settle(1000);
        ChildLockPanel panel = DialogManager2.getInstance().panel;
        assertEquals("输入正确答案进入儿童锁设置", panel.titleTip.getText().toString());
        panel.firstButton.requestFocus();

        int answer = Integer.parseInt(panel.firstFactor.getText().toString()) * Integer.parseInt(panel.secondFactor.getText().toString());
        String wrong = String.valueOf(answer).charAt(1) + "" + String.valueOf(answer).charAt(0);
        if (!wrong.equals(String.valueOf(answer))) {
            type(panel, wrong);
            assertEquals("", panel.resultView.getText().toString()); // shaken and cleared
            assertTrue(panel.timeSelectLayout.getVisibility() != View.VISIBLE);
        }
        type(panel, String.valueOf(answer));
        assertEquals(View.VISIBLE, panel.timeSelectLayout.getVisibility());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER); // the third time, "30分钟"
        // the player counts the watch time of children's channels against this limit
        assertEquals(30 * 60 * 1000L, new PreferenceStore(activity, "CONFIG", 0).getLong("CHILD_MODEL_TIME"));
    }
}
