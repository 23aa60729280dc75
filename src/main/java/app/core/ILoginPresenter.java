package app.core;

/**
 * The presenter behind a QR login panel: bound to its view by onResult, started by onMessage and
 * stopped by onComplete.
 */
public interface ILoginPresenter {
    void onResult(ILoginView loginView, int scene, boolean isRoleSelectPage);

    void onMessage(String message, Object data);

    void onError();

    void onComplete();
}
