/*
 * A plain data holder for one message: its id, the sender uid, the text, a creation time and a
 * deadline, with a getter and a setter for each. @Keep stops code shrinkers from removing or
 * renaming the class and its members.
 */
package com.ralredor.newlive.websocket;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class WBMessageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The unit and time base come from whoever fills the object; no check ties it to deadline.
     */
    public long createTime;
    public long deadline;
    public String message;
    public String messageId;
    public String uid;

    public long getCreateTime() {
        return this.createTime;
    }

    public long getDeadline() {
        return this.deadline;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
