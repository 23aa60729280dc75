/*
 * Single no-argument callback, onDismiss, for reacting to a dismissal.
 */
package app.core;

public interface DismissListener {
    void onDismiss();
}
