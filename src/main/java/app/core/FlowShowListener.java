/*
 * Notifies a listener when something is shown or dismissed.
 */
package app.core;

public interface FlowShowListener {
    public void onShown();

    public void onDismissed();

}
