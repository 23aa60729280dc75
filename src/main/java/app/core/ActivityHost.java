/*
 * Lets callers start an Activity from an Intent and obtain the Context to use.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public interface ActivityHost {
    void startActivity(Intent intent);

    Context getContext();
}
