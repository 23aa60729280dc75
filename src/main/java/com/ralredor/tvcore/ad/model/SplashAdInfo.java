package com.ralredor.tvcore.ad.model;

import app.core.AdInfo;

import java.util.Objects;

/**
 * A startup (splash) ad: a picture or a video shown for viewTime, which may jump to a channel.
 */
public class SplashAdInfo extends BaseAd implements AdInfo {
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;

    public String name;
    public int type;
    public String picUrl;
    /** Milliseconds the ad stays. */
    public long viewTime;
    /** 1 jumps to the channel jumpChannelId. */
    public int jumpType;
    public String jumpChannelId;
    public AdJump jump;
    public String trackType;
    public String trackParams;

    public String getName() {
        return name;
    }

    public boolean isPic() {
        return type == TYPE_PIC;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getViewTime() {
        return viewTime;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpChannelId() {
        return jumpChannelId;
    }

    public AdJump getJump() {
        return jump;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getTrackParams() {
        return trackParams;
    }

    @Override
    public AdJump adJump() {
        return jump;
    }

    @Override
    public String adName() {
        return name;
    }

    /** The house ads' source label, as on the other house ad models. */
    @Override
    public String adType() {
        return "星河广告";
    }

    @Override
    public String adSdk() {
        return null;
    }

    /**
     * SplashAdManager keys downloaded pictures by hashCode (kept in prefs across starts) and drops
     * cached ads by equals, so both follow the ad's content.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SplashAdInfo)) {
            return false;
        }
        SplashAdInfo ad = (SplashAdInfo) o;
        return type == ad.type && viewTime == ad.viewTime && startTime == ad.startTime && endTime == ad.endTime
                && Objects.equals(name, ad.name) && Objects.equals(picUrl, ad.picUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, picUrl, viewTime, startTime, endTime);
    }

    @Override
    public String toString() {
        return "SplashAdInfo{name=" + name + ", type=" + type + ", picUrl=" + picUrl + "}";
    }
}
