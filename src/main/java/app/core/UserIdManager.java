/*
 * Stores a single user id string in a SharedPrefsHelper named "SAVE_USER_ID" under the key
 * "user_id". getInstance creates the single instance lazily from the first context it receives and
 * ignores later contexts. Each method first asks PatchProxy and returns the proxy's result when it
 * reports the call as supported.
 */
package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserIdManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static UserIdManager instance;
    public SharedPrefsHelper prefs;

    public UserIdManager(Context context) {
        initPrefs(context);
    }

    public static UserIdManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6644,
                new Class[]{Context.class}, UserIdManager.class);
        if (result.isSupported) {
            return (UserIdManager) result.result;
        }
        // Not synchronized, so two threads that both find instance null can each build one; the
        // last assignment wins.
        if (instance == null)
            instance = new UserIdManager(context);
        return instance;
    }

    public void initPrefs(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6645, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Called from the constructor, so prefs is set before any getter or setter can run, unless
        // the proxy skips this body.
        prefs = new SharedPrefsHelper(context, "SAVE_USER_ID");
    }

    public void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 6646, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        prefs.putString("user_id", userId);
    }

    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6647, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes an empty string as the default for when nothing has been stored under "user_id".
        return prefs.getString("user_id", "");
    }
}
