package app.core;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateHost extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
