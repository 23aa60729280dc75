/*
 * Keeps app settings in three named preference stores and exposes them as typed getters and
 * setters on one shared instance, alongside pass-through calls for device details and a clock
 * shifted by a stored server offset. init(Context) must run before most accessors: it creates the
 * LIVE_CONFIG, CONFIG and spider_prefs stores, and some methods use a store without a null check
 * while others fall back to a default when it is missing. Every method first hands its arguments
 * to Robust's PatchProxy with its own numeric id; when the returned result is supported, that
 * value is returned, or the write is skipped, instead of running the body below. The tip-time
 * setters stamp getServerTime(), so their stored values carry the server offset.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Reached through getInstance(); the implicit constructor does no work, so all three stores stay
 * null until init is called.
 */
public class ConfigManager {
    /**
     * Static and volatile so a write on one thread is visible to readers on others; only the two
     * static accessors below touch it, and it starts at 0.
     */
    public static volatile long sSavedTime = 0;
    /**
     * Passed to every PatchProxy.proxy call; while it is null no redirect applies and each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance() never returns null, though its stores
     * are null until init.
     */
    public static ConfigManager sInstance = new ConfigManager();
    /**
     * Holds only the diff_server_time offset used by the server-time methods; null until init.
     */
    public PreferenceStore spiderPrefs;
    /**
     * Holds the decoder flag, display mode and the up/down and lr settings; null until init.
     */
    public PreferenceStore configPrefs;
    /**
     * Holds most user settings, tip timestamps, location codes and patch settings; null until
     * init.
     */
    public PreferenceStore livePrefs;
    /**
     * Key for the patch version code in livePrefs, read and written only by getPatchVersionCode
     * and setPatchVersionCode.
     */
    public String verCodePatchKey = "KEY_VER_CODE_PATCH";
    /**
     * Key for the patcher switch in livePrefs, shared by isPatcherEnabled and setPatcherEnabled.
     */
    public String patcherSwitchKey = "KEY_PATCHER_SWITCH";

    public static long getSavedTime() {
        return sSavedTime;
    }

    public static ConfigManager getInstance() {
        return sInstance;
    }

    public static void setSavedTime(long savedTime) {
        sSavedTime = savedTime;
    }

    public String getModel() {
        // The redirect gets an empty argument array and String as the return type; a supported
        // result is cast and returned, otherwise the platform value is passed through unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5002, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PlatformDeviceInfo.getModel();
    }

    public void setNetworkRemind(boolean remind) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call; livePrefs is used without a
        // null check, so init must have run first.
        if (!PatchProxy.proxy(new Object[]{new Byte(remind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5012, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.livePrefs.saveBoolean("network_remind", remind);
        }
    }

    public boolean isPatcherEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5014, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PreferenceStore preferenceStore = this.livePrefs;
        if (preferenceStore == null) {
            return false;
        }
        // Defaults to true when the key was never written, yet answers false before init because
        // the store is missing.
        return preferenceStore.getBoolean(this.patcherSwitchKey, true);
    }

    public String getMacAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5001, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PlatformDeviceInfo.getMacAddress();
    }

    public void setSimpleMode(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5036, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only turning simple mode off is tracked, and the event fires before the new value is
            // stored.
            if (!enabled) {
                EventTracker.trackCloseSimpleModel();
            }
            // Requires init; livePrefs is dereferenced without a null check.
            this.livePrefs.putBoolean("simple_model_key_setting", enabled);
        }
    }

    public void setSoundEnabled(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5038, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.livePrefs.putBoolean("sound_key_setting", enabled);
        }
    }

    public long getSongViewTipTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5058, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        PreferenceStore preferenceStore = this.livePrefs;
        if (preferenceStore != null) {
            // Returns 0 both when never stamped and before init, so a 0 here cannot tell those two
            // cases apart.
            return preferenceStore.getLong("song_view_tip_time", 0L);
        }
        return 0;
    }

    public String getCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5009, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty string when no city code has been saved; before init livePrefs is null and this
        // throws a NullPointerException.
        return this.livePrefs.getString("CITY_CODE", "");
    }

    public String getProvinceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5005, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same contract as getCityCode: empty when unset, and init must have run.
        return this.livePrefs.getString("PROVINCES_CODE", "");
    }

    public long getServerTimeDiff() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5048, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (this.spiderPrefs == null) {
            return 0;
        } else {
            // The offset is in milliseconds, since getServerTime adds it straight to
            // System.currentTimeMillis(); this returns 0 before init.
            return this.spiderPrefs.readLong("diff_server_time");
        }
    }

    public boolean isNetworkRemind() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5011, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Network reminders default to on when nothing was stored; requires init.
        return this.livePrefs.getBoolean("network_remind", true);
    }

    // Local clock shifted by the stored server time offset, unless local time is forced.
    public long getServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5049, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (TimeConfig.isLocalTimeMode() || this.spiderPrefs == null) {
            return System.currentTimeMillis();
        } else {
            // With a stored diff of 5000 and a local clock of 1000000 this returns 1005000; a
            // negative diff puts the result behind local time.
            return this.spiderPrefs.readLong("diff_server_time") + System.currentTimeMillis();
        }
    }

    public int getPatchVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5006, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PreferenceStore preferenceStore = this.livePrefs;
        if (preferenceStore == null) {
            return 0;
        }
        // Returns 0 when no patch version was stored and also before init.
        return preferenceStore.getInt(this.verCodePatchKey, 0);
    }

    public boolean isPatcherDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5013, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false; requires init because livePrefs is used without a null check.
        return this.livePrefs.getBoolean("KEY_PATCHER_DEBUG", false);
    }

    public String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4999, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Device identifiers and details are all passed straight through from PlatformDeviceInfo
        // unless a redirect answers first.
        return PlatformDeviceInfo.getAndroidId();
    }

    public String getBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5003, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PlatformDeviceInfo.getBrand();
    }

    public int getSplashAdVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5030, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns -2 when no volume was stored; setSplashAdVolume writes any int without range
        // checks.
        return this.livePrefs.getInt("splash_ad_volume", -2);
    }

    public int getUpDownKeySetting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5045, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 unless set; setUpDownKeySetting only ever stores 0 or 1. Requires init for
        // configPrefs.
        return this.configPrefs.getInt("up_down_key_setting", 0);
    }

    public boolean isFastLower() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5032, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true; requires init.
        return this.livePrefs.getBoolean("KEY_FAST_LOWER", true);
    }

    public boolean isAutoStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5017, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false; requires init.
        return this.livePrefs.getBoolean("auto_start", false);
    }

    public boolean isDecoderInitialized() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5041, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False before init or when the flag was never written; markDecoderInitialized sets it to
        // true and nothing here clears it.
        if (this.configPrefs == null || !this.configPrefs.readBoolean("init_decoder")) {
            return false;
        }
        return true;
    }

    public boolean isBarrageEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5054, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.livePrefs != null) {
            // Defaults to true once the stores exist, but the null branch returns false, so the
            // answer flips after init when nothing is stored.
            return this.livePrefs.getBoolean("barrage", true);
        }
        return false;
    }

    public boolean isPreGwEquity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5052, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.livePrefs != null) {
            // Defaults to false whether or not init has run.
            return this.livePrefs.getBoolean("pre_is_gw_equity", false);
        }
        return false;
    }

    public boolean isSimpleMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5034, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true; requires init, unlike the null-guarded barrage and equity getters.
        return this.livePrefs.getBoolean("simple_model_key_setting", true);
    }

    public boolean isPreAdEquity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5053, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.livePrefs != null) {
            return this.livePrefs.getBoolean("pre_is_ad_equity", false);
        }
        return false;
    }

    public boolean isSoundEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5037, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Sound defaults to on; requires init.
        return this.livePrefs.getBoolean("sound_key_setting", true);
    }

    public boolean hasServerTimeDiff() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5047, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checks key presence rather than value, so a stored offset of 0 still counts as present;
        // getServerTimeDiff returns 0 in both cases.
        if (this.spiderPrefs == null || !this.spiderPrefs.contains("diff_server_time")) {
            return false;
        }
        return true;
    }

    public void dismissAlbumKeyboardTip() {
        // Writes false so shouldShowAlbumKeyboardTip, which defaults to true, stops returning
        // true; silently does nothing before init.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5063, new Class[0], Void.TYPE).isSupported && this.livePrefs != null) {
            this.livePrefs.putBoolean("album_keyboard_tip", false);
        }
    }

    public void updateAlbumTipTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5061, new Class[0], Void.TYPE).isSupported && this.livePrefs != null) {
            // Stores getServerTime(), so the timestamp includes the server offset and shares a
            // time base with later getServerTime() readings.
            this.livePrefs.putLong("album_tip_time", getServerTime());
        }
    }

    public void updateSongTipTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5057, new Class[0], Void.TYPE).isSupported && this.livePrefs != null) {
            // Same server-adjusted stamp as updateAlbumTipTime, under song_tip_time, which
            // getSongTipTime reads back.
            this.livePrefs.putLong("song_tip_time", getServerTime());
        }
    }

    public boolean shouldShowAlbumKeyboardTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5062, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.livePrefs != null) {
            // True until dismissAlbumKeyboardTip writes false; before init it returns false.
            return this.livePrefs.getBoolean("album_keyboard_tip", true);
        }
        return false;
    }

    public void markDecoderInitialized() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5042, new Class[0], Void.TYPE).isSupported) {
            // Requires init; configPrefs is used without a null check.
            this.configPrefs.putBoolean("init_decoder", true);
        }
    }

    public void updateSongViewTipTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5059, new Class[0], Void.TYPE).isSupported && this.livePrefs != null) {
            // Stamps the server-adjusted time under song_view_tip_time, which getSongViewTipTime
            // reads back.
            this.livePrefs.putLong("song_view_tip_time", getServerTime());
        }
    }

    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PlatformDeviceInfo.getDeviceId();
    }

    public String getOsVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5004, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PlatformDeviceInfo.getOsVersion();
    }

    public String getImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5000, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PlatformDeviceInfo.getImei();
    }

    public void setSplashAdVolume(int volume) {
        if (!PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 5031, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.livePrefs != null) {
            // Skipped silently before init; any int is accepted, including -2, the default
            // getSplashAdVolume returns.
            this.livePrefs.putInt("splash_ad_volume", volume);
        }
    }

    public int getDisplayMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5039, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Defaults to 0; setDisplayMode stores any int, unlike the 0-or-1 guarded key setters.
        return this.configPrefs.getInt("display_mode", 0);
    }

    public void setPatcherDebug(boolean debug) {
        if (!PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5016, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Requires init; livePrefs is used without a null check.
            this.livePrefs.putBoolean("KEY_PATCHER_DEBUG", debug);
        }
    }

    public long getSongTipTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5056, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        PreferenceStore preferenceStore = this.livePrefs;
        if (preferenceStore != null) {
            // Returns 0 when never stamped and before init.
            return preferenceStore.getLong("song_tip_time", 0L);
        }
        return 0;
    }

    public void setPatchVersionCode(int versionCode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(versionCode)}, this, changeQuickRedirect, false, 5007, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            PreferenceStore preferenceStore = this.livePrefs;
            if (preferenceStore != null) {
                // Skipped silently before init; isPatcherEnabled and getPatchVersionCode tolerate
                // a missing store the same way.
                preferenceStore.putInt(this.verCodePatchKey, versionCode);
            }
        }
    }

    public void setProvinceCode(String provinceCode) {
        if (!PatchProxy.proxy(new Object[]{provinceCode}, this, changeQuickRedirect, false, 5008, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Stores the code as given under PROVINCES_CODE; requires init.
            this.livePrefs.putString("PROVINCES_CODE", provinceCode);
        }
    }

    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4997, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Each store is created only when missing, so repeated calls keep the existing
            // instances and later contexts are ignored.
            if (this.livePrefs == null) {
                this.livePrefs = new PreferenceStore(context, "LIVE_CONFIG");
            }
            if (this.configPrefs == null) {
                this.configPrefs = new PreferenceStore(context, "CONFIG");
            }
            if (this.spiderPrefs == null) {
                this.spiderPrefs = new PreferenceStore(context, "spider_prefs");
            }
        }
    }

    public void setCityCode(String cityCode) {
        if (!PatchProxy.proxy(new Object[]{cityCode}, this, changeQuickRedirect, false, 5010, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Stores the code as given under CITY_CODE; requires init.
            this.livePrefs.putString("CITY_CODE", cityCode);
        }
    }

    public void setUpDownKeySetting(int setting) {
        // Values other than 0 or 1 are dropped without notice, so passing 2 leaves the stored
        // setting unchanged; requires init.
        if (!PatchProxy.proxy(new Object[]{new Integer(setting)}, this, changeQuickRedirect, false, 5046, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && (setting == 0 || setting == 1)) {
            this.configPrefs.putInt("up_down_key_setting", setting);
        }
    }

    public void setBarrageEnabled(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5055, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            PreferenceStore preferenceStore = this.livePrefs;
            if (preferenceStore != null) {
                // Skipped silently before init, matching the null fallback in isBarrageEnabled.
                preferenceStore.putBoolean("barrage", enabled);
            }
        }
    }

    public long getAlbumTipTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5060, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        PreferenceStore preferenceStore = this.livePrefs;
        if (preferenceStore != null) {
            // Returns 0 when never stamped and before init.
            return preferenceStore.getLong("album_tip_time", 0L);
        }
        return 0;
    }

    public void setAutoStart(boolean autoStart) {
        if (!PatchProxy.proxy(new Object[]{new Byte(autoStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5018, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Requires init; isAutoStart reads this key with a default of false.
            this.livePrefs.putBoolean("auto_start", autoStart);
        }
    }

    public void setDisplayMode(int displayMode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(displayMode)}, this, changeQuickRedirect, false, 5040, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Any int is stored as is; requires init.
            this.configPrefs.putInt("display_mode", displayMode);
        }
    }

    public void setFastLower(boolean fastLower) {
        if (!PatchProxy.proxy(new Object[]{new Byte(fastLower ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5033, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Requires init; isFastLower defaults to true when this was never written.
            this.livePrefs.putBoolean("KEY_FAST_LOWER", fastLower);
        }
    }

    public void setPatcherEnabled(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5015, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.livePrefs != null) {
            // Skipped silently before init, so isPatcherEnabled keeps returning false until the
            // store exists.
            this.livePrefs.putBoolean(this.patcherSwitchKey, enabled);
        }
    }

    public void setLrSetting(int setting) {
        if (!PatchProxy.proxy(new Object[]{new Integer(setting)}, this, changeQuickRedirect, false, 5044, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && (setting == 1 || setting == 0)) {
            // Same 0-or-1 guard as setUpDownKeySetting, writing lr_setting in configPrefs;
            // requires init.
            this.configPrefs.putInt("lr_setting", setting);
        }
    }

    public void setPreGwEquity(boolean gwEquity) {
        if (!PatchProxy.proxy(new Object[]{new Byte(gwEquity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5050, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.livePrefs != null) {
            // Skipped silently before init.
            this.livePrefs.putBoolean("pre_is_gw_equity", gwEquity);
        }
    }

    // True for a boot broadcast, or when the device has been up between 20 and 90 seconds.
    public boolean isBootTriggered(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 5019, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            return true;
        } else {
            // Both bounds are inclusive: uptime 45000 ms or exactly 20000 or 90000 returns true,
            // while 15000 or 120000 returns false.
            if (SystemClock.uptimeMillis() > 90000 || SystemClock.uptimeMillis() < 20000) {
                return false;
            }
            return true;
        }
    }

    public int getAutoInFavorite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5021, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.livePrefs != null) {
            // Returns 0 before init; otherwise the stored auto_in_favorite value.
            return this.livePrefs.readInt("auto_in_favorite");
        }
        return 0;
    }

    public void setAutoInFavorite(int autoInFavorite) {
        if (!PatchProxy.proxy(new Object[]{new Integer(autoInFavorite)}, this, changeQuickRedirect, false, 5022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Requires init; livePrefs is used without a null check.
            this.livePrefs.putInt("auto_in_favorite", autoInFavorite);
        }
    }

    public void setPreAdEquity(boolean adEquity) {
        if (!PatchProxy.proxy(new Object[]{new Byte(adEquity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5051, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.livePrefs != null) {
            // Skipped silently before init, mirroring setPreGwEquity.
            this.livePrefs.putBoolean("pre_is_ad_equity", adEquity);
        }
    }
}
