/*
 * Holds server-driven feature switches and tuning values, persisted in a PreferenceStore named
 * SWITCH_CONFIG so they survive restarts. requestGlobalSwitch posts a JSON body to the
 * switch-config endpoint. On success, a background task copies each response field into the store,
 * rebuilds the live channels and ends with the inject step. On failure, the result is reported to
 * analytics and the same inject step runs. Getters read the store on each call with a default per
 * key, so values from an earlier run stay in effect until a new response replaces them; the
 * boolean helpers treat only the text "1" as on.
 */
package com.ralredor.tvcore.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ralredor.tvcore.entity.GlobalSwitchResponse;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.SocketTimeoutException;
import java.util.List;

import app.core.ApiConfig;
import app.core.DiscoveryManager;
import app.core.JsonMediaType;
import app.core.CloudConfigManager;
import app.core.InjectManager;
import app.core.JsonUtil;
import core.LogcatLogger;
import app.core.NetworkClient;
import app.core.ResponseParseException;
import app.core.UmengEventTracker;
import app.core.RequestParams;
import app.core.ResponseCallback;
import app.core.SafeParameterlessAsyncTask;
import app.core.PreferenceStore;

public class GlobalSwitchConfig {

    /**
     * Shared instance created lazily by getInstance; it keeps the Context passed on the first
     * call.
     */
    public static GlobalSwitchConfig instance;
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing store for all cached switches: the request task writes it and the getters read it. A
     * getter called before the first successful response sees either a value saved by an earlier
     * run or its own default.
     */
    public PreferenceStore switchCache;

    /**
     * Context used for the store, the analytics events and the InjectManager created in
     * onInjectFinished.
     */
    public Context context;
    /**
     * Static gate for isModelBlacklisted: while false, that check answers false whatever the
     * blacklist holds. It is shared by all instances.
     */
    public static boolean brandCheckEnabled;
    // "brand::model" entries of devices that need the player refresh
    public List<String> modelBlacklist;

    /**
     * Binds the store to the given context without any network work, so values come from what was
     * persisted until requestGlobalSwitch succeeds.
     */
    public GlobalSwitchConfig(Context paramContext) {
        this.context = paramContext;
        this.switchCache = new PreferenceStore(paramContext, "SWITCH_CONFIG");
    }

    /**
     * Writes the static flag, so the change applies to every instance and to every later
     * isModelBlacklisted call.
     */
    public static void setBrandCheckEnabled(boolean brandCheckEnabled) {
        GlobalSwitchConfig.brandCheckEnabled = brandCheckEnabled;
    }

    /**
     * Last parsed response, set on the callback thread before the cache writes start. It is not
     * persisted, so it is null after a restart until a request succeeds, and isMiniTheaterOn reads
     * false meanwhile.
     */
    public GlobalSwitchResponse response;

    /**
     * Raw "change_channel_tip_switch" value, default "0"; isChannelChangeTipSwitchOn turns it into
     * a boolean.
     */
    public String getChannelChangeTip() {
        // When an installed Robust patch supports this method, isSupported is true and the patch's
        // result is returned in place of the body below. The same guard, each with its own number,
        // opens every method here that calls PatchProxy.proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("change_channel_tip_switch", "0");
    }

    /**
     * True only for the exact text "1"; the default "0", an empty value or anything else reads as
     * off.
     */
    public boolean isCleanSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getCleanSwitch());
    }

    public String getCleanSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5216, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("clean_switch", "0");
    }

    /**
     * Stored as text by the request task; "" until a response supplies it.
     */
    public String getCoinTipConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("coin_tip_config", "");
    }

    /**
     * Empty text until a response stores contract_us_content.
     */
    public String getContractUsContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5163, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("contract_us_content", "");
    }


    /**
     * Raw show type with default "0". The isCustomChannelShowType checks compare it with "1", "2"
     * and "3", so the default matches none of them.
     */
    public final String getCustomChannelShowType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5154, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("custom_channel_show_type", "0");
    }

    /**
     * Reads the count as text and parses it. A stored "20" gives 20. When the text is not a valid
     * integer, for example before any response or when the server sent "abc", the
     * NumberFormatException is logged and 15 is returned.
     */
    public int getCustomChannelStreamCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return Integer.parseInt(this.switchCache.getString("custom_channel_stream_count"));
        } catch (NumberFormatException e) {
            LogcatLogger.logException("GlobalSwitchConfig", "", e);
            return 15;
        }
    }

    /**
     * On only when debug_switch is exactly "1".
     */
    public boolean isDebugSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5211, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getDebugSwitch());
    }

    /**
     * Default "0" keeps the debug switch off until a response stores another value.
     */
    public String getDebugSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5217, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("debug_switch", "0");
    }

    /**
     * Because getFindSwitch defaults to "1", this is true before any response arrives.
     */
    public boolean isFindSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5204, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getFindSwitch());
    }

    /**
     * Text decoded from Base64 by the request task; "" until then.
     */
    public String getFirstTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5176, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Guard for a replaced store: returns "" instead of failing.
        if (this.switchCache == null) {
            return "";
        }
        return this.switchCache.getString("first_title", "");
    }

    // The channel id that the song-request channel "dgt-find-" plays under (response changeData).
    public String getFindChannelId() {
        return this.switchCache.getString("new_id", "");
    }

    /**
     * Default "1", unlike most switches here, which default to "0".
     */
    public String getFindSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5206, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("findSwitch", "1");
    }

    /**
     * Returns the cut accumulated by updateGlideMemoryCacheCut. When nothing is stored or the text
     * does not parse as a float, it returns 0.0. The request task removes the key whenever the
     * server's glide_memory_cache text changes, and that resets this value to 0.0.
     */
    public float getGlideMemoryCacheCut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5160, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        String cacheCut = this.switchCache.getString("glide_memory_cache_cut");
        if (!TextUtils.isEmpty(cacheCut)) {
            try {
                return Float.parseFloat(cacheCut);
            } catch (Exception e) {
                return 0.0F;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Integer written by the request task after parsing; 1 when absent.
     */
    public int getHttpCacheConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5168, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.switchCache.getInt("http_cache_config", 1);
    }

    /**
     * Default "1"; isImportType compares its argument with this value.
     */
    public final String getImportType() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5156, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("import_type", "1");
    }

    /**
     * Default "0" keeps onInjectFinished from starting InjectManager until a response stores "1".
     */
    public final String getInjectSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5155, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("inject_switch", "0");
    }

    /**
     * On only when newversion_key_reverse_config is exactly "1".
     */
    public boolean isNewVersionKeyReverseOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5205, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getNewversionKeyReverseConfig());
    }

    public String getNewversionKeyReverseConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5207, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("newversion_key_reverse_config", "0");
    }

    /**
     * Raw value copied from the response's lowerDeviceWebOpen field, default "0".
     */
    public String getLowerWebSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5215, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("lower_web_switch", "0");
    }

    public boolean isLowerWebSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5214, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getLowerWebSwitch());
    }

    /**
     * Default 60 until a response supplies a parseable launch_safe_config; a value that failed to
     * parse leaves the earlier stored number in place.
     */
    public int getLaunchSafeConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.switchCache.getInt("launch_safe_config", 60);
    }

    /**
     * Converts the stored hour count, copied from the response's playFirst field, into
     * milliseconds. For example, "48" gives 48*60*60*1000 = 172800000. Empty text, or text with
     * any non-digit such as "-1" or "1.5", falls back to 259200000, which is 72 hours. "0" gives
     * 0, which isAheadTimeEnabled reads as off.
     */
    public int getAheadTimeMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5179, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // 默认参数3天
        String aheadHours = getAheadTime();
        if (!TextUtils.isEmpty(aheadHours) && TextUtils.isDigitsOnly(aheadHours))
            return Integer.valueOf(aheadHours).intValue() * 60 * 60 * 1000;
        return 259200000;
    }

    /**
     * Integer menu setting, default 1 when no response has stored a parseable value.
     */
    public int getMenuConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5169, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.switchCache.getInt("menu_config", 1);
    }

    /**
     * Plain text copied from the response, "" when absent.
     */
    public String getMenuMemberCenterNormal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5171, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("menu_member_center_normal", "");
    }

    /**
     * Same conversion for the live time-shift window, read from live_time_shift. For example, "12"
     * gives 12*60*60*1000 = 43200000. An empty or non-digit value falls back to 86400000, which is
     * 24 hours. "0" gives 0, which isLiveTimeShiftEnabled reads as off.
     */
    public int getLiveTimeShiftMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5151, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // 默认参数24小时
        String timeShiftHours = getLiveTimeShift();
        if (!TextUtils.isEmpty(timeShiftHours) && TextUtils.isDigitsOnly(timeShiftHours))
            return Integer.valueOf(timeShiftHours).intValue() * 60 * 60 * 1000;
        return 86400000;
    }

    /**
     * Text copied from the response's menuMemberCenterSelected field, "" when absent.
     */
    public String getMenuMemberCenterSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5172, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("menu_member_center_selected", "");
    }

    /**
     * On only when h5channel_switch is exactly "1".
     */
    public boolean isH5ChannelSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5212, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getH5ChannelSwitch());
    }

    /**
     * Filled from the response's newH5ChannelSwitch field; default "0".
     */
    public String getH5ChannelSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5219, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("h5channel_switch", "0");
    }

    /**
     * Filled from the response's memberCenterNormalUrl field, "" until then.
     */
    public String getNewMenuMemberCenterNormal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5174, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("new_menu_member_center_normal", "");
    }

    /**
     * Filled from the response's meberCenterFocusUrl field, "" until then.
     */
    public String getNewMenuMemberCenterSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5173, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("new_menu_member_center_selected", "");
    }

    /**
     * Decoded second title, with the same empty-store guard as getFirstTitle.
     */
    public String getSecondTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5177, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.switchCache == null) {
            return "";
        }
        return this.switchCache.getString("second_title", "");
    }

    /**
     * The fixed default URL applies until a response stores search_share_code_url.
     */
    public String getSearchShareCodeUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5150, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("search_share_code_url", "http://www.baidu.com/s?wd=%E7%94%B5%E8%A7%86%E5%AE%B66%E4%BD%8D%E5%88%86%E4%BA%AB%E7%A0%81");
    }

    /**
     * Default 60, with the same parse-or-keep behaviour as getLaunchSafeConfig.
     */
    public int getPlaySafeConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5167, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return this.switchCache.getInt("play_safe_config", 60);
    }

    /**
     * Default "dgt-dgt" until a response stores song_id.
     */
    public String getSongId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5197, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return this.switchCache.getString("song_id", "dgt-dgt");
    }

    /**
     * Default "1", so the song switch is on before any response.
     */
    public String getSongSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5201, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("song_switch", "1");
    }

    /**
     * On only when sport_switch, filled from newSportSwitch, is exactly "1".
     */
    public boolean isSportSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5199, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return "1".equals(getSportSwitch());
    }

    /**
     * Because song_switch defaults to "1", this is true until a response stores another value.
     */
    public boolean isSongSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5198, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return "1".equals(getSongSwitch());
    }

    /**
     * Default "0", so sport is off before any response.
     */
    public String getSportSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5202, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("sport_switch", "0");
    }

    /**
     * Empty text until a response stores voice_tip_url.
     */
    public String getVoiceTipUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return this.switchCache.getString("voice_tip_url", "");
    }

    /**
     * Returns "2" both when the store is missing and when the key is absent.
     */
    public String getWbSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5175, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.switchCache == null) {
            return "2";
        }
        return this.switchCache.getString("wb_switch", "2");
    }

    /**
     * Uses the getString overload without a default; getLiveTimeShiftMillis checks the result for
     * emptiness before parsing it.
     */
    public final String getLiveTimeShift() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("live_time_shift");
    }

    /**
     * Filled from the response's webInterceptKeyBackSwitch field; default "0".
     */
    public String getWebInterceptKeybackSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5208, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.switchCache.getString("web_intercept_keyback_switch", "0");
    }

    /**
     * Logs the raw show type on each call and matches only "2".
     */
    public boolean isCustomChannelShowTypeTwo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5148, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        String old = getCustomChannelShowType();
        LogcatLogger.log("GlobalSwitchConfig", "OLD:" + old);
        return "2".equals(old);
    }

    /**
     * Logs the raw show type on each call and matches only "3".
     */
    public boolean isCustomChannelShowTypeThree() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5147, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        String showType = getCustomChannelShowType();
        LogcatLogger.log("GlobalSwitchConfig", "OLD:" + showType);
        return "3".equals(showType);
    }

    /**
     * Off only when the stored hours parse to 0. An absent or non-numeric value still yields the
     * 72-hour default, so it counts as on.
     */
    public boolean isAheadTimeEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5180, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return getAheadTimeMillis() > 0;
    }

    /**
     * Logs the raw show type on each call and matches only "1".
     */
    public boolean isCustomChannelShowTypeOne() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5145, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String showType = getCustomChannelShowType();
        LogcatLogger.log("GlobalSwitchConfig", "OLD:" + showType);
        return "1".equals(showType);
    }

    /**
     * Reads the in-memory response, not the store, so it is false in this process until a request
     * succeeds and the miniTheater field is "1".
     */
    public boolean isMiniTheaterOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5194, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return this.response != null && "1".equals(this.response.getMiniTheater());
    }

    /**
     * Off only for a stored "0"; a missing value yields the 24-hour default and counts as on.
     */
    public boolean isLiveTimeShiftEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getLiveTimeShiftMillis() > 0;
    }

    /**
     * Reads the cached inject_switch, so after a successful response it reflects the value just
     * written.
     */
    public boolean isInjectSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5146, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return "1".equals(getInjectSwitch());
    }

    /**
     * Builds the key as Build.BRAND + "::" + Build.MODEL; a device with brand "brandA" and model
     * "M1" gives "brandA::M1". It looks that key up in the list taken from the last response's
     * playerRefresh field. The result is true only when brandCheckEnabled is set, a list has been
     * received and the list holds that exact key. Any Throwable during the check yields false.
     */
    public boolean isModelBlacklisted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5181, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean blacklisted = false;
        try {
            if (brandCheckEnabled && modelBlacklist != null && modelBlacklist.contains(Build.BRAND + "::" + Build.MODEL))
                blacklisted = true;
            return blacklisted;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Sends the switch_config document, together with the version string that CloudConfigManager
     * holds under the switch-config URL key, as a JSON body. The call returns at once and the
     * outcome arrives in the callback below. Each call sends its own request, and each success
     * rewrites every cached key.
     */
    public void requestGlobalSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5139, new Class[0], void.class).isSupported) {
            return;
        }

        GlobalSwitchConfig.CustomServiceBody body = new GlobalSwitchConfig.CustomServiceBody();
        body.setDocument("switch_config");
        body.setVersion(CloudConfigManager.getInstance().getConfigString(ApiConfig.getInstance().getSwitchConfigUrl()));

        // The body is serialized to JSON text here and sent with the JSON media type.
        RequestParams params = RequestParams.create(JsonMediaType.JSON_MEDIA_TYPE, JsonUtil.toJson(body));
        NetworkClient.requestClassAsync(ApiConfig.getInstance().switchConfigRequest(params), GlobalSwitchResponse.class, new ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5227, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                } else {
                    LogcatLogger.log("GlobalSwitchConfig", "result:" + result);
                    // Any result that is not a GlobalSwitchResponse, null included, is treated as
                    // a failure. It is reported as plain "fail" because reportCheckFailure
                    // receives null, and the inject step still runs with false.
                    if (!(result instanceof GlobalSwitchResponse)) {
                        GlobalSwitchConfig.this.reportCheckFailure(null);
                        LogcatLogger.logError("GlobalSwitchConfig", "null");
                        GlobalSwitchConfig.this.onInjectFinished(false);
                        return;
                    }
                    // Success is reported as soon as the type check passes, before any value is
                    // written to the store.
                    GlobalSwitchConfig.this.reportCheckSuccess();
                    final GlobalSwitchResponse response = (GlobalSwitchResponse) result;
                    // Stored before the background task starts, so isMiniTheaterOn can reflect the
                    // new response while the cache writes are still in progress.
                    GlobalSwitchConfig.this.response = response;
                    // The cache writes, the channel reload and the inject step all run in this
                    // task, away from the callback thread.
                    new SafeParameterlessAsyncTask<Void>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Void doInBackgroundSafely() {


                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], Void.class);
                            if (patchResult.isSupported) {
                                return (Void) patchResult.result;
                            }
                            // These string puts sit outside any try block, unlike the parsed
                            // fields further down. A throw here ends doInBackgroundSafely before
                            // the remaining writes, the reload and onInjectFinished.
                            GlobalSwitchConfig.this.switchCache.putString("search_share_code_url", response.getSearchShareCodeUrl());
                            GlobalSwitchConfig.this.switchCache.putString("custom_channel_show_type", response.getNewCustomChannelShowType());
                            GlobalSwitchConfig.this.switchCache.putString("live_time_shift", response.getTimeShift());
                            GlobalSwitchConfig.this.switchCache.putString("inject_switch", response.getInjectSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("import_type", response.getImportType());
                            GlobalSwitchConfig.this.switchCache.putString("lower_web_switch", response.getLowerDeviceWebOpen());
                            GlobalSwitchConfig.this.switchCache.putString("custom_channel_stream_count", response.getCustomChannelStreamCount());
                            GlobalSwitchConfig.this.switchCache.putString("contract_us_content", response.getContractUsContent());
                            GlobalSwitchConfig.this.switchCache.putString("voice_tip_url", response.getVoiceTipUrl());
                            GlobalSwitchConfig.this.switchCache.putString("newversion_key_reverse_config", response.getNewversionKeyReverseConfig());
                            // When the server's glide_memory_cache text differs from the stored
                            // one, the accumulated cut is removed, so getGlideMemoryCacheCut
                            // starts again from 0.0; an unchanged value keeps the cut. The
                            // comparison must come before the next line, which overwrites the
                            // stored text.
                            if (!GlobalSwitchConfig.this.switchCache.getString("glide_memory_cache", "").equals(response.getGlideMemoryCache()))
                                GlobalSwitchConfig.this.switchCache.remove("glide_memory_cache_cut");
                            GlobalSwitchConfig.this.switchCache.putString("glide_memory_cache", response.getGlideMemoryCache());
                            try {
                                // Numeric fields arrive as text and are parsed one by one, each in
                                // its own try. A missing or non-numeric value skips only that key
                                // and keeps what was stored before. For example, a
                                // launchSafeConfig of "abc" leaves the earlier launch_safe_config,
                                // or else the getter's default of 60.
                                GlobalSwitchConfig.this.switchCache.putInt("yy", Integer.parseInt(response.getYy()));
                            } catch (Exception exception) {

                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("change_day", Integer.parseInt(response.getChangeDay()));
                            } catch (Exception exception) {

                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("change_type", Integer.parseInt(response.getChangeType()));
                            } catch (Exception exception) {

                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("area_type", Integer.parseInt(response.getAreaType()));
                            } catch (Exception exception) {

                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("launch_safe_config", Integer.parseInt(response.getLaunchSafeConfig()));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("play_safe_config", Integer.parseInt(response.getPlaySafeConfig()));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("http_cache_config", Integer.parseInt(response.getHttpCacheConfig()));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putInt("menu_config", Integer.parseInt(response.getMenuConfig()));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                // String puts wrapped in try blocks here: a failure in one is
                                // printed and the following writes still run.
                                GlobalSwitchConfig.this.switchCache.putString("coin_tip_config", response.getCoinTipConfig());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("menu_member_center_normal", response.getMenuMemberCenterNormal());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("clean_switch", response.getCleanSwitch());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("debug_switch", response.getDebugSwitch());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("menu_member_center_selected", response.getMenuMemberCenterSelected());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("new_menu_member_center_selected", response.getMeberCenterFocusUrl());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("new_menu_member_center_normal", response.getMemberCenterNormalUrl());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                // Both titles arrive Base64-encoded. They are decoded with flag 2
                                // (Base64.NO_WRAP) and turned into text with the platform default
                                // charset; a decode failure keeps the previously stored title.
                                GlobalSwitchConfig.this.switchCache.putString("first_title", new String(Base64.decode(response.getFirstTitle(), 2)));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                GlobalSwitchConfig.this.switchCache.putString("second_title", new String(Base64.decode(response.getSecondTitle(), 2)));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            try {
                                // The interval comes from the response's intervalQr field and is
                                // stored as an int under album_interval.
                                GlobalSwitchConfig.this.switchCache.putInt("album_interval", Integer.parseInt(response.getIntervalQr()));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            GlobalSwitchConfig.this.switchCache.putString("change_area", response.getChangeArea());
                            // Stored under "new_id", the key getFindChannelId reads.
                            GlobalSwitchConfig.this.switchCache.putString("new_id", response.getChangeData());
                            GlobalSwitchConfig.this.switchCache.putString("wb_switch", response.getWbSwitch());
                            // The playFirst field is stored as "ahead_time", the hour count used
                            // by getAheadTimeMillis.
                            GlobalSwitchConfig.this.switchCache.putString("ahead_time", response.getPlayFirst());
                            GlobalSwitchConfig.this.switchCache.putString("findSwitch", response.getFindSwitch());

                            GlobalSwitchConfig.this.switchCache.putString("web_intercept_keyback_switch", response.getWebInterceptKeyBackSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("album_switch", response.getAlbumSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("h5channel_switch", response.getNewH5ChannelSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("change_channel_tip_switch", response.getChannelChannelTipSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("song_switch", response.getSongSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("sport_switch", response.getNewSportSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("album_bottom_switch", response.getAlbumBottomSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("public_album_switch", response.getPublicAlbumSwitch());
                            GlobalSwitchConfig.this.switchCache.putString("public_album_des", response.getPublicAlbumDes());
                            GlobalSwitchConfig.this.switchCache.putString("public_album_name", response.getPublicAlbumName());
                            GlobalSwitchConfig.this.switchCache.putString("song_id", response.getSongId());
                            // Replaces the in-memory blacklist only. Because it is not persisted,
                            // isModelBlacklisted returns false after a restart until a response
                            // arrives.
                            GlobalSwitchConfig.this.modelBlacklist = response.getPlayerRefresh();
                            // The channel reload and config refresh run after every cache write
                            // above, so they read the new switch values.
                            // the special channels are built again with the switches just stored
                            DiscoveryManager.getInstance().channels = null;
                            LiveChannelManager.getInstance().reloadChannels();
                            LiveChannelManager.getInstance().refreshChannelConfig();
                            // Runs here on the task's background thread, whereas the failure paths
                            // call it from the request callback.
                            onInjectFinished(true);
                            return null;


                        }


                    }.execute(new Void[0]);
                    return;
                }

            }

            @Override
            public void onFailure(Exception exception) {
                // Logs the exception, reports its type through reportCheckFailure, then still runs
                // the inject step with false. A cached inject_switch of "1" from an earlier run
                // can therefore still start checkInject.
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 5228, new Class[]{Exception.class}, void.class).isSupported) {
                    return;
                } else {
                    LogcatLogger.logException("GlobalSwitchConfig", "", exception);
                    GlobalSwitchConfig.this.reportCheckFailure(exception);
                    GlobalSwitchConfig.this.onInjectFinished(false);
                    return;
                }


            }
        });
    }

    /**
     * Adds 0.2 to the current cut and stores it as text, so repeated calls grow it: 0.0 becomes
     * "0.2". The next call widens the float 0.2 to double before adding, which stores
     * "0.40000000298023224", read back as 0.4. The cut resets only when the request task removes
     * the key.
     */
    public void updateGlideMemoryCacheCut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], void.class).isSupported) {
            return;
        }
        this.switchCache.putString("glide_memory_cache_cut", String.valueOf(getGlideMemoryCacheCut() + 0.2D));


    }

    /**
     * Stores the given id under "old_id"; when the store is null, the call does nothing.
     */
    public void saveOldId(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 5164, new Class[]{String.class}, void.class).isSupported) {
            return;
        } else {
            if (this.switchCache != null)
                this.switchCache.putString("old_id", paramString);
            return;
        }


    }

    /**
     * Reports exactly one check_global_switch value: fail_time_out for SocketTimeoutException,
     * fail_parse for ResponseParseException, otherwise fail, null included.
     */
    public final void reportCheckFailure(Exception paramException) {
        if (PatchProxy.proxy(new Object[]{paramException}, this, changeQuickRedirect, false, 5142, new Class[]{Exception.class}, void.class).isSupported) {
            return;
        } else {
            if (paramException != null && paramException instanceof SocketTimeoutException) {
                UmengEventTracker.reportEventWithValue(this.context, "check_global_switch", "fail_time_out");
                return;
            }
            if (paramException != null && paramException instanceof ResponseParseException) {
                UmengEventTracker.reportEventWithValue(this.context, "check_global_switch", "fail_parse");
                return;
            }
            UmengEventTracker.reportEventWithValue(this.context, "check_global_switch", "fail");
            return;
        }


    }

    /**
     * Sends the "success" value of check_global_switch, once for each response that parses as a
     * GlobalSwitchResponse.
     */
    public final void reportCheckSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5141, new Class[0], void.class).isSupported) {
            return;
        } else {
            UmengEventTracker.reportEventWithValue(this.context, "check_global_switch", "success");
            return;
        }


    }

    /**
     * The event name carries the outcome and its value carries the current inject switch.
     * isInjectSwitchOn reads the store, so after a success it sees the value just written; after a
     * failure it sees an earlier value or the default "0". For example, success with inject_switch
     * "1" sends global_switch_inject_success with global_switch_open.
     */
    public final void reportInjectResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5140, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        } else {
            String switchState;
            if (isInjectSwitchOn()) {
                switchState = "global_switch_open";
            } else {
                switchState = "global_switch_close";
            }
            if (success) {
                UmengEventTracker.reportEventWithValue(this.context, "global_switch_inject_success", switchState);
                return;
            }
            UmengEventTracker.reportEventWithValue(this.context, "global_switch_inject_fail", switchState);
            return;
        }


    }

    /**
     * Final step of every requestGlobalSwitch outcome. It reports the result first; then, only
     * when inject_switch reads "1", it creates an InjectManager for the stored context and calls
     * checkInject. The success flag changes the report only, not whether checkInject runs.
     */
    public final void onInjectFinished(boolean paramBoolean) {
        if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5143, new Class[]{boolean.class}, void.class).isSupported) {
            return;

        } else {
            reportInjectResult(paramBoolean);
            if (!isInjectSwitchOn())
                return;
            new InjectManager(this.context).checkInject();
            return;
        }


    }

    /**
     * Static patch redirect is checked first, with null as the target. Creation is double-checked
     * under the class lock, so concurrent first calls build one instance. The context from the
     * first call is kept and later arguments are ignored.
     */
    public static GlobalSwitchConfig getInstance(Context paramContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramContext}, null, changeQuickRedirect, true, 5144, new Class[]{Context.class}, GlobalSwitchConfig.class);
        if (result.isSupported) {
            return (GlobalSwitchConfig) result.result;
        }

        if (GlobalSwitchConfig.instance == null) {
            synchronized (GlobalSwitchConfig.class) {
                if (GlobalSwitchConfig.instance == null)
                    GlobalSwitchConfig.instance = new GlobalSwitchConfig(paramContext);
            }
        }
        return GlobalSwitchConfig.instance;
    }

    /**
     * Because album_switch defaults to "1", this is true until a response stores another value.
     */
    public boolean isAlbumSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return "1".equals(getAlbumSwitch());
    }

    /** The album bottom dialog animates its rows only while "album_bottom_switch" is on (the default). */
    public boolean isAnimationEnabled() {
        return "1".equals(this.switchCache.getString("album_bottom_switch", "1"));
    }

    /**
     * Filled from the response's albumSwitch field; default "1".
     */
    public String getAlbumSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5218, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return this.switchCache.getString("album_switch", "1");
    }

    /**
     * A null or empty type returns false before any lookup. Otherwise the type is compared exactly
     * with the stored import_type, so isImportType("1") is true before any response because the
     * default is "1".
     */
    public boolean isImportType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5157, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }


        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.equals(getImportType());
    }

    /**
     * Text copied from playFirst; getAheadTimeMillis validates it before converting.
     */
    public final String getAheadTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5178, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return this.switchCache.getString("ahead_time");
    }

    /**
     * On only when change_channel_tip_switch is exactly "1".
     */
    public boolean isChannelChangeTipSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5213, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getChannelChangeTip());
    }

    /**
     * True when the show type is "2" or "3"; each of the two checks logs the raw value, so one
     * call writes two log lines.
     */
    public boolean isCustomChannelShowTypeMatched() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5149, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return isCustomChannelShowTypeTwo() || isCustomChannelShowTypeThree();
    }


    /**
     * Request body serialized by JsonUtil.toJson in requestGlobalSwitch. Its document is set to
     * "switch_config" and its version comes from CloudConfigManager; the getters and setters
     * expose these two fields.
     */
    public static class CustomServiceBody {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String document;
        public String version;

        public CustomServiceBody() {
        }

        public String getDocument() {
            return document;
        }

        public String getVersion() {
            return version;
        }

        public void setDocument(String document) {
            this.document = document;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
