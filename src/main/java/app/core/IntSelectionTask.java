/*
 * A Task whose selection hooks take an int and do nothing, so subclasses override only the ones
 * they need.
 */
package app.core;

public class IntSelectionTask extends Task {
    public void onDeselected(int i) {}

    public void onSelected(int i) {}

    public IntSelectionTask(int id, int minimum, long attributes) {
        super(id, minimum, attributes);
    }
}
