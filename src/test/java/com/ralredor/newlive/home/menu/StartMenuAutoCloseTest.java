package com.ralredor.newlive.home.menu;

import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.menuShown;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartMenuAutoCloseTest {

    @Test
    public void startMenuClosesByItselfAndGivesUpItsPlaceOnTheScreen() throws Exception {
        Activity activity = TvBox.startTv();
        TvBox.settle(31000);
        assertTrue(!menuShown(activity));
        // tasks of lower priority than the menu (the push tip, the buffering tip) may show again
        assertNull(app.core.ModuleRegistry.current);
    }
}
