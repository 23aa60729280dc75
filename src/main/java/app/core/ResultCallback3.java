/*
 * Reports whether an operation succeeded or failed, with no result data.
 */
package app.core;

public interface ResultCallback3 {
    void onSuccess();

    void onFailure();
}
