/*
 * Turns each server endpoint into a URL string or an ApiRequest, with resolveApiUrl as the common
 * source of addresses. refreshAppConfigs downloads a protobuf config list from the host chosen by
 * getHost and, per ApiType key, writes a URL value plus status_ and type_ integers into the shared
 * prefs. resolveApiUrl, getStoredType and isDisabled read those entries back, and many request
 * builders choose their branch from getStoredType, sending no params when the stored type is 2.
 * Most methods first offer the call to the Robust PatchProxy and return its result when a patch
 * handles it. init, or at least initPreferences, must run before any method that dereferences
 * prefs.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;

// Builds API request objects and holds the shared configuration they depend on.
public class ApiConfig {
    /** Robust 热修复入口，存在补丁时各方法交由补丁处理 */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads; the field is public and non-final, so getInstance
     * returns whatever is currently assigned here. Its context, prefs and cacheHelper stay null
     * until init or initPreferences runs on it.
     */
    public static ApiConfig instance = new ApiConfig();

    /**
     * 上下文
     */
    public Context context;
    /**
     * SharedPreferences 存储
     */
    public SharedPreferences prefs;
    /**
     * Null until init creates it or getHost creates it on demand from context. resolveApiUrl only
     * passes URLs through its resolveHost when this is set, so URLs resolved before init come back
     * without that step.
     */
    public DomainChecker cacheHelper = null;

    /**
     * Returns the object held in the static field; there is no lazy creation or locking here.
     */
    public static ApiConfig getInstance() {
        return instance;
    }

    /**
     * Static bridge the background thread started in init uses to run refreshAppConfigs on the
     * outer instance.
     */
    public static void refreshAppConfigsOf(ApiConfig config) {
        config.refreshAppConfigs();
    }

    /**
     * Static accessor the response callback inside refreshAppConfigs uses to reach the outer
     * instance's prefs; it returns null when initPreferences has not run.
     */
    public static SharedPreferences getPrefs(ApiConfig config) {
        return config.prefs;
    }

    public String getBarrageUrl(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7115,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_BARRAGE)+params;
    }

    public ApiRequest coinExchange(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7144,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_COIN_EXCHAGE);
        domain=domain.contains("?")?domain+'&'+params:domain+'?'+params;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(domain);
        builder.setTag(ApiType.API_COIN_EXCHAGE.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Same URL assembly as coinExchange, applied to API_GOODS_EXCHAGE; only the endpoint and the
     * tag differ.
     */
    public ApiRequest goodsExchange(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7145,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_GOODS_EXCHAGE);
        domain=domain.contains("?")?domain+'&'+params:domain+'?'+params;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(domain);
        builder.setTag(ApiType.API_GOODS_EXCHAGE.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Returns the resolved URL unchanged; albumUpdateRequest uses it and carries its extra data in
     * builder params rather than in the query string.
     */
    public String albumUpdateUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7123,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_ALBUM_UPDATE);
        return domain;
    }

    /**
     * Concatenates params directly after getInjectUrl(), with no '?' or '&' inserted, unlike
     * coinExchange; because the URL goes through getInjectUrl, a patch on that getter also changes
     * this request.
     */
    public ApiRequest injectRequest(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7170,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(getInjectUrl()+params);
        builder.setTag(ApiType.API_INJECT.getPath());
        builder.prepare();
        return builder.build();
    }

    public ApiRequest productRequest(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7156,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_PRODUCT);
        domain=domain.contains("?")?(domain+"&"+params+"&deductType=1"):(domain+"?"+params+"&deductType=1");
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(domain);
        builder.setTag(ApiType.API_PRODUCT.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Takes its URL from smallTheaterEpisodesUrl so both share one URL rule; unlike many builders
     * in this class it goes straight to build() without prepare().
     */
    public ApiRequest smallTheaterEpisodes(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7110,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(smallTheaterEpisodesUrl(params));
        builder.setTag(ApiType.API_SMALL_THEATER_EPISODES.getPath());
        return builder.build();
    }

    /**
     * Direct concatenation of params onto the resolved episodes URL; any separator must already be
     * part of the stored URL or of params.
     */
    public final String smallTheaterEpisodesUrl(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7109,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SMALL_THEATER_EPISODES) + params;
    }

    /**
     * Mirrors smallTheaterEpisodes for the collection endpoint, also without prepare(), with the
     * URL built by smallTheaterCollectionUrl.
     */
    public ApiRequest smallTheaterCollection(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7112,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(smallTheaterCollectionUrl(params));
        builder.setTag(ApiType.API_SMALL_THEATER_COLLECTION.getPath());
        return builder.build();
    }

    /**
     * Appends params with no separator, the same rule as smallTheaterEpisodesUrl.
     */
    public final String smallTheaterCollectionUrl(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7111,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SMALL_THEATER_COLLECTION) + params;
    }

    //获取新开关配置
    public ApiRequest newSwitch(RequestParams params){
        // Picks the request shape from the type_ entry refreshAppConfigs stored for
        // API_NEW_SWITCH: a stored 2 sends the bare URL and calls prepare(), while any other
        // value, including the default 1 when nothing was stored, attaches params and skips
        // prepare(). Both branches use the same URL and tag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7203,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        if(getStoredType(ApiType.API_NEW_SWITCH) == 2){
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_NEW_SWITCH));
            builder.setTag(ApiType.API_NEW_SWITCH.getPath());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setUrl(resolveApiUrl(ApiType.API_NEW_SWITCH));
        builder.setTag(ApiType.API_NEW_SWITCH.getPath());
        return builder.build();
    }

    //退出弹窗配置
    public ApiRequest exitPromptConfig(RequestParams params){
        // The two branches reach different endpoints: a stored type 2 for
        // API_EXIT_NEW_PROMPT_CONFIG uses that type's URL with no params, otherwise the
        // API_EXIT_PROMPT_CONFIG URL is used with params. Both tag the request with the new-prompt
        // path, so response handling keyed on the tag is the same either way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7189,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        if(getStoredType(ApiType.API_EXIT_NEW_PROMPT_CONFIG) == 2){
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(getExitNewPromptConfigUrl());
            builder.setTag(ApiType.API_EXIT_NEW_PROMPT_CONFIG.getPath());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setUrl(getExitPromptConfigUrl());
        builder.setTag(ApiType.API_EXIT_NEW_PROMPT_CONFIG.getPath());
        return builder.build();
    }

    /**
     * Takes its URL from basicFamilyAccountUrl, so a patch on that getter also affects this
     * request; prepare() runs before build().
     */
    public ApiRequest basicFamilyAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7105,
                new Class[0], ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(basicFamilyAccountUrl());
        builder.setTag(ApiType.API_BASIC_FAMILY_ACCOUNT.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Plain resolveApiUrl lookup, so stored overrides, URL validation and host resolution through
     * cacheHelper all apply.
     */
    public String basicFamilyAccountUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_BASIC_FAMILY_ACCOUNT);
    }

    //风控配置
    public ApiRequest riskConfig(RequestParams params){
        // Same type-2 switch as newSwitch, keyed on API_RISK_CONFIG; both branches call
        // getRiskConfigUrl, so only the presence of params and the prepare() call differ.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7187,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        if(getStoredType(ApiType.API_RISK_CONFIG) == 2){
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(getRiskConfigUrl());
            builder.setTag(ApiType.API_RISK_CONFIG.getPath());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setUrl(getRiskConfigUrl());
        builder.setTag(ApiType.API_RISK_CONFIG.getPath());
        return builder.build();
    }

    /**
     * The URL comes from songRemindUrl, which appends params directly after the resolved URL;
     * prepare() runs before build().
     */
    public ApiRequest songRemind(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7108,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(songRemindUrl(params));
        builder.setTag(ApiType.API_SONG_REMIND.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * No separator is added between the resolved URL and params.
     */
    public String songRemindUrl(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7107,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SONG_REMIND)+params;
    }

    /**
     * Sends params through the builder rather than the query string, to the URL from
     * getSongAddUrl, and skips prepare().
     */
    public ApiRequest songAdd(RequestParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7126,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setUrl(getSongAddUrl());
        builder.setTag(ApiType.API_SONG_ADD.getPath());
        return builder.build();
    }

    public ApiRequest completeTask(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7149,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_COMPLETE_TASK);
        domain=domain.contains("?")?domain+'&'+params:domain+'?'+params;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(domain);
        builder.setTag(ApiType.API_COMPLETE_TASK.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Same separator rule as completeTask, applied to API_GET_COIN.
     */
    public ApiRequest getCoin(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7148,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_GET_COIN);
        domain=domain.contains("?")?domain+'&'+params:domain+'?'+params;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(domain);
        builder.setTag(ApiType.API_GET_COIN.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Params travel in the builder, not in the URL, and no prepare() call is made.
     */
    public ApiRequest voiceMessage(RequestParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7136,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setUrl(resolveApiUrl(ApiType.API_VOICE_MESSAGE));
        builder.setTag(ApiType.API_VOICE_MESSAGE.getPath());
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 渠道 / 频道配置
    // -------------------------------------------------------------------------


    public String getChannelsUrl() {
        // Adds a ts pair carrying the server time from ConfigManager, always joined with '?'; for
        // server time 1700 the URL is the resolved channels URL followed by '?ts=1700'. The value
        // changes between calls as the server time advances, and getCachedChannels uses this
        // string as its default.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7153, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_CHANNELS)
                + "?ts=" + ConfigManager.getInstance().getServerTime();
    }

    /**
     * Appends channelId=trailerId after '?' with no encoding, so trailerId must be URL-safe; the
     * tag comes from ApiEndpoint instead of ApiType.
     */
    public ApiRequest getTrailerConfigRequest(String trailerId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trailerId}, this, changeQuickRedirect, false, 7214,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String url=getTrailerConfigUrl();
        String furl=url+"?channelId="+trailerId;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(furl);
        builder.setTag(ApiEndpoint.API_TRAILER_CONFIG.getPath());
        builder.prepare();
        return  builder.build();
    }

    // -------------------------------------------------------------------------
    // TVSkin 配置
    // -------------------------------------------------------------------------

    /** 构建 TVSkin 配置接口完整 URL */
    public final String buildTvSkinUrl(String tvskinConfig) {
        // tvskinConfig is concatenated directly, so the final URL is the stored TV skin base plus
        // this suffix, with no separator added.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tvskinConfig}, this, changeQuickRedirect, false, 7113,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_TV_SKIN) + tvskinConfig;
    }

    /**
     * 构建 {@link ApiRequest}，url 由传入的 tvskinConfig 决定，TAG 对应 tvskin 接口路径。
     */
    public ApiRequest getTvSkinRequest(String tvskinConfig) {
        // URL via buildTvSkinUrl; the request is built without prepare() and with no params.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tvskinConfig}, this, changeQuickRedirect, false, 7114,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(buildTvSkinUrl(tvskinConfig));
        builder.setTag(ApiEndpoint.API_TV_SKIN.getPath());
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 优惠券
    // -------------------------------------------------------------------------

    public String getCouponReceiveUrl(){
        // Resolved like other endpoints; getCouponReceiveRequest is the only user shown here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7117, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_COUPON_RECEIVE);
    }

    /**
     * Sends no params or body; the URL comes from getCouponReceiveUrl so a patch there carries
     * over.
     */
    public ApiRequest getCouponReceiveRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(getCouponReceiveUrl());
        builder.setTag(ApiEndpoint.API_COUPON_RECEIVE.getPath());
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 支付权益
    // -------------------------------------------------------------------------

    public ApiRequest getWxPayEquityRequest(String url){
        // Uses the caller's URL as is, skipping resolveApiUrl, so stored overrides and host
        // resolution do not apply; only the tag ties it to the pay-equity endpoint.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7159,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_WX_PAY_EQUITY.getPath());
        builder.prepare();
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // IP 信息
    // -------------------------------------------------------------------------

    /**
     * ip 信息接口使用固定地址，TAG 为 "ip"。
     */
    public ApiRequest getIpInfoRequest() {
        // The address is a literal, bypassing resolveApiUrl, so neither refreshAppConfigs values
        // nor DomainChecker host resolution can change it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7204, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl("http://api.service.example/ipInfo");
        builder.setTag("ip");
        builder.prepare();
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 绑定与激活
    // -------------------------------------------------------------------------

    public String getCustomCheckUrl() {
        // Backs getCustomCheckRequest, so both follow the same stored value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7171, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_CUSTOM_CHECK);
    }

    /**
     * prepare() runs before build(); no params are attached.
     */
    public ApiRequest getCustomCheckRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7172, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(getCustomCheckUrl());
        builder.setTag(ApiEndpoint.API_CUSTOM_CHECK.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Only a URL getter is provided for the shared endpoint; no request builder for it appears in
     * this class.
     */
    public String getCustomSharedUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7173, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_CUSTOM_SHARED);
    }

    // -------------------------------------------------------------------------
    // 注入配置
    // -------------------------------------------------------------------------

    public String getDeviceSupportUrl() {
        // Shared by both branches of getDeviceSupport.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7176, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_DEVICE_SUPPORT);
    }

    /**
     * Shared by both branches of switchConfigRequest.
     */
    public String getSwitchConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7174, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SWITCH_CONFIG);
    }

    /**
     * injectRequest concatenates its params right after this URL.
     */
    public String getInjectUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7169, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_INJECT);
    }

    public ApiRequest getCloudConfigRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7166, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        String apiDomain = getCloudConfigUrl();
        String url = apiDomain+"?ts="+ConfigManager.getInstance().getServerTime();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_CLOUD_CONFIG.getPath());
        builder.prepare();
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 普通配置
    // -------------------------------------------------------------------------

    public String getGwRecommendConfigUrl() {
        // Used by both branches of gwRecommendConfigRequest.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_GW_RECOMMOND_CONFIG);
    }

    /**
     * hotChannelRequest builds on this URL and adds its own separator logic.
     */
    public String getHotChannelUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7194, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_HOT_CHANNEL);
    }

    // -------------------------------------------------------------------------
    // 通道守护
    // -------------------------------------------------------------------------
    public String getDelChanAddUrl(){
        // Resolved through ApiType; getDelChanAddPath returns only the matching ApiEndpoint path.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_DEL_CHAN_ADD);
    }

    public String getDelChanCancelUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_DEL_CHAN_CANCEL);
    }

    /**
     * Returns the endpoint path from ApiEndpoint, not a resolved URL, so stored overrides and host
     * resolution have no effect on it.
     */
    public String getDelChanAddPath(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7226, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ApiEndpoint.API_DEL_CHAN_ADD.getPath();
    }

    /**
     * Path-only counterpart of getDelChanCancelUrl, taken from ApiEndpoint.
     */
    public String getDelChanCancelPath(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7228, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ApiEndpoint.API_DEL_CHAN_CANCEL.getPath();
    }

    /**
     * Plain resolveApiUrl lookup for API_EXCLUSIVE.
     */
    public String getExclusiveUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7245, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_EXCLUSIVE);
    }

    /**
     * URL from getEquityConditionUrl with no query added; prepare() runs before build().
     */
    public ApiRequest getEquityConditionRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7275, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String url=getEquityConditionUrl();
        ApiRequest.Builder builder =new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_EQUITY_CONDITION.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Backs getEquityConditionRequest.
     */
    public String getEquityConditionUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7258, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_EQUITY_CONDITION);
    }





    /**
     * URL from getFamilyAccountUrl, tagged with the ApiEndpoint path; prepare() runs before
     * build().
     */
    public ApiRequest getFamilyAccountRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(getFamilyAccountUrl());
        builder.setTag(ApiEndpoint.API_FAMILY_ACCOUNT.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Backs getFamilyAccountRequest.
     */
    public String getFamilyAccountUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_FAMILY_ACCOUNT);
    }


    /** 策略文本信息(功能提示)接口路径*/

    public String getFunctionTipUrl(){
        // Backs getFunctionTipRequest, so a stored override changes both.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7128, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_FUNCTION_TIP);
    }

    /**
     * No query parameters or body; prepare() runs before build().
     */
    public ApiRequest getFunctionTipRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7129, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(getFunctionTipUrl());
        builder.setTag(ApiEndpoint.API_FUNCTION_TIP.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Plain resolveApiUrl lookup for API_IFLY_MAP.
     */
    public String getIflyMapUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7140, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return resolveApiUrl(ApiType.API_IFLY_MAP);
    }


    /** 设备信息接口路径*/

    public final String getDeviceInfoUrl(){
        // requestDeviceInfo starts from this URL and may append extra query pairs to it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7141, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_DEVICE_INFO);
    }




    /**
     * Calls prepare() before setUrl and setTag, the reverse of the order most builders here use;
     * the URL comes from getFavoriteGetUrl.
     */
    public ApiRequest getFavoriteGetRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.prepare();
        builder.setUrl(getFavoriteGetUrl());
        builder.setTag(ApiEndpoint.API_FAVORITE_GET.getPath());
        return builder.build();
    }




    /**
     * requestFavoriteAdd appends channelId and channelName to this URL with a literal '?'.
     */
    public String getFavoriteAddUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return resolveApiUrl(ApiType.API_FAVORITE_ADD);
    }

    /**
     * getFavoriteSync sends its params to this URL.
     */
    public final String getFavoriteSyncUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7217, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_FAVORITE_SYNC);
    }

    /**
     * Used by getFavoriteGetRequest.
     */
    public final String getFavoriteGetUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_FAVORITE_GET);
    }

    /**
     * requestFavoriteDel appends channelIds to this URL with a literal '?'.
     */
    public final String getFavoriteDelUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_FAVORITE_DEL);
    }



    public ApiRequest getTasksRequest(String query){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 7147,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }

        String url = resolveApiUrl(ApiType.API_GET_TASKS);
        String fullUrl;
        if(url.contains("?")){
            fullUrl = url+"&"+query;
        }else {
            fullUrl = url+"?"+query;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(fullUrl);
        builder.setTag(ApiEndpoint.API_GET_TASKS.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Bare resolved URL with no query; prepare() runs before build().
     */
    public ApiRequest getTempCoinRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7146, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String url = resolveApiUrl(ApiType.API_TEMP_COIN);
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_TEMP_COIN.getPath());
        builder.prepare();
        return builder.build();
    }

    /**
     * Backs getRalrebexHotRequest.
     */
    public String getRalrebexHotUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7150, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_RALREBEX_HOT);
    }

    public ApiRequest getRalrebexHotRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7151, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            // The URL goes through getRalrebexHotUrl, so a patch on that getter also changes this
            // request. The tag comes from the same ApiType, keeping URL and tag paired.
            builder.url(getRalrebexHotUrl());
            builder.tag(ApiType.API_RALREBEX_HOT.getTag());
    		builder.get();
            return builder.build();
    	}

    
    
    /**
     * Uses the url/tag/get builder calls with ApiType.getTag(), unlike the setUrl/setTag builders
     * above; the URL comes from getLoginBgConfigUrl.
     */
    public ApiRequest getLoginBgConfigRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String url = getLoginBgConfigUrl();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        	builder.url(url);
                    builder.tag(ApiType.API_LOGIN_BG_CONFIG.getTag());
    		builder.get();
        return builder.build();
    }

    /**
     * Plain resolveApiUrl lookup for API_MOBILE_LOGIN.
     */
    public String getMobileLoginUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7244, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_MOBILE_LOGIN);
    }

    /**
     * Backs getLoginBgConfigRequest.
     */
    public String getLoginBgConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7270, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_LOGIN_BG_CONFIG);
    }

    /**
     * Used by both branches of loginConfigRequest.
     */
    public final String getLoginConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7199, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_LOGIN_CONFIG);
    }

    /**
     * Used by the type-2 branch of exitPromptConfig.
     */
    public String getExitNewPromptConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7188, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_EXIT_NEW_PROMPT_CONFIG);
    }

    /**
     * Used by both branches of getOfflineConfig.
     */
    public final String getOfflineConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7197, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_OFFLINE_CONFIG);
    }

    /**
     * Backs getOfflineRequest.
     */
    public String getOfflineUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7162, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_OFFLINE);
    }

    /**
     * Resolves API_PC_CUSTOM inline, so there is no separate URL getter a patch could replace for
     * this request.
     */
    public  ApiRequest getPcCustomRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7132, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                ApiRequest.Builder builder = new ApiRequest.Builder();
    		builder.url(resolveApiUrl(ApiType.API_PC_CUSTOM));
            builder.tag(ApiType.API_PC_CUSTOM.getTag());
    		builder.get();
            return builder.build();
    	}

        

    /**
     * Unlike the neighbouring url/tag builders it never calls get() before build().
     */
    public ApiRequest getOfflineRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7163, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                ApiRequest.Builder builder = new ApiRequest.Builder();
    		builder.url(getOfflineUrl());
            builder.tag(ApiType.API_OFFLINE.getTag());
            return builder.build();
    	}

    
    
    /**
     * Used by both branches of playConfigRequest.
     */
    public String getPlayConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7184, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_PLAY_CONFIG);
    }

    /**
     * Backs getPlayControlRequest.
     */
    public String getPlayControlUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7249, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_PLAY_CONTROL);
    }

    /**
     * URL from getPlayControlUrl, tag from ApiType.getTag(), with get() before build().
     */
    public ApiRequest getPlayControlRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7250, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                        ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(getPlayControlUrl());
            builder.tag(ApiType.API_PLAY_CONTROL.getTag());
    		builder.get();
            return builder.build();
    	}

        
    
    /**
     * Plain resolveApiUrl lookup for API_PLUGIN_UPDATE.
     */
    public String getPluginUpdateUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7196, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_PLUGIN_UPDATE);
    }

    /**
     * Resolves API_RED_ENVE_INFO inline rather than through a dedicated getter.
     */
    public ApiRequest getRedEnvelopeInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7137, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(resolveApiUrl(ApiType.API_RED_ENVE_INFO));
            builder.tag(ApiType.API_RED_ENVE_INFO.getTag());
    		builder.get();
            return builder.build();
    	}

        
    
    /**
     * Shared by both branches of riskConfig.
     */
    public String getRiskConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7186, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_RISK_CONFIG);
    }

    /**
     * Resolves API_RECEIVE_RED_ENVE inline and adds no query or params.
     */
    public ApiRequest getReceiveRedEnvelopeRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7138, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
            String url = resolveApiUrl(ApiType.API_RECEIVE_RED_ENVE);
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(url);
    		builder.tag(ApiType.API_RECEIVE_RED_ENVE.getTag());
    		builder.get();
            return builder.build();
    	}

    
    
    /**
     * fetchRiskUser posts its JSON body to this URL.
     */
    public String getRiskUserUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7167, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_RISK_USER);
    }

    /**
     * songmid flows into getBarrageUrl and is appended directly after the resolved barrage URL; no
     * get() call is made.
     */
    public ApiRequest getBarrageRequest(String songmid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{songmid}, this, changeQuickRedirect, false, 7116,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(getBarrageUrl(songmid));
            builder.tag(ApiType.API_BARRAGE.getTag());
    		return builder.build();
    	}

    
    
    /**
     * URL from getSignGetUrl; no get() call is made.
     */
    public ApiRequest getSignGetRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7231, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                ApiRequest.Builder builder = new ApiRequest.Builder();
    		builder.url(getSignGetUrl());
            builder.tag(ApiType.API_SIGN_GET.getTag());
            return builder.build();
    	}

        
    
    /**
     * Backs getSignGetRequest.
     */
    public String getSignGetUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7230, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SIGN_GET);
    }

    /**
     * Backs songAdd.
     */
    public String getSongAddUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7122, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SONG_ADD);
    }

    /**
     * URL from getSongUserStatusUrl with no query added; get() runs before build().
     */
    public ApiRequest getSongUserStatusRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7277, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
            String url = getSongUserStatusUrl();
                        ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(url);
    		builder.tag(ApiType.API_SONG_USER_STATUS.getTag());
    		builder.get();
            return builder.build();
    	}

        
    
    /**
     * requestAdConfig concatenates its type argument and a ts pair onto this URL.
     */
    public String getAdConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7178, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_AD_CONFIG);
    }

    /**
     * Backs getSongUserStatusRequest.
     */
    public String getSongUserStatusUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SONG_USER_STATUS);
    }

    /**
     * Plain resolveApiUrl lookup for API_SONG_QRCODE.
     */
    public String getSongQrcodeUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SONG_QRCODE);
    }

    /**
     * Used by the non-type-2 branch of exitPromptConfig.
     */
    public String getExitPromptConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7192, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_EXIT_PROMPT_CONFIG);
    }

    /**
     * getSportListRequest parses this URL with HttpUrl before adding catId.
     */
    public String getSportListUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_SPORT_LIST);
    }

    /**
     * Plain resolveApiUrl lookup for API_TEA_TRACK.
     */
    public String getTeaTrackUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7139, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_TEA_TRACK);
    }

    /**
     * The only builder here that hands a parsed HttpUrl to the request instead of a string.
     */
    public ApiRequest getSportListRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7288, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
            String url = getSportListUrl();
                        ApiRequest.Builder builder = new ApiRequest.Builder();
            HttpUrl.Builder forTest = HttpUrl.parse(url).newBuilder();
            forTest.addQueryParameter("catId", "0");
            builder.parsedUrl(forTest.build());
            builder.tag(ApiType.API_SPORT_LIST.getTag());
    		builder.get();
            return builder.build();
    	}

    
    
    /**
     * Resolves API_PC_INFO inline; get() runs before build().
     */
    public ApiRequest getPcInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7143, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(resolveApiUrl(ApiType.API_PC_INFO));
            builder.tag(ApiType.API_PC_INFO.getTag());
    		builder.get();
            return builder.build();
    	}

    
    
    /**
     * acquireUserEquity appends the equity id directly after this URL.
     */
    public String getUserEquityAcquireUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_USER_EQUITY_ACQUIRE);
    }

    /**
     * getTrailerConfigRequest appends '?channelId=' and the trailer id to this URL.
     */
    public String getTrailerConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_TRAILER_CONFIG);
    }

    /**
     * Resolves API_USER_PRODUCT inline with no query.
     */
    public ApiRequest getUserProductRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7157, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
    		String url = resolveApiUrl(ApiType.API_USER_PRODUCT);
                ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(url);
            builder.tag(ApiType.API_USER_PRODUCT.getTag());
            builder.get();
            return builder.build();
    	}

    /** Products of a pay channel (big-VIP packages included). */
    public ApiRequest payChannelProductRequest(String cid) {
        String url = resolveApiUrl(ApiType.API_PAYCHANNEL_PRODUCT);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url((url.contains("?") ? url + "&" : url + "?") + "channelId=" + cid + "&isBigVip=" + 1);
        builder.tag(ApiType.API_PAYCHANNEL_PRODUCT.getTag());
        builder.get();
        return builder.build();
    }

    
    
    /**
     * getVote appends '?channelId=' and the channel id to this URL.
     */
    public String getVoteGetUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7269, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_VOTE_GET);
    }

	/** 获取声音列表 */
	public ApiRequest voiceListRequest() {
		// Tags the request with the ApiType key and calls finish() before build().
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7135, new Class[0],
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		ApiRequest.Builder builder = new ApiRequest.Builder();
		builder.setUrl(resolveApiUrl(ApiType.API_VOICE_LIST));
		builder.setTag(ApiType.API_VOICE_LIST.getKey());
		builder.finish();
		return builder.build();
	}

	/** 二维码 */
	public String mobileQrCodeUrl() {
		// Plain resolveApiUrl lookup for API_MOBILE_QRCODE.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7241, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_MOBILE_QRCODE);
	}

	/** 投票 */
	public String voteUrl() {
		// voteRequest sends its params to this URL.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7254, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_VOTE_VOTE);
	}

	/** 注销微信账号 */
	public String wxCloseAccountUrl() {
		// Plain resolveApiUrl lookup for API_WX_CLOSE_ACCOUNT.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7247, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_CLOSE_ACCOUNT);
	}

	/** 微信：权益支付 */
	public String wxPayEquityUrl() {
		// Resolved form of the pay-equity endpoint; getWxPayEquityRequest takes its URL from the
		// caller instead.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7158, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_PAY_EQUITY);
	}

	/** 微信：微信二维码支付 */
	public String wxPayQrUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7238, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		final String url = resolveApiUrl(ApiType.API_WX_PAY_QR);
		return (url.contains("?") ? url + "&deductType=1" : url + "?deductType=1");
	}

	/** 微信：微信注销 */
	public String wxLogoutUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7246, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Plain resolveApiUrl lookup for API_WX_LOGOUT.
		return resolveApiUrl(ApiType.API_WX_LOGOUT);
	}

	/** 微信：微信登录 */
	public String wxLoginUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Plain resolveApiUrl lookup for API_WX_LOGIN.
		return resolveApiUrl(ApiType.API_WX_LOGIN);
	}

	/** 获取支付结果 */
	public String wxPayResultUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7240, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Resolved through API_WX_PAY_RESULT; wxPaySmallResultUrl uses a separate type.
		return resolveApiUrl(ApiType.API_WX_PAY_RESULT);
	}
	/** 获取支付结果（SMALL） */
	public String wxPaySmallResultUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_PAY_SMALL_RESULT);
	}

	/** 获取websocket */
	public String webSocketUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.WEB_SOCKET);
	}

	/** 微信个人信息 */
	public String wxUserInfoUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Plain resolveApiUrl lookup for API_WX_USER_INFO.
		return resolveApiUrl(ApiType.API_WX_USER_INFO);
	}

	/** 获取ZHI配置 */
	public ApiRequest zhiInfoRequest() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7120, new Class[0],
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		// URL from zhiInfoUrl, tag from the ApiType key; no finish() or get() call is made.
		ApiRequest.Builder builder = new ApiRequest.Builder();
		builder.setUrl(zhiInfoUrl());
		builder.setTag(ApiType.API_ZHI_INFO.getKey());
		return builder.build();
	}

	public String zhiInfoUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7119, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_ZHI_INFO);
	}

	/** 获取所有app配置项并保存 */
	public final void refreshAppConfigs() {
		// A patch can replace the whole refresh; when it does, no request is sent and prefs are
		// left untouched.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7294, new Class[0], void.class).isSupported) {
			return;
		}
		// In the pre environment reported by DomainChecker the fetch is skipped entirely, so
		// stored values stay as they are.
		if (DomainChecker.isPreEnvironment()) {
			return;
		}
		// The config URL is built on the calling thread through buildApiUrl, which can go through
		// getHost and its host checks; init calls this from its own background thread.
		ApiRequest.Builder builder = new ApiRequest.Builder();
		builder.setUrl(buildApiUrl());
		builder.finish();

		// Prefs are written only inside this callback, so anything read before the response
		// arrives still sees the previous values.
		NetworkClient.send(builder.build(), new NetworkClient.Callback() {
			// Patch field for this anonymous callback class, checked by its own onResponseSafely.
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResponseSafely(HttpRequest request, HttpResponse response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7299, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
					return;
				}
				// The body is read directly as a protobuf stream; any exception while parsing ends
				// the callback with prefs unchanged.
				InputStream inputStream = response.body().byteStream();
				ConfigProto.ConfigResponse cr = null;
				try {
					cr = ConfigProto.ConfigResponse.parseFrom(inputStream);
				} catch (Exception e) {
					return;
				}
				if (cr.getErrCode() != 0) {
					// 数据返回异常
					return;
				}
				if (cr.getConfigs() == null || cr.getConfigs().isEmpty()) {
					// 数据为空
					return;
				}
				Map<String, ConfigProto.ConfigItem> configMap = cr.getConfigs();
				// One editor collects every write so all entries are applied together at the end.
				SharedPreferences.Editor editor = ApiConfig.getPrefs(ApiConfig.this).edit();
				for (ApiType type : ApiType.values()) {
					ConfigProto.ConfigItem config = configMap.get(type.getKey());
					if (config != null) {
						// An empty value skips the item completely, so its status_ and type_
						// entries are not updated either.
						if (!TextUtils.isEmpty(config.getValue())) {
							editor.putString(type.getKey(), config.getValue());
							editor.putInt("status_" + type.getKey(), config.getStatus());
							editor.putInt("type_" + type.getKey(), config.getType());
						}
					}
				}
				// apply() updates the in-memory prefs immediately and persists to disk in the
				// background.
				editor.apply();
			}

			// Network failures are ignored, leaving the previously stored config in place.
			@Override
			public void onFailure(HttpRequest request, IOException e) {

			}
		});
	}

	/** 添加记录 */
	public String addRecordUrl() {
		// addRecord sends its params to this URL.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7121, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_ADD_RECORD);
	}

	/**
	 * 获取频道数据
	 * @param qs 查询条件
	 */
	public ApiRequest hotChannelRequest(String qs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qs}, this,
				changeQuickRedirect, false, 7195, new Class[]{String.class}, ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		String url = getHotChannelUrl();
		if (!url.contains("?")) {
			url += "?";
		}
		ApiRequest.Builder builder = new ApiRequest.Builder();
		url += qs;
		builder.setUrl(url);
		builder.setTag(ApiType.API_HOT_CHANNEL.getKey());
		builder.finish();
		return builder.build();
	}


	/**
	 * 退出频道会员配置
	 * @param params 请求参数
	 */
	public ApiRequest exitChannelVipConfigRequest(RequestParams params) {
		// The branch is chosen by the stored type of API_MEMBER_DOC_CONFIG, whose key is also used
		// as the tag, while the URL comes from API_EXIT_CHANNEL_VIP_CONFIG. Type 2 sends the bare
		// URL with finish(); otherwise params are attached.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7210, new Class[]{RequestParams.class},
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		if (getStoredType(ApiType.API_MEMBER_DOC_CONFIG) == 2) {
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(resolveApiUrl(ApiType.API_EXIT_CHANNEL_VIP_CONFIG));
			builder.setTag(ApiType.API_MEMBER_DOC_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}
		ApiRequest.Builder builder2 = new ApiRequest.Builder();
		builder2.setParams(params);
		builder2.setUrl(resolveApiUrl(ApiType.API_EXIT_CHANNEL_VIP_CONFIG));
		builder2.setTag(ApiType.API_MEMBER_DOC_CONFIG.getKey());
		return builder2.build();
	}


	/**
	 * 开关配置
	 * @param params 请求参数
	 */
	public ApiRequest switchConfigRequest(RequestParams params) {
		// Same type-2 switch as newSwitch, keyed on API_SWITCH_CONFIG, but this branch calls
		// finish() rather than prepare().
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7175, new Class[]{RequestParams.class},
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		if (getStoredType(ApiType.API_SWITCH_CONFIG) == 2) {
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getSwitchConfigUrl());
			builder.setTag(ApiType.API_SWITCH_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}
		ApiRequest.Builder builder2 = new ApiRequest.Builder();
		builder2.setParams(params);
		builder2.setUrl(getSwitchConfigUrl());
		builder2.setTag(ApiType.API_SWITCH_CONFIG.getKey());
		return builder2.build();
	}

	/**
	 * 推荐配置
	 * @param params 请求参数
	 */
	public ApiRequest gwRecommendConfigRequest(RequestParams params) {
		// Type-2 switch keyed on API_GW_RECOMMOND_CONFIG; both branches use
		// getGwRecommendConfigUrl and differ only in params and the finish() call.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7191, new Class[]{RequestParams.class},
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		if (getStoredType(ApiType.API_GW_RECOMMOND_CONFIG) == 2) {
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getGwRecommendConfigUrl());
			builder.setTag(ApiType.API_GW_RECOMMOND_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}
		ApiRequest.Builder builder2 = new ApiRequest.Builder();
		builder2.setParams(params);
		builder2.setUrl(getGwRecommendConfigUrl());
		builder2.setTag(ApiType.API_GW_RECOMMOND_CONFIG.getKey());
		return builder2.build();
	}

	/**
	 * App版本升级
	 */
	public String apkUpdateUrl() {
		// Plain resolveApiUrl lookup for API_APK_UPDATE.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7164, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_APK_UPDATE);
	}

	/**
	 * Patch result, stored type 2 and the default case form one if/else chain; type 2 sends the
	 * bare login config URL with finish(), any other value attaches params.
	 */
	public ApiRequest loginConfigRequest(RequestParams params){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7200, new Class[]{RequestParams.class},
				ApiRequest.class);
		if(proxyResult.isSupported){
			return (ApiRequest)proxyResult.result;
		}else if(getStoredType(ApiType.API_LOGIN_CONFIG) == 2){
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getLoginConfigUrl());
			builder.setTag(ApiType.API_LOGIN_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}else{
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setParams(params);
			builder.setUrl(getLoginConfigUrl());
			builder.setTag(ApiType.API_LOGIN_CONFIG.getKey());
			return builder.build();
		}
	}

	/**
	 * greetingId is concatenated directly after the resolved URL with no separator or encoding.
	 */
	public String songPlayGreetingCountUrl(String greetingId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{greetingId}, this, changeQuickRedirect, false, 7106,
				new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_SONG_PLAY_GREETING_COUNT) + greetingId;
	}

	/**
	 * Same chain as loginConfigRequest, keyed on API_PLAY_CONFIG and using getPlayConfigUrl in
	 * both branches.
	 */
	public ApiRequest playConfigRequest(RequestParams params){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7185, new Class[]{RequestParams.class},
				ApiRequest.class);
		if(proxyResult.isSupported){
			return (ApiRequest)proxyResult.result;
		}else if(getStoredType(ApiType.API_PLAY_CONFIG) == 2){
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getPlayConfigUrl());
			builder.setTag(ApiType.API_PLAY_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}else{
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setParams(params);
			builder.setUrl(getPlayConfigUrl());
			builder.setTag(ApiType.API_PLAY_CONFIG.getKey());
			return builder.build();
		}
	}

    /**
     * 初始化ApiConfig实例
     * 
     * @param context 应用程序上下文
     */
    public void init(Context context) {
        // Runs in a fixed order: prefs first, then the DomainChecker, then a background thread
        // that refreshes configs. The thread starts after cacheHelper is assigned, so Thread.start
        // guarantees it sees the checker and getHost need not create another one.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7100, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        initPreferences(context);

        // 创建域名检测器
        cacheHelper = new DomainChecker(context);

        // 在后台线程中完成其余初始化
        new Thread() {
            // Patch field for this anonymous thread class, checked in its run().
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7298, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // refreshAppConfigs builds its URL through getHost on this thread, so host checks
                // do not run on the thread that called init.
                ApiConfig.refreshAppConfigsOf(ApiConfig.this);
            }
        }.start();
    }

    /**
     * 初始化SharedPreferences配置
     * 
     * @param context 应用程序上下文
     */
    public void initPreferences(Context context) {
        // After this runs, resolveApiUrl and getStoredType stop falling back to defaults, and
        // getCachedChannels, cacheChannels and isDisabled, which dereference prefs directly,
        // become usable.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7101,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Kept for getHost, which creates a DomainChecker from this context when cacheHelper is
        // still null.
        this.context = context;
        // Opens the private 'api.prefs' file; then, when the saved api_config_path differs from
        // getApiConfigPath(), including a first run with nothing saved, all entries from
        // refreshAppConfigs and the channel cache are cleared.
        prefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);

        // 检查配置路径是否发生变化
        if (!getApiConfigPath().equals(prefs.getString("api_config_path", ""))) {
            // 清除旧配置并保存新配置路径
            prefs.edit().clear().apply();
            // Written through a second editor applied after the clear, so the clear does not
            // remove it and the wipe happens only once per path change.
            prefs.edit().putString("api_config_path", getApiConfigPath()).apply();
        }
    }

    // ==================== 频道相关API ====================

    public ApiRequest fetchRiskUser(JsonRequest requestBody) {
        // Sends the JSON body through setBody rather than params to the URL from getRiskUserUrl.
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
        // Returns the text saved by cacheChannels under 'cache_' plus the API_CHANNELS key; with
        // nothing saved, the default is the string from getChannelsUrl, which carries a fresh ts
        // value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7154, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return prefs.getString("cache_" + ApiType.API_CHANNELS.getKey(), getChannelsUrl());
    }

    /**
     * 缓存频道列表，空内容不写入
     *
     * @param channels 频道列表的JSON字符串
     */
    public void cacheChannels(String channels) {
        // Null or empty input returns early, so an empty response never overwrites the last saved
        // channel list.
        if (PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false, 7293, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(channels)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cache_" + ApiType.API_CHANNELS.getKey(), channels);
        editor.apply();
    }

    /** Drops the HTTP cache entry of the given request URL, once its body is kept elsewhere. */
    public void clearCache(String url) {
        // Reads the cache of the shared OkHttp client; when the client has no cache there is
        // nothing to drop.
        Cache cache = HttpManager.getInstance().client().cache();
        if (cache == null) {
            return;
        }
        try {
            Iterator<String> urls = cache.urls();
            while (urls.hasNext()) {
                if (urls.next().equals(url)) {
                    urls.remove();
                }
            }
        } catch (IOException e) {
            // An IOException from the cache is only logged; the method does not rethrow.
            Log.e("ApiConfig", "clearCache " + url, e);
        }
    }

    /**
     * equityId is appended right after the acquire URL with no separator, so the stored URL must
     * end in whatever precedes the id.
     */
    public ApiRequest acquireUserEquity(String equityId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{equityId}, this, changeQuickRedirect, false, 7183,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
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
        String url = getVoteGetUrl() + "?channelId=" + channelId;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiType.API_VOTE_GET.getKey());
        builder.get();
        return builder.build();
    }

    /**
     * getCloudConfigRequest adds the ts pair on top of this URL.
     */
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
        // Reads the status_ entry written by refreshAppConfigs; only a stored 0 counts as
        // disabled, and a missing entry defaults to 1, so a type never received from the server is
        // treated as enabled. type is the raw key string, not an ApiType.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7292,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getInt("status_" + type, 1) == 0;
    }

    /**
     * 获取现金信息
     */
    public ApiRequest getCashInfo() {
        // Resolves API_CASH_INFO inline; get() runs before build().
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

    /**
     * get() is called before the URL and tag are set; the URL comes from getDelChanGetUrl.
     */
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
        // getChannelLock builds its request from this URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7267, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiType.API_CHANNEL_LOCK);
    }

    /**
     * The URL carries the ts pair from getChannelsUrl; get() runs before build().
     */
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

    /**
     * getBootImage builds its request from this URL.
     */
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
        // The URL comes from buildStreamUrl with channel_code appended; get() runs before build().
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
        // Always joins with '?'; channelCode is not encoded, so 'c01' gives the resolved URL
        // followed by '?channel_code=c01'.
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
        // With platform 'tv' the result is the resolved URL followed by 'platform=tv&'; no
        // separator is inserted before 'platform', so the stored URL has to end in one for a
        // well-formed query, and the trailing '&' lets further pairs be appended directly.
        if (TextUtils.isEmpty(platform)) {
            return resolveApiUrl(ApiType.API_WX_QRCODE);
        } else {
            return resolveApiUrl(ApiType.API_WX_QRCODE) + "platform=" + platform + "&";
        }
    }

    /**
     * 获取广告运营配置接口地址
     * 
     * @return URL
     */
    public String getAdOperateUrl() {
        // getAdOperateConfig appends its version argument directly to this URL.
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

    /**
     * requestAlbumList appends its type, page, size and globalId query to this URL.
     */
    public String getAlbumListUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_ALBUM_LIST);
    }

    /**
     * The branch is chosen by the stored type of API_MEMBER_DOC_CONFIG and the key set from it,
     * while the URL comes from API_CLOSE_ACCOUNT_CONFIG; type 2 sends the bare URL with prepare(),
     * otherwise params are attached.
     */
    public ApiRequest getMemberDoc(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7211, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_MEMBER_DOC_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_CLOSE_ACCOUNT_CONFIG));
            builder.setKey(ApiType.API_MEMBER_DOC_CONFIG.getKey());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder2 = new ApiRequest.Builder();
        builder2.setParams(requestParams);
        builder2.setUrl(resolveApiUrl(ApiType.API_CLOSE_ACCOUNT_CONFIG));
        builder2.setKey(ApiType.API_MEMBER_DOC_CONFIG.getKey());
        return builder2.build();
    }

    /**
     * Type-2 switch keyed on API_BG_CONFIG, using setKey instead of setTag; both branches share
     * the URL.
     */
    public ApiRequest getBgConfig(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7206, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_BG_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_BG_CONFIG));
            builder.setKey(ApiType.API_BG_CONFIG.getKey());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder2 = new ApiRequest.Builder();
        builder2.setParams(requestParams);
        builder2.setUrl(resolveApiUrl(ApiType.API_BG_CONFIG));
        builder2.setKey(ApiType.API_BG_CONFIG.getKey());
        return builder2.build();
    }

    /**
     * URL from getSongCompleteFrameUrl; prepare() runs before build().
     */
    public ApiRequest getSongCompleteFrame(String wishTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wishTag}, this, changeQuickRedirect, false, 7279, new Class[]{String.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String songCompleteFrameUrl = getSongCompleteFrameUrl(wishTag);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(songCompleteFrameUrl);
        builder.setKey(ApiType.API_SONG_COMPLETE_FRAME.getKey());
        builder.prepare();
        return builder.build();
    }

    /**
     * wishTag follows a literal '?wishTag=' and is not encoded; 'w1' gives the resolved URL
     * followed by '?wishTag=w1'.
     */
    public String getSongCompleteFrameUrl(String wishTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wishTag}, this, changeQuickRedirect, false, 7265, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_SONG_COMPLETE_FRAME) + "?wishTag=" + wishTag;
    }

    /**
     * URL from getSongRecommendUrl, so the fixed page and size values come with it.
     */
    public ApiRequest getSongRecommend(String tagCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tagCode}, this, changeQuickRedirect, false, 7276, new Class[]{String.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String songRecommendUrl = getSongRecommendUrl(tagCode);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(songRecommendUrl);
        builder.setKey(ApiType.API_SONG_RECOMMEND.getKey());
        builder.prepare();
        return builder.build();
    }

    /**
     * Bare channel lock URL with setKey and prepare().
     */
    public ApiRequest getChannelLock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7283, new Class[0], ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String channelLockUrl = getChannelLockUrl();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(channelLockUrl);
        builder.setKey(ApiType.API_CHANNEL_LOCK.getKey());
        builder.prepare();
        return builder.build();
    }

    public ApiRequest getAlbumSpaceReport() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7274, new Class[0], ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        // Adds a fixed actType=1 pair with a literal '?'.
        String albumSpaceReportUrl = getAlbumSpaceReportUrl() + "?actType=1";
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(albumSpaceReportUrl);
        builder.setKey(ApiType.API_AlBUM_SPACE_REPORT.getKey());
        builder.prepare();
        return builder.build();
    }

    /**
     * getAlbumSpaceReport adds actType=1 to this URL.
     */
    public String getAlbumSpaceReportUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7273, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_AlBUM_SPACE_REPORT);
    }

    // Returns the first reachable host from the backup list, or a fixed fallback address.
    public final String getHost() {
        // A patch result, which may be any string, replaces the whole host search; buildApiUrl
        // checks its result for emptiness.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Created on demand when init has not set it, using context, which is null until
        // initPreferences has run.
        if (this.cacheHelper == null) {
            this.cacheHelper = new DomainChecker(this.context);
        }
        // The checker's backup list is used when present; the static DomainChecker.domainHosts
        // list only serves when that returns null.
        String[] allDomain = this.cacheHelper.getBackupDomains();
        if (allDomain == null) {
            allDomain = DomainChecker.domainHosts;
        }
        for (String host : allDomain) {
            try {
                // The first host that passes isHostAvailable is reported back to the checker and
                // returned, so list order sets priority.
                if (this.cacheHelper.isHostAvailable(host)) {
                    this.cacheHelper.reportDomainAvailable(host);
                    return host;
                }
            } catch (Throwable th) {
                Log.e("ApiConfig", "Unknown host " + Log.getStackTraceString(th));
            }
        }
        // When no listed host passes, or the list is empty, a fixed fallback host is returned, so
        // the unpatched path never yields null.
        return "203.0.113.10";
    }

    /**
     * getProductBg builds its request from this URL.
     */
    public String getProductBgUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7266, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_PRODUCT_BG);
    }

    /**
     * page=1 and size=20 are fixed; tagCode 't1' gives the resolved URL followed by
     * '?page=1&size=20&tagCode=t1', with tagCode not encoded.
     */
    public String getSongRecommendUrl(String tagCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tagCode}, this, changeQuickRedirect, false, 7262, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_SONG_RECOMMEND) + "?page=1&size=20&tagCode=" + tagCode;
    }

    /**
     * Attaches params to the resolved domain check URL and, unlike its neighbours, sets no tag or
     * key.
     */
    public ApiRequest getDomainCheck(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7213, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(requestParams);
        builder.setUrl(resolveApiUrl(ApiType.API_DOMAIN_CHECK));
        return builder.build();
    }

    /**
     * Type-2 switch keyed on API_ENTER_TIP: type 2 sends the bare URL with prepare(), otherwise
     * params are attached; the key is the same in both.
     */
    public ApiRequest getEnterTip(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7202, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_ENTER_TIP) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_ENTER_TIP));
            builder.setKey(ApiType.API_ENTER_TIP.getKey());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder2 = new ApiRequest.Builder();
        builder2.setParams(requestParams);
        builder2.setUrl(resolveApiUrl(ApiType.API_ENTER_TIP));
        builder2.setKey(ApiType.API_ENTER_TIP.getKey());
        return builder2.build();
    }

    /**
     * Same type-2 switch as getEnterTip, keyed on API_EVENT_CONFIG.
     */
    public ApiRequest getEventConfig(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7205, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_EVENT_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_EVENT_CONFIG));
            builder.setKey(ApiType.API_EVENT_CONFIG.getKey());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder2 = new ApiRequest.Builder();
        builder2.setParams(requestParams);
        builder2.setUrl(resolveApiUrl(ApiType.API_EVENT_CONFIG));
        builder2.setKey(ApiType.API_EVENT_CONFIG.getKey());
        return builder2.build();
    }

    /**
     * Params go to the URL from getFavoriteSyncUrl; no type switch applies.
     */
    public ApiRequest getFavoriteSync(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7218, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(requestParams);
        builder.setUrl(getFavoriteSyncUrl());
        builder.setKey(ApiType.API_FAVORITE_SYNC.getKey());
        return builder.build();
    }

    /**
     * URL from getProductBgUrl with setKey and prepare().
     */
    public ApiRequest getProductBg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7282, new Class[0], ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String productBgUrl = getProductBgUrl();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(productBgUrl);
        builder.setKey(ApiType.API_PRODUCT_BG.getKey());
        builder.prepare();
        return builder.build();
    }

    /**
     * URL from getBootImageUrl with setKey and prepare().
     */
    public ApiRequest getBootImage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7284, new Class[0], ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String bootImageUrl = getBootImageUrl();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(bootImageUrl);
        builder.setKey(ApiType.API_BOOT_IMAGE.getKey());
        builder.prepare();
        return builder.build();
    }

    /**
     * Same type-2 switch as getEnterTip, keyed on API_WATCH_TASK_TIP.
     */
    public ApiRequest getWatchTaskTip(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7201, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_WATCH_TASK_TIP) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_WATCH_TASK_TIP));
            builder.setKey(ApiType.API_WATCH_TASK_TIP.getKey());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder2 = new ApiRequest.Builder();
        builder2.setParams(requestParams);
        builder2.setUrl(resolveApiUrl(ApiType.API_WATCH_TASK_TIP));
        builder2.setKey(ApiType.API_WATCH_TASK_TIP.getKey());
        return builder2.build();
    }

    /**
     * getDelChannel builds its request from this URL.
     */
    public final String getDelChanGetUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_DEL_CHAN_GET);
    }

    /**
     * Plain resolveApiUrl lookup for API_CHANNEL_LOCK_QRCODE.
     */
    public String getChannelLockQrcodeUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7242, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_CHANNEL_LOCK_QRCODE);
    }

    /**
     * Params go to the URL from addRecordUrl, tagged with the ApiType key.
     */
    public ApiRequest addRecord(RequestParams extraParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 7125, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(addRecordUrl());
        builder.setTag(ApiType.API_ADD_RECORD.getKey());
        return builder.build();
    }

    /**
     * URL from getNewAlbumBannerUrl; setPost() is called before build().
     */
    public ApiRequest requestNewAlbumBanner() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7256, new Class[0], ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(getNewAlbumBannerUrl());
        builder.setTag(ApiType.API_NEW_ALBUM_BANNER.getKey());
        builder.setPost();
        return builder.build();
    }

    /**
     * Plain resolveApiUrl lookup for API_AlBUM_QRCODE.
     */
    public String getAlbumQrcodeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resolveApiUrl(ApiType.API_AlBUM_QRCODE);
    }

    /**
     * Params go to voteUrl(), tagged with the API_VOTE_VOTE key.
     */
    public ApiRequest voteRequest(RequestParams extraParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 7257, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(voteUrl());
        builder.setTag(ApiType.API_VOTE_VOTE.getKey());
        return builder.build();
    }

    public ApiRequest requestVoiceCode(int type, String token) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), token}, this, changeQuickRedirect, false, 7133, new Class[]{Integer.TYPE, String.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer(appendQuerySeparator(resolveApiUrl(ApiType.API_VOICE_CODE)));
        sb.append("token=" + token).append("&type=" + type);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(sb.toString());
        builder.setTag(ApiType.API_VOICE_CODE.getKey());
        builder.setPost();
        return builder.build();
    }

    /**
     * Params go to albumUpdateUrl(), tagged with the API_ALBUM_UPDATE key.
     */
    public ApiRequest albumUpdateRequest(RequestParams extraParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 7124, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(albumUpdateUrl());
        builder.setTag(ApiType.API_ALBUM_UPDATE.getKey());
        return builder.build();
    }

    public ApiRequest requestAdConfig(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7179, new Class[]{String.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        String url = getAdConfigUrl() + type + "&ts=" + ConfigManager.getInstance().getServerTime();
        builder.setUrl(url);
        builder.setTag(ApiType.API_AD_CONFIG.getKey());
        builder.setPost();
        return builder.build();
    }

    /**
     * requestNewAlbumBanner builds its request from this URL.
     */
    public String getNewAlbumBannerUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7253, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resolveApiUrl(ApiType.API_NEW_ALBUM_BANNER);
    }

    /**
     * Plain resolveApiUrl lookup for API_CHANNEL_LOCK_POLLING.
     */
    public String getChannelLockPollingUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resolveApiUrl(ApiType.API_CHANNEL_LOCK_POLLING);
    }

    public String buildPushTokenUrl(String diviceInfo, String token, String pkg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{diviceInfo, token, pkg}, this, changeQuickRedirect, false, 7272, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(resolveApiUrl(ApiType.API_PUSH_TOKEN));
        // The channel pair is filled from token, the token pair from diviceInfo and the type pair
        // from pkg; none of the values is encoded.
        sb.append("?channel=").append(token).append("&token=").append(diviceInfo);
        sb.append("&type=").append(pkg);
        return sb.toString();
    }

    /**
     * Returns the URL stored in preferences for the given API type, or its base URL
     * when nothing usable is stored.
     */
    public final String resolveApiUrl(ApiType type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7290, new Class[]{ApiType.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (type == null) {
            return "";
        } else {
            String baseUrl = type.getBaseUrl();
            // Before initPreferences runs there is nothing stored, so the type's base URL is
            // returned.
            if (this.prefs == null) {
                return baseUrl;
            }
            // The stored value, or the type's default when none is stored, is joined with the
            // type's suffix before validation, so the check applies to the full URL.
            String value = this.prefs.getString(type.getKey(), type.getDefaultValue()) + type.getSuffix();
            if (type == ApiType.WEB_SOCKET && !value.startsWith("ws://")) {
                return baseUrl;
            } else if (type != ApiType.WEB_SOCKET && !URLUtil.isNetworkUrl(value)) {
                return baseUrl;
            } else {
                // A valid value is passed through cacheHelper.resolveHost when the checker exists,
                // and returned as is otherwise.
                return this.cacheHelper != null ? this.cacheHelper.resolveHost(value) : value;
            }
        }
    }

    public ApiRequest requestVoiceDelete(String appId, String requestUuid, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId, requestUuid, new Integer(type)}, this, changeQuickRedirect, false, 7134, new Class[]{String.class, String.class, Integer.TYPE}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer(appendQuerySeparator(resolveApiUrl(ApiType.API_VOICE_DEL)));
        // Only requestUuid is URL-encoded; appId and type are appended as given, so uuid 'a b',
        // app 'x' and type 1 give '?rUuid=a+b&rAppid=x&type=1' after the base.
        sb.append("rUuid=" + URLEncoder.encode(requestUuid)).append("&rAppid=" + appId).append("&type=" + type);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(sb.toString());
        builder.setTag(ApiType.API_VOICE_DEL.getKey());
        builder.setPost();
        return builder.build();
    }

    public final String buildApiUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7295, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String zone = getApiConfigPath();
        // Debug builds use a fixed test host and skip the host search.
        if (AppInfo.isDebug()) {
            return "https://test.portal.example" + zone;
        }
        // getHost may run availability checks for each candidate host.
        String host = getHost();
        // Guards against an empty host, which only a patched getHost can return, by using the same
        // fallback host.
        if (TextUtils.isEmpty(host)) {
            host = "203.0.113.10";
        }
        return "https://" + host + zone;
    }

    public ApiRequest requestDeviceInfo(RequestParams extraParams, Map<String, String> otherParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams, otherParams}, this, changeQuickRedirect, false, 7142, new Class[]{RequestParams.class, Map.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        String url = getDeviceInfoUrl();
        if (otherParams != null && !otherParams.isEmpty()) {
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            StringBuffer buffer = new StringBuffer();
            // Pair order follows the map's keySet iteration order, and neither keys nor values are
            // encoded.
            for (String key : otherParams.keySet()) {
                String value = otherParams.get(key);
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);
                buffer.append("&");
            }
            url = url + buffer.toString();
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(url);
        builder.setTag(ApiType.API_DEVICE_INFO.getKey());
        return builder.build();
    }

    public ApiRequest requestFavoriteAdd(String channelIds, String channelNames, RequestParams extraParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelIds, channelNames, extraParams}, this, changeQuickRedirect, false, 7216, new Class[]{String.class, String.class, RequestParams.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        // Both values are URL-encoded after a literal '?': ids '1,2' and name 'a b' give
        // '?channelId=1%2C2&channelName=a+b' after the favorite add URL.
        String requestUrl = getFavoriteAddUrl() + "?channelId=" + URLEncoder.encode(channelIds) + "&channelName=" + URLEncoder.encode(channelNames);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(requestUrl);
        builder.setTag(ApiType.API_FAVORITE_ADD.getKey());
        return builder.build();
    }

    public ApiRequest requestFavoriteDel(RequestParams extraParams, String channelIds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams, channelIds}, this, changeQuickRedirect, false, 7222, new Class[]{RequestParams.class, String.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        // channelIds is URL-encoded after a literal '?', so '1,2' becomes '?channelIds=1%2C2'.
        String requestUrl = getFavoriteDelUrl() + "?channelIds=" + URLEncoder.encode(channelIds);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(requestUrl);
        builder.setTag(ApiType.API_FAVORITE_DEL.getKey());
        return builder.build();
    }

    public ApiRequest requestAlbumList(String building, int floor, int zone, String platform) {
        Object[] objArr = {building, new Integer(floor), new Integer(zone), platform};
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = String.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7255, clsArr, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        // Arguments map to query pairs as type=building, page=floor, size=zone, globalId=platform;
        // ('hot', 1, 20, 'g') gives '?type=hot&page=1&size=20&globalId=g' after the album list
        // URL.
        String requestUrl = getAlbumListUrl() + "?type=" + building + "&page=" + floor + "&size=" + zone + "&globalId=" + platform;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(requestUrl);
        // The tag is the building value itself rather than an ApiType key, so each type value gets
        // its own tag.
        builder.setTag(building);
        builder.setPost();
        return builder.build();
    }

    /**
     * URL from buildPushTokenUrl; setPost() is called before build().
     */
    public ApiRequest requestPushToken(String diviceInfo, String token, String pkg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{diviceInfo, token, pkg}, this, changeQuickRedirect, false, 7281, new Class[]{String.class, String.class, String.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        String requestUrl = buildPushTokenUrl(diviceInfo, token, pkg);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(requestUrl);
        builder.setTag(ApiType.API_PUSH_TOKEN.getKey());
        builder.setPost();
        return builder.build();
    }

    public final int getStoredType(ApiType type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7291, new Class[]{ApiType.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        SharedPreferences preferences = this.prefs;
        // Returns the type_ entry written by refreshAppConfigs; a missing entry, null prefs or
        // null type all yield 1, so callers comparing with 2 take their params branch by default.
        if (preferences != null && type != null) {
            return preferences.getInt("type_" + type.getKey(), 1);
        }
        return 1;
    }

    /**
     * Makes the URL ready for a query parameter to be appended.
     */
    public final String appendQuerySeparator(String requestUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestUrl}, this, changeQuickRedirect, false, 7297, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (requestUrl.contains("?")) {
            if (requestUrl.endsWith("?")) {
                return requestUrl;
            }
            return requestUrl + "&";
        } else {
            return requestUrl + "?";
        }
    }

    /**
     * The fixed path used by buildApiUrl and saved by initPreferences under api_config_path;
     * changing it makes initPreferences wipe all stored config on the next run.
     */
    public final String getApiConfigPath() {
        return "/api/v24/apiConfig";
    }
}
