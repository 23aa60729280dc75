/*
 * Declares a single no-argument refresh method for implementing classes.
 */
package app.core;

public interface Refreshable {
    void refresh();
}
