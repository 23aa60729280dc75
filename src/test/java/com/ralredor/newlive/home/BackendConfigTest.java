package com.ralredor.newlive.home;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import app.core.InsertCategoryManager;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend's config documents switch the program's features on: the activity tab it names is in the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BackendConfigTest {
    @Test
    public void theActivityTabTheConfigNamesIsInTheMenu() throws Exception {
        Activity activity = TvBox.startTv();
        // the menu is built when it opens: let the start's config replies land first
        for (int i = 0; i < 100 && !InsertCategoryManager.getInstance().isOpen(); i++) {
            Thread.sleep(50);
            TvBox.settle(100);
        }
        TvBox.press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU);
        assertNotNull(TvBox.waitFor(activity, "活动", 2000));
    }
}
