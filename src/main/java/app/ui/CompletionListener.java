/*
 * Callback contract with a start notification and a failure message.
 */
package app.ui;

public interface CompletionListener {
    void onStart();

    void onFail(String message);
}
