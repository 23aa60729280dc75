package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad-free right of the box ended since the last start: the main screen tells so in the event dialog, which counts down and then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class EventDialogFragmentTest {
    @Test
    public void anEndedAdFreeRightIsToldInTheEventDialog() throws Exception {
        // each start stores whether the box had the right; the last one had it, the backend stand-in gives the box none
        RuntimeEnvironment.getApplication().getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).edit()
                .putBoolean("pre_is_ad_equity", true).commit();
        Activity tv = TvBox.startTv();

        assertNotNull(TvBox.waitFor(tv, "免广告权益已失效", 3000));
        TextView action = TvBox.waitFor(tv, "键续费(", 0);
        assertNotNull("the dialog offers renewal to a user who is no VIP", action);
        assertEquals(R.id.tv_btn_function, action.getId());
        TextView countDown = (TextView) action.getRootView().findViewById(R.id.tv_count_down);
        int left = Integer.parseInt(countDown.getText().toString());
        assertTrue(left > 0 && left <= 8);

        TvBox.settle(9000);
        assertNull("the dialog closes when its count ends", TvBox.waitFor(tv, "键续费(", 0));
    }
}
