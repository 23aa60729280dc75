/*
 * Builds the display parts for the splash ad position. It matches the boot container, with
 * MatchParentSizeCopy as the size and AdPositionType.SPLASH_AD as the position. The first
 * material's type code picks a video or image converter and presenter, each with its own countdown
 * kind. setParentView is refused with KyException.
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
import com.ralrebex.sdk.ad.ui.size.MatchParentSizeCopy;
import com.ralrebex.sdk.ad.ui.view.VideoAdView;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

public class SplashAdContainer extends BaseAdContainer<VideoAdView, VideoAdData> {
    public static final String TAG4 = SplashAdContainer.class.getSimpleName();

    public SplashAdContainer(Context context, DataRequester dataRequester) {
        super(context, AdPositionType.SPLASH_AD, dataRequester);
    }

    /**
     * Reads only the first material. A placement with a null advertisement or an empty material
     * list throws here.
     */
    private int getMaterialType(AdPlacement ad) {
        return ad.advertisement.materials.get(0).type;
    }

    /**
     * A VIDEO type code gives VideoConverter plus a VideoPresenter built with 0 and a
     * VideoCountDown. An IMAGE type code gives ImageConverter plus an ImagePresenter with a
     * CountDown. Any other code returns null.
     */
    @Override
    public AdComponents createComponents(AdPlacement data) {
        int materialType = getMaterialType(data);
        LogUtils.d(TAG4, "createUICollector: " + materialType);
        if (materialType == MaterialType.VIDEO.getValue()) {
            //创建collector
            AdPresenter VideoPresenter = new VideoPresenter(0);
            VideoPresenter.setCountDown(new VideoCountDown());
            return new AdComponents<>(new MatchParentSizeCopy(), new VideoConverter(), VideoPresenter);

        } else if (materialType == MaterialType.IMAGE.getValue()) {

            AdPresenter ImagePresenter = new ImagePresenter();
            ImagePresenter.setCountDown(new CountDown());
            return new AdComponents<>(new MatchParentSizeCopy(), new ImageConverter(), ImagePresenter);
        }
        return null;
    }

    /**
     * Always throws the unchecked KyException. Splash ads do not accept an external parent view.
     */
    @Override
    public void setParentView(ViewGroup parent) {
        throw new KyException("Splash 不支持此方法");
    }
}
