/*
 * Video display data: adds a cover bitmap and a local file path to AdData. setUrl makes the path
 * end in .mp4, and clear recycles the cover bitmap.
 */
package com.ralrebex.sdk.ad.ui.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrebex.sdk.ad.entity.AdPlacement;

/**
 * 描述:
 * 视频真实数据
 * <p>
 */

public class VideoAdData extends AdData {

    public Bitmap bitmap;
    public String url;

    public VideoAdData(AdPlacement advertisement) {
        super(advertisement);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Recycles the cover only if it is not already recycled, then drops the reference. The url
     * stays set.
     */
    @Override
    public void clear() {
        super.clear();
        if (bitmap != null) {
            if (!bitmap.isRecycled())
                bitmap.recycle();
            bitmap = null;
        }
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public static final String VIDEO_SUFFIX=".mp4";

    /**
     * Example: "/ads/v1" is stored as "/ads/v1.mp4", and "/ads/v1.mp4" is kept as given. A null or
     * empty url skips the append because TextUtils.isEmpty is checked first.
     */
    public void setUrl(String url) {
        if(!TextUtils.isEmpty(url)&&!url.endsWith(VIDEO_SUFFIX)){
            url+=VIDEO_SUFFIX;
        }
        this.url = url;
    }
}
