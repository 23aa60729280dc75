/*
 * Image display data: extends AdData with a decoded bitmap that clear recycles.
 */
package com.ralrebex.sdk.ad.ui.model;

import android.graphics.Bitmap;

import com.ralrebex.sdk.ad.entity.AdPlacement;

/**
 * 描述:
 * 图片真实数据
 * <p>
 */

public class ImageAdData extends AdData {

    public Bitmap bitmap;

    public ImageAdData(AdPlacement advertisement) {
        super(advertisement);
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The bitmap is recycled only when not already recycled, then dropped. A second clear is a
     * no-op, and getBitmap then returns null.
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

}
