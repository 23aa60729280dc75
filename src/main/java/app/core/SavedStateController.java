/*
 * Owns one SavedStateRegistry for a host and feeds saved bundles into it against the host's
 * lifecycle. performAttach is the checked entry point, used while the host is still INITIALIZED;
 * performRestore restores without that check or a Recreator.
 */
package app.core;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Controller for owning {@link SavedStateRegistry}
 */
public final class SavedStateController {

    /**
     * Factory method for creating SavedStateController
     */
    public static SavedStateController create(SavedStateHost owner) {
        return new SavedStateController(owner);
    }

    public final SavedStateHost owner;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateController(SavedStateHost owner) {
        this.owner = owner;
        savedStateRegistry = new SavedStateRegistry();
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    /**
     * Hands the given bundle to the registry.
     */
    public void performRestore(Bundle savedState) {
        savedStateRegistry.performRestore(owner.getLifecycle(), savedState);
    }

    public void performAttach(Bundle savedState) {
        HostLifecycle lifecycle = owner.getLifecycle();
        // Throws unless the lifecycle is still INITIALIZED, so attach must run before the host
        // moves past creation.
        if (lifecycle.getCurrentState() != HostLifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        // The Recreator observer is added before the restore.
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistry.performRestore(lifecycle,savedState);
    }
}
