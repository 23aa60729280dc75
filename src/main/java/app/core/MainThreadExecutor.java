/*
 * Abstract hooks to post runnables, post them delayed, and test for the main thread.
 */
package app.core;

public abstract class MainThreadExecutor {

  public abstract void post(Runnable action);

  public abstract void postDelayed(Runnable action);

  public abstract boolean isMainThread();
}
