package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the program's start by the remote: the exit dialog's 频道管理 button opens the settings on their 频道管理 row, whose
 * OK opens the channel manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExitDialogChannelManagerTest {

    @Test
    public void theExitDialogsChannelManagerButtonOpensTheManager() throws Exception {
        Activity activity = TvBox.startTv();
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("频道管理", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(focused() instanceof ListView);
        assertTrue(text(((ListView) focused()).getSelectedView()).startsWith("频道管理"));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("the manager's categories", TvBox.waitFor(activity, "我的收藏", 1000));
    }
}
