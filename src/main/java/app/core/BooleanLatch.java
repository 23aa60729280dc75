/*
 * A reusable gate: await blocks the calling thread until open is called, and reset closes it again
 * so later await calls block.
 */
package app.core;

public class BooleanLatch {
    public volatile boolean signaled;

    public synchronized void open() {
        boolean wasSignaled = this.signaled;
        this.signaled = true;
        // Only a false-to-true change wakes anyone, and notifyAll wakes every waiter.
        if (!wasSignaled) {
            super.notifyAll();
        }
    }

    public synchronized void set(boolean condition) {
        if (condition) {
            open();
        } else {
            reset();
        }
    }

    public synchronized void reset() {
        this.signaled = false;
    }

    public synchronized void await() throws InterruptedException {
        // The loop rechecks the flag after every wakeup, so a reset that lands before a waiter
        // runs sends it back to waiting.
        while (!this.signaled) {
            super.wait();
        }
    }
}
