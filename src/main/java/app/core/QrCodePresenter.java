/*
 * Turns scene-keyed QR URLs into bitmaps for a ResultCallback view and drives a QR login flow
 * through LoginManager. onComplete binds the view and bitmap size first. onDownload or
 * updateQrCode then picks a scene, shows a cached, freshly generated or fallback bitmap, and
 * schedules a request whose result returns through qrCodeListener or songListener into
 * handleQrCode. handleQrCode caches the URL per scene, renders it while polling is on and the
 * login type still matches view.getCode(), and can start payLogin, whose outcome reaches
 * loginListener. A success posts handler message 2, which hides the view and opens a dialog;
 * onStart clears polling so later results are ignored.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.FragmentManager;

public class QrCodePresenter implements LoadCallback {
    /**
     * Robust hot-patch redirect: at each method entry PatchProxy.proxy runs a patched body when
     * one is installed, and the original body then returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true when onDownload or updateQrCode selects a scene and false by onStart; while false,
     * handleQrCode only caches URLs and onDone does nothing.
     */
    public boolean polling = false;
    public ResultCallback view;
    /**
     * Edge size passed to QrCodeGenerator.createQrCode; only onComplete sets it, so a bitmap
     * generated before that call is requested at size 0.
     */
    public int viewSize;
    /**
     * Bitmap encoding currentImageUrl; a replaced bitmap is recycled only after the new one has
     * been handed to the view.
     */
    public Bitmap cachedBitmap;
    /**
     * Fallback bitmap shown when the scene has no cached URL; it is recycled and nulled whenever a
     * scene bitmap is shown, so it is rebuilt on next use.
     */
    public Bitmap qrBitmap;
    /**
     * Scene to QR URL, filled lazily by handleQrCode; the entry for the current scene is removed
     * on login success, so the next show of that scene falls back and requests again.
     */
    public Map<String, String> urlByKey;
    /**
     * Extras keyed by image URL rather than by scene, passed to view.onImage alongside the bitmap.
     */
    public Map<String, Map<String, String>> imageExtras;
    /**
     * URL that cachedBitmap encodes, compared before regenerating; set to "" when the fallback
     * bitmap is shown.
     */
    public String currentImageUrl;
    public String currentScene = "";
    /**
     * Copied from view.getCode() before each request; handleQrCode and onDone compare it again so
     * results for a type the view no longer shows are dropped.
     */
    public int loginType = 10;

    /**
     * Receives the outcome of payLogin started by handleQrCode or qrCodeListener.onDone.
     */
    public LoginCallback loginListener = new LoginCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(LoginResult LoginResult) {
            if (PatchProxy.proxy(new Object[]{LoginResult}, this, changeQuickRedirect, false, 6553,
                    new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "login success");
            // A LoginResultView receives the full result; any other view only gets onLoad.
            if (QrCodePresenter.this.view != null) {
                if (view instanceof LoginResultView) {
                    ((LoginResultView) view).onLoginSuccess(LoginResult);
                } else {
                    view.onLoad();
                }
            }
            // The dialog step is deferred 2000 ms as message 2, so the view's success state is
            // visible before the handler hides it.
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = LoginResult;
            handler.sendMessageDelayed(message, 2000);
            // Dropping the scene URL and its extras means a reopened scene does not redisplay this
            // code from cache.
            if (urlByKey != null) {
                urlByKey.remove(QrCodePresenter.this.currentScene);
            }
            if (imageExtras != null) {
                imageExtras.remove(currentImageUrl);
            }
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6554, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "login time out");
            // A timeout only closes the view; nothing is rescheduled here.
            if (QrCodePresenter.this.view != null) {
                QrCodePresenter.this.view.onClose();
            }
        }

        @Override
        public void onError(int errCode, String message) {
            if (PatchProxy.proxy(new Object[]{errCode, message}, this, changeQuickRedirect, false, 6555,
                    new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "qr invalid");
            if (QrCodePresenter.this.view != null) {
                QrCodePresenter.this.view.onError(errCode, message);
            }
        }
    };

    /**
     * Handles the WebRequest started by onDownload when the user is logged in; its URL is stored
     * under the fixed scene key "song".
     */
    public QrResponseListener songListener = new QrResponseListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResult(QrResponse qrCode) {
            if (PatchProxy.proxy(new Object[]{qrCode}, this, changeQuickRedirect, false, 6556,
                    new Class[]{QrResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null or empty qrUrl responses are ignored; notify is false, so a song QR never
            // starts payLogin from here.
            if (qrCode != null && !TextUtils.isEmpty(qrCode.getQrUrl())) {
                handleQrCode(false, "song", qrCode.getQrUrl(), qrCode.getExtras());
            }
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6557, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "mGetQrListener fail");
        }
    };

    /**
     * Receives results of LoginManager.requestOrder and requestPayUrl, sent from requestLogin and
     * handler messages 1 and 3.
     */
    public QrCodeListener qrCodeListener = new QrCodeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(String loginType, String imageUrl, Map<String, String> extras) {
            if (PatchProxy.proxy(new Object[]{loginType, imageUrl, extras}, this, changeQuickRedirect, false, 6558,
                    new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // notify is true, so a code that gets displayed also starts payLogin.
            EventTracker.trackLoginShow(loginType);
            handleQrCode(true, loginType, imageUrl, extras);
        }

        @Override
        public void onDone() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6559, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d("LoginPresenter", "mGetQrListener fail");
            // Acts only while polling and for an unchanged login type: with no bitmap yet the view
            // is told onShow, otherwise payLogin restarts on the code already shown.
            if (QrCodePresenter.this.polling && loginType == view.getCode()) {
                if (cachedBitmap == null) {
                    if (view != null) {
                        view.onShow();
                    }
                } else {
                    //轮训
                    LoginManager.getInstance().payLogin(loginListener, currentScene, loginType);
                }
            }
        }
    };

    /**
     * Message codes: 1 requests an order after updateQrCode, 2 runs the post-login UI, 3 requests
     * a pay URL with the query string built in onDownload.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6560,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (message.what) {
                case 1:
                    // loginType is refreshed before the request so the type check in handleQrCode
                    // matches the view that asked.
                    setLoginType(view.getCode());
                    LoginManager.getInstance().requestOrder(qrCodeListener, currentScene, loginType, "");
                    break;
                case 2:
                    LoginResult LoginResult = (LoginResult) message.obj;
                    // The coupon scene finishes login at once, without hiding the view or showing
                    // a dialog.
                    if ("couponsLogin".equals(currentScene)) { //优惠券登录
                        LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                    } else {
                        view.onHide();
                        // VIP users get the tip dialog and login finishes immediately; other users
                        // get the success dialog, whose dismiss listener finishes login.
                        if (LoginResult.isVip()) {
                            showVipTipDialog(LoginResult, LoginManager.getInstance().getLoginDialog());
                            LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                        } else {
                            showLoginSuccessDialog(LoginResult, LoginManager.getInstance().getLoginDialog());
                        }
                    }
                    break;
                case 3:
                    setLoginType(view.getCode());
                    // obj is the "programId=...&stime=..." string from onDownload.
                    LoginManager.getInstance().requestPayUrl(qrCodeListener, currentScene, (String) message.obj);
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    };

    /**
     * Static, so it is shared by every presenter; written by setData and updateQrCode.
     */
    public static Object sData;

    /**
     * Undelayed form of handler message 1: it does not cancel a pending message 1 and sends its
     * own requestOrder right away.
     */
    public void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loginType = view.getCode();
        LoginManager.getInstance().requestOrder(qrCodeListener, currentScene, loginType, "");
    }

    /**
     * Same session check onStart makes, but polling is left as it is.
     */
    public void cancelLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().checkSession(QrCodePresenter.this.currentScene);
    }

    public void showVipTipDialog(LoginResult LoginResult, FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{LoginResult, fragmentManager}, this, changeQuickRedirect, false, 6543,
                new Class[]{LoginResult.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a FragmentManager no dialog is shown; in the VIP path the handler still calls
        // onLoginFinish itself.
        if (fragmentManager == null) {
            return;
        }
        VipTipDialogFragment dialogFragment = new VipTipDialogFragment();
        dialogFragment.setDays(LoginResult.getDays());
        dialogFragment.show(fragmentManager, "LoginVipTipDialogFragment");
    }

    public void showLoginSuccessDialog(LoginResult LoginResult, FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{LoginResult, fragmentManager}, this, changeQuickRedirect, false, 6542,
                new Class[]{LoginResult.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // Login finishes only when this dialog is dismissed, through the listener below.
        BaseDialogFragment loadingFragment = new LoginSuccessDialogFragment();
        loadingFragment.setDismissListener(new DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6552, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (LoginManager.getInstance().getLoginListenerField() != null) {
                    LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                }
            }
        });
        loadingFragment.show(fragmentManager, "LoginSuccessDialogFragment");
    }

    @Override
    public void onComplete(ResultCallback callback, int size, boolean needAnim) {
        view = callback;
        viewSize = size;
    }

    @Override
    public void onDownload(Context context, String scene, String programId, long stime) {
        if (PatchProxy.proxy(new Object[]{context, scene, programId, stime}, this, changeQuickRedirect, false, 6544,
                new Class[]{Context.class, String.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recycled references are dropped so the branches below never show or reuse a recycled
        // bitmap.
        if (cachedBitmap != null && cachedBitmap.isRecycled()) {
            cachedBitmap = null;
        }
        if (qrBitmap != null && qrBitmap.isRecycled()) {
            qrBitmap = null;
        }
        currentScene = scene;
        polling = true;
        Bitmap temp;
        String url = null;
        // The cached URL is looked up only for a non-empty programId; with programId "" url stays
        // null and the fallback branch runs.
        if (urlByKey != null && StringUtils.isNotEmpty(programId)) {
            url = urlByKey.get(scene);
        }
        // Same URL as the existing bitmap: it is shown again without regenerating, and the
        // fallback bitmap is freed.
        if (cachedBitmap != null && !TextUtils.isEmpty(url) && url.equals(currentImageUrl)) {
            if (view != null) {
                view.onImage(cachedBitmap, imageExtras != null ? imageExtras.get(url) : null);
            }
            recycleQrBitmap();
        } else if (!TextUtils.isEmpty(url)) {
            // The old bitmap is kept until the new one is shown; if generation throws,
            // cachedBitmap is unchanged, temp equals it and nothing is recycled.
            temp = cachedBitmap;
            try {
                cachedBitmap = QrCodeGenerator.createQrCode(url, viewSize, 0);
                currentImageUrl = url;
            } catch (Exception e) {
            }
            if (view != null) {
                view.onImage(cachedBitmap, imageExtras != null ? imageExtras.get(url) : null);
            }
            recycleQrBitmap();
            if (temp != cachedBitmap) {
                recycleBitmap(temp);
            }
        } else {
            // No URL for the scene: the fallback bitmap is shown and the scene bitmap is freed, so
            // a later URL always regenerates.
            currentImageUrl = "";
            if (qrBitmap == null) {
                try {
                    qrBitmap = QrCodeGenerator.createQrCode("https://api.vendor.example/mpChooseSong", viewSize, 0);
                } catch (Exception e) {
                }
            }
            if (view != null) {
                view.onImage(qrBitmap, null);
            }
            recycleBitmap(cachedBitmap);
            cachedBitmap = null;
        }

        // For programId "42" and stime 1000 this builds "programId=42&stime=1000".
        StringBuffer sb = new StringBuffer();
        sb.append("programId=");
        sb.append(programId);
        sb.append("&stime=");
        sb.append(stime);

        // A logged-in user fetches the song QR directly; otherwise the query goes to message 3
        // after 1000 ms to request a pay URL.
        if (LoginManager.getInstance().isLoggedIn()) {
            StringBuffer url1 = new StringBuffer(ApiConfig.getInstance().getSongQrcodeUrl());
            // A "?" is added only when the base URL has none before the query is appended.
            if (!url1.toString().contains("?")) {
                url1.append("?");
            }
            url1.append(sb);
            WebRequest request = new WebRequest();
            request.setUrl(url1.toString());
            request.setHeaders(ApiHttpUtils.getHeaders(context));

            request.setListener(songListener);
            request.start();
        } else {
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = sb.toString();
            handler.sendMessageDelayed(message, 1000);
        }
    }

    public void updateQrCode(String scene, Object data) {
        if (PatchProxy.proxy(new Object[]{scene, data}, this, changeQuickRedirect, false, 6545,
                new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // sData is stored before the early return below, so it is updated even when nothing else
        // is.
        LoginPresenter.setLoginData(null);
        sData = data;
        // A repeat call for the scene already being polled is ignored, so no new image or request
        // is produced.
        if (polling && !TextUtils.isEmpty(scene) && scene.equals(currentScene)) {
            return;
        }
        currentScene = scene;
        polling = true;
        String url = null;
        Bitmap temp;
        // Unlike onDownload, the cached URL is looked up without any programId condition.
        if (urlByKey != null) {
            url = urlByKey.get(scene);
        }
        if (cachedBitmap != null && !TextUtils.isEmpty(url) && url.equals(currentImageUrl)) {
            if (view != null) {
                view.onImage(cachedBitmap, imageExtras != null ? imageExtras.get(url) : null);
            }
            recycleQrBitmap();
        } else if (!TextUtils.isEmpty(url)) {
            temp = cachedBitmap;
            try {
                cachedBitmap = QrCodeGenerator.createQrCode(url, viewSize, 0);
                currentImageUrl = url;
            } catch (Exception e) {
            }
            if (view != null) {
                view.onImage(cachedBitmap, imageExtras != null ? imageExtras.get(url) : null);
            }
            recycleQrBitmap();
            if (temp != cachedBitmap) {
                recycleBitmap(temp);
            }
        } else {
            currentImageUrl = "";
            if (qrBitmap == null) {
                try {
                    qrBitmap = QrCodeGenerator.createQrCode("http://weixin.qq.com/r/RihfR3bE1yuorTIk931U", viewSize, 0);
                } catch (Exception e) {
                }
            }
            if (view != null) {
                view.onImage(qrBitmap, null);
            }
            recycleBitmap(cachedBitmap);
            cachedBitmap = null;
        }

        // Removing the pending message 1 first means calls within one second collapse into a
        // single requestOrder.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void setLoginType(int code) {
        loginType = code;
    }

    public static void setData(Object data) {
        sData = data;
    }

    public final void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6547, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored and any exception from recycle is swallowed, so callers may pass a
        // bitmap that is already gone.
        if (bitmap == null) {
            return;
        }
        try {
            bitmap.recycle();
        } catch (Exception e) {
        }
    }

    public final void recycleQrBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling the field makes the fallback branches regenerate it next time.
        recycleBitmap(qrBitmap);
        qrBitmap = null;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing polling before checkSession makes handleQrCode and onDone drop any result still
        // in flight.
        polling = false;
        LoginManager.getInstance().checkSession(currentScene);
    }

    // Caches the QR url per scene and shows it while the current login type is still active
    public final void handleQrCode(boolean notify, String scene, String imageUrl, Map<String, String> extras) {
        // Returns before rendering while not polling or when the login type differs, but only
        // after the URL and extras are cached.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(notify ? (byte) 1 : (byte) 0), scene, imageUrl, extras}, this, changeQuickRedirect, false, 6551,
                new Class[]{boolean.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both maps are created on first use, so onDownload and updateQrCode can see them still
        // null.
        if (urlByKey == null) {
            urlByKey = new HashMap<>();
        }
        if (imageExtras == null) {
            imageExtras = new HashMap<>();
        }
        // An empty imageUrl caches nothing; extras are stored only when present.
        if (!TextUtils.isEmpty(imageUrl)) {
            urlByKey.put(scene, imageUrl);
            if (extras != null) {
                imageExtras.put(imageUrl, extras);
            }
        }
        if (!polling || loginType != view.getCode()) {
            return;
        }
        // The bitmap already encodes this URL: it is shown with the new extras and polling
        // restarts when notify is set, with no regeneration.
        if (cachedBitmap != null && !TextUtils.isEmpty(currentImageUrl) && currentImageUrl.equals(imageUrl)) {
            if (view != null) {
                view.onImage(cachedBitmap, extras);
            }
            if (notify) {
                LoginManager.getInstance().payLogin(loginListener, currentScene, loginType);
            }

            return;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            Bitmap temp = cachedBitmap;
            try {
                cachedBitmap = QrCodeGenerator.createQrCode(imageUrl, viewSize, 0);
                currentImageUrl = imageUrl;
            } catch (Exception e) {
            }
            // If generation throws, cachedBitmap keeps its previous value and that older code is
            // shown; onShow is reached only when no bitmap exists at all.
            if (cachedBitmap != null) {
                if (view != null) {
                    view.onImage(cachedBitmap, extras);
                }
                if (notify) {
                    LoginManager.getInstance().payLogin(loginListener, currentScene, loginType);
                }
                recycleQrBitmap();
                if (temp != cachedBitmap) {
                    recycleBitmap(temp);
                }
            } else {

                if (view != null) {
                    view.onShow();
                }
            }
        }
    }
}
