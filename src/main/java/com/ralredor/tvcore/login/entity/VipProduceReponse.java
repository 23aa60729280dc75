/*
 * Response wrapper that adds a DataBean payload to whatever BaseJson already carries. The nested
 * bean holds a duration, jump_url, page_type and status, each exposed through plain accessors.
 */
package com.ralredor.tvcore.login.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class VipProduceReponse extends BaseJson implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean must itself be Serializable because it is a field of a Serializable class;
     * otherwise serializing a response with a non-null data would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The int fields default to 0 when never set, so a zero duration or status cannot be told
         * apart from an absent one.
         */
        public int duration;
        public String jump_url;
        public String page_type;
        public int status;

        public int getDuration() {
            return this.duration;
        }

        public String getJump_url() {
            return this.jump_url;
        }

        public String getPage_type() {
            return this.page_type;
        }

        public int getStatus() {
            return this.status;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setPage_type(String page_type) {
            this.page_type = page_type;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
