package com.ralredor.newlive.task.entity;

import com.ralredor.tvcore.epg.model.BaseJson;

import java.util.List;

/**
 * Response wrapper of the task list request: data holds the tasks.
 */
public class TaskInfoResponse extends BaseJson {
    public List<TaskInfo> data;

    public List<TaskInfo> getData() {
        return data;
    }
}
