package com.ralredor.tvcore.channel.entity;

/**
 * The VIP trial terms of a channel.
 */
public class VipTryEntity {

    /**
     * tryWatchTimes trials left of tryWatchTime seconds each; the guide (guideWord, with an offer
     * image and sku) shows guideShowTime seconds into a trial and stays guidePayTime seconds.
     * jumpType says which pay page the offer opens.
     */
    public static class VipTryData {
        public int tryWatchTimes;
        public int tryWatchTime;
        public int guideShowTime;
        public int guidePayTime;
        public String guideWord;
        public String rightsImage;
        public String skuCode;
        public int jumpType;

        public int getTryWatchTimes() {
            return tryWatchTimes;
        }

        public int getTryWatchTime() {
            return tryWatchTime;
        }

        public int getGuideShowTime() {
            return guideShowTime;
        }

        public int getGuidePayTime() {
            return guidePayTime;
        }

        public String getGuideWord() {
            return guideWord;
        }

        public String getRightsImage() {
            return rightsImage;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public int getJumpType() {
            return jumpType;
        }
    }
}
