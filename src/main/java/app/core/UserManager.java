/*
 * Holds one process-wide account context: the stored user record, the app id, one shared
 * request-parameter map and two lazily built ticket sessions, one for coin calls and one for
 * report calls. init must run first, because it supplies the context and the UserInfoStore that
 * fillRequestParams reads without a null check. Each outgoing request first calls
 * fillRequestParams, which writes appid, userid and authorization into the shared map sent with
 * the call. Starting a ticket request on one session clears the other session's cache, and
 * successful report calls and failed user fetches clear the stored user except its code.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
    /**
     * Backing store for the getters below; it is null until init, which is why each getter falls
     * back to a fixed default.
     */
    public UserInfoStore userInfo;
    /**
     * Coin session, built only by initCoinSession, so requestCoin called before any submitCoin
     * answers with error -1.
     */
    public AuthManager authManager;
    /**
     * A second AuthManager for the report calls, built separately by initReportSession.
     */
    public AuthManager reportSession;
    public Context context;
    public String appId;
    /**
     * Shared by all requests and changed in place by fillRequestParams, so a map passed to
     * setParams gains the appid, userid and authorization keys.
     */
    public Map<String, String> params;
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    public static volatile UserManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Without a store, the int getters here return 1, the long ones -1 and the strings an empty
     * string, so a missing store looks the same as a stored value equal to that default.
     */
    public int getFamilyLevel() {
        if (userInfo != null) {
            return userInfo.getFamilyAdEquityTime();
        }
        return 1;
    }

    public long getExpireTime() {
        if (userInfo != null) {
            return userInfo.getEquityTime();
        }
        return -1;
    }

    public String getPhoneNumber() {
        if (userInfo != null) {
            return userInfo.getNowLevelName();
        }
        return "";
    }

    /**
     * The same stored value that fillRequestParams sends under the authorization key.
     */
    public String getSessionKey() {
        if (userInfo != null) {
            return userInfo.getAuthorization();
        }
        return "";
    }

    public long getCoinBalance() {
        if (userInfo != null) {
            return userInfo.getExclusiveEquityTime();
        }
        return -1;
    }


    public String getDisplayName() {
        if (userInfo != null) {
            return userInfo.getHeadImgUrl();
        }
        return "";
    }

    /**
     * True only when a store exists and it reports the top level.
     */
    public boolean isVip() {
        return userInfo != null && userInfo.isTopLevel();
    }


    public long getPoints() {
        if (userInfo != null) {
            return userInfo.getFamilyAdEquityTime2();
        }
        return -1;
    }

    public int getMemberType() {
        if (userInfo != null) {
            return userInfo.getLoginDays();
        }
        return 1;
    }

    public String getAccountName() {
        if (userInfo != null) {
            return userInfo.getTagInfo();
        }
        return "";
    }

    /**
     * Headers of the report session, or null while no report session has been built.
     */
    public Map<String, String> getRequestParams() {
        if (reportSession != null) {
            return reportSession.getHeaders();
        }
        return null;
    }

    /**
     * Must run before any request: it sets the context that the session builders need and creates
     * the store that fillRequestParams dereferences.
     */
    public void init(Context context, String appId) {
        this.context = context;
        this.userInfo = new UserInfoStore(context);
        this.appId = appId;
    }

    /**
     * The map is kept by reference, not copied, so later fillRequestParams calls write into the
     * caller's own map.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void clearCoinSession() {
        if (authManager != null) {
            authManager.clearCache();
        }
    }

    public Map<String, String> getCoinParams() {
        return authManager != null ? authManager.getHeaders() : null;
    }

    public int getTaskProgress() {
        if (userInfo != null) {
            return userInfo.getNextIntegrate();
        }
        return 0;
    }

    /**
     * Clears the report session's cache first; if no coin session exists yet, the callback gets
     * onError(-1, null) and nothing is sent.
     */
    public void requestCoin(String url, LoginCallback callback, int retry) {
        clearReportSession();
        if (authManager != null) {
            fillRequestParams();
            authManager.requestWithTicket(url, callback, retry, params);
        } else if (callback != null) {
            callback.onError(-1, null);
        }
    }

    /**
     * An empty url returns without calling the callback; otherwise the coin session is built if
     * needed and fetchTicket gets the string params along with the shared map.
     */
    public void submitCoin(String url, String params, QrCodeListener callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initCoinSession();
        fillRequestParams();
        authManager.fetchTicket(url, params, callback, this.params);
    }

    public void clearReportSession() {
        if (reportSession != null) {
            reportSession.clearCache();
        }
    }

    /**
     * Sends url with the shared map as a one-off ReportRequest, apart from both ticket sessions;
     * an empty url returns silently.
     */
    public void sendReport(String url, final AsyncCallback listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        fillRequestParams();
        ReportRequest request = new ReportRequest();
        request.setUrl(url);
        request.setParams(params);
        request.setListener(new AsyncCallback() {
            @Override
            public void onSuccess() {
                // The stored user is cleared on success only, before the caller's listener runs.
                if (getUserInfo(UserManager.this) != null) {
                    getUserInfo(UserManager.this).clearExceptCode();
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
        request.start();
    }

    /**
     * Report-session counterpart of submitCoin, with the same empty-url return and lazy session
     * build.
     */
    public void submitReport(String url, String params, QrCodeListener callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initReportSession();
        fillRequestParams();
        reportSession.fetchTicket(url, params, callback, this.params);
    }

    /**
     * Mirror of requestCoin: it clears the coin cache, then requests through the report session,
     * or answers onError(-1, null) when there is none.
     */
    public void requestReport(String url, LoginCallback callback, int retry) {
        clearCoinSession();
        if (reportSession != null) {
            fillRequestParams();
            reportSession.requestWithTicket(url, callback, retry, params);
        } else if (callback != null) {
            callback.onError(-1, null);
        }
    }

    public void sendReasonRequest(String url, String reason, final AsyncCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The reason is percent-encoded into a single query part; for example, reason "too slow"
        // gives url?reason=too%20slow.
        String fullUrl = url + "?reason=" + Uri.encode(reason);
        fillRequestParams();
        ReportRequest request = new ReportRequest();
        request.setUrl(fullUrl);
        request.setParams(this.params);
        // Same success handling as sendReport: the store is cleared except its code before the
        // callback runs.
        request.setListener(new AsyncCallback() {
            @Override
            public void onSuccess() {
                if (getUserInfo(UserManager.this) != null) {
                    getUserInfo(UserManager.this).clearExceptCode();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        request.start();
    }

    /**
     * Login is judged only by a non-empty stored user id; the authorization value is not checked
     * here.
     */
    public boolean isLoggedIn() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }

    public String getUserId() {
        if (userInfo != null) {
            return userInfo.getUserId();
        }
        return "";
    }

    /**
     * Static accessor that the anonymous callbacks use to reach the store through
     * UserManager.this.
     */
    public static UserInfoStore getUserInfo(UserManager userManager) {
        return userManager.userInfo;
    }

    public String getNickName() {
        if (userInfo != null) {
            return userInfo.getNickname();
        }
        return "";
    }

    public long getServerTime() {
        if (userInfo != null) {
            return userInfo.getAdEquityTime();
        }
        return -1;
    }

    // Without stored credentials only the stored error state is cleared; the listener hears no answer.
    public void fetchData(String url, final LoginStateListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        fillRequestParams();
        // Checked after filling, so it tests the values just copied from the store; an empty id or
        // authorization clears the store except its code.
        if (params == null || TextUtils.isEmpty(params.get("userid")) || TextUtils.isEmpty(params.get("authorization"))) {
            if (userInfo != null) {
                userInfo.clearExceptCode();
            }
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        UserInfoTask task = new UserInfoTask();
        task.setUrl(url);
        task.setParams(params);
        task.setListener(new LoginStateListener() {
            @Override
            public void onSuccess(UserInfo info) {
                // Saves the fetched record before notifying the caller, so listener code already
                // sees the new values through the getters.
                UserManager.getUserInfo(UserManager.this).saveUserInfo(info);
                if (listener != null) {
                    listener.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (UserManager.getUserInfo(UserManager.this) != null) {
                    UserManager.getUserInfo(UserManager.this).clearExceptCode();
                }
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }

            // Completion reaches the caller as the no-argument onFailure, the same call the early
            // returns above use.
            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
        task.execute();
    }

    public int getCoinStatus() {
        if (userInfo != null) {
            return userInfo.getActiveProduct();
        }
        return -1;
    }

    public String getAvatarUrl() {
        if (userInfo != null) {
            return userInfo.getNextLevelName();
        }
        return "";
    }

    public int getCoinCount() {
        if (userInfo != null) {
            return userInfo.getCoin();
        }
        return 1;
    }

    public int getVipStatus() {
        if (userInfo != null) {
            // Read straight from the store's prefs under user_level; it is 0 when the key is
            // absent.
            return userInfo.prefs.getInt("user_level", 0);
        }
        return 0;
    }

    public long getCashBalance() {
        if (userInfo != null) {
            // Direct prefs read of active_time; it is -1 when unset.
            return userInfo.prefs.getLong("active_time", -1L);
        }
        return -1;
    }

    // Adds the app id and the stored credentials to the shared request params.
    public final void fillRequestParams() {
        // The map is created here on the first request when setParams was never called.
        if (params == null) {
            params = new HashMap();
        }
        params.put("appid", appId);
        // userInfo is dereferenced without a check, so any request method called before init
        // throws here.
        params.put("userid", userInfo.getUserId());
        params.put("authorization", userInfo.getAuthorization());
    }

    /**
     * Builds the coin session only once and only after a context exists; later calls keep the
     * existing session.
     */
    public final void initCoinSession() {
        if (authManager == null && context != null) {
            authManager = new AuthManager();
            authManager.initialize(context, userInfo);
        }
    }

    /**
     * Same one-time lazy build for the report session, which is handed the same store as the coin
     * session.
     */
    public final void initReportSession() {
        if (reportSession == null && context != null) {
            reportSession = new AuthManager();
            reportSession.initialize(context, userInfo);
        }
    }
}
