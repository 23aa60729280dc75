package app.core;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class SharedPrefsHelper extends PreferenceStore {

    public SharedPrefsHelper(Context context, String name) {
        super(context, name);
    }
}
