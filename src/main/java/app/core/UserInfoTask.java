/*
 * Fetches a user's profile over HTTP in the background and reports the outcome to a
 * LoginStateListener. Callers set url, params and listener through the chained setters before the
 * task runs, since the background step reads them. doInBackgroundSafely performs the GET, parses
 * the JSON reply into a UserInfo and stores the server's errCode in a field, which
 * onPostExecuteSafely later reads when choosing between the success, error and failure callbacks.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class UserInfoTask extends SafeParameterlessAsyncTask<UserInfo> {
    public String url;
    public Map<String, String> params;
    public LoginStateListener listener;
    /**
     * Written by the background step and read after it finishes; it stays 0 when no reply was
     * parsed far enough to read the code.
     */
    public int errCode;

    public UserInfoTask setListener(LoginStateListener listener) {
        this.listener = listener;
        return this;
    }

    public UserInfoTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public UserInfoTask setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public UserInfo doInBackgroundSafely() {
        // Without a URL the task returns null, which onPostExecuteSafely reports as onFailure.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String result = HttpUtils.get(url, params);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            JSONObject json = new JSONObject(result);
            // getInt throws if the key is absent or not numeric; the outer catch then turns the
            // whole result into null and onFailure.
            errCode = json.getInt("errCode");
            UserInfo userInfo = new UserInfo();
            // For a nonzero errCode no field is copied, so onPostExecuteSafely finds no user id
            // from this reply and passes errCode to onError.
            if (errCode == 0) {
                JSONObject data = json.getJSONObject("data");
                if (data == null) {
                    return null;
                }
                // Each field is read in its own try so a missing or mistyped key leaves only that
                // field unset; a reply without "sex" still yields nickname, level and the rest.
                try {
                    userInfo.setUserId(data.getString("userid"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setNickname(data.getString("nickname"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setHeadImgUrl(data.getString("headImgUrl"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setSex(data.getInt("sex"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setActiveTime(data.getLong("activeTime"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setActiveProduct(data.getInt("activeProduct"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setLoginDays(data.getInt("loginDays"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setNowLevelName(data.getString("nowLevelName"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setNextLevelName(data.getString("nextLevelName"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setContinuousLoginDays(data.getInt("continuousLoginDays"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setEquityTime(data.getLong("equityTime"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setInviteType(data.getInt("inviteType"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setAdEquityTime(data.getLong("adEquityTime"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setGetCoin(data.getInt("getCoin"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setUserLevel(data.getInt("userLevel"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setIntegrate(data.getInt("integrate"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setTopLevel(data.getBoolean("isTopLevel"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setNextIntegrate(data.getInt("nextIntegrate"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setExclusiveTime(data.getLong("exclusiveTime"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setTagInfo(data.getString("tagInfo"));
                } catch (Exception e) {
                }
                try {
                    userInfo.setFamilyAdEquityTime(data.getLong("familyAdEquityTime"));
                } catch (Exception e) {
                }
            }
            return userInfo;
        } catch (Exception e) {
            // Network errors and malformed JSON alike end here as null, i.e. onFailure.
            return null;
        }
    }

    /**
     * Three outcomes: null means no usable reply (onFailure), an empty user id means the server
     * refused (onError with errCode), anything else is onSuccess; every branch tolerates a null
     * listener.
     */
    @Override
    public void onPostExecuteSafely(UserInfo userInfo) {
        if (userInfo != null) {
            // This also catches a reply with errCode 0 whose "userid" was missing, in which case
            // onError receives 0.
            if (TextUtils.isEmpty(userInfo.getUserId())) {
                if (listener != null) {
                    listener.onError(errCode);
                }
            } else {
                if (listener != null) {
                    listener.onSuccess(userInfo);
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
