package app.core;

/**
 * Draws the text of barrages and keeps their drawing caches.
 */
public abstract class BaseTextRenderer {

    /** Told when a barrage's cache is given up, so the owner can free what the barrage holds. */
    public interface RecycleCallback {
        void onRecycle(SaveState state);

        void onRecycle(SaveState state, boolean keepContent);
    }

    public RecycleCallback recycleCallback;

    public void setRecycleCallback(RecycleCallback recycleCallback) {
        this.recycleCallback = recycleCallback;
    }
}
