package com.ralredor.tvcore.ad.model;

import java.util.List;

/**
 * An app recommended in the exit dialog (Ad.quit): a single picture, a collection of pictures,
 * or an ad of the dalsaria SDK, with the app it opens or installs.
 */
public class ExitRecommend extends BaseAd {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_COLLECTION = 2;
    public static final int TYPE_DALSARIA = 3;

    public String name;
    public int type;
    public int deviceMask;
    public String bgPicUrl;
    public List<String> bgPicUrlList;
    public String iconUrl;
    public String btnText;
    public String btnSubText;
    /** Button texts while the app downloads. */
    public String btnUpText;
    public String btnUpSubText;
    public boolean showBtn;
    /** How many exits a collection stays before it changes. */
    public int changeDay;
    public String jumpId;
    public int jumpType;
    public String jumpApkName;
    public String jumpApkUrl;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSingle() {
        return type == TYPE_SINGLE;
    }

    public boolean isCollection() {
        return type == TYPE_COLLECTION;
    }

    public boolean isDalsaria() {
        return type == TYPE_DALSARIA;
    }

    public int getDeviceMask() {
        return deviceMask;
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public List<String> getBgPicUrlList() {
        return bgPicUrlList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnSubText() {
        return btnSubText;
    }

    public String getBtnUpText() {
        return btnUpText;
    }

    public String getBtnUpSubText() {
        return btnUpSubText;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public int getChangeDay() {
        return changeDay;
    }

    /** Days on which the installed app must be opened before the recommend counts as finished. */
    public int needOpenTimes;

    public int getNeedOpenTimes() {
        return needOpenTimes;
    }

    public String getJumpId() {
        return jumpId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpApkName() {
        return jumpApkName;
    }

    public String getJumpApkUrl() {
        return jumpApkUrl;
    }
}
