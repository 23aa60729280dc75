/*
 * Static Android helpers: looking up resources by name, making random alphanumeric strings,
 * detecting and building an Intent for a helper app's remote service, and checking whether this
 * process is in the foreground.
 */
package app.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Random;

public class SystemUtils {
    /**
     * One generator shared by all randomString calls.
     */
    public static Random random = new Random();

    /**
     * Note the argument order: the resource type comes before the name. A result of 0 means not
     * found.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String randomString(int length) {
        // Each of the length characters is drawn uniformly from the 62 digits and letters; 0 gives
        // an empty string, and a negative length throws from the StringBuilder constructor.
        StringBuilder sb = new StringBuilder(length);
        for (int index = 0; index < length; index++) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".length())));
        }
        return sb.toString();
    }

    public static boolean isHelperInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_META_DATA only changes what is loaded. Any exception, typically
            // NameNotFoundException, counts as not installed.
            packageManager.getPackageInfo("com.wukongtv.wkhelper", PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Targets the helper's RemoteService explicitly and tags the Intent with this app's package
     * name and the given token; the caller still has to start or bind it.
     */
    public static Intent buildRemoteIntent(Context context, String token) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.wukongtv.wkhelper", "com.wukongtv.wkhelper.RemoteService"));
        intent.putExtra("from", context.getPackageName());
        intent.putExtra("token", token);
        return intent;
    }

    public static boolean isAppForeground(Context context) {
        // The process list can be null, which counts as not foreground.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                // The loop stops at this process's own entry; only IMPORTANCE_FOREGROUND counts,
                // so any lower importance such as IMPORTANCE_VISIBLE gives false.
                if (myPid == runningAppProcessInfo.pid) {
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                    return false;
                }
            }
        }
        // Also reached when no entry has this process's pid.
        return false;
    }
}
