package app.core;

/**
 * End of a list load (PcEventManager.loadEvents): onSuccess when entries came, onEmpty when none
 * did or the load failed. Exactly one of them is called.
 */
public interface OnLoadListener {
    void onSuccess();

    void onEmpty();
}
