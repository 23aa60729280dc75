/*
 * Sets up the Bugly crash-reporting and upgrade SDK. init builds a crash strategy that uploads
 * only from the main process, tags reports with the app channel and attaches CrashCallback. It
 * then sets Beta so upgrade checks, downloads and installs are all manual, and registers a
 * listener that turns every upgrade result into a local broadcast. Only then does it call
 * Bugly.init. CrashCallback runs a crash-loop check before the SDK's default crash handling.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyHelper {

    public static boolean upgradeEnabled = true;

    public static void init(final Context context, String bugly_app_id, boolean debug) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Other processes of the app still initialise the SDK, but upload is turned off for them.
        strategy.setUploadProcess(ProcessUtils.isMainProcess(context));
        strategy.setAppChannel(AppInfo.getChannel());
        strategy.setCrashHandleCallback(new CrashCallback());

        // These Beta fields are assigned before the Bugly.init call below, so they are already set
        // when the SDK starts.
        Beta.initDelay = 0;
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = false;
        Beta.autoDownloadOnWifi = false;
        Beta.enableHotfix = false;
        Beta.autoInstallApk = false;
        Beta.upgradeListener = new UpgradeListener() {

            @Override
            public void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
                // The intent carries no extras, so receivers learn only that an upgrade result
                // arrived, not ret, the info or the manual/silent flags.
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.tvcore.ACTION_BUGLY_UPGRADE"));
            }
        };
        // The application context is passed so the SDK does not hold on to whatever context the
        // caller gave.
        Bugly.init(context.getApplicationContext(), bugly_app_id, debug, strategy);

    }

    public static class CrashCallback extends CrashReport.CrashHandleCallback {
        @Override
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage,
                                                                   String errorStack) {
            // Runs before the superclass builds the extra data, so the loop check happens for
            // every crash Bugly catches.
            CrashGuard.getInstance().checkCrashLoop();
            return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
        }
    }

    /**
     * This flag is only stored and returned by this class; Bugly itself never reads it.
     */
    public static void setUpgradeEnabled(boolean enabled) {
        upgradeEnabled = enabled;
    }

    public static boolean getUpgradeEnabled() {
        return upgradeEnabled;
    }

}
