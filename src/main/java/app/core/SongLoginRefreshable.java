/*
 * Declares one no-argument refresh callback for implementing classes.
 */
package app.core;

public interface SongLoginRefreshable {
    void refresh();
}
