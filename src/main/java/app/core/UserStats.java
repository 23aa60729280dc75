package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Process-wide singleton over one preference store named "PERMANENT_DATA". Until initMarketChannel
 * creates that store, setters do nothing and getters return 0, false or "", except isFirstInstall,
 * which returns true. Each method first passes its arguments to PatchProxy under its own numeric
 * id. When that result is supported, it replaces the method body.
 */
public class UserStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static UserStats instance = new UserStats();
    public PreferenceStore store;

    public static UserStats getInstance() {
        return instance;
    }

    public void initMarketChannel(Context context, String marketChannel) {
        if (PatchProxy.proxy(new Object[]{context, marketChannel}, this, changeQuickRedirect, false, 5064, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The store is created only once, and later calls ignore their context.
        if (this.store == null) {
            this.store = new PreferenceStore(context, "PERMANENT_DATA");
        }
        // Only the first channel ever recorded is kept. Later values are dropped, even after
        // clearStats, which does not remove this key.
        if (!this.store.contains("market_channel")) {
            this.store.put("market_channel", marketChannel);
        }
    }

    public String getChannelCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5065, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return "";
        }
        // A "new_code_id" that StringUtils.isEmpty does not treat as empty takes priority over
        // the market channel.
        String code = preferenceStore.getString("new_code_id");
        if (StringUtils.isEmpty(code)) {
            code = this.store.getString("market_channel");
        }
        return code;
    }

    public void clearStats() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        // Only these three counters are reset. The channel, restore times, device confirmation,
        // first-install flag and older-user flag all survive.
        if (preferenceStore != null) {
            preferenceStore.remove("install_time");
            this.store.remove("launch_times");
            this.store.remove("watch_duration");
        }
    }

    public void setRestoreTimes(int restoreTimes) {
        if (PatchProxy.proxy(new Object[]{new Integer(restoreTimes)}, this, changeQuickRedirect, false, 5068, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return;
        }
        preferenceStore.put("restore_times", restoreTimes);
    }

    public int getRestoreTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5067, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            return preferenceStore.getInt("restore_times");
        }
        return 0;
    }

    public void setDeviceConfirmed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return;
        }
        preferenceStore.put("device_confirm", true);
    }

    public boolean isDeviceConfirmed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5069, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        return preferenceStore != null && preferenceStore.getBoolean("device_confirm", false);
    }

    public void initFirstInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs once per store, because "first_install" reads as true until it is set. The
        // time is recorded before the flag is cleared.
        if (isFirstInstall()) {
            setNewVersionInstallTime(System.currentTimeMillis());
            setFirstInstall(false);
        }
    }

    public void setInstallTime(long installTime) {
        if (PatchProxy.proxy(new Object[]{new Long(installTime)}, this, changeQuickRedirect, false, 5072, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return;
        }
        // Zero or negative times are replaced by the server clock.
        if (installTime <= 0) {
            installTime = ConfigManager.getInstance().getServerTime();
        }
        preferenceStore.put("install_time", installTime);
    }

    public long getInstallTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5071, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            // A value of 0 means no install time has been recorded.
            return preferenceStore.getLong("install_time", 0L);
        }
        return 0L;
    }

    public void addWatchDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 5077, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return;
        }
        // duration is added as given, so a negative duration lowers the total. Any negative sum is stored as
        // Long.MAX_VALUE. For example, Long.MAX_VALUE - 5 plus 10 wraps negative and is stored as
        // Long.MAX_VALUE, and so is 3 plus -10.
        long watchDuration = getWatchDuration() + duration;
        // Saturate on overflow
        if (watchDuration < 0) {
            watchDuration = Long.MAX_VALUE;
        }
        this.store.put("watch_duration", watchDuration);
    }

    public long getWatchDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5076, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return 0;
        }
        return preferenceStore.getLong("watch_duration");
    }

    public void setNewVersionInstallTime(long newVersionInstallTime) {
        if (PatchProxy.proxy(new Object[]{new Long(newVersionInstallTime)}, this, changeQuickRedirect, false, 5085, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            preferenceStore.put("newversion_install_time", newVersionInstallTime);
        }
        // The older-user flag is set only when a non-zero install time exists and newVersionInstallTime is strictly
        // later than it. Nothing here clears the flag.
        if (newVersionInstallTime > getInstallTime() && getInstallTime() != 0) {
            PreferenceStore preferenceStore2 = this.store;
            if (preferenceStore2 != null) {
                preferenceStore2.put("is_older_user", true);
            }
        }
    }

    public long getNewInstallTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5079, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return 0;
        }
        return preferenceStore.getLong("new_install_time");
    }

    public boolean isOlderUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5086, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        return preferenceStore != null && preferenceStore.getBoolean("is_older_user", false);
    }

    public void setFirstInstall(boolean firstInstall) {
        if (PatchProxy.proxy(new Object[]{new Byte(firstInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5089, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            preferenceStore.put("first_install", firstInstall);
        }
    }

    public int getNewLaunchTimes() {
        int launchTimes = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5078, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return 0;
        }
        // Without its own key, this reports the count from "launch_times".
        if (preferenceStore.contains("new_launch_times")) {
            launchTimes = this.store.getInt("new_launch_times");
        } else {
            launchTimes = getLaunchTimes();
        }
        return launchTimes;
    }

    public void incrementLaunchTimes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.store == null) {
            return;
        }
        // At Integer.MAX_VALUE, adding 1 wraps to Integer.MIN_VALUE, so the count stays at
        // Integer.MAX_VALUE from then on.
        int launchTimes = getLaunchTimes() + 1;
        // Saturate on overflow
        if (launchTimes < 0) {
            launchTimes = Integer.MAX_VALUE;
        }
        this.store.put("launch_times", launchTimes);
    }

    public int getLaunchTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5073, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            return preferenceStore.getInt("launch_times");
        }
        return 0;
    }

    public void incrementLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            // A missing key counts as 0, so the first call stores 1.
            preferenceStore.put("low_memory", preferenceStore.getInt("low_memory", 0) + 1);
        }
    }

    public long getUseTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5080, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore == null) {
            return 0;
        }
        // Without a stored use time, this falls back to the accumulated watch duration.
        if (preferenceStore.contains("use_time")) {
            return this.store.getLong("use_time");
        }
        return getWatchDuration();
    }

    public void setOpenGreetings(int openGreetings) {
        if (PatchProxy.proxy(new Object[]{new Integer(openGreetings)}, this, changeQuickRedirect, false, 5084, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            preferenceStore.put("open_greetings", openGreetings);
        }
    }

    public boolean hasOpenedGreetings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5083, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        // Any positive count means the greetings were opened. A count of 0, a negative count or a
        // missing key means they were not.
        return preferenceStore != null && preferenceStore.getInt("open_greetings", 0) > 0;
    }

    public boolean isFirstInstall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5088, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PreferenceStore preferenceStore = this.store;
        if (preferenceStore != null) {
            // A missing key reads as a first install, as does having no store at all.
            return preferenceStore.getBoolean("first_install", true);
        }
        return true;
    }
}
