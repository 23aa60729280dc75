package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// Builds request objects and URLs for the member, background, song, album, channel, host and
// task endpoints.
public class ApiConfig  {

    /**
     * Hot-patch hook read by every method's PatchProxy.proxy call. When a patch handles a method,
     * its result is returned at once and the body below is skipped. Each method passes its own
     * number, so numbers must not be shared or reused.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Created when the class loads, with context and preferences still unset. Callers must assign
     * context before the first getHost call.
     */
    public static ApiConfig instance = new ApiConfig();
    public SharedPreferences preferences;
    /**
     * Built lazily from context on the first getHost call, then reused.
     */
    public DomainChecker cacheHelper = null;

    public String getAlbumListUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_ALBUM_LIST);
    }

    public ApiRequest getMemberDoc(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7211, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        // A stored type of 2 builds the request without requestParams and calls prepare(). Any
        // other value attaches requestParams and skips prepare(). getBgConfig and getWatchTaskTip
        // split the same way.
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
     * Built with no params and always prepared. The only input is the tag, carried in the URL
     * query.
     */
    public ApiRequest getSongCompleteFrame(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7279, new Class[]{String.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String songCompleteFrameUrl = getSongCompleteFrameUrl(str);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(songCompleteFrameUrl);
        builder.setKey(ApiType.API_SONG_COMPLETE_FRAME.getKey());
        builder.prepare();
        return builder.build();
    }

    public String getSongCompleteFrameUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7265, new Class[]{String.class}, String.class);
        // The tag is appended as is, with no encoding. For example "summer" gives "<resolved
        // url>?wishTag=summer", and a null tag becomes the text "null".
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_SONG_COMPLETE_FRAME) + "?wishTag=" + str;
    }

    public ApiRequest getSongRecommend(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7276, new Class[]{String.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        String songRecommendUrl = getSongRecommendUrl(str);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(songRecommendUrl);
        builder.setKey(ApiType.API_SONG_RECOMMEND.getKey());
        builder.prepare();
        return builder.build();
    }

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
        // The query is started with '?', so the resolved URL must not already carry one.
        String albumSpaceReportUrl = getAlbumSpaceReportUrl() + "?actType=1";
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setUrl(albumSpaceReportUrl);
        builder.setKey(ApiType.API_AlBUM_SPACE_REPORT.getKey());
        builder.prepare();
        return builder.build();
    }

    public String getAlbumSpaceReportUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7273, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_AlBUM_SPACE_REPORT);
    }

    // Returns the first reachable host from the backup list, or a fixed fallback address.
    public final String getHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.cacheHelper == null) {
            this.cacheHelper = new DomainChecker(this.context);
        }
        String[] allDomain = this.cacheHelper.getBackupDomains();
        // Only a null list falls back to the static domainHosts. An empty array skips the loop and
        // returns the fixed address.
        if (allDomain == null) {
            allDomain = DomainChecker.domainHosts;
        }
        for (String str : allDomain) {
            // If checking one host throws, the error is logged and the loop moves on to the next
            // host. It does not abort the lookup.
            try {
                if (this.cacheHelper.isHostAvailable(str)) {
                    // Only the first reachable host is reported and returned. Hosts after it are
                    // never checked.
                    this.cacheHelper.reportDomainAvailable(str);
                    return str;
                }
            } catch (Throwable th) {
                Logger.error("ApiConfig", "Unknown host " + Log.getStackTraceString(th));
            }
        }
        // Reached when every host fails or throws, or when the list is empty.
        return "203.0.113.10";
    }

    public String getProductBgUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7266, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_PRODUCT_BG);
    }

    public String getSongRecommendUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7262, new Class[]{String.class}, String.class);
        // Paging is fixed to the first page of 20 items. The tag code is appended unencoded, and a
        // null tag becomes "null".
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_SONG_RECOMMEND) + "?page=1&size=20&tagCode=" + str;
    }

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

    public ApiRequest getEnterTip(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7202, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_WATCH_TASK_TIP) == 2) {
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

    public ApiRequest getEventConfig(RequestParams requestParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 7205, new Class[]{RequestParams.class}, ApiRequest.class);
        if (proxy.isSupported) {
            return (ApiRequest) proxy.result;
        }
        if (getStoredType(ApiType.API_EVENT_CONFIG) == 2) {
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.setUrl(getLoginConfigUrl());
            builder.setKey(ApiType.API_EVENT_CONFIG.getKey());
            builder.prepare();
            return builder.build();
        }
        ApiRequest.Builder builder2 = new ApiRequest.Builder();
        builder2.setParams(requestParams);
        builder2.setUrl(getLoginConfigUrl());
        builder2.setKey(ApiType.API_EVENT_CONFIG.getKey());
        return builder2.build();
    }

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

    public final String getDelChanGetUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_DEL_CHAN_GET);
    }

    public String getChannelLockQrcodeUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7242, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : resolveApiUrl(ApiType.API_CHANNEL_LOCK_QRCODE);
    }
}
