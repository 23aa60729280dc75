package app.core;

import com.ralredor.newlive.task.entity.TaskInfo;

/** Result of completing a task: the updated task, or an error. */
public interface TaskInfoCallback {
    void onResult(TaskInfo taskInfo);

    void onError();
}
