package app.core;

/**
 * The song status pop (SongStatusPopFragment) as its content views see it: confirm, cancel, or
 * close it.
 */
public interface SongPopDelegate {
    void onConfirmClick();

    void onCancelClick();

    void dismiss();
}
