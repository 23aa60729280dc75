/*
 * Completion callback with a no-argument hook and a hook that receives an object.
 */
package app.core;

public interface Callback {
    void onDone();
    void onDoneWith(Object target);
}
