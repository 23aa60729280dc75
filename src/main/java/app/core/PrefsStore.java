package app.core;

import android.content.Context;

/**
 * A {@link PreferenceStore} under the name some callers use.
 */
public class PrefsStore extends PreferenceStore {

    public PrefsStore(Context context) {
        super(context);
    }

    public PrefsStore(Context context, String name) {
        super(context, name);
    }
}
