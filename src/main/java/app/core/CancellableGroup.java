/*
 * Keeps Cancellable objects in a thread-safe list so subclasses can cancel them together, next to
 * an enabled flag and an abstract execute step. Entries are registered and unregistered through
 * addCancellable and removeCancellable.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CancellableGroup {

    public CopyOnWriteArrayList<Cancellable> cancellables = new CopyOnWriteArrayList<>();
    public boolean enabled;

    public CancellableGroup(boolean initialSetting) {
        this.enabled = initialSetting;
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so adds or removes made during cancellation
     * do not disturb the loop; entries stay registered afterwards and enabled is not checked.
     */
    public final void cancelAll() {
        for (Cancellable cancellableDownload : cancellables) {
            cancellableDownload.cancel();
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public void addCancellable(Cancellable cancellableDownload) {
        cancellables.add(cancellableDownload);
    }

    public void removeCancellable(Cancellable cancellableDownload) {
        cancellables.remove(cancellableDownload);
    }

    public abstract void execute();
}
