package app.core;

import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.menuShown;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.within;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend's red envelope on a box that has not seen one today, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RedEnvelopeTest {

    @Test
    public void theEnvelopeShowsInsteadOfTheStartMenuAndOkReceivesIt() throws Exception {
        Activity activity = TvBox.startFreshTv();
        TvBox.settle(2000);
        assertTrue("the envelope's button has the focus", within(focused(), R.id.linear_btn));
        assertFalse(menuShown(activity));
        TvBox.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // the stand-in's receive reply: 88 coins
        assertNotNull("the received coins are shown", TvBox.waitFor(activity, "+88", 5000));
        // a guest's requests carry the id the backend gave the box, which keeps the envelope as this box's
        String box = PermanentDataStore.getInstance(activity).getDeviceId();
        assertTrue("received by this box", Backend.start().store.of("device:" + box).containsKey("red:red-1"));
    }
}
