/*
 * Single-method callback interface whose onDismiss takes no arguments.
 */
package app.core;

public interface ToastCallback {
    void onDismiss();
}
