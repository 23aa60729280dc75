package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * API配置管理器 - 构建各API的请求并缓存相关配置
 */
public class ApiConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    // ==================== 核心组件定义 ====================
    public static ApiConfig instance = new ApiConfig();

    public Context context;
    public SharedPreferences prefs;
    public DomainChecker cacheHelper = null;

    /**
     * 初始化ApiConfig实例
     * 
     * @param context 应用程序上下文
     */
    public void init(Context context) {
        // Runs first in every method here: when a Robust hot patch covers this method, the patch's
        // result replaces the body and nothing below runs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7100, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Context and prefs are set before the thread starts, so the background initialization
        // sees them. Thread.start makes earlier writes visible to the new thread.
        initPreferences(context);

        // 创建域名检测器
        cacheHelper = new DomainChecker(context);

        // 在后台线程中完成其余初始化
        new Thread() {
            // This field belongs to the anonymous thread class and is separate from the outer
            // changeQuickRedirect, so a patch for run must target this class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7298, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                ApiConfig.initialize(ApiConfig.this);
            }
        }.start();
    }

    /**
     * 初始化SharedPreferences配置
     * 
     * @param context 应用程序上下文
     */
    public void initPreferences(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7101,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        prefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);

        // 检查配置路径是否发生变化
        if (!getApiConfigPath().equals(prefs.getString("api_config_path", ""))) {
            // 清除旧配置并保存新配置路径
            prefs.edit().clear().apply();
            // This is a separate edit queued after the clear, so the new path is written after the
            // clear and survives it.
            prefs.edit().putString("api_config_path", getApiConfigPath()).apply();
        }
    }

    // ==================== 频道相关API ====================

    public ApiRequest fetchRiskUser(JsonRequest requestBody) {
        // No get() call here, unlike the GET builders below. The body is attached and the
        // builder's default method applies.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 7168,
                new Class[]{JsonRequest.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setBody(requestBody);
        builder.setUrl(getRiskUserUrl());
        builder.setTag(ApiType.API_RISK_USER.getKey());
        return builder.build();
    }

    /**
     * 获取缓存的频道列表
     * 
     * @return 频道列表的JSON字符串
     */
    public String getCachedChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7154, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With nothing cached, the channels URL itself is returned in place of JSON.
        return prefs.getString("cache_" + ApiType.API_CHANNELS.getKey(), getChannelsUrl());
    }

    /**
     * 缓存频道列表，空内容不写入
     *
     * @param channels 频道列表的JSON字符串
     */
    public void cacheChannels(String channels) {
        if (PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false, 7293, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Null or empty input leaves the previously cached list in place rather than erasing it.
        if (TextUtils.isEmpty(channels)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cache_" + ApiType.API_CHANNELS.getKey(), channels);
        editor.apply();
    }

    public ApiRequest acquireUserEquity(String equityId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{equityId}, this, changeQuickRedirect, false, 7183,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // The id is appended as-is, with no separator or encoding. A null id becomes the text
        // null.
        builder.setUrl(getUserEquityAcquireUrl() + equityId); // 拼接最终请求URL
        builder.setTag(ApiType.API_USER_EQUITY_ACQUIRE.getKey()); // 设置标识类型
        builder.get();
        return builder.build(); // 构建最终请求对象
    }

    public ApiRequest getVote(String channelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 7285,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // channelId is not encoded. The "?" assumes the vote URL carries no query of its own.
        String url = getVoteGetUrl() + "?channelId=" + channelId;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiType.API_VOTE_GET.getKey());
        builder.get();
        return builder.build();
    }

    public String getCloudConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7165, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_CLOUD_CONFIG);
    }

    // ==================== 业务功能相关API ====================

    // 检查指定的API配置是否被禁用
    public boolean isDisabled(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7292,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An unstored status defaults to 1, so a type counts as disabled only when 0 was stored
        // explicitly.
        return prefs.getInt("status_" + type, 1) == 0;
    }

    /**
     * 获取现金信息
     */
    public ApiRequest getCashInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7130, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(resolveApiUrl(ApiType.API_CASH_INFO));
        builder.setTag(ApiType.API_CASH_INFO.getKey());
        builder.get();
        return builder.build();
    }

    /**
     * 获取插入分类配置
     *
     * @param requestBody 请求体
     * @return ApiRequest对象
     */
    public ApiRequest getInsertCategoryConfig(JsonRequest requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 7208,
                new Class[]{JsonRequest.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // 配置类型为 2 时不带请求体，否则携带请求体并改用背景配置接口
        if (getStoredType(ApiType.API_INSERT_CATGORY_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_INSERT_CATGORY_CONFIG));
            builder.setTag(ApiType.API_INSERT_CATGORY_CONFIG.getKey());
            builder.get();
            return builder.build();
        } else {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setBody(requestBody);
            builder.setUrl(resolveApiUrl(ApiType.API_BG_CONFIG));
            builder.setTag(ApiType.API_BG_CONFIG.getKey());
            return builder.build();
        }
    }

    public ApiRequest getDelChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7224, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.get();
        builder.setUrl(getDelChanGetUrl());
        builder.setTag(ApiType.API_DEL_CHAN_GET.getKey());
        return builder.build();
    }

    /**
     * 获取离线配置
     *
     * @param requestBody 请求体
     * @return ApiRequest对象
     */
    public ApiRequest getOfflineConfig(JsonRequest requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 7198,
                new Class[]{JsonRequest.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // 配置类型为 2 时不带请求体，否则携带请求体
        if (getStoredType(ApiType.API_OFFLINE_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(getOfflineConfigUrl());
            builder.setTag(ApiType.API_OFFLINE_CONFIG.getKey());
            builder.get();
            return builder.build();
        } else {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setBody(requestBody);
            builder.setUrl(getOfflineConfigUrl());
            builder.setTag(ApiType.API_OFFLINE_CONFIG.getKey());
            return builder.build();
        }
    }

    /**
     * 获取频道锁定接口地址
     *
     * @return URL
     */
    public String getChannelLockUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7267, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_CHANNEL_LOCK);
    }

    public ApiRequest getChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7155, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(getChannelsUrl());
        builder.setTag(ApiType.API_CHANNELS.getKey());
        builder.get();
        return builder.build();
    }

    public String getBootImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7268, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_BOOT_IMAGE);
    }

    public ApiRequest getRollbackConfig(JsonRequest requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 7207,
                new Class[]{JsonRequest.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // 配置类型为 2 时不带请求体，否则携带请求体
        if (getStoredType(ApiType.API_ROLLBACK_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_ROLLBACK_CONFIG));
            builder.setTag(ApiType.API_ROLLBACK_CONFIG.getKey());
            builder.get();
            return builder.build();
        } else {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setBody(requestBody);
            builder.setUrl(resolveApiUrl(ApiType.API_ROLLBACK_CONFIG));
            builder.setTag(ApiType.API_ROLLBACK_CONFIG.getKey());
            return builder.build();
        }
    }

    /**
     * 上报失效的直播流
     *
     * @param channelCode 频道编码
     * @return ApiRequest对象
     */
    public ApiRequest reportInvalidStream(String channelCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelCode}, this, changeQuickRedirect, false, 7280,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String url = buildStreamUrl(channelCode);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiType.API_STREAM_INVAILD.getKey());
        builder.get();
        return builder.build();
    }

    public String buildStreamUrl(String channelCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelCode}, this, changeQuickRedirect, false, 7271,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Single point that formats the stream URL, so the report request and other callers agree.
        // For example, code abc gives the stream URL followed by ?channel_code=abc.
        return resolveApiUrl(ApiType.API_STREAM_INVAILD) + "?channel_code=" + channelCode;
    }

    /**
     * 获取微信二维码URL
     * 
     * @param platform 平台参数，为空时不拼接
     * @return 微信二维码URL
     */
    public String getWxQrCodeUrl(String platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 7233,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty both return the bare URL.
        if (TextUtils.isEmpty(platform)) {
            return resolveApiUrl(ApiType.API_WX_QRCODE);
        } else {
            // No "?" is inserted, and a trailing "&" is left for further parameters. For example,
            // platform tv gives the base URL followed by platform=tv&.
            return resolveApiUrl(ApiType.API_WX_QRCODE) + "platform=" + platform + "&";
        }
    }

    /**
     * 获取广告运营配置接口地址
     * 
     * @return URL
     */
    public String getAdOperateUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7180, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_AD_OPERATE_CONFIG);
    }

    /**
     * 获取广告运营配置
     *
     * @param version 拼接在接口地址之后
     * @return ApiRequest对象
     */
    public ApiRequest getAdOperateConfig(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 7181,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // version is appended directly, with no separator or encoding. A null version becomes the
        // text null.
        builder.setUrl(getAdOperateUrl() + version);
        builder.setTag(ApiType.API_AD_OPERATE_CONFIG.getKey());
        builder.get();
        return builder.build();
    }

    /**
     * 获取设备支持配置
     *
     * @param requestBody 请求体
     * @return ApiRequest对象
     */
    public ApiRequest getDeviceSupport(JsonRequest requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 7177,
                new Class[]{JsonRequest.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // 配置类型为 2 时不带请求体，否则携带请求体
        if (getStoredType(ApiType.API_DEVICE_SUPPORT) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(getDeviceSupportUrl());
            builder.setTag(ApiType.API_DEVICE_SUPPORT.getKey());
            builder.get();
            return builder.build();
        } else {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setBody(requestBody);
            builder.setUrl(getDeviceSupportUrl());
            builder.setTag(ApiType.API_DEVICE_SUPPORT.getKey());
            return builder.build();
        }
    }
}
