package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.LiveVideoActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The splash walks the ad groups the last ad config named: a third-party group is tried through its SDK, and where the
 * box has none the splash goes on to the main screen and its start-up report tells why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashAdSwitcherTest {
    @Test
    public void aThirdPartyGroupIsTriedThroughItsSdk() throws Exception {
        // what the last start's ad config left for this start
        RuntimeEnvironment.getApplication().getSharedPreferences("BOOT_AD_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("boot_ad_list_from", "ralrebex").commit();
        assertEquals(LiveVideoActivity.class, TvBox.startTv().getClass());

        JSONObject report = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TeaTracker")) {
            JSONObject event = new JSONObject(item.msg);
            if ("ad_startup".equals(event.getString("event"))) {
                report = event.getJSONObject("params");
            }
        }
        assertNotNull("the splash reports its ad start-up", report);
        assertEquals("ralrebex", report.getString("ad_channel"));
        assertEquals("没有sdk", report.getString("ad_get_3rd_fail_reason"));
    }
}
