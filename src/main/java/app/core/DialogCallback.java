/*
 * Receives a dialog's dismissal or a result object it delivers.
 */
package app.core;

public interface DialogCallback {
    void onDismiss();

    void onResult(Object obj);
}
