/*
 * Callback with a single no-argument method that signals completion.
 */
package app.core;

public interface CompletionCallback {
	void onComplete();
}
