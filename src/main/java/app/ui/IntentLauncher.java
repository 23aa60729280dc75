/*
 * Something that can start an Intent and supply the Context it uses.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

public interface IntentLauncher {
    void startIntent(Intent intent);

    Context getContext();
}
