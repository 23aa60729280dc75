package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file that holds the plugin versions.
 */
public class PluginPreferences {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public PluginPreferences(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
