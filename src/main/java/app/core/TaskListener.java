/*
 * onTaskUpdate receives TaskInfo updates, and onComplete signals the end.
 */
package app.core;

import com.ralredor.newlive.task.entity.TaskInfo;

public interface TaskListener {
    void onComplete();

    void onTaskUpdate(TaskInfo taskInfo);
}
