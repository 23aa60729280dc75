package app.core;

/**
 * Told when the menu page that owns the implementer is shown and dismissed.
 */
public interface MenuLifecycle {
    void onShow();

    void onDismiss();
}
