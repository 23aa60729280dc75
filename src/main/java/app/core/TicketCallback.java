package app.core;

/**
 * Told the ticket a ticket request returned, or onCancel when none came back.
 */
public interface TicketCallback {
    void onResult(Ticket ticket);

    void onCancel();
}
