package app.core;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import com.ixvonex.run.Phone;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend's QR corner ad (the stand-in's ad config, in its time window) in the menu, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MenuCornerQrTest {

    @Test
    public void theMenuShowsTheCornerQrOfTheAdConfigFromItsSecondOpening() throws Exception {
        Activity activity = TvBox.startTv();
        // the start menu is the first opening, which leaves the corner out
        TvBox.press(activity, KeyEvent.KEYCODE_BACK);
        TvBox.press(activity, KeyEvent.KEYCODE_MENU);
        assertNotNull("the corner shows the ad's QR", Phone.read("/promo/menu-corner?"));
    }
}
