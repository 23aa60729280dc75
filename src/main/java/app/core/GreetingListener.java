/*
 * Callback receiving a timestamp result, an error code with message, or completion.
 */
package app.core;

public interface GreetingListener {
    void onResult(LongHolder timestamp);

    void onError(int code, String msg);

    void onFinished();
}
