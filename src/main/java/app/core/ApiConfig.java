package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// Builds API request objects and holds the shared configuration they depend on.
public class ApiConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly at class load. context, prefs and cacheHelper are never assigned in this
     * class, so they stay at their defaults until something outside sets them.
     */
    public static ApiConfig instance = new ApiConfig();

    public Context context;
    public SharedPreferences prefs;
    public DomainChecker cacheHelper = null;

    public static ApiConfig getInstance() {
        return instance;
    }

    public static void refreshAppConfigsOf(ApiConfig config) {
        // Static forwarding helper that refreshes the configs of the passed instance, not
        // necessarily the singleton.
        config.refreshAppConfigs();
    }

    public static SharedPreferences getPrefs(ApiConfig config) {
        // Returns whatever the given instance holds, which is null if prefs was never assigned.
        return config.prefs;
    }

    public String getBarrageUrl(String params){
        // Robust hot-patch hook, repeated at the top of every method here: when a patch is loaded
        // for this method, isSupported is true and the patched result is returned in place of the
        // body below. The argument array and the Class array must match the method's own
        // parameters and return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7115,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Plain concatenation with no separator, so params must bring its own "?" or "&" if the
        // resolved URL needs one.
        return resolveApiUrl(ApiType.API_BARRAGE)+params;
    }

    public ApiRequest coinExchange(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7144,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_COIN_EXCHAGE);
        // Joins the query with '&' when the resolved URL already has a query string, and with '?'
        // otherwise. For example, "/coin?v=1" with "a=2" gives "/coin?v=1&a=2", and "/coin" with
        // "a=2" gives "/coin?a=2".
        domain=domain.contains("?")?domain+'&'+params:domain+'?'+params;
        ApiRequest.Builder builder=new ApiRequest.Builder();
        builder.setUrl(domain);
        // The tag is the API type's path. Each request built here uses the path of the same
        // ApiType its URL was resolved from.
        builder.setTag(ApiType.API_COIN_EXCHAGE.getPath());
        builder.prepare();
        return builder.build();
    }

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

    public String albumUpdateUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7123,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String domain=resolveApiUrl(ApiType.API_ALBUM_UPDATE);
        // Returns the resolved URL unchanged, with no query parameters added.
        return domain;
    }

    public ApiRequest injectRequest(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7170,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // Appended with no separator, as with the other direct concatenations.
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
        // deductType=1 is always appended after the caller's params. If params is empty, "/p"
        // becomes "/p?&deductType=1".
        domain=domain.contains("?")?(domain+"&"+params+"&deductType=1"):(domain+"?"+params+"&deductType=1");
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(domain);
        builder.setTag(ApiType.API_PRODUCT.getPath());
        builder.prepare();
        return builder.build();
    }

    public ApiRequest smallTheaterEpisodes(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7110,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // Unlike most builders in this class, this one never calls prepare() before build().
        builder.setUrl(smallTheaterEpisodesUrl(params));
        builder.setTag(ApiType.API_SMALL_THEATER_EPISODES.getPath());
        return builder.build();
    }

    public final String smallTheaterEpisodesUrl(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7109,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // params is appended directly, so it must include any separator the resolved URL needs.
        return resolveApiUrl(ApiType.API_SMALL_THEATER_EPISODES) + params;
    }

    public ApiRequest smallTheaterCollection(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7112,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // No prepare() call here either. This matches smallTheaterEpisodes.
        builder.setUrl(smallTheaterCollectionUrl(params));
        builder.setTag(ApiType.API_SMALL_THEATER_COLLECTION.getPath());
        return builder.build();
    }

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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7203,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // When the stored type for this API is 2, the request is built without the RequestParams
        // and prepare() is called. Any other value attaches params and skips prepare(). Both
        // branches use the same tag, so callers can match the response whichever branch ran.
        if(getStoredType(ApiType.API_NEW_SWITCH) == 2){
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(resolveApiUrl(ApiType.API_NEW_SWITCH));
            builder.setTag(ApiType.API_NEW_SWITCH.getPath());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // RequestParams are attached here and prepare() is not called. This is the reverse of the
        // type 2 branch above.
        builder.setParams(params);
        builder.setUrl(resolveApiUrl(ApiType.API_NEW_SWITCH));
        builder.setTag(ApiType.API_NEW_SWITCH.getPath());
        return builder.build();
    }

    //退出弹窗配置
    public ApiRequest exitPromptConfig(RequestParams params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7189,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // Type 2 selects the URL from exitNewPromptConfigUrl(), and any other value selects
        // getExitPromptConfigUrl(). Both variants share the API_EXIT_NEW_PROMPT_CONFIG tag.
        if(getStoredType(ApiType.API_EXIT_NEW_PROMPT_CONFIG) == 2){
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(exitNewPromptConfigUrl());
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

    public String basicFamilyAccountUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Used both directly and by basicFamilyAccount(), so a patch on this method also changes
        // the request URL built there.
        return resolveApiUrl(ApiType.API_BASIC_FAMILY_ACCOUNT);
    }

    //风控配置
    public ApiRequest riskConfig(RequestParams params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7187,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // Both branches use getRiskConfigUrl(). They differ only in whether params are attached
        // and whether prepare() is called.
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

    public String songRemindUrl(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7107,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same rule as the other direct concatenations: params carries its own separator.
        return resolveApiUrl(ApiType.API_SONG_REMIND)+params;
    }

    public ApiRequest songAdd(RequestParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7126,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // Uses a RequestParams object rather than a query string, and skips prepare().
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

    public ApiRequest voiceMessage(RequestParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7136,
                new Class[]{RequestParams.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // Params go into the builder, not the URL, and prepare() is skipped.
        builder.setParams(params);
        builder.setUrl(resolveApiUrl(ApiType.API_VOICE_MESSAGE));
        builder.setTag(ApiType.API_VOICE_MESSAGE.getPath());
        return builder.build();
    }
}
