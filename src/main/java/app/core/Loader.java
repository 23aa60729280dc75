/*
 * Contract for loading a LoadRequest using an Android Context.
 */
package app.core;

import android.content.Context;

public interface Loader {
    void load(Context context, LoadRequest request);
}
