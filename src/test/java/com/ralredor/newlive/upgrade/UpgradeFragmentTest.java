package com.ralredor.newlive.upgrade;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import app.core.AppInfo;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The update check every start makes, against the backend stand-in whose latest release is 3.5.19 (435); the latest
 * build's "no update" is UpdateCheckTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UpgradeFragmentTest {

    @Test
    public void anOlderBuildIsOfferedTheNewerReleaseInItsDialog() throws Exception {
        // the box runs the older build 3.5.18 (434)
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 434;
        AppInfo.versionCode = 434;
        Activity activity = TvBox.startTv();
        assertNotNull(TvBox.waitFor(activity, "修复已知问题", 3000));
        assertNotNull(TvBox.waitFor(activity, "3.5.19", 0));
    }
}
