/*
 * Turns a placement into VideoAdData from the first material. The cover bitmap is decoded from the
 * file found by coverMd5, and the playable path comes from the file found by md5. Both paths come
 * from AdMaterialController.getFilePath, and releaseData does nothing.
 */
package com.ralrebex.sdk.ad.ui.converter;

import android.graphics.BitmapFactory;

import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.model.VideoAdData;
import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 描述:
 * 视频转化器
 */

public class VideoConverter extends AdConverter {
    public static final String TAG6 = "c";

    @Override
    public AdData convertToAdData(AdPlacement advertisement) {
        LogUtils.d(TAG6, "convertToAdData");
        VideoAdData mediaData = new VideoAdData(advertisement);
        // set video background
        AdMaterial materialEntity = advertisement.advertisement.materials.get(0);
        // A missing or undecodable cover file leaves a null bitmap, since BitmapFactory.decodeFile
        // returns null instead of throwing.
        mediaData.setBitmap(BitmapFactory.decodeFile(
                AdMaterialController.getFilePath(materialEntity, materialEntity.coverMd5)));

        // set video url
        mediaData.setUrl(AdMaterialController.getFilePath(materialEntity, materialEntity.md5));
        // The url went through setUrl, which appends .mp4 when the path lacks it.
        return mediaData;

    }

    /**
     * Empty: the cover bitmap is recycled by VideoAdData.clear, not here.
     */
    @Override
    public void releaseData(AdData data) {

    }

}
