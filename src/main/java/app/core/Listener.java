/*
 * Single-method interface whose one hook takes no arguments and returns nothing.
 */
package app.core;

public interface Listener {
    void onTrigger();
}
