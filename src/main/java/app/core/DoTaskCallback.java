package app.core;

/**
 * Result of TaskManager.doTask: the task was done (its state changed), or not.
 */
public interface DoTaskCallback {
    void onSuccess();

    void onFailure();
}
