package app.core;

/** Result of a login or user-info request: the user, a finish without a user, or an error code. */
public interface AcquireListener {
    void onSuccess(UserInfo2 userInfo);

    void onFailure();

    void onError(int code);
}
