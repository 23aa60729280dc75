package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.net.URLEncoder;
import java.util.Map;

public class ApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文
     */
    public Context context;

    /**
     * SharedPreferences 存储
     */
    public SharedPreferences prefs;
    /**
     * Rewrites the host of resolved URLs when set.
     */
    public DomainChecker cacheHelper = null;

    public ApiRequest addRecord(RequestParams extraParams) {
        // When a Robust patch is loaded for this method, its result is returned and the body below
        // does not run. Every method here opens with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 7125, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        // The params go in the request body, and the URL is the resolved add-record address with
        // no query added here.
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(extraParams);
        builder.setUrl(getAddRecordUrl());
        builder.setTag(ApiType.API_ADD_RECORD.getKey());
        return builder.build();
    }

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

    public String getAlbumQrcodeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resolveApiUrl(ApiType.API_AlBUM_QRCODE);
    }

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
        // token and type are appended as given, so token must already be URL-safe.
        StringBuffer sb = new StringBuffer(appendQuerySeparator(resolveApiUrl(ApiType.API_VOICE_CODE)));
        sb.append("token=" + token).append("&type=" + type);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(sb.toString());
        builder.setTag(ApiType.API_VOICE_CODE.getKey());
        builder.setPost();
        return builder.build();
    }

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
        // type is concatenated straight after the ad config URL with no separator, and ts carries
        // the server time from AppPrefs.
        String url = getAdConfigUrl() + type + "&ts=" + AppPrefs.getInstance().getServerTime();
        builder.setUrl(url);
        builder.setTag(ApiType.API_AD_CONFIG.getKey());
        builder.setPost();
        return builder.build();
    }

    public String getNewAlbumBannerUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7253, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resolveApiUrl(ApiType.API_NEW_ALBUM_BANNER);
    }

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
        // The query always starts with "?", unlike appendQuerySeparator, so the resolved push
        // token URL must carry no query of its own.
        sb.append("?channel=").append(token).append("&token=").append(diviceInfo);
        sb.append("&type=").append(pkg);
        return sb.toString();
    }

    /**
     * Returns the URL stored in preferences for the given API type, or its base URL
     * when nothing usable is stored.
     */
    public final String resolveApiUrl(ApiType type) {
        // A null type yields an empty string, not a base URL, so callers get no usable address in
        // that case.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7290, new Class[]{ApiType.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (type == null) {
            return "";
        } else {
            String baseUrl = type.getBaseUrl();
            // Without preferences the stored override is skipped and the type's base URL is used
            // as is.
            if (this.prefs == null) {
                return baseUrl;
            }
            // The stored value, or the type's default, always gets the type's suffix appended
            // before it is checked.
            String value = this.prefs.getString(type.getKey(), type.getDefaultValue()) + type.getSuffix();
            if (type == ApiType.WEB_SOCKET && !value.startsWith("ws://")) {
                return baseUrl;
            } else if (!URLUtil.isNetworkUrl(value)) {
                return baseUrl;
            } else {
                // The host is rewritten only when a DomainChecker is set; the base URL fallbacks
                // above are never rewritten.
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
        // Only rUuid is URL-encoded; appId is appended as given.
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
        // Debug builds always use the test host and ignore getHost().
        if (BuildInfo.isDebug()) {
            return "http://test.portal.example" + zone;
        }
        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            host = "203.0.113.10";
        }
        return "http://" + host + zone;
    }

    public ApiRequest requestDeviceInfo(RequestParams extraParams, Map<String, String> otherParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams, otherParams}, this, changeQuickRedirect, false, 7142, new Class[]{RequestParams.class, Map.class}, ApiRequest.class);
        if (proxyResult.isSupported) {
            return (ApiRequest) proxyResult.result;
        }
        String url = getDeviceInfoUrl();
        // A null or empty map leaves the URL untouched.
        if (otherParams != null && !otherParams.isEmpty()) {
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            StringBuffer buffer = new StringBuffer();
            // Pairs follow the map's iteration order and are not encoded, and every pair is
            // followed by "&". Example: {a=1} on "u" gives "u?a=1&", trailing "&" included.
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
        // Both values are URL-encoded, and either one being null throws. The URL must not already
        // carry a query, because "?" is added directly.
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
        // A null channelIds throws inside URLEncoder.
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
        // Example: type "x", page 1, size 20, globalId "p" gives
        // "...?type=x&page=1&size=20&globalId=p".
        String requestUrl = getAlbumListUrl() + "?type=" + building + "&page=" + floor + "&size=" + zone + "&globalId=" + platform;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(requestUrl);
        // The tag is the caller's type string, not an ApiType key, so responses are told apart per
        // album type.
        builder.setTag(building);
        builder.setPost();
        return builder.build();
    }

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
        // Returns 1 when preferences or type are missing or nothing is stored under "type_" plus
        // the key.
        SharedPreferences preferences = this.prefs;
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

    public final String getApiConfigPath() {
        return "/api/v24/apiConfig";
    }
}
