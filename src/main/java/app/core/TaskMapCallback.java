package app.core;

import com.ralredor.newlive.task.entity.TaskInfo;

import java.util.HashMap;

/** Result of loading the task list: the tasks by code, or none. */
public interface TaskMapCallback {
    void onLoaded(HashMap<String, TaskInfo> tasks);

    void onEmpty();
}
