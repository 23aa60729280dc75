/*
 * Callback pair told when something is shown and when it is dismissed.
 */
package app.core;

public interface ShowDismissListener {
    void onShow();

    void onDismiss();
}
