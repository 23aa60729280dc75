/*
 * Callback pair signalling a start and a stop.
 */
package app.core;

public interface StateListener {
	void onStart();
	void onStop();
}
