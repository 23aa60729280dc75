package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ralredor.tvcore.discovery.entity.AlbumReportEntity;

/**
 * Callbacks for an album report. onAlbumReported always gets a non-null result.
 */
public abstract interface ReportListener {
    public abstract void onAlbumReported(@NonNull AlbumReportEntity result);

    public abstract void onImageLoaded(Bitmap bitmap);

    public abstract void onReportClick();

    public abstract void onReportClose();

    public abstract void onReportError();

    public abstract void onReportShow();
}
