/*
 * Runs a QR-code login for an album screen. It fetches login QR URLs, draws them as bitmaps for a
 * ResultCallback view, polls for the scan result and responds to a successful login with dialogs
 * and broadcasts. setLoginKey starts a round and queues handler message 16 one second later. That
 * message requests a QR URL through logoutRequest (albumLoginListener) when not logged in, or
 * through an HTTP request (albumQrListener) when logged in. Both routes end in cacheImageUrl, and
 * only the albumLoginListener route starts polling, whose result goes to loginListener. release
 * ends the round, so later QR callbacks are ignored.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class DiscoverLoginPresenter {
    public boolean loginInProgress = false;
    public String loginKey = "";
    public Context context;
    public ConfigStore configStore;

    public int qrSize;
    /**
     * Overwritten with loginView.getCode() each time message 16 runs, and passed to payLogin. QR
     * callbacks act only while it still equals the view's current code. It stays 20 until the
     * first message 16.
     */
    public int pollCount=20;
    public Bitmap qrBitmap;
    /**
     * Maps a code (the login key, or "album") to the latest QR URL received for it. Created lazily
     * in cacheImageUrl, so it is null before the first QR callback.
     */
    public Map<String, String> imageUrls;
    public String currentImageUrl;
    /**
     * Fallback bitmap shown when no URL is cached or QR generation fails. It is recycled and
     * nulled once a real code is displayed.
     */
    public Bitmap defaultQrBitmap;
    /**
     * Extras sent with each QR URL, keyed by that URL rather than by code.
     */
    public Map<String, Map<String, String>> extraInfos;
    public ResultCallback loginView;

    public final void clearDefaultBitmap(){
        recycleBitmap(defaultQrBitmap);
        defaultQrBitmap = null;
    }
    /**
     * Null is ignored and any exception from recycle is swallowed, so callers can pass whatever
     * bitmap they last held.
     */
    public final void recycleBitmap(Bitmap bitmap){
        if(bitmap!=null){
            try {
                bitmap.recycle();
            }catch (Exception e){}
        }
    }
    @SuppressLint("HandlerLeak")
    public DiscoverLoginPresenter(Context context){
        this.context = context;
        this.configStore = new ConfigStore(context, "CONFIG", 0);
        // The no-argument Handler binds to the constructing thread's Looper, so every message
        // below runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 16: refresh the QR code, 17: show the login success dialog, 18: show the VIP tip dialog
                switch (msg.what) {
                    case 16:
                        // Message 16 dereferences loginView without a check, so bindView must run
                        // before the first refresh fires.
                        pollCount = loginView.getCode();
                        if(LoginManager.getInstance().isLoggedIn()) {
                            openAlbumPage();
                        }
                        else {
                            // When logged out, the QR comes back through albumLoginListener, which
                            // also starts polling. When logged in, openAlbumPage's HTTP path only
                            // displays it.
                            LoginManager.getInstance().logoutRequest(albumLoginListener, "album");

                        }
                        break;
                    case 17:
                        showLoginSuccessDialog(LoginManager.getInstance().getLoginDialog());
                        break;
                    case 18:
                        // msg.obj is set only by loginListener.onSuccess, which sends 18 only for
                        // a successful result.
                        LoginResult result = (LoginResult) msg.obj;
                        if(result.isSuccess()) {
                            showVipTipDialog(result, LoginManager.getInstance().getLoginDialog());
                            LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }
    public final Handler handler;

    public void checkSession() {
        LoginManager.getInstance().checkSession(loginKey);
    }

    /**
     * Ends the album login shown by DiscoveryManager: late QR callbacks are ignored from now on and
     * the session of this login key is checked, as LoginPresenter.onComplete does.
     */
    public void release() {
        // Clearing the flag makes cacheImageUrl and albumLoginListener.onDone skip display and
        // polling for any callback that arrives afterwards.
        loginInProgress = false;
        checkSession();
    }

    /**
     * Already logged in means there is nothing to poll, so only the session for loginKey is
     * checked.
     */
    public final void startLoginPoll() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().payLogin(loginListener, loginKey, pollCount);
        } else {
            checkSession();
        }
    }
    public final void openAlbumPage(){
        String code = "album";
        // Example: with channel id 7 the request URL is the configured base followed by
        // "?code=album&channelId=7".
        String channelId = configStore!=null? configStore.getString("CUR_CHANNEL_ID"):"";
        String albumUrl = ApiConfig.getInstance().getAlbumQrcodeUrl() + "?code=" + code+"&channelId="+channelId;
        WebRequest request = new WebRequest();
        request.setUrl(albumUrl);
        request.setHeaders(ApiHttpUtils.getHeaders(context));
        request.setListener(albumQrListener);
        request.start();
    }
    public final LoginCallback loginListener = new LoginCallback() {
        @Override
        public void onSuccess(LoginResult obj) {
            if(loginView!=null){
                loginView.onLoad();
                // Registers the account listener before queuing the refresh and dialog messages,
                // so ads and login-info broadcasts follow the acquired account.
                listenForLogin();

                Message message = new Message();
                message.what = 16;
                handler.sendMessage(message);
                // A successful result goes straight to the VIP tip dialog via 18. Otherwise
                // message 17 shows the plain success dialog 50 ms later, behind the 16 refresh
                // already queued.
                if(obj!=null && obj.isSuccess()) {
                    Message message2 = new Message();
                    message2.what = 18;
                    message2.obj = obj;
                    handler.sendMessage(message2);
                }
                else {
                    Message message2 = new Message();
                    message2.what = 17;
                    handler.sendMessageDelayed(message2, 50);
                }
            }
            // Dropping the used URL means the next setLoginKey for this key cannot reshow a code
            // that has already been scanned.
            if (imageUrls != null){
                imageUrls.remove(loginKey);
            }
            if(extraInfos != null){
                extraInfos.remove(currentImageUrl);
            }
        }

        @Override
        public void onTimeout() {
            Log.d("DiscoverLoginPresent","login time out");
            if(loginView!=null) {
                loginView.onClose();
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.e("DiscoverLoginPresent","qr invalid = "+code);
            if (loginView!=null){
                loginView.onError(code, msg);
            }
            // Besides reporting, error 7000 queues message 16 so a fresh QR code is requested.
            if (code == 7000) {
                Message message = new Message();
                message.what = 16;
                handler.sendMessage(message);
            }
        }
    };
    /**
     * Passes closeAlbum true, so a QR code obtained on this path starts payLogin polling once it
     * is displayed.
     */
    public final QrCodeListener albumLoginListener = new QrCodeListener() {
        @Override
        public void onEvent(String code, String url, Map<String, String> extras) {

            EventTracker.trackLoginShow("相册登录二维码");
            cacheImageUrl(true, code, url, extras);
        }

        @Override
        public void onDone() {
            // With no bitmap to poll against, the default code is shown instead of starting a
            // poll.
            if (loginInProgress && pollCount == loginView.getCode()) {
                if (qrBitmap == null) {
                    if (loginView != null)
                        loginView.onImage(defaultQrBitmap, null);
                } else {
                    startLoginPoll();
                }
            }
        }
    };

    public QrResponseListener albumQrListener = new QrResponseListener() {
        @Override
        public void onResult(QrResponse result) {
            // Cached under "album" with closeAlbum false, so this path only displays the code and
            // never starts polling.
            if (result != null && !TextUtils.isEmpty(result.getQrUrl())) {
                cacheImageUrl(false, "album", result.getQrUrl(), result.getExtras());
            }
        }

        @Override
        public void onCancel() {
            Log.d("DiscoverLoginPresent","mGetQrListener fail");
        }
    };

    public void setLoginKey(String loginKey) {
        SessionDataHolder.setSData(null);
        LoginPresenter.setLoginData(null);
        this.loginKey = loginKey;
        loginInProgress = true;
        // get returns null for an unknown key, and TextUtils.isEmpty treats that like "", so both
        // cases take the default-bitmap branch.
        String imageUrl = imageUrls != null ? imageUrls.get(loginKey) : "";
        // The cached URL for this key is already drawn, so the bitmap is reused instead of
        // regenerated.
        if (qrBitmap != null && !TextUtils.isEmpty(imageUrl) && imageUrl.equals(currentImageUrl)) {
            if (this.loginView != null) {
                this.loginView.onImage(qrBitmap, extraInfos != null ? extraInfos.get(imageUrl) : null);
            }
            clearDefaultBitmap();
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                Bitmap oldQrBitmap=qrBitmap;
                currentImageUrl = imageUrl;
                try {
                    // Size comes from bindView. If generation fails, qrBitmap is null and the view
                    // receives null, while the old bitmap is still recycled below.
                    qrBitmap = QrCodeGenerator.generate(imageUrl, qrSize, 0);
                } catch (Exception ignored) {
                    qrBitmap = null;
                }
                if (this.loginView != null) {
                    this.loginView.onImage(qrBitmap, extraInfos != null ? extraInfos.get(imageUrl) : null);
                }
                clearDefaultBitmap();
                // The old bitmap is recycled only after the view has been handed its replacement.
                recycleBitmap(oldQrBitmap);
            } else {
                // The default bitmap is generated once and reused across rounds until a real code
                // clears it.
                currentImageUrl = "";
                if (defaultQrBitmap == null) {
                    try {
                        defaultQrBitmap = QrCodeGenerator.generate("https://qr.example/download" , qrSize, 0);
                    } catch (Exception ignored) {
                    }
                }
                if (this.loginView != null) {
                    this.loginView.onImage(defaultQrBitmap, null);
                }
                recycleBitmap(qrBitmap);
                qrBitmap = null;
            }

        }
        // Removing pending 16 messages collapses rapid repeated calls into a single refresh one
        // second after the last call.
        handler.removeMessages(16);
        Message message = handler.obtainMessage();
        message.what = 16;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * qrSize is used for every later bitmap generation.
     */
    public void bindView(ResultCallback view, int qrSize, boolean reuse) {
        this.loginView = view;
        this.qrSize = qrSize;
    }

    /**
     * Called from both QR listeners. closeAlbum selects whether displaying the code also starts
     * polling.
     */
    public final void cacheImageUrl(boolean closeAlbum, String code, String url, Map<String, String> extraInfo) {
        if (imageUrls == null) {
            imageUrls = new HashMap<>();
        }
        if (extraInfos == null) {
            extraInfos = new HashMap<>();
        }
        // An empty URL caches nothing but still reaches the display logic below.
        if (!TextUtils.isEmpty(url)) {
            imageUrls.put(code, url);
            if (extraInfo != null) {
                extraInfos.put(url, extraInfo);
            }
        }
        // Callbacks from an earlier round are ignored once release ran or the view's code has
        // moved past pollCount.
        if (loginInProgress && pollCount == loginView.getCode()) {
            // Same URL as the drawn bitmap: the view is only handed the new extras.
            if (qrBitmap != null && !TextUtils.isEmpty(currentImageUrl) && currentImageUrl.equals(url)) {
                if (this.loginView != null) {
                    this.loginView.onImage(qrBitmap, extraInfo);
                }
                if (closeAlbum) {
                    startLoginPoll();
                }

            } else {
                if (!TextUtils.isEmpty(url)) {
                    Bitmap oldQrBitmap = qrBitmap;
                    try {
                        // currentImageUrl advances only when generation succeeds, so a failure
                        // keeps the previous URL while qrBitmap becomes null.
                        qrBitmap = QrCodeGenerator.generate(url, qrSize, 0);
                        currentImageUrl = url;
                    } catch (Exception ignored) {
                        qrBitmap = null;
                    }
                    if (qrBitmap != null) {
                        if (this.loginView != null) {
                            this.loginView.onImage(qrBitmap, extraInfo);
                        }
                        if (closeAlbum) {
                            startLoginPoll();
                        }
                        clearDefaultBitmap();
                        recycleBitmap(oldQrBitmap);
                    } else {
                        // On failure the old bitmap is not recycled, and the default bitmap,
                        // possibly null, is shown.
                        if (loginView != null) {
                            loginView.onImage(defaultQrBitmap, null);
                        }
                    }

                }
            }
        }
    }

    /**
     * The session for loginKey is checked before the listener is registered.
     */
    public final void listenForLogin() {
        checkSession();
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            @Override
            public void onSuccess(UserInfo2 account) {
                AdManager.getInstance().fetchAds();


                // Tells other components to reload login info, then stores the paid and ad-expired
                // states read after login.
                Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                BroadcastHelper.getSender(context).sendBroadcast(intent);
                ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(context));
                ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(int errCode) {

            }
        });
    }

    /**
     * Does nothing without a FragmentManager. The dialog displays the day count carried by the
     * login result.
     */
    public final void showVipTipDialog(LoginResult loginParam, FragmentManager dialog) {
        if (dialog == null) {
            return;
        }
        VipTipDialogFragment vipTipDialogFragmentFragment = new VipTipDialogFragment();
        vipTipDialogFragmentFragment.setDays(loginParam.getDays());
        vipTipDialogFragmentFragment.show(dialog, "LoginVipTipDialogFragment");
    }
    public final void showLoginSuccessDialog(FragmentManager dialog){
        BaseDialogFragment loginSuccessDialogFragment = new LoginSuccessDialogFragment();
        // Login completion and the album refresh broadcast wait until the user dismisses the
        // dialog, and happen only if a login listener is still registered.
        loginSuccessDialogFragment.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (LoginManager.getInstance().getLoginListenerField() != null) {
                    LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                    Intent intent1 = new Intent("com.ralredor.base.actoin.REFRESH_ALBUM_INFO");
                    intent1.putExtra("type", "album_play");
                    BroadcastHelper.getSender(context).sendBroadcast(intent1);
                }
            }
        });
        loginSuccessDialogFragment.show(dialog, "LoginSuccessDialogFragment");
    }
}
