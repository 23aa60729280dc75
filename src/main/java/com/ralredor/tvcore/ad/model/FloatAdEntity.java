package com.ralredor.tvcore.ad.model;

import java.util.List;

import app.core.AdInfo;
import app.core.AdJumpUtils;
import app.core.CacheKeyUtil;
import app.core.Md5Labeled;

/**
 * A corner (floating) ad (Ad.corner): a picture shown for a while over the player, for the
 * channels its tags name, possibly leading to an app download (drainage).
 */
public class FloatAdEntity extends BaseAd implements AdInfo, Md5Labeled {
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
    public String name;
    /** Pay product code of a pay corner ad. */
    public String pCode;
    /** 1 top-left, 2 bottom-left, 3 centre, 4 top-right, 5 bottom-right. */
    public int position;
    public int x;
    public int y;
    public int width;
    public int height;
    /** Anchor of the countdown inside the ad, 1 to 7. */
    public int djsPosition;
    public int fontX;
    public int fontY;
    public String fontColor;
    public int fontSize;
    public String djsBackgroundColor;
    public int qrSize;
    public int qrX;
    public int qrY;
    public String videoUrl;
    /** Milliseconds between two showings. */
    public long interval;
    public List<TimePeriod> deliveryTimeDaily;

    public String getName() {
        return name;
    }

    public String getpCode() {
        return pCode;
    }

    public int getPosition() {
        return position;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDjsPosition() {
        return djsPosition;
    }

    public int getFontX() {
        return fontX;
    }

    public int getFontY() {
        return fontY;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getDjsBackgroundColor() {
        return djsBackgroundColor;
    }

    public int getQrSize() {
        return qrSize;
    }

    public int getQrX() {
        return qrX;
    }

    public int getQrY() {
        return qrY;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getInterval() {
        return interval;
    }

    public List<TimePeriod> getDeliveryTimeDaily() {
        return deliveryTimeDaily;
    }

    /** The drainage apk's cache name, as for {@link Drainage}. */
    @Override
    public String getLabel() {
        return CacheKeyUtil.resolveKey(AdJumpUtils.getApkMd5(jump), AdJumpUtils.getApkName(jump), AdJumpUtils.getApkSize(jump));
    }

    @Override
    public String getMd5() {
        return AdJumpUtils.getApkMd5(jump);
    }

    @Override
    public AdJump adJump() {
        return jump;
    }

    @Override
    public String adName() {
        return name;
    }

    @Override
    public String adSdk() {
        return null;
    }

    @Override
    public String adType() {
        return String.valueOf(type);
    }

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
