package app.core;

/**
 * The presenter behind a QR login panel: bound to its view by bindView, started by start,
 * asked for a new code by refresh and stopped by stop.
 */
public interface ILoginPresenter {
    void bindView(ILoginView loginView, int scene, boolean isRoleSelectPage);

    void start(String keyPrefix, Object data);

    void refresh();

    void stop();
}
