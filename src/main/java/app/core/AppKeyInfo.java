/*
 * Fills the given JSON with the app key declared in the application's manifest meta-data, looked
 * up by the current package name.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppKeyInfo extends ParsableConfig {
    public Context context;

    public AppKeyInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public final boolean parseJson(JSONObject json) throws JSONException {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        try {
            // GET_META_DATA is required; without it the metaData bundle comes back null.
            ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                // A missing key gives null, and put with null removes "appkey" instead of storing
                // it.
                json.put("appkey", bundle.getString("UMENG_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reports success even if the lookup failed.
        return true;
    }
}
