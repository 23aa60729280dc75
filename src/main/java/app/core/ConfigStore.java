package app.core;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class ConfigStore extends PreferenceStore {

    public ConfigStore(Context context) {
        super(context);
    }

    public ConfigStore(Context context, String name) {
        super(context, name);
    }

    public ConfigStore(Context context, String name, int mode) {
        super(context, name, mode);
    }
}
