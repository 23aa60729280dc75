/*
 * Fetches ad popup and promotion data over HTTP and hands the result to a LoadCallback.
 * loadPopupData builds the request for the "adFreePopup,promotion" positions and passes it to
 * HttpHelper with an anonymous ResponseCallback. That callback parses the body into an
 * AdOperateResponseEntity: an errCode of 0 leads to onSuccess with its data, while a nonzero code,
 * a transport failure or any throwable during parsing leads to onError. One shared instance is
 * exposed through INSTANCE and getInstance.
 */
package app.core;

import com.ralredor.tvcore.ad.operate.entity.AdOperateDataEntity;
import com.ralredor.tvcore.ad.operate.entity.AdOperateResponseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class AdOperateLoader {
    /**
     * Patch redirect passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AdOperateLoader INSTANCE = new AdOperateLoader();

    public interface LoadCallback {
        void onError();

        void onSuccess(AdOperateDataEntity adOperateDataEntity);
    }

    public static AdOperateLoader getInstance() {
        return INSTANCE;
    }

    public void loadPopupData(final LoadCallback loadCallback) {
        // When PatchProxy reports that a patch handles this call, the body is skipped and no
        // request is sent.
        if (PatchProxy.proxy(new Object[]{loadCallback}, this, changeQuickRedirect, false, 4413, new Class[]{LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The captured callback may be null; each branch below checks it first, so with a null
        // callback the request still runs but its result is dropped.
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getAdOperateConfig("?pos=adFreePopup,promotion"), new HttpHelper.ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                if (PatchProxy.proxy(new Object[]{httpRequest, e}, this, changeQuickRedirect, false, 4415, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoadCallback callback = loadCallback;
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 4414, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    AdOperateResponseEntity adOperateResponseEntity = GsonUtils.parseJson(httpResponse.getBody().string(), AdOperateResponseEntity.class);
                    // Only errCode 0 counts as success, and any other code is reported through
                    // onError with no details.
                    if (adOperateResponseEntity.getErrCode() == 0) {
                        if (loadCallback != null) {
                            loadCallback.onSuccess(adOperateResponseEntity.getData());
                        }
                    } else if (loadCallback != null) {
                        loadCallback.onError();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    LoadCallback callback = loadCallback;
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }
}
