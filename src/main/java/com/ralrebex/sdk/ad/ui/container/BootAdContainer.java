/*
 * Builds the display parts for the boot-screen ad position. The constructor binds the container to
 * AdPositionType.BOOT_AD and the DataRequester. createComponents reads the first material's type
 * code and returns a MatchParentSize, a converter and a presenter with a countdown. Video material
 * gets VideoConverter and a VideoPresenter with a VideoCountDown, and image material gets
 * ImageConverter and an ImagePresenter with a plain CountDown. Any call to setParentView throws.
 */
package com.ralrebex.sdk.ad.ui.container;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrebex.sdk.ad.controller.DataRequester;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.entity.AdPositionType;
import com.ralrebex.sdk.ad.entity.MaterialType;
import com.ralrebex.sdk.ad.ui.AdComponents;
import com.ralrebex.sdk.ad.ui.BaseAdContainer;
import com.ralrebex.sdk.ad.ui.converter.ImageConverter;
import com.ralrebex.sdk.ad.ui.converter.VideoConverter;
import com.ralrebex.sdk.ad.ui.model.VideoAdData;
import com.ralrebex.sdk.ad.ui.presenter.AdPresenter;
import com.ralrebex.sdk.ad.ui.presenter.ImagePresenter;
import com.ralrebex.sdk.ad.ui.presenter.VideoPresenter;
import com.ralrebex.sdk.ad.ui.presenter.countdown.CountDown;
import com.ralrebex.sdk.ad.ui.presenter.countdown.VideoCountDown;
import com.ralrebex.sdk.ad.ui.size.MatchParentSize;
import com.ralrebex.sdk.ad.ui.view.VideoAdView;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 描述:
 * Boot页面显示广告
 *
 */

public class BootAdContainer extends BaseAdContainer<VideoAdView, VideoAdData> {
    public static final String TAG2 = BootAdContainer.class.getSimpleName();

    public BootAdContainer(Context context, DataRequester dataRequester) {
        super(context, AdPositionType.BOOT_AD, dataRequester);
    }

    /**
     * Only the first material's type code is read. The placement needs a non-null advertisement
     * and a non-empty material list, or this throws NullPointerException or
     * IndexOutOfBoundsException.
     */
    private int getMaterialType(AdPlacement ad) {
        return ad.advertisement.materials.get(0).type;
    }

    /**
     * For example, a VIDEO type code yields MatchParentSize, VideoConverter and a VideoPresenter
     * built with 0. A type code that matches neither VIDEO nor IMAGE gets null instead of
     * components, so callers have to allow for null.
     */
    @Override
    public AdComponents createComponents(AdPlacement data) {
        int materialType = getMaterialType(data);
        LogUtils.d(TAG2, "createUICollector: " + materialType);
        if (materialType == MaterialType.VIDEO.getValue()) {
            //创建collector
            AdPresenter VideoPresenter = new VideoPresenter(0);
            // The countdown is attached before the presenter is wrapped, so the returned
            // components already carry it.
            VideoPresenter.setCountDown(new VideoCountDown());
            return new AdComponents<>(new MatchParentSize(), new VideoConverter(), VideoPresenter);

        } else if (materialType == MaterialType.IMAGE.getValue()) {

            AdPresenter ImagePresenter = new ImagePresenter();
            ImagePresenter.setCountDown(new CountDown());
            return new AdComponents<>(new MatchParentSize(), new ImageConverter(), ImagePresenter);
        }
        return null;
    }

    /**
     * Every call throws KyException, which needs no throws clause, so it is unchecked. Boot ads
     * refuse a caller-supplied parent view.
     */
    @Override
    public void setParentView(ViewGroup parent) {
        throw new KyException("Boot AD 不支持此方法");
    }
}
