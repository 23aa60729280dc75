/*
 * Runs a pay-by-QR flow around one shared instance that owns an inflated pay view and a presenter.
 * show() sets the presenter's URLs and a fresh listener, then requests a QR code. The listener
 * callbacks update qrReady, retryCount and showKey and forward results to the caller's
 * PayListener. When the presenter reports QR content, a worker thread renders the bitmap, and
 * qrImageListener posts it to the image view. show() also starts an ad-equity query and broadcasts
 * a playback-click record. hide() and reset() stop the presenter and the poller, and the class
 * also keeps playback/channel bookkeeping and builds result intents and dialogs.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ralredor.pay.entity.PayResultInfo;
import com.ralredor.pay.entity.PaySmallResultInfo;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.live.LiveChannelManager;
import core.ChannelController;
import app.core.LoginManager;
import app.core.QrCodeGenerator;
import app.core.VipAccess;

public class PayQrController {

    /**
     * Process-wide instance. It keeps the Context from the first getInstance call for as long as
     * it lives.
     */
    public static PayQrController instance;

    public Context context;

    public PayQrPresenter qrPresenter;

    /**
     * True only between onQrSuccess and the next failure, timeout or pay result. hide() uses it to
     * decide whether the QR request must be cancelled.
     */
    public boolean qrReady = false;
    /**
     * Set by show() and cleared by hide(). While false, hide() does nothing.
     */
    public boolean showing = false;

    public String qrContent;
    public Bitmap qrBitmap;
    public int qrSize = 0;

    /**
     * The payType of the last QR that loaded successfully. onChannelChanged compares channel ids
     * against it.
     */
    public String showKey;
    public PayListener listener;
    public String productCode;

    public String playbackClickUrl;
    public long playbackClickTime = 0;
    public String playbackName;
    public String playbackSucUrl;
    public long playbackSucTime = 0;

    public View rootView;
    public ImageView qrImageView;

    public PayResultInfo payResult;

    public PayStatusPoller payStatusPoller;
    //重试策略
    public int retryCount = 0;
    /**
     * With the value 1, a first onQrFail sets retryCount to 1 and calls show() again. A second
     * failure resets it to 0 and reports to the listener, so each show() makes at most two
     * requests.
     */
    public int maxRetries = 1;  // 最大重试次数

    public interface PayListener {
        void onQrSuccess();
        void onQrFail(int code, String msg);
        void onPayTimeout();
        void onPayFail(int code, String msg);
        void onPaySuccess(PayResultInfo info);
    }
    public PayResultDialogFragment resultDialog;
    public String title = "";

    /**
     * Only the first caller's context is used. Later calls return the existing instance whatever
     * context they pass.
     */
    public static PayQrController getInstance(Context context) {
        if (instance == null) {
            synchronized (PayQrController.class) {
                if (instance == null) {
                    instance = new PayQrController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Set at each show() and passed to the pay-result analytics, which receive it alongside the
     * outcome.
     */
    public long startTime = 0;

    public PayQrController(Context c) {
        this.context = c;
        qrPresenter = new PayQrPresenter(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pay, null);
        qrImageView = rootView.findViewById(R.id.iv_pay_qr);
        qrImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        payStatusPoller = new PayStatusPoller(context);
    }

    /**
     * channelId and channelIndex must both be set, non-empty and at least 0, before
     * getCurrentChannel returns anything.
     */
    public String channelId = "";
    public int channelIndex = -1;

    /**
     * Called from the rendering worker thread and also handed to requestQr. It stores the bitmap,
     * then posts the view update to the shared app handler so the ImageView is not touched from
     * the worker.
     */
    public BitmapCallback qrImageListener = new BitmapCallback() {
        @Override
        public void onBitmap(Bitmap bitmap) {
            qrBitmap = bitmap;
            AppHandlerHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    qrImageView.setImageBitmap(qrBitmap);
                }
            });
        }
    };

    public String getTitle() {
        return title;
    }

    public View getRootView() {
        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQrImage(Bitmap bitmap) {
        ImageView imageView = this.qrImageView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Stores the click URL, name and time of a playback item. getPlaybackClickUrl/Time/Name read
     * them back later.
     */
    public void setPlaybackClick(String message, String playName, long playbackClickTime) {
        AppLogger.log("BaseLiveController", "setPlayBackClick:" + playName);
        this.playbackClickUrl = message;
        this.playbackClickTime = playbackClickTime;
        this.playbackName = playName;
    }

    /**
     * Resets the playback fields to empty strings and zero times, not to null.
     */
    public void clearPlayback() {
        setPlaybackClick("", "", 0);
        setPlaybackSuc("", 0);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setPlaybackSuc(String message, long playbackSucTime) {
        AppLogger.log("BaseLiveController", "setPlayBackSuc:" + message);
        this.playbackSucUrl = message;
        this.playbackSucTime = playbackSucTime;
    }

    public String getPlaybackClickUrl() {
        return playbackClickUrl;
    }

    public String getPlaybackSucUrl() {
        return playbackSucUrl;
    }

    public long getPlaybackClickTime() {
        return playbackClickTime;
    }

    public long getPlaybackSucTime() {
        return playbackSucTime;
    }

    /**
     * Each call replaces the presenter listener and clears qrReady. A retry from onQrFail
     * re-enters here with the same arguments, so startTime is reset, the show event is reported
     * again, and the ad-equity query and playback broadcast run again.
     */
    public void show(final String payType, final int beansNum, final String code, final String topUpPrice,
                     final PayListener listener, final String title) {
        startTime = System.currentTimeMillis();
        AppLogger.log("PayManager", "show:" + payType + ",name:" + title);
        this.title = title;
        this.showing = true;
        this.qrReady = false;
        this.listener = listener;
        this.productCode = code;
        AnalyticsEvents.reportPayShow();
        // The URLs and the listener must be set before requestQr below, which uses them.
        qrPresenter.setQrUrl(ApiUrlManager.getInstance().wxPayQrUrl());
        qrPresenter.setResultUrl(ApiUrlManager.getInstance().wxPayResultUrl());
        qrPresenter.setListener(new PayQrListenerAdapter() {
            @Override
            public void onQrSuccess() {
                AppLogger.log("PayManager", "onQrSuccess");
                qrReady = true;
                retryCount = 0;
                // showKey is recorded only once a QR has actually loaded.
                showKey = payType;
                if (listener != null) {
                    listener.onQrSuccess();
                }
            }

            @Override
            public void onQrFail(int event, String message) {
                AppLogger.log("PayManager", "onQrFail, " + event + ", " + message);
                qrReady = false;
                // retryCount is reset only on success or when giving up, not at the start of
                // show(), so a failure after a success starts counting from 0 again.
                if (retryCount < maxRetries) {
                    retryCount++;
                    show(payType, beansNum, code, topUpPrice, listener, title);
                } else {
                    // 达到最大重试次数，放弃重试
                    retryCount = 0;
                    if (listener != null) {
                        listener.onQrFail(event, message);
                    }
                }
            }

            @Override
            public void onPayTimeout() {
                AppLogger.log("PayManager", "onPayTimeout");
                // Reports a failure outcome with a placeholder price string, since no paid amount
                // exists on timeout.
                AnalyticsEvents.reportPayResult("失败", title, productCode, "暂无", startTime);

                qrReady = false;
                if (listener != null) {
                    listener.onPayTimeout();
                }
            }

            @Override
            public void onPayFail(int event, String message) {
                AppLogger.log("PayManager", "onPayFail, " + event + ", " + message);
                AnalyticsEvents.reportPayResult("失败", title, productCode, "暂无", startTime);
                qrReady = false;
                if (listener != null) {
                    listener.onPayFail(event, message);
                }
                // The extra payment statistics are sent only when payType is exactly "7", on
                // failure here and on success below.
                if (TextUtils.equals(payType, "7")) {
                    StatsCollector.reportPay(false, productCode, null);
                }
            }

            @Override
            public void onPaySuccess(PayResultInfo info) {
                AppLogger.log("PayManager", "onPaySuccess");
                if (info != null) {
                    // The formatted price is reported only when the presenter delivered a result
                    // object.
                    AnalyticsEvents.reportPayResult("成功", title, productCode, PriceFormatter.getInstance().format(info.getPrice()), startTime);
                }
                // Paid-channel statistics apply only when the title equals this exact string and a
                // result exists.
                if (title.equals("付费频道套餐二维码") && info != null) {
                    PaidChannelStats.reportPay(productCode, info.getPrice());
                }
                if (TextUtils.equals(payType, "7")) {
                    StatsCollector.reportPay(true, productCode, info);
                }
                qrReady = false;
                // payResult is stored only when a listener is present to receive it.
                if (listener != null) {
                    payResult = info;
                    listener.onPaySuccess(info);
                }
            }

            @Override
            public void onQrCreated(String qrContent, int size) {
                AppLogger.log("PayManager", "createQrCode:" + qrContent);
                // The content and size are stored even when empty, but an empty content stops here
                // and no bitmap is rendered.
                PayQrController.this.qrContent = qrContent;
                PayQrController.this.qrSize = size;

                if (TextUtils.isEmpty(qrContent)) {
                    return;
                }

                // This catch only covers creating and starting the thread, not errors inside
                // run(). Setting retryCount to the maximum makes the next onQrFail report instead
                // of retrying.
                try {
                    // 在子线程中生成二维码图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the stored field rather than the parameter, so a newer
                            // onQrCreated that lands before the thread runs wins.
                            qrBitmap = QrCodeGenerator.createQrBitmap(PayQrController.this.qrContent, qrSize, 0);
                            qrImageListener.onBitmap(qrBitmap);
                        }
                    }).start();
                } catch (Exception e) {
                    retryCount = maxRetries;
                }
            }

            @Override
            public void onPayStatus(int code) {
            }
        });

        // The request is fired and show() returns at once. The two calls below do not wait for any
        // QR callback.
        qrPresenter.requestQr(payType, code, topUpPrice, beansNum, qrImageListener, CommonParams.getParams());
        refreshAdEquity();
        sendPlaybackRecord();
    }

    /**
     * 发送回看点击记录广播
     */
    public final void sendPlaybackRecord() {
        // Sends a local broadcast with only an action and no extras. Receivers react to the action
        // string alone.
        Intent intent = new Intent();
        intent.setAction("com.ralredor.base.ACTION_RECORD_CLICKPLAYBACK");
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns null unless both channel fields were set through their setters.
     */
    public ChannelGroupOuterClass.Channel getCurrentChannel() {
        if (!TextUtils.isEmpty(channelId) && channelIndex >= 0) {
            ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannel(channelId, channelIndex);
            return channel;
        }
        return null;
    }

    /**
     * 刷新广告权益
     */
    public final void refreshAdEquity() {
        String url = ApiUrlManager.getInstance().wxPaySmallResultUrl();
        payStatusPoller.query(url, new IPaySmallResultPresenter() {
            @Override
            public void onSuccess(PaySmallResultInfo info) {
                if (listener != null) {
                    long oldAdEquity = UserSession.getInstance().getAdEquityTime();
                    //更新权益时长
                    if (info.getAdEquityTime() > oldAdEquity) {
                        UserSession.getInstance().refreshUserInfo(new UserInfoCallback() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                // Re-applies the current channel, then reloads ads and the channel
                                // list so they reflect the refreshed user info.
                                ChannelController.setCurrentChannel(ChannelController.getCurrentChannel());
                                AdController.getInstance().reload();
                                LiveChannelManager.getInstance().reload();
                                // The two refresh broadcasts are skipped while the current group
                                // is the favorite group.
                                if (!ChannelController.isCurrentGroupFavorite()) {
                                    Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                                    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                                    Intent intent2 = new Intent("com.ralredor.base.action.REFRESH_PRODUCT_INFO");
                                    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent2);
                                }
                                AppSettings.getInstance().setVip(VipAccess.isMember(context));
                                AppSettings.getInstance().setVipState(UserSession.getInstance().getVipState());
                            }

                            @Override
                            public void onFail(int code) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * 支付后刷新用户信息、频道及广告
     */
    public void refreshAfterPay() {
        if (LoginManager.getInstance().isLoggedIn()) {
            UserSession.getInstance().refreshUserInfo(new UserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    //已经更新最新的用户信息，接下来更新用户频道以及广告
                    UserChannelStore.getInstance(context).refresh();
                    AdController.getInstance().reload();
                    LiveChannelManager.getInstance().reload();
                    //更新本地是否是VIP和内购VIP及是否可查看直播标识
                    AppSettings.getInstance().setVip(VipAccess.isMember(context));
                    AppSettings.getInstance().setVipState(UserSession.getInstance().getVipState());
                }

                @Override
                public void onFail(int code) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            SpiderStats.getInstance(context).refresh(new SpiderStats.Callback() {
                @Override
                public void onResult(boolean success) {
                    AdController.getInstance().reload();
                    LiveChannelManager.getInstance().reload();
                    AppSettings.getInstance().setVip(VipAccess.isMember(context));
                }
            });
        }
    }

    /**
     * 构造支付结果的intent，并放入相关的支付成功信息
     */
    public Intent buildResultIntent(PayResultInfo result) {
        Intent intent = new Intent();
        intent.setAction("action_pay_result");
        intent.putExtra("param_result", true);
        intent.putExtra("param_icon", R.drawable.ic_success);
        intent.putExtra("param_result_info", R.string.pay_success);
        intent.putExtra("param_from", false);
        intent.putExtra("param_load_info", context.getString(R.string.pay_success_info));
        intent.putExtra("param_pay_pcode", result.getpCode());
        intent.putExtra("param_pay_ordid", result.getOrderId());
        intent.putExtra("param_pay_price", result.getPrice());
        intent.putExtra("param_pay_vipjumpurl", result.getToVipJumpUrl());
        intent.putExtra("param_pay_producttype", result.getProductType());
        intent.putExtra("param_change_type", result.getChangeType());
        intent.putExtra("param_returnPrice", result.getReturnPrice());
        intent.putExtra("param_aJumpUrl", result.getaJumpUrl());
        intent.putExtra("param_coupon_send", result.isCouponSend());
        intent.putExtra("param_coupon_send", result.isCouponSend());
        PayResultInfo.Coupon coupon = result.getCoupon();
        intent.putExtra("param_has_coupon", coupon != null);
        if (result.getCoupon() != null) {
            intent.putExtra("param_coupon_name", coupon.getName());
            intent.putExtra("param_coupon_price", coupon.getDeductNum() + "");
            intent.putExtra("param_coupon_id", coupon.getId());
            intent.putExtra("param_coupon_group_id", coupon.getGroupCouponId());
            intent.putExtra("param_coupon_price_code", coupon.getPcode());
        }
        return intent;
    }

    /**
     * Reuses a single dialog fragment and returns early while it is already added. A queued action
     * is looked up by tag, and a new one is created only when none exists or the existing one
     * references a different dialog. Either way the action is then shown through the queue.
     */
    public void showResultDialog(final FragmentActivity activity, int icon, int msg, String loadingInfo) {

        if (resultDialog != null && resultDialog.isAdded()) {
            return;
        }

        if (resultDialog == null) {
            resultDialog = PayResultDialogFragment.newInstance();
        }
        resultDialog.setContent(icon, msg, loadingInfo);

        DialogGuardedAction action = DialogQueue.find("pay_success_tag");
        if (action == null || action.ref == null || action.ref.get() != resultDialog) {
            action = new AppointTask("PayResultDialog", activity, resultDialog, "pay_success_tag", 2) {

                @Override
                public boolean onStart() {
                    return super.onStart();
                }

                @Override
                public boolean onStop() {
                    return super.onStop();
                }

            };
            DialogQueue.add(action);
        }
        DialogQueue.show(action);
    }

    /**
     * Acts only while showing. It clears the image and stops the presenter and the poller, and it
     * cancels the QR only if one had loaded.
     */
    public void hide() {
        if (showing) {
            showing = false;
            qrImageView.setImageBitmap(null);
            reset();
            if (qrReady) {
                qrReady = false;
                qrPresenter.cancelQr();
            }
        }
    }

    public void reset() {
        qrPresenter.stop();
        payStatusPoller.stop();
    }

    /**
     * 参数为空、或与当前二维码的支付类型相同时隐藏二维码
     */
    public void onChannelChanged(String newChannelId) {
        if (ConfigStrings.isEmpty(newChannelId) || ConfigStrings.isEmpty(showKey)) {
            hide();
            return;
        }
        if (newChannelId.equals(showKey)) {
            hide();
        }
    }

    /**
     * 获取套餐类型的名称
     */
    public String getCardName(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (type.equals("1")) {
            return "月卡";
        } else if (type.equals("2")) {
            return "季度卡";
        } else if (type.equals("3")) {
            return "一年卡";
        } else if (type.equals("4")) {
            return "两年卡";
        } else if (type.equals("5")) {
            return "五年卡";
        }
        return "";
    }

    /**
     * 获取会员类型名称
     */
    public String getMemberTypeName(int contentType) {
        if (contentType == 1) {
            return "会员专属回看内容";
        } else if (contentType == 2) {
            return "会员抢先看内容";
        } else if (contentType == 3) {
            return "切换超清源";
        } else if (contentType == 4) {
            return "会员直播";
        } else if (contentType == 5) {
            return "会员点播";
        } else {
            return "";
        }
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns "" when the public presenter field has been cleared.
     */
    public String getQrSessionId() {
        return qrPresenter != null ? qrPresenter.getSessionId() : "";
    }

    public String getPlaybackName() {
        return playbackName;
    }
}
