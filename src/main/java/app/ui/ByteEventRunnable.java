/*
 * Holds an EventNode, a byte event code and an extra object, and on run passes all three unchanged
 * to the static EventNode.dispatch, so the dispatch can be queued as a Runnable.
 */
package app.ui;

public class ByteEventRunnable implements Runnable {
    public final EventNode mNodeInstance;
    public final byte mEvent;
    public final Object mExtra;

    public ByteEventRunnable(EventNode nodeInstance, byte event, Object extra) {
        this.mNodeInstance = nodeInstance;
        this.mEvent = event;
        this.mExtra = extra;
    }

    @Override
    public void run() {
        EventNode.dispatch(this.mNodeInstance, this.mEvent, this.mExtra);
    }
}
