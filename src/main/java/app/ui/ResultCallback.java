/*
 * Callback for a value stream: a subscription handle, each value, and completion or an error.
 */
package app.ui;

public interface ResultCallback<T> {
    void onError(Throwable error);

    void onComplete();

    void onNext(T value);

    void onSubscribe(Disposable disposable);
}
