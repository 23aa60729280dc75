/*
 * Accepts marker-typed tasks for execution and returns a Future for each one.
 */
package app.core;

import java.util.concurrent.Future;

public interface TaskExecutor {
    interface Task { }


    Future submit(Task task);
}
