/*
 * Receives album events: a loaded bitmap, a shown notice and a report entity.
 */
package app.core;

import android.graphics.Bitmap;

import com.ralredor.tvcore.discovery.entity.AlbumReportEntity;

public interface AlbumCallback {
    // 图片加载完成回调
    void onImageLoaded(Bitmap bitmap);

    void onShown();

    void onReport(AlbumReportEntity report);
}
