/*
 * Turns a placement into ImageAdData by decoding the first material's local file, located via its
 * md5, into a bitmap. Validation comes from the base convert, and releaseData does nothing.
 */
package com.ralrebex.sdk.ad.ui.converter;

import android.graphics.BitmapFactory;

import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.model.ImageAdData;
import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 描述:
 * 图片转化器
 * <p>
 */

public class ImageConverter extends AdConverter {
    public static final String TAG5 = "b";

    @Override
    public AdData convertToAdData(AdPlacement advertisement) {
        LogUtils.d(TAG5, "convertToAdData");
        // Only the first material is used, even when the placement lists several.
        ImageAdData mediaData = new ImageAdData(advertisement);

        //这里我们只使用第一个素材
        AdMaterial materialEntity = advertisement.advertisement.materials.get(0);

        // set image bitmap
        mediaData.setBitmap(BitmapFactory.decodeFile(AdMaterialController.getFilePath(materialEntity, materialEntity.md5)));

        // The bitmap may be null, because BitmapFactory.decodeFile returns null when the file is
        // missing or cannot be decoded.
        return mediaData;
    }

    /**
     * Left empty, so nothing is freed here. Recycling happens only through ImageAdData.clear.
     */
    @Override
    public void releaseData(AdData data) {

    }
}
