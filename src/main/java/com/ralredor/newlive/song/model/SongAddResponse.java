/*
 * Response wrapper whose data field is a nested DataBean, returned by getData as stored. DataBean
 * carries tag, id, code, description, status and timing fields for one added item, each with a
 * getter and setter and no other logic.
 */
package com.ralredor.newlive.song.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class SongAddResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set.
     */
    public DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * Static nested, so it can be created without an enclosing SongAddResponse.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aimTag;
        /**
         * The numeric fields are boxed Integer, so a value that was never set reads as null rather
         * than 0; callers that unbox getAimTagType, getDescType, getId, getPreBeginTime,
         * getPreEndTime, getPreType or getStatus into an int must check for null first.
         */
        public Integer aimTagType;
        public String cid;
        public String cityCode;
        public String code;
        public String desc;
        public Integer descType;
        public Integer id;
        public String openid;
        public Integer preBeginTime;
        public Integer preEndTime;
        public Integer preType;
        public Integer status;

        public String getAimTag() {
            return this.aimTag;
        }

        public Integer getAimTagType() {
            return this.aimTagType;
        }

        public String getCid() {
            return this.cid;
        }

        public String getCityCode() {
            return this.cityCode;
        }

        public String getCode() {
            return this.code;
        }

        public String getDesc() {
            return this.desc;
        }

        public Integer getDescType() {
            return this.descType;
        }

        public Integer getId() {
            return this.id;
        }

        public String getOpenid() {
            return this.openid;
        }

        public Integer getPreBeginTime() {
            return this.preBeginTime;
        }

        public Integer getPreEndTime() {
            return this.preEndTime;
        }

        public Integer getPreType() {
            return this.preType;
        }

        public Integer getStatus() {
            return this.status;
        }

        public void setAimTag(String aimTag) {
            this.aimTag = aimTag;
        }

        public void setAimTagType(Integer num) {
            this.aimTagType = num;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDescType(Integer num) {
            this.descType = num;
        }

        public void setId(Integer num) {
            this.id = num;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPreBeginTime(Integer num) {
            this.preBeginTime = num;
        }

        public void setPreEndTime(Integer num) {
            this.preEndTime = num;
        }

        public void setPreType(Integer num) {
            this.preType = num;
        }

        public void setStatus(Integer num) {
            this.status = num;
        }
    }
}
