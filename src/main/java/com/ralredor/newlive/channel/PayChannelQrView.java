/*
 * Shows a paid-channel unlock screen made of a background image or GIF, a price title and a QR
 * code that the user scans to log in or pay. A caller binds a channel and a PayCallback with
 * setData or bindAndLoad. loadPayInfo then shows the background and gets a package code and price,
 * either from pCodeCache or from PayManager.fetchPCode, and showPrice passes through
 * prefetchOrRefresh to refreshQr. refreshQr takes one of three paths: a QR built from a configured
 * URL for a logged-in user, a PayQrController payment panel for other logged-in cases, or a login
 * QR from UserSession when logged out. Payment success from PayQrController or TrafficMonitor
 * hides the view, sends an analytics event and calls the PayCallback, while each visibility change
 * resets packageCode and price.
 */
package com.ralredor.newlive.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.ralredor.newlive.entity.ChannelPCodeData;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.pay.entity.PayResultInfo;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.BgConfigEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RecycleImageView;
import com.ralredor.tvcore.utils.HttpUtils;
import com.ixvonex.run.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import app.ui.AnalyticsEvents;
import app.ui.AppContextHolder;
import app.ui.AppHandlerHolder;
import app.ui.BackgroundLoader;
import app.BgConfigManager;
import app.ui.CommonParams;
import app.ui.ConfigManager2;
import app.ui.CurrentChannelHolder;
import app.ui.DebugToast;
import app.ui.HttpDownloader;
import app.core.ImageLoader;
import app.ImageOptions;
import app.IoUtils;
import app.ui.LastPlayedChannels;
import core.ChannelController;
import app.LoginResult;
import app.LoginStateCallback;
import app.PayBgCache;
import app.core.PayManager;
import app.ui.PayQrController;
import app.QrCallback;
import app.core.ScreenAdapter;
import app.core.ToastUtils;
import app.ui.TrafficMonitor;
import app.ui.UserSession;
import app.ui.er1;

/**
 * 付费频道扫码视图
 * 包含：背景加载(图/GIF)、二维码生成(兑换/大二维码)、计费信息拉取、播放状态检查
 */
public class PayChannelQrView extends RelativeLayout {

    /**
     * Kept from the constructor and used for toasts and for the GlobalSwitchConfig and
     * PayQrController lookups.
     */
    public final Context context;
    public RecycleImageView bgImage;
    public GifImageView bgGif;
    public TextView titleText;
    public ImageView qrImage;
    public FrameLayout qrContainer;
    /**
     * Billing code for the bound channel. New results with the same code and price are skipped,
     * and onVisibilityChanged sets it to null.
     */
    public String packageCode;
    /**
     * Price in cents, shown divided by 100; for example 990 is shown as "9.90".
     */
    public int price;
    /**
     * A positive value, together with a non-empty paychannel_qr URL and the global switch, selects
     * the URL-built QR in refreshQr.
     */
    public int songType;
    public ChannelGroupOuterClass.Channel channel;
    /**
     * Set by setData and called after a payment success; loadPayInfo does nothing while it is
     * null.
     */
    public PayCallback callback;
    /**
     * Captured in setData and sent with the pay-success event.
     */
    public String userState = "";
    /**
     * Scaled 420-pixel width, set whenever a price is shown and passed to PayQrController.show.
     */
    public int qrSize;
    /**
     * Description passed as the last argument of PayQrController.show.
     */
    public String payDesc;

    /** 已获取到的频道 pCode 缓存 */
    public Map<String, ChannelPCodeData> pCodeCache = new HashMap<>();
    /** 原子标志：确保支付成功回调只会被处理一次 */
    public final AtomicBoolean payHandled = new AtomicBoolean(false);

    /**
     * Receives either the pay code from TrafficMonitor or the coupon name from PayQrController;
     * both internal callers pass true as the second argument.
     */
    public interface PayCallback {
        void onPaid(String payCode, boolean isOpenNotLogin);
    }

    // ================= 构造 =================

    public PayChannelQrView(Context context) {
        this(context, null);
    }

    public PayChannelQrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before bindViews runs, so that findViewById can find
     * its children.
     */
    public PayChannelQrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot set to true, the views of dialog_paychannel become direct children of
        // this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.dialog_paychannel, this, true);
        this.context = context;
        bindViews();
    }

    // ================= 视图绑定 =================

    public final void bindViews() {
        bgImage = findViewById(R.id.channel_pay_bg);
        bgGif = findViewById(R.id.channel_pay_gif);
        titleText = findViewById(R.id.channel_pay_title);
        qrImage = findViewById(R.id.channel_pay_qr);
        qrContainer = findViewById(R.id.channel_pay_qrcontainer);
        // Starts the container empty; showQrPlaceholder adds the PayQrController root view to it
        // later.
        qrContainer.removeAllViews();
    }

    // ================= 对外 API =================

    /** 当前是否可见 */
    public final boolean isShowing() {
        // Checks only this view's own visibility flag, so the result can be true while a parent is
        // hidden.
        return getVisibility() == View.VISIBLE;
    }


    /**
     * Only stores state and records a show event; nothing is loaded. The fields are assigned
     * before the try block, so a failure while building the analytics JSON does not undo them.
     */
    public void setData(ChannelGroupOuterClass.Channel channel, PayCallback callback, String startForm) {
        this.userState = UserSession.getInstance().getUserState();
        this.channel = channel;
        this.callback = callback;
        try {
            JSONObject json = new JSONObject();
            json.put("channelName", channel.getName());
            // An empty startForm falls back to DebugToast.getStartFrom().
            if (TextUtils.isEmpty(startForm)) {
                json.put("from", DebugToast.getStartFrom());
            } else {
                json.put("from", startForm);
            }
            AnalyticsEvents.trackRaw("pay_background_show", json);
        } catch (Exception ignored) {
        }

    }

    /**
     * Updates the title and package fields from the cache or from fetchPCode, like showPrice does,
     * but never goes on to refresh the QR code.
     */
    public void setDataFromTimeshift(ChannelGroupOuterClass.Channel channel, PayCallback callback, String startForm) {
        setData(channel, callback, startForm);
        String channelId = channel.getId();
        // A cache entry is used only if its pCode is non-empty and its price is above zero; any
        // other entry falls through to a fetch.
        if (!TextUtils.isEmpty(channelId) && pCodeCache.containsKey(channelId)) {
            ChannelPCodeData cached = pCodeCache.get(channelId);
            if (cached != null) {
                String pCode = cached.getpCode();
                int price = cached.getPrice();
                if (!TextUtils.isEmpty(pCode) && price > 0) {
                    // If the code and price match the ones already shown, it stops so the title is
                    // not rebuilt.
                    if (TextUtils.equals(pCode, this.packageCode) && price == this.price) {
                        return;
                    }
                    ChannelController.setPayChannel(channel);
                    this.packageCode = pCode;
                    this.price = price;
                    // For example, 1990 cents becomes "19.90" in the title.
                    String priceStr = new DecimalFormat("0.00").format(price / 100d);
                    titleText.setText(String.format("微信扫一扫   %s元解锁全部内容", priceStr));
                    qrSize = ScreenAdapter.getInstance().scaleWidth(420);
                    payDesc = "付费频道支付二维码";
                    return;
                }
            }
        }
        // Unlike prefetchOrRefresh and prefetchPCode, this fetch does not store its result in
        // pCodeCache.
        PayManager.getInstance().fetchPCode(channel, new PayManager.PCodeCallback() {
            @Override
            public void onPCodeLoaded(String pCode, int amount, int songType) {
                // Same check for an unchanged code and price as in the cached branch.
                if (TextUtils.equals(pCode, packageCode) && amount == price) {
                    return;
                }
                ChannelController.setPayChannel(channel);
                PayChannelQrView.this.packageCode = pCode;
                PayChannelQrView.this.price = amount;
                PayChannelQrView.this.songType = songType;
                String priceStr = new DecimalFormat("0.00").format(amount / 100d);
                titleText.setText(String.format("微信扫一扫   %s元解锁全部内容", priceStr));
                qrSize = ScreenAdapter.getInstance().scaleWidth(420);
                payDesc = "付费频道支付二维码";
            }
        });
    }

    /** 检查状态并刷新二维码 */
    public void checkAndRefresh() {
        // This login-dependent reset or unregister runs before the visibility check, so it happens
        // even while the view is hidden.
        if (UserSession.getInstance().isLogin()) {
            PayQrController.getInstance(context).reset();
        } else {
            clearLogCallback();
        }
        // There is no refresh while the view is hidden or while the hosting LiveVideoActivity
        // reports that it is busy.
        if (!isShowing() || isLiveVideoBusy()) {
            return;
        }

        ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
        // The check uses ChannelController's current channel rather than the bound channel; if
        // that channel is already paid, nothing is refreshed.
        if (currentChannel != null && PayManager.getInstance().isChannelPaid(currentChannel)) {
            return;
        }
        prefetchOrRefresh();
    }

    /** 隐藏二维码 */
    public void hideQr() {
        // Removes the PayQrController placeholder, if present, together with both QR views.
        qrContainer.removeAllViews();
        qrContainer.setVisibility(GONE);
        qrImage.setVisibility(GONE);
        CommonParams.logDebug("付费内容", "payQrBg hideQr");
    }

    // ================= 核心方法 =================

    /**
     * 绑定频道数据并加载支付信息。
     * <p>
     * 内部自动调用 {@link #setData}。
     */
    public void bindAndLoad(ChannelGroupOuterClass.Channel ch, PayCallback cb, String startForm) {
        // setData must come first, because loadPayInfo returns early when channel or callback is
        // null.
        setData(ch, cb, startForm);
        loadPayInfo();
    }

    /**
     * 隐藏/显示根布局内除背景图外的子 view。
     * <p>
     * 只在可见性不同时才调用 setVisibility。
     */
    public void setOtherChildrenVisibility(boolean visible) {
        // The root is looked up on every call; if the layout has no channel_pay_root, nothing
        // changes.
        RelativeLayout root = (RelativeLayout) findViewById(R.id.channel_pay_root);
        if (root == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = root.getChildAt(i);
            if (child == null) {
                continue;
            }
            // 跳过承载背景图的 bgImage
            if (child == bgImage) {
                continue;
            }
            // 避免无意义调用
            if (child.getVisibility() != visibility) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * 显示支付界面
     */
    public void showPayView(boolean showBg) {
        // The background comes from the first available source: the PayBgCache URL for the current
        // channel, then the loaded login-unlock background from BgConfigManager, then an
        // asynchronous config load.
        setVisibility(VISIBLE);
        setOtherChildrenVisibility(showBg);
        String bgUrl = PayBgCache.getInstance().getBgUrl(ChannelController.getCurrentChannel());
        if (!TextUtils.isEmpty(bgUrl)) {
            loadBackground(bgUrl);
        } else {
            BgConfigManager bgCfg = BgConfigManager.getInstance();
            // getLoginUnlockBg is read only after the config is loaded; before that the code goes
            // to the async branch.
            String cachedBg = bgCfg.isLoaded() ? bgCfg.getLoginUnlockBg() : null;
            if (!TextUtils.isEmpty(cachedBg)) {
                loadBackground(cachedBg);
            } else {
                // 缓存未就绪：加载配置后更新背景
                bgCfg.load(new BgConfigManager.BgConfigCallback() {
                    @Override
                    public void onBgLoaded(BgConfigEntity entity) {
                        loadBackground(entity.getLogin_unlock_bg());
                    }
                    @Override
                    public void onBgFailed() {
                        // An empty URL takes the non-GIF path of loadBackground.
                        loadBackground("");
                    }
                });
            }
        }
    }

    /**
     * 已登录且不使用大二维码时，先取得 packageCode，再刷新二维码
     */
    public void prefetchOrRefresh() {
        // Makes sure the PayQrController path has a packageCode before drawing; the other paths go
        // straight to refreshQr.
        boolean isLogin = UserSession.getInstance().isLogin();

        // True for a logged-in user who cannot use the URL-built QR. For example, an empty
        // paychannel_qr gives true, while a set URL with the switch on and songType 2 gives false.
        boolean mayDongle = isLogin && (TextUtils.isEmpty(getQrConfigUrl())
                || !GlobalSwitchConfig.getInstance(context).isPayChannelQrEnabled() || songType <= 0);

        if (mayDongle && TextUtils.isEmpty(packageCode)) {
            // 先查缓存，避免重复请求
            if (pCodeCache.containsKey(channel.getId())) {
                ChannelPCodeData cached = pCodeCache.get(channel.getId());
                if (cached != null && !TextUtils.isEmpty(cached.getpCode()) && cached.getPrice() > 0) {
                    this.packageCode = cached.getpCode();
                    refreshQr();
                    return;
                }
            }
            // The result is stored in the cache before refreshQr runs, so later calls for this
            // channel skip the request.
            PayManager.getInstance().fetchPCode(channel, new PayManager.PCodeCallback() {
                @Override
                public void onPCodeLoaded(String pCode, int amount, int songType) {
                    ChannelPCodeData data = new ChannelPCodeData();
                    data.setChannelCode(channel.getId());
                    data.setpCode(pCode);
                    data.setPrice(amount);
                    data.setSongType(songType);
                    pCodeCache.put(channel.getId(), data);
                    PayChannelQrView.this.packageCode = data.getpCode();
                    refreshQr();
                }
            });
        } else {
            refreshQr();
        }
    }

    /**
     * 预加载 pCode 并缓存起来。
     */
    public void prefetchPCode(final ChannelGroupOuterClass.Channel channel) {
        // Warms pCodeCache for a channel without touching any view state; it skips a null channel,
        // an empty id, a paid channel and a valid cache entry.
        if (channel == null || TextUtils.isEmpty(channel.getId())) {
            return;
        }
        if (PayManager.getInstance().isChannelPaid(channel)) {
            return;
        }
        if (pCodeCache.containsKey(channel.getId())) {
            ChannelPCodeData cached = pCodeCache.get(channel.getId());
            if (cached != null && !TextUtils.isEmpty(cached.getpCode()) && cached.getPrice() > 0) {
                return; // 已有缓存，无需重复预加载
            }
        }
        // Stores the fetched values only; the view fields and UI stay as they are.
        PayManager.getInstance().fetchPCode(channel, new PayManager.PCodeCallback() {
            @Override
            public void onPCodeLoaded(String pCode, int amount, int songType) {
                ChannelPCodeData data = new ChannelPCodeData();
                data.setChannelCode(channel.getId());
                data.setpCode(pCode);
                data.setPrice(amount);
                data.setSongType(songType);
                pCodeCache.put(channel.getId(), data);
            }
        });
    }

    // ================= 内部方法 =================

    public void loadPayInfo() {
        if (channel == null || callback == null) {
            return;
        }
        // 1) 显示支付界面（背景 + 标题）
        showPayView(true);

        // 2) 检查缓存是否有 pCode
        String funcCode = channel.getId();
        // A cache hit needs a non-empty pCode and a positive price, and then passes its songType
        // on to showPrice.
        if (!TextUtils.isEmpty(funcCode) && pCodeCache.containsKey(funcCode)) {
            ChannelPCodeData cached = pCodeCache.get(funcCode);
            if (cached != null) {
                String pCode = cached.getpCode();
                int price = cached.getPrice();
                int songType = cached.getSongType();
                if (!TextUtils.isEmpty(pCode) && price > 0) {
                    showPrice(pCode, price, songType);
                    return;
                }
            }
        }

        // 3) 没有 pCode → 拉取计费信息
        PayManager.getInstance().fetchPCode(channel, new PayManager.PCodeCallback() {
            @Override
            public void onPCodeLoaded(String pCode, int amount, int songType) {
                showPrice(pCode, amount, songType);
            }
        });
    }

    public final void showPrice(String packageCode, int amount, int songType) {
        // An error is shown only when both the code is empty and the amount is not positive. For
        // example, ("", 0) shows the error, but ("", 990) carries on.
        if(TextUtils.isEmpty(packageCode) && amount <= 0){
            showFetchError();
            return;
        }
        // An unchanged code and price return without refreshing the QR. Once the view turns
        // visible, onVisibilityChanged has already cleared both fields, so the first call after
        // that gets through.
        if (TextUtils.equals(packageCode, this.packageCode) && amount == this.price) {
            return;
        }
        // The pay channel is registered with ChannelController before the new fields and title are
        // set.
        ChannelController.setPayChannel(channel);
        this.packageCode = packageCode;
        this.price = amount;
        this.songType = songType;
        String priceStr = new DecimalFormat("0.00").format(amount / 100d);
        titleText.setText(String.format("微信扫一扫   %s元解锁全部内容", priceStr));
        // The panel size is the scaled width for 420, while the URL and login QR bitmaps use 260.
        qrSize = ScreenAdapter.getInstance().scaleWidth(420);
        payDesc = "付费频道支付二维码";

        // Moves on to getting a packageCode if needed and then drawing the QR.
        prefetchOrRefresh();
    }

    public final void showFetchError() {
        // Posted through AppHandlerHolder; the toast appears only if the view is still visible
        // when the runnable runs.
        AppHandlerHolder.getInstance().post(() -> {
            if (isShowing()) {
                ToastUtils.show(getContext(), "获取支付信息失败，请联系客服！");
            }
        });
    }

    public final boolean isLiveVideoBusy() {
        Context ctx = getContext();
        // Only a LiveVideoActivity host can report busy; any other context counts as not busy.
        return ctx instanceof LiveVideoActivity && ((LiveVideoActivity) ctx).isBusy();
    }

    // ================= 二维码生成 =================

    public final void refreshQr() {
        // Hides the QR area instead of leaving an old code on screen.
        if (!isShowing() || isLiveVideoBusy()) {
            hideQr();
            return;
        }
        CommonParams.logEnter("付费内容");
        if (UserSession.getInstance().isLogin()) {
            String qrUrl = getQrConfigUrl();
            // These three conditions are the opposite of the URL part of mayDongle in
            // prefetchOrRefresh.
            if (!TextUtils.isEmpty(qrUrl) && GlobalSwitchConfig.getInstance(context).isPayChannelQrEnabled() && songType > 0) {
                qrContainer.removeAllViews();
                qrContainer.setVisibility(GONE);
                qrImage.setVisibility(VISIBLE);
                // The QR is built for the channel ChannelController currently plays, not for the
                // channel passed to setData. With no current channel, nothing is drawn.
                ChannelGroupOuterClass.Channel channelInLive = ChannelController.getCurrentChannel();
                if (channelInLive == null) {
                    return;
                }
                // Adds the current channel id, the user's nickname encoded by HttpUtils and the
                // user id as query parameters after the configured URL.
                String str_qr = qrUrl + "?channelId=" + channelInLive.getId() + "&nickname=" + HttpUtils.getEncodedValue(UserSession.getInstance().getNickname()) + "&userId=" + UserSession.getInstance().getUserId();
                // The bitmap is built at once and set directly, with no callback registration.
                Bitmap bitmap = CommonParams.createQrBitmap(str_qr, ScreenAdapter.getInstance().scaleWidth(260), 0);
                qrImage.setImageBitmap(bitmap);
                return;
            }
            // Payment-panel path: the image view is hidden, the PayQrController root is put into
            // the container, and then the panel is shown with packageCode and qrSize.
            qrImage.setVisibility(GONE);
            showQrPlaceholder();
            final Context dialogContext = qrContainer.getContext();
            // Uses the container's context both for the controller and for the failure toasts.
            PayQrController.getInstance(dialogContext).show("12", qrSize, packageCode, "", new PayQrController.PayListener() {
                @Override public void onStart() {}
                @Override
                public void onPaySuccess(PayResultInfo payResultInfo) {
                    // setVisibility(GONE) triggers onVisibilityChanged, which removes the
                    // TrafficMonitor pay callback; the report and the PayCallback follow after
                    // that.
                    clearLogCallback();
                    if (isShowing()) {
                        ToastUtils.show(context, "支付成功，即将播放");
                    }
                    setVisibility(GONE);
                    // 支付成功上报
                    reportPaySuccess();
                    if (callback != null) {
                        // Passes the coupon name as payCode, or "无优惠券" when the result or its
                        // coupon is null.
                        callback.onPaid(payResultInfo != null && payResultInfo.getCoupon() != null ? payResultInfo.getCoupon().getName() : "无优惠券", true);
                    }
                }
                @Override
                public void onPayFail(int errorCode, String errorMsg) {
                    if (isShowing()) {
                        ToastUtils.show(dialogContext, dialogContext.getString(R.string.product_pay_fail));
                    }
                }
                @Override public void onFinish() {}
                @Override public void onFetchFail(int errorCode, String errorMsg) {
                    if (isShowing()) {
                        Context ctx = dialogContext;
                        String msg = ctx.getString(R.string.product_show_fail);
                        ToastUtils.show(ctx, msg);
                    }
                }
            }, payDesc);

        } else {

            // Logged-out path: a login QR is requested and drawn into qrImage.
            qrContainer.removeAllViews();
            qrContainer.setVisibility(GONE);
            qrImage.setVisibility(VISIBLE);
            // Unlike the logged-in check, this one ignores whether a paychannel_qr URL is set.
            boolean withChannelId = GlobalSwitchConfig.getInstance(context).isPayChannelQrEnabled() && songType > 0;
            ChannelGroupOuterClass.Channel curChannel = ChannelController.getCurrentChannel();
            // Falls back to an empty id when there is no current channel or withChannelId is
            // false.
            String channelId = curChannel != null && withChannelId ? curChannel.getId() : "";
            UserSession.getInstance().requestLoginQr(new QrCallback() {
                @Override
                public void onQrLoaded(final String paramString1, final String paramString2, Map<String, String> paramMap) {
                    // An empty second string does nothing and shows no error toast.
                    if (!TextUtils.isEmpty(paramString2)) {
                        AnalyticsEvents.trackLoginShow(paramString1);
                        // The bitmap is built where the callback arrives, while setting the image
                        // and registering callbacks are posted through AppHandlerHolder.
                        final Bitmap bitmap = CommonParams.createQrBitmap(paramString2, ScreenAdapter.getInstance().scaleWidth(260), 0);
                        if (bitmap == null) {
                            showFetchError();
                        } else {
                            AppHandlerHolder.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    qrImage.setImageBitmap(bitmap);
                                    // Login and pay callbacks are registered only after a login QR
                                    // is actually shown.
                                    registerCallbacks();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onQrFailed() {
                    showFetchError();
                }
            }, "log_channel", 10, "", withChannelId?"": packageCode, "", channelId);

        }
    }

    /**
     * Reuses the single root view from PayQrController; it is taken off any earlier parent first,
     * because Android will not add a view that already has a parent.
     */
    public final void showQrPlaceholder() {
        qrContainer.setVisibility(VISIBLE);

        View placeholder = PayQrController.getInstance(qrContainer.getContext()).getRootView();
        // A centered area of 420 by 420 in scaled units, matching qrSize.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(420), ScreenAdapter.getInstance().scaleHeight(420));
        layoutParams.gravity = Gravity.CENTER;
        try {
            if (placeholder.getParent() != null) {
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            }
        } catch (Throwable ignored) {
        }
        placeholder.setVisibility(VISIBLE);
        qrContainer.addView(placeholder, layoutParams);
    }

    // ================= 回调注册 =================

    public void registerCallbacks() {
        // Clears the callbacks of CurrentChannelHolder and LastPlayedChannels before the new ones
        // are registered.
        CurrentChannelHolder.setCallback(null);
        LastPlayedChannels.setCallback(null);

        // 注册登录回调
        UserSession.getInstance().registerLoginCallback(new LoginStateCallback() {
            @Override public void onLoginSuccess(LoginResult result) {
                clearLogCallback();
                UserSession.getInstance().getSessionHelper().refresh();
            }

            @Override
            public void onLoginFailed() {
                clearLogCallback();
            }

            @Override
            public void onLoginError(int code, String msg) {
            }
        }, "log_channel", 10);
        // 注册支付回调
        TrafficMonitor.getInstance().setPayCallback(new PayCallback() {
            @Override public void onPaid(String payCode, boolean isOpenNotLogin) {
                // 原子保护：支付成功只处理一次
                if (payHandled.get()) return;
                // The event is reported before the flag is set. Since payHandled is never reset in
                // this class, only the first success on this view is handled.
                reportPaySuccess();
                payHandled.set(true);
                AppHandlerHolder.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                    if (isShowing()) {
                        if (channel != null) {
                            // The toast is shown only if the view is still visible when the posted
                            // runnable runs; the view is hidden and the callback called either
                            // way.
                            ToastUtils.show(context, "支付成功，即将为您播放：" + channel.getName());
                        } else {
                            ToastUtils.show(context, "支付成功，即将播放：");
                        }
                    }

                    setVisibility(GONE);
                    if (callback != null) {
                        callback.onPaid(payCode, true);
                    }
                    }
                });

            }
        });
    }

    public void clearLogCallback() {
        // The key must match the one used in registerCallbacks.
        UserSession.getInstance().unregisterLoginCallback("log_channel"); // 与注册时 key 一致
    }

    // ================= 支付上报 =================

    public final void reportPaySuccess() {
        // If channel is null, getName throws inside the try block and no event is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("channelName", channel.getName());
            json.put("from", "大二维码"); // 来源标识
            json.put("packageCode", packageCode);
            json.put("userState", userState);
            json.put("payWay", PayManager.getInstance().getPayWay());
            AnalyticsEvents.trackRaw("channepay_success", json);
        } catch (Exception ignored) {}
    }

    // ================= 背景图加载 =================

    public final void loadBackground(final String bgUrl) {
        // A GIF is recognised only by a ".gif" ending; its download is moved off the main thread
        // when needed.
        if (!TextUtils.isEmpty(bgUrl) && bgUrl.endsWith(".gif")) {
            if (IoUtils.isMainThread()) {
                // 主线程中，在新线程下载 gif
                new Thread(new Runnable() {
                    @Override public void run() {
                        loadGifBackground(bgUrl);
                    }
                }).start();
            } else {
                loadGifBackground(bgUrl);
            }
            return;
        }

        if (IoUtils.isMainThread()) {
            // PREFER_RGB_565 decodes the image with 2 bytes per pixel, and bg_login_unlock is
            // passed as the placeholder.
            ImageOptions options = ImageOptions.create();
            options.placeholder(R.drawable.bg_login_unlock);
            options.format(DecodeFormat.PREFER_RGB_565);
            ImageLoader.load(getContext(), bgUrl, bgImage, options);
        } else {
            // When called off the main thread, the same load is posted through AppHandlerHolder.
            AppHandlerHolder.getInstance().post(new Runnable() {
                @Override public void run() {
                    ImageOptions options = ImageOptions.create();
                    options.placeholder(R.drawable.bg_login_unlock);
                    options.format(DecodeFormat.PREFER_RGB_565);
                    ImageLoader.load(getContext(), bgUrl, bgImage, options);
                }
            });
        }
    }

    public final void loadGifBackground(String gifUrl) {
        if (TextUtils.isEmpty(gifUrl)) {
            return;
        }
        // Takes the text after the last "/"; for example, ".../img/bg.gif" gives "bg.gif", and a
        // URL with no slash is used whole.
        final String fileName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
        final String cacheDir = AppContextHolder.appContext.getFilesDir().getAbsolutePath();
        try {
            // Returns the file directly, which is why loadBackground calls this off the main
            // thread.
            final File gifFile = HttpDownloader.resumeDownload(gifUrl, cacheDir, fileName, "xxx.gif");
            AppHandlerHolder.getInstance().post(new Runnable() {
                @Override public void run() {
                    try {
                        // If building or setting the drawable fails, the bundled bg_login_unlock
                        // resource is loaded into bgImage instead.
                        er1 gifDrawable = new er1(gifFile);
                        bgGif.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        BackgroundLoader.loadResource(getContext(), R.drawable.bg_login_unlock, bgImage);
                    }
                }
            });
        } catch (Exception e) {
            // A failed download also falls back to bg_login_unlock on bgImage, posted through
            // AppHandlerHolder.
            AppHandlerHolder.getInstance().post(new Runnable() {
                @Override public void run() {
                    BackgroundLoader.loadResource(getContext(), R.drawable.bg_login_unlock, bgImage);
                }
            });
        }
    }

    // ================= 辅助方法 =================

    public final String getQrConfigUrl() {
        try {
            // A missing config or a missing paychannel_qr key throws, is caught and gives "",
            // which disables the URL-built QR path.
            JSONObject commonDoc = ConfigManager2.getInstance().getConfig("common_document");
            return commonDoc.getString("paychannel_qr");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        packageCode = null;
        price = 0;
        if (visibility != View.VISIBLE) {
            // When the view is no longer visible, the login callback and the TrafficMonitor pay
            // callback are both removed.
            clearLogCallback();
            TrafficMonitor.getInstance().setPayCallback(null);
        }
    }

    /**
     * 延迟 500ms 再执行检查与刷新。
     */
    public void refreshDelayed() {
        // qrContainer is null only if bindViews has not run.
        if (qrContainer == null) {
            return;
        }
        // checkAndRefresh checks the state again when the runnable runs, 500 ms later, so changes
        // made in between are taken into account.
        qrContainer.postDelayed(new Runnable() {
            @Override public void run() {
                checkAndRefresh();
            }
        }, 500);
    }
}
