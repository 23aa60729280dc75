/*
 * Drives a QR-code product login screen for the "vipProduct" item. loadQrCode either reuses a
 * cached QR url or asks LoginManager for one through qrListener. Once a url is known, the view
 * shows it and payLogin starts waiting for the scan through loginCallback. Success, timeout and
 * error each notify the view and empty the url and text caches. On success a handler message two
 * seconds later shows the VIP tip dialog and notifies LoginManager's login listener.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ProductLoginPresenter {

    public Handler handler;
    public Map<String, String> qrUrls = new HashMap<>();
    public Map<String, String> textMap = new HashMap<>();
    public final ProductLoginView listener;

    public ProductLoginPresenter(ProductLoginView listener) {
        this.listener = listener;
        initHandler();
    }

    public void loadQrCode() {
        // A cache hit needs onEvent to have stored the url under "vipProduct", since entries are
        // keyed by the userCode it receives.
        String url = qrUrls.get("vipProduct");
        if (StringUtils.isEmpty(url)) {
            LoginManager.getInstance().requestOrder(qrListener, "vipProduct", 10, "");
        } else {
            // Reusing a url drops the old session and login data before the session is checked
            // again, so stale results are not reused.
            SessionDataHolder.setSData(null);
            LoginPresenter.setLoginData(null);
            checkLoginSession();
            listener.onQrReady(url, textMap.get("title"));
            requestQrLogin();
        }
    }

    public void checkLoginSession() {
        LoginManager.getInstance().checkSession("vipProduct");
    }

    public void requestQrLogin() {
        LoginManager.getInstance().payLogin(loginCallback, "vipProduct", 10);
    }

    public final QrCodeListener qrListener = new QrCodeListener() {

        @Override
        public void onEvent(String userCode, String qrUrl, Map<String, String> tempMap) {
            Log.d("ProductLoginPresenter", "url = " + qrUrl);
            EventTracker.trackLoginShow("产品页登录二维码");
            qrUrls.put(userCode, qrUrl);
            // This takes the caller's map itself rather than a copy, so the later clear() calls
            // empty that same map object.
            textMap = tempMap;
            listener.onQrReady(qrUrl, tempMap.get("title"));
            requestQrLogin();
        }

        @Override
        public void onDone() {
            Log.d("ProductLoginPresenter", "mGetQrListener fail");
            listener.onQrFailed();
        }
    };

    public LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void onSuccess(LoginResult resultParams) {
            Log.d("ProductLoginPresenter", "login success");
            checkLoginSession();
            listener.onLoginSuccess();
            qrUrls.clear();
            textMap.clear();

            // what=1 is the only code handleMessage acts on. The 2000 ms delay lets the success
            // state show before the dialog and finish callback fire.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = resultParams;
            handler.sendMessageDelayed(msg, 2000);
        }

        @Override
        public void onTimeout() {
            Log.d("ProductLoginPresenter", "login time out");
            listener.onTimeout();
            qrUrls.clear();
            textMap.clear();
        }

        @Override
        public void onError(int type, String errMsg) {
            Log.d("ProductLoginPresenter", "qr invalid");
            listener.onLoginFailed();
            qrUrls.clear();
            textMap.clear();
        }
    };

    /**
     * new Handler() with no arguments binds to the looper of the calling thread. Because the
     * constructor calls this, the presenter must be built on a thread with a looper, normally the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    public final void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The cast is safe only because loginCallback is the one place that posts
                    // what=1, always with a LoginResult.
                    LoginResult resultParams = (LoginResult) msg.obj;
                    if (resultParams.isSuccess()) {
                        showVipTipDialog(resultParams, LoginManager.getInstance().getLoginDialog());
                    }
                    // The finish callback fires whether or not the result reported success.
                    if (LoginManager.getInstance().getLoginListenerField() != null) {
                        LoginManager.getInstance().getLoginListenerField().onLoginFinish();
                    }
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public final void showVipTipDialog(LoginResult resultParams, androidx.fragment.app.FragmentManager activity) {
        // With no fragment manager from LoginManager, the dialog is skipped silently.
        if (activity == null) {
            return;
        }

        VipTipDialogFragment loginVipTipDialogFragment = new VipTipDialogFragment();
        loginVipTipDialogFragment.setDays(resultParams.getDays());
        loginVipTipDialogFragment.show(activity, "LoginVipTipDialogFragment");
    }

    public void clearCache() {
        // Lets the screen force a fresh QR request on the next loadQrCode.
        qrUrls.clear();
        textMap.clear();
    }
}
