/*
 * Keeps one shared login background config: requestConfig sends the request from ApiConfig through
 * HttpHelper, parses the response body with GsonUtils into a LoginBgConfigEntity, stores it in
 * configEntity and then reports to the caller's Callback. The getters read only the first element
 * of that entity's data list. They return null until a config has been stored, or when that list
 * is null or empty. The loading flag is cleared when a request starts and set once its failure or
 * response callback runs.
 */
package app.core;

import com.ralredor.tvcore.entity.LoginBgConfigEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class LoginBgConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, and getInstance returns this same object, so every caller shares
     * configEntity and loading.
     */
    public static final LoginBgConfigManager instance = new LoginBgConfigManager();

    public static LoginBgConfigManager getInstance() {
        return instance;
    }

    // 请求结束（成功或失败）后为true
    public boolean loading = false;

    /**
     * Replaced on each successful body read that parses to a non-null value. If the read or parse
     * throws, or the parse gives null, the previous value stays.
     */
    public LoginBgConfigEntity configEntity;

    public interface Callback {
        void onSuccess(LoginBgConfigEntity configEntity);

        void onError();
    }

    public void requestConfig(final Callback callback) {
        // Each method first asks PatchProxy whether a patch held in changeQuickRedirect handles
        // this call; if so, the patched code has run and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4715, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset before sending, so isLoading reports false until one of the callbacks below runs.
        loading = false;
        ApiRequest request = ApiConfig.getInstance().getLoginBgConfigRequest();
        HttpHelper.requestWithCallback(request, new HttpHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4721, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure leaves configEntity unchanged; only the flag and the caller's
                // onError are updated.
                loading = true;
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4720, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Set before the body is read, so loading is true even when the read or parse
                    // throws and onError is reported.
                    loading = true;
                    String data = response.body().string();
                    LoginBgConfigEntity parsed = GsonUtils.getInstance().fromJson2(data, LoginBgConfigEntity.class);
                    // A null parse result keeps the previous config and calls onError.
                    if (parsed == null) {
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                    }
                    configEntity = parsed;
                    if (callback != null) {
                        callback.onSuccess(configEntity);
                    }
                } catch (Exception ex) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }


    public LoginBgConfigEntity.DataBean getFirstData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], LoginBgConfigEntity.DataBean.class);
        if (result.isSupported) {
            return (LoginBgConfigEntity.DataBean) result.result;
        }
        // The size check guards get(0): for example, a response whose data list is empty gives
        // null here rather than an exception.
        if (configEntity != null && configEntity.getData() != null && configEntity.getData().size() != 0) {
            return configEntity.getData().get(0);
        }
        return null;
    }

    /**
     * This and the two getters below repeat getFirstData's checks and read one field of element 0,
     * so entries after the first are never consulted.
     */
    public String getBackgroundImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4717, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (configEntity != null && configEntity.getData() != null && configEntity.getData().size() != 0) {
            return configEntity.getData().get(0).getBackgroundImage();
        }
        return null;
    }

    public String getQrBackgroundColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4718, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (configEntity != null && configEntity.getData() != null && configEntity.getData().size() != 0) {
            return configEntity.getData().get(0).getQrBackgroundColor();
        }
        return null;
    }

    public String getQrColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (configEntity != null && configEntity.getData() != null && configEntity.getData().size() != 0) {
            return configEntity.getData().get(0).getQrColor();
        }
        return null;
    }


    /**
     * True once a request's failure or response callback has run, including when parsing failed,
     * so it does not mean configEntity was replaced.
     */
    public boolean isLoading() {
        return loading;
    }
}
