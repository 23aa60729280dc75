/*
 * Drives a payment panel inside a caller-supplied FrameLayout, switching it between a price tip
 * with a QR code, a login QR, and a success or failure state. showPayInfo stores the trade fields,
 * builds the styled price tip and puts the pay view owned by PayManager into the container. When
 * LoginManager reports a login it requests a payment QR with payCallback; otherwise it starts
 * login-QR polling through ProductLoginPresenter with qrListener. Both callback objects end in
 * showResult. A main-looper handler then either starts the scan sweep (HIDE_VIEW) or re-runs
 * showPayInfo from the stored fields (TIMEOUT). showQrCode instead shows any URL as a QR in a
 * separate ImageView.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.live.LiveChannelManager;

public class ProductPayViewManager {
    /**
     * Context passed to PayManager.getInstance and used to resolve strings, colors and the
     * broadcast helper.
     */
    public Context context;
    public FrameLayout container;
    /**
     * Holds pixel values already scaled by ScreenAdapter in the constructor, not the raw
     * constructor arguments.
     */
    public int qrSize;
    public int topMargin;
    public int scanDistance;
    /**
     * Optional; when null, a login or payment success schedules TIMEOUT instead, which redisplays
     * the stored trade after 3 s.
     */
    public CompletionCallback payListener;
    public ProductLoginPresenter qrPoller;
    public TextView tipView;
    public LinearLayout stateLayout;
    public ImageView stateIcon;
    public TextView stateText;
    public ImageView scanView;
    public TextView bubbleView;
    public TranslateAnimation scanAnimation;
    public ImageView qrImageView;
    /**
     * Trade fields cached by showPayInfo so that TIMEOUT and onPayTimeout can rebuild the same pay
     * screen without the caller.
     */
    public String tradeId;
    public String amount;
    public String productName;
    public String deduction;
    public int deductionType;
    public String remark;
    /**
     * Created lazily by initPayCallback and reused for every later requestQrCode call.
     */
    public PayManager.PayCallback payCallback;
    /**
     * Bound to the main looper, so delayed work posted from any callback runs on the UI thread
     * where the views may be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_VIEW:
                    showScanAnimation();
                    break;
                case TIMEOUT:
                    // Redisplays the last stored trade; if tradeId or amount is empty, showPayInfo
                    // hides the state views and returns early.
                    showPayInfo(tradeId, amount, productName, deduction, deductionType, remark);
                    break;
            }
        }
    };
    /**
     * qrSize is scaled by screen height, while topMargin and scanDistance are scaled by width.
     * Child views are looked up by tag, so any of them may be null if the layout lacks that tag,
     * and most later code checks for that.
     */
    public ProductPayViewManager(Context context, FrameLayout container, int qrSize, int topMargin, int scanDistance, CompletionCallback payListener) {
        this.context = context;
        this.container = container;
        this.qrSize = app.core.ScreenAdapter.getInstance().scaleHeight(qrSize);
        this.topMargin = app.core.ScreenAdapter.getInstance().scaleWidth(topMargin);
        this.scanDistance = app.core.ScreenAdapter.getInstance().scaleWidth(scanDistance);
        this.payListener = payListener;
        tipView = (TextView) container.findViewWithTag("tv_pay_qr_tip");
        stateLayout = (LinearLayout) container.findViewWithTag("ll_pay_state");
        stateIcon = (ImageView) container.findViewWithTag("iv_pay_state");
        stateText = (TextView) container.findViewWithTag("tv_pay_state");
        scanView = (ImageView) container.findViewWithTag("iv_pay_scan");
        bubbleView = (TextView) container.findViewWithTag("tv_pay_bubble");
    }

    /**
     * Receives the results of login-QR polling, started by startQrPolling when the user is not
     * logged in.
     */
    public ProductLoginView qrListener = new ProductLoginView() {
        @Override
        public void onLoginSuccess() {
            // The shared pay view is hidden first so the success state is not drawn over by the
            // QR.
            View view = app.core.PayManager.getInstance(context).getPayView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            String message = context.getString(R.string.product_login_success);
            showResult(true, message);
            app.core.CoinManager.getInstance().requestCoinInfo(null);
            if (payListener != null) {
                ProductPayViewManager.this.payListener.onComplete();
            } else {
                scheduleTimeout();
            }
            // A fresh login fetch; only its success path refreshes modules, live channels and
            // broadcasts the login refresh. onError and onFailure do nothing.
            LoginManager.getInstance().loginWithListener(new AcquireListener() {
                @Override
                public void onSuccess(UserInfo2 loginInfo) {
                    ModuleRegistry.unregisterCurrent();
                    LiveChannelManager.getInstance().refresh();
                    Intent intent2 = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                    BroadcastHelper.getInstance(context).send(intent2);
                }

                @Override
                public void onError(int errCode) {

                }

                @Override
                public void onFailure() {

                }
            });
        }

        @Override
        public void onQrFailed() {
            hideQrView();
            String message = context.getString(R.string.wx_ad_fail);
            showResult(false, message);
        }

        @Override
        public void onLoginFailed() {
            hideQrView();
            String message = context.getString(R.string.wx_ad_fail);
            showResult(false, message);
        }

        // Renders the QR bitmap from the first argument at qrSize and hands it to PayManager,
        // which owns the displayed pay view; the scan sweep follows 1.5 s later.
        @Override
        public void onQrReady(String status, String url) {
            PayManager.getInstance(context).setQrBitmap(QrCodeGenerator.generate(status, qrSize, 0));
            scheduleHide();
        }


        @Override
        public void onTimeout() {
            hideQrView();
            String message = context.getString(R.string.qr_invalid);
            showResult(false, message);
        }
    };
    /**
     * Posts HIDE_VIEW, whose handler starts the scan sweep after 1500 ms. Repeated calls queue
     * repeated messages until hideScanAnimation removes them.
     */
    public final void scheduleHide() {
        handler.sendEmptyMessageDelayed(HIDE_VIEW, 1500);
    }
    public final void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(TIMEOUT, 3000);
    }
    /**
     * The presenter is built once with qrListener and reused, so each call only reloads the QR.
     */
    public final void startQrPolling() {
        if (qrPoller == null) {
            qrPoller = new ProductLoginPresenter(qrListener);
        }
        qrPoller.loadQrCode();
    }
    /**
     * The translate animation is built once and reused. It moves the scan line down by
     * scanDistance over 2000 ms at constant speed, and its end listener hides the line, so each
     * start gives a single sweep rather than a loop.
     */
    public final void showScanAnimation() {
        if (scanView != null) {
            if (scanAnimation == null) {
                scanAnimation = new TranslateAnimation(0, 0, 0, scanDistance);
                scanAnimation.setInterpolator(new LinearInterpolator());
                scanAnimation.setDuration(2000);
                scanAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        scanView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            scanView.setVisibility(View.VISIBLE);
            scanView.startAnimation(scanAnimation);
        }
    }
    /**
     * Removing pending HIDE_VIEW messages stops a sweep that was already queued from restarting
     * after the panel has changed state.
     */
    public final void hideScanAnimation() {
        handler.removeMessages(HIDE_VIEW);
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }
        if (scanView != null) {
            scanView.clearAnimation();
            scanView.setVisibility(View.GONE);
        }
    }
    /**
     * Only hides the shared pay view; it stays attached to its parent.
     */
    public final void hideQrView() {
        View view = app.core.PayManager.getInstance(context).getPayView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
    public final void hideStateLayout() {
        if (stateLayout != null) {
            stateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removing TIMEOUT keeps a pending redisplay from bringing the pay screen back after the
     * caller has stopped. The presenter exists only if login polling was ever started.
     */
    public void stopPayment() {
        PayManager.getInstance(context).onUrlChanged("7");
        handler.removeMessages(TIMEOUT);
        if (qrPoller != null) {
            qrPoller.checkLoginSession();
            qrPoller.clearCache();
        }
    }

    /**
     * Called at the start of every screen change so a running or queued scan sweep never overlaps
     * the new content.
     */
    public void resetView() {
        hideScanAnimation();
    }
    /**
     * remark is stored before validation, but the other trade fields are only replaced once
     * tradeId and amount are both non-empty, so a failed call keeps the previous trade.
     */
    public void showPayInfo(String tradeId, String amount, String productName, String deduction, int deductionType, String remark) {
        this.remark = remark;
        resetView();
        hideStateLayout();
        if (StringUtils.isEmpty(tradeId) || StringUtils.isEmpty(amount)) {
            return;
        }
        this.tradeId = tradeId;
        this.amount = amount;
        this.productName = productName;
        this.deduction = deduction;
        this.deductionType = deductionType;
        if (tipView != null) {
            int smallSize = app.core.ScreenAdapter.getInstance().toPixels(40f);
            int largeSize = app.core.ScreenAdapter.getInstance().toPixels(50f);
            // The bubble and the 0.85 shrink are used only when both a product name and a
            // deduction are present.
            if (!StringUtils.isEmpty(productName) && !StringUtils.isEmpty(deduction)) {
                bubbleView.setVisibility(View.VISIBLE);
                // deductionType 1 selects the first bubble text; every other value selects the
                // second.
                if (deductionType == 1) {
                    bubbleView.setText(String.format("现金已抵扣%s元", deduction));
                } else {
                    bubbleView.setText(String.format("优惠券已抵扣%s元", deduction));
                }
                if (amount.length() >= 9) {
                    // Compound assignment truncates back to int; for example, sizes of 40 and 50
                    // px become 34 and 42 px.
                    smallSize *= 0.85f;
                    largeSize *= 0.85f;
                }
                String docStr = "微信扫码支付";
                String tipStr = docStr + amount + "元";
                SpannableStringBuilder ssb = new SpannableStringBuilder(tipStr);
                // Spans split the text into prefix, amount and final character. For example, with
                // amount "12.50" and a prefix of length p, the large price span covers [p, p+5)
                // and the last small span covers [p+5, p+6).
                ssb.setSpan(new AbsoluteSizeSpan(smallSize), 0, docStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(largeSize), docStr.length(), docStr.length() + amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(smallSize), docStr.length() + amount.length(), docStr.length() + amount.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 0, docStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_price)), docStr.length(), docStr.length() + amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), docStr.length() + amount.length(), tipStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tipView.setText(ssb);
            } else {
                bubbleView.setVisibility(View.GONE);
                String docStr = "微信扫码支付";
                String tipStr = docStr + amount + "元";
                SpannableStringBuilder ssb = new SpannableStringBuilder(tipStr);
                ssb.setSpan(new AbsoluteSizeSpan(smallSize), 0, docStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(largeSize), docStr.length(), docStr.length() + amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Same layout as above, but the suffix range is computed back from the end of the
                // text, which here is the same single final character.
                ssb.setSpan(new AbsoluteSizeSpan(smallSize), tipStr.length() - 1, tipStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 0, docStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_price)), docStr.length(), docStr.length() + amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), tipStr.length() - 1, tipStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tipView.setText(ssb);
            }
            tipView.setVisibility(View.VISIBLE);
        }
        // Hides any QR left over from showQrCode so that only the shared pay view is visible.
        if (qrImageView != null) {
            qrImageView.setImageBitmap(null);
            qrImageView.setVisibility(View.GONE);
        }
        View view = app.core.PayManager.getInstance(context).getPayView();
        // The pay view gets a qrSize square, centered at the top with the scaled top margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(qrSize, qrSize);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = topMargin;
        view.setLayoutParams(params);
        // A view can have only one parent, so it is detached before addView. Any error during
        // removal is swallowed so the re-add is still attempted.
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Throwable e) {}
        view.setVisibility(View.VISIBLE);
        // Inserted at child index 1, so it draws above the container's first child.
        container.addView(view, 1);
        if (LoginManager.getInstance().isLoggedIn()) {
            if (qrPoller != null) {
                // The check runs before the payment QR is requested, and the callback is built
                // first because requestQrCode needs it.
                qrPoller.checkLoginSession();
            }
            initPayCallback();
            PayManager.getInstance(context).requestQrCode("7", qrSize, tradeId, payCallback, this.remark);
        } else {
            // Any payment in progress is cancelled before the login QR takes over the pay view.
            PayManager.getInstance(context).cancelPay();
            startQrPolling();
        }
    }
    /**
     * info must be non-null when the tip view exists, because its length sets the span range.
     */
    public void showQrCode(String url, String info) {
        resetView();
        hideStateLayout();
        if (tipView != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(info);
            ssb.setSpan(new AbsoluteSizeSpan(app.core.ScreenAdapter.getInstance().toPixels(34f)), 0, info.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.product_qr_doc)), 0, info.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipView.setText(ssb);
            tipView.setVisibility(View.VISIBLE);
        }
        // Passes the same code used by stopPayment and requestQrCode, then detaches the shared pay
        // view so only this method's ImageView shows the QR.
        app.core.PayManager.getInstance(context).onUrlChanged("7");
        View view = app.core.PayManager.getInstance(context).getPayView();
        if (view != null) {
            try {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } catch (Throwable e) {}
        }
        if (bubbleView != null) {
            bubbleView.setVisibility(View.GONE);
        }
        // The ImageView is created once with the same size and placement as the pay view, then
        // reused; it is only added again if it is not already attached.
        if (qrImageView == null) {
            qrImageView = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(qrSize, qrSize);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = topMargin;
            qrImageView.setLayoutParams(params);
        }
        qrImageView.setImageBitmap(QrCodeGenerator.generate(url, qrSize, 0));
        qrImageView.setVisibility(View.VISIBLE);
        if (qrImageView.getParent() == null) {
            container.addView(qrImageView, 1);
        }
        // Starts the scan sweep 1.5 s after the QR appears, as on the other QR paths.
        scheduleHide();
    }
    public final void initPayCallback() {
        if (payCallback == null) {
            payCallback = new PayManager.PayCallback() {
                @Override
                public void onQrSuccess() {
                    // A successful QR fetch only schedules the scan sweep; the pay view itself is
                    // filled by PayManager.
                    LogcatLogger.log("ProductPayViewManager", "onQrSuccess");
                    scheduleHide();
                }

                @Override
                public void onQrFail(int errCode, String invoice) {
                    LogcatLogger.log("ProductPayViewManager", "onQrFail");
                    String tipStr = context.getString(R.string.product_show_fail);
                    // With a non-empty invoice, the message becomes invoice plus error code, for
                    // example "A1: 500"; otherwise the default failure string is kept.
                    tipStr = StringUtils.isEmpty(invoice) ? tipStr : String.format("%s: %s", invoice, errCode);
                    showResult(false, tipStr);
                }
                @Override
                public void onPayFail(int errCode, String invoice) {
                    LogcatLogger.log("ProductPayViewManager", "onPayFail");
                    String tipStr = context.getString(R.string.product_pay_fail);
                    showResult(false, tipStr);
                    // After the failure message has shown for 3 s, the same trade is shown again
                    // so the user can retry.
                    scheduleTimeout();
                }

                @Override
                public void onPaySuccess(TipPayload payResult) {
                    LogcatLogger.log("ProductPayViewManager", "onPaySuccess");
                    View view = app.core.PayManager.getInstance(context).getPayView();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    String tipStr = context.getString(R.string.product_pay_success);
                    showResult(true, tipStr);
                    // The result broadcasts and the completion or TIMEOUT step happen only if this
                    // login fetch succeeds. If it fails, the success state stays on screen and
                    // nothing else follows.
                    LoginManager.getInstance().loginWithListener(new AcquireListener() {
                        @Override
                        public void onSuccess(UserInfo2 loginInfo) {
                            ModuleRegistry.unregisterCurrent();
                            LiveChannelManager.getInstance().refresh();
                            // Sent before the login-refresh broadcast. It carries resource ids for
                            // the icon and result text and an already resolved info string.
                            Intent intent2 = new Intent("action_pay_result");
                            intent2.putExtra("param_result", true);
                            intent2.putExtra("param_icon", com.ralredor.tvcore.R.drawable.ic_success);
                            intent2.putExtra("param_result_info", com.ralredor.tvcore.R.string.pay_success);
                            intent2.putExtra("param_load_info", context.getString(com.ralredor.tvcore.R.string.pay_success_info));
                            BroadcastHelper.getInstance(context).send(intent2);
                            Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                            BroadcastHelper.getInstance(context).send(intent);
                            if (payListener == null) {
                                scheduleTimeout();
                            } else {
                                ProductPayViewManager.this.payListener.onComplete();
                            }
                        }

                        @Override
                        public void onError(int errCode) {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }

                @Override
                public void onPayTimeout() {
                    LogcatLogger.log("ProductPayViewManager", "onPayTimeout");
                    // Rebuilds the pay screen at once, which requests a new payment QR for the
                    // same trade.
                    showPayInfo(tradeId, amount, productName, deduction, deductionType, remark);
                }
            };
        }
    }
    /**
     * The tip and bubble are hidden even if the state layout is missing, in which case nothing
     * else is shown. Otherwise the icon is chosen by isSuccess and the message fills the text.
     */
    public final void showResult(boolean isSuccess, String message) {
        resetView();
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (bubbleView != null) {
            bubbleView.setVisibility(View.GONE);
        }
        if (stateLayout == null) {
            return;
        }
        if (stateIcon != null) {
            stateIcon.setImageResource(isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);
        }
        if (stateText != null) {
            stateText.setText(message);
        }
        stateLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Message codes for the handler: TIMEOUT redisplays the stored trade and HIDE_VIEW starts the
     * scan sweep. They must stay distinct because removeMessages clears them separately.
     */
    static final int TIMEOUT = 2;
    static final int HIDE_VIEW = 1;
}
