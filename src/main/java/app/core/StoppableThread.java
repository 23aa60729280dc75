/*
 * Thread with a volatile stop flag that requestStop sets and isStopped reads, seen across threads.
 */
package app.core;

public class StoppableThread extends Thread {

    public volatile boolean stopped;

    public StoppableThread(String name) {
        super(name);
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public void requestStop() {
        this.stopped = true;
    }
}
