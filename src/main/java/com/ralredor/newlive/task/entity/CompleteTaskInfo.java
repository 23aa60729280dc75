/*
 * Holds one TaskInfo as the data payload of a BaseJson response, read and replaced through a plain
 * getter and setter.
 */
package com.ralredor.newlive.task.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class CompleteTaskInfo extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until it is set or filled in; nothing here checks it.
     */
    public TaskInfo data;

    public TaskInfo getData() {
        return data;
    }

    public void setData(TaskInfo data) {
        this.data = data;
    }
}
