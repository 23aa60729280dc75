/*
 * Schedules a relaunch of the app and then ends the current process. restartApp starts a
 * background task that clears app data through AppDataCleaner and pauses briefly. When that task
 * finishes, its post-execute callback sets an alarm for the intent built by getLaunchIntent,
 * finishes the given activity, stops AppointmentService and exits. Each method first hands its
 * call to PatchProxy and returns early when a patched result is supported.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ralredor.newlive.entry.SplashActivity;
import com.ralredor.newlive.subscribe.AppointmentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppRestarter {
    /**
     * Patch hook that every PatchProxy.proxy call below reads, each call passing its own method id
     * and signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent getLaunchIntent(Context c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 710, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Prefers the package manager's launch intent for a fixed package name and falls back to
        // an explicit SplashActivity intent when that lookup returns null.
        Intent intent = c.getPackageManager().getLaunchIntentForPackage("com.ixvonex.run");
        if (intent == null) {
            intent = new Intent();
            intent.setClass(c, SplashActivity.class);
        }

        // setFlags replaces any flags already on the intent, so the activity can start in a new
        // task when the alarm fires outside any activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static void restartApp(final Context context, final FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{context, activity}, null, changeQuickRedirect, true, 711, new Class[]{Context.class, FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing runs off the main thread, and the restart steps wait in the post-execute
        // callback because they end the process.
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPostExecuteSafely(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 713, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = getLaunchIntent(context);
                // Request code 0; FLAG_IMMUTABLE meets the platform's requirement that a
                // PendingIntent declare its mutability on recent Android versions.
                PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                // An RTC alarm does not wake a sleeping device, so the relaunch can come later
                // than the set time.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent); // 3秒钟后重启应用
                if (activity != null) {
                    activity.finish();
                }
                context.stopService(new Intent(context, AppointmentService.class));
                // The alarm is scheduled before this step because System.exit terminates the
                // process.
                System.exit(0);
                super.onPostExecuteSafely(aVoid);
            }

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 712, new Class[0], Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }

                try {
                    AppDataCleaner.getInstance(context).clearAll();
                    // Short pause after clearing; any Throwable from clearing or sleeping is
                    // swallowed so the post-execute restart steps still run.
                    Thread.sleep(100);
                } catch (Throwable e) {
                }
                return null;
            }
        }.execute();
    }
}
