/*
 * Adds the device OAID to an outgoing JSON object: parseJson loads a string map through
 * OaidHelper, using the context and the shared preferences of the given AppConfig.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OaidCollector extends ParsableConfig {

    public final Context context;

    public final AppConfig holder;

    public OaidCollector(Context context, AppConfig config) {
        super(true, false);
        this.context = context;
        holder = config;
    }

    @Override
    public final boolean parseJson(final JSONObject targetJson) throws JSONException {
        SharedPreferences preferences = holder.sharedPreferences;
        Map<String, String> map = OaidHelper.loadOaid(context, preferences);
        // Only a non-null map is written, nested under "oaid"; otherwise the JSON is left
        // unchanged and false is returned.
        if (map != null) {
            targetJson.put("oaid", new JSONObject(map));
            return true;
        }
        return false;
    }
}
