/*
 * Implements EventListener with every handler body empty, so a subclass overrides only the events
 * it needs. It also holds a Target and an argument array, both set through setters; only the
 * target can be read back.
 */
package app.core;

public class CallbackAdapter implements EventListener {

    private Target target;

    private Object[] args;

    public void onMessage(Message2 msg) {
    }

    public void onError(Throwable t) {
    }


    public void onTextEvent(String text) {
    }

    public void onReply(Reply rep) {
    }

    public void onInfo(String info) {
    }

    public void onStatus(String status) {
    }

    @Override
    public void onTick(long now) {
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setArgs(Object[] obj) {
        this.args = obj;
    }
}
