/*
 * Callback with a reset signal and an enabled-state setter.
 */
package app.core;

public interface ToggleCallback {
    void onReset();

    void setEnabled(boolean enabled);
}
