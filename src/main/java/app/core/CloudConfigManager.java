/*
 * Holds cloud configuration made of a boot channel and a set of ad markets. It loads them over
 * HTTP and persists the market set in a preference store. init must run first: it creates the
 * store, then starts the asynchronous fetch. On a successful, parsable response the callback sets
 * the boot channel, saves the markets and refreshes live channels. isInAdMarket reads the market
 * set, loading it from the store when needed, and getActiveChannelId gives the boot channel id
 * only while the server time falls inside one of its periods.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.entity.BootChannel;
import com.ralredor.tvcore.entity.ConfigInfo;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Set;
import core.Logger;

// 云端配置：开机频道与广告渠道
public class CloudConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fetch callback writes into this shared instance through getInstance.
     */
    public static CloudConfigManager instance = new CloudConfigManager();

    public static CloudConfigManager getInstance() {
        return instance;
    }

    /**
     * Null until init runs; readers check it and fall back to a null set or an empty string.
     */
    public PreferenceStore configStore;
    /**
     * Kept only in memory, so it stays null after a restart until a fetch succeeds.
     */
    public BootChannel bootChannel;
    public Set<String> adMarkets;

    public void init(Context context) {
        // If an installed patch supports this method, PatchProxy runs it and the body is skipped;
        // the other methods open with the same check.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5097, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        configStore = new PreferenceStore(context.getApplicationContext(), "LIVE_CONFIG", 4);
        configStore.remove("bugly_update");

        // The store is created before the fetch starts, so the callback's saveAdMarkets can
        // persist its result.
        fetchCloudConfig(context);
    }

    public final void fetchCloudConfig(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5106, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("CloudConfig", "cloud start");
        // The request is asynchronous, so init returns before any response; a failure is only
        // logged and earlier values stay in place.
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getCloudConfigRequest(), new HttpHelper.ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5109, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("CloudConfig", "cloud fail");
                Logger.e("CloudConfig", "", e);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5108, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An unsuccessful status, or a body that parses to null, is logged as a failure
                // and changes nothing.
                if (response.isSuccessful()) {
                    String jsonString = response.body().string();
                    ConfigInfo configInfo = GsonUtils.parseJson(jsonString, ConfigInfo.class);
                    if (configInfo != null) {
                        Logger.d("CloudConfig", "cloud success");
                        CloudConfigManager instance = getInstance();
                        instance.setBootChannel(configInfo.getBootChannel());
                        // saveAdMarkets ignores a null or empty list, so the previous set
                        // survives.
                        instance.saveAdMarkets(configInfo.getBlackMarkets());

                        LiveChannelManager.refresh(context);
                    } else {
                        Logger.d("CloudConfig", "cloud fail");
                    }
                } else {
                    Logger.d("CloudConfig", "cloud fail");
                }
            }
        });
    }

    public boolean isInAdMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5101, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The first call loads the set from the store; if that gives null the field stays null and
        // the next call reads the store again.
        if (adMarkets == null) {
            if (configStore != null) {
                adMarkets = configStore.getStringSet("ad_markets");
            }
        }

        // Example: with markets {a, b} and channel b the result is true; with no set loaded the
        // result is false.
        return adMarkets != null && adMarkets.contains(AppInfo.getChannel());
    }

    public final void saveAdMarkets(Set<String> adMarkets) {
        if (PatchProxy.proxy(new Object[]{adMarkets}, this, changeQuickRedirect, false, 5102, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty set, or a call before init, leaves both memory and the store unchanged.
        if (adMarkets != null && adMarkets.size() > 0) {
            if (configStore != null) {
                this.adMarkets = adMarkets;
                if (configStore == null) {
                    return;
                }
                configStore.putStringSet("ad_markets", adMarkets);
            }
        }
    }

    public String getConfigString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5104, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Before init, or for a missing key, the result is an empty string.
        return configStore == null ? "" : configStore.getString(key, "");
    }

    public String getActiveChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5103, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bootChannel == null) {
            return null;
        }
        // With no channel, or when no period matches, the result is null.
        if (isChannelInPeriod()) {
            return bootChannel.getId();
        }
        return null;
    }

    public final void setBootChannel(BootChannel bootChannel) {
        this.bootChannel = bootChannel;
    }

    // 时间段格式为 "开始-结束#开始-结束"，判断服务器时间是否落在任一时间段内
    public final boolean isChannelInPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5107, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bootChannel == null) {
            return false;
        }
        String timePeriods = bootChannel.getTime();
        if (TextUtils.isEmpty(timePeriods)) {
            return false;
        }

        // Example: for "100-200#300-400" at server time 350, the first period fails because 350 is
        // not below 200, and the second period matches.
        String[] periods = timePeriods.split("#");
        if (periods != null && periods.length > 0) {
            for (String period : periods) {
                Logger.d("CloudConfig", "period:" + period);
                String[] items = period.split("-");
                // Any parts after the second are ignored, and a period with fewer than two parts
                // is skipped.
                if (items != null && items.length >= 2) {
                    long[] formalTime = new long[2];
                    // An empty or non-numeric bound is logged and stays 0.
                    for (int i = 0; i < 2; i++) {
                        if (!TextUtils.isEmpty(items[i])) {
                            try {
                                formalTime[i] = Long.parseLong(items[i]);
                                Logger.d("CloudConfig", "TIME:" + formalTime[i]);
                            } catch (NumberFormatException e) {
                                Logger.e("CloudConfig", "", e);
                            }
                        }
                    }

                    long serverTime = ConfigManager.getInstance().getServerTime();
                    // The start is inclusive and the end exclusive, and the first matching period
                    // ends the search.
                    if (serverTime >= formalTime[0] && serverTime < formalTime[1]) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
