/*
 * Builds the URLs and OkHttp requests for the app's backend endpoints from one shared instance.
 * Each URL starts in resolveUrl, which joins a domain cached in SharedPreferences (or the
 * endpoint's default domain) with the endpoint path, checks the scheme, and passes the result
 * through the DomainChecker when one is set. syncConfigFromServer fills that cache from a protobuf
 * config response, storing per endpoint a domain, a status read by isDisabled and a type read by
 * getEndpointType, which several builders use to choose GET or POST. initialize must run first so
 * that prefs and the resolver exist; before that, resolveUrl returns default URLs.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import app.core.JsonMediaType;
import app.core.ApiEndpoint;
import app.core.DomainChecker;
import app.core.ApiConfig;
import app.core.AppUtils;
import app.core.Md5Utils;
import app.core.FixedAppInfo;
import app.core.LoginManager;

/**
 * Centralized URL endpoint management for all API interfaces.
 * 
 * URL resolution order:
 * 1. Domain cached in SharedPreferences (stored from last server sync)
 * 2. Default URL from ApiEndpoint enum
 * 
 * Server sync (syncConfigFromServer) updates SharedPreferences
 * with fresh configuration from the config API.
 */
public class ApiUrlManager
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the fields below
     * stay unset until initialize or setupPrefs is called on it.
     */
    public static ApiUrlManager instance = new ApiUrlManager();
    /**
     * Holds the cached domain plus status_ and type_ entries per endpoint key, and cache_ entries
     * for channel data; null until setupPrefs runs, which several methods check before reading.
     */
    public SharedPreferences prefs;
    /**
     * Stays null until initialize; while null, resolveUrl returns its composed URL without passing
     * it through resolveHost.
     */
    public DomainChecker urlResolver = null;
    /**
     * Kept from setupPrefs and used for the version code in signedPluginUrl and for the HTTP
     * headers in syncConfigFromServer.
     */
    public Context context;

    /**
     * Returns the shared instance, so initialize on it sets prefs and the resolver for every
     * caller.
     */
    public static ApiUrlManager getInstance()
    {
        return instance;
    }

    // ==================== Initialization ====================

    public void initialize(Context ctx)
    {
        // Prefs are set up before the DomainChecker is created, so the cache has already been
        // checked against the config path when the resolver is first used.
        setupPrefs(ctx);
        urlResolver =  new DomainChecker(ctx);
    }

    /**
     * Set up SharedPreferences for URL caching.
     * The cache is cleared when the config path changes.
     */
    public void setupPrefs(Context ctx)
    {
        // The context is stored before opening prefs because signedPluginUrl and
        // syncConfigFromServer read it later.
        context = ctx;
        // One private preferences file holds every cached endpoint value, so the clear below
        // resets all of them at once.
        prefs = ctx.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);

        // When the stored path differs from apiConfigPath, including when no path was saved yet,
        // entries written for a different config source are dropped.
        String curPath = this.apiConfigPath();
        String savePath = prefs.getString("api_config_path", "");
        if (!curPath.equals(savePath))
        {
            // The clear and the new path are two separately applied edits that take effect in call
            // order, so the path written next survives the clear. Without the clear, domains
            // synced for another config path would keep being used.
            prefs.edit().clear().apply();
            prefs.edit().putString("api_config_path", curPath).apply();
        }
    }

    /**
     * Appended after the timestamp to form the input that signedPluginUrl hashes with MD5.
     */
    public static final String signSecret = ConfigStrings.decode("");
    /**
     * Inserted between the tm value and the MD5 digest in signedPluginUrl.
     */
    public static final String signSuffix = ConfigStrings.decode("");

    /**
     * Resolve URL for an endpoint.
     * Cached domain (or default domain) + endpoint path.
     */
    public final String resolveUrl(ApiEndpoint endpoint)
    {
        // A null endpoint yields an empty string instead of throwing.
        if (endpoint == null)
            return "";

        // The full default URL is the fallback for every rejected case below.
        String defaultUrl = endpoint.getDefaultUrl();
        // Before setupPrefs runs there is no cache, so the default is returned without the
        // DomainChecker step.
        if (prefs == null)
            return defaultUrl;

        // Try cached domain, fall back to default domain
        String key = endpoint.getKey();
        // The endpoint key is the same key syncConfigFromServer writes domains under, so a synced
        // domain replaces the default here.
        String cachedDomain = prefs.getString(key, endpoint.getDefaultDomain());
        String url = cachedDomain + endpoint.getPath();

        if (endpoint == ApiEndpoint.WEB_SOCKET || endpoint == ApiEndpoint.WEB_NEW_SOCKET) {
            boolean wsOk = url.startsWith("ws://");
            if (!wsOk){
                return defaultUrl;
            }
        }

        // Only network or WebSocket URLs are used; anything else falls back to the default
        if (URLUtil.isNetworkUrl(url) || url.startsWith("ws://"))
        {
            // Read into a local so the null check and the call use the same reference.
            DomainChecker resolver = urlResolver;
            if (resolver != null)
            {
                // The composed URL is handed to DomainChecker.resolveHost and whatever it returns
                // is the final URL.
                return resolver.resolveHost(url);
            }
            // Without a resolver the composed URL is used unchanged.
            return url;
        }
        return defaultUrl;
    }

    /**
     * Appends "?" or "&" so that a query parameter can follow.
     */
    public String withQuerySeparator(String url)
    {
        // Examples: "…/list" becomes "…/list?", "…/list?a=1" becomes "…/list?a=1&", and "…/list?"
        // comes back unchanged, so callers can append "key=value" directly.
        if (url.contains("?"))
        {
            if (url.endsWith("?"))
            {
                return url;
            }
            return url + "&";
        }
        return url + "?";
    }

    // ---- Channel-related URLs ----

    public String channelsUrlWithIP()
    {
        // http://ip + path + ?ts=
        String base = "http://203.0.113.10";
        // Uses a fixed literal IP host instead of resolveUrl, so neither the cache nor the
        // DomainChecker affects this URL; only the endpoint path is shared with the domain-based
        // variants.
        String suffix = ApiEndpoint.API_CHANNELS.getPath();
        // Same path and ts suffix as channelsUrlByDomain and channelsUrlWithTs; only the source of
        // the host differs.
        return base + suffix + "?ts=" + AppSettings.getInstance().getTimestamp();
    }

    /**
     * Channel list URL with timestamp to prevent caching.
     */
    public String channelsUrlByDomain()
    {
        String base = ApiConfig.getInstance().getHost(); 
        base = "http://" + base;
        String suffix = ApiEndpoint.API_CHANNELS.getPath();
        return base + suffix + "?ts=" + AppSettings.getInstance().getTimestamp();
    }

    /**
     * Reads the value stored by cacheChannels under "cache_" plus the endpoint key, a key separate
     * from that endpoint's domain entry. With nothing stored, the fallback is the timestamped URL
     * from channelsUrlWithTs, which Java evaluates on every call even when a cached value exists.
     * prefs is read without a null check, so setupPrefs must have run.
     */
    public String getCachedChannels()
    {
        String key = "cache_" + ApiEndpoint.API_CHANNELS.getKey();
        return prefs.getString(key, channelsUrlWithTs());
    }

    public String channelsUrlWithTs()
    {
        // Unlike the IP and ApiConfig variants, this goes through resolveUrl, so a synced domain
        // and the DomainChecker both apply.
        String url = resolveUrl(ApiEndpoint.API_CHANNELS);
        return url + "?ts=" + AppSettings.getInstance().getTimestamp();
    }

    public void cacheChannels(String channels)
    {
        // Null or empty input is ignored, leaving any earlier cached value in place.
        if (TextUtils.isEmpty(channels))
        {
            return;
        }
        // Written under the cache_ key that getCachedChannels reads; apply updates the in-memory
        // prefs at once and writes to disk in the background, so the next read already sees it.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cache_" + ApiEndpoint.API_CHANNELS.getKey(), channels);
        editor.apply();
    }

    // ---- Plugin ----

    /**
     * The plugin update URL is a format template; the timestamp and signature are appended.
     */
    public String signedPluginUrl()
    {
        // Unix time in seconds; the same value is sent as tm and hashed, so the two match.
        long tm = System.currentTimeMillis() / 1000L;
        // The resolved URL serves as the String.format pattern, so a literal % elsewhere in it
        // would be read as a format specifier.
        String url = pluginUpdateUrl();
        // The version code from AppUtils is converted to text for the format call.
        String version = "" + AppUtils.getVersionCode(context);
        // The hash input is the decimal seconds value followed by signSecret, for example
        // 1700000000 followed by the secret text.
        String signSource = tm + signSecret;
        // Result: formatted URL, then "&tm=" plus the seconds, then signSuffix, then the MD5 of
        // the hash input. The "&" expects the formatted URL to already have a query part.
        return String.format(url, "plugin", version) + "&tm=" + tm + signSuffix + Md5Utils.md5(signSource);
    }

    /**
     * Returns only the stored domain for API_STREAMS, not a full URL: no path is added, and none
     * of resolveUrl's scheme checks or DomainChecker step run.
     */
    public String getCachedStreams(){
        if(prefs == null){
            return ApiEndpoint.API_STREAMS.getDefaultDomain();
        }
        ApiEndpoint ep = ApiEndpoint.API_STREAMS;
        return prefs.getString(ep.getKey(), ep.getDefaultDomain());
    }

    /**
     * Same lookup as getCachedStreams for the API_CDN domain, falling back to its default domain
     * when prefs is unset or nothing was synced.
     */
    public String getCachedCdn(){
        if(prefs == null){
            return ApiEndpoint.API_CDN.getDefaultDomain();
        }
        ApiEndpoint ep = ApiEndpoint.API_CDN;
        return prefs.getString(ep.getKey(), ep.getDefaultDomain());
    }

    /**
     * Domain-only lookup for API_SWITCH_CONFIG; switchConfigUrl is the variant that returns the
     * full resolved URL.
     */
    public String getCachedSwitchConfig(){
        if(prefs == null){
            return ApiEndpoint.API_SWITCH_CONFIG.getDefaultDomain();
        }
        ApiEndpoint ep = ApiEndpoint.API_SWITCH_CONFIG;
        return prefs.getString(ep.getKey(), ep.getDefaultDomain());
    }
    // ==================== Server Configuration ====================

    /**
     * Sync API configuration from the config server.
     * 
     * It fetches a protobuf ConfigResponse from the config API and caches
     * the domain, status and request type of every endpoint in SharedPreferences.
     */
    public void syncConfigFromServer()
    {
        // When AppInfo reports sync as disabled, the cache is left as it is and URLs keep coming
        // from stored or default domains.
        if (AppInfo.isConfigSyncDisabled())
        {
            return;
        }

        // When DomainChecker.isPreEnvironment is true, the fetch is skipped as well and earlier
        // cached domains stay.
        if (DomainChecker.isPreEnvironment())
        {
            return;
        }

        // Results arrive only through the callback, so resolveUrl sees new domains only after
        // onSuccess has applied them.
        ConfigHttpClient.fetchApiConfig(HttpUtils.getTvLiveHttpHeader(this.context), new ResponseCallback()
        {
            @Override
            public void onFailure(Throwable th)
            {
                // Silent fail - keep using cached/default URLs
            }

            @Override
            public void onSuccess(Object response)
            {
                // Only a raw byte array is parsed; any other response object is ignored.
                if (response instanceof byte[])
                {
                    byte[] body = (byte[]) response;
                    ApiConfigProtos.ConfigResponse config;
                    try
                    {
                        // parseFrom decodes the protobuf bytes; a parse failure returns quietly
                        // and the cache stays unchanged.
                        config = ApiConfigProtos.ConfigResponse.parseFrom(body);
                    }
                    catch (Exception ignored)
                    {
                        return;
                    }
                    // A non-zero errCode or an empty map leaves every cached entry in place, so a
                    // failed or empty reply cannot wipe known domains.
                    if (config.getErrCode() == 0 && config.getConfigsMap() != null
                            && !config.getConfigsMap().isEmpty())
                    {
                        Map<String, ApiConfigProtos.ConfigItem> map = config.getConfigsMap();
                        // All writes go into one editor and are applied together after the loop.
                        SharedPreferences.Editor editor = ApiUrlManager.this.prefs.edit();
                        ApiEndpoint[] values = ApiEndpoint.values();
                        // Iterating the endpoint enum instead of the map means map keys that match
                        // no endpoint are ignored, and endpoints missing from the map keep their
                        // previous values.
                        for (ApiEndpoint ep : values)
                        {
                            ApiConfigProtos.ConfigItem item = map.get(ep.getKey());
                            // An item with an empty domain is skipped entirely, so its status and
                            // type are not updated either.
                            if (item != null
                                    && !TextUtils.isEmpty(item.getDomain()))
                            {
                                editor.putString(ep.getKey(), item.getDomain());
                                // status_ is read by isDisabled and type_ by getEndpointType; both
                                // are stored only alongside a non-empty domain.
                                editor.putInt("status_" + ep.getKey(), item.getStatus());
                                editor.putInt("type_" + ep.getKey(), item.getType());
                            }
                        }
                        // apply commits the whole batch in one step and writes it to disk in the
                        // background.
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * Compared by setupPrefs with the stored path, so changing this value clears the whole cache
     * on the next setup.
     */
    public final String apiConfigPath()
    {
        return "/api/v24/apiConfig";
    }

    // ==================== Status checks ====================

    public boolean isDisabled(String key)
    {
        // The default of 1 means an endpoint with no stored status counts as enabled; only a
        // synced status of exactly 0 disables it. prefs is read without a null check, so
        // setupPrefs must have run.
        return prefs.getInt("status_" + key, 1) == 0;
    }

    // ==================== Helper Methods ====================

    public Request completeTaskRequest(String params)
    {
        // GET request tagged with the endpoint key so it can be matched by tag later.
        ApiEndpoint ep = ApiEndpoint.API_COMPLETE_TASK;
        String baseUrl = resolveUrl(ep);
        // params is appended raw after ? or &: base "…/task" with "id=3" gives "…/task?id=3", and
        // base "…/task?a=1" gives "…/task?a=1&id=3". Callers must encode the values themselves.
        String urlWithParams = baseUrl.contains("?") ? baseUrl + "&" + params : baseUrl + "?" + params;
        return new Request.Builder().url(urlWithParams).tag(ep.getKey()).get().build();
    }

    public Request getTasksRequest(String params)
    {
        ApiEndpoint ep = ApiEndpoint.API_GET_TASKS;
        String baseUrl = resolveUrl(ep);
        // Same separator choice as completeTaskRequest; params is not encoded here.
        String urlWithParams = baseUrl.contains("?") ? baseUrl + "&" + params : baseUrl + "?" + params;
        return new Request.Builder().url(urlWithParams).tag(ep.getKey()).get().build();
    }

    public Request userProductRequest()
    {
        ApiEndpoint ep = ApiEndpoint.API_USER_PRODUCT;
        String base = resolveUrl(ep);
        return new Request.Builder().url(base).tag(ep.getKey()).get().build();
    }

    public Request bgConfigRequest(RequestBody body)
    {
        ApiEndpoint ep = ApiEndpoint.API_BG_CONFIG;
        // A synced type of 2 selects GET and the body is not sent; any other value, including the
        // default 1 when nothing was synced, sends the body with POST.
        int type = getEndpointType(ep);
        if(type == 2){
            return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
        }else{
            return new Request.Builder().post(body).url(resolveUrl(ep)).tag(ep.getKey()).build();
        }
    }

    public Request userEquityAcquireRequest(String param)
    {
        String base = userEquityAcquireUrl();
        // param is concatenated directly, so it must start with its own ? or & as needed.
        String urlWithParams = base + param;
        return new Request.Builder().url(urlWithParams).tag(ApiEndpoint.API_USER_EQUITY_ACQUIRE.getKey()).get().build();
    }

    public Request cashInfoRequest()
    {
        ApiEndpoint ep = ApiEndpoint.API_CASH_INFO;
        return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
    }

    public Request equityConditionRequest()
    {
        return new Request.Builder().url(equityConditionUrl()).tag(ApiEndpoint.API_EQUITY_CONDITION.getKey()).get().build();
    }

    public Request shortvideoConfigRequest()
    {
        ApiEndpoint endpoint = ApiEndpoint.API_SHORTVIDEO_CONFIG;
        String url = resolveUrl(endpoint);
        return new Request.Builder().url(url).tag(endpoint.getKey()).get().build();
    }

    public String equityConditionUrl()
    {
        return resolveUrl(ApiEndpoint.API_EQUITY_CONDITION);
    }

    public String lookConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_LOOK_CONFIG);
    }

    public String userEquityAcquireUrl()
    {
        return resolveUrl(ApiEndpoint.API_USER_EQUITY_ACQUIRE);
    }

    public String signQrcodeUrl()
    {
        return resolveUrl(ApiEndpoint.API_SIGN_QRCODE);
    }

    public String pluginUpdateUrl()
    {
        return resolveUrl(ApiEndpoint.API_PLUGIN_UPDATE);
    }

    public String barrageUrl(String param)
    {
        return resolveUrl(ApiEndpoint.API_BARRAGE) + param;
    }

    public String injectUrl()
    {
        return resolveUrl(ApiEndpoint.API_INJECT);
    }

    public String signPollingUrl()
    {
        return resolveUrl(ApiEndpoint.API_SIGN_POLLING);
    }

    public Request offlineRequest()
    {
        String url = offlineUrl();
        // No method is set, so the OkHttp builder default, GET, is used.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_OFFLINE.getKey()).build();
    }

    public String offlineUrl()
    {
        return resolveUrl(ApiEndpoint.API_OFFLINE);
    }

    public final String offlineConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_OFFLINE_CONFIG);
    }

    public final String tvSkinUrl(String param)
    {
        return resolveUrl(ApiEndpoint.API_TV_SKIN) + param;
    }

    public Request tvSkinRequest(String param)
    {
        return new Request.Builder().url(tvSkinUrl(param)).tag(ApiEndpoint.API_TV_SKIN.getKey()).build();
    }

    public String teaTrackUrl()
    {
        return resolveUrl(ApiEndpoint.API_TEA_TRACK);
    }

    public String appointProgramUrl()
    {
        return resolveUrl(ApiEndpoint.API_APPOINT_PROGRAM);
    }

    // ---- Favorite / Collection ----

    public final String favoriteGetUrl()
    {
        return resolveUrl(ApiEndpoint.API_FAVORITE_GET);
    }

    public final String favoriteSyncUrl()
    {
        return resolveUrl(ApiEndpoint.API_FAVORITE_SYNC);
    }

    public String favoriteAddUrl()
    {
        return resolveUrl(ApiEndpoint.API_FAVORITE_ADD);
    }

    public final String delChanGetUrl()
    {
        return resolveUrl(ApiEndpoint.API_DEL_CHAN_GET);
    }

    public String wxPayEquityUrl()
    {
        return resolveUrl(ApiEndpoint.API_WX_PAY_EQUITY);
    }

    public Request wxPayEquityRequest(String url)
    {
        // The URL comes from the caller; only the method and tag are set here.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_WX_PAY_EQUITY.getKey()).get().build();
    }

    public String wxPayQrUrl()
    {
        String url = resolveUrl(ApiEndpoint.API_WX_PAY_QR);
        // deductType=1 is joined with ? or & depending on whether the resolved URL already has a
        // query.
        return url.contains("?") ? url + "&deductType=1" : url + "?deductType=1";
    }

    public String wxQrcodeUrl(String platform)
    {
        String url = resolveUrl(ApiEndpoint.API_WX_QRCODE);
        if (!TextUtils.isEmpty(platform))
        {
            // platform follows the resolved URL with no separator added, so that URL is used as a
            // prefix that already ends where a parameter can start. With platform "tv" the result
            // is prefix + "platform=tv&" + common params + "&".
            url = url + "platform=" + platform + "&";
        }
        // CommonParams supplies the shared query string; the trailing & lets a caller append one
        // more parameter.
        return url + CommonParams.toQueryString() + "&";
    }

    public String wxPayResultUrl()
    {
        return resolveUrl(ApiEndpoint.API_WX_PAY_RESULT);
    }

    public String wxPaySmallResultUrl()
    {
        return resolveUrl(ApiEndpoint.API_WX_PAY_SMALL_RESULT);
    }

    public String wxLoginUrl()
    {
        return resolveUrl(ApiEndpoint.API_WX_LOGIN);
    }

    public String wxLogoutUrl()
    {
        return resolveUrl(ApiEndpoint.API_WX_LOGOUT);
    }

    public String wxCloseAccountUrl()
    {
        return resolveUrl(ApiEndpoint.API_WX_CLOSE_ACCOUNT);
    }

    public String ipInfoUrl()
    {
        return resolveUrl(ApiEndpoint.API_IP_INFO);
    }

    public String sourceInvalidRecommendUrl()
    {
        return resolveUrl(ApiEndpoint.API_SOURCE_INVALID_RECOMMEND);
    }

    public String playControlUrl()
    {
        return resolveUrl(ApiEndpoint.API_PLAY_CONTROL);
    }

    public Request playControlRequest()
    {
        return new Request.Builder().url(playControlUrl()).tag(ApiEndpoint.API_PLAY_CONTROL.getKey()).get().build();
    }

    public String channelBgUrl()
    {
        return resolveUrl(ApiEndpoint.API_CHANNEL_BG);
    }

    public String iflyMapUrl()
    {
        return resolveUrl(ApiEndpoint.API_IFLY_MAP);
    }

    // Coupon URLs
    public String couponReceiveUrl(int isVipInt, int groupCouponId)
    {
        // range is the first parameter, from isVipInt; for example 1 and 7 give
        // "…?range=1&groupCouponId=7".
        StringBuilder url = new StringBuilder(resolveUrl(ApiEndpoint.API_COUPON_RECEIVE) + "?range=" + isVipInt);
        // A negative group id omits the parameter; 0 is still sent.
        if (groupCouponId >= 0)
        {
            url.append("&groupCouponId=").append(groupCouponId);
        }
        return url.toString();
    }

    public String delChanAddUrl()
    {
        return resolveUrl(ApiEndpoint.API_DEL_CHAN_ADD);
    }

    public String delChanCancelUrl()
    {
        return resolveUrl(ApiEndpoint.API_DEL_CHAN_CANCEL);
    }

    public String pushTokenUrl(String token, String channel, String type)
    {
        // Parameters are concatenated unencoded in the order channel, token, type.
        return resolveUrl(ApiEndpoint.API_PUSH_TOKEN) + "?channel=" + channel + "&token=" + token + "&type=" + type;
    }

    public String riskUserUrl()
    {
        return resolveUrl(ApiEndpoint.API_RISK_USER);
    }

    public String selfStartConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_SELF_START_CONFIG);
    }

    public String mobileLoginUrl()
    {
        return resolveUrl(ApiEndpoint.API_MOBILE_LOGIN);
    }

    public String mobileQrcodeUrl()
    {
        return resolveUrl(ApiEndpoint.API_MOBILE_QRCODE);
    }

    public String qrcodeListUrl()
    {
        return resolveUrl(ApiEndpoint.API_QRCODE_LIST);
    }

    public String promoteListUrl()
    {
        return resolveUrl(ApiEndpoint.API_PROMOTE_LIST);
    }

    public String infoPageUrl(String param)
    {
        // The four info page builders differ only in endpoint; param is placed after info=
        // unencoded.
        return resolveUrl(ApiEndpoint.API_INFO_PAGE_A) + "?info=" + param;
    }

    public String infoPageBUrl(String param)
    {
        return resolveUrl(ApiEndpoint.API_INFO_PAGE_B) + "?info=" + param;
    }

    public String infoPageCUrl(String param)
    {
        return resolveUrl(ApiEndpoint.API_INFO_PAGE_C) + "?info=" + param;
    }

    public String infoPageDUrl(String param)
    {
        return resolveUrl(ApiEndpoint.API_INFO_PAGE_D) + "?info=" + param;
    }

    // Channel lock endpoints
    public String channelLockQrcodeUrl()
    {
        return resolveUrl(ApiEndpoint.API_CHANNEL_LOCK_QRCODE);
    }

    public String channelLockPollingUrl()
    {
        return resolveUrl(ApiEndpoint.API_CHANNEL_LOCK_POLLING);
    }

    public String channelLockUrl()
    {
        return resolveUrl(ApiEndpoint.API_CHANNEL_LOCK);
    }

    public String retainPopupUrl()
    {
        return resolveUrl(ApiEndpoint.API_REATAIN_POPUP);
    }

    public String switchConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_SWITCH_CONFIG);
    }

    public String channelV1ConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_CHANNEL_V1_CONFIG);
    }

    public Request channelV1ConfigRequest()
    {
        return new Request.Builder().url(channelV1ConfigUrl()).tag(ApiEndpoint.API_CHANNEL_V1_CONFIG).get().build();
    }

    public String newAlbumBannerUrl()
    {
        return resolveUrl(ApiEndpoint.API_NEW_ALBUM_BANNER);
    }

    public String reportExclusiveUrl()
    {
        return resolveUrl(ApiEndpoint.API_REPORT_EXCLUSIVE);
    }

    public Request reportExclusiveRequest()
    {
        String url = reportExclusiveUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_REPORT_EXCLUSIVE).get().build();
    }

    public String songQrcodeUrl()
    {
        return resolveUrl(ApiEndpoint.API_SONG_QRCODE);
    }

    public String basicFamilyAccountUrl()
    {
        return resolveUrl(ApiEndpoint.API_BASIC_FAMILY_ACCOUNT);
    }

    public Request basicFamilyAccountRequest()
    {
        return new Request.Builder().url(basicFamilyAccountUrl()).tag(ApiEndpoint.API_BASIC_FAMILY_ACCOUNT.getKey()).get().build();
    }

    public String exclusiveUrl()
    {
        return resolveUrl(ApiEndpoint.API_EXCLUSIVE);
    }

    public String reportHubUrl()
    {
        return resolveUrl(ApiEndpoint.API_REPORT_HUB);
    }

    public String webNewSocketUrl()
    {
        return resolveUrl(ApiEndpoint.WEB_NEW_SOCKET);
    }

    public String bootImageUrl()
    {
        return resolveUrl(ApiEndpoint.API_BOOT_IMAGE);
    }

    public String bootSettingsUrl()
    {
        return resolveUrl(ApiEndpoint.API_BOOT_SETTINGS);
    }

    public String familyAccountUrl()
    {
        return resolveUrl(ApiEndpoint.API_FAMILY_ACCOUNT);
    }

    public Request familyAccountRequest()
    {
        return new Request.Builder().url(familyAccountUrl()).tag(ApiEndpoint.API_FAMILY_ACCOUNT.getKey()).get().build();
    }

    public String trailerConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_TRAILER_CONFIG);
    }

    public Request trailerConfigRequest(String channelId)
    {
        // channelId is added as the only query parameter.
        String url = trailerConfigUrl() + "?channelId=" + channelId;
        return new Request.Builder().url(url).tag(ApiEndpoint.API_TRAILER_CONFIG.getKey()).get().build();
    }

    public String vipTryWatchLiveUrl()
    {
        return resolveUrl(ApiEndpoint.API_VIP_TRYWATCH_LIVE);
    }

    public Request vipTryWatchLiveRequest()
    {
        return new Request.Builder().url(vipTryWatchLiveUrl()).tag(ApiEndpoint.API_VIP_TRYWATCH_LIVE).get().build();
    }

    public Request productRequest(String params)
    {
        ApiEndpoint ep = ApiEndpoint.API_PRODUCT;
        String baseUrl = resolveUrl(ep);
        // deductType=1 follows the caller's params; base "…/p" with "id=2" gives
        // "…/p?id=2&deductType=1".
        String urlWithParams = baseUrl.contains("?") ? baseUrl + "&" + params + "&deductType=1" : baseUrl + "?" + params + "&deductType=1";
        return new Request.Builder().url(urlWithParams).tag(ep.getKey()).get().build();
    }

    public String gslbContinuationUrl(long beginTime, String channelId)
    {
        // beginTime is written as its decimal long value, for example beginTime=1700000000000.
        return resolveUrl(ApiEndpoint.API_GSLB_CONTINUATION) + "?beginTime=" + beginTime + "&channelId=" + channelId;
    }

    public Request redEnvelopeInfoRequest()
    {
        ApiEndpoint ep = ApiEndpoint.API_RED_ENVE_INFO;
        return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
    }

    public final String highDefinitionSourceUrl()
    {
        return resolveUrl(ApiEndpoint.API_HIGH_DEFINNITONSSOURCE);
    }

    public String voteVoteUrl()
    {
        return resolveUrl(ApiEndpoint.API_VOTE_VOTE);
    }

    public Request channelRecommendRequest(String channelId, ProgramContent program, int getTime)
    {
        ApiEndpoint ep = ApiEndpoint.API_CHANNEL_RECOMMEND;
        // channelId is sent in every case; program fields are added only when a program is given.
        String url = resolveUrl(ep) + "?channelId=" + channelId;
        if (program != null)
        {
            // Only the title goes through HttpUtils.getEncodedValue; vid, end time and getTime are
            // written as they are.
            url = url + "&programName=" + HttpUtils.getEncodedValue(program.getTitle()) + "&programId="
                    + program.getVid() + "&programEndTime=" + program.getEndTime() + "&getTime=" + getTime;
        }
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public String historyBootUrl()
    {
        return resolveUrl(ApiEndpoint.API_HISTORY_BOOT);
    }

    public Request historyBootRequest()
    {
        String url = historyBootUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_HISTORY_BOOT).get().build();
    }

    public String adConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_AD_CONFIG);
    }

    public String adOperateConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_AD_OPERATE_CONFIG);
    }

    public Request adOperateConfigRequest(String params)
    {
        return new Request.Builder().url(adOperateConfigUrl() + params).tag(ApiEndpoint.API_AD_OPERATE_CONFIG.getKey()).get().build();
    }

    public String cloudConfigUrl()
    {
        return resolveUrl(ApiEndpoint.API_CLOUD_CONFIG);
    }

    public final String addVipFreeUrl()
    {
        return resolveUrl(ApiEndpoint.API_ADD_VIP_FREE);
    }

    public Request lbPlacementAdRequest()
    {
        ApiEndpoint ep = ApiEndpoint.LB_PLACEMENT_AD;
        String url = resolveUrl(ep);
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public String addRecordUrl()
    {
        return resolveUrl(ApiEndpoint.API_ADD_RECORD);
    }

    public String albumUpdateUrl()
    {
        return resolveUrl(ApiEndpoint.API_ALBUM_UPDATE);
    }

    public String albumListUrl()
    {
        return resolveUrl(ApiEndpoint.API_ALBUM_LIST);
    }

    public String albumQrcodeUrl()
    {
        return resolveUrl(ApiEndpoint.API_AlBUM_QRCODE);
    }

    public String productBgUrl()
    {
        return resolveUrl(ApiEndpoint.API_PRODUCT_BG);
    }

    public Request productBgRequest()
    {
        String url = productBgUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PRODUCT_BG.getKey()).get().build();
    }

    public Request adConfigRequest(String params)
    {
        // params follows the resolved URL directly, so it must begin with ? when that URL has no
        // query; ts is then joined with &.
        String url = adConfigUrl() + params + "&ts=" + AppSettings.getInstance().getTimestamp();

        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_AD_CONFIG.getKey())
                .get()
                .build();
    }

    public Request addRecordRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(addRecordUrl()).tag(ApiEndpoint.API_ADD_RECORD.getKey()).build();
    }

    public Request adFlowDataRequest(RequestBody body) {
        ApiEndpoint ep = ApiEndpoint.API_AD_FLOW_DATA;
        String url = resolveUrl(ep);
        return new Request.Builder().post(body).url(url).tag(ep.getKey()).build();
    }

    public Request addVipFreeRequest(String type, String adId, String extraParams) {
        // type and adId are joined after ?; extraParams follows adId with no separator, so it must
        // supply its own leading &.
        return new Request.Builder().url(addVipFreeUrl() + "?" + "type=" + type + "&" + "adId=" + adId + "" + extraParams).tag(ApiEndpoint.API_ADD_VIP_FREE.getKey()).get().build();
    }

    public Request albumListRequest(String albumType, int page, int pageSize, String hdDeviceId) {
        // Tagged with albumType instead of an endpoint key, so requests for different album types
        // carry different tags.
        return new Request.Builder().url(albumListUrl() + "?type=" + albumType + "&page=" + page + "&size=" + pageSize + "&" + "globalId" + "=" + hdDeviceId).tag(albumType).get().build();
    }

    public Request albumUpdateRequest(RequestBody body) {
        String url = albumUpdateUrl();
        return new Request.Builder().post(body).url(url).tag(ApiEndpoint.API_ALBUM_UPDATE.getKey()).build();
    }

    public Request appointProgramRequest(int bookType, RequestBody requestBody) {
        // bookType is the only query parameter; the body carries the rest.
        String url = appointProgramUrl() + "?" + "bookType" + "=" + bookType;
        return new Request.Builder().post(requestBody).url(url).tag(ApiEndpoint.API_APPOINT_PROGRAM.getKey()).build();
    }

    public Request backSimpleRequest() {
        ApiEndpoint ep = ApiEndpoint.API_BACK_SIMPLE;
        String url = resolveUrl(ep);
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request barrageRequest(String param) {
        return new Request.Builder().url(barrageUrl(param)).tag(ApiEndpoint.API_BARRAGE.getKey()).build();
    }

    public Request bootImageRequest() {
        return new Request.Builder().url(bootImageUrl()).tag(ApiEndpoint.API_BOOT_IMAGE.getKey()).get().build();
    }

    public Request bootSettingsRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(bootSettingsUrl()).tag(ApiEndpoint.API_BOOT_SETTINGS.getKey()).build();
    }

    public Request channelBgRequest() {
        String url = channelBgUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_CHANNEL_BG).get().build();
    }

    public Request closeAccountConfigRequest(RequestBody body) {
        // Shares the API_MEMBER_DOC_CONFIG type and tag with exitChannelVipConfigRequest; only the
        // URL comes from API_CLOSE_ACCOUNT_CONFIG. Type 2 sends GET without the body.
        int type = getEndpointType(ApiEndpoint.API_MEMBER_DOC_CONFIG);
        if(type == 2){
            return new Request.Builder().url(resolveUrl(ApiEndpoint.API_CLOSE_ACCOUNT_CONFIG)).tag(ApiEndpoint.API_MEMBER_DOC_CONFIG.getKey()).get().build();
        }
        return new Request.Builder().post(body).url(resolveUrl(ApiEndpoint.API_CLOSE_ACCOUNT_CONFIG)).tag(ApiEndpoint.API_MEMBER_DOC_CONFIG.getKey()).build();
    }

    public Request coinExchangeRequest(String params) {
        ApiEndpoint ep = ApiEndpoint.API_COIN_EXCHAGE;
        String baseUrl = resolveUrl(ep);
        // Same raw ? or & joining of params as completeTaskRequest.
        String urlWithParams = baseUrl.contains("?") ? baseUrl + "&" + params : baseUrl + "?" + params;
        return new Request.Builder().url(urlWithParams).tag(ep.getKey()).get().build();
    }

    public Request couponQueryRequest(int isVipNumber) {
        ApiEndpoint ep = ApiEndpoint.API_COUPON_QUERY;
        // range carries isVipNumber as the only parameter.
        return new Request.Builder().url(resolveUrl(ep) + "?range=" + isVipNumber).tag(ep.getKey()).build();
    }

    public Request couponReceiveRequest(int isVipNumber, int groupCouponId) {
        return new Request.Builder().url(couponReceiveUrl(isVipNumber, groupCouponId)).tag(ApiEndpoint.API_COUPON_RECEIVE.getKey()).build();
    }

    public Request deviceInfoRequest(RequestBody requestBody, Map<String, String> otherParams) {
        String url = deviceInfoUrl();
        // Null or empty otherParams leaves the URL untouched.
        if (otherParams != null && !otherParams.isEmpty()) {
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            StringBuffer sb = new StringBuffer();
            // Pairs are written unencoded in the map's iteration order, each ending with &; {a=1,
            // b=2} in that order gives "…?a=1&b=2&".
            for (String key : otherParams.keySet()) {
                String value = otherParams.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
            url = url + sb.toString();
        }
        return new Request.Builder().post(requestBody).url(url).tag(ApiEndpoint.API_DEVICE_INFO.getKey()).build();
    }

    public Request deviceSupportRequest(RequestBody body) {

        // Type 2 sends GET without the body; otherwise the body is posted.
        int type = getEndpointType( ApiEndpoint.API_DEVICE_SUPPORT);
        if(type == 2){
            return new Request.Builder().url(deviceSupportUrl()).tag(ApiEndpoint.API_DEVICE_SUPPORT.getKey()).get().build();
        }else{
            return new Request.Builder().post(body).url(deviceSupportUrl()).tag(ApiEndpoint.API_DEVICE_SUPPORT.getKey()).build();
        }
    }

    public Request exitChannelVipConfigRequest(RequestBody body) {
        // Type and tag come from API_MEMBER_DOC_CONFIG; the URL from API_EXIT_CHANNEL_VIP_CONFIG.
        int type = getEndpointType( ApiEndpoint.API_MEMBER_DOC_CONFIG);
        if(type == 2){
            return new Request.Builder().url(resolveUrl(ApiEndpoint.API_EXIT_CHANNEL_VIP_CONFIG)).tag(ApiEndpoint.API_MEMBER_DOC_CONFIG.getKey()).get().build();
        }else{
            return new Request.Builder().post(body).url(resolveUrl(ApiEndpoint.API_EXIT_CHANNEL_VIP_CONFIG)).tag(ApiEndpoint.API_MEMBER_DOC_CONFIG.getKey()).build();
        }
    }

    public Request favoriteAddRequest(String id, String name, RequestBody body) {
        // Both values go through URLEncoder.encode, so spaces and reserved characters in the id or
        // name are escaped, a space becoming +.
        String url = favoriteAddUrl() + "?channelId=" + URLEncoder.encode (id)+ "&channelName=" + URLEncoder.encode(name);
        return new Request.Builder().post(body).url(url).tag(ApiEndpoint.API_FAVORITE_ADD.getKey()).build();
    }

    public Request favoriteDelRequest(RequestBody requestBody, String channelId) {
        // A single id is sent as channelIds, encoded the same way.
        String url = favoriteDelUrl() + "?channelIds=" + URLEncoder.encode(channelId);
        return new Request.Builder().post(requestBody).url(url).tag(ApiEndpoint.API_FAVORITE_DEL.getKey()).build();
    }

    public Request favoriteGetRequest() {
        return new Request.Builder().get().url(favoriteGetUrl()).tag(ApiEndpoint.API_FAVORITE_GET.getKey()).build();
    }

    public Request favoriteSyncRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(favoriteSyncUrl()).tag(ApiEndpoint.API_FAVORITE_SYNC.getKey()).build();
    }

    public Request delChanGetRequest() {
        return new Request.Builder().get().url(delChanGetUrl()).tag(ApiEndpoint.API_DEL_CHAN_GET.getKey()).build();
    }

    public Request highDefinitionSourceRequest() {
        return new Request.Builder().get().url(highDefinitionSourceUrl()).tag(ApiEndpoint.API_HIGH_DEFINNITONSSOURCE.getKey()).build();
    }

    public Request homeExitRequest() {
        ApiEndpoint ep = ApiEndpoint.API_HOME_EXIT;
        String url = resolveUrl(ep);
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }
    public Request requestWithUrl(String url){
        // Fetches any caller-given URL, tagged with the API_INFO_PAGE_B key.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_INFO_PAGE_B.getKey()).get().build();
    }

    public Request hkCategoryRequest() {
        return new Request.Builder().url(hkCategoryUrl()).tag(ApiEndpoint.API_HK_CATEGORY.getKey()).get().build();
    }

    public Request injectRequest(String nonce) {
        // nonce is appended straight after the resolved URL with no separator.
        return new Request.Builder().url(injectUrl() + nonce).tag(ApiEndpoint.API_INJECT.getKey()).get().build();
    }


    public Request listPhotoRequest(int pageNumber, String hdDeviceId) {
        // Page size is fixed at 50; page and globalId come from the caller.
        return new Request.Builder().url(listPhotoUrl() + "?page=" + pageNumber + "&size=50&globalId=" + hdDeviceId).tag(ApiEndpoint.API_LIST_PHOTO).get().build();
    }

    public Request lookConfigRequest() {

        String url = lookConfigUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_LOOK_CONFIG).get().build();
    }

    public Request loginBgConfigRequest() {
        return new Request.Builder().url(loginBgConfigUrl()).tag(ApiEndpoint.API_LOGIN_BG_CONFIG.getKey()).get().build();
    }

    public Request loginOutInfoRequest() {
        return new Request.Builder().url(loginOutInfoUrl()).tag(ApiEndpoint.API_LOGINOUT_INFO).get().build();
    }

    public Request loginReportRequest() {
        return new Request.Builder().url(loginReportUrl()).tag(ApiEndpoint.API_LOGIN_REPORT.getKey()).get().build();
    }

    public Request memberUserRequest() {
        ApiEndpoint ep = ApiEndpoint.API_MEMBER_USER;
        return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
    }

    public Request menuListRequest() {
        return new Request.Builder().url(menuListUrl()).tag(ApiEndpoint.API_MENU_LIST).get().build();
    }

    public Request newAlbumBannerRequest() {
        return new Request.Builder().url(newAlbumBannerUrl()).tag(ApiEndpoint.API_NEW_ALBUM_BANNER.getKey()).get().build();
    }

    public Request newHighEngineRequest() {
        return new Request.Builder().url(newHighEngineUrl()).tag(ApiEndpoint.API_NEW_HIGHENGINE).get().build();
    }

    public Request newSwitchRequest(RequestBody body) {
        ApiEndpoint ep = ApiEndpoint.API_NEW_SWITCH;
        // Type 2 sends GET without the body; other values post it.
        int type = getEndpointType(ep);
        if(type == 2){
            return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
        }
        return new Request.Builder().post(body).url(resolveUrl(ep)).tag(ep.getKey()).build();
    }

    public Request offlineConfigRequest(RequestBody requestBody) {
        // Same GET-or-POST rule, keyed on API_OFFLINE_CONFIG's synced type.
        int type = getEndpointType( ApiEndpoint.API_OFFLINE_CONFIG);
        if(type == 2){
            return new Request.Builder().url(offlineConfigUrl()).tag(ApiEndpoint.API_OFFLINE_CONFIG.getKey()).get().build();
        }
        return new Request.Builder().post(requestBody).url(offlineConfigUrl()).tag(ApiEndpoint.API_OFFLINE_CONFIG.getKey()).build();
    }

    public Request pushTokenRequest(String token, String channel, String type) {
        String url = pushTokenUrl(token, channel, type);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PUSH_TOKEN.getKey()).get().build();
    }

    public Request qrcodeListRequest() {
        return new Request.Builder().url(qrcodeListUrl()).tag(ApiEndpoint.API_QRCODE_LIST).get().build();
    }

    public Request payChannelAdRequest(String cid) {
        ApiEndpoint ep = ApiEndpoint.API_PAYCHANNEL_Ad;
        // Resolved "…/ad" with cid "c1" gives "…/ad?channelCode=c1".
        String url = withQuerySeparator(resolveUrl(ep)) + "channelCode=" + cid;
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request payChannelProductRequest(String cid) {
        ApiEndpoint ep = ApiEndpoint.API_PAYCHANNEL_PRODUCT;
        // isBigVip is fixed at 1 after the channel id.
        String url = withQuerySeparator(resolveUrl(ep)) + "channelId=" + cid + "&isBigVip=" + 1;
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request playbackTryConfigRequest() {
        ApiEndpoint ep = ApiEndpoint.API_PLAYBACK_TRY_CONFIG;
        String url = resolveUrl(ep);
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request promoteListRequest() {
        String url = promoteListUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PROMOTE_LIST.getKey()).get().build();
    }

    public Request retainPopupRequest() {
        String url = retainPopupUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_REATAIN_POPUP.getKey()).get().build();
    }

    public Request riskUserRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(riskUserUrl()).tag(ApiEndpoint.API_RISK_USER.getKey()).build();
    }

    public Request sourceInvalidRecommendRequest(String param) {
        String url = sourceInvalidRecommendUrl();
        // channelCode is added only for a non-empty param, and always with ?, so the resolved URL
        // is expected to carry no query.
        if (!TextUtils.isEmpty(param)) {
            url = url + "?channelCode=" + param;
        }
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SOURCE_INVALID_RECOMMEND.getKey()).get().build();
    }

    public Request searchRecommendRequest() {
        ApiEndpoint ep = ApiEndpoint.API_Search_Recommend;
        return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
    }

    public Request searchTypeRecommendRequest() {
        ApiEndpoint ep = ApiEndpoint.API_Search_Recommend;
        // Same endpoint as searchRecommendRequest; only searchType=1 differs.
        return new Request.Builder().url(resolveUrl(ep) + "?searchType=1").tag(ep.getKey()).get().build();
    }

    public Request selfStartConfigRequest() {
        String url = selfStartConfigUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SELF_START_CONFIG).get().build();
    }

    public Request shortvideoExposeRequest(String userId, List<Long> list, String gid) {
        // The path gets "/?" before userid; the device id comes from FixedAppInfo, and userId and
        // gid are unencoded.
        String url = resolveUrl(ApiEndpoint.API_SHORTVIDEO_EXPOSE) + "/?userid=" + userId + "&hdDeviceid=" + FixedAppInfo.getDeviceId() + "&gid=" + gid;
        JSONArray jsonArray = new JSONArray();
        // A null or empty list produces the body "[]"; otherwise each id is added in list order,
        // so [5, 9] gives "[5,9]".
        if (!(list == null || list.isEmpty())) {
            for (Long vid : list) {
                jsonArray.put(vid);
            }
        }
        RequestBody body = RequestBody.create(JsonMediaType.JSON_MEDIA_TYPE, jsonArray.toString());
        return new Request.Builder().post(body).url(url).tag(ApiEndpoint.API_SHORTVIDEO_EXPOSE.getKey()).build();
    }

    public Request shortvideoMoreGoodsRequest(RequestBody body) {
        ApiEndpoint ep = ApiEndpoint.API_SHORTVIDEO_MORE_GOODS;
        String url = resolveUrl(ep);
        return new Request.Builder().post(body).url(url).tag(ep.getKey()).build();
    }

    public Request shortvideoMoreNewRequest(int nextId, String channelCode, String groupCode, int materialId, String globalId, int adType, RequestBody requestBody) {
        ApiEndpoint ep = ApiEndpoint.API_SHORTVIDEO_MORE_NEW;
        // All seven query values are concatenated unencoded after "/?", with hdDeviceId taken from
        // FixedAppInfo.
        String url = resolveUrl(ep) + "/?nextId=" + nextId + "&channelCode=" + channelCode + "&groupCode=" + groupCode + "&materialId=" + materialId + "&globalId=" + globalId + "&hdDeviceId=" + FixedAppInfo.getDeviceId() + "&" + "adType" + "=" + adType;
        return new Request.Builder().post(requestBody).url(url).tag(ep.getKey()).build();
    }

    public Request shortvideoTagPicRequest() {
        ApiEndpoint ep = ApiEndpoint.API_SHORTVIDEO_TAGPIC;
        String url = resolveUrl(ep);
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request smallTheaterCollectionRequest(String param) {
        // param passes to smallTheaterCollectionUrl, which appends it raw.
        String url = smallTheaterCollectionUrl(param);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SMALL_THEATER_COLLECTION.getKey()).build();
    }

    public Request smallTheaterEpisodesRequest(String param) {
        String url = smallTheaterEpisodesUrl(param);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SMALL_THEATER_EPISODES.getKey()).build();
    }

    public Request songAddRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(songAddUrl()).tag(ApiEndpoint.API_SONG_ADD.getKey()).build();
    }

    /**
     * wishTag reaches songCompleteFrameUrl and is sent as the wishTag parameter.
     */
    public Request songCompleteFrameRequest(String wishTag) {
        String url = songCompleteFrameUrl(wishTag);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SONG_COMPLETE_FRAME.getKey()).get().build();
    }

    /**
     * tagCode flows into songRecommendUrl, which fixes page and size.
     */
    public Request songRecommendRequest(String tagCode) {
        String url = songRecommendUrl(tagCode);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SONG_RECOMMEND.getKey()).get().build();
    }

    public Request songRemindRequest(String param) {
        String url = songRemindUrl(param);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SONG_REMIND.getKey()).get().build();
    }

    public Request songUserStatusRequest() {
        String url = songUserStatusUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SONG_USER_STATUS.getKey()).get().build();
    }

    public Request switchConfigRequest(RequestBody requestBody) {
        // Type 2 sends GET to the switch config URL; other values post the body.
        int type = getEndpointType( ApiEndpoint.API_SWITCH_CONFIG);
        if(type == 2){
            return new Request.Builder().url(switchConfigUrl()).tag(ApiEndpoint.API_SWITCH_CONFIG.getKey()).get().build();
        }
        return new Request.Builder().post(requestBody).url(switchConfigUrl()).tag(ApiEndpoint.API_SWITCH_CONFIG.getKey()).build();
    }


    public Request tempCoinRequest() {
        ApiEndpoint ep = ApiEndpoint.API_TEMP_COIN;
        String url = resolveUrl(ep);
        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request totalAdConfigRequest() {
        return new Request.Builder().url(totalAdConfigUrl()).tag(ApiEndpoint.API_TOTAL_AD_CONFIG).get().build();
    }

    public Request totalPayDocumentsRequest(RequestBody requestBody) {
        // Posts the body to the resolved URL; no tag is set on this builder.
        return new Request.Builder().url(resolveUrl(ApiEndpoint.API_TOTAL_PAY_DOCMENTS)).post(requestBody).build();
    }

    public Request voiceDelRequest(String appId, String uuid, int fileType) {
        ApiEndpoint ep = ApiEndpoint.API_VOICE_DEL;
        // withQuerySeparator makes rUuid the next parameter whatever the resolved URL holds; only
        // uuid is URL-encoded, while appId and fileType are written as they are.
        String url1 = withQuerySeparator(resolveUrl(ep));
        StringBuffer sb = new StringBuffer(url1);
        sb.append("rUuid=" + URLEncoder.encode(uuid));
        sb.append("&rAppid=" + appId);
        sb.append("&type=" + fileType);
        String url2 = sb.toString();
        return new Request.Builder().url(url2).tag(ep.getKey()).get().build();
    }

    public Request voiceListRequest() {
        ApiEndpoint ep = ApiEndpoint.API_VOICE_LIST;
        return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
    }

    public Request voiceMessageRequest(RequestBody body) {
        ApiEndpoint ep = ApiEndpoint.API_VOICE_MESSAGE;
        return new Request.Builder().post(body).url(resolveUrl(ep)).tag(ep.getKey()).build();
    }

    public Request voteGetRequest(String channelId) {
        String url = voteGetUrl() + "?channelId=" + channelId;
        return new Request.Builder().url(url).tag(ApiEndpoint.API_VOTE_GET.getKey()).get().build();
    }

    public Request voteVoteRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(voteVoteUrl()).tag(ApiEndpoint.API_VOTE_VOTE.getKey()).build();
    }

    public Request voiceCodeRequest(int i, String globalId) {
        ApiEndpoint ep = ApiEndpoint.API_VOICE_CODE;
        // globalId is sent under the name token, followed by type from i.
        String url1 = withQuerySeparator(resolveUrl(ep));
        StringBuffer sb = new StringBuffer(url1);
        sb.append("token=" + globalId);
        sb.append("&type=" + i);
        String url2 = sb.toString();
        return new Request.Builder().url(url2).tag(ep.getKey()).get().build();
    }

    public Request ipInfoRequest() {
        return new Request.Builder().url(ipInfoUrl()).tag(ApiEndpoint.API_IP_INFO).get().build();
    }

    public Request gslbContinuationRequest(long playTime, String channelCode) {
        return new Request.Builder().url(gslbContinuationUrl(playTime, channelCode)).tag(ApiEndpoint.API_GSLB_CONTINUATION.getKey()).get().build();
    }

    public Request channelLockRequest() {
        String url = channelLockUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_CHANNEL_LOCK.getKey()).get().build();
    }

    public Request channelListPayQueryRequest() {
        // append userid to this
        ApiEndpoint ep = ApiEndpoint.API_CHANNELLIST_PAY_QUERY;
        String url = withQuerySeparator(resolveUrl(ep));

        // The user id is read from LoginManager when the request is built; isBigVip is fixed at 1.
        url = url + "userid=" + LoginManager.getInstance().getUserId() + "&isBigVip=" + 1;

        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }


    public Request channelListPayCodeRequest(String cid)
    {
        ApiEndpoint ep = ApiEndpoint.API_CHANNELLIST_PAY_CODE;
        String url = withQuerySeparator(resolveUrl(ep));
        // cid is appended unencoded as channelId.
        url = url +"channelId="+cid;

        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }

    public Request channelListVipDetailRequest(String cid)
    {
        ApiEndpoint ep = ApiEndpoint.API_CHANNELLIST_VIP_DETAIL;
        return new Request.Builder().url(withQuerySeparator(resolveUrl(ep)) + "channelId="+cid).tag(ep.getKey()).get().build();
    }

    public Request channelListVipTryRequest()
    {
        ApiEndpoint ep = ApiEndpoint.API_CHANNELLIST_VIP_TRY;
        // Only the separator is added, so the URL ends in ? or & with no parameter after it.
        return new Request.Builder().url(withQuerySeparator(resolveUrl(ep))).tag(ep.getKey()).get().build();
    }

    public Request channelListPayDetailRequest(String cid)
    {
        // append userid to this
        ApiEndpoint ep = ApiEndpoint.API_CHANNELLIST_PAY_DETAIL;
        String url = withQuerySeparator(resolveUrl(ep));

        // channelId, then userid read from LoginManager at build time.
        url = url + "channelId="+cid + "&userid=" + LoginManager.getInstance().getUserId();

        return new Request.Builder().url(url).tag(ep.getKey()).get().build();
    }
    public Request channelNewsRequest() {
        ApiEndpoint ep = ApiEndpoint.API_CHANNEL_NEWS;
        return new Request.Builder().url(resolveUrl(ep)).tag(ep.getKey()).get().build();
    }

    public Request cloudConfigRequest() {
        String url = cloudConfigUrl();
        // ts is joined with ?, so the resolved cloud config URL is expected to carry no query.
        url = url + "?ts=" + AppSettings.getInstance().getTimestamp();
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_CLOUD_CONFIG.getKey())
                .get()
                .build();
    }

    public String customSharedUrl() {
        return resolveUrl(ApiEndpoint.API_CUSTOM_SHARED);
    }

    /**
     * Returns the key string used for this endpoint in prefs and request tags, not a URL.
     */
    public String delChanAddKey() {
        return ApiEndpoint.API_DEL_CHAN_ADD.getKey();
    }

    public String delChanCancelKey() {
        return ApiEndpoint.API_DEL_CHAN_CANCEL.getKey();
    }

    public final String deviceInfoUrl() {
        return resolveUrl(ApiEndpoint.API_DEVICE_INFO);
    }

    public String deviceSupportUrl() {
        return resolveUrl(ApiEndpoint.API_DEVICE_SUPPORT);
    }

    public final String favoriteDelUrl() {
        return resolveUrl(ApiEndpoint.API_FAVORITE_DEL);
    }

    public String hkCategoryUrl() {
        return resolveUrl(ApiEndpoint.API_HK_CATEGORY);
    }

    public String listPhotoUrl() {
        return resolveUrl(ApiEndpoint.API_LIST_PHOTO);
    }

    public String loginBgConfigUrl() {
        return resolveUrl(ApiEndpoint.API_LOGIN_BG_CONFIG);
    }

    public String loginOutInfoUrl() {
        return resolveUrl(ApiEndpoint.API_LOGINOUT_INFO);
    }

    public String loginReportUrl() {
        return resolveUrl(ApiEndpoint.API_LOGIN_REPORT);
    }

    public String menuListUrl() {
        return resolveUrl(ApiEndpoint.API_MENU_LIST);
    }

    public String newHighEngineUrl() {
        return resolveUrl(ApiEndpoint.API_NEW_HIGHENGINE);
    }

    /**
     * queryParams is appended raw, with no separator added.
     */
    public final String smallTheaterCollectionUrl(String queryParams) {
        return resolveUrl(ApiEndpoint.API_SMALL_THEATER_COLLECTION) + queryParams;
    }

    public final String smallTheaterEpisodesUrl(String queryParams) {
        return resolveUrl(ApiEndpoint.API_SMALL_THEATER_EPISODES) + queryParams;
    }

    public String songAddUrl() {
        return resolveUrl(ApiEndpoint.API_SONG_ADD);
    }

    /**
     * The argument is sent as wishTag unchanged.
     */
    public String songCompleteFrameUrl(String musicId) {
        return resolveUrl(ApiEndpoint.API_SONG_COMPLETE_FRAME) + "?wishTag=" + musicId;
    }

    public String songPlayGreetingCountUrl(String queryParams) {
        return resolveUrl(ApiEndpoint.API_SONG_PLAY_GREETING_COUNT) + queryParams;
    }

    public String songRecommendUrl(String tagCode) {
        // Fixed to the first page of 20 items; tagCode is unencoded.
        return resolveUrl(ApiEndpoint.API_SONG_RECOMMEND) + "?page=1&size=20&tagCode=" + tagCode;
    }

    public String songRemindUrl(String queryParams) {
        return resolveUrl(ApiEndpoint.API_SONG_REMIND) + queryParams;
    }

    public String songUserStatusUrl() {
        return resolveUrl(ApiEndpoint.API_SONG_USER_STATUS);
    }

    public String totalAdConfigUrl() {
        return resolveUrl(ApiEndpoint.API_TOTAL_AD_CONFIG);
    }

    public String voteGetUrl() {
        return resolveUrl(ApiEndpoint.API_VOTE_GET);
    }

    /**
     * Returns 1 when prefs is unset, the endpoint is null, or no type was synced; the builders
     * treat 2 as GET and every other value as POST.
     */
    public final int getEndpointType(ApiEndpoint endpoint) {
        if(prefs == null || endpoint == null){
            return 1;
        }
        // Reads the type_ entry that syncConfigFromServer writes next to the endpoint's domain.
        return prefs.getInt("type_" + endpoint.getKey(), 1);
    }
}
