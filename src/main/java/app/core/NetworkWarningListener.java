package app.core;

/**
 * The user's answer to NetworkWarningDialog: go on (onConfirm) or not (onCancel, also on back).
 */
public interface NetworkWarningListener {
    void onConfirm();

    void onCancel();
}
