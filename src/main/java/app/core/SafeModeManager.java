/*
 * Decides whether the app should enter a safe mode, based on launches or channel plays that repeat
 * too quickly. Launch and play records live in a PreferenceStore named "safe_mode_config", and the
 * allowed gaps come from GlobalSwitchConfig in seconds, while the timestamps passed in are
 * compared in milliseconds. A launch that follows the stored launch within the window sets a
 * persistent flag, which keeps checkLaunchInterval returning true until clearLaunchRecord runs.
 * checkPlayInterval only reads; callers store plays with savePlayRecord.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SafeModeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static SafeModeManager instance;
    public Context context;
    public PreferenceStore prefs;

    /**
     * The first context passed creates the shared instance, and contexts passed on later calls are
     * ignored.
     */
    public static SafeModeManager getInstance(Context context2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context2}, (Object) null, changeQuickRedirect, true, 7954, new Class[]{Context.class}, SafeModeManager.class);
        if (result.isSupported) {
            return (SafeModeManager) result.result;
        }
        if (instance == null) {
            synchronized (SafeModeManager.class) {
                if (instance == null) {
                    instance = new SafeModeManager(context2);
                }
            }
        }
        return instance;
    }

    public SafeModeManager(Context context2) {
        this.context = context2;
        if (this.prefs == null) {
            this.prefs = new PreferenceStore(context2, "safe_mode_config");
        }
    }

    /**
     * Example with safeTime 10: stored launch 1000 and times 5000 give a gap of 4000, under 10000,
     * so the flag is set and true returned; times 20000 instead stores 20000 and returns false.
     */
    public boolean checkLaunchInterval(long times) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(times)}, this, changeQuickRedirect, false, 7955, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (times <= 0) {
            return false;
        }
        long safeTime = GlobalSwitchConfig.getInstance(this.context).getLaunchSafeConfig();
        if (safeTime <= 0) {
            // A non-positive window turns the check off and also erases any earlier flag.
            clearLaunchRecord();
            return false;
        } else if (isLaunchFlag()) {
            return true;
        } else {
            long lastTime = getLaunchTime();
            // getLaunchTime returns -1 when nothing is stored, so the first launch only records
            // its time.
            if (lastTime <= 0) {
                saveLaunchTime(times);
                return false;
            }
            long leaveTime = times - lastTime;
            // A zero or negative gap, such as a clock moved backwards, is treated as a fresh
            // launch and not as a rapid one.
            if (leaveTime <= 0 || leaveTime >= safeTime * 1000) {
                saveLaunchTime(times);
                return false;
            }
            setLaunchFlag();
            return true;
        }
    }

    /**
     * Returns true only when channelId matches the stored channel and times is strictly after the
     * stored play time and less than safeTime seconds later.
     */
    public boolean checkPlayInterval(String channelId, long times) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId, new Long(times)}, this, changeQuickRedirect, false, 7956, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (StringUtils.isEmpty(channelId) || times <= 0) {
            return false;
        }
        long safeTime = GlobalSwitchConfig.getInstance(this.context).getPlaySafeConfig();
        if (safeTime <= 0) {
            clearPlayRecord();
            return false;
        } else if (!this.prefs.contains("play_time") || !this.prefs.contains("play_channel")) {
            return false;
        } else {
            String oldChannelId = this.prefs.getString("play_channel");
            long oldTime = this.prefs.getLong("play_time");
            if (!channelId.equals(oldChannelId) || oldTime <= 0) {
                return false;
            }
            long leaveTime = times - oldTime;
            if (leaveTime <= 0 || leaveTime >= safeTime * 1000) {
                return false;
            }
            return true;
        }
    }

    public void savePlayRecord(String channelId, long time) {
        if (!PatchProxy.proxy(new Object[]{channelId, new Long(time)}, this, changeQuickRedirect, false, 7957, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            this.prefs.putLong("play_time", time);
            this.prefs.putString("play_channel", channelId);
        }
    }

    public void clearPlayRecord() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7959, new Class[0], Void.TYPE).isSupported) {
            this.prefs.remove("play_time");
            this.prefs.remove("play_channel");
        }
    }

    /**
     * Removes only the stored time and leaves any launch flag in place, unlike clearLaunchRecord.
     */
    public void clearLaunchTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7958, new Class[0], Void.TYPE).isSupported && this.prefs.contains("launch_time")) {
            this.prefs.remove("launch_time");
        }
    }

    public final void clearLaunchRecord() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7964, new Class[0], Void.TYPE).isSupported) {
            this.prefs.remove("launch_time");
            this.prefs.remove("launch_flag");
        }
    }

    public final void saveLaunchTime(long time) {
        if (!PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 7963, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.prefs.putLong("launch_time", time);
        }
    }

    public final long getLaunchTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7962, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.prefs.getLong("launch_time", -1);
    }

    public final void setLaunchFlag() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7961, new Class[0], Void.TYPE).isSupported) {
            this.prefs.putBoolean("launch_flag", true);
        }
    }

    /**
     * Once set, this flag is removed only by clearLaunchRecord, which runs when the launch window
     * is configured as zero or less.
     */
    public boolean isLaunchFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7960, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.prefs.getBoolean("launch_flag", false);
    }
}
