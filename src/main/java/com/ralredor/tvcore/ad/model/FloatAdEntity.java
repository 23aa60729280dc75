package com.ralredor.tvcore.ad.model;

/**
 * A corner (floating) ad (Ad.corner): a picture shown for a while over the player, for the
 * channels its tags name, possibly leading to an app download (drainage).
 */
public class FloatAdEntity extends BaseAd {
    public int type;
    public String picUrl;
    public AdJump jump;
    public int deviceMask;
    /** 1 show on the tagged channels, 2 show on all but the tagged channels. */
    public int channelDeliveryType;
    /** Comma separated channel tags. */
    public String channelTag;
    /** Times the ad may be shown; below 0 without limit. */
    public int totalCount;
    /** 2 means the ads take turns in a loop. */
    public int isLoop;
    /** Milliseconds before the ad appears. */
    public long delayTime;
    /** Milliseconds the ad stays. */
    public long duration;
    public boolean drainage;
    public boolean autoDownload;

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public AdJump getJump() {
        return jump;
    }

    public int getDeviceMask() {
        return deviceMask;
    }

    public int getChannelDeliveryType() {
        return channelDeliveryType;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isDrainage() {
        return drainage;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }
}
