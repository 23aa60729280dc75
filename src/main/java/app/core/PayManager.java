/*
 * Keeps one shared payment screen whose QR image is filled in while a VIP order is placed, and
 * reports each order and payment outcome to a caller's PayCallback. requestQrCode sets up
 * VipPayController with request headers and URLs, gives it a listener and asks for an order; the
 * rendered bitmap arrives through bitmapCallback into qrImage. The listener callbacks update the
 * shared flags qrReady and retryCount and forward each outcome to the callback. Every request also
 * starts loadPayInfo, which may log in again and refresh ads, channels and equity flags. cancelPay
 * undoes a running request, and onUrlChanged decides when to call it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import core.Logger;

/**
 * 支付管理类，负责支付二维码的展示和支付结果回调。
 */
public class PayManager {

    /**
     * Robust redirect field; when a loaded patch supports a method, PatchProxy.proxy reports
     * isSupported and each method here returns at once (with the patched result if it has one),
     * skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lives inside payView; bitmapCallback and setQrBitmap fill it, cancelPay clears it to null.
     */
    public ImageView qrImage;
    public VipPayController qrCodeHelper;
    /**
     * The PayCallback from the most recent requestQrCode; loadPayInfo only acts on its result
     * while this is non-null.
     */
    public PayCallback callback;
    /**
     * Created once by ensureOverlay, bound to the FrameLayout passed on the first showQrOverlay;
     * roots passed in later calls are not used.
     */
    public PayResultTip qrOverlay;
    /**
     * Filled on the first getInstance call and returned by every later call.
     */
    public static PayManager instance;
    public OrderService orderService;
    /**
     * True from onOrderReady until an order failure, pay success, pay failure, polling end, cancel
     * or new request; cancelPay reads it to decide whether to query the pay status.
     */
    public boolean qrReady = false;
    /**
     * Set to the userId of the last order that became ready; onUrlChanged compares incoming URLs
     * against it.
     */
    public String qrUrl;
    /**
     * TipPayload of the last successful payment, stored only when a callback was present;
     * showPayResultDialog passes it to the dialog.
     */
    public TipPayload payResult;
    /**
     * Set by requestQrCode and cleared by cancelPay, so a second cancelPay without a new request
     * does nothing.
     */
    public boolean paying = false;
    // 收到二维码图片后显示到支付界面
    public BitmapCallback bitmapCallback = new BitmapCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7436, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            PayManager.this.qrImage.setImageBitmap(bitmap);
        }
    };

    public Context context;
    public View payView;
    public int retryCount = 0;
    public int maxRetry = 1;

    /**
     * view_pay is inflated without a parent, so a caller must attach getPayView() to a container
     * to show it; FIT_XY stretches the QR bitmap to fill the image view.
     */
    public PayManager(Context context) {
        this.context = context;
        qrCodeHelper = new VipPayController(context);
        payView = LayoutInflater.from(context).inflate(R.layout.view_pay, null);
        qrImage = (ImageView) payView.findViewById(R.id.iv_pay_qr);
        qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
        orderService = new OrderService(context);
    }

    /**
     * 重置二维码控制器和订单服务
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the QR controller and cancels the OrderService request that loadPayInfo may have
        // started.
        this.qrCodeHelper.reset();
        this.orderService.cancel();
    }

    public void hideQrOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.qrOverlay.hide();
    }

    /**
     * 刷新登录和权益信息
     */
    public void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logged-in users are logged in again; on success the channel cache, ads and live channels
        // are refreshed, pre-ad equity is taken from VipAccess.isPaid and pre-GW equity from
        // isAdExpired. Login failure and error are ignored.
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().loginWithListener(new AcquireListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(UserInfo2 userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 7443, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ChannelCacheManager.getInstance(PayManager.this.context).refreshChannelManager();
                    AdManager.getInstance().fetchAds();
                    LiveChannelManager.getInstance().refreshChannels();
                    ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(PayManager.this.context));
                    ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onError(int resultCode) {
                }
            });
        } else {
            // Users who are not logged in get only an ad-equity fetch; its callback refreshes ads,
            // live channels and pre-ad equity whether success is true or false, with no
            // channel-cache refresh and no GW equity update.
            DeviceInfoManager.getInstance(this.context).fetchAdEquity(new DeviceInfoManager.ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7444, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    AdManager.getInstance().fetchAds();
                    LiveChannelManager.getInstance().refreshChannels();
                    ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(PayManager.this.context));
                }
            });
        }
    }

    /**
     * 获取支付界面View
     */
    public View getPayView() {
        return this.payView;
    }

    /**
     * 如果二维码控制器为空则返回空字符串
     */
    public String getQrUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7424, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the controller's user id, or an empty string when the controller is null.
        return this.qrCodeHelper != null ? this.qrCodeHelper.getUserId() : "";
    }

    /**
     * 获取PayManager单例实例
     */
    public static PayManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7422, new Class[]{Context.class}, PayManager.class);
        if (result.isSupported) {
            return (PayManager) result.result;
        }
        // Double-checked creation under the class lock; the Context from the first call is kept,
        // and contexts passed to later calls are ignored.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置二维码图片
     */
    public void setQrBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7423, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.qrImage.setImageBitmap(bitmap);
    }

    /**
     * 开始支付流程，请求订单二维码并加载支付信息
     */
    public void requestQrCode(final String userId, final int deviceIndex, final String payCode, final PayCallback callback, final String wxPayCode) {
        if (PatchProxy.proxy(new Object[]{userId, new Integer(deviceIndex), payCode, callback, wxPayCode}, this, changeQuickRedirect, false, 7425, new Class[]{String.class, Integer.TYPE, String.class, PayCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each request marks payment as running and the QR as not ready, and replaces the
        // callback, so outcomes of this request go only to the newest caller.
        this.paying = true;
        this.qrReady = false;
        this.callback = callback;
        // Headers and both URLs are set again on every request, including the automatic retry from
        // onOrderFailed, so config changes made in between are picked up.
        this.qrCodeHelper.setExtraParams(ApiHttpUtils.getHeaders(this.context));
        this.qrCodeHelper.setPayUrl(ApiConfig.getInstance().wxPayQrUrl());
        this.qrCodeHelper.setTicketBaseUrl(ApiConfig.getInstance().wxPayResultUrl());
        this.qrCodeHelper.setListener(new PayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrderReady() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7438, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("PayManager", "onQrSuccess");
                PayManager.this.qrReady = true;
                PayManager.this.retryCount = 0;
                // The userId of the ready order becomes qrUrl, which onUrlChanged later matches.
                PayManager.this.qrUrl = userId;
                if (callback != null) {
                    callback.onQrSuccess();
                }
            }

            @Override
            public void onOrderFailed(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 7439, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("PayManager", "onQrFail, " + errCode + ", " + errMsg);
                PayManager.this.qrReady = false;
                // With maxRetry = 1, the first QR failure re-requests once with the same
                // arguments, and the next failure reaches callback.onQrFail. A ready order or a
                // reported failure clears retryCount for the next request.
                if (PayManager.this.retryCount < PayManager.this.maxRetry) {
                    PayManager.this.retryCount++;
                    PayManager.this.requestQrCode(userId, deviceIndex, payCode, callback, wxPayCode);
                } else {
                    PayManager.this.retryCount = 0;
                    if (callback != null) {
                        callback.onQrFail(errCode, errMsg);
                    }
                }
            }

            @Override
            public void onPayFailed(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 7440, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("PayManager", "onPayFail, " + errCode + ", " + errMsg);
                // Pay failures are tracked with userId and wxPayCode; in this class wxPayCode is
                // only used for tracking and for passing on to a retry.
                EventTracker.trackVipPay("失败", userId, wxPayCode);
                PayManager.this.qrReady = false;
                if (callback != null) {
                    callback.onPayFail(errCode, errMsg);
                }
            }

            @Override
            public Bitmap createQrCode(String qrStr, int sideLen) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{qrStr, new Integer(sideLen)}, this, changeQuickRedirect, false, 7437, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
                if (result.isSupported) {
                    return (Bitmap) result.result;
                }
                // An empty QR string returns null without touching retryCount, unlike a render
                // exception.
                if (TextUtils.isEmpty(qrStr)) {
                    return null;
                }
                try {
                    return QrCodeGenerator.generate(qrStr, sideLen, 0);
                } catch (Exception e) {
                    // A failed QR render sets retryCount to maxRetry, until the onOrderReady that
                    // follows the render clears it.
                    PayManager.this.retryCount = PayManager.this.maxRetry;
                    return null;
                }
            }

            @Override
            public void onPaySuccess(TipPayload tpUrl) {
                if (PatchProxy.proxy(new Object[]{tpUrl}, this, changeQuickRedirect, false, 7441, new Class[]{TipPayload.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("PayManager", "onPaySuccess");
                EventTracker.trackVipPay("成功", userId, wxPayCode);
                PayManager.this.qrReady = false;
                if (callback != null) {
                    // payResult is stored only when there is a callback to notify, so with a null
                    // callback the previous result stays in place.
                    PayManager.this.payResult = tpUrl;
                    callback.onPaySuccess(tpUrl);
                }
            }

            @Override
            public void onPollingEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7442, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("PayManager", "onPayTimeout");
                // The end of polling without a result is tracked as a failure and reported to the
                // caller as a timeout.
                EventTracker.trackVipPay("失败", userId, wxPayCode);
                PayManager.this.qrReady = false;
                if (callback != null) {
                    callback.onPayTimeout();
                }
            }

            @Override
            public void onPayStatus(int payStatus) {
            }
        });
        // Note the argument order userId, payCode, deviceIndex; bitmapCallback routes the rendered
        // QR into qrImage. loadPayInfo then runs on every request, including each automatic retry.
        this.qrCodeHelper.requestOrder(userId, payCode, deviceIndex, this.bitmapCallback);
        loadPayInfo();
    }

    public interface PayCallback {
        void onPayFail(int code, String message);

        void onPaySuccess(TipPayload tipPayload);

        void onPayTimeout();

        void onQrFail(int code, String message);

        void onQrSuccess();
    }

    public void cancelPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the image is cleared and reset cancels pending work first, then
        // queryPayStatus runs only if an order had reached onOrderReady. Without paying set, the
        // whole method is skipped.
        if (this.paying) {
            this.paying = false;
            this.qrImage.setImageBitmap(null);
            reset();
            if (this.qrReady) {
                this.qrReady = false;
                this.qrCodeHelper.queryPayStatus();
            }
        }
    }

    public void onUrlChanged(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels when the new URL is empty, when no ready order has set qrUrl, or when the URL
        // equals qrUrl. Example: with qrUrl "u1", url "u2" leaves payment running, while url "u1"
        // or "" cancels it.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(this.qrUrl) || url.equals(this.qrUrl)) {
            cancelPay();
        }
    }

    public void showPayResultDialog(androidx.fragment.app.FragmentManager fm) {
        if (PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 7431, new Class[]{androidx.fragment.app.FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new dialog is shown only when none with this tag exists or the existing one is
        // detached, so repeated calls do not stack dialogs.
        if (fm.findFragmentByTag("PayResultDialog") == null || fm.findFragmentByTag("PayResultDialog").isDetached()) {
            PayResultDialogFragment payResult = new PayResultDialogFragment();
            payResult.setPayResult(this.payResult);
            payResult.show(fm, "PayResultDialog");
        }
    }

    public void showQrOverlay(FrameLayout root, int x, int y, String text) {
        if (PatchProxy.proxy(new Object[]{root, new Integer(x), new Integer(y), text}, this, changeQuickRedirect, false, 7432, new Class[]{FrameLayout.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ensureOverlay(root);
        this.qrOverlay.show(x, y, text);
    }

    public final void ensureOverlay(FrameLayout frameLayout) {
        if (PatchProxy.proxy(new Object[]{frameLayout}, this, changeQuickRedirect, false, 7434, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first root is used; after that the existing overlay is reused.
        if (this.qrOverlay == null) {
            this.qrOverlay = new PayResultTip(this.context, frameLayout);
        }
    }

    /**
     * 加载支付相关信息，检查登录时间，若登录时间有更新则刷新广告和用户信息。
     */
    public final void loadPayInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the small pay-result URL with the same headers that requestQrCode used for the
        // controller.
        String url = ApiConfig.getInstance().wxPaySmallResultUrl();
        Map<String, String> headers = ApiHttpUtils.getHeaders(this.context);
        this.orderService.request(url, headers, new GreetingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(LongHolder result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7445, new Class[]{LongHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is ignored until a callback has been set, so calling loadPayInfo
                // before any requestQrCode has no effect.
                if (PayManager.this.callback != null) {
                    long loginTime = LoginManager.getInstance().getLoginTimeLong();
                    // Re-login happens only when the server value is later than the stored login
                    // time. Example: a result of 200 against a login time of 150 triggers the
                    // refresh; 150 or less does nothing.
                    if (result.getValue() > loginTime) {
                        LoginManager.getInstance().loginWithListener(new AcquireListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(UserInfo2 userInfo) {
                                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 7446, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                AdManager.getInstance().fetchAds();
                                LiveChannelManager.getInstance().refreshChannels();
                                // After ads and channels are refreshed, two broadcasts ask
                                // listeners to reload login info and product info, and the equity
                                // flags are then updated as in refreshUserInfo.
                                Intent loginRefreshIntent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                                BroadcastHelper.getInstance(PayManager.this.context).send(loginRefreshIntent);
                                Intent productRefreshIntent = new Intent("com.ralredor.base.action.REFRESH_PRODUCT_INFO");
                                BroadcastHelper.getInstance(PayManager.this.context).send(productRefreshIntent);
                                ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(PayManager.this.context));
                                ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
                            }

                            @Override
                            public void onError(int resultCode) {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
