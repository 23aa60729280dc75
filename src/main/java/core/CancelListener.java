package core;

/**
 * Result of CancelAccountDialog's cancellation request: onDismissed after the account was
 * cancelled (the dialog closes), onShown when the request failed and the dialog stays open.
 */
public interface CancelListener {
    void onDismissed();

    void onShown();
}
