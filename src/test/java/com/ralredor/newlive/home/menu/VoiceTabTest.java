package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import app.core.BindDevicesDialog;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VoiceTabTest {

    @Test
    public void voiceTabListsThePhonesBoundToTheTv() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "语音");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        View list = focused();
        assertEquals(R.id.lv_goods_sku, list.getId());
        assertEquals("客厅音箱|客厅的手机|卧室的手机|添加一个新手机", text(list));
    }

    @Test
    public void theClosedBoundPhonesDialogIsLetGo() throws Exception {
        Activity activity = TvBox.startTv();
        toTab(activity, "语音");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.id.lv_goods_sku, focused().getId());
        press(activity, KeyEvent.KEYCODE_BACK);
        assertNull("nothing static keeps the closed dialog and its screen", BindDevicesDialog.getInstance());
    }
}
