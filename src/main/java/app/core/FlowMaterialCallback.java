/*
 * Callback contract for FlowMaterial events: closing, loading with a download listener,
 * downloading to a File, and an int-returning check against a media string.
 */
package app.core;

import com.ralredor.tvcore.ad.model.FlowMaterial;

import java.io.File;

public interface FlowMaterialCallback {
    void onMaterialClosed();
    void onMaterialLoaded(FlowMaterial material, FileDownloadListener downloadListener);
    void onMaterialDownloaded(File file, FlowMaterial material);
    int checkMaterial(FlowMaterial material, String media);
}
