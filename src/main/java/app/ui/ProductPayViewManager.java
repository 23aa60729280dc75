/*
 * Drives a WeChat QR payment panel inside a given FrameLayout. showPayQr stores the order fields,
 * styles a price title and moves the shared QR view from PayQrController into the container.
 * showQrFlow then shows a pay QR when the user is logged in, or starts login polling when not.
 * Callbacks from the pay listener and the polling listener switch the panel to a success or
 * failure state layout, schedule the scan-line animation, and may post a re-show of the QR. A
 * main-looper Handler carries message 1 (start the scan animation) and message 2 (call showPayQr
 * again with the stored order fields). release clears both messages and stops polling.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.pay.entity.PayResultInfo;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.live.LiveChannelManager;

public class ProductPayViewManager {

    /**
     * Runs on the main looper, so the delayed messages touch views on the UI thread.
     */
    public Handler handler;
    public FrameLayout container;
    public Context context;
    public ImageView tipImage;
    public int imgSize;
    public int topMargin;
    public ProductPayListener listener;
    public TextView bubble;
    public PollingHelper pollingHelper1;
    /**
     * orderId, price, showTitle, price1, payType, extra and showDiscount hold the last order.
     * Message 2 and onPayTimeout replay showPayQr with them.
     */
    public String orderId;
    public String price;
    public String showTitle;
    public String price1;
    public PayQrController.PayListener payListenerWx;
    public int payType;
    public String extra;
    public boolean showDiscount;
    public int slideY;
    public boolean sendCoupon;
    /**
     * Handed to PollingHelper while the user is not logged in. Each failure callback hides the
     * shared QR view and shows the failure state with a message.
     */
    public QrCallback jumpListener = new QrCallback() {
        @Override
        public void onAdLoadFail() {
            View chid = PayQrController.getInstance(context).getRootView();
            if (chid != null)
                chid.setVisibility(View.GONE);
            String tip1 = context.getString(R.string.wx_ad_fail);
            setPayState(false, tip1);
        }

        @Override
        public void onAdShowFail() {
            View chid = PayQrController.getInstance(context).getRootView();
            if (chid != null)
                chid.setVisibility(View.GONE);
            String tip1 = context.getString(R.string.wx_ad_fail);
            setPayState(false, tip1);
        }

        // After a login by QR, the state shows success and coins are refreshed. Then either the
        // listener takes over, or message 2 re-runs showPayQr after 3 s; because the user is now
        // logged in, that run shows the pay QR instead.
        @Override
        public void onLoginSuccess() {
            View chid = PayQrController.getInstance(context).getRootView();
            if (chid != null)
                chid.setVisibility(View.GONE);
            String tip1 = context.getString(R.string.product_login_success);
            setPayState(true, tip1);
            CoinRepo.getInstance().update(null);
            if(listener != null) {
                listener.onLoginSuccess();
            }else {
                scheduleReshowQr();
            }
            // The callback runs when the session reports login success. It releases ads, refreshes
            // live channels and broadcasts a login-info refresh.
            UserSession.getInstance().addLoginCallback(new LoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    AdController.getInstance().release();
                    LiveChannelManager.getInstance().refresh();
                    Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                }

                @Override
                public void onFail(int code) {

                }

                @Override
                public void onFinish() {

                }
            });
        }

        @Override
        public void onQrInvalid() {
            View chid = PayQrController.getInstance(context).getRootView();
            if (chid != null)
                chid.setVisibility(View.GONE);
            String tip22 = context.getString(R.string.qr_invalid);
            setPayState(false, tip22);
        }

        // Renders the login QR at imgSize into the shared view. The scan animation starts 1.5 s
        // later.
        @Override
        public void onQrContent(String content, String qrPath) {
            Bitmap bitmap = CommonParams.createQrBitmap(content, imgSize, 0);
            PayQrController.getInstance(context).showQrBitmap(bitmap);
            scheduleScanAnim();
        }
    };
    public TextView tvPayTitle;
    public LinearLayout llState;
    public ImageView ivState;
    public TextView tvState;
    public TranslateAnimation translateAnimation;
    public ImageView ivPayAmin;

    /**
     * @param container 二维码所在的父容器
     * @param slideHeight 二维码滑动距离
     */
    public ProductPayViewManager(Context context, FrameLayout container, int imgSize, int topMargin, int slideHeight, ProductPayListener listener) {
        this.context = context;
        this.container = container;
        // Sizes are given in design units and scaled to the screen once here. Later layout uses
        // only the scaled values.
        this.imgSize = ScreenAdapter.getInstance().scale(imgSize);
        this.topMargin = ScreenAdapter.getInstance().scale(topMargin);
        this.slideY = ScreenAdapter.getInstance().scale(slideHeight);
        this.listener = listener;
        // Views are found by tag inside the container and may be null, which later code checks
        // for. The bubble is used without a check, so the container must contain a view tagged
        // tv_pay_bubble.
        tvPayTitle = (TextView) container.findViewWithTag("tv_pay_qr_tip");
        llState = (LinearLayout) container.findViewWithTag("ll_pay_state");
        ivState = (ImageView) container.findViewWithTag("iv_pay_state");
        tvState = (TextView) container.findViewWithTag("tv_pay_state");
        ivPayAmin = (ImageView) container.findViewWithTag("iv_pay_scan");
        bubble = (TextView) container.findViewWithTag("tv_pay_bubble");
        bubble.setVisibility(View.GONE);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    startAnim();

                } else if (msg.what == 2) {
                    showPayQr(orderId, price, showTitle, price1, payType, extra, showDiscount);
                }
            }
        };
    }

    /**
     * extra and showDiscount are stored before the blank check. The other order fields change only
     * when orderId and price are both non-blank. Otherwise the panel is just reset and hidden, and
     * nothing is shown.
     */
    public void showPayQr(String orderId, String price, String showTitle, String price1, int payType, String gameTitle, boolean showDiscount) {
        this.extra = gameTitle;
        this.showDiscount = showDiscount;
        resetViews();

        hideStateLayout();
        if (!ConfigStrings.isBlank(orderId) && !ConfigStrings.isBlank(price)) {
            this.orderId = orderId;
            this.price = price;
            this.showTitle = showTitle;
            this.price1 = price1;
            this.payType = payType;
            if (tvPayTitle != null) {
                // Design font sizes scaled to the screen. The discounted title uses smaller text
                // to leave room for the bubble.
                int discountTitle = ScreenAdapter.getInstance().scaleFloat(34f);
                int discountPrice = ScreenAdapter.getInstance().scaleFloat(44f);
                int normalTitle = ScreenAdapter.getInstance().scaleFloat(40f);
                int normalPrice = ScreenAdapter.getInstance().scaleFloat(50f);
                // The discount layout is used only when the caller asks for it and the global
                // switch's m() also returns true.
                if (showDiscount && GlobalSwitchConfig.C(context).m()) {
                    // Visibility is posted to the next UI pass, while the bubble's color and text
                    // are set straight away.
                    bubble.post(new Runnable() {
                        @Override
                        public void run() {
                            bubble.setVisibility(View.VISIBLE);
                        }
                    });
                    bubble.setTextColor(context.getResources().getColor(R.color.bubble_color));
                    bubble.setText(String.format("共优惠%s元", price1));
                    // Long prices shrink both sizes by 15%. With sizes of 34 and 44 before
                    // scaling, the cast gives 28 and 37.
                    if(price.length() >= 9) {
                        discountTitle = (int) (discountTitle * 0.85f);
                        discountPrice = (int) (discountPrice * 0.85f);
                    }
                    // The prefix is exactly six characters, so [0,6) covers it, [6, 6+len) covers
                    // the price and the last character is the unit. For price "9.90": the price
                    // spans 6–10 and the unit spans 10–11.
                    String str = "微信扫码支付" + price + "元";
                    SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                    ssb.setSpan(new AbsoluteSizeSpan(discountTitle), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(discountPrice), 6, 6 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(discountTitle), 6 + price.length(), 6 + price.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_price)), 6, 6 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 6 + price.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvPayTitle.setText(ssb);
                } else {
                    bubble.setVisibility(View.GONE);
                    String str = "微信扫码支付" + price + "元";
                    SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                    ssb.setSpan(new AbsoluteSizeSpan(normalTitle), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(normalPrice), 6, 6 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // str.length() - 1 is the same index as 6 + price.length(), so both branches
                    // style the unit character alike.
                    ssb.setSpan(new AbsoluteSizeSpan(normalTitle), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_price)), 6, 6 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvPayTitle.setText(ssb);
                }
                tvPayTitle.setVisibility(View.VISIBLE);

            }
            if (tipImage != null) {
                tipImage.setImageBitmap(null);
                tipImage.setVisibility(View.GONE);
            }
            // The QR view is shared and comes from PayQrController. It must be detached from any
            // earlier parent before addView, which throws if the view already has a parent.
            View rootView = PayQrController.getInstance(context).getRootView();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgSize, imgSize);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = topMargin;
            rootView.setLayoutParams(lp);
            try {
                if (rootView.getParent() != null) {
                    ViewGroup duplicateParent = (ViewGroup) rootView.getParent();
                    duplicateParent.removeView(rootView);
                }
            } catch (Throwable th) {

            }
            rootView.setVisibility(View.VISIBLE);
            // Index 1 places the QR view just above the container's first child.
            container.addView(rootView, 1);
            showQrFlow(orderId);
        }
    }

    /**
     * The helper is created once, with jumpListener. Each call restarts polling for the given
     * order.
     */
    public final void getPollingHelper(String orderId) {
        if (null == pollingHelper1) {
            pollingHelper1 = new PollingHelper(jumpListener);
        }
        pollingHelper1.start(orderId, "");
    }

    /**
     * Stops the scan animation and hides the title and bubble before showing the state icon and
     * text. If there is no state layout, only the hiding happens.
     */
    public final void setPayState(boolean success, String text) {
        resetViews();

        if (tvPayTitle != null)
            tvPayTitle.setVisibility(View.GONE);
        if (null != bubble)
            bubble.setVisibility(View.GONE);

        if (llState == null)
            return;
        if (ivState != null)
            ivState.setImageResource(success ? R.drawable.ic_success : R.drawable.ic_fail);
        if (tvState != null)
            tvState.setText(text);
        llState.setVisibility(View.VISIBLE);
    }

    /**
     * 启动二维码扫码动画
     */
    public final void startAnim() {
        // The animation is built once and reused. It moves the scan line from topMargin to
        // topMargin + slideY over 2000 ms at constant speed, and hides the line when it ends.
        if (ivPayAmin == null)
            return;
        if (translateAnimation == null) {
            translateAnimation = new TranslateAnimation(0, 0, topMargin, topMargin + slideY);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(2000);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivPayAmin.setVisibility(View.GONE);
                }
            });
        }
        ivPayAmin.setVisibility(View.VISIBLE);
        ivPayAmin.startAnimation(translateAnimation);
    }

    /**
     * 已登录时显示支付二维码，未登录时轮询登录状态
     */
    public void showQrFlow(String orderId) {
        // When logged in, login polling is stopped and the pay QR for channel "7" is requested
        // with payListenerWx. ensureListener must run first so the listener is not null.
        if (UserSession.getInstance().isLogin()) {
            if (pollingHelper1 != null)
                pollingHelper1.stop();
            VipStatusChecker.check(context);
            ensureListener();
            PayQrController.getInstance(context).show("7", imgSize, orderId, "", payListenerWx, extra);
        } else {
            // When not logged in, the controller is reset and polling waits for a login before any
            // pay QR appears.
            PayQrController.getInstance(context).reset();
            getPollingHelper(orderId);
        }
    }

    /**
     * 停止扫码动画并移除待执行的动画消息
     */
    public final void stopAnimations() {
        // Only pending scan-animation messages are removed. A scheduled QR re-show (message 2)
        // survives.
        handler.removeMessages(1);
        if (translateAnimation != null)
            translateAnimation.cancel();
        if (ivPayAmin != null) {
            ivPayAmin.clearAnimation();
            ivPayAmin.setVisibility(View.GONE);
        }
    }

    /**
     * The pay listener is created lazily once and reused for every later QR shown by this manager.
     */
    public final void ensureListener() {
        if (payListenerWx == null) {
            payListenerWx = new PayQrController.PayListener() {
                @Override
                public void onQrSuccess() {
                    AppLogger.info("ProductPayViewManager", "onQrSuccess");
                    scheduleScanAnim();
                }

                @Override
                public void onQrFail(int result, String csPayTitle) {
                    AppLogger.info("ProductPayViewManager", "onQrFail");
                    String text = context.getString(R.string.product_show_fail);
                    // A non-blank title replaces the default text, giving for example "Title: 3"
                    // for result 3.
                    if (!ConfigStrings.isBlank(csPayTitle)) {
                        text = String.format("%s: %s", csPayTitle, result);
                    }
                    setPayState(false, text);
                }

                @Override
                public void onPayTimeout() {
                    AppLogger.info("ProductPayViewManager", "onPayTimeout");
                    // A timeout re-shows the QR immediately with the stored order fields, without
                    // the 3 s delay used after a failure.
                    showPayQr(orderId, price, showTitle, price1, payType, extra, showDiscount);
                }

                @Override
                public void onPayFail(int result, String msg) {
                    AppLogger.info("ProductPayViewManager", "onPayFail");
                    String failTitle =  context.getString(R.string.product_pay_fail);
                    setPayState(false, failTitle);
                    // After a failed payment the failure state stays for 3 s, then message 2 shows
                    // the QR again.
                    scheduleReshowQr();
                }

                @Override
                public void onPaySuccess(final PayResultInfo info) {
                    AppLogger.info("ProductPayViewManager", "onPaySuccess");
                    View rootView = PayQrController.getInstance(context).getRootView();
                    if (rootView != null)
                        rootView.setVisibility(View.GONE);

                    String title = context.getString(R.string.product_pay_success);
                    setPayState(true, title);
                    // The coupon flag is read from the result, so info must not be null here.
                    sendCoupon = info.isCouponSend();
                    UserSession.getInstance().addLoginCallback(new LoginCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            AdController.getInstance().release();
                            LiveChannelManager.getInstance().refresh();
                            Intent intent = PayQrController.getInstance(context).buildResultIntent(info);
                            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                            // The result broadcast is always sent. The login refresh and the next
                            // step (re-show or listener) happen only when isStaticFavorite() is
                            // false.
                            if (!LiveController.isStaticFavorite()) {
                                Intent intent1 = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                                LocalBroadcastHelper.getInstance(context).sendBroadcast(intent1);
                                if (listener == null) {
                                    scheduleReshowQr();
                                } else {
                                    listener.onLoginSuccess();
                                }
                            }
                        }

                        @Override
                        public void onFail(int code) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });

                }
            };
        }
    }

    public void resetViews() {
        stopAnimations();
    }

    /**
     * Tells the controller about channel "7", the same one used in showQrFlow. Clears every
     * pending message and posted runnable on the handler, then stops and frees the polling helper
     * if one was made.
     */
    public void release() {
        PayQrController.getInstance(context).onChannelChanged("7");
        handler.removeCallbacksAndMessages(null);

        if(null != pollingHelper1) {
            pollingHelper1.stop();
            pollingHelper1.release();
        }
    }

    public final void hideQrCodeView() {
        View rootView = PayQrController.getInstance(context).getRootView();
        if (null != rootView) rootView.setVisibility(View.GONE);
    }


    public final void hideStateLayout() {
        if (llState != null) {
            llState.setVisibility(View.GONE);
        }
    }

    public final void scheduleScanAnim() {
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    public final void scheduleReshowQr() {
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    /**
     * Shows a QR built from url in this manager's own ImageView instead of the shared pay view,
     * with a single-style title. The shared view is detached. tipImage is made once, added at
     * index 1 only when it has no parent, and hidden again by the next showPayQr.
     */
    public void showErrorQr(String url, String title){
        resetViews();
        hideStateLayout();

        if (tvPayTitle != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(title);
            ssb.setSpan(new AbsoluteSizeSpan(ScreenAdapter.getInstance().scaleFloat(34)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tvPayTitle.setText(ssb);
            tvPayTitle.setVisibility(View.VISIBLE);

        }

        // The QR controller is moved off channel "7" before its view is taken out of the
        // container.
        PayQrController.getInstance(context).onChannelChanged("7");
        View rootView = PayQrController.getInstance(context).getRootView();
        if (rootView != null)
            try {
                if (rootView.getParent() != null) {
                    ViewGroup duplicateParent = (ViewGroup) rootView.getParent();
                    duplicateParent.removeView(rootView);
                }
            } catch (Throwable th) {

            }
        if (null != bubble)
            bubble.setVisibility(View.GONE);
        // Replace with image
        if (tipImage == null) {
            tipImage = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgSize, imgSize);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = topMargin;
            tipImage.setLayoutParams(lp);
        }

        Bitmap bitmap = CommonParams.createQrBitmap(url, imgSize, 0);
        tipImage.setImageBitmap(bitmap);
        tipImage.setVisibility(View.VISIBLE);
        if (tipImage.getParent() == null) {
            container.addView(tipImage, 1);
        }
        scheduleScanAnim();

    }
}
