/*
 * Callback interface with three outcomes (success, cancellation, error), none of which carries
 * data.
 */
package app.core;

public interface ExclusiveTicketCallback {

    void onSuccess();

    void onCancel();

    void onError();

}
