/*
 * Models a response carrying an error code and a nested data record with code, polling time, scan
 * type, ticket and URL. Both are plain holders whose accessors pass values through unchanged.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class StreamInvalidEntity {
    public DataBean data;
    /**
     * Boxed Integer, so it is null when absent; unboxing it without a null check throws
     * NullPointerException.
     */
    public Integer errCode;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DataBean getData() {
        return this.data;
    }

    public Integer getErrCode() {
        return this.errCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    /**
     * Static nested, so instances need no enclosing StreamInvalidEntity and can be built or parsed
     * on their own.
     */
    public static class DataBean {
        public String code;
        /**
         * Also a boxed Integer that may be null; its unit is not fixed by this class.
         */
        public Integer pollingTime;
        public String scanType;
        public String ticket;
        public String url;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getCode() {
            return this.code;
        }

        public Integer getPollingTime() {
            return this.pollingTime;
        }

        public String getScanType() {
            return this.scanType;
        }

        public String getTicket() {
            return this.ticket;
        }

        public String getUrl() {
            return this.url;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPollingTime(Integer pollingTime) {
            this.pollingTime = pollingTime;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
