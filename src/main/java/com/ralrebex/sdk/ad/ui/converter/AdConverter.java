/*
 * Base for turning an AdPlacement into presenter-ready AdData. The final convert records the
 * placement, validates it, then hands off to the subclass hook convertToAdData. release forwards
 * to releaseData. Validation runs before the hook, so subclasses may read materials.get(0) without
 * their own checks.
 */
package com.ralrebex.sdk.ad.ui.converter;

import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.List;

/**
 * 描述: 生成数据供展示的实类的基类
 * 用于传递给Presenter，我们会根据广告的位置、广告的类型（图片还是视频）来相应的实现这个类
 */

public abstract class AdConverter<M extends AdData> {

    public static final String TAG = "a";

    /**
     * Public and overwritten on every convert call, so it holds only the most recent placement
     * passed in.
     */
    public AdPlacement advertisement;

    /**
     * A null advertisement throws KyException. A null placement itself fails earlier, with
     * NullPointerException on the field access.
     */
    private void checkAdvertisement(AdPlacement ad) {
        LogUtils.d(TAG, "checkAdvertisement");
        if (ad.advertisement == null) {
            throw new KyException("advertisement is null");
        }
    }

    /**
     * Rejects a null or zero-size material list. This relies on checkAdvertisement having run
     * first, since it dereferences ad.advertisement.
     */
    private void checkMaterials(AdPlacement ad) {
        LogUtils.d(TAG, "checkAdvertisement");
        List<AdMaterial> materials = ad.advertisement.materials;
        if (materials == null || materials.size() == 0) {
            throw new KyException("material list is empty");
        }
    }

    /**
     * The field is assigned before the checks, so it keeps the placement even when validation
     * throws.
     */
    public final M convert(AdPlacement advertisement) {
        LogUtils.d(TAG, "convert");
        this.advertisement = advertisement;
        checkAdvertisement(advertisement);
        checkMaterials(advertisement);
        return convertToAdData(advertisement);
    }


    public void release(M data) {
        LogUtils.d(TAG, "release");
        releaseData(data);
    }

    /**
     * 转化的时候，可以在这里预加载多个素材供展示时间使用
     */
    public abstract M convertToAdData(AdPlacement advertisement);

    public abstract void releaseData(M data);

}
