/*
 * Drives a QR-code login screen. start decides what to show at once: a cached QR for the prefix
 * and login type, a new bitmap drawn from a cached URL, or a default code. It then schedules
 * message 1, which asks LoginManager for an order through qrListener one second later. qrListener
 * caches the returned URL, draws and shows the QR, and starts polling with payLogin, whose outcome
 * reaches loginListener; on success that posts message 2, and the handler picks a dialog and
 * notifies the manager's listener. requesting, currentStatus and cacheKeyPrefix are shared by all
 * these paths and decide whether a late callback still applies.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Each overridden, callback and helper method begins with a PatchProxy check; when it reports a
 * supported patch, the method returns without running its own body.
 */
public class LoginPresenter implements ILoginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Object loginData;

    /**
     * Writes the same static field that start overwrites, so a value set here lasts only until the
     * next start call.
     */
    public static void setLoginData(Object data) {
        loginData = data;
    }
    /**
     * True from start until stop; the QR callbacks act only while it is set, and start skips a
     * repeated call only while it is set.
     */
    public boolean requesting = false;
    /**
     * Prefix for cache keys and order requests; the literal "vipCenter" also selects the VIP
     * bitmap generator and the VIP branch of message 2.
     */
    public String cacheKeyPrefix = "";
    /**
     * Login type snapshot taken in message 1 and refresh; it starts at 10 and is compared with the
     * live type to detect a switched login mode.
     */
    public int currentStatus = 10;
    public ILoginView view;
    public int scene;
    /**
     * Bitmap shown while no URL is cached; it is released as soon as a real QR is on screen.
     */
    public Bitmap defaultQrBitmap;
    public Bitmap qrBitmap;
    /**
     * URL that qrBitmap encodes; an empty string means the default code is showing.
     */
    public String currentKey;
    /**
     * Maps buildCacheKey() to the last QR URL, for example "vipCenter_3" to a URL; created lazily
     * by the first QR event.
     */
    public Map<String, String> textMap;
    /**
     * Maps a QR URL to the custom data that came with it, handed back to showQrCode when start
     * hits the cache.
     */
    public Map<String, Map<String, String>> resultMap;
    public LoginCallback loginListener = new LoginCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(LoginResult result) {
            // The view shows success at once, but the result is handled 2000 ms later, so the
            // success state is visible before message 2 opens a dialog.
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6638, new Class[]{LoginResult.class}, Void.TYPE).isSupported) return;
            Log.d("LoginPresenter", "login success");
            if (LoginPresenter.this.view != null) {
                LoginPresenter.this.view.showLoginSuccess();
            }
            Message message = LoginPresenter.this.handler.obtainMessage();
            message.what = 2;
            message.obj = result;
            LoginPresenter.this.handler.sendMessageDelayed(message, 2000L);
            // The cached URL and its data are dropped so a later start for this key fetches a
            // fresh code instead of reusing the consumed one.
            if (LoginPresenter.this.textMap != null) {
                LoginPresenter.this.textMap.remove(LoginPresenter.this.buildCacheKey());
            }
            // resultMap is keyed by URL, so its entry is removed through currentKey, the URL of
            // the code on screen.
            if (LoginPresenter.this.resultMap != null)
                LoginPresenter.this.resultMap.remove(LoginPresenter.this.currentKey);
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6639, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "login time out");
            if (LoginPresenter.this.view != null)
                LoginPresenter.this.view.showLoginTimeout();
        }

        @Override
        public void onError(int status, String msg) {
            if (PatchProxy.proxy(new Object[]{status, msg}, this, changeQuickRedirect, false, 6640, new Class[]{int.class, String.class}, Void.TYPE).isSupported) return;
            Log.d("LoginPresenter", "qr invalid");
            if (LoginPresenter.this.view != null)
                LoginPresenter.this.view.showLoginError(status, msg);
        }
    };
    public QrCodeListener qrListener = new QrCodeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(String result, String textUrl, Map<String, String> customData) {
            if (PatchProxy.proxy(new Object[]{result, textUrl, customData}, this, changeQuickRedirect, false, 6641, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Drops QR responses that arrive after stop or after the view status has moved
            // on from the snapshot taken when the request was sent. The view must already be set
            // through bindView.
            if (LoginPresenter.this.requesting && LoginPresenter.this.currentStatus == LoginPresenter.this.view.getLoginType()) {
                // The maps are created lazily here, so start and loginListener must handle null
                // maps until the first event.
                if (LoginPresenter.this.textMap == null)
                    LoginPresenter.this.textMap = new HashMap();
                if (LoginPresenter.this.resultMap == null)
                    LoginPresenter.this.resultMap = new HashMap();
                // An empty URL is not cached, so the key keeps whatever entry it already had.
                if (!TextUtils.isEmpty(textUrl)) {
                    LoginPresenter.this.textMap.put(LoginPresenter.this.buildCacheKey(), textUrl);
                    if (customData != null)
                        LoginPresenter.this.resultMap.put(textUrl, customData);
                }
                // The URL matches the bitmap already drawn, so it is reused rather than generated
                // again before polling starts.
                if (LoginPresenter.this.qrBitmap != null && !TextUtils.isEmpty(LoginPresenter.this.currentKey) &&
                        LoginPresenter.this.currentKey.equals(textUrl)) {
                    EventTracker.trackLoginShow(result);
                    if (LoginPresenter.this.view != null)
                        LoginPresenter.this.view.showQrCode(LoginPresenter.this.qrBitmap, customData);
                    LoginManager.getInstance().payLogin(LoginPresenter.this.loginListener, LoginPresenter.this.cacheKeyPrefix, LoginPresenter.this.currentStatus);
                    return;
                }
                // The old bitmap is held so it can be recycled only after the view has been given
                // the new one.
                if (!TextUtils.isEmpty(textUrl)) {
                    Bitmap oldQrBitmap = LoginPresenter.this.qrBitmap;
                    try {
                        if (!"vipCenter".equals(result)) {
                            LoginPresenter.this.qrBitmap = QrCodeGenerator.createQrBitmap(textUrl, LoginPresenter.this.scene, 0);
                        } else {
                            LoginPresenter.this.qrBitmap = QrCodeGenerator.createVipQrBitmap(textUrl, LoginPresenter.this.scene, 0);
                        }
                        // currentKey moves only when generation did not throw, so it keeps naming
                        // the URL that qrBitmap encodes.
                        LoginPresenter.this.currentKey = textUrl;
                    }catch (Exception ex){}
                    // Polling starts only when a bitmap exists; otherwise the view is told the QR
                    // failed.
                    if (LoginPresenter.this.qrBitmap != null) {
                        if (LoginPresenter.this.view != null)
                            LoginPresenter.this.view.showQrCode(LoginPresenter.this.qrBitmap, customData);
                        LoginManager.getInstance().payLogin(LoginPresenter.this.loginListener, LoginPresenter.this.cacheKeyPrefix, LoginPresenter.this.currentStatus);
                        LoginPresenter.this.releaseDefaultQr();
                        // The identity check keeps the bitmap just shown from being recycled when
                        // qrBitmap still holds the same object.
                        if (oldQrBitmap != LoginPresenter.this.qrBitmap)
                            LoginPresenter.this.recycleBitmap(oldQrBitmap);
                    } else {
                        if (LoginPresenter.this.view != null)
                            LoginPresenter.this.view.showQrFailed();
                    }
                }
            }
        }

        @Override
        public void onDone() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6642, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "mGetQrListener fail");
            // Same stale-response guard as onEvent; if a code is already on screen, polling
            // continues with it instead of reporting a failure.
            if (LoginPresenter.this.requesting && LoginPresenter.this.currentStatus == LoginPresenter.this.view.getLoginType())
                if (LoginPresenter.this.qrBitmap == null) {
                    if (LoginPresenter.this.view != null)
                        LoginPresenter.this.view.showQrFailed();
                } else {
                    LoginManager.getInstance().payLogin(LoginPresenter.this.loginListener, LoginPresenter.this.cacheKeyPrefix, LoginPresenter.this.currentStatus);
                }
        }
    };
    public Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // 1: request a new QR code, 2: handle the login result
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6643, new Class[]{Message.class}, Void.TYPE).isSupported) return;
            switch (msg.what) {
                case 1:
                    // The snapshot is taken when the order is sent, and onEvent, onDone, refresh
                    // and start later compare it with the live type.
                    LoginPresenter.this.currentStatus = LoginPresenter.this.view.getLoginType();
                    LoginManager.getInstance().requestOrder(LoginPresenter.this.qrListener, LoginPresenter.this.cacheKeyPrefix, LoginPresenter.this.currentStatus, "");
                    break;
                case 2:
                    // msg.obj is the LoginResult that loginListener.onSuccess attached.
                    LoginResult loginResult = (LoginResult)msg.obj;
                    // For the "vipCenter" prefix the view is not told the login finished, only
                    // success opens the VIP tip, and the manager's listener is notified either
                    // way; otherwise a non-success result opens the success dialog, which notifies
                    // the listener when dismissed.
                    if ("vipCenter".equals(LoginPresenter.this.cacheKeyPrefix)){
                        if (loginResult.isSuccess()){
                            LoginPresenter.this.showVipTipDialog(loginResult, LoginManager.getInstance().getLoginDialog());
                        }
                        if (LoginManager.getInstance().getLoginListenerField() != null)
                            LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                    }else {
                        LoginPresenter.this.view.onLoginFinished();
                        if (loginResult.isSuccess()){
                            LoginPresenter.this.showVipTipDialog(loginResult, LoginManager.getInstance().getLoginDialog());
                            if (LoginManager.getInstance().getLoginListenerField() != null)
                                LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                        }else {
                            LoginPresenter.this.showLoginSuccessDialog(loginResult, LoginManager.getInstance().getLoginDialog());
                        }
                    }

                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Nulling after recycling forces the next start without a cached URL to rebuild the
     * default bitmap.
     */
    public final void releaseDefaultQr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6631, new Class[0], Void.TYPE).isSupported) return;
        recycleBitmap(this.defaultQrBitmap);
        this.defaultQrBitmap = null;
    }

    public final void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6632, new Class[]{Bitmap.class}, Void.TYPE).isSupported)
            return;
        // Null is skipped and any exception from recycle is swallowed, so callers may pass fields
        // that were never set.
        if (bitmap != null)
            try {
                bitmap.recycle();
            } catch (Exception ex) {
            }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6633, new Class[0], Void.TYPE).isSupported)
            return;
        // Clearing this makes the QR callbacks ignore late responses and lets the next start
        // with the same prefix run. The pending order is dropped too: it would move the shared
        // session's ticket away from the QR another page shows.
        this.requesting = false;
        this.handler.removeMessages(1);
        // Caches and bitmaps are kept, so a later start with the same prefix and login type can
        // show the cached code at once.
        LoginManager.getInstance().checkSession(this.cacheKeyPrefix);
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6634, new Class[0], Void.TYPE).isSupported)
            return;
        // If the view status differs from the snapshot, the whole flow is rerun through start
        // with the last prefix and static loginData. Otherwise the order is requested again for
        // the unchanged status.
        if (this.currentStatus != this.view.getLoginType()) {
            start(this.cacheKeyPrefix, loginData);
            return;
        }
        // currentStatus already equals the live type here; the assignment keeps it in step with
        // the value passed to requestOrder.
        this.currentStatus = this.view.getLoginType();
        LoginManager.getInstance().requestOrder(this.qrListener, this.cacheKeyPrefix, this.currentStatus, "");
    }

    @Override
    public void start(String keyPrefix, Object data) {
        if (PatchProxy.proxy(new Object[]{keyPrefix, data}, this, changeQuickRedirect, false, 6630, new Class[]{String.class, Object.class}, Void.TYPE).isSupported)
            return;
        // loginData is static, so it is shared by every presenter instance. refresh reuses it.
        SessionDataHolder.setSData(null);
        loginData = data;
        // A repeat call for the same prefix is ignored only while a request is active and the view
        // status still matches the snapshot. After stop, or once the status changes, the
        // same prefix rebuilds everything.
        if (this.requesting && !TextUtils.isEmpty(keyPrefix) && keyPrefix.equals(this.cacheKeyPrefix) && this.currentStatus == this.view.getLoginType()) {
            return;
        }
        this.cacheKeyPrefix = keyPrefix;
        this.requesting = true;
        // url stays empty when no map exists or the key has no entry; for prefix "vipCenter" and
        // login type 3 the key read is "vipCenter_3".
        String url = "";
        if (this.textMap != null)
            url = this.textMap.get(buildCacheKey());
        // Three cases: a cached URL already drawn, a cached URL that needs a new bitmap, or no
        // URL, which shows the default code.
        if (this.qrBitmap != null && !TextUtils.isEmpty(url) && url.equals(this.currentKey)) {
            if (this.view != null)
                this.view.showQrCode(this.qrBitmap, (this.resultMap == null) ? null : this.resultMap.get(url));
            // The default bitmap is freed only after the real code has been handed to the view.
            releaseDefaultQr();
        } else if (!TextUtils.isEmpty(url)) {
            Bitmap oldQrBitmap = this.qrBitmap;
            try {
                if (!"vipCenter".equals(keyPrefix)) {
                    this.qrBitmap = QrCodeGenerator.createQrBitmap(url, this.scene, 0);
                } else {
                    this.qrBitmap = QrCodeGenerator.createVipQrBitmap(url, this.scene, 0);
                }
                this.currentKey = url;
            }catch (Exception ex){}
            if (this.view != null)
                this.view.showQrCode(this.qrBitmap, (this.resultMap == null) ? null : this.resultMap.get(url));
            releaseDefaultQr();
            if (oldQrBitmap != this.qrBitmap)
                recycleBitmap(oldQrBitmap);
        } else {
            // An empty currentKey ensures that the next QR event carrying a URL draws a new bitmap
            // instead of taking the reuse branch.
            this.currentKey = "";
            // The default bitmap is built once and reused across starts until releaseDefaultQr
            // clears it.
            if (this.defaultQrBitmap == null)
                try {
                    if (!"vipCenter".equals(keyPrefix)) {
                        this.defaultQrBitmap = QrCodeGenerator.createQrBitmap("http://qrcode.example/r/default", this.scene, 0);
                    } else {
                        this.defaultQrBitmap = QrCodeGenerator.createVipQrBitmap("http://qrcode.example/r/default", this.scene, 0);
                    }
                } catch (Exception ex) {
                }
            if (this.view != null)
                this.view.showQrCode(this.defaultQrBitmap, null);
            // The previous QR is recycled after the default is shown and nulled, so onDone reports
            // failure if no code arrives.
            recycleBitmap(this.qrBitmap);
            this.qrBitmap = null;
        }
        // Removing message 1 first keeps only one refresh pending. Several start calls within
        // 1000 ms collapse into a single requestOrder.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }

    public final String buildCacheKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6636, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Joins the prefix with the live login type, so one prefix keeps a separate cached URL per
        // login mode; prefix "" with type 10 gives "_10".
        return this.cacheKeyPrefix + "_" + this.view.getLoginType();
    }

    @Override
    public void bindView(ILoginView loginView, int scene, boolean isRoleSelectPage) {
        // Must run before start, refresh, or any handler or QR callback, all of which read
        // view.getLoginType().
        this.view = loginView;
        // scene is passed to every QR generator call.
        this.scene = scene;
    }

    public void showLoginSuccessDialog(LoginResult result, final FragmentManager sm) {
        if (PatchProxy.proxy(new Object[]{result, sm}, this, changeQuickRedirect, false, 6628, new Class[]{LoginResult.class, FragmentManager.class}, Void.TYPE).isSupported)
            return;
        // With no FragmentManager no dialog is shown and the dismiss callback never fires, so the
        // manager's listener is not notified on this path.
        if (sm == null) {
            return;
        }
        final BaseDialogFragment dialogFragment = new LoginSuccessDialogFragment();
        dialogFragment.setDismissListener(new DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6637, new Class[0], Void.TYPE).isSupported) return;
                // onLoginFinish is deferred until this dialog is dismissed.
                if (LoginManager.getInstance().getLoginListenerField() != null) {
                    LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                }
            }
        });
        dialogFragment.show(sm, "LoginSuccessDialogFragment");
    }

    public void showVipTipDialog(LoginResult result, FragmentManager sm) {
        if (PatchProxy.proxy(new Object[]{result, sm}, this, changeQuickRedirect, false, 6629, new Class[]{LoginResult.class, FragmentManager.class}, Void.TYPE).isSupported)
            return;
        // A null manager only skips the dialog; the handler still notifies the listener itself.
        if (sm == null) {
            return;
        }
        final VipTipDialogFragment dialogFragment = new VipTipDialogFragment();
        // The day count comes from the result and is set before the dialog is shown.
        dialogFragment.setDays(result.getDays());
        dialogFragment.show(sm, "LoginVipTipDialogFragment");
    }
}
