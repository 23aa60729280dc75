/*
 * Callback for change, insert, remove and select events, each with its own event type.
 */
package app.ui;

public interface ChangeListener {
    void onChanged(ChangedEvent event);

    void onInserted(InsertedEvent event);

    void onRemoved(RemovedEvent event);

    void onSelected(SelectedEvent event);
}
