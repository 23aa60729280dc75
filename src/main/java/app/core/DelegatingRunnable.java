/*
 * Runnable that forwards run to the runnable inside the wrapped task, read when run is called.
 */
package app.core;

public class DelegatingRunnable implements Runnable {
    public final TaskWrapper delegate;

    public DelegatingRunnable(TaskWrapper taskWrapper) {
        this.delegate = taskWrapper;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.delegate.task.runnable.run();
    }
}
