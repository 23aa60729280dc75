/*
 * Callback for an exchange's results, completion, messages and errors.
 */
package app.core;

public interface ExchangeCallback {

    void onResult(ExchangeResult result, int worktype, boolean isactive);

    void onComplete();

    void onMessage(String content, Object obj);

    void onError();
}
