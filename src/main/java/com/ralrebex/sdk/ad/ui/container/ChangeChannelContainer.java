/*
 * Builds the display parts for the change-channel pop-up position. It works like the boot
 * container, but sizes with MatchParentSizeAlt and passes its column value to the VideoPresenter
 * for video material. The container is bound to AdPositionType.CHANGE_CHANNEL_COLUMN_AD. Unlike
 * the boot and splash containers, it does not override setParentView.
 */
package com.ralrebex.sdk.ad.ui.container;

import android.content.Context;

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
import com.ralrebex.sdk.ad.ui.size.MatchParentSizeAlt;
import com.ralrebex.sdk.ad.ui.view.VideoAdView;
import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 描述:
 * 对应‘换台弹出’的容器
 */

public class ChangeChannelContainer extends BaseAdContainer<VideoAdView, VideoAdData> {
    public static final String TAG3 = ChangeChannelContainer.class.getSimpleName();
    /**
     * Public and mutable, and read only when createComponents builds a video presenter. Image
     * components ignore it, and changes made after creation reach only presenters built later.
     */
    public int column;

    public ChangeChannelContainer(Context context, int column, DataRequester dataRequester) {
        super(context, AdPositionType.CHANGE_CHANNEL_COLUMN_AD, dataRequester);
        this.column = column;
    }

    private int getMaterialType(AdPlacement ad) {
        // The placement must have a non-null advertisement with at least one material, or this
        // line throws before any converter check can run.
        return ad.advertisement.materials.get(0).type;
    }

    @Override
    public AdComponents createComponents(AdPlacement data) {
        // Both branches use MatchParentSizeAlt. Any type code other than VIDEO or IMAGE returns
        // null.
        int materialType = getMaterialType(data);
        LogUtils.d(TAG3, "createUICollector: " + materialType);
        if (materialType == MaterialType.VIDEO.getValue()) {
            //创建collector
            AdPresenter VideoPresenter = new VideoPresenter(column);
            VideoPresenter.setCountDown(new VideoCountDown());
            return new AdComponents<>(new MatchParentSizeAlt(), new VideoConverter(), VideoPresenter);

        } else if (materialType == MaterialType.IMAGE.getValue()) {

            AdPresenter ImagePresenter = new ImagePresenter();
            ImagePresenter.setCountDown(new CountDown());
            return new AdComponents<>(new MatchParentSizeAlt(), new ImageConverter(), ImagePresenter);
        }
        return null;
    }
}
