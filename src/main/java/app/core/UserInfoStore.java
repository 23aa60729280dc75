/*
 * Reads and writes the signed-in user's profile, tokens and counters in one private
 * SharedPreferences file named USER_INFO. The constructor opens that file and a single Editor that
 * every setter shares. Getters read through prefs and fall back to a fixed default when a key is
 * missing or prefs is null. saveUserInfo copies a whole UserInfo2 object in one pass, and
 * clearExceptCode wipes everything except the code entry. Per-flag entries such as tickets and
 * scan types add a caller-supplied flag to a fixed key prefix.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoStore {
    /**
     * Opened once in the constructor; every getter reads from it.
     */
    public SharedPreferences prefs;
    /**
     * One Editor is shared by all setters, and each put is followed by apply, which updates memory
     * at once and writes to disk in the background.
     */
    public SharedPreferences.Editor editor;

    public UserInfoStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; each instance opens the same
        // USER_INFO file, so separate instances see the same data.
        prefs = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    public String getAuthorization() {
        if (prefs != null) {
            return prefs.getString("authorization", "");
        }
        return "";
    }

    /**
     * Reads the continuous_login_days key, the value saveUserInfo stores from
     * getContinuousLoginDays, and defaults to 1 when it is unset.
     */
    public int getFamilyAdEquityTime() {
        if (prefs != null) {
            return prefs.getInt("continuous_login_days", 1);
        }
        return 1;
    }

    /**
     * Time values default to -1 when never stored, so callers can tell an unset value apart from a
     * stored 0.
     */
    public long getExclusiveEquityTime() {
        if (prefs != null) {
            return prefs.getLong("exclusive_equity_time", -1l);
        }
        return -1l;
    }

    public long getEquityTime() {
        if (prefs != null) {
            return prefs.getLong("equity_time", -1l);
        }
        return -1l;
    }

    public long getFirstLoginTime() {
        if (prefs != null) {
            return prefs.getLong("first_login_time", -1l);
        }
        return -1l;
    }

    /**
     * Returns 1, not 0, when the get_coin key has never been written.
     */
    public int getCoin() {
        if (prefs != null) {
            return prefs.getInt("get_coin", 1);
        }
        return 1;
    }

    public void setFirstLoginTime(long time) {
        if (editor == null) {
            return;
        }
        editor.putLong("first_login_time", time).apply();
    }

    public boolean isTopLevel() {
        if (prefs != null) {
            return prefs.getBoolean("is_top_level", false);
        }
        return false;
    }

    public String getNowLevelName() {
        if (prefs != null) {
            return prefs.getString("now_levelname", "");
        }
        return "";
    }

    public String getUserId() {
        if (prefs != null) {
            return prefs.getString("user_id", "");
        }
        return "";
    }

    public String getCode() {
        if (prefs != null) {
            return prefs.getString("code", "");
        }
        return "";
    }

    public String getNickname() {
        if (prefs != null) {
            return prefs.getString("nickname", "");
        }
        return "";
    }

    public String getNextLevelName() {
        if (prefs != null) {
            return prefs.getString("next_levelname", "");
        }
        return "";
    }

    public int getIntegrate() {
        if (prefs != null) {
            return prefs.getInt("integrate", 0);
        }
        return 0;
    }

    public int getNextIntegrate() {
        if (prefs != null) {
            return prefs.getInt("next_integrate", 0);
        }
        return 0;
    }

    public String getHeadImgUrl() {
        if (prefs != null) {
            return prefs.getString("head_img_url", "");
        }
        return "";
    }

    public int getLoginDays() {
        if (prefs != null) {
            return prefs.getInt("login_days", 1);
        }
        return 1;
    }

    /**
     * The key is the ticket_ prefix plus the flag; for example flag "tv" reads ticket_tv, and a
     * null flag reads the same key as an empty one, plain ticket_.
     */
    public String getTicket(String flag) {
        if (prefs != null) {
            return prefs.getString("ticket_" + ((flag == null ? "" : flag)), "");
        }
        return "";
    }

    public int getActiveProduct() {
        if (prefs != null) {
            return prefs.getInt("active_product", -1);
        }
        return -1;
    }

    public long getAdEquityTime() {
        if (prefs != null) {
            return prefs.getLong("ad_equity_time", -1l);
        }
        return -1l;
    }

    public String getTagInfo() {
        if (prefs != null) {
            return prefs.getString("tagInfo", "");
        }
        return "";
    }

    /**
     * Reads family_ad_equity_time, the value saveUserInfo stores from getFamilyAdEquityTime.
     */
    public long getFamilyAdEquityTime2() {
        if (prefs != null) {
            return prefs.getLong("family_ad_equity_time", -1l);
        }
        return -1l;
    }

    public void setCode(String code) {
        if (editor == null) {
            return;
        }
        editor.putString("code", code).apply();
    }

    /**
     * The code is read before clear runs, because clear would wipe it, and it is then written back
     * so it survives a reset.
     */
    public void clearExceptCode() {
        String code = prefs.getString("code", "");
        editor.clear().apply();
        setCode(code);
    }

    /**
     * Uses the same prefix-plus-flag key as getTicket, so a save and a read with the same flag
     * meet on one entry.
     */
    public void saveTicket(String tick, String flag) {
        if (editor == null) {
            return;
        }
        editor.putString("ticket_" + ((flag == null ? "" : flag)), tick).apply();
    }

    public void setUserId(String userId) {
        if (editor == null) {
            return;
        }
        editor.putString("user_id", userId).apply();
    }

    /**
     * Does nothing when userInfo is null; otherwise each field overwrites its key, including any
     * null strings the object returns.
     */
    public void saveUserInfo(UserInfo2 userInfo) {
        if (editor != null && userInfo != null) {
            editor.putString("nickname", userInfo.getNickname()).apply();
            editor.putInt("user_level", userInfo.getUserLevel()).apply();
            editor.putInt("integrate", userInfo.getIntegrate()).apply();
            editor.putInt("next_integrate", userInfo.getNextIntegrate()).apply();
            editor.putBoolean("is_top_level", userInfo.isTopLevel()).apply();
            editor.putString("head_img_url", userInfo.getHeadImgUrl()).apply();
            editor.putString("next_levelname", userInfo.getNextLevelName()).apply();
            editor.putString("now_levelname", userInfo.getNowLevelName()).apply();
            editor.putInt("sex", userInfo.getSex()).apply();
            editor.putLong("active_time", userInfo.getActiveTime()).apply();
            editor.putInt("active_product", userInfo.getActiveProduct()).apply();
            editor.putInt("login_days", userInfo.getLoginDays()).apply();
            editor.putInt("continuous_login_days", userInfo.getContinuousLoginDays()).apply();
            editor.putLong("equity_time", userInfo.getEquityTime()).apply();
            editor.putInt("invite_type", userInfo.getInviteType()).apply();
            editor.putLong("ad_equity_time", userInfo.getAdEquityTime()).apply();
            editor.putInt("get_coin", userInfo.getCoin()).apply();
            editor.putString("tagInfo", userInfo.getTagInfo()).apply();
            editor.putLong("family_ad_equity_time", userInfo.getFamilyAdEquityTime()).apply();
            // The exclusive equity time goes through its own setter, so a negative value leaves
            // the earlier stored time in place.
            setExclusiveEquityTime(userInfo.getExclusiveEquityTime());
        }
    }

    public void setExclusiveEquityTime(long equityTime) {
        if (editor == null) {
            return;
        }
        // negative values are not stored
        if (equityTime >= 0) {
            editor.putLong("exclusive_equity_time", equityTime).apply();
        }
    }

    public void setAuthorization(String authorization) {
        if (editor == null) {
            return;
        }
        editor.putString("authorization", authorization).apply();
    }

    /**
     * Keys are built like the ticket keys but with the scan_type_ prefix, so tickets and scan
     * types with the same flag never collide.
     */
    public void saveScanType(String type, String flag) {
        if (editor == null) {
            return;
        }
        editor.putString("scan_type_" + ((flag == null ? "" : flag)), type).apply();
    }

    /**
     * Returns an empty string when no scan type was saved for this flag.
     */
    public String getScanType(String flag) {
        if (prefs != null) {
            return prefs.getString("scan_type_" + ((flag == null ? "" : flag)), "");
        }
        return "";
    }
}
