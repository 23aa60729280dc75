/*
 * Response pairing an Integer errCode with a DataBean that lists channel group ids and a free_time
 * value. All of these are nullable boxed or list types that the accessors pass through as stored.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ChannelLockEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DataBean data;
    public Integer errCode;

    public DataBean getData() {
        return this.data;
    }

    public Integer getErrCode() {
        return this.errCode;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The getter returns the stored list reference itself, so any change a caller makes to it
         * shows up in this object.
         */
        public List<Integer> channel_group_ids;
        public Integer free_time;

        public List<Integer> getChannel_group_ids() {
            return this.channel_group_ids;
        }

        public Integer getFree_time() {
            return this.free_time;
        }

        public void setChannel_group_ids(List<Integer> channel_group_ids) {
            this.channel_group_ids = channel_group_ids;
        }

        public void setFree_time(Integer free_time) {
            this.free_time = free_time;
        }
    }
}
