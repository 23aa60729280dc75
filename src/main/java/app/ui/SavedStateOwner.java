/*
 * Marks a lifecycle owner that also exposes a SavedStateRegistry for saving and restoring state.
 */
package app.ui;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwnerBase {
    SavedStateRegistry getSavedStateRegistry();
}
