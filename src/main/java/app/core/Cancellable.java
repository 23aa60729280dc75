/*
 * Single-method contract for anything that can be cancelled on request.
 */
package app.core;

public interface Cancellable {
    void cancel();
}
