/*
 * Presenter that fetches album report data and a cover bitmap and hands results to an
 * AlbumReportView. loadAlbumReport requests the album space report, parses the JSON envelope and
 * delivers an AlbumReportEntity, or tells the view to close the report on any failure. loadCover
 * registers a ResultCallback with DiscoveryManager and forwards only the image event. The view
 * reference may be null, so every delivery checks it first. Each method first offers the call to
 * PatchProxy and returns at once when a patch handles it.
 */
package app.core;

import android.graphics.Bitmap;

import com.ralredor.tvcore.discovery.entity.AlbumReportEntity;
import com.ralredor.tvcore.net.json.ResponseJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;

public class AlbumReportPresenter implements AlbumReportContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nullable target for all results; each callback checks it before use, so clearing it stops
     * delivery without cancelling the request.
     */
    public AlbumReportView callback;

    public AlbumReportPresenter(AlbumReportView callback) {
        this.callback = callback;
    }

    @Override
    public void loadCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Of all the callback events, only onImage reaches the view; close, error, hide, load and
        // show are ignored.
        DiscoveryManager.getInstance().attachBannerPlayer(new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCode() {
                return 20;
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onImage(Bitmap bitmap, Map<String, String> exData) {
                // Skips delivery when a patch took the call or no view is attached.
                if (PatchProxy.proxy(new Object[]{bitmap, exData}, this, changeQuickRedirect, false, 5461, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported || AlbumReportPresenter.this.callback == null) {
                    return;
                }
                AlbumReportPresenter.this.callback.onImageLoaded(bitmap);
            }

            @Override
            public void onLoad() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Override
    public void loadAlbumReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The response is checked in two stages: a nonzero errcode, then an empty data string.
        // Only when both pass is the data string parsed a second time into an AlbumReportEntity.
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getAlbumSpaceReport(), new HttpHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                // A network failure closes the report, just like a bad response does.
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5460, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (AlbumReportPresenter.this.callback != null) {
                    AlbumReportPresenter.this.callback.onReportClose();
                }
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws ResponseParseException {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5459, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is parsed into the generic envelope first; the payload in getData() is
                // itself a JSON string.
                ResponseJson responseJson = GsonUtils.parseJson(response.getBody().string(), ResponseJson.class);
                if (responseJson.getErrcode() != 0) {
                    if (AlbumReportPresenter.this.callback != null) {
                        AlbumReportPresenter.this.callback.onReportClose();
                    }
                    // The view is closed before the throw, because throwing ends this method and
                    // nothing after it would run.
                    throw new ResponseParseException("error code :" + responseJson.getErrcode());
                } else if (StringUtils.isEmpty(responseJson.getData())) {
                    if (AlbumReportPresenter.this.callback != null) {
                        AlbumReportPresenter.this.callback.onReportClose();
                    }
                    // Reached when data is null or empty, so the message carries that empty value.
                    throw new ResponseParseException("data :" + responseJson.getData());
                } else {
                    AlbumReportEntity albumReportEntity = GsonUtils.parseJson(responseJson.getData(), AlbumReportEntity.class);
                    if (AlbumReportPresenter.this.callback != null) {
                        AlbumReportPresenter.this.callback.onAlbumReported(albumReportEntity);
                    }
                }
            }
        });
    }
}
