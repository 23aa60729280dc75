package com.ralredor.newlive.upgrade;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.settingsRow;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings' 检查更新 row by the remote, on the latest build: the backend's "no update" message, and no update dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UpdateCheckTest {

    @Test
    public void theLatestBuildIsToldThereIsNoUpdate() throws Exception {
        Activity activity = TvBox.startTv();
        settingsRow(activity, "检查更新");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(2000);
        assertNotNull(TvBox.shown(ShadowToast.getLatestToast().getView(), "当前已是最新版本"));
        assertNull(TvBox.waitFor(activity, "修复已知问题", 0));
    }
}
