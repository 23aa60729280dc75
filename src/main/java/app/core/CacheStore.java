package app.core;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class CacheStore extends PreferenceStore {

    public CacheStore(Context context, String name) {
        super(context, name);
    }
}
