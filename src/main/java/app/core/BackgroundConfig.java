package app.core;

import com.ralredor.tvcore.entity.BgConfigEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 背景图配置
 */
public class BackgroundConfig {

    /**
     * A patch installed here can take over loadConfig and its callbacks, in the same way as in the
     * other patched classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the singleton instance of the BackgroundConfig class.
     *
     * @return The singleton instance of the BackgroundConfig class.
     */
    public static BackgroundConfig getInstance() {
        // The instance is created when the class initializes, so this never returns null.
        return INSTANCE;
    }

    /**
     * The singleton instance of the BackgroundConfig class.
     */
    public static final BackgroundConfig INSTANCE = new BackgroundConfig();

    /**
     * Interface for a callback to be invoked on background config load.
     */
    public interface BgConfigCallback {
        /**
         * Called on successful load of background config.
         *
         * @param result The BgConfigEntity object containing the loaded data.
         */
        void onSuccess(BgConfigEntity result);

        /**
         * Called on failure to load background config.
         */
        void onFailure();
    }

    /**
     * Product background (product_bg_2_1).
     */
    public String productBg21;

    /**
     * Product background (product_bg_3_1).
     */
    public String productBg31;

    /**
     * Member center background (member_center_bg_3).
     */
    public String memberCenterBg3;

    /**
     * Member center background (member_center_bg_2).
     */
    public String memberCenterBg2;

    /**
     * The normal background for the WeChat login.
     */
    public String wxLoginNormalBg;

    /**
     * The focused background for the WeChat login.
     */
    public String wxLoginFocusedBg;

    /**
     * The background for an invalid stream.
     **/
    public String streamInvalidBg;

    /**
     * The background for the login unlock screen.
     */
    public String loginUnlockBg;

    /**
     * Flag indicating if the background config request has finished.
     */
    public boolean loaded = false;

    /**
     * Get the invalid stream background image
     * @return the invalid stream background image
     */
    public String getStreamInvalidBg() {
        // Null until a successful load supplies it, and also null when the config lacks it.
        return streamInvalidBg;
    }

    /**
     * Get the login unlocking background image
     * @return the login unlocking background image
     */
    public String getLoginUnlockBg() {
        return loginUnlockBg;
    }

    /**
     * Check if the background config request has finished.
     *
     * @return True if the request has finished, false otherwise.
     */
    public boolean isLoaded() {
        // True after either outcome, so it means the request finished, not that the fields hold
        // values.
        return loaded;
    }

    /**
     * Load the background config from the server.
     *
     * @param callback The callback to be invoked on load success or failure.
     */
    public void loadConfig(BgConfigCallback callback) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4712, new Class[]{BgConfigCallback.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // The JSON body asks the server for the "tv_bg_config" document.
        RequestParams params = RequestParams.create(JsonMediaType.JSON_MEDIA_TYPE,
                "{\"document\":\"tv_bg_config\"}");
        // 获取背景配置数据
        NetworkClient.requestClassAsync(ApiConfig.getInstance().getBgConfig(params), BgConfigEntity.class, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4714, new Class[]{Object.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // Set before parsing, so even a failed cast still counts as finished.
                loaded = true;
                try {
                    // Any throw, including one from callback.onSuccess, routes to onFailure.
                    // Fields assigned before the throw keep their new values, and later ones keep
                    // their old values.
                    BgConfigEntity entity = (BgConfigEntity) result;
                    productBg21 = entity.getProduct_bg_2_1();
                    productBg31 = entity.getProduct_bg_3_1();
                    memberCenterBg2 = entity.getMember_center_bg_2();
                    memberCenterBg3 = entity.getMember_center_bg_3();
                    wxLoginNormalBg = entity.getMember_wx_login_normal_bg();
                    wxLoginFocusedBg = entity.getMember_wx_login_focused_bg();
                    streamInvalidBg = entity.getStream_invaild_bg();
                    loginUnlockBg = entity.getLogin_unlock_bg();
                    if (callback != null) {
                        callback.onSuccess(entity);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4713, new Class[]{Exception.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // A network failure leaves every previously loaded field unchanged.
                loaded = true;
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
