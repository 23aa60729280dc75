/*
 * Drives the offer screen shown to unpaid users inside a container. setUserData or onRefresh goes
 * through renderPayType, which either inflates the native layout and asks the presenter for
 * products, or hosts an H5 page in a WebView. setProducts binds the first product into the price
 * texts and moves the PayQrController view into qrContainer. Logged-in users then get a QR flow
 * that reports through qrCallback, and other users get a PayStatusPoller that reports through
 * payCallback. A successful payment or login re-runs the session login, then closes the views and
 * sends refresh broadcasts; the PayViewListener is told about visibility and focus loss
 * throughout.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralredor.pay.entity.PayResultInfo;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.banner.Banner;
import com.ralredor.tvcore.banner.adapter.BannerImageAdapter;
import com.ralredor.tvcore.banner.config.IndicatorConfig;
import com.ralredor.tvcore.banner.holder.BannerImageHolder;
import com.ralredor.tvcore.banner.indicator.RectangleIndicator;
import com.ralredor.tvcore.banner.listener.OnBannerListener;
import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.unpay.entity.UserBannerEntity;
import com.ralredor.tvcore.product.unpay.entity.UserUnPayData;

import java.lang.ref.WeakReference;
import java.util.List;
import com.ralredor.tvcore.live.LiveChannelManager;

/**
 * Shows the product offer for users who have not paid yet, either as a native
 * view with a pay QR code and a banner, or as an H5 page.
 */
public class UnPayProductViewManager implements UnPayView, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    private static final String TAG = "UnPayProductViewManager";
    private final Context context;
    private final ViewGroup container;
    private View rootView;
    private WebView webView;
    private Button moreButton;
    /**
     * Host FrameLayout found in bindViews; addProductView inserts the PayQrController view into it
     * at child index 1.
     */
    public FrameLayout qrContainer;
    private TextView vipYearText, vipPriceText, vipRealPriceText, vipDeductionText;
    /**
     * Presenter built in init with this manager as its UnPayView. It is asked for products by the
     * user data's pCode and released in closeView.
     */
    private UnPayPresenter unPayHelper;
    /**
     * Side length in pixels of the QR view, computed once in init by scaling 310 design units
     * through ScreenAdapter. Used both for the QR view's layout params and for the params built in
     * onPayAction.
     */
    private int qrSize;
    /**
     * Built lazily on the first bindViews call and reused after later re-binds: a white stroke
     * border for a focused frame, plus the normal and focused fills of the more button.
     */
    private GradientDrawable focusStrokeBackground, moreNormalBackground, moreFocusBackground;
    private FrameLayout bannerFrame;
    private Banner<UserBannerEntity, BannerImageAdapter<UserBannerEntity>> banner;
    /**
     * Last non-empty list passed to setProducts. Kept so that a pay timeout can rebind its first
     * product.
     */
    private List<ProductEntity> products;
    private LinearLayout payStateLayout;
    private TextView payStateText;
    private ImageView payStateIcon;
    /**
     * Set only by onAwaitKey. While it is true, onKey dismisses the status panel and refetches
     * products on the next qualifying key.
     */
    private boolean payStateShowing = false;
    private RectangleIndicator indicator;
    public FrameLayout moreButtonFrame;
    /**
     * Empty drawable that replaces the focus border when a frame loses focus.
     */
    private final GradientDrawable defaultBackground = new GradientDrawable();
    private final PayViewListener listener;
    /**
     * Poller for users who are not logged in. It is created lazily in startPay, and stopped and
     * released in removeQrView; the same object is reused by later startPay calls.
     */
    PayStatusPoller qrPayer;
    /**
     * Listener for the logged-in QR flow; initPayCallback creates it at most once.
     */
    PayQrController.PayListener qrCallback;
    /**
     * Events from PayStatusPoller in the flow for users who are not logged in. Load and retry
     * failures hide the QR view and show the failure panel. A login success re-logs the session,
     * and a code from onPayAction is rendered as a QR code by PayQrController.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onLoadFail() {
            hideQrView();
            String text = context.getString(R.string.wx_ad_fail);
            showPayState(false, text);
        }

        @Override
        public void onRetryFail() {
            hideQrView();
            String text = context.getString(R.string.wx_ad_fail);
            showPayState(false, text);
        }

        @Override
        public void onLoginSuccess() {
            // Hides the QR view first, so that only the success panel is visible while the session
            // login runs.
            View view = PayQrController.getInstance(context).getRootView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            String text = context.getString(R.string.product_login_success);
            showPayState(true, text);
            CoinRepo.getInstance().update(null);
            // Only a successful session login closes the screen, resets ads, refreshes live
            // channels and broadcasts REFRESH_LOGIN_INFO. Cancel and failure leave the success
            // panel on screen.
            UserSession.getInstance().login(new LoginCallback() {
                @Override
                public void onLoginSuccess(LoginResult loginResult) {
                    closeView();
                    AdController.getInstance().reset();
                    LiveChannelManager.getInstance().refresh();
                    Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                    LocalBroadcastHelper.getInstance(context).send(intent);
                }

                @Override
                public void onLoginCancel() {

                }

                @Override
                public void onLoginFail(int code) {

                }
            });
        }

        @Override
        public void onAwaitKey() {
            // onKey checks this flag, so the next key press dismisses the prompt and reloads
            // products.
            payStateShowing = true;
            hideQrView();
            String text = context.getString(R.string.press_any_key);
            showPayState(false, text);
        }

        @Override
        public void onPayAction(String code, String extra) {
            // Builds QR params from the code at qrSize and shows them in the PayQrController view.
            PayQrController.getInstance(context).showQrCode(CommonParams.buildParams(code, qrSize, 0));
        }
    };
    /**
     * Latest non-null data from setUserData; a null update keeps the old value. renderPayType,
     * loadNativePayDelayed, initCarousel and onBannerClick read pType, pCode, the web URL and the
     * carousel from it.
     */
    private UserUnPayData userData;
    /**
     * Load flags for the H5 page. loadH5Page resets them and PayWebViewClient sets them;
     * pageLoaded decides whether focusContent can focus the WebView.
     */
    boolean pageLoaded = false, resourceLoaded = false;

    /**
     * Only stores references, builds the presenter and computes qrSize. No view exists until
     * rendering is triggered by setUserData or onRefresh.
     */
    public UnPayProductViewManager(Context context, ViewGroup container, PayViewListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        init();
    }

    /**
     * Creates the logged-in listener lazily, so every rebind passes the same instance to
     * PayQrController.show.
     */
    private void initPayCallback() {
        if (qrCallback == null) {
            qrCallback = new PayQrController.PayListener() {
                @Override
                public void onQrSuccess() {
                    AppLogger.info(TAG, "onQrSuccess");
                }

                @Override
                public void onQrFail(int code, String msg) {
                    AppLogger.info(TAG, "onQrFail");
                    String defaultMsg = context.getString(R.string.product_show_fail);
                    // A non-empty message gets the code appended; for example, msg "timeout" with
                    // code 5 becomes "timeout: 5". An empty message is replaced by the generic
                    // show-failure string.
                    if (!ConfigStrings.isEmpty(msg)) {
                        msg = String.format("%s: %s", msg, code);
                    } else {
                        msg = defaultMsg;
                    }
                    showPayState(false, msg);
                }

                @Override
                public void onPayTimeout() {
                    AppLogger.info(TAG, "onPayTimeout");
                    // Re-runs bindProductView on the cached first product, which calls
                    // PayQrController.show again.
                    setProducts(products);
                }

                @Override
                public void onPayFail(int code, String msg) {
                    AppLogger.info(TAG, "onPayFail");
                    String text = context.getString(R.string.product_pay_fail);
                    showPayState(false, text);
                }

                @Override
                public void onPaySuccess(PayResultInfo result) {
                    AppLogger.info(TAG, "onPaySuccess");
                    View view = PayQrController.getInstance(context).getRootView();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    String text = context.getString(R.string.product_pay_success);
                    showPayState(true, text);
                    // Follows the same pattern as payCallback's login path, but it first
                    // broadcasts the pay result intent. REFRESH_LOGIN_INFO is sent only when
                    // LiveController.isStaticFavorite() returns false.
                    UserSession.getInstance().login(new LoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginResult loginResult) {
                            closeView();
                            AdController.getInstance().reset();
                            LiveChannelManager.getInstance().refresh();
                            Intent intent = PayQrController.getInstance(context).buildResultIntent(result);
                            LocalBroadcastHelper.getInstance(context).send(intent);

                            if (!LiveController.isStaticFavorite()) {
                                intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                                LocalBroadcastHelper.getInstance(context).send(intent);
                            }

                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginFail(int code) {

                        }
                    });
                }
            };
        }
    }

    /**
     * The QR view belongs to the PayQrController singleton, so it is hidden here rather than
     * removed.
     */
    private void hideQrView() {
        View view = PayQrController.getInstance(context).getRootView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void hidePayState() {
        if (payStateLayout != null) {
            payStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tears down both the native and the web views, then reports to the listener that the pay area
     * is not visible.
     */
    private void closePayViews() {
        releaseViews();
        listener.setPayVisible(false);
    }

    /**
     * Removes both presentation modes. Used by closePayViews and before onMoreClick hands over to
     * the listener.
     */
    public void releaseViews() {
        removeQrView();
        releaseWebView();
    }

    private void init() {
        unPayHelper = new UnPayPresenter(this);
        qrSize = ScreenAdapter.getInstance().scale(310);
    }

    /**
     * Runs after every inflateView, so it re-finds the views and re-attaches the click, focus and
     * key listeners each time. The three drawables are created only on the first call.
     */
    private void bindViews() {
        vipYearText = rootView.findViewById(R.id.vip_year);
        vipPriceText = rootView.findViewById(R.id.vip_price);
        vipRealPriceText = rootView.findViewById(R.id.vip_real_price);
        vipDeductionText = rootView.findViewById(R.id.vip_deduction);
        moreButton = rootView.findViewById(R.id.more_btn);

        // Fake bold and anti-aliasing are set on the button's paint rather than through a
        // typeface.
        moreButton.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        moreButton.getPaint().setAntiAlias(true);
        moreButtonFrame = rootView.findViewById(R.id.more_btn_frame);

        qrContainer = rootView.findViewById(R.id.qr_content);
        rootView.findViewById(R.id.banner_frame);
        banner = rootView.findViewById(R.id.banner);
        bannerFrame = rootView.findViewById(R.id.banner_frame);
        payStateLayout = rootView.findViewById(R.id.ll_pay_state);
        payStateText = rootView.findViewById(R.id.tv_pay_state);
        payStateIcon = rootView.findViewById(R.id.iv_pay_state);

        moreButtonFrame.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        moreButtonFrame.setOnFocusChangeListener(this);
        moreButtonFrame.setOnKeyListener(this);

        bannerFrame.setOnClickListener(this);
        bannerFrame.setOnFocusChangeListener(this);
        bannerFrame.setOnKeyListener(this);

        if (focusStrokeBackground == null) {
            focusStrokeBackground = new GradientDrawable();
            focusStrokeBackground.setShape(GradientDrawable.RECTANGLE);
            // The stroke width and corner radius are DisplayMetrics design units scaled to the
            // screen: 2 for the stroke and 22 for the radius.
            focusStrokeBackground.setStroke(ScreenAdapter.getInstance().scale(DisplayMetrics.scale)
                    , Color.parseColor("#ffffff"));
            focusStrokeBackground.setCornerRadius(ScreenAdapter.getInstance().scale(DisplayMetrics.cornerRadius));
        }

        if (moreNormalBackground == null) {
            moreNormalBackground = new GradientDrawable();
            moreNormalBackground.setCornerRadius(ScreenAdapter.getInstance().scale(DisplayMetrics.moreButtonRadius));
            moreNormalBackground.setColor(Color.parseColor("#FFDAC7"));
        }

        if (moreFocusBackground == null) {
            moreFocusBackground = new GradientDrawable();
            moreFocusBackground.setCornerRadius(ScreenAdapter.getInstance().scale(DisplayMetrics.moreButtonRadius));
            moreFocusBackground.setColor(Color.parseColor("#FE675E"));
        }
        // Matches the button fill to the current focus state, because a re-bind can happen while
        // the frame already has focus, and onFocusChange would not fire again for it.
        if (!moreButtonFrame.hasFocus()) {
            moreButton.setBackgroundDrawable(moreNormalBackground);
        } else {
            moreButton.setBackgroundDrawable(moreFocusBackground);
        }
    }

    /**
     * True if either the native layout or the WebView is attached to a parent.
     */
    public boolean isShowing() {
        return isQrViewAttached() || isWebShowing();
    }

    private boolean isQrViewAttached() {
        return rootView != null && rootView.getParent() != null;
    }

    /**
     * Detaches the native layout, passes "7" to PayQrController.onChannelChanged (the same value
     * later given to show), and stops both the poller and the banner. Each view step checks for
     * null, so it can run before anything was inflated.
     */
    private void removeQrView() {
        if ((rootView != null) && (rootView.getParent() != null)) {
            container.removeView(rootView);
        }
        PayQrController.getInstance(context).onChannelChanged("7");
        if (qrPayer != null) {
            qrPayer.stop();
            qrPayer.release();
        }
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * Any exception during WebView teardown is logged. The finally block still detaches the
     * WebView and clears the field, so isWebShowing turns false and the next loadH5Page builds a
     * new WebView.
     */
    private void releaseWebView() {
        if (webView != null) {
            try {
                WebViewHelper.release(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable e) {
                AppLogger.error(TAG, "", e);
            } finally {
                container.removeView(webView);
                webView = null;
            }
        }
    }

    /**
     * The native layout gets focus on its more frame. A loaded H5 page gets focus on the UI thread
     * plus a JavaScript requestFocus call. A page still loading hands focus back through
     * onFocusLost.
     */
    public void focusContent() {
        if (isQrViewAttached()) {
            moreButtonFrame.requestFocus();
        } else if (isWebShowing()) {
            if (pageLoaded) {
                // Posted to the WebView's queue, so the focus calls run on the UI thread after
                // pending messages.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.requestFocus();
                        webView.requestFocusFromTouch();
                        ViewClickHelper.loadUrl(webView, "javascript:requestFocus()");
                    }
                });
            } else {
                listener.onFocusLost();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (userData != null) {
            renderPayType();
        } else {
            listener.setPayVisible(false);
            removeQrView();
        }
    }

    @Override
    public void setUserData(UserUnPayData data) {
        if (data != null) {
            this.userData = data;
            renderPayType();
            return;
        }
        if (userData != null) {
            renderPayType();
            return;
        }

        closePayViews();
    }

    private boolean isWebShowing() {
        return (webView != null) && (webView.getParent() != null);
    }

    /**
     * Also reached from the H5 page's exit call. After releasing both views it calls
     * setPayVisible(true) on the listener and records the click.
     */
    private void onMoreClick() {
        // 点击更多区域需要将原有的视窗变为不可见
        releaseViews();
        listener.setPayVisible(true);
        AnalyticsEvents.trackNewMealMoreClick();
    }

    /**
     * Indicator and banner styling are applied only once, guarded by the indicator field.
     * Auto-play starts only while the banner frame is unfocused, matching onFocusChange, which
     * stops it on focus.
     */
    private void initBanner() {
        if (indicator == null) {
            indicator = new RectangleIndicator(context);
            banner.setIndicator(indicator);
            banner.setIndicatorSelectedWidth(ScreenAdapter.getInstance().scale(DisplayMetrics.bannerIndicatorWidth));
            banner.setIndicatorNormalWidth(ScreenAdapter.getInstance().scale(DisplayMetrics.bannerIndicatorNormalWidth));
            banner.setIndicatorSpace(ScreenAdapter.getInstance().scale(DisplayMetrics.bannerIndicatorSpace));
            banner.setIndicatorRadius(ScreenAdapter.getInstance().scale(DisplayMetrics.bannerIndicatorRadius));
            banner.setLoopTime(DisplayMetrics.bannerLoopTime);
            banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            banner.setBannerRound(ScreenAdapter.getInstance().scale(DisplayMetrics.bannerRadius));
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0,
                    0,
                    ScreenAdapter.getInstance().scale(DisplayMetrics.bannerIndicatorMarginRight),
                    ScreenAdapter.getInstance().scale(DisplayMetrics.bannerIndicatorMarginBottom)));
            banner.setOnBannerListener(new OnBannerListener<UserBannerEntity>() {
                @Override
                public void OnBannerClick(UserBannerEntity userBannerEntity, int i) {
                    onBannerClick();
                }
            });
        }
        if (banner != null && !bannerFrame.hasFocus()) {
            banner.start();
        }
    }

    private void onBannerClick() {
        // getCurrentItem is treated as one-based: position 0 is skipped and position n maps to
        // carousel entry n-1. For example, item 2 opens entry 1, and positions at or beyond the
        // carousel size are ignored.
        if (banner != null && banner.getCurrentItem() > 0) {
            int index = banner.getCurrentItem() - 1;
            if (index < userData.getCarousel().size()) {
                // Each carousel entry is cast to CarouselItem and shown in a member QR dialog,
                // after which its QR info is recorded.
                CarouselItem item = (CarouselItem) userData.getCarousel().get(index);
                MemberQrcodeDialog dialog = MemberQrcodeDialog.newInstance(item);
                dialog.setItem(item);
                dialog.show(listener.getFragmentManager(), "MemberQrcodeDialogFragment");
                AnalyticsEvents.trackMealCarouselPic(item.getQrInfo());
            }
        }
    }

    /**
     * Resets the QR controller and reuses one poller bound to payCallback. It then starts polling
     * for the product code, passing an empty second argument.
     */
    private void startPay(String productCode) {
        PayQrController.getInstance(context).reset();
        if (qrPayer == null) {
            qrPayer = new PayStatusPoller(payCallback);
        }
        qrPayer.start(productCode, "");
    }

    /**
     * Does nothing until bindViews has found the panel. true shows the success icon and false the
     * failure icon.
     */
    private void showPayState(boolean payState, String msg) {
        if (payStateLayout == null) {
            return;
        }

        if (payStateIcon != null) {
            payStateIcon.setImageResource(payState ? R.drawable.ic_success : R.drawable.ic_fail);
        }

        if (payStateText != null) {
            payStateText.setText(msg);
        }

        payStateLayout.setVisibility(View.VISIBLE);
    }

    private void renderPayType() {
        // When DeviceIdProvider.isSupported returns true, the type is forced to native before
        // branching.
        if (DeviceIdProvider.isSupported(context)) {//去除H5页面展示
            userData.setpType("native");
        }
        String payType = userData.getpType();
        if (payType.equals("native")) {
            String url = UserSession.getInstance().getPayUrl();
            // For a logged-in user whose pay URL is non-empty and does not contain "npay", the
            // native layout is removed, and visibility follows whether rootView held focus.
            // Otherwise the WebView is dropped and the native layout is loaded.
            if (UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(url) && !url.contains("npay")) {
                if (rootView != null) {
                    listener.setPayVisible(rootView.hasFocus());
                } else {
                    listener.setPayVisible(false);
                }
                removeQrView();
            } else {
                releaseWebView();
                loadNativePayDelayed();
            }

        } else if (payType.equals("h5")) {
            removeQrView();
            //加载H5支付页面
            loadH5Page(userData.getWebUrl());
        } else {
            // Any type other than native or h5 closes everything.
            closePayViews();
        }
    }

    /**
     * Tells the listener the pay area is showing. After 500 ms it inflates the layout, fills the
     * carousel and asks the presenter for products of userData's pCode; the product list comes
     * back through setProducts.
     */
    public void loadNativePayDelayed() {
        listener.onPayShow();
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                inflateView();
                initCarousel();
                unPayHelper.fetchProducts(userData.getpCode());
            }
        }, 500);
    }

    /**
     * Resets both load flags, so PayWebViewClient decides afresh whether this load counts as
     * shown. An existing WebView is reused and added at index 0, behind the other children. Any
     * exception closes the pay views and is reported as a failed web show.
     */
    public void loadH5Page(String url) {
        try {
            pageLoaded = false;
            resourceLoaded = false;
            if (webView == null) {
                webView = new WebView(context);
                webView.setBackgroundColor(0x00000000);
            }
            final WebView view = webView;
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The bridge is re-added on every load under the name JSAndroidInterface, and it keeps
            // only a weak reference to this manager.
            webView.addJavascriptInterface(new PayJsBridge(context, this), "JSAndroidInterface");
            view.setWebViewClient(new PayWebViewClient(this));
            view.setWebChromeClient(new LoggingWebChromeClient());
            WebViewHelper.setup(context, view);
            if (view.getParent() == null) {
                container.addView(view, 0);
            }
            ViewClickHelper.loadUrl(view, url);
        } catch (Throwable e) {
            closePayViews();
            AnalyticsEvents.trackShowNewProductWeb(false, e.getMessage());
            AppLogger.error(TAG, "", e);
        }
    }

    /**
     * Returns early when there is no carousel. The adapter is created once; later calls only swap
     * its data and notify, and then initBanner styles the banner and starts it.
     */
    private void initCarousel() {
        if ((userData == null) || (userData.getCarousel() == null)) {
            return;
        }
        if (bannerAdapter == null) {
            bannerAdapter = new BannerImageAdapter<UserBannerEntity>(userData.getCarousel()) {
                @Override
                public void onBindView(BannerImageHolder holder, UserBannerEntity data, int position, int size) {
                    // Images load through Glide with the data-only disk cache strategy, and use
                    // the default banner drawable both as placeholder and on error.
                    Glide.with(context)
                            .load(data.getImg())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.banner_default)
                            .error(R.drawable.banner_default)
                            .into(holder.imageView);
                }
            };
            banner.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.setDatas(userData.getCarousel());
            bannerAdapter.notifyDataSetChanged();
        }
        initBanner();
    }

    /**
     * Works out the price shown. With deductType <= 0 it is the plain price; otherwise it is the
     * price minus the deduction, raised to 1 when the result is exactly 0. For example, price 1990
     * with deduction 1000 shows 990, strikes through 1990 and shows a deduction of 1000.
     */
    private void bindProductView(ProductEntity product) {
        int priceValue = product.getPrice();
        int deductPriceValue = product.getDeductPrice();
        int deductType = product.getDeductType();
        int originalPriceValue = product.getOriginalPrice();
        String totalPrice, originPrice = null, deductPrice = null;
        if (product.getDeductType() <= 0) {
            totalPrice = PriceFormatter.getInstance().format(priceValue);
        } else {
            int payPrice = priceValue - deductPriceValue;
            if (payPrice == 0) {
                payPrice = 1;
            }
            totalPrice = PriceFormatter.getInstance().format(payPrice);
            originPrice = PriceFormatter.getInstance().format(priceValue);
            deductPrice = PriceFormatter.getInstance().format(deductPriceValue);
        }
        // The deduction branch needs both formatted strings to be non-empty. The other branch
        // ignores the deduction, shows the plain price and strikes through getOriginalPrice
        // instead.
        if (!ConfigStrings.isEmpty(originPrice) && !ConfigStrings.isEmpty(deductPrice)) {
            // deductType 1 uses the cash wording, and any other positive type uses the coupon
            // wording.
            if (deductType == 1) {
                vipDeductionText.setText(String.format("现金已抵扣%s元", deductPrice));
            } else {
                vipDeductionText.setText(String.format("优惠券已抵扣%s元", deductPrice));
            }
            vipDeductionText.setVisibility(View.VISIBLE);
            String productPrice = context.getResources().getString(R.string.product_origin_price) + originPrice + "元";
            SpannableStringBuilder deductionSpan = new SpannableStringBuilder(productPrice);
            // Strikethrough covers the whole original-price label, including its prefix and unit.
            deductionSpan.setSpan(new StrikethroughSpan(), 0, productPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipPriceText.setText(deductionSpan);
        } else {
            totalPrice = PriceFormatter.getInstance().format(priceValue);
            originPrice = PriceFormatter.getInstance().format(originalPriceValue);
            String productPrice = context.getResources().getString(R.string.product_origin_price) + originPrice + "元";
            vipDeductionText.setVisibility(View.GONE);
            SpannableStringBuilder deductionSpan = new SpannableStringBuilder(productPrice);
            deductionSpan.setSpan(new StrikethroughSpan(), 0, productPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipPriceText.setText(deductionSpan);
        }
        // Builds the large price text. The currency symbol is drawn at unitTextSize and the amount
        // at priceTextSize, both in vip_product_color; the num.ttf typeface and bold apply to the
        // amount only.
        String unitPrice = context.getResources().getString(R.string.money_symbol);
        int unitSize = ScreenAdapter.getInstance().scaleFloat(DisplayMetrics.unitTextSize);
        int textSize = ScreenAdapter.getInstance().scaleFloat(DisplayMetrics.priceTextSize);
        String priceText = unitPrice + totalPrice;
        SpannableStringBuilder spanString = new SpannableStringBuilder(priceText);
        spanString.setSpan(new AbsoluteSizeSpan(unitSize), 0, unitPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(textSize), unitPrice.length(), priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vip_product_color))
                , 0
                , priceText.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The typeface is loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "num.ttf");
        spanString.setSpan(new NumberTypefaceSpan(totalPrice, typeface), unitPrice.length(), priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), unitPrice.length(), priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipRealPriceText.setText(spanString);
        vipYearText.setText(product.getName());
        // The QR view is moved into qrContainer before either pay flow starts.
        addProductView();
        // Logged-in users get their QR code from PayQrController.show with qrCallback. Other users
        // go through startPay and payCallback.
        if (UserSession.getInstance().isLoggedIn()) {
            initPayCallback();
            PayQrController.getInstance(context).show("7", qrSize, product.getCode(), "", qrCallback, product.getName());
        } else {
            startPay(product.getCode());
        }
    }

    @Override
    public void setProducts(List<ProductEntity> products) {
        if ((products == null) || products.isEmpty()) {
            return;
        }
        this.products = products;
        container.post(new Runnable() {
            @Override
            public void run() {
                bindProductView(UnPayProductViewManager.this.products.get(0));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The frame and the button inside it both lead to onMoreClick.
        ViewClickHelper.checkClick(v);
        int id = v.getId();
        if ((id == R.id.more_btn_frame) || (id == R.id.more_btn)) {
            onMoreClick();
        } else if (id == R.id.banner_frame) {
            onBannerClick();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewClickHelper.reportFocus(v, hasFocus);
        if (hasFocus) {
            ViewAnimator.scaleView(v, 1.05f);
            if (v.getId() == R.id.more_btn_frame) {
                moreButton.setBackgroundDrawable(moreFocusBackground);
                moreButton.setTextColor(context.getResources().getColor(R.color.more_product_sel_color));
                moreButtonFrame.setBackgroundDrawable(focusStrokeBackground);
                AnalyticsEvents.trackNewMealFocusMoreShow();
            } else if (v.getId() == R.id.banner_frame) {
                if (banner != null) {
                    banner.stop();
                }
                bannerFrame.setBackgroundDrawable(focusStrokeBackground);
                AnalyticsEvents.trackNewMealFocusCarouselShow();
            }
        } else {
            ViewAnimator.scaleView(v, 1f);
            if (v.getId() == R.id.more_btn_frame) {
                moreButton.setBackgroundDrawable(moreNormalBackground);
                moreButton.setTextColor(context.getResources().getColor(R.color.more_product_nor_color));
                moreButtonFrame.setBackgroundDrawable(defaultBackground);
            } else if (v.getId() == R.id.banner_frame) {
                if (banner != null) {
                    banner.start();
                }
                bannerFrame.setBackgroundDrawable(defaultBackground);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // While the await-key prompt is up, any key other than DPAD_LEFT on the more frame
        // dismisses it and refetches products. That key instead falls through to the focus
        // handling below.
        if (payStateShowing && (userData != null)) {
            if ((v.getId() != R.id.more_btn_frame) || (KeyEvent.KEYCODE_DPAD_LEFT != keyCode)) {
                hidePayState();
                payStateShowing = false;
                unPayHelper.fetchProducts(userData.getpCode());
            }
        }
        if (v.getId() == R.id.more_btn_frame) {
            if ((KeyEvent.KEYCODE_DPAD_LEFT == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                listener.onFocusLost();
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detaches the QR view from any previous parent, makes it a centered qrSize square, then
     * inserts it at index 1 of qrContainer. qrContainer must already hold at least one child for
     * that index to be valid.
     */
    private void addProductView() {
        View view = PayQrController.getInstance(context).getRootView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(qrSize, qrSize);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        try {
            // A failure while detaching is swallowed, so the view is still made visible and added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Throwable e) {
        }
        view.setVisibility(View.VISIBLE);
        qrContainer.addView(view, 1);
    }

    /**
     * The layout is inflated only once and reused. It is added at index 0 only while it is
     * detached, and the native show event is recorded on each such attach; bindViews runs every
     * time.
     */
    @SuppressLint("InflateParams")
    private void inflateView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.product_vip_user, null);
        }
        if (rootView != null && rootView.getParent() == null) {
            container.addView(rootView, 0);
            AnalyticsEvents.trackNewMealNativeShow();
        }
        bindViews();
    }

    /**
     * Hides the status panel and the native layout and releases the presenter. The WebView and the
     * listener's visibility state are left unchanged.
     */
    public void closeView() {
        hidePayState();
        removeQrView();
        unPayHelper.release();
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Carousel adapter, created by the first initCarousel call with data and reused afterwards.
     */
    private BannerImageAdapter<UserBannerEntity> bannerAdapter;

    /**
     * Methods called from page JavaScript run off the UI thread, so each one posts its work to the
     * WebView. The weak reference does not keep the manager alive for the page.
     */
    private static class PayJsBridge extends BaseJsBridge {
        private WeakReference<UnPayProductViewManager> ownerRef;

        public PayJsBridge(Context context, UnPayProductViewManager result) {
            super(context);
            this.ownerRef = new WeakReference<>(result);
        }

        @Override
        public void showSuccess() {
        }

        @JavascriptInterface
        @Override
        public void jump(final String url) {
            if ((ownerRef != null) && (ownerRef.get() != null) && (ownerRef.get().webView != null)) {
                ownerRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // dispatchJump comes from BaseJsBridge and is given the target URL with a
                        // fixed label.
                        dispatchJump(url, "新用户套餐");
                    }
                });
            }
        }

        @JavascriptInterface
        @Override
        public void exit() {
            if ((ownerRef != null) && (ownerRef.get() != null) && (ownerRef.get().webView != null)) {
                ownerRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exiting from the page releases both views and hands over to the listener
                        // through onMoreClick.
                        ownerRef.get().onMoreClick();
                    }
                });
            }
        }

        @JavascriptInterface
        @Override
        public void disFocus() {
            if ((ownerRef != null) && (ownerRef.get() != null) && (ownerRef.get().webView != null)) {
                ownerRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Returns focus to the host when the page gives it up.
                        ownerRef.get().listener.onFocusLost();
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void onKeyDown(String code) {
        }

        @Override
        @JavascriptInterface
        public void onKeyUp(String code) {
        }
    }

    /**
     * Decides whether the H5 page counts as shown. onPageFinished requires at least one
     * onLoadResource call since loadH5Page reset the flags; otherwise the pay views close.
     */
    private static class PayWebViewClient extends BaseWebViewClient {
        private WeakReference<UnPayProductViewManager> ownerRef;

        public PayWebViewClient(UnPayProductViewManager result) {
            this.ownerRef = new WeakReference<>(result);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if ((ownerRef != null) && (ownerRef.get() != null) && (ownerRef.get().webView != null)) {
                ownerRef.get().resourceLoaded = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if ((ownerRef != null) && (ownerRef.get() != null) && (ownerRef.get().webView != null)) {
                if (ownerRef.get().resourceLoaded) {
                    ownerRef.get().listener.onPayShow();
                    ownerRef.get().pageLoaded = true;
                    AnalyticsEvents.trackNewMealWebShow();
                    AnalyticsEvents.trackShowNewProductWeb(true, "no");
                } else {
                    AnalyticsEvents.trackShowNewProductWeb(false, "finish error");
                    ownerRef.get().closePayViews();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame errors close the pay views; failed sub-resources are ignored here.
            if (request.isForMainFrame() && (ownerRef != null) && (ownerRef.get() != null) && (ownerRef.get().webView != null)) {
                ownerRef.get().closePayViews();
                AnalyticsEvents.trackShowNewProductWeb(false, "received error");
            }
        }
    }

    /**
     * Sizes in design units that are passed through ScreenAdapter.scale or scaleFloat before use.
     * The exception is bannerLoopTime, which is passed unscaled as 3 * 1000.
     */
    private static class DisplayMetrics {
        public static final int scale = 2;
        public static final int moreButtonRadius = 20;
        public static final int unitTextSize = 40;
        public static final int priceTextSize = 140;
        public static final int cornerRadius = 22;
        public static final int bannerIndicatorWidth = 80;
        public static final int bannerIndicatorNormalWidth = 30;
        public static final int bannerIndicatorSpace = 10;
        public static final int bannerIndicatorRadius = 5;
        public static final int bannerLoopTime = 3 * 1000;
        public static final int bannerIndicatorMarginRight = 40;
        public static final int bannerIndicatorMarginBottom = 30;
        public static final int bannerRadius = 20;
    }

}
