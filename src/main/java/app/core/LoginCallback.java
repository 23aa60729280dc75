package app.core;

/**
 * Told how a QR login ends: the login result, a refusal with the server's code and message, or
 * no answer (the login was not completed in time).
 */
public interface LoginCallback {
    void onSuccess(LoginResult result);

    void onError(int code, String msg);

    void onTimeout();
}
