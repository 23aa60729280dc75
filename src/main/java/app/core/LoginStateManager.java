/*
 * Process-wide holder for login-related timestamps, kept in a PreferenceStore named
 * member_login_state_tip. getInstance lazily creates the single instance using double-checked
 * locking, and the constructor opens the store through init. The setters write long values under
 * fixed keys, and getSignInTime reads one of them back. Every method first defers to PatchProxy
 * and returns the proxy's result when it reports the call as handled.
 */
package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LoginStateManager instance;
    public PreferenceStore stateStore;

    public LoginStateManager(Context context) {
        init(context);
    }

    public static LoginStateManager getInstance(Context context) {
        // Only the context from the first call builds the store; contexts passed on later calls
        // are ignored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5233, new Class[]{Context.class}, LoginStateManager.class);
        if (proxy.isSupported) {
            return (LoginStateManager) proxy.result;
        }
        if (instance == null) {
            synchronized (LoginStateManager.class) {
                if (instance == null) {
                    instance = new LoginStateManager(context);
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5234, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guarded so the store is created only once, even if init runs again.
        if (stateStore == null) {
            stateStore = new PreferenceStore(context, "member_login_state_tip");
        }
    }

    public void setSignInTime(long time) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 5239, new Class[]{Long.TYPE}, Void.TYPE).isSupported || stateStore == null) {
            return;
        }
        stateStore.putLong("sign_in_time", time);
    }

    public long getSignInTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5240, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // -1 means no recorded sign-in time, both when the store is absent and when the key was
        // never written.
        if (stateStore == null) {
            return -1L;
        }
        return stateStore.getLong("sign_in_time", -1L);
    }

    public void setWatchGwNotLoginTip(long time) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 5237, new Class[]{Long.TYPE}, Void.TYPE).isSupported || stateStore == null) {
            return;
        }
        stateStore.putLong("watch_gw_not_login_tip", time);
    }
}
