package app.core;

import android.content.Context;

public class AppUpgradeHelper {

    /** An update is offered only for a version code above the installed one. */
    public static boolean canUpdate(Context context, UpdateInfo updateInfo) {
        return updateInfo != null && updateInfo.getVersionCode() > AppUtils.getVersionCode(context);
    }
}
