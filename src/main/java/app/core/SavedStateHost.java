/*
 * Joins a lifecycle owner with access to its SavedStateRegistry.
 */
package app.core;

import androidx.savedstate.SavedStateRegistry;
import androidx.lifecycle.LifecycleOwner;

public interface SavedStateHost extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
