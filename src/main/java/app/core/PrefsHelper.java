package app.core;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class PrefsHelper extends PreferenceStore {

    public PrefsHelper(Context context) {
        super(context);
    }

    public PrefsHelper(Context context, String name) {
        super(context, name);
    }

    public PrefsHelper(Context context, String name, int mode) {
        super(context, name, mode);
    }
}
