/*
 * Holds a status code and a list of entries. Each entry gives a background image, a start and end
 * time, and the qr size, offset and colours. The outer class and the nested DataBean expose public
 * fields with plain getters and setters that assign or return values directly. The POSITION_
 * constants name the numbers 1 to 7 that DataBean.position is compared against.
 */
package com.ralredor.tvcore.entity;

import java.util.List;

public class LoginBgConfigEntity {
    /**
     * Boxed Integer, so it is null when never set; unboxing it to int in that case throws
     * NullPointerException.
     */
    public Integer errCode;

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    /**
     * One entry of the data list. Its Integer and Long fields are null until set, while position
     * is a primitive int that starts at 0.
     */
    public static class DataBean {
        public Integer id;
        public String name;
        public String backgroundImage;
        public Integer deliveryType;
        /**
         * startTime and endTime are boxed Longs with no unit recorded here, and the class puts no
         * ordering rule between them.
         */
        public Long startTime;
        public Long endTime;
        public Integer qrWidth;
        public Integer qrHeight;
        public Integer qrX;
        public Integer qrY;
        public String qrBackgroundColor;
        public String qrColor;
        /**
         * The tagCode list is stored and returned by reference, so the caller and this object
         * share one list.
         */
        public List<String> tagCode;
        /**
         * Starts at 0, which matches none of the POSITION_ constants (1 to 7), so an entry whose
         * position was never set has no named placement.
         */
        public int position;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public Integer getDeliveryType() {
            return deliveryType;
        }

        public Long getEndTime() {
            return endTime;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public String getQrBackgroundColor() {
            return qrBackgroundColor;
        }

        public String getQrColor() {
            return qrColor;
        }

        public Integer getQrHeight() {
            return qrHeight;
        }

        public Integer getQrWidth() {
            return qrWidth;
        }

        public Integer getQrX() {
            return qrX;
        }

        public Integer getQrY() {
            return qrY;
        }

        public Long getStartTime() {
            return startTime;
        }

        public List<String> getTagCode() {
            return tagCode;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setDeliveryType(Integer deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setQrBackgroundColor(String qrBackgroundColor) {
            this.qrBackgroundColor = qrBackgroundColor;
        }

        public void setQrColor(String qrColor) {
            this.qrColor = qrColor;
        }

        public void setQrHeight(Integer qrHeight) {
            this.qrHeight = qrHeight;
        }

        public void setQrWidth(Integer qrWidth) {
            this.qrWidth = qrWidth;
        }

        public void setQrX(Integer qrX) {
            this.qrX = qrX;
        }

        public void setQrY(Integer qrY) {
            this.qrY = qrY;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public void setTagCode(List<String> tagCode) {
            this.tagCode = tagCode;
        }
    }
    /**
     * Placement codes for position, numbered 1 through 7 with no gaps. Code that branches on
     * position has to handle values outside this range, including the default 0.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_BOTTOM_LEFT = 2;
    public static final int POSITION_CENTER = 3;
    public static final int POSITION_TOP_RIGHT = 4;
    public static final int POSITION_BOTTOM_RIGHT = 5;
    public static final int POSITION_CENTER_VERTICAL = 6;
    public static final int POSITION_CENTER_HORIZONTAL = 7;

}
