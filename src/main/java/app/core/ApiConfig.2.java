package app.core;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统一管理后台 API 请求 URL 及请求构建。
 */
public class ApiConfig {

    /** Robust 热修复入口，存在补丁时各方法交由补丁处理 */
    public static ChangeQuickRedirect changeQuickRedirect;

    // -------------------------------------------------------------------------
    // 渠道 / 频道配置
    // -------------------------------------------------------------------------


    public String getChannelsUrl() {
        // The number is this method's own patch id, and the two arrays mirror its parameters and
        // String return type. A signature change must update all three, and each method here keeps
        // a distinct id.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7153, new Class[0],
                String.class);
        // When a patch handles the call, its result is returned as is and nothing below runs.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds the server time as ts. It joins with '?' unconditionally, unlike getTasksRequest,
        // so the resolved channels URL must carry no query of its own.
        return resolveApiUrl(ApiEndpoint.API_CHANNELS)
                + "?ts=" + AppSettings.getInstance().getServerTime();
    }

    public ApiRequest getTrailerConfigRequest(String trailerId){
        // The arrays carry the single String parameter, so a patch receives trailerId in slot 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trailerId}, this, changeQuickRedirect, false, 7214,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String url=getTrailerConfigUrl();
        // trailerId is sent as the channelId parameter and concatenated unencoded, so it must
        // already be URL-safe. Null yields "channelId=null".
        String furl=url+"?channelId="+trailerId;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(furl);
        // The tag is always the endpoint's path, the convention every endpoint-backed request here
        // follows. getIpInfoRequest alone uses a literal tag.
        builder.setTag(ApiEndpoint.API_TRAILER_CONFIG.getPath());
        builder.prepare();
        return  builder.build();
    }

    // -------------------------------------------------------------------------
    // TVSkin 配置
    // -------------------------------------------------------------------------

    /** 构建 TVSkin 配置接口完整 URL */
    public final String buildTvSkinUrl(String tvskinConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tvskinConfig}, this, changeQuickRedirect, false, 7113,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // tvskinConfig is appended with no separator, so the caller supplies any '/' or '?' it
        // needs. A null value adds the text "null".
        return resolveApiUrl(ApiEndpoint.API_TV_SKIN) + tvskinConfig;
    }

    /**
     * 构建 {@link ApiRequest}，url 由传入的 tvskinConfig 决定，TAG 对应 tvskin 接口路径。
     */
    public ApiRequest getTvSkinRequest(String tvskinConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tvskinConfig}, this, changeQuickRedirect, false, 7114,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // The URL comes through buildTvSkinUrl, so a patch on that method also changes this
        // request.
        builder.setUrl(buildTvSkinUrl(tvskinConfig));
        builder.setTag(ApiEndpoint.API_TV_SKIN.getPath());
        // Built without a prepare() call, as getCouponReceiveRequest is. Most other builders in
        // this class call it before build().
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 优惠券
    // -------------------------------------------------------------------------

    public String getCouponReceiveUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7117, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_COUPON_RECEIVE);
    }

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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7159,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        // The URL is used exactly as passed and is not resolved from the endpoint. Only the tag
        // comes from API_WX_PAY_EQUITY.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7204, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // Bypasses resolveApiUrl, so unlike every other request here its address does not come
        // from ApiEndpoint.
        builder.setUrl("http://api.service.example/ipInfo");
        builder.setTag("ip");
        builder.prepare();
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 绑定与激活
    // -------------------------------------------------------------------------

    public String getCustomCheckUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7171, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_CUSTOM_CHECK);
    }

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

    public String getCustomSharedUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7173, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_CUSTOM_SHARED);
    }

    // -------------------------------------------------------------------------
    // 注入配置
    // -------------------------------------------------------------------------

    public String getDeviceSupportUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7176, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_DEVICE_SUPPORT);
    }

    public String getSwitchConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7174, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_SWITCH_CONFIG);
    }

    public String getInjectUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7169, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_INJECT);
    }

    public ApiRequest getCloudConfigRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7166, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        // Unlike the other requests, the base comes from getCloudConfigUrl rather than a direct
        // resolveApiUrl call.
        String apiDomain = getCloudConfigUrl();
        // Same rule as the channels URL: "?ts=" is joined directly, so getCloudConfigUrl() must
        // return a URL without a query string.
        String url = apiDomain+"?ts="+AppSettings.getInstance().getServerTime();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_CLOUD_CONFIG.getPath());
        builder.prepare();
        return builder.build();
    }

    // -------------------------------------------------------------------------
    // 普通配置
    // -------------------------------------------------------------------------

    public String getGwRecommendConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_GW_RECOMMOND_CONFIG);
    }

    public String getHotChannelUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7194, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_HOT_CHANNEL);
    }

    // -------------------------------------------------------------------------
    // 通道守护
    // -------------------------------------------------------------------------
    public String getDelChanAddUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_DEL_CHAN_ADD);
    }

    public String getDelChanCancelUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_DEL_CHAN_CANCEL);
    }

    public String getDelChanAddPath(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7226, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns only the endpoint path, not the resolved URL that getDelChanAddUrl gives.
        return ApiEndpoint.API_DEL_CHAN_ADD.getPath();
    }

    public String getDelChanCancelPath(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7228, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Path only, the counterpart of getDelChanCancelUrl.
        return ApiEndpoint.API_DEL_CHAN_CANCEL.getPath();
    }

    public String getExclusiveUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7245, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_EXCLUSIVE);
    }

    public ApiRequest getEquityConditionRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7275, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // The URL goes through getEquityConditionUrl, so a patch on that method also applies here.
        String url=getEquityConditionUrl();
        ApiRequest.Builder builder =new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_EQUITY_CONDITION.getPath());
        builder.prepare();
        return builder.build();
    }

    public String getEquityConditionUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7258, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_EQUITY_CONDITION);
    }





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

    public String getFamilyAccountUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_FAMILY_ACCOUNT);
    }


    /** 策略文本信息(功能提示)接口路径*/

    public String getFunctionTipUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7128, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_FUNCTION_TIP);
    }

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

    public String getIflyMapUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7140, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return resolveApiUrl(ApiEndpoint.API_IFLY_MAP);
    }


    /** 设备信息接口路径*/

    public final String getDeviceInfoUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7141, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_DEVICE_INFO);
    }




    public ApiRequest getFavoriteGetRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder=new ApiRequest.Builder();
        // prepare() runs before setUrl and setTag here, while the other builders call it after
        // them. Keep whichever order prepare() depends on when editing.
        builder.prepare();
        builder.setUrl(getFavoriteGetUrl());
        builder.setTag(ApiEndpoint.API_FAVORITE_GET.getPath());
        return builder.build();
    }




    public String getFavoriteAddUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return resolveApiUrl(ApiEndpoint.API_FAVORITE_ADD);
    }

    public final String getFavoriteSyncUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7217, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_FAVORITE_SYNC);
    }

    public final String getFavoriteGetUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_FAVORITE_GET);
    }

    public final String getFavoriteDelUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveApiUrl(ApiEndpoint.API_FAVORITE_DEL);
    }



    public ApiRequest getTasksRequest(String query){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 7147,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }

        // query is appended as raw text, so it must already be encoded and must not start with '?'
        // or '&'. An empty query leaves a trailing separator, and null adds the text "null".
        String url = resolveApiUrl(ApiEndpoint.API_GET_TASKS);
        String fullUrl;
        // Picks the separator by whether the resolved URL already has a query. For example,
        // ".../tasks" with "a=1" gives ".../tasks?a=1", and ".../tasks?x=2" gives
        // ".../tasks?x=2&a=1".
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

    public ApiRequest getTempCoinRequest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7146, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // No query is added, so the request uses the resolved URL unchanged.
        String url = resolveApiUrl(ApiEndpoint.API_TEMP_COIN);
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(url);
        builder.setTag(ApiEndpoint.API_TEMP_COIN.getPath());
        builder.prepare();
        return builder.build();
    }

    public SharedPreferences prefs;

}
