/*
 * LabelFormatter specialized to Thread, adding no members of its own.
 */
package app.core;

public interface ThreadObserver extends LabelFormatter<Thread> {
}
