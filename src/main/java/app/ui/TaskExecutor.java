/*
 * Submits an opaque Request for execution and returns a Future for its outcome.
 */
package app.ui;

import java.util.concurrent.Future;

public interface TaskExecutor {
    Future submit(Request request);

    interface Request {}
}
