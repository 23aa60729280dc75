/*
 * Shows a static image ad: createView builds the ImageAdView, bindView copies the model's bitmap
 * into it, onBound reports the display and refreshes, and clearView empties the view again.
 */
package com.ralrebex.sdk.ad.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrebex.sdk.ad.ui.model.ImageAdData;
import com.ralrebex.sdk.ad.ui.view.ImageAdView;

/*图片广告展示呈现*/
public class ImagePresenter extends AdPresenter<ImageAdView, ImageAdData> {

    // 绑定广告view成功的回调-显示
    @Override
    public void onBound() {
        if (this.callback != null) {
            this.callback.onAdDisplay();
        }
        refreshView();
    }

    // 创建广告view
    @Override
    public ImageAdView createView(Context context) {
        return new ImageAdView(context);
    }

    // 绑定广告view-获取bitmap资源绑定至imageView
    @Override
    public boolean bindView(ImageAdView adView, ImageAdData adData) {
        if (adView != null && adData != null) {
            Bitmap bitmap = adData.getBitmap();
            // Binding fails with false when the bitmap is null or recycled, so a recycled bitmap
            // is never set on the view.
            if (bitmap != null && !bitmap.isRecycled()) {
                adView.setImageBitmap(bitmap);
                return true;
            }
        }
        return false;
    }

    // 清除imageView
    @Override
    public void clearView(ImageAdView adView) {
        if (adView != null) {
            // Drops the view's bitmap reference first, then lets the view clear itself.
            adView.setImageBitmap(null);
            adView.clear();
        }
    }
}
