package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.content.SharedPreferences;

/**
 * Singleton holding the URL getters and request builders for each ApiType. Each method first asks
 * the Robust patch hook whether an installed patch handles the call, and only falls through to its
 * own body when none does.
 */
public class ApiConfig {

    // Robust hot-patch hook; each method first lets an installed patch answer for it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so every caller shares one ApiConfig.
     */
    public static ApiConfig instance = new ApiConfig();
    public DomainChecker cacheHelper = null;
    public SharedPreferences prefs;

    public String getRalrebexHotUrl() {
        // The integer identifies this method to the patch, and the empty arrays say it takes no
        // arguments. Each method uses a different number, so a number must not be reused or
        // changed, or a patch would answer for the wrong method.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7150, new Class[0],
                String.class);
        // isSupported is true only when a patch claims this method. The patch's result is then
        // cast to String, so a patch returning another type throws ClassCastException here.
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_RALREBEX_HOT);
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

    
    
    public ApiRequest getLoginBgConfigRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
        // Built from getLoginBgConfigUrl rather than getApiUrl directly, so a patch on the URL
        // getter also reaches this request.
        String url = getLoginBgConfigUrl();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        	builder.url(url);
                    builder.tag(ApiType.API_LOGIN_BG_CONFIG.getTag());
    		builder.get();
        return builder.build();
    }

    public String getMobileLoginUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7244, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_MOBILE_LOGIN);
    }

    public String getLoginBgConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7270, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_LOGIN_BG_CONFIG);
    }

    /**
     * Declared final, yet still routed through the patch hook, so a patch can change its result
     * without overriding.
     */
    public final String getLoginConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7199, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_LOGIN_CONFIG);
    }

    public String getExitNewPromptConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7188, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_EXIT_NEW_PROMPT_CONFIG);
    }

    public final String getOfflineConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7197, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_OFFLINE_CONFIG);
    }

    public String getOfflineUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7162, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_OFFLINE);
    }

    public  ApiRequest getPcCustomRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7132, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                ApiRequest.Builder builder = new ApiRequest.Builder();
    		// Calls getApiUrl directly; there is no separate URL getter here, so only a patch on
    		// this method itself can change the URL.
    		builder.url(getApiUrl(ApiType.API_PC_CUSTOM));
            builder.tag(ApiType.API_PC_CUSTOM.getTag());
    		builder.get();
            return builder.build();
    	}

        

    public ApiRequest getOfflineRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7163, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                ApiRequest.Builder builder = new ApiRequest.Builder();
    		// Uses getOfflineUrl, so patching that getter redirects this request too.
    		builder.url(getOfflineUrl());
            builder.tag(ApiType.API_OFFLINE.getTag());
            return builder.build();
    	}

    
    
    public String getPlayConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7184, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_PLAY_CONFIG);
    }

    public String getPlayControlUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7249, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_PLAY_CONTROL);
    }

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

        
    
    public String getPluginUpdateUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7196, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_PLUGIN_UPDATE);
    }

    public ApiRequest getRedEnvelopeInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7137, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            // Uses getApiUrl directly, so only a patch on this method changes the URL.
            builder.url(getApiUrl(ApiType.API_RED_ENVE_INFO));
            builder.tag(ApiType.API_RED_ENVE_INFO.getTag());
    		builder.get();
            return builder.build();
    	}

        
    
    public String getRiskConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7186, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_RISK_CONFIG);
    }

    public ApiRequest getReceiveRedEnvelopeRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7138, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
            // Uses getApiUrl directly rather than a URL getter, so only a patch on this method
            // changes it.
            String url = getApiUrl(ApiType.API_RECEIVE_RED_ENVE);
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(url);
    		builder.tag(ApiType.API_RECEIVE_RED_ENVE);
    		builder.get();
            return builder.build();
    	}

    
    
    public String getRiskUserUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7167, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_RISK_USER);
    }

    public ApiRequest getBarrageRequest(String songmid) {
        // songmid is passed in the argument array, and its type in the class array, so a patch
        // receives the same argument and can build the request itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{songmid}, this, changeQuickRedirect, false, 7116,
                new Class[]{String.class}, ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            // The URL depends on songmid, so each song gives a distinct request while sharing one
            // API_BARRAGE tag.
            builder.url(getBarrageUrl(songmid));
            builder.tag(ApiType.API_BARRAGE.getTag());
    		return builder.build();
    	}

    
    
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

        
    
    public String getSignGetUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7230, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_SIGN_GET);
    }

    public String getSongAddUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7122, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_SONG_ADD);
    }

    public ApiRequest getSongUserStatusRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7277, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
            // Built from getSongUserStatusUrl, so a patch on that getter also reaches this
            // request.
            String url = getSongUserStatusUrl();
                        ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(url);
    		builder.tag(ApiType.API_SONG_USER_STATUS.getTag());
    		builder.get();
            return builder.build();
    	}

        
    
    public String getAdConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7178, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_AD_CONFIG);
    }

    public String getSongUserStatusUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_SONG_USER_STATUS);
    }

    public String getSongQrcodeUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_SONG_QRCODE);
    }

    public String getExitPromptConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7192, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_EXIT_PROMPT_CONFIG);
    }

    public String getSportListUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_SPORT_LIST);
    }

    public String getTeaTrackUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7139, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_TEA_TRACK);
    }

    public ApiRequest getSportListRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7288, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
            // The base URL comes from getSportListUrl, so a patch on that getter changes the host
            // and path here too.
            String url = getSportListUrl();
                        ApiRequest.Builder builder = new ApiRequest.Builder();
            // The URL is parsed and rebuilt so the query parameter is added properly. A base URL
            // with no query gains "?catId=0", and one that already has "a=1" becomes
            // "a=1&catId=0".
            ParsedUrl.Builder forTest = ParsedUrl.parse(url).newBuilder();
            // catId is always "0" here; no caller can choose a category through this method.
            forTest.addQueryParameter("catId", "0");
            // The parsed URL is passed instead of the string so the added catId parameter is kept
            // in the request.
            builder.parsedUrl(forTest.build());
            builder.tag(ApiType.API_SPORT_LIST.getTag());
    		builder.get();
            return builder.build();
    	}

    
    
    public ApiRequest getPcInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7143, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
            // Uses getApiUrl directly, so only a patch on this method changes the URL.
            builder.url(getApiUrl(ApiType.API_PC_INFO));
            builder.tag(ApiType.API_PC_INFO.getTag());
    		builder.get();
            return builder.build();
    	}

    
    
    public String getUserEquityAcquireUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_USER_EQUITY_ACQUIRE);
    }

    public String getTrailerConfigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_TRAILER_CONFIG);
    }

    public ApiRequest getUserProductRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7157, new Class[0],
                ApiRequest.class);
        if (result.isSupported) {
            return (ApiRequest) result.result;
        }
    		// Uses getApiUrl directly, so only a patch on this method changes the URL; the tag
    		// comes from the same ApiType.
    		String url = getApiUrl(ApiType.API_USER_PRODUCT);
                ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url(url);
            builder.tag(ApiType.API_USER_PRODUCT.getTag());
            builder.get();
            return builder.build();
    	}

    
    
    public String getVoteGetUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7269, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getApiUrl(ApiType.API_VOTE_GET);
    }

}
