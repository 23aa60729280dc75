/*
 * Keeps the app-wide login state in one shared instance and sends every account action through
 * UserManager: refreshing the profile, pay and QR logins, logout, account closing, and reading
 * account fields. Most network methods first push the current HTTP headers into UserManager with
 * setParams, then pass it a URL and a wrapping callback. Those callbacks update loggedIn, push
 * auth params to PluginBridge, reset the equity flags in ConfigManager and broadcast intents so
 * other parts of the app reload. init must run first, because context and prefs are used almost
 * everywhere. The expiry checks compare UserManager times with ConfigManager's server time, and
 * showInvalidTipDialog compares fields captured by checkLogin with the current state to tell the
 * user that an entitlement has ended.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.ralredor.tvcore.tea.TeaTracker;

import app.ui.PluginBridge;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import core.Logger;

public class LoginManager {
    /**
     * Written only through setInitialized and read only through isInitialized; nothing else in
     * this class looks at it.
     */
    public static boolean initialized;
    /**
     * Created when the class loads; the many getInstance() calls inside instance methods reach
     * this same object as long as the field is not reassigned.
     */
    public static LoginManager instance = new LoginManager();
    /**
     * Set true when a refresh succeeds or completes, and false when a refresh fails, on logout and
     * on account closing; isLoginFlagSet returns it, while isLoggedIn asks UserManager instead, so
     * the two answers can differ.
     */
    public boolean loggedIn = false;
    /**
     * Null until init runs; isFamilyAccount checks for that, but saveEquityTime and the
     * family-status callback use it without a check.
     */
    public PrefsHelper prefs;
    /**
     * Replaced on every successful pay login with the result's first-login flag, or false when the
     * result is null.
     */
    public static boolean firstLogin = false;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The context stored here is used later for headers, broadcasts, resources and tracking, so
     * calls made before init work with a null context.
     */
    public void init(Context context, String retrofitOkUrl) {
        this.context = context;
        prefs = new PrefsHelper(context, "USER_INFO");
        UserManager.getInstance().init(context, retrofitOkUrl);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean pInitialized) {
        initialized = pInitialized;
    }

    // Set by notifyLoginChanged; LiveVideoActivity's PLAY_CHANNEL receiver reads it to pick the
    // channel again and clears it.
    public static boolean loginChanged = false;

    public static boolean isLoginChanged() {
        return loginChanged;
    }

    public static void setLoginChanged(boolean changed) {
        loginChanged = changed;
    }

    /** Called after the account was fetched again, e.g. when a newer order shows a changed VIP state. */
    public void notifyLoginChanged() {
        setLoginChanged(true);
    }

    public static boolean showLoginTip = false;

    public Context context;

    /**
     * Holds the token of the most recent payLogin, set before its request goes out; it starts
     * empty, not null.
     */
    public String accessToken = "";

    /**
     * setLoginPending is the only writer; its loginType argument is not stored.
     */
    public boolean loginPending = false;

    public boolean loginDialogShown;

    public LoginConfigResponse loginConfig;

    /**
     * Holds a FragmentManager, not a dialog; it is only set and returned here.
     */
    public FragmentManager loginDialog = null;

    /**
     * Told onLoginStart after a pay login succeeds, onLoginCancel after logout and onLogout after
     * account closing; onLoginFinish is not called anywhere in this class.
     */
    public LoginFlowListener loginListener;

    public interface LoginFlowListener {
        void onLoginStart();

        void onLoginFinish();

        void onLogout();

        void onLoginCancel();
    }

    /**
     * Records the account state before any request goes out, so showInvalidTipDialog can later
     * tell whether a login or an entitlement was lost; vipActive is true when paid or when
     * isAdExpired reports a future end time.
     */
    public void checkLogin(LoginStateListener listener) {
        hasAdAccount = getInstance().isLoggedIn();
        vipActive = VipAccess.isPaid(context) || getInstance().isAdExpired();
        userNickname = getInstance().getNickname();
        vipName = getInstance().getVipName();
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        // Only a logged-in account is refreshed. Every outcome calls the caller first, then
        // refreshes channels, broadcasts EVENT_STATE and re-inits tracking, so the side effects
        // are the same whatever the result; a failure also pushes the auth params again.
        if (isLoggedIn()) {
            refreshLogin(new LoginStateListener() {
                @Override
                public void onSuccess(UserInfo profile) {
                    if (listener != null) {
                        listener.onSuccess(profile);
                    }
                    LiveChannelManager.getInstance().refreshChannels();
                    BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.action.EVENT_STATE"));
                    TeaTracker.initPubLogin(context);
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    LiveChannelManager.getInstance().refreshChannels();
                    BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.action.EVENT_STATE"));
                    TeaTracker.initPubLogin(context);
                }

                @Override
                public void onFailure(int code) {
                    addAuthParams();
                    if (listener != null) {
                        listener.onFailure(code);
                    }
                    LiveChannelManager.getInstance().refreshChannels();
                    BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.action.EVENT_STATE"));
                    TeaTracker.initPubLogin(context);
                }
            });
            // refreshLogin already requests the family status, so a logged-in checkLogin sends
            // this request twice.
            requestFamilyStatus();
        }
        // The login config is requested whether or not anyone is logged in; if the request fails
        // or returns another type, loginConfig keeps its earlier value, which is null at first.
        JsonRequest body = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"loginConfig\"}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().loginConfigRequest(body), LoginConfigResponse.class,
                new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof LoginConfigResponse) {
                    loginConfig = (LoginConfigResponse) result;
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e("LoginManager", "", e);
            }
        });
    }

    /**
     * Only success reports a sign-in with the user id to analytics; success and complete both mark
     * loggedIn true, and failure marks it false before passing the code on.
     */
    public void refreshLogin(LoginStateListener listener) {
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        UserManager.getInstance().fetchData(ApiConfig.getInstance().wxUserInfoUrl(), new LoginStateListener() {
            @Override
            public void onSuccess(UserInfo profile) {
                com.umeng.analytics.MobclickAgent.onProfileSignIn(LoginManager.this.getUserId());
                LoginManager.this.loggedIn = true;
                TeaTracker.initPubLogin(context);
                if (listener != null) {
                    listener.onSuccess(profile);
                }
            }

            @Override
            public void onComplete() {
                LoginManager.this.loggedIn = true;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(int code) {
                LoginManager.this.loggedIn = false;
                TeaTracker.initPubLogin(context);
                if (listener != null) {
                    listener.onFailure(code);
                }
            }
        });
        // Sent right after the profile request, not after its result, so both requests run at the
        // same time.
        requestFamilyStatus();
    }

    /**
     * Fetches the logged-in user's profile again and tells the listener: the profile, the server's
     * refusal code, or a finish without a profile.
     */
    public void loginWithListener(AcquireListener listener) {
        // The profile becomes onSuccess, a failure code becomes onError, and a completion without
        // a profile becomes the argument-free onFailure.
        refreshLogin(new LoginStateListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (listener != null) {
                    listener.onSuccess(userInfo);
                }
            }

            @Override
            public void onFailure(int code) {
                if (listener != null) {
                    listener.onError(code);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Type 20 sends the report request to the mobile QR URL; any other type sends the coin request
     * to the QR URL built from productCode. getHeadersByType and payLogin use the same split on
     * 20.
     */
    public void requestOrder(QrCodeListener callback, String rxsReq, int type, String productCode) {
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        if (20 == type) {
            UserManager.getInstance().submitReport(ApiConfig.getInstance().mobileQrCodeUrl(), rxsReq, callback);
        }
        else {
            UserManager.getInstance().submitCoin(ApiConfig.getInstance().getWxQrCodeUrl(productCode), rxsReq, callback);
        }
    }

    public void requestPayUrl(QrCodeListener callback, String rxsReq, String productCode) {
        // productCode is appended as it is: for a base "host/pay" and "a=1" the URL becomes
        // "host/pay?a=1", but if the base already holds a "?" nothing is inserted, so the caller
        // must include any leading "&".
        StringBuffer url = new StringBuffer(ApiConfig.getInstance().wxPayQrUrl());
        if (!url.toString().contains("?")) {
            url.append("?");
        }
        url.append(productCode);
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        UserManager.getInstance().submitCoin(url.toString(), rxsReq, callback);
    }

    public void logoutRequest(QrCodeListener callback, String rxsReq) {
        StringBuffer url = new StringBuffer(ApiConfig.getInstance().mobileQrCodeUrl());
        // The fixed query is appended without checking for an existing "?", so the base URL must
        // not already carry a query.
        url.append("?code=album&");
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        UserManager.getInstance().submitReport(url.toString(), rxsReq, callback);
    }

    /**
     * Returns the request params for type 20 and the coin params for any other value.
     */
    public Map<String, String> getHeadersByType(int type) {
        if (20 == type) {
            return UserManager.getInstance().getRequestParams();
        }
        else {
            return UserManager.getInstance().getCoinParams();
        }
    }

    /**
     * The token is stored before the request starts, so checkSession can match it while the login
     * is still pending.
     */
    public void payLogin(LoginCallback loginCallback, String token, int type) {
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        this.accessToken = token;
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The tracked source is the second label only when the stored code is exactly
                // "MiniProgram"; an empty or other code keeps the first label.
                UserInfoStore userInfoStore = new UserInfoStore(context);
                String source = "公众号";
                if (!TextUtils.isEmpty(userInfoStore.getCode()) && "MiniProgram".equals(userInfoStore.getCode())) {
                    source = "小程序";
                }
                EventTracker.trackLogin(token, source);
                MenuProductManager.getInstance().loadMenuProduct((MenuProductManager.LoadCallback) null);
                LoginManager.firstLogin = loginResult != null ? loginResult.isFirstLogin() : false;
                addAuthParams();
                SplashAdManager.getInstance().refreshAds();
                if (loginCallback != null) {
                    // A null result gives status -1, so the device's ad equity is cleared only
                    // when the server reports status 1.
                    int status = loginResult != null ? loginResult.getStatus() : -1;
                    if (1 == status) {
                        DeviceInfoManager.getInstance(context).clearDeviceAdEquity();
                    }
                    // The caller's onSuccess runs before the user id is written to UserIdManager,
                    // so code in that callback still sees the old id there.
                    loginCallback.onSuccess(loginResult);
                    if (loginResult != null && !TextUtils.isEmpty(loginResult.getUserId())) {
                        UserIdManager.getInstance(context).setUserId(loginResult.getUserId());
                    }
                }
                if (loginListener != null) {
                    loginListener.onLoginStart();
                }

                // 通知刷新登录信息
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.actoin.REFRESH_ALBUM_INFO"));
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO"));
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.websocket.action.login"));
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.album.action.login"));
            }

            @Override
            public void onError(int code, String description) {
                if (loginCallback != null) {
                    loginCallback.onError(code, description);
                }
            }

            @Override
            public void onTimeout() {
                if (loginCallback != null) {
                    loginCallback.onTimeout();
                }
            }
        };
        // Type 20 logs in through the mobile login URL with the report request; any other type
        // uses the login URL with the coin request.
        if (20 == type) {
            UserManager.getInstance().requestReport(ApiConfig.getInstance().getMobileLoginUrl(), callback, 3);
        } else {
            UserManager.getInstance().requestCoin(ApiConfig.getInstance().wxLoginUrl(), callback, 3);
        }

    }

    // Clears both sessions when the given token is the one used for the last pay login
    public void checkSession(String token) {
        // == compares references, so this branch runs only when both values are null; the next
        // branch handles equal strings, and a null token against a non-null accessToken clears
        // nothing.
        if (accessToken == null && token == accessToken) {
            UserManager.getInstance().clearCoinSession();
            UserManager.getInstance().clearReportSession();
        }
        if (accessToken != null && accessToken.equals(token)) {
            UserManager.getInstance().clearCoinSession();
            UserManager.getInstance().clearReportSession();
        }
    }

    public static void clearPayLogin() {
        // Removes the module that showPayLoginDialog registered under "pay_login".
        ModuleRegistry.unregister("pay_login");
    }

    /**
     * Clears the same two sessions as checkSession, but without comparing any token.
     */
    public void refreshEquity() {
        UserManager.getInstance().clearCoinSession();
        UserManager.getInstance().clearReportSession();
    }

    /**
     * Both values are read from UserManager at the moment of the call, so after a logout or a
     * failure they reflect whatever UserManager holds then.
     */
    public final void addAuthParams() {
        PluginBridge.addParams("userid",getInstance().getUserId());
        PluginBridge.addParams("authorization",getInstance().getAuthorization());
    }

    /**
     * On success, equity flags, red-dot times and album history are reset before the callbacks
     * run; the params are pushed again on failure as well.
     */
    public void logout(AsyncCallback listener) {
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        UserManager.getInstance().sendReport(ApiConfig.getInstance().wxLogoutUrl(), new AsyncCallback() {
            @Override
            public void onSuccess() {
                MenuProductManager.getInstance().loadMenuProduct((MenuProductManager.LoadCallback) null);
                addAuthParams();
                ConfigManager.getInstance().setPreGwEquity(false);
                ConfigManager.getInstance().setPreAdEquity(false);
                DeviceInfoManager.getInstance(context).clearLastShowRedTime();
                DeviceInfoManager.getInstance(context).clearRedShowTime();
                AlbumHistoryManager.getInstance(context).clear();
                TeaTracker.initPubLogin(context);
                if (listener != null) {
                    listener.onSuccess();
                }
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
                // Set only after both callbacks have run, so code inside them still sees loggedIn
                // as true.
                LoginManager.this.loggedIn = false;

                // 通知刷新登录信息
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO"));
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.websocket.action.logout"));
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.album.action.logout"));
            }

            @Override
            public void onFailure() {
                addAuthParams();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Works like logout, but sends the code as the reason, does not re-init tracking, calls
     * onLogout instead of onLoginCancel, and broadcasts only REFRESH_LOGIN_INFO.
     */
    public void logoutWithCode(AsyncCallback listener, String code) {
        UserManager.getInstance().setParams(ApiHttpUtils.getHeaders(context));
        UserManager.getInstance().sendReasonRequest(ApiConfig.getInstance().wxCloseAccountUrl(), code, new AsyncCallback() {
            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onSuccess() {
                MenuProductManager.getInstance().loadMenuProduct((MenuProductManager.LoadCallback) null);
                addAuthParams();
                ConfigManager.getInstance().setPreGwEquity(false);
                ConfigManager.getInstance().setPreAdEquity(false);
                DeviceInfoManager.getInstance(context).clearLastShowRedTime();
                DeviceInfoManager.getInstance(context).clearRedShowTime();
                AlbumHistoryManager.getInstance(context).clear();
                if (listener != null) {
                    listener.onSuccess();
                }
                if (loginListener != null) {
                    loginListener.onLogout();
                }
                LoginManager.this.loggedIn = false;

                // 通知刷新登录信息
                BroadcastHelper.getInstance(context).send(new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO"));
            }
        });
    }

    /**
     * Each of the accessors that follows forwards to a single UserManager getter, and the pairing
     * is set by the body, not by the name: here the user type is the coin count.
     */
    public int getUserType() {
        return UserManager.getInstance().getCoinCount();
    }

    public int getAccountStatus() {
        return UserManager.getInstance().getTaskProgress();
    }

    public String getAuthorization() {
        return UserManager.getInstance().getSessionKey();
    }

    public String getDeviceToken() {
        return UserManager.getInstance().getAccountName();
    }

    public String getNickname() {
        return UserManager.getInstance().getNickName();
    }

    public String getSessionToken() {
        return UserManager.getInstance().getAvatarUrl();
    }

    public String getVipName() {
        return UserManager.getInstance().getPhoneNumber();
    }

    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public int getUserLevel() {
        return UserManager.getInstance().getCoinStatus();
    }

    public long getLoginTime() {
        return UserManager.getInstance().getCoinBalance();
    }

    /**
     * Returns UserManager's getServerTime value, which isVipExpired and getVipRemainingDays treat
     * as an end time in milliseconds.
     */
    public long getLoginTimeLong() {
        return UserManager.getInstance().getServerTime();
    }

    public int getVipStatus() {
        return UserManager.getInstance().getVipStatus();
    }

    /**
     * Returns UserManager's expire time; isAdExpired compares it with ConfigManager's clock.
     */
    public long getServerTime() {
        return UserManager.getInstance().getExpireTime();
    }

    public long getAdExpireTime() {
        return UserManager.getInstance().getPoints();
    }

    public long getAdExpireDate() {
        return UserManager.getInstance().getCashBalance();
    }

    public int getAdPackageDays() {
        return UserManager.getInstance().getFamilyLevel();
    }

    /**
     * Returns -1 unless logged in with an end time after the server clock, so validTime is
     * positive and the result is at least 1; 90,000,000 ms leaves a remainder of 3,600,000 and
     * gives 2 days, while exactly 86,400,000 ms gives 1.
     */
    public int getVipRemainingDays() {
        int year = -1;
        if (isLoggedIn() && isVipExpired()) {
            long serverTime = ConfigManager.getInstance().getServerTime();
            long validTime = getInstance().getLoginTimeLong() - serverTime;
            // a started day counts as a whole day
            year = (int) (validTime % 86400000L > 0 ? validTime / 86400000L + 1 : validTime / 86400000L);
        }
        return year;
    }

    /**
     * Uses the same rounding as getVipRemainingDays, applied to getAdExpireTime (UserManager's
     * points value) instead of the VIP end time.
     */
    public int getRemainingDays() {
        int year = -1;
        if (isLoggedIn() && isAdPackageExpired()) {
            long serverTime = ConfigManager.getInstance().getServerTime();
            long validTime = getInstance().getAdExpireTime() - serverTime;
            // a started day counts as a whole day
            year = (int) (validTime % 86400000L > 0 ? validTime / 86400000L + 1 : validTime / 86400000L);
        }
        return year;
    }

    /**
     * This check and the three after it return true while the value is strictly after
     * ConfigManager's server time; equal times give false.
     */
    public boolean isAdExpired() {
        return getServerTime() > ConfigManager.getInstance().getServerTime();
    }

    public boolean isAdAccountExpired() {

        return getLoginTime() > ConfigManager.getInstance().getServerTime();
    }

    public boolean isVipExpired() {
        return getLoginTimeLong() > ConfigManager.getInstance().getServerTime();
    }

    public boolean isAdPackageExpired() {
        return getAdExpireTime() > ConfigManager.getInstance().getServerTime();
    }

    /** The VIP entitlement: logged in and the VIP end time still after the server clock (VipAccess.isMember). */
    public boolean isVip() {
        return isLoggedIn() && isVipExpired();
    }

    /**
     * Returns the same session key as getAuthorization.
     */
    public String getChannelParams() {
        return UserManager.getInstance().getSessionKey();
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The scene of the last pay login ("vipProduct", "couponsLogin", ...), which payLogin keeps as its token. */
    public String getLoginFrom() {
        // Returns the same field as getAccessToken.
        return accessToken;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public void setLoginPending(boolean pending, int loginType) {
        this.loginPending = pending;
    }

    public FragmentManager getLoginDialog() {
        return loginDialog;
    }

    public void setLoginDialog(FragmentManager fragmentManager) {
        loginDialog = fragmentManager;
    }

    /**
     * This field and the next three are written only by checkLogin and read by
     * showInvalidTipDialog.
     */
    public boolean hasAdAccount = false;

    public boolean vipActive = false;

    public String userNickname = "";

    public String vipName = "";

    /**
     * Picks at most one of three tips in priority order: a lost login, then lost ad equity, then
     * lost gw equity. It returns true only when a dialog was asked to show.
     */
    public boolean showInvalidTipDialog(FragmentManager fragmentManager, EventDialogFragment.OnEventActionListener listener) {
        try {
            boolean isLoggedIn = getInstance().isLoggedIn();
            int bgRes = -1;
            String tipText = "";
            String nickname = "";
            int vipMarginBottom = 0;
            int w = 0;
            int h = 0;
            // This case applies when an account was logged in at checkLogin but is logged out now;
            // vipActive from that earlier snapshot decides between the two layouts.
            if (hasAdAccount && !isLoggedIn) {
                // The length is measured in bytes of the default charset, so multi-byte characters
                // count several times. The field itself is overwritten, so later calls start from
                // the truncated text with "..." already added.
                if (!TextUtils.isEmpty(vipName) && vipName.getBytes().length > 18) {
                    vipName = StringUtils.truncate(vipName, 16);
                    vipName += "...";
                }
                if (hasAdAccount && !isLoggedIn) {
                    nickname = userNickname;
                    if (vipActive) {
                        tipText = context.getResources().getString(R.string.logout_title_ad, vipName);
                        bgRes = R.drawable.bg_logout_ad;
                        w = 510;
                        h = 191;
                        vipMarginBottom = 900;
                    } else {
                        tipText = context.getResources().getString(R.string.logout_title_no_ad, vipName);
                        bgRes = R.drawable.bg_logout_no_ad;
                        w = 480;
                        h = 206;
                        vipMarginBottom = 900;
                    }
                }
            }
            // This case applies when ad equity was recorded earlier but the device is unpaid now;
            // a logged-out user gets a tip without the name.
            if (StringUtils.isEmpty(tipText)
                    && ConfigManager.getInstance().isPreAdEquity()
                    && !VipAccess.isPaid(context)) {

                // This local copy hides the field and uses a 12-byte limit, leaving the field
                // untouched.
                String vipName = getInstance().getVipName();
                if (!TextUtils.isEmpty(vipName) && vipName.getBytes().length > 12) {
                    vipName = StringUtils.truncate(vipName, 10);
                    vipName += "...";
                }

                nickname = getInstance().getNickname();
                bgRes = R.drawable.bg_ad_invalid;
                tipText = isLoggedIn ? context.getResources().getString(R.string.ad_invalid_login, TextUtils.isEmpty(vipName) ? "" : vipName) : context.getResources().getString(R.string.ad_invalid);
                w = 420;
                h = 234;
                vipMarginBottom = 800;
            }
            // This case applies when gw equity was recorded earlier and the user is still logged
            // in but isAdExpired now reports false.
            if (StringUtils.isEmpty(tipText)
                    && isLoggedIn
                    && ConfigManager.getInstance().isPreGwEquity()
                    && !getInstance().isAdExpired()) {
                String vipName = getInstance().getVipName();
                if (!TextUtils.isEmpty(vipName) && vipName.getBytes().length > 12) {
                    vipName = StringUtils.truncate(vipName, 10);
                    vipName += "...";
                }
                nickname = getInstance().getNickname();
                bgRes = R.drawable.bg_gw_invalid;
                tipText = context.getResources().getString(R.string.gw_invalid, TextUtils.isEmpty(vipName) ? "" : vipName);
                w = 400;
                h = 246;
                vipMarginBottom = 800;
            }
            // Both flags are overwritten with the current state on every call, before deciding
            // whether to show anything. A lost entitlement therefore gives a tip only once: if ad
            // equity was true and the device is now unpaid, the tip shows and the flag becomes
            // false, so the next call shows nothing.
            ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(context));
            ConfigManager.getInstance().setPreGwEquity(getInstance().isAdExpired());
            // The background check guards the case where a tip text was set without a layout; each
            // branch above sets both.
            if (StringUtils.isEmpty(tipText) || bgRes == -1) {
                return false;
            }
            final EventDialogFragment dialog = new EventDialogFragment();
            // The dialog reads these as top margin, image width, image height, head image, background, title.
            dialog.setEventData(h, vipMarginBottom, w, nickname, bgRes, tipText);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
            dialog.setDismissListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    loginDialogShown = false;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            // Set once show has been requested and cleared on dismiss. The caller gets onConfirm
            // before the dialog appears and onCancel once it is dismissed.
            dialog.show(fragmentManager, "EventDialogFragment");
            loginDialogShown = true;
            if (listener != null) {
                listener.onConfirm();
            }
            return true;
        } catch (Throwable ignore) {
        }
        // Reached only after a Throwable inside the try was swallowed; by then the equity flags
        // may already have been overwritten.
        return false;
    }

    /**
     * The UserManager state is used here, not the local loggedIn field.
     */
    public boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    /** The logged-in account's user id, or "" when no account is logged in. */
    public String isLoggedInAccount() {
        return isLoggedIn() ? getUserId() : "";
    }

    /**
     * Forwards to UserManager.isVip.
     */
    public boolean isPayEnabled() {
        return UserManager.getInstance().isVip();
    }

    public void setLoginListener(LoginFlowListener loginListener) {
        this.loginListener = loginListener;
    }

    public boolean isLoginDialogShownFlag() {
        return loginDialogShown;
    }

    public LoginFlowListener getLoginListenerField() {
        return loginListener;
    }

    public boolean isLoginFlagSet() {
        return loggedIn;
    }

    /**
     * Saves a boolean, the current isAdExpired result, under the key; prefs must already be set by
     * init.
     */
    public void saveEquityTime() {
        prefs.put("pre_is_equity_time", isAdExpired());
    }

    /**
     * True while the end time is ahead and at most 3 rounded-up days remain; 2.5 days rounds to 3
     * and counts.
     */
    public boolean isVipExpiringSoon() {
        return isVipExpired() && getVipRemainingDays() <= 3;
    }

    public boolean isAdExpiringSoon() {
        return isAdPackageExpired() && getRemainingDays() <= 3;
    }

    /**
     * Returns UserManager's member type as an int.
     */
    public int getAvatarUrl() {
        return UserManager.getInstance().getMemberType();
    }

    public LoginConfigResponse getLoginConfig() {
        return loginConfig;
    }

    /**
     * Wraps the dialog in a module registered and activated under "pay_login", which clearPayLogin
     * removes again.
     */
    public static void showPayLoginDialog(FragmentActivity activity, String vipName, int vipSource) {
        PayLoginDialog homeModule = new PayLoginDialog();
        homeModule.setSource(vipName, vipSource);
        AlbumLikeFragment payLoginFragment = new AlbumLikeFragment("PayLoginDialog", activity, homeModule, "pay_login", 1);
        ModuleRegistry.register(payLoginFragment);
        ModuleRegistry.activate(payLoginFragment);
    }

    /**
     * Statuses 1 and 4 count as a family account; before any status has been stored the default 0
     * gives false.
     */
    public boolean isFamilyAccount() {
        return prefs != null && (
                prefs.getInt("family_status", 0) == 1 ||
                prefs.getInt("family_status", 0) == 4);
    }

    /**
     * Only a response with errCode 0 stores a new status; a failed request, a parse error or a
     * missing key leaves the stored status as it was, with the error swallowed.
     */
    public final void requestFamilyStatus() {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().basicFamilyAccount(), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {
                    // The response body can be read only once, so it is parsed a single time here.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    int errCode = jsonObject.getInt("errCode");
                    if (errCode != 0 || dataObj == null) {
                        return;
                    }
                    int status = dataObj.getInt("status");
                    prefs.put("family_status", status);

                } catch (Throwable e) {

                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
            }
        });
    }

}
