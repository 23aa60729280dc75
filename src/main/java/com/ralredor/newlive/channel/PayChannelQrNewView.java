/*
 * Presents a paid-channel purchase panel: a package list, a price line with an optional coupon
 * saving, a cover, a ten-minute timer and a payment QR code. showPayQr or showForChannel call
 * setData and then loadChannelProducts; fetched responses land in responseCache and are drawn by
 * showProducts and updateProductList. A selection copies its price, code and song type into
 * fields, and refreshPriceText clears the old code and reaches refreshQrCode through
 * scheduleRetry. The code comes from PayQrController in member mode, or from a UserManager link
 * otherwise, and confirmed payments notify PayResultListener. Timers and deferred UI work run on
 * MainThreadExecutor's handler.
 */
package com.ralredor.newlive.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.load.DecodeFormat;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.widget.PayTickerView;
import com.ralredor.pay.entity.PayResultInfo;
import com.ralredor.player.ijkwidget.IjkVideoView;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.PayChannelProductResp;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RecycleImageView;
import com.ralredor.tvcore.utils.HttpUtils;
import com.ralredor.tvcore.viewPlugin.ProductInvoker;
import com.ixvonex.run.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.ui.AnalyticsEvents;
import app.ui.ApiService;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.ui.CommonParams;
import app.ui.ConfigManager;
import app.ui.CouponScheduler;
import app.ui.CurrentChannelHolder;
import app.ui.DebugToast;
import app.ui.DisplayUtils;
import app.ui.EventReporter;
import app.ui.ExitTracker;
import app.ui.SharedHttpClient;
import app.ui.ImageLoader;
import app.ui.ImageOptions;
import app.ui.ItemAdapter;
import app.ui.LastPlayedChannels;
import app.ui.MainThreadExecutor;
import app.ui.OnItemKeyListener;
import app.ui.PayChannelManager;
import app.ui.PayChannelProductAdapter;
import app.ui.PayQrController;
import app.ui.PaySuccessData;
import app.ui.PayWatchCallback;
import app.ui.PlayerState;
import app.ui.QrCodeCallback;
import app.ui.ScreenScale;
import app.ui.ToastHelper;
import app.core.ToastUtils;
import app.ui.TrafficMonitor;
import app.ui.UserManager;
import app.ui.UserSession2;
import app.core.ViewUtils;

/**
 * Most state is public because the fetch callbacks and runnables in this package read and write
 * responseCache, loadingFlag and productCodes, and call the show methods directly.
 */
public class PayChannelQrNewView extends RelativeLayout {


    /**
     * Single-column leanback grid of packages; moving its selection drives onProductSelected
     * through productAdapter.
     */
    public VerticalGridView productGrid;
    /**
     * Holds the packages on screen; an item count of zero makes showProductsOrLoad fetch again and
     * forces updateProductList to rebuild.
     */
    public PayChannelProductAdapter productAdapter;
    /**
     * Key for responseCache lookups; set by setData and, when still null, taken from PlayerState's
     * current channel in showProductsOrLoad.
     */
    public ChannelGroupOuterClass.Channel channel;  // 当前付费频道
    /**
     * Told true when a payment is confirmed; each call site skips a null listener.
     */
    public PayResultListener payListener;

    /** 为 true 时刷新价格后会重新生成二维码 */
    public boolean countdownEnabled = false;

    /** 当前二维码页面状态：0 错误，2 套餐列表 */
    public int viewState = -1;
    /** 当前选中套餐价格 */
    public int priceCents = 0;
    /**
     * Coupon saving in cents for the chosen package, written both on selection and on focus;
     * refreshPriceText shows it divided by 100 with integer division, so 550 reads as 5.
     */
    public int couponPrice = 0;
    /**商品的名称*/
    public String productName;
    /**商品的价格*/
    public String priceYuan;
    /**商品的包名Code*/
    public String packageCode;
    /**商品的歌曲套餐类型*/
    public int songType ;
    /**二维码图片*/
    public RecycleImageView qrImage;
    /** 是否包含歌曲套餐 */
    public boolean hasSongProduct;
    /** 付费标题 */
    public TextView titleText;
    /** 付费描述 */
    public TextView descText;
    /** 直播封面 */
    public RecycleImageView coverImage;
    /** 价格文本 */
    public TextView priceText;
    /** 扫码图标 */
    public ImageView zfbIcon;
    public TextView zfbText;
    /**
     * Receives the channel poster with rounded corners of 12 in loadChannelProducts.
     */
    public ImageView powerIcon;
    /**
     * Shows the two-digit minutes of countdownSeconds; secondText shows the remaining seconds.
     */
    public TextView minuteText;
    public TextView secondText;
    /**二维码展示默认标题*/
    public String defaultTitle = "付费频道套餐二维码";
    /**
     * Package responses keyed by channel id, filled by ProductFetchCallback and
     * RefreshFetchCallback and cleared by hidePayQr; a present key with a null value is treated
     * like a missing one.
     */
    public final Map<String, PayChannelProductResp> responseCache = new HashMap<>();
    /**
     * Builds the payment code for the package selected now. In member mode it either renders the
     * configured H5 link, only when the channel jumps to H5 and the list has a song package, or
     * hands packageCode to PayQrController; otherwise it asks UserManager for a QR link and draws
     * it itself. Callers reach it through refreshQrIfVisible, which first resets the previous
     * controller or pay watch.
     */
    public void refreshQrCode() {
        final Context ctx =  getContext();

        // A new code replaces any expired one, so the timeout overlay goes away first.
        timeoutView.setVisibility(GONE);


        // Snapshot used by reportSetPaySuccess, so a later change of selection does not alter
        // which package a payment is matched to.
        pendingProduct = selectedProduct;
        CommonParams.logTag("付费内容");
        boolean isMemberPattern = UserManager.getInstance().isMemberMode();
        // 拼接 H5 支付链接生成二维码，或展示支付控件的二维码
        if (isMemberPattern) {
            String url = getPayQrUrl();
            // All four conditions must hold; an empty configured URL, which getPayQrUrl returns on
            // any error, sends member mode to the PayQrController branch.
            if (ctx != null && !TextUtils.isEmpty(url) && channel.getJumpPayH5()==1&&hasSongProduct) {
                zfbIcon.setVisibility(GONE);
                zfbText.setVisibility(GONE);
                // This local shadows the field: the query uses the player's current channel, and a
                // null one leaves the previous code on screen.
                ChannelGroupOuterClass.Channel channel = PlayerState.getCurrentChannel();
                if(channel==null){
                    return;
                }
                // Only the nickname is URL-encoded; the channel and user ids are appended as they
                // are.
                url +="?channelId="+channel.getId()+"&nickname="+ HttpUtils.getEncodedValue(UserManager.getInstance().getNickname())+"&userId="+UserManager.getInstance().getUserId();
                // Rendered at 260 design pixels scaled to the screen; a null bitmap means
                // rendering failed and the error layout is shown instead.
                Bitmap bitmap = CommonParams.createQrBitmap(url, ScreenScale.getInstance().scaleWidth(260), 0);
                if (bitmap == null) {
                    showQrError();
                } else {
                    qrImage.setImageBitmap(bitmap);
                }
            } else {
                // The controller orders by package code, so with no selection nothing is drawn and
                // the earlier state stays.
                if (TextUtils.isEmpty(packageCode)) {
                    return;
                }
                zfbIcon.setVisibility(VISIBLE);
                zfbText.setVisibility(VISIBLE);

                // The controller brings its own view, so the plain image is hidden and the
                // controller's root view is moved into qrContainer.
                qrImage.setVisibility(GONE);
                addQrToContainer();

                final int qrSize = ScreenScale.getInstance().scaleWidth(400);
                // The requested size of 400 design pixels matches the container slot made in
                // addQrToContainer. Toasts in this listener are gated on isViewVisible, while its
                // layout changes run regardless.
                PayQrController.getInstance(ctx).show("13", qrSize, packageCode, "", new PayQrController.PayListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoadFailed(int status, String msg) {
                        if (isViewVisible()) {
                            String responseError = ctx.getString(R.string.product_show_fail);
                            ToastHelper.show(ctx,responseError);
                        }

                        showQrError();
                    }


                    @Override
                    public void onExpired() { // 二维码已失效
                        // An expired code is removed entirely and the timeout overlay shown; the
                        // next refreshQrCode hides the overlay again.
                        qrContainer.removeAllViews();
                        timeoutView.setVisibility(VISIBLE);
                    }

                    // A failed payment only shows a toast; the code stays on screen.
                    @Override
                    public void onPayFailed(int errc, String msg) {
                        if (isViewVisible()) {
                            ToastHelper.show(ctx, ctx.getString(R.string.product_pay_fail));
                        }

                    }

                    @Override
                    public void onPaySuccess(PayResultInfo data) {
                        // The pay watch is stopped before the panel hides, and the listener is
                        // told last.
                        cancelPayWatch();
                        if (isViewVisible()) {
                            ToastHelper.show(getContext(), "支付成功，即将播放");
                        }
                        PayChannelQrNewView.this.setVisibility(GONE);
                        // Reports the coupon name, or a fixed no-coupon label when the result or
                        // its coupon is null.
                        reportPaySuccessEvent(data == null || data.getCoupon() == null ? "无优惠券" : data.getCoupon().getName());
                        if (payListener != null) {
                            payListener.onPayResult(true);
                        }
                    }
                }, defaultTitle);
            }

        } else { // 生成支付二维码
            // Song packages are ordered by channel id instead of package code, and only while the
            // global song-pay switch is on.
            boolean isSongCh = GlobalSwitchConfig.getInstance(ctx).isSongPayEnabled() && songType>0;
            zfbIcon.setVisibility(GONE);
            zfbText.setVisibility(GONE);

            ChannelGroupOuterClass.Channel channel = PlayerState.getCurrentChannel();
            String channelId = "";
            if (channel != null && isSongCh) {
                channelId = channel.getId();
            }
            // The trailing arguments carry either packageCode for a non-song package or channelId
            // for a song one, never both.
            UserManager.getInstance().requestPayQrCode(new QrCodeCallback() {
                @Override
                public void onQrCode(final String area, final String qrCodeUrl, Map<String, String> params) {
                    if (!TextUtils.isEmpty(qrCodeUrl)) {
                        AnalyticsEvents.trackLoginShow(area);
                        // The bitmap is built in the callback, but setting it and registering the
                        // pay callbacks is posted to the main thread, so the watch starts only
                        // once a code is on screen.
                        final Bitmap bitmap = CommonParams.createQrBitmap(qrCodeUrl, ScreenScale.getInstance().scaleWidth(260), 0);
                        if (bitmap == null) {
                            showLoadFailToast();
                            showQrError();
                        } else {
                            MainThreadExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    qrImage.setImageBitmap(bitmap);
                                    registerPayCallbacks();
                                }
                            });
                        }
                    } else {
                        // An empty link counts as a load error but, unlike onFailed, shows no
                        // toast.
                        showQrError();
                    }
                }
                @Override
                public void onFailed() {
                    showLoadFailToast();
                    showQrError();
                }

            }, "paydialog_channel", 10, "", !isSongCh ? packageCode : "","",channelId);
        }
    }
    /**
     * Debounces QR regeneration and returns at once when the container is missing or the panel is
     * not visible. The first call sets retryDelay to 500 and refreshes immediately unless an
     * overlay covers the activity; since retryDelay is only ever set to 500 here, later calls
     * cancel any pending retryTask and repost it, so selections made 200 ms apart produce one
     * refresh 500 ms after the last.
     */
    public void scheduleRetry() {
        if (qrContainer == null || getVisibility() != View.VISIBLE) return;
        if (retryDelay <= 0) {
            retryDelay = 500;
            // While busy, this first refresh is dropped, but retryDelay is already set, so the
            // next call takes the delayed path.
            if (isLiveActivityBusy())
                return;
            refreshQrIfVisible();
        } else {
            MainThreadExecutor.getInstance().getHandler().removeCallbacks(retryTask);
            MainThreadExecutor.getInstance().getHandler().postDelayed( retryTask, retryDelay);
        }
    }
    /**
     * Vertical offset of the focused price layout from the screen centre, computed in
     * onProductFocused and passed to ProductInvoker.
     */
    public int saleOffsetY;
    /**
     * Re-applies the coupon display for the current selection: with no price layout or no saving
     * it turns the coupon animation off, otherwise it shows the layout and animates tickerText.
     * The adapter highlight is then set without the refresh flag.
     */
    public void showSelectedProduct() {
        if (priceLayout == null || couponPrice <= 0) {
            ProductInvoker.setUseCouponAnimaiton(false);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            if (tickerView != null && !TextUtils.isEmpty(tickerText)) {
                tickerView.setText(tickerText, true);
            }
        }
        productAdapter.setHighlight(false, productName, priceYuan);
    }


    /**
     * Brings the package list back: it restores the areas from viewState, then focuses the grid if
     * it already has items, otherwise it draws the cached products for the channel or starts a
     * fetch with focus requested.
     */
    public void showProductsOrLoad() {
        // With the loading view up this changes nothing, so a fetch in progress keeps its spinner.
        updateQrVisibility(false);

        if (productAdapter.getItemCount() > 0) {
            productGrid.requestFocus();
            return;
        }

        // A panel opened without setData falls back to the channel now playing.
        if (channel == null) {
            channel = PlayerState.getCurrentChannel();
        }

        if (channel == null || TextUtils.isEmpty(channel.getId())) {
            return;
        }

        String channelId = channel.getId();
        if (responseCache.containsKey(channelId) && responseCache.get(channelId) != null) {
            showProducts(responseCache.get(channelId), true);
        } else {
            loadChannelProducts(channel, true,false);
        }
    }

    public interface PayResultListener {
        void onPayResult(boolean success);
    }

    /**
     * Stores the channel and listener and reports newPay_background_show; a non-null channel is
     * also registered with PlayerState as the pending channel. An empty openFrom is replaced by
     * DebugToast's current source, and any exception, including a null channelGroup reaching
     * getName, is swallowed so reporting problems do not interrupt setData.
     */
    public void setData(ChannelGroupOuterClass.Channel channelGroup, PayResultListener payListener, String openFrom) {
        this.channel = channelGroup;
        if (this.channel != null) {
            PlayerState.setStaticPendingChannel(channel);
        }
        this.payListener = payListener;

        try {
            JSONObject properties = new JSONObject();
            properties.put("channelName", channelGroup.getName());
            if (TextUtils.isEmpty(openFrom)) {
                openFrom = DebugToast.getCurrentFrom();
            }
            properties.put("from", openFrom);
            AnalyticsEvents.trackRaw("newPay_background_show", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * Package currently selected; set to the first package by updateProductList and then by
     * onProductSelected.
     */
    public PayChannelProductResp.PayChannelProduct selectedProduct = null;
    /**
     * Selection captured when the last code was generated; reportSetPaySuccess matches payments
     * against it first.
     */
    public PayChannelProductResp.PayChannelProduct pendingProduct = null;

    /**
     * Returns one cached Runnable so scheduleBrowseReport can cancel and repost the same instance;
     * onVisibilityChanged drops it and the next call builds a fresh one. The task reports
     * setpage_browsing for the selection only on pay channels, with yes or no flags for whether
     * the package has an intervene image and a background image.
     */
    public final Runnable createBrowseReportTask() {
        if (browseReportTask == null) {
            browseReportTask = new Runnable() {
                @Override
                public void run() {
                    if (selectedProduct == null) {
                        return;
                    }
                    String setName = selectedProduct.getName();
                    if (ChannelUtils.isPay(channel)) {
                        EventReporter.reportEvent("setpage_browsing",
                                true, true,
                                new EventReporter.EventParam("isLestpic", TextUtils.isEmpty(selectedProduct.getInterveneImage()) ? "否" : "是"),
                                new EventReporter.EventParam("isBackgroundpic", TextUtils.isEmpty(selectedProduct.getBackgroundImage()) ? "否" : "是"),
                                new EventReporter.EventParam("setName", setName),
                                new EventReporter.EventParam("fromChannel", channel.getName()));
                    }
                }
            };
        }
        return browseReportTask;
    }

    public Runnable browseReportTask = null;


    /**
     * True from the moment loadChannelProducts enqueues a request until
     * ProductFetchCallback.notifyFetchDone; the refresh path does not touch it.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Bound in initViews; loadingView, errorView, productLayout, qrBgView and powerView are
     * switched together by the state methods.
     */
    public View loadingView, errorView, productLayout, timeoutView;
    /**
     * Holds PayQrController's root view in member mode; empty and GONE when the plain qrImage is
     * used.
     */
    public FrameLayout qrContainer;
    /**
     * Shows the fixed hint text set in initViews; the timer digits are in minuteText and
     * secondText.
     */
    public TextView countdownText;
    public View qrBgView;

    public boolean isLoadingProducts() {
        return loadingFlag.get();
    }

    /**
     * Hidden together with the QR background in the error and loading states.
     */
    public View powerView;

    /** 商品价格UI选中回调 */
    public interface ProductSelectListener {
        /** 商品选中事件回调 */
        void onProductSelected(PayTickerView view, PayChannelProductResp.PayChannelProduct product);

        /** 商品获取焦点事件回调
         * @param view 展示优惠价格的控件
         * @param priceLayout 价格布局
         * @param tickerText 优惠价格文字
         * @param price 优惠价格数字
         */
        void onProductFocused(PayTickerView view, LinearLayout priceLayout, String tickerText, int price);
    }
    public PayTickerView tickerView;//优惠券金额
    /**
     * The price layout and the ticker text come from the last focused row, captured in
     * onProductFocused, and showSelectedProduct replays them.
     */
    public LinearLayout priceLayout;
    public String tickerText;


    public PayChannelQrNewView(Context context) {
        this(context, null);
    }

    public PayChannelQrNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates view_paychannel into this layout and binds the children, so the layout must contain
     * every id initViews looks up.
     */
    public PayChannelQrNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_paychannel, this, true);
        initViews();
    }

    /**
     * True while a refreshed list is drawn: it forces updateProductList to rebuild and tells the
     * adapter to highlight the remembered name and price.
     */
    public boolean fromRefresh = false;
    /**
     * Refetches the channel's packages without the cache or the loading view. The current choice
     * is remembered first so the adapter can highlight it again: priceCents 1990 becomes priceYuan
     * "19.9", with one decimal. The answer goes through RefreshFetchCallback and
     * RefreshFetchRunnable to showProducts.
     */
    public void loadRefreshProducts(final ChannelGroupOuterClass.Channel channel, final boolean requestFocus) {
        fromRefresh = true;

        if (selectedProduct != null) {
            DecimalFormat df = new DecimalFormat("0.0");
            priceYuan = df.format(priceCents * 1d / 100);
            productName = selectedProduct.getName();
        }
        // fromRefresh stays true even when this returns early, until the next loadChannelProducts
        // clears it.
        if (channel == null || TextUtils.isEmpty(channel.getId())) return;
        final String channelId = channel.getId();

        SharedHttpClient.enqueue(
                ApiService.getInstance().getPayChannelProducts(channelId),
                new RefreshFetchCallback(this,channelId, channel, requestFocus));
    }

    /**
     * Seconds left on the displayed timer; starts at 600, ten minutes, and wraps back to 600 after
     * reaching zero.
     */
    public int countdownSeconds = 600;

    /**
     * Zero until the first scheduleRetry call and 500 afterwards; it selects between an immediate
     * and a delayed QR refresh.
     */
    public int retryDelay = 0;
    /**
     * Delayed QR refresh posted by scheduleRetry; skipped while an overlay covers the activity.
     */
    public Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (isLiveActivityBusy())
                return;
            refreshQrIfVisible();
        }
    };

    /* 加载频道的付费套餐 */
    public void loadChannelProducts(final ChannelGroupOuterClass.Channel channel, final boolean requestFocus, final boolean showproductpay) {


        // A normal load compares the new items with the adapter instead of forcing a rebuild.
        fromRefresh = false;

        if (channel == null || TextUtils.isEmpty(channel.getId()))
            return;

        // The header is filled from the channel itself before any data arrives.
        titleText.setText(channel.getName());
        ImageLoader.load(getContext(),channel.getPoster(), powerIcon, ImageLoader.roundedOptions(12));//标题背景图
        descText.setText(channel.getPayIntro());
        countdownText.setVisibility(VISIBLE);

        final String channelId = channel.getId();
        // The spinner is shown even on a cache hit; showProducts hides it again.
        showLoadingState();

        // showproductpay forces a network request even when the channel is cached.
        if (responseCache.containsKey(channelId) && responseCache.get(channelId) != null && !showproductpay) {
            showProducts(responseCache.get(channelId), requestFocus);
            return;
        }

        // Set right before enqueueing so isLoadingProducts is true for the whole request.
        loadingFlag.set(true);
        SharedHttpClient.enqueue(ApiService.getInstance().getPayChannelProducts(channelId),new ProductFetchCallback(this,channelId, channel, requestFocus));
    }

    /**
     * Codes of the last response drawn, in list order; FetchSuccessRunnable posts them in a
     * ShowCouponEvent.
     */
    public List<String> productCodes;
    /**
     * Sets viewState to 0 and leaves only the error view visible, hiding the spinner, the list,
     * the QR background and the power area.
     */
    public final void setLoadErrorState(boolean requestFocus) {
        viewState = 0;
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        productLayout.setVisibility(GONE);
        qrBgView.setVisibility(GONE);
        powerView.setVisibility(GONE);
    }

    /**
     * Draws a response: a null or empty list gives the error state, otherwise productCodes and
     * hasSongProduct are rebuilt from it. While an overlay covers the activity only viewState is
     * set to 2, and updateQrVisibility lays the panel out later. Otherwise the list panels are
     * shown, every package is tagged with this channel's id, a setpage_show event may be sent, and
     * updateProductList fills the grid.
     */
    public final void showProducts(PayChannelProductResp response, boolean requestFocus) {
        hideLoadingView();
        // A visible panel always counts, so a cached answer drawn with requestFocus false still
        // lets refreshPriceText regenerate the code.
        countdownEnabled = requestFocus || getVisibility() == VISIBLE;
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            setLoadErrorState(requestFocus);
            return;
        }

        final List<PayChannelProductResp.PayChannelProduct> products = response.getData();
        productCodes = new ArrayList<>();
        hasSongProduct = false;
        if (products != null && !products.isEmpty()) {
            for (PayChannelProductResp.PayChannelProduct item : products) {
                productCodes.add(item.getCode());
                // Cleared above for each response, so it reflects only the packages shown now.
                if (item.getType() == 1 && item.getSongType() > 0) {
                    hasSongProduct = true;//是歌曲套餐
                }
            }
        }

        boolean isBusy = isLiveActivityBusy();
        if (isBusy) {
            if (response.getData() != null) {
                viewState = 2;
            }
            return;
        }

        //有数据显示套餐
        errorView.setVisibility(GONE);
        qrBgView.setVisibility(VISIBLE);
        powerView.setVisibility(VISIBLE);

        // Stores the panel's channel id on each package object, the same objects held in
        // responseCache.
        if (products != null && !products.isEmpty() && channel != null) {
            for (PayChannelProductResp.PayChannelProduct product : products) {
                if (product == null) continue;
                // 记录套餐所属的外部频道ID
                product.setOutChannelId(channel.getId());
            }
        }
        // The QR background gets a right margin of 48 design pixels once a list is drawn.
        LayoutParams coverParams = (LayoutParams) qrBgView.getLayoutParams();
        if (getVisibility() == VISIBLE) {
            String channelName = null;
            boolean isPay = false;
            if (channel != null) {
                channelName = channel.getName();
                isPay = ChannelUtils.isPay(channel);
            } else {
                ChannelGroupOuterClass.Channel currentChannel = PlayerState.getCurrentChannel();
                if (currentChannel != null) {
                    channelName = currentChannel.getName();
                    isPay = ChannelUtils.isPay(currentChannel);
                }
            }

            // 尝试上报 setpage_show 事件
            long currentTime = System.currentTimeMillis();
            // Throttle: at most one setpage_show per second, and only for pay channels.
            // lastReportTime moves only when an event is sent, so calls at t, t+600 and t+1100 ms
            // report at t and t+1100.
            boolean shouldReport = (currentTime - lastReportTime) >= 1000L;
            if (shouldReport && isPay) {
                lastReportTime = currentTime;
            } else {
                shouldReport = false;
            }

            if (shouldReport) {
                try {
                    // Package names are joined by '#', so packages A, B and C give "A#B#C".
                    StringBuilder setNames = new StringBuilder();
                    for (int i = 0; i < products.size(); i++) {
                        PayChannelProductResp.PayChannelProduct product = products.get(i);
                        if (i > 0) setNames.append("#");
                        setNames.append(product.getName());
                    }
                    EventReporter.reportEvent("setpage_show", true, true,
                            new EventReporter.EventParam("fromChannel", channelName),
                            new EventReporter.EventParam("setpageName", setNames.toString())
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set after reporting so that updateQrVisibility restores the list layout.
        viewState = 2;

        coverParams.rightMargin = ScreenScale.getInstance().scaleWidth(48);

        // Reset to the first row, matching the first package that updateProductList selects on a
        // rebuild.
        productGrid.setSelectedPosition(0);
        productLayout.setVisibility(View.VISIBLE);

        updateProductList(products, requestFocus);
        // packageCode is the first package's code after a rebuild, or the earlier selection when
        // nothing changed.
        ProductInvoker.needShowCouponAnimation(packageCode);
        if (requestFocus && !isLiveActivityBusy()) {
            productGrid.requestFocus();
        }
    }


    /**
     * Fills the grid only when the data differs. If the adapter has the same count and each row
     * holds a package whose non-empty channel id and price equal the new one's, the selection and
     * price fields are kept and only focus is requested. Otherwise the rows get dividers, the grid
     * is sized, the first package becomes the selection and its values are copied into the fields.
     */
    public final void updateProductList(final List<PayChannelProductResp.PayChannelProduct> products, boolean requestFocus) {
        if (products == null || products.isEmpty()) {
            return;
        }

        boolean needReload = false;
        // A refresh always rebuilds, so the remembered highlight is applied.
        if (productAdapter.getItemCount() != products.size() || fromRefresh) {
            needReload = true;
        } else {
            for (int i = 0; i < products.size(); i++) {
                Object old = productAdapter.getItem(i);

                PayChannelProductResp.PayChannelProduct cur = products.get(i);
                if (old == null || !(old instanceof PayChannelProductResp.PayChannelProduct)) {
                    needReload = true;
                    break;
                }

                PayChannelProductResp.PayChannelProduct oldProduct = (PayChannelProductResp.PayChannelProduct) old;
                boolean isEqual = !TextUtils.isEmpty(oldProduct.getChannelId())
                        && TextUtils.equals(oldProduct.getChannelId(), cur.getChannelId())
                        && oldProduct.getPrice() == cur.getPrice();
                if (!isEqual) {
                    needReload = true;
                    break;
                }
            }
        }

        if (!needReload) {
            if (requestFocus && !isLiveActivityBusy()) {
                productGrid.requestFocus();
            }
            return;
        }

        // Each row except the last draws a divider line.
        final int size = products.size();
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setShowLine(i < size - 1);
        }

        LayoutParams gridParam = (LayoutParams) productGrid.getLayoutParams();
        // 140 per row capped at three rows, plus 140: two packages give 280 + 140 = 420 and five
        // give 420 + 140 = 560 design pixels, then scaled for the screen.
        int height = 140 * products.size();
        if (height > 420) {
            height = 420;
        }
        int hh = (140 + height);
        gridParam.height = ScreenScale.getInstance().scaleHeight(hh);

        /*默认上来选中第一条  */
        selectedProduct = products.get(0);
        // With fromRefresh true the adapter receives the name and price remembered by
        // loadRefreshProducts.
        productAdapter.setHighlight(fromRefresh, productName, priceYuan);
        productAdapter.setData(products);

        // The list background and the product layout share the same height.
        LayoutParams bgParam = (LayoutParams) findViewById(R.id.paychannel_product_bg).getLayoutParams();
        bgParam.height = ScreenScale.getInstance().scaleHeight(hh);

        LayoutParams productParam = (LayoutParams) productLayout.getLayoutParams();
        productParam.height = ScreenScale.getInstance().scaleHeight(hh);

        priceCents = selectedProduct.getPrice();

        // A single package gets 88 + 48 + 48 = 184 design pixels of bottom margin instead of 88.
        if (size == 1) {
            productParam.bottomMargin = ScreenScale.getInstance().scaleHeight(88 + 48 + 48);
        } else {
            productParam.bottomMargin = ScreenScale.getInstance().scaleHeight(88);
        }

        couponPrice = selectedProduct.getDeductPrice();
        productName = selectedProduct.getName();
        packageCode = selectedProduct.getCode();
        songType = selectedProduct.getSongType();
        // May clear the code and schedule a new one when countdownEnabled is set.
        refreshPriceText();
    }

    public boolean isProductVisible() {
        return productLayout.getVisibility() == VISIBLE;
    }


    /**
     * Moves the list selection one row for DPAD up or down, staying within 0 to count-1; the
     * return value is always true, for any key and even while the list is hidden.
     */
    public boolean moveProductSelection(int keyCode) {
        if (isProductVisible()) {
            int direct = 0;
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                direct = 1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                direct = -1;
            }

            if (direct == 0) {
                return true;
            }

            try {
                int pos = productGrid.getSelectedPosition() + direct;
                if (pos >= 0 && pos < productAdapter.getItemCount()) {
                    productGrid.setSelectedPosition(pos);
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /** 当前未展示该频道的套餐二维码时返回 true */
    public boolean isNotShowingChannel(String channelId) {
        return channel == null || !TextUtils.equals(channel.getId(), channelId) || qrBgView.getVisibility() != VISIBLE;
    }


    /**
     * Resets the timer to ten minutes and starts it; countdownEnabled also makes later selections
     * regenerate the code.
     */
    public void startCountdown() {
        countdownEnabled = true;
        countdownSeconds = 600;
        restartCountdownTimer();
    }
    /**
     * Time of the last setpage_show report in milliseconds, used for the one-second throttle.
     */
    public long lastReportTime = 0;

    /**
     * Created lazily by createCountdownTask and reused so removeCallbacks can find it.
     */
    public Runnable countdownTask = null;

    /**
     * One-second debounce: every selection removes the pending report and posts it again, so only
     * a selection held for a full second is reported.
     */
    public final void scheduleBrowseReport() {
        MainThreadExecutor.getInstance().getHandler().removeCallbacks(createBrowseReportTask());
        MainThreadExecutor.getInstance().getHandler().postDelayed(createBrowseReportTask(), 1000);
    }

    /**
     * Each run takes one second off, redraws, removes any pending copy of itself and reposts for
     * one second later, keeping a single chain on the handler. At zero the count wraps to 600, and
     * the chain stops when onVisibilityChanged removes it.
     */
    public final Runnable createCountdownTask() {
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    updateCountdownText();
                    MainThreadExecutor.getInstance().getHandler().removeCallbacks(createCountdownTask());
                    if (countdownSeconds <= 0) {
                        countdownSeconds =  600;
                    }
                    MainThreadExecutor.getInstance().getHandler().postDelayed(createCountdownTask(), 1000);
                }
            };
        }
        return countdownTask;
    }

    // 重新开始倒计时
    public final void restartCountdownTimer() {
        // 立即更新倒计时
        updateCountdownText();
        // 重新启动计时器
        MainThreadExecutor.getInstance().getHandler().postDelayed(createCountdownTask(), 1000);
    }

    /**
     * Writes countdownSeconds as minutes and seconds and may reopen the list. Here mm holds the
     * seconds part and ss the minutes: 125 gives mm 5 and ss 2, shown as "02" in minuteText and
     * "05" in secondText.
     */
    public final void updateCountdownText() {
        int mm = countdownSeconds % 60;
        int ss = (countdownSeconds - mm) / 60;
        // Negative counts leave the digits unchanged.
        if (mm >= 0 && ss >= 0) {
            minuteText.setText(ss > 9 ? String.valueOf(ss) : "0" + ss);
            secondText.setText(mm > 9 ? String.valueOf(mm) : "0" + mm);
        }

        // On every tick, if the current pay channel has cached packages and the visible panel sits
        // in LiveVideoActivity with focus on the video view, the list is reopened; this pulls
        // focus back from the video while the panel shows, except during exit.
        ChannelGroupOuterClass.Channel curChannel = PlayerState.getCurrentChannel();
        if (!ChannelUtils.isPay(curChannel) || TextUtils.isEmpty(curChannel.getId())) {
            return;
        }

        if (responseCache.containsKey(curChannel.getId()) && responseCache.get(curChannel.getId()) != null) {
            final Context context = getContext();

            if (!isViewVisible() || !(context instanceof LiveVideoActivity)) {
                return;
            }

            if (((LiveVideoActivity) context).getCurrentFocus() instanceof IjkVideoView && !ExitTracker.isExiting()) {
                showProductsOrLoad();
            }
        }
    }

    /**
     * Sends enter_setpage with the current pay way; an empty channel name sends nothing, and a
     * null listName is sent as empty.
     */
    public static void reportEnterSetPage(String fromChannel, String title, String listName) {
        if (TextUtils.isEmpty(fromChannel)) {
            return;
        }
        EventReporter.reportEvent("enter_setpage", true, false,
                new EventReporter.EventParam("fromChannel", fromChannel),
                new EventReporter.EventParam("enterType", PayChannelManager.getInstance().getPayWay()),
                new EventReporter.EventParam("listName", TextUtils.isEmpty(listName) ? "" : listName));
    }

    /**
     * Sends setpay_success for a paid package code. The package name and source channel id come
     * from pendingProduct when its code matches, otherwise from the first cached package with the
     * same code and a price equal to reportPrice. That channel is then looked up by id with the
     * second argument 4, then 3; if no name results, the panel's channel, or else the player's
     * current channel, is used when it is a pay channel.
     */
    public void reportSetPaySuccess(String reportCode, int reportPrice) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        String reportName = "";
        String reportChId = "";
        //获取价格的时候，需要将选中的套餐的 name 进行保存，然后在此处获取
        if (pendingProduct != null && TextUtils.equals(reportCode, pendingProduct.getCode())) {
            reportName = pendingProduct.getName();
            if (!TextUtils.isEmpty(pendingProduct.getChannelId())) {
                reportChId = pendingProduct.getChannelId();
            }
        }
        if (TextUtils.isEmpty(reportChId) || TextUtils.isEmpty(reportName)) {
            try {
                // The scan stops at the first match across all cached channels; HashMap iteration
                // order decides which channel is checked first.
                if (!TextUtils.isEmpty(reportCode) && !responseCache.isEmpty()) {
                    for (String key : responseCache.keySet()) {
                        PayChannelProductResp response = responseCache.get(key);
                        if (response == null) {
                            continue;
                        }
                        List<PayChannelProductResp.PayChannelProduct> dataList = response.getData();
                        if (dataList != null && !dataList.isEmpty()) {
                            for (PayChannelProductResp.PayChannelProduct product : dataList) {
                                if (product == null) {
                                    continue;
                                }
                                if (!TextUtils.equals(product.getCode(), reportCode)) {
                                    continue;
                                }
                                if (reportPrice != product.getPrice()) {
                                    continue;
                                }
                                reportChId = product.getChannelId();
                                reportName = product.getName();
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(reportName)) break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        String fromChannelId = reportChId;
        String fromChannelGroupName = "";
        String fromChannelName = "";
        if (reportName != null && !TextUtils.isEmpty(reportChId)) {
            ChannelGroupOuterClass.Channel fromChannel = LiveChannelManager.getInstance().findChannel(reportChId, 4);
            if (fromChannel == null) {
                fromChannel = LiveChannelManager.getInstance().findChannel(reportChId, 3);
            }
            if (fromChannel != null) {
                fromChannelGroupName = getGroupName(fromChannel);
                fromChannelName = fromChannel.getName();
            }
        }
        if (TextUtils.isEmpty(fromChannelName) || TextUtils.isEmpty(fromChannelId)) {
            if (ChannelUtils.isPay(channel)) {
                fromChannelId = channel.getId();
                fromChannelGroupName = getGroupName(channel);
                fromChannelName = channel.getName();
            } else {
                ChannelGroupOuterClass.Channel channel = PlayerState.getCurrentChannel();
                if (ChannelUtils.isPay(channel)) {
                    fromChannelId = channel.getId();
                    fromChannelGroupName = getGroupName(channel);
                    fromChannelName = channel.getName();
                }
            }
        }
        // The user id is sent only for a logged-in session, otherwise empty.
        String userId = "";
        if (UserSession2.getInstance().isLoggedIn()) {
            userId = UserSession2.getInstance().getUserId();
        }

        EventReporter.reportEvent("setpay_success", true, true,
                new EventReporter.EventParam("setName", reportName),
                new EventReporter.EventParam("isMember", UserManager.getInstance().isVip() ? "是" : "否"),
                new EventReporter.EventParam("channelId", fromChannelId),
                new EventReporter.EventParam("userId", userId),
                new EventReporter.EventParam("groupName", fromChannelGroupName),
                new EventReporter.EventParam("productCode", reportCode),
                new EventReporter.EventParam("fromChannel", fromChannelName)
        );
    }

    /**
     * Returns the channel group's name, or an empty string for a null channel or when no group is
     * found.
     */
    public final String getGroupName(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return "";
        }
        String name = "";
        ChannelGroupOuterClass.ChannelGroup channelGroup = LiveChannelManager.getInstance().getChannelGroup(channel);
        if (channelGroup != null) {
            name = channelGroup.getName();
        }
        return name;
    }

    /** 读取配置中的付费频道二维码链接 */
    public final String getPayQrUrl() {
        // Any failure, such as a missing config or key, yields an empty string.
        try {
            return ConfigManager.getInstance().getConfig("common_document").getString("paychannel_qr");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Starts watching for payment once a QR bitmap is shown; CurrentChannelHolder and
     * LastPlayedChannels are cleared first. The UserManager watch uses the same paydialog_channel
     * tag that cancelPayWatch stops; on success it refreshes the account and asks
     * PayChannelManager whether the channel is now paid, then notifies the listener or reloads the
     * packages. A second path through TrafficMonitor hides the panel, guarded by paySuccessFlag.
     */
    public void registerPayCallbacks() {
        CurrentChannelHolder.setChannel(null);
        LastPlayedChannels.setChannels(null);

        UserManager.getInstance().watchPayResult(new PayWatchCallback() {

            @Override
            public void onError(int code, String reason) {
            }

            // A timed-out watch is stopped and the code is replaced by the timeout overlay.
            @Override
            public void onTimeout() {
                cancelPayWatch();
                qrImage.setVisibility(GONE);
                timeoutView.setVisibility(VISIBLE);
            }

            @Override
            public void onPaySuccess(PaySuccessData success) {
                cancelPayWatch();

                // 支付成功
                UserManager.getInstance().getAccount().refresh();
                String currentChannelId = null;
                if (channel != null) {
                    currentChannelId = channel.getId();
                }

                PayChannelManager.getInstance().checkPayState(new PayChannelManager.PayStateCallback() {
                    @Override
                    public void onResult(boolean isPay) {
                        // The payment went through but the channel is not yet paid, or no listener
                        // is set: the packages are reloaded on the main thread instead.
                        if (isPay && payListener != null) {
                            payListener.onPayResult(true);
                        } else {
                            try {
                                MainThreadExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadChannelProducts(channel, true,false);
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }

                    }
                }, currentChannelId);
            }
        }, "paydialog_channel", 10);

        TrafficMonitor.getInstance().setPayCallback(new PayChannelQrView.PayCallback() {
            @Override
            public void onPaid(String name, boolean isPaid) {
                // After the first call sets the flag, later calls return immediately without
                // reporting or notifying.
                if (paySuccessFlag.get()) return;

                reportPaySuccessEvent(name);

                paySuccessFlag.set(true);
                MainThreadExecutor.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (isViewVisible()) {
                            if (channel != null) {
                                ToastUtils.show(getContext(), "支付成功，即将为您播放：" + channel.getName());
                            } else {
                                ToastUtils.show(getContext(), "支付成功，即将播放：");
                            }
                        }

                        setVisibility(GONE);
                        if (payListener != null) {
                            payListener.onPayResult(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the UserManager watch started by registerPayCallbacks, matched by its tag.
     */
    public void cancelPayWatch() {
        UserManager.getInstance().cancelPayWatch("paydialog_channel");
    }

    /**
     * User state captured when the panel opens and sent with channepay_success.
     */
    public String userState = "";
    public final AtomicBoolean paySuccessFlag = new AtomicBoolean(false);

    /**
     * Posted to the main thread and shown only while the panel is visible.
     */
    public final void showLoadFailToast() {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isViewVisible()) {
                    ToastUtils.show(getContext(), "获取支付信息失败，请联系客服！");
                }
            }
        });
    }

    /**
     * Sends channepay_success with the package code and the given name; a null channel makes
     * getName throw, and the catch drops the event.
     */
    public final void reportPaySuccessEvent(String from) {
        try {
            JSONObject properties = new JSONObject();
                String channelName = channel.getName();
            properties.put("channelName", channelName);
            properties.put("from", "组合版本二维码");
            properties.put("packageCode", packageCode);
            properties.put("name", from);
            properties.put("userState", userState);
            properties.put("payWay", PayChannelManager.getInstance().getPayWay());
            AnalyticsEvents.trackRaw("channepay_success", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves PayQrController's root view into qrContainer at 400 by 400 design pixels, centred. On
     * Android a view that still has a parent cannot be added to another, so it is detached first;
     * making it visible is posted so it happens after it is attached.
     */
    public final void addQrToContainer() {
        qrContainer.setVisibility(View.VISIBLE);

        final View rootView = PayQrController.getInstance(qrContainer.getContext()).getRootView();
        FrameLayout.LayoutParams qrParam = new FrameLayout.LayoutParams(ScreenScale.getInstance().scaleWidth(400), ScreenScale.getInstance().scaleHeight(400));
        qrParam.gravity = Gravity.CENTER;

        try {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Throwable ignored) {
        }

        qrContainer.addView(rootView, qrParam);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 刷新二维码
     */
    public void refreshQrIfVisible() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // The previous code is torn down first: member mode resets the controller, otherwise the
        // pay watch is cancelled.
        if (UserManager.getInstance().isMemberMode()) {
            PayQrController.getInstance(getContext()).reset();
        } else {
            cancelPayWatch();
        }
        if (!isViewVisible()) {
            return;
        }
        ChannelGroupOuterClass.Channel curChannel = PlayerState.getCurrentChannel();
        // No new code is made for a current channel that is already paid.
        if (curChannel != null && PayChannelManager.getInstance().isPaid(curChannel)) {
            return;
        }
        refreshQrCode();
    }

    /**
     * Closes the panel: it cancels the pending QR retry and the coupon scheduler and clears
     * responseCache, so the next opening fetches again. Becoming GONE also stops the countdown and
     * the browse report through onVisibilityChanged.
     */
    public void hidePayQr() {
        MainThreadExecutor.getInstance().getHandler().removeCallbacks(retryTask);
        timeoutView.setVisibility(GONE);
        this.setVisibility(View.GONE);
        CouponScheduler.getInstance().cancel();
        responseCache.clear();
        CommonParams.log("付费内容", "payQrNew hide");
    }

    public final boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    /** 隐藏或按当前状态恢复二维码区域 */
    public void updateQrVisibility(boolean hide) {
        // The timeout overlay is hidden in both modes.
        timeoutView.setVisibility(GONE);

        if (hide) {
            qrContainer.removeCallbacks(retryTask);
            qrBgView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            productLayout.setVisibility(GONE);
            powerView.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }else {
            // While loading, the layout is left for showProducts to set.
            if (loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
            // The power area is shown first; state 0 then shows the error view and hides the QR
            // background and power area, 2 shows the list, the background and the power area, 1
            // only the background, and other values such as the initial -1 change none of them.
            // The hint text is shown in every case.
            powerView.setVisibility(VISIBLE);
            if (viewState == 0) {
                errorView.setVisibility(VISIBLE);
                qrBgView.setVisibility(GONE);
                powerView.setVisibility(GONE);
            } else if (viewState == 1) {
                qrBgView.setVisibility(View.VISIBLE);
            } else if (viewState == 2) {
                productLayout.setVisibility(View.VISIBLE);
                qrBgView.setVisibility(View.VISIBLE);
                powerView.setVisibility(VISIBLE);
            }
            countdownText.setVisibility(VISIBLE);
        }

        CommonParams.log("付费内容", "payQrNew hideQr");
    }


    /**
     * Draws the price for priceCents and the coupon line, then starts a new code if
     * countdownEnabled is set. With priceCents 1990 the text is 扫码支付19.90元, and the spans cover
     * indexes 4 to 9, the price after the four-character prefix, in opaque red at 45 scaled
     * pixels.
     */
    public final void refreshPriceText() {
        loadCoverImage();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(priceCents * 1d / 100);
        SpannableString spText = new SpannableString("扫码支付" + price + "元");

        spText.setSpan(new ForegroundColorSpan(0xFFFF1B1B), 4, 4 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spText.setSpan(new AbsoluteSizeSpan(ScreenScale.getInstance().scaleWidth(45)), 4, 4 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spText);
        if (couponPrice != 0) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are raw pixels: 24 with a
            // coupon line and 30 without.
            timeTipText.setTextSize(0, 24.0F);
            minuteText.setTextSize(0, 24.0F);
            secondText.setTextSize(0, 24.0F);
            deductText.setTextSize(0, 24.0F);
            deductText.setVisibility(VISIBLE);
            // Integer division drops fractions: 550 cents shows as 5.
            deductText.setText("共优惠" + couponPrice / 100 +  "元");
            LinearLayout.LayoutParams minuteParams = (LinearLayout.LayoutParams) minuteText.getLayoutParams();
            minuteParams.leftMargin = ScreenScale.getInstance().scaleWidth(14);
        } else {
            minuteText.setTextSize(0, 30.0F);
            secondText.setTextSize(0, 30.0F);
            LinearLayout.LayoutParams minuteParams = (LinearLayout.LayoutParams) minuteText.getLayoutParams();
            minuteParams.leftMargin = ScreenScale.getInstance().scaleWidth(20);
            timeTipText.setTextSize(0, 30.0F);
            deductText.setVisibility(GONE);
        }
        // Without countdownEnabled the text updates but the current code stays.
        if (!countdownEnabled) {
            return;
        }
        // Clearing first reverts to the plain image before scheduleRetry regenerates the code.
        clearQrContainer();
        scheduleRetry();
    }

    /**
     * Shows the package background or the channel poster behind the code. While fewer than
     * payFreeSeconds have passed since PlayerState's pay start time, for example 20 s into 60, the
     * cover is hidden instead.
     */
    public void loadCoverImage() {
        int payFreeSeconds = PlayerState.getPayFreeSeconds();
        long payStartTime = PlayerState.getPayStartTime();
        long currentTime = System.currentTimeMillis();
        int freeSeconds = (int) ((currentTime - payStartTime) / 1000);
        if (payStartTime > 0 && payFreeSeconds > 0 && freeSeconds < payFreeSeconds) {
            coverImage.setVisibility(GONE);
            return;
        }

        final ChannelGroupOuterClass.Channel currentChannel = PlayerState.getCurrentChannel();
        if (currentChannel == null) {
            return;
        }
        String coverUrl = null;
        if (selectedProduct != null) {
            coverUrl = selectedProduct.getBackgroundImage();
        }

        // 套餐没有背景图时使用频道海报
        if (TextUtils.isEmpty(coverUrl)) {
            final Context context = getContext();
            if (context instanceof LiveVideoActivity) {
                PlayerState player = ((LiveVideoActivity) context).getPlayer();
                // The poster is used only when the player reports isLastFlagSet.
                if (player != null && player.isLastFlagSet()) {
                    coverUrl = currentChannel.getPoster();
                }
            }
        }

        // With no URL the translate drawable and a placeholder tag are set, so any later real URL
        // differs from the tag and loads.
        if (TextUtils.isEmpty(coverUrl)) {
            coverImage.setImageResource(R.drawable.translate);
            coverImage.setTag(R.id.tag_second, "no cover");
            return;
        }

        coverImage.setVisibility(VISIBLE);
        // The tag remembers the loaded URL, so the same cover is not requested twice in a row.
        Object oldCoverUrl = coverImage.getTag(R.id.tag_second);
        if (oldCoverUrl != null && TextUtils.equals(oldCoverUrl.toString(), coverUrl)) {
            return;
        }

        final Context context = getContext();
        ImageOptions options = ImageOptions.create();
        // RGB_565 decoding uses two bytes per pixel instead of four.
        options.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        ImageLoader.load(context, coverUrl, coverImage, options);
        coverImage.setTag(R.id.tag_second, coverUrl);
    }

    /**
     * The coupon saving line and the label before the timer digits, both resized by
     * refreshPriceText.
     */
    public TextView deductText, timeTipText;

    /**
     * Binds the inflated children and wires the grid as a single left-aligned column with no item
     * animator, with key and selection listeners on the adapter.
     */
    public final void initViews() {
        zfbIcon = findViewById(R.id.im_zfb);
        zfbText = (TextView) findViewById(R.id.tv_zfb);
        powerIcon = (ImageView) findViewById(R.id.im_pay_power);
        titleText = (TextView) findViewById(R.id.tv_pay_txt_title);
        descText = (TextView) findViewById(R.id.tv_pay_txt_desc);
        coverImage = (RecycleImageView) findViewById(R.id.paychannel_qr_cover);
        qrImage = (RecycleImageView) findViewById(R.id.paychannel_qr_image);
        qrBgView = (View) findViewById(R.id.paychannel_qr_bg);
        deductText = (TextView) findViewById(R.id.tv_deduct_price);
        timeTipText = (TextView) findViewById(R.id.tv_time_tip);
        errorView = (View) findViewById(R.id.paychannel_qr_error);

        loadingView = (View) findViewById(R.id.paychannel_qr_loading);
        productLayout = (View) findViewById(R.id.paychannel_productvg_layout);
        timeoutView = (View) findViewById(R.id.paychannel_qr_timeout);
        countdownText = (TextView) findViewById(R.id.paychannel_qr_countdown);
        priceText = (TextView) findViewById(R.id.paychannel_qr_price);
        powerView = (View) findViewById(R.id.rl_power);
        minuteText = (TextView) findViewById(R.id.paychannel_qr_mm);
        secondText = (TextView) findViewById(R.id.paychannel_qr_ss);

        qrContainer = (FrameLayout) findViewById(R.id.paychannel_qr_container);
        productGrid = (VerticalGridView) findViewById(R.id.paychannel_productvg);
        productGrid.setGravity(Gravity.LEFT);
        productGrid.setNumColumns(1);
        productGrid.setItemAnimator(null);
        countdownText.setText("按【OK键】选择其他频道");
        productAdapter = new PayChannelProductAdapter();
        productAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int keyCode, ItemAdapter.ItemHolder itemHolder, Object o) {
                // Only key-down events are handled; key-up returns false.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                int curPos = productGrid.getSelectedPosition();
                // At the top, Up shakes the first row but is not consumed; at the bottom, Down
                // shakes the last row and is consumed, so focus stays in the list.
                if (curPos == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ViewUtils.playAnimation(productGrid.getChildAt(0), R.anim.vertical_shake);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && curPos >= productAdapter.getItemCount() - 1) {
                    ViewUtils.playAnimation(productGrid.getChildAt(productGrid.getChildCount() - 1), R.anim.vertical_shake);
                    return true;
                }

                final Context context = view.getContext();
                if (context instanceof LiveVideoActivity) {
                    // OK keys are passed to LiveVideoActivity.onKeyDown and consumed here.
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        ((LiveVideoActivity) context).onKeyDown(keyCode, event);
                        return true;
                    }
                }

                return false;
            }
        });

        productAdapter.setSelectListener(new ProductSelectListener() {
            @Override
            public void onProductFocused(PayTickerView tickerView, LinearLayout priceLayout, String tickerText, int price) {
                PayChannelQrNewView.this.tickerView = tickerView;
                couponPrice = price;
                PayChannelQrNewView.this.priceLayout = priceLayout;
                PayChannelQrNewView.this.tickerText = tickerText;

                // The location is read in a posted Runnable, after the layout pass has had a
                // chance to run. The offset is the row's screen y minus half the screen height
                // plus 28: y 700 on a 1080-high screen gives 188, which is then scaled.
                final int[] location = new int[2];
                PayChannelQrNewView.this.priceLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        PayChannelQrNewView.this.priceLayout.getLocationOnScreen(location);
                        saleOffsetY = location[1] - DisplayUtils.getScreenHeight(getContext()) / 2 + 28;
                        ProductInvoker.setSaleScreen(-ScreenScale.getInstance().scaleWidth(660), ScreenScale.getInstance().scaleHeight(saleOffsetY));
                    }
                });
            }

            @Override
            public void onProductSelected(PayTickerView tickerView, PayChannelProductResp.PayChannelProduct selectedProduct) {
                // Copies the chosen package into the price fields, redraws the price, which may
                // regenerate the code, and schedules the browse report.
                PayChannelQrNewView.this.selectedProduct = selectedProduct;
                priceCents = PayChannelQrNewView.this.selectedProduct.getPrice();
                couponPrice = PayChannelQrNewView.this.selectedProduct.getDeductPrice();
                productName = PayChannelQrNewView.this.selectedProduct.getName();
                packageCode = PayChannelQrNewView.this.selectedProduct.getCode();
                songType = PayChannelQrNewView.this.selectedProduct.getSongType();

                refreshPriceText();
                PayChannelQrNewView.this.tickerView = tickerView;
                scheduleBrowseReport();
            }

        });

        productGrid.setAdapter(productAdapter);
    }

    /**
     * Opens the panel for a channel, and only hides it when the channel is already paid. The
     * adapter is emptied first, except during exit, so updateProductList rebuilds from whatever
     * loadChannelProducts draws; the user state is captured for reporting before the fetch.
     */
    public synchronized void showPayQr(ChannelGroupOuterClass.Channel channelGroup, PayResultListener payListener, String openFrom) {
        if (PayChannelManager.getInstance().isPaid(channelGroup)) {
            hidePayQr();
            return;
        }
        
        if (productAdapter != null && !ExitTracker.isExiting()) {
            productAdapter.clear();
            productAdapter.notifyDataSetChanged();
        }

        setVisibility(View.VISIBLE);
        userState = UserManager.getInstance().getUserState();
        setData(channelGroup, payListener, openFrom);
        loadChannelProducts(channelGroup, true,false);

    }

    /**
     * Reopens the panel without clearing the list or checking payment: a cached response is drawn
     * without focus, otherwise the packages are fetched without focus. channel must not be null,
     * since its id is read directly.
     */
    public void showForChannel(ChannelGroupOuterClass.Channel channel, PayResultListener payListener, String openFrom) {
        setVisibility(View.VISIBLE);
        userState = UserManager.getInstance().getUserState();
        // The timer text is redrawn before the data is set.
        updateCountdownText();

        setData(channel, payListener, openFrom);
        String channelId = channel.getId();
        if (!TextUtils.isEmpty(channelId) && responseCache.containsKey(channelId)) {
            PayChannelProductResp response = responseCache.get(channelId);
            if (response != null) {
                showProducts(response, false);
                return;
            }
        }

        loadChannelProducts(channel, false,false);
    }

    /**
     * Also runs when an ancestor's visibility changes. Whenever the panel stops being visible the
     * countdown and the pending browse report are removed, and dropping browseReportTask makes
     * createBrowseReportTask build a new one next time.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            MainThreadExecutor.getInstance().getHandler().removeCallbacks(createCountdownTask());
            MainThreadExecutor.getInstance().getHandler().removeCallbacks(createBrowseReportTask());
            browseReportTask = null;
        }
    }

    public final void hideLoadingView() {
        loadingView.setVisibility(GONE);
    }
    /**
     * Spinner only: the error, list, QR background and power areas are hidden.
     */
    public final void showLoadingState() {
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        productLayout.setVisibility(GONE);
        qrBgView.setVisibility(GONE);
        powerView.setVisibility(GONE);
    }


    /**
     * True only inside LiveVideoActivity while it shows an overlay; list drawing, focus and QR
     * refresh are held back then.
     */
    public final boolean isLiveActivityBusy() {
        final Context ctx = getContext();
        return ctx instanceof LiveVideoActivity && ((LiveVideoActivity) ctx).isOverlayShowing();
    }

    /**
     * Returns from PayQrController's view to the plain qrImage, changing only what differs.
     */
    public final void clearQrContainer() {
        if (qrContainer.getChildCount() > 0) {
            qrContainer.removeAllViews();
        }
        if (qrContainer.getVisibility() != View.GONE) {
            qrContainer.setVisibility(View.GONE);
        }
        if (qrImage.getVisibility() != View.VISIBLE) {
            qrImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted to the main thread. It sets viewState 0 but, unlike setLoadErrorState, keeps the list
     * and the QR background with the timeout overlay; a later updateQrVisibility(false) then shows
     * errorView for state 0.
     */
    public final void showQrError() {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                viewState = 0;
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                powerView.setVisibility(VISIBLE);
                productLayout.setVisibility(View.VISIBLE);
                qrBgView.setVisibility(View.VISIBLE);
                timeoutView.setVisibility(View.VISIBLE);
            }
        });
    }
}
