/*
 * Takes a view and its insets and returns the insets to pass on.
 */
package app.core;

import android.view.View;

public interface InsetsApplier {
    InsetsCompat applyInsets(View view, InsetsCompat insets);
}
