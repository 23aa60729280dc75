package app.core;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import com.ixvonex.run.TvBox;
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

    /** Moves the focus along the four digit buttons with LEFT/RIGHT and presses OK on the one showing the digit. */
    private static void type(Activity activity, ChildLockPanel panel, String digits) {
        List<Button> buttons = Arrays.asList(panel.firstButton, panel.secondButton, panel.thirdButton, panel.fourthButton);
        for (char digit : digits.toCharArray()) {
            int at = buttons.indexOf(ChildDialogFragment.getInstance().getDialog().getWindow().getDecorView().findFocus());
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i).getText().toString().equals(String.valueOf(digit))) {
                    for (; at < i; at++) {
                        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                    for (; at > i; at--) {
                        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
                    }
                }
            }
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        TvBox.settle(1000);
    }

    @Test
    public void theRightAnswerShowsTheTimeGridAndStoresTheChosenLimit() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "设置");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        ListView rows = (ListView) focused();
        for (int i = 0; i < 12 && !text(rows.getSelectedView()).startsWith("儿童模式"); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        ChildLockPanel panel = ChildDialogFragment.getInstance().panel;
        assertEquals("输入正确答案进入儿童锁设置", panel.titleTip.getText().toString());

        int answer = Integer.parseInt(panel.firstFactor.getText().toString()) * Integer.parseInt(panel.secondFactor.getText().toString());
        String wrong = String.valueOf(answer).charAt(1) + "" + String.valueOf(answer).charAt(0);
        if (!wrong.equals(String.valueOf(answer))) {
            type(activity, panel, wrong);
            assertEquals("", panel.resultView.getText().toString()); // shaken and cleared
            assertTrue(panel.timeSelectLayout.getVisibility() != View.VISIBLE);
        }
        type(activity, panel, String.valueOf(answer));
        assertEquals(View.VISIBLE, panel.timeSelectLayout.getVisibility());
        for (int i = 0; i < panel.timeGridView.getChildCount(); i++) { // every time row shown is shown whole
            View time = panel.timeGridView.getChildAt(i);
            Rect visible = new Rect();
            assertTrue(!time.getGlobalVisibleRect(visible) || visible.height() == time.getHeight() && visible.bottom <= 1080);
        }

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // the third time, "30分钟"
        // the player counts the watch time of children's channels against this limit
        assertEquals(30 * 60 * 1000L, new PreferenceStore(activity, "CONFIG", 0).getLong("CHILD_MODEL_TIME"));
    }
}
