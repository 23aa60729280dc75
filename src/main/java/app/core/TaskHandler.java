/*
 * Creates a task from a callback, then starts or cancels that ActionModeBase.
 */
package app.core;

public interface TaskHandler {
    ActionModeBase createTask(ActionModeBase.Callback callback);

    void startTask(ActionModeBase actionModeBase);

    void cancelTask(ActionModeBase actionModeBase);
}
