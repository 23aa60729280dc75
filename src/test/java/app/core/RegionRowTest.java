package app.core;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.settingsRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rows of the main menu's settings tab, by the remote from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RegionRowTest {

    @Test
    public void regionPickedFromTheRowIsShownOnIt() throws Exception {
        Activity activity = TvBox.startTv();
        ListView rows = settingsRow(activity, "本地设置");
        // 北京市 上海市 广东省 浙江省 四川省: from 广东省 down twice to 四川省, right into its cities, OK on 成都市
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("本地设置|四川省", text(rows.getSelectedView()));
    }
}
