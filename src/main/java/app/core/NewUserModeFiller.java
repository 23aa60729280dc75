/*
 * Adds "new_user_mode": 1 to the passed JSON when UserChecker reports a new user. It logs the
 * result when debug logging is on or the user is new, and parseJson always returns true.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新用户的标识
 */
public final class NewUserModeFiller extends ParsableConfig {

    public Context context;

    public NewUserModeFiller(final Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final boolean parseJson(JSONObject json) throws JSONException {
        boolean newUser = UserChecker.isNewUser(context);
        // For existing users the key is left out rather than set to 0.
        if (newUser) {
            json.put("new_user_mode", 1);
        }
        if (LogUtil.debugEnabled || newUser) {
            LogUtil.debug("new user mode = " + newUser, null);
        }

        return true;
    }
}
