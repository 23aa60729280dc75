/*
 * Detects crash loops and keeps a lasting safe-mode flag, a whitelist flag and a device info
 * string in a "crash_config" preferences store, all through one shared instance. init must run
 * first, because it records the Context weakly along with the listener and the store.
 * checkCrashLoop runs once per crash. It first passes any stored safe-mode flag to the listener,
 * then counts crashes that come close together and calls enterSafeMode on the third. Each method
 * first offers its call to PatchProxy and returns the patched result when one is supported; the
 * other accessors rebuild the store lazily and return defaults once the Context has been
 * collected.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class CrashGuard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; its fields stay unset until init is called.
     */
    public static CrashGuard instance;
    public Listener listener;
    /**
     * Held weakly so the singleton does not keep the Context alive; every accessor treats a
     * cleared reference like a missing one.
     */
    public WeakReference<Context> contextRef;
    public PrefsHelper prefs;

    public static CrashGuard getInstance() {
        // When a loaded patch supports this method, its result replaces the body below; the same
        // check opens every method in this class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5293, new Class[0], CrashGuard.class);
        if (proxy.isSupported) {
            return (CrashGuard) proxy.result;
        }
        // Double-checked: the unlocked test skips the lock once the instance exists, and the test
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (CrashGuard.class) {
                if (instance == null) {
                    instance = new CrashGuard();
                }
            }
        }
        return instance;
    }

    public boolean isInWhitelist() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5299, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this.contextRef == null || this.contextRef.get() == null) {
            return false;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        // Defaults to true, so a store where setInWhitelist was never called reports whitelisted.
        return this.prefs.getBoolean("checkwhitelist", true);
    }

    public boolean isSafeMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5298, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this.contextRef == null || this.contextRef.get() == null) {
            return false;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        // False until enterSafeMode has written the flag.
        return this.prefs.getBoolean("isSafeMode", false);
    }

    public void checkCrashLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before counting, so a safe-mode flag stored by an earlier run reaches the listener
        // even when this crash does not reach the threshold; when both hold, onTrigger fires twice
        // in one call.
        checkSafeMode();
        // contextRef and prefs are used here without checks, so init must have run; with the
        // switch off the count is cleared and crashLastTime keeps its old value.
        if (!GlobalSwitchConfig.getInstance(this.contextRef.get()).isCleanSwitchOn()) {
            this.prefs.putInt("crashTotalTime", 0);
            return;
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        // Three crashes, each within five minutes of the previous one, switch on safe mode
        if (serverTime - this.prefs.getLong("crashLastTime", 0L) < 300000) {
            // Example: a first crash stores 1, a crash two minutes later stores 2, and one a
            // minute after that stores 3 and triggers; the count keeps growing, so a fourth quick
            // crash (4) triggers again.
            int crashCount = this.prefs.getInt("crashTotalTime", 0) + 1;
            if (crashCount >= 3) {
                EventTracker.trackSafeModeEnter();
                if (this.listener != null) {
                    this.listener.onTrigger();
                }
                enterSafeMode();
            }
            this.prefs.putInt("crashTotalTime", crashCount);
        } else {
            // A crash after a longer gap starts a new run at 1; with crashLastTime still at its
            // default of 0, any server time of 300000 or more also lands here.
            this.prefs.putInt("crashTotalTime", 1);
        }
        // Written on every counted crash, so the window is measured from the latest crash and not
        // from the first of the run.
        this.prefs.putLong("crashLastTime", serverTime);
    }

    public void enterSafeMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contextRef.get() == null) {
            return;
        }
        // Unlike the other accessors, this one rebuilds the store on every call.
        this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        if (this.prefs != null) {
            this.prefs.putBoolean("isSafeMode", true);
            // whitetime uses the device clock, while crash times use the server time from
            // ConfigManager.
            this.prefs.putLong("whitetime", System.currentTimeMillis());
        }
    }

    public long getWhiteTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5297, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (this.contextRef == null || this.contextRef.get() == null) {
            return 0L;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        // 0 when the Context is gone or safe mode was never entered.
        return this.prefs.getLong("whitetime", 0L);
    }

    public String getDeviceInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5303, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.contextRef == null || this.contextRef.get() == null) {
            return "";
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        // An empty string when the Context is gone or nothing was stored.
        return this.prefs.getString("deviceinfo", "");
    }

    public void init(Context context, Listener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 5294, new Class[]{Context.class, Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.prefs = new PrefsHelper(context, "crash_config");
        this.listener = listener;
        // The other methods test this weak reference; once the Context passed here is collected,
        // they fall back to defaults.
        this.contextRef = new WeakReference<>(context);
    }

    public void exitSafeMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5301, new Class[0], Void.TYPE).isSupported || this.contextRef == null || this.contextRef.get() == null) {
            return;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        // Only the flag is cleared; whitetime and the crash count keep their values.
        this.prefs.putBoolean("isSafeMode", false);
    }

    public void setInWhitelist(boolean inWhitelist) {
        // The boolean goes to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(inWhitelist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5300, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.contextRef == null || this.contextRef.get() == null) {
            return;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        this.prefs.putBoolean("checkwhitelist", inWhitelist);
    }

    public void setDeviceInfo(String deviceInfo) {
        if (PatchProxy.proxy(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 5302, new Class[]{String.class}, Void.TYPE).isSupported || this.contextRef == null || this.contextRef.get() == null) {
            return;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        this.prefs.putString("deviceinfo", deviceInfo);
    }

    public void checkSafeMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5304, new Class[0], Void.TYPE).isSupported || this.contextRef == null || this.contextRef.get() == null) {
            return;
        }
        if (this.prefs == null) {
            this.prefs = new PrefsHelper(this.contextRef.get(), "crash_config");
        }
        // Only reports the stored flag: it writes nothing and calls the listener only when the
        // flag is true.
        if (this.prefs.getBoolean("isSafeMode", false)) {
            if (this.listener != null) {
                this.listener.onTrigger();
            }
        }
    }
}
