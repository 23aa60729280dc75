package app.core;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class PrefStore extends PreferenceStore {

    public PrefStore(Context context, String name) {
        super(context, name);
    }
}
