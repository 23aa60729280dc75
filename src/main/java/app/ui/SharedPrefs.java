package app.ui;

import app.core.PreferenceStore;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class SharedPrefs extends PreferenceStore {

    public SharedPrefs(Context context) {
        super(context);
    }

    public SharedPrefs(Context context, String name) {
        super(context, name);
    }

    public SharedPrefs(Context context, String name, int mode) {
        super(context, name, mode);
    }
}
