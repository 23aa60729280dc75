package app.core;

/**
 * A QR login view that wants the login result itself; other views only hear onLoad.
 */
public interface LoginResultView {
    void onLoginSuccess(LoginResult result);
}
