package com.ralredor.tvcore.entity;

import java.util.List;

/**
 * The pay products offered for a pay channel (reply of the pay-channel product request).
 * Prices are in cents.
 */
public class PayChannelProductResp {
    public List<PayChannelProduct> data;

    public List<PayChannelProduct> getData() {
        return data;
    }

    /**
     * One product. channelId, num and outChannelId are set by the app after loading: the channel
     * the products were requested for, its number, and the channel being watched.
     */
    public static class PayChannelProduct {
        public String code;
        public String name;
        public int type;
        public int songType;
        public int price;
        public int originPrice;
        public int deductPrice;
        public String subTitle;
        public String desc;
        public String countDesc;
        public String footMark;
        public String backgroundImage;
        public String interveneImage;
        public List<Object> programs;
        public List<PayChannelId> channelIds;
        public String channelId;
        public boolean showLine;
        public int num;
        public String outChannelId;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getSongType() {
            return songType;
        }

        public int getPrice() {
            return price;
        }

        public int getOriginPrice() {
            return originPrice;
        }

        public int getDeductPrice() {
            return deductPrice;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDesc() {
            return desc;
        }

        public String getCountDesc() {
            return countDesc;
        }

        public String getFootMark() {
            return footMark;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getInterveneImage() {
            return interveneImage;
        }

        public List<Object> getPrograms() {
            return programs;
        }

        public List<PayChannelId> getChannelIds() {
            return channelIds;
        }

        public String getChannelId() {
            return channelId;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOutChannelId(String outChannelId) {
            this.outChannelId = outChannelId;
        }
    }

    /** A channel the product unlocks. */
    public static class PayChannelId {
    }
}
