package app.core;

/**
 * Told the outcome of refreshing the logged-in user's profile: the profile, a refusal with the
 * server's code (the login is no longer valid), or completion without an answer (the request
 * failed; the login state stays as it was).
 */
public interface LoginStateListener {

    void onSuccess(UserInfo userInfo);

    void onFailure(int code);

    void onComplete();

    /** The server refused the login with this code. */
    default void onError(int code) {
        onFailure(code);
    }

    /** No answer could be had. */
    default void onFailure() {
        onComplete();
    }
}
