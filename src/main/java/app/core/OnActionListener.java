/*
 * Callback interface with a single no-argument method, onAction.
 */
package app.core;

public interface OnActionListener {
    void onAction();
}
