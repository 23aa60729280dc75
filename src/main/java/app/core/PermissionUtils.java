/*
 * Checks whether the app holds permissions and builds permission requests bound to an Activity. A
 * permission counts as held only when both its permission check and its app-op allow it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... perms) {
        return hasPermissions(context, Arrays.asList(perms));
    }

    /**
     * Before API 23 every permission counts as granted. A result of -1 (PERMISSION_DENIED) fails
     * at once; where the permission maps to an app-op, noteProxyOpNoThrow must also return 0
     * (MODE_ALLOWED). An empty list returns true.
     */
    public static boolean hasPermissions(Context context, List<String> perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            if (PermissionChecker.checkSelfPermission(context, perm) == -1) {
                return false;
            }
            String op = AppOpsManagerCompat.permissionToOp(perm);
            if (!TextUtils.isEmpty(op) && AppOpsManagerCompat.noteProxyOpNoThrow(context, op, context.getPackageName()) != 0) {
                return false;
            }
        }
        return true;
    }

    public static PermissionRequest createRequest(Activity activity) {
        // Wraps the activity in an ActivityHostImpl before handing it to the request.
        return new PermissionRequestImpl(new ActivityHostImpl(activity));
    }
}
