/*
 * Carries the contents of a custom push message: a picture address, a title, a message id and
 * type, and a task type with its content. Every member is a bare field with a getter and setter
 * that neither validate nor copy, so unset fields read as null.
 */
package com.ralredor.newlive.entity;

import com.meituan.robust.ChangeQuickRedirect;

@SuppressWarnings("all")
public class CustomPushEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String picUrl;
    public String title;
    /**
     * taskType is a boxed Integer, so it can be null, and unboxing getTaskType() into an int
     * throws NullPointerException when it was never set.
     */
    public Integer taskType;
    public String msgId;
    public String msg_type;
    public String taskContent;

    public String getMsgId() {
        return msgId;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
