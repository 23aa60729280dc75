/*
 * Drives the panel shown to users who have not paid, switching between a native product view with
 * a QR code and carousel and a full-size WebView page. Data arrives through the UnPayView
 * callbacks: onUserData picks the mode from the pay type, and the native path later receives
 * onProducts, which renders the first product and requests a QR code. Two QR paths exist:
 * logged-in users get a PayManager payment QR (qrCallback), others get a login QR from
 * ProductLoginPresenter (payCallback). Success paths re-login, reload the panel and broadcast
 * refresh intents. The web path tracks page load through UnPayWebViewClient flags and takes focus
 * and exit requests from page script through UnPayJsBridge.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.banner.Banner;
import com.ralredor.tvcore.banner.adapter.BannerImageAdapter;
import com.ralredor.tvcore.banner.config.IndicatorConfig;
import com.ralredor.tvcore.banner.holder.BannerImageHolder;
import com.ralredor.tvcore.banner.indicator.RectangleIndicator;
import com.ralredor.tvcore.banner.listener.OnBannerListener;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.unpay.entity.UserBannerEntity;
import com.ralredor.tvcore.product.unpay.entity.UserUnPayData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Owns both the inflated native view (rootView) and the WebView, adding them to and removing them
 * from the shared container; key, click and focus events come only from the more-button frame and
 * the banner frame that bindViews registers.
 */
public class UnPayProductViewManager implements UnPayView, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private final Context context;
    private final ViewGroup container;
    /**
     * Host callbacks for full-screen mode, hiding the host content, restoring focus and the source
     * used to show dialogs.
     */
    private final PlaybackController parentCallback;
    /**
     * Created in the constructor so it is never null by the time any callback runs.
     */
    private UnpayController presenter;
    private TextView vipYearText;
    private TextView vipPriceText;
    private TextView vipRealPriceText;
    private TextView deductionText;
    private FrameLayout moreBtnFrame;
    private FrameLayout qrContent;
    private Button moreButton;
    /**
     * Created lazily by showQrPayment for the login-QR path; removeQrView resets its session and
     * cache when it exists.
     */
    private ProductLoginPresenter payController;
    private LinearLayout payStateLayout;
    private TextView payStateText;
    private ImageView payStateIcon;
    private WebView webView;
    /**
     * Set when the login QR times out; the next key press on a registered view then hides the
     * message and requests products again.
     */
    private boolean keyPending = false;
    /**
     * Built once by createQrListener and reused for every payment QR request.
     */
    private PayManager.PayCallback qrCallback;
    /**
     * Last non-empty product list; kept so a payment timeout can re-render the same product.
     */
    private List<ProductEntity> products;
    private View rootView;
    /**
     * Side length in pixels of the square QR view and the generated QR bitmaps.
     */
    private int viewWidth;
    //Banner
    private FrameLayout bannerFrame;
    /**
     * Carousel bound to unPayData's carousel list; paused while its frame is focused.
     */
    private Banner<UserBannerEntity, BannerImageAdapter<UserBannerEntity>> banner;
    private RectangleIndicator indicator;
    private BannerImageAdapter<UserBannerEntity> bannerAdapter;
    //Background
    private GradientDrawable focusBackground;
    private GradientDrawable normalBackground;
    private GradientDrawable moreFocusBackground;
    /**
     * Empty drawable set on a frame when it loses focus, which removes the white focus border.
     */
    private final GradientDrawable defaultBackground = new GradientDrawable();
    /**
     * Last non-null user data; later callbacks reuse it when a new value is null.
     */
    private UserUnPayData unPayData;

    /**
     * Only builds the presenter and QR size; views are inflated later when the native path is
     * chosen.
     */
    public UnPayProductViewManager(Context context, ViewGroup container, PlaybackController parentCallback) {
        this.context = context;
        this.container = container;
        this.parentCallback = parentCallback;
        initPresenter();
    }

    /**
     * Safe to call repeatedly; with no WebView it does nothing.
     */
    private void destroyWebView() {
        if (null != webView) {
            try {
                WebBridgeInstaller.uninstall(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable e) {
                LogcatLogger.log("UnPayProductViewManager", "", e);
            } finally {
                // Runs even when uninstall or destroy throws, so the WebView is always detached
                // and isWebViewShown reports false afterwards.
                container.removeView(webView);
                webView = null;
            }
        }
    }

    /**
     * Hides the native panel and resets the QR machinery without touching the WebView; dismiss
     * pairs it with destroyWebView.
     */
    private void removeQrView() {
        if (null != rootView && null != rootView.getParent()) {
            container.removeView(rootView);
        }
        // Passes the same "7" code that showProduct uses when it requests a payment QR.
        PayManager.getInstance(context).onUrlChanged("7");
        if (payController != null) {
            payController.checkLoginSession();
            payController.clearCache();
        }
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Focus goes to the native more-button if that view is attached, otherwise into the web page;
     * if neither is shown nothing happens.
     */
    public void requestInitialFocus() {
        if (isRootAttached()) {
            moreBtnFrame.requestFocus();
        } else if (isWebViewShown()) {
            // bannerReady becomes true only after a page finished loading with at least one
            // resource, so focus is handed to the page only when it can take it; otherwise the
            // host keeps focus.
            if (bannerReady) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.requestFocus();
                        webView.requestFocusFromTouch();
                        // Calls the page's own requestFocus script function so it can highlight
                        // its first element after the native focus moves into the WebView.
                        webView.loadUrl("javascript:requestFocus()");
                    }
                });
            } else {
                parentCallback.restorePayFocus();
            }
        }
    }

    /**
     * Used by the more button and by the page's exit call: closes both views and lets the host go
     * full screen.
     */
    private void onMoreClicked() {
        dismiss();
        parentCallback.setFullScreen(true);
        EventTracker.trackShowNewMealMoreClick();
    }

    /**
     * Indicator and click listener are configured only on the first call, detected by a null
     * indicator; later calls only restart auto-play.
     */
    private void showBanner() {
        if (indicator == null) {
            indicator = new RectangleIndicator(context);
            banner.setIndicator(indicator);
            banner.setIndicatorSelectedWidth(ScreenAdapter.getInstance().scaleHeight(80));
            banner.setIndicatorNormalWidth(ScreenAdapter.getInstance().scaleHeight(30));
            banner.setIndicatorSpace(ScreenAdapter.getInstance().scaleHeight(10));
            banner.setIndicatorRadius(ScreenAdapter.getInstance().scaleHeight(5));
            banner.setLoopTime(3000);
            banner.setIndicatorGravity(2);
            banner.setBannerRound(ScreenAdapter.getInstance().scaleHeight(20));
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0,
                    ScreenAdapter.getInstance().scaleHeight(40),
                    ScreenAdapter.getInstance().scaleHeight(30)));
            banner.setOnBannerListener(new OnBannerListener<UserBannerEntity>() {
                @Override
                public void OnBannerClick(UserBannerEntity data, int position) {
                    openBannerQrcode();
                }
            });
        }

        // Auto-play is not started while the banner frame holds focus, matching onFocusChange,
        // which stops it on focus gain.
        if (banner != null && !bannerFrame.hasFocus()) {
            banner.start();
        }
    }

    /**
     * The banner's current item is treated as one ahead of the carousel index: current item 3
     * opens carousel entry 2, and item 0 opens nothing.
     */
    private void openBannerQrcode() {
        if (banner != null && banner.getCurrentItem() > 0) {
            int index = banner.getCurrentItem() - 1;
            if (index < unPayData.getCarousel().size()) {
                // The carousel entry is cast to QrInfoProvider, which supplies both the dialog's
                // QR model and the tracked QR info.
                QrInfoProvider qrInfoProvider = (QrInfoProvider) unPayData.getCarousel().get(index);
                MemberQrcodeDialogFragment dialog = MemberQrcodeDialogFragment.getInstance(qrInfoProvider);
                dialog.setQrModel(qrInfoProvider);
                dialog.show(parentCallback.getCurrentSource(), "MemberQrcodeDialogFragment");
                EventTracker.trackMealCarouselPic(qrInfoProvider.getQrInfo());
            }
        }
    }

    /**
     * Login-QR path for users not logged in: resets PayManager and asks the login presenter for a
     * QR, which arrives in payCallback.onQrReady.
     */
    private void showQrPayment() {
        PayManager payManager = PayManager.getInstance(context);
        payManager.reset();
        if (null == payController) {
            payController = new ProductLoginPresenter(payCallback);
        }
        payController.loadQrCode();
    }

    /**
     * Chooses the panel mode from unPayData's pay type; when ShowChecker is enabled the type is
     * overwritten to "native" first, so the web path is skipped.
     */
    private void updateContent() {
        if (ShowChecker.isEnabled(context)) {
            unPayData.setpType("native");
        }
        switch (unPayData.getpType()) {
            case "native":
                String userId = LoginManager.getInstance().getDeviceToken();
                // A logged-in user whose device token is non-empty and lacks "npay" gets no native
                // panel: the QR view is removed and full-screen follows whether the panel had
                // focus.
                if (LoginManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(userId) && !userId.contains("npay")) {
                    if (rootView != null) {
                        parentCallback.setFullScreen(rootView.hasFocus());
                    } else {
                        parentCallback.setFullScreen(false);
                    }
                    removeQrView();
                } else {
                    destroyWebView();
                    // Otherwise any web page is dropped and the native panel is built after a
                    // delay.
                    loadPayCodeDelayed();
                }
                break;
            case "h5":
                removeQrView();
                loadWebUrl(unPayData.getWebUrl());
                break;
            default:
                // Any pay type other than "native" or "h5" closes the panel.
                closeView();
                break;
        }


    }

    private boolean isWebViewShown() {
        if (null != webView && null != webView.getParent()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without carousel data; the adapter is created on the first call and refilled on
     * later ones so the banner keeps one adapter.
     */
    private void bindBanner() {
        if (unPayData != null && unPayData.getCarousel() != null) {
            if (bannerAdapter == null) {
                bannerAdapter = new BannerImageAdapter<UserBannerEntity>(unPayData.getCarousel()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, UserBannerEntity data, int position, int size) {
                        // Each image loads with the same drawable as placeholder and error image,
                        // so a failed load still shows a banner slide.
                        RequestBuilder<Drawable> builder = Glide.with(context).load(data.getImg())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .placeholder(R.drawable.banner_default)
                                .error(R.drawable.banner_default);
                        builder.into(holder.imageView);
                    }
                };
                banner.setAdapter(bannerAdapter);
            } else {
                // The list is replaced and the adapter notified instead of creating a new adapter,
                // so the banner keeps its indicator and listener.
                bannerAdapter.setDatas(unPayData.getCarousel());
                bannerAdapter.notifyDataSetChanged();
            }
            showBanner();
        }
    }

    /**
     * 延迟500ms显示原生页面并请求商品
     */
    private void loadPayCodeDelayed() {
        // Host content is hidden at once; the view is built in the delayed task, then the pay code
        // is passed to the presenter, which leads to onProducts or onError.
        parentCallback.hideContent();
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVipView();
                bindBanner();
                presenter.onUnPayError(unPayData.getpCode());
            }
        }, 500);

    }

    @Override
    public void onClick(View v) {
        // Both the frame and the button inside it are registered, so a click on either has the
        // same effect.
        int id = v.getId();
        if (id == R.id.more_btn_frame || id == R.id.more_btn) {
            onMoreClicked();
        } else if (id == R.id.banner_frame) {
            openBannerQrcode();
        }
    }

    /**
     * Focused views scale to 105 percent and back to 100 percent on blur; the more button also
     * swaps its fill and text colour.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AnimationHelper.scaleTo(v, 1.05f);
            if (v.getId() == R.id.more_btn_frame) {
                moreButton.setBackgroundDrawable(moreFocusBackground);
                moreButton.setTextColor(context.getResources().getColor(R.color.more_product_sel_color));
                moreBtnFrame.setBackgroundDrawable(focusBackground);
                EventTracker.trackShowNewMealFocusMore();
            } else if (v.getId() == R.id.banner_frame) {
                // Auto-play stops while the banner is focused so the slide the user clicks stays
                // on screen.
                if (banner != null) {
                    banner.stop();
                }
                bannerFrame.setBackgroundDrawable(focusBackground);
                EventTracker.trackShowNewMealFocusCarousel();
            }
        } else {
            AnimationHelper.scaleTo(v, 1.0f);
            if (v.getId() == R.id.more_btn_frame) {
                moreButton.setBackgroundDrawable(normalBackground);
                moreButton.setTextColor(context.getResources().getColor(R.color.more_product_nor_color));
                moreBtnFrame.setBackgroundDrawable(defaultBackground);
            } else if (v.getId() == R.id.banner_frame) {
                if (banner != null) {
                    banner.start();
                }
                bannerFrame.setBackgroundDrawable(defaultBackground);
            }
        }
    }

    /**
     * Runs for both down and up events; it never consumes keys except DPAD_LEFT and DPAD_UP on the
     * more-button frame.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyPending && unPayData != null) {
            // DPAD_LEFT on the more button is excluded so the user can leave the panel without
            // restarting the product request.
            if (!(v.getId() == R.id.more_btn_frame && KeyEvent.KEYCODE_DPAD_LEFT == keyCode)) {
                hidePayStateLayout();
                keyPending = false;
                presenter.onUnPayError(unPayData.getpCode());
            }

        }
        if (v.getId() == R.id.more_btn_frame) {
            // Left from the more button returns focus to the host, handling only the down event so
            // one press moves focus once.
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                parentCallback.restorePayFocus();
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                return true;
            }
        }
        return false;
    }


    /**
     * Tears down both modes; the presenter and cached drawables stay, so the panel can be shown
     * again.
     */
    public void dismiss() {
        removeQrView();
        destroyWebView();
    }

    /**
     * Clears any status message and the native panel, then asks the presenter to load data again,
     * which comes back through onUserData.
     */
    public void refreshView() {
        hidePayStateLayout();
        removeQrView();
        presenter.refresh();
    }

    /**
     * 二维码请求回调
     */
    private void createQrListener() {
        // Only the first call builds the listener; message failures show "message: code", for
        // example "expired: 408" for code 408.
        if (qrCallback == null) {
            qrCallback = new PayManager.PayCallback() {
                @Override
                public void onQrSuccess() {
                    LogcatLogger.log("UnPayProductViewManager", "onQrSuccess");
                }

                @Override
                public void onQrFail(int code, String message) {
                    LogcatLogger.log("UnPayProductViewManager", "onQrFail");
                    // Without a server message the generic failure text is used.
                    String showMessage = context.getString(R.string.product_show_fail);
                    if (!StringUtils.isEmpty(message)) {
                        showMessage = String.format("%s: %s", message, code);
                    }
                    showPayState(false, showMessage);
                }

                @Override
                public void onPayFail(int code, String message) {
                    LogcatLogger.log("UnPayProductViewManager", "onPayFail");
                    showPayState(false, context.getString(R.string.product_pay_fail));
                }

                @Override
                public void onPayTimeout() {
                    LogcatLogger.log("UnPayProductViewManager", "onPayTimeout");
                    // A timed-out payment re-renders the stored product, which requests a fresh
                    // QR; with no stored list onProducts returns early.
                    onProducts(products);
                }

                @Override
                public void onPaySuccess(TipPayload payResult) {
                    LogcatLogger.log("UnPayProductViewManager", "onPaySuccess");
                    // The QR is hidden before the success state is shown so both are not visible
                    // together.
                    View payView = PayManager.getInstance(context).getPayView();
                    if (payView != null) {
                        payView.setVisibility(View.GONE);
                    }
                    showPayState(true, context.getString(R.string.product_pay_success));
                    // After payment the user is logged in again; only on success is the panel
                    // reloaded, the module unregistered, live channels refreshed and two
                    // broadcasts sent; failure and error do nothing.
                    LoginManager.getInstance().loginWithListener(new AcquireListener() {
                        @Override
                        public void onSuccess(final UserInfo2 userInfo) {
                            refreshView();
                            ModuleRegistry.unregisterCurrent();
                            LiveChannelManager.getInstance().refresh();
                            Intent intent = new Intent("action_pay_result");
                            intent.putExtra("param_result", true);
                            intent.putExtra("param_icon", R.drawable.ic_success);
                            intent.putExtra("param_result_info", R.string.pay_success);
                            intent.putExtra("param_load_info", context.getString(R.string.pay_success_info));
                            BroadcastHelper.getInstance(context).sendBroadcast(intent);

                            Intent loginIntent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                            BroadcastHelper.getInstance(context).sendBroadcast(loginIntent);
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onError(int code) {

                        }
                    });
                }
            };
        }
    }

    /**
     * Receives results of the login-QR flow started in showQrPayment.
     */
    private final ProductLoginView payCallback = new ProductLoginView() {
        @Override
        public void onQrReady(String status, String type) {
            // Encodes the status string into a viewWidth-wide bitmap that PayManager shows in its
            // pay view.
            PayManager.getInstance(context).setQrBitmap(QrCodeGenerator.generate(status, viewWidth, 0));
        }

        // On a successful login the QR is hidden, coin info refreshed,
        // and after re-login the panel reloads and a login-refresh broadcast is sent.
        @Override
        public void onLoginSuccess() {
            View payView = PayManager.getInstance(context).getPayView();
            if (payView != null) {
                payView.setVisibility(View.GONE);
            }
            showPayState(true, context.getString(R.string.product_login_success));
            CoinManager.getInstance().requestCoinInfo(null);
            LoginManager.getInstance().loginWithListener(new AcquireListener() {
                @Override
                public void onSuccess(final UserInfo2 userInfo) {
                    refreshView();
                    ModuleRegistry.unregisterCurrent();
                    LiveChannelManager.getInstance().refresh();

                    Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                    BroadcastHelper.getInstance(context).sendBroadcast(intent);
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onError(int code) {
                }
            });
        }

        @Override
        public void onQrFailed() {
            // Hides the QR before showing the failure message; login failure below uses the same
            // text.
            hidePayState();
            showPayState(false, context.getString(R.string.wx_ad_fail));
        }

        @Override
        public void onLoginFailed() {
            hidePayState();
            showPayState(false, context.getString(R.string.wx_ad_fail));
        }

        @Override
        public void onTimeout() {
            // Marks a key as pending so onKey can restart the product request on the next press.
            keyPending = true;
            hidePayState();
            showPayState(false, context.getString(R.string.press_any_key));
        }
    };

    /**
     * Hides the status row, unlike hidePayState, which hides the QR view.
     */
    private void hidePayStateLayout() {
        if (payStateLayout != null) {
            payStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the data cannot be shown: removes both views and keeps the host out of full
     * screen.
     */
    private void closeView() {
        dismiss();
        parentCallback.setFullScreen(false);
    }

    private void initPresenter() {
        presenter = new UnpayController(this);
        // QR size is 310 units passed through the screen scaler, so it tracks the display
        // resolution.
        viewWidth = (int) (ScreenAdapter.getInstance().scaleHeight(310));
    }

    /**
     * Runs on every showVipView because rootView is inflated once but reattached; listeners are
     * set again, and drawables are built only once.
     */
    private void bindViews() {
        vipYearText = rootView.findViewById(R.id.vip_year);
        vipPriceText = rootView.findViewById(R.id.vip_price);
        vipRealPriceText = rootView.findViewById(R.id.vip_real_price);
        deductionText = rootView.findViewById(R.id.vip_deduction);
        moreButton = rootView.findViewById(R.id.more_btn);
        // Fake bold is used on the button paint instead of a bold typeface.
        moreButton.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        moreButton.getPaint().setAntiAlias(true);
        moreBtnFrame = rootView.findViewById(R.id.more_btn_frame);
        qrContent = rootView.findViewById(R.id.qr_content);
        bannerFrame = rootView.findViewById(R.id.banner_frame);

        banner = rootView.findViewById(R.id.banner);
        bannerFrame = rootView.findViewById(R.id.banner_frame);

        payStateLayout = rootView.findViewById(R.id.ll_pay_state);
        payStateText = rootView.findViewById(R.id.tv_pay_state);
        payStateIcon = rootView.findViewById(R.id.iv_pay_state);

        // The frame takes focus and keys; the inner button only receives clicks.
        moreBtnFrame.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        moreBtnFrame.setOnFocusChangeListener(this);
        moreBtnFrame.setOnKeyListener(this);

        bannerFrame.setOnClickListener(this);
        bannerFrame.setOnFocusChangeListener(this);
        bannerFrame.setOnKeyListener(this);

        // Focus border: a white 2-unit stroke with no fill, shared by the more-button frame and
        // banner frame.
        if (focusBackground == null) {
            focusBackground = new GradientDrawable();
            focusBackground.setShape(GradientDrawable.RECTANGLE);
            focusBackground.setStroke(ScreenAdapter.getInstance().scaleHeight(2), Color.parseColor("#ffffff"));
            focusBackground.setCornerRadius(ScreenAdapter.getInstance().scaleHeight(22));
        }

        if (normalBackground == null) {
            normalBackground = new GradientDrawable();
            normalBackground.setCornerRadius(ScreenAdapter.getInstance().scaleHeight(20));
            normalBackground.setColor(Color.parseColor("#FFDAC7"));
        }

        if (moreFocusBackground == null) {
            moreFocusBackground = new GradientDrawable();
            moreFocusBackground.setCornerRadius(ScreenAdapter.getInstance().scaleHeight(20));
            moreFocusBackground.setColor(Color.parseColor("#FE675E"));
        }
        // Restores the button fill to match current focus, since a rebind can happen while the
        // frame is already focused.
        if (!moreBtnFrame.hasFocus()) {
            moreButton.setBackgroundDrawable(normalBackground);
        } else {
            moreButton.setBackgroundDrawable(moreFocusBackground);
        }

    }


    /**
     * True only while the native view is inside a parent.
     */
    private boolean isRootAttached() {
        return null != rootView && null != rootView.getParent();
    }

    /**
     * True when either the native panel or the web page is on screen.
     */
    public boolean isAnyShown() {
        return isRootAttached() || isWebViewShown();
    }

    /**
     * Inflates with a null parent, hence the lint suppression, and reuses the same view
     * afterwards.
     */
    @SuppressLint("InflateParams")
    private void showVipView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.product_vip_user, null);
        }
        if (rootView != null && rootView.getParent() == null) {
            // Added at index 0 so it sits below the container's other children; the event is
            // tracked only when the view is newly attached.
            container.addView(rootView, 0);
            EventTracker.trackShowNewMealNative();
        }
        bindViews();
    }

    /**
     * Moves PayManager's shared pay view into this panel's QR area, centered in a viewWidth
     * square.
     */
    private void addQrView() {
        View qrView = PayManager.getInstance(context).getPayView();
        FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(viewWidth, viewWidth);
        qrParams.gravity = Gravity.CENTER;
        qrView.setLayoutParams(qrParams);
        // A view can have only one parent, so it is detached from any earlier parent before being
        // added here.
        try {
            if (qrView.getParent() != null) {
                ((ViewGroup) qrView.getParent()).removeView(qrView);
            }
        } catch (Throwable e) {
        }
        qrView.setVisibility(View.VISIBLE);
        // Inserted at index 1 of qrContent, above its first child.
        qrContent.addView(qrView, 1);
    }

    /**
     * With known data the mode is chosen again, which for the native path reloads the panel;
     * without data the QR view is removed and full-screen is turned off.
     */
    @Override
    public void onError() {
        if (unPayData != null) {
            updateContent();
        } else {
            parentCallback.setFullScreen(false);
            removeQrView();
        }
    }


    /**
     * Closes only when both new and stored data are null; a null update with stored data re-runs
     * updateContent on the old data.
     */
    @Override
    public void onUserData(UserUnPayData data) {
        if (data==null&&unPayData==null){
            closeView();
        }else{
            if (data != null) {
                unPayData = data;
            }
            updateContent();
        }
    }

    /**
     * Empty or null lists are ignored and the previous list kept; the posted task reads the field
     * at run time, so the newest list wins.
     */
    @Override
    public void onProducts(List<ProductEntity> products) {
        if (null == products || products.isEmpty()) {
            return;
        }
        this.products = products;
        //只取第一个
        container.post(new Runnable() {
            @Override
            public void run() {
                showProduct(UnPayProductViewManager.this.products.get(0));
            }
        });

    }

    /**
     * Fills the price texts for one product, places the QR view and starts whichever QR flow
     * matches the login state.
     */
    private void showProduct(ProductEntity p) {
        int origin;
        int spacePrice;
        int type;
        int pricePrice = p.getPrice();
        int deductPrice = p.getDeductPrice();
        type = p.getDeductType();
        origin = p.getOriginalPrice();
        String price = null;
        String originPrice = null;
        String deduction = null;

        // With a positive deduct type the shown price is price minus deduction: price 1990 and
        // deduction 1000 show 990, and when they are equal the shown value is 1 instead of 0.
        if (p.getDeductType() > 0) {
            if (pricePrice - deductPrice == 0) {
                spacePrice = 1;
            } else {
                spacePrice = pricePrice - deductPrice;
            }
            price = TextFormatter.getInstance().format(spacePrice);
            originPrice = TextFormatter.getInstance().format(pricePrice);
            deduction = TextFormatter.getInstance().format(deductPrice);
        } else {
            price = TextFormatter.getInstance().format(pricePrice);
        }

        //设置显示布局状态
        if (!StringUtils.isEmpty(originPrice) && !StringUtils.isEmpty(deduction)) {
            // Type 1 shows a cash-deduction line; any other positive type shows a coupon-deduction
            // line.
            if (type == 1) {
                deductionText.setText(String.format("现金已抵扣%s元", deduction));

            } else {
                deductionText.setText(String.format("优惠券已抵扣%s元", deduction));
            }
            deductionText.setVisibility(View.VISIBLE);
            // The undiscounted price is shown struck through, prefixed by the origin-price label
            // and followed by the yuan sign.
            String orPrice = context.getResources().getString(R.string.product_origin_price) + originPrice + "元";
            SpannableStringBuilder ssb = new SpannableStringBuilder(orPrice);
            ssb.setSpan(new StrikethroughSpan(), 0, orPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipPriceText.setText(ssb);
        } else {
            // Without a deduction the shown price is the full price, and the struck-through value
            // comes from the product's original price.
            price = TextFormatter.getInstance().format(pricePrice);
            //无优惠券、现金抵扣
            String originPriceNo = TextFormatter.getInstance().format(origin);
            String orPriceNo = context.getResources().getString(R.string.product_origin_price) + originPriceNo + "元";
            deductionText.setVisibility(View.GONE);
            SpannableStringBuilder ssb = new SpannableStringBuilder(orPriceNo);
            ssb.setSpan(new StrikethroughSpan(), 0, orPriceNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipPriceText.setText(ssb);
        }

        String money = context.getResources().getString(R.string.money_symbol);
        // The currency symbol is drawn at 40 and the number at 140 screen-scaled units.
        int lowSize = ScreenAdapter.getInstance().toPixels(40.0F);
        int size = ScreenAdapter.getInstance().toPixels(140.0F);

        String priceText = money + price;
        int moneyIndex = money.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceText);
        // Spans split at the symbol length: with a one-character symbol and a four-character
        // price, size 40 covers index 0 to 1 and size 140 covers 1 to 5.
        ssb.setSpan(new AbsoluteSizeSpan(lowSize), 0, moneyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(size), moneyIndex, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vip_product_color)),
                0, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The numeric font is loaded from assets on each call and applied only to the number part.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "num.ttf");
        ssb.setSpan(new CustomTypefaceSpan(price, tf), moneyIndex, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), moneyIndex, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipRealPriceText.setText(ssb);
        vipYearText.setText(p.getName());

        // The QR view is placed before the request so PayManager's bitmap appears in this panel.
        addQrView();
        // Logged-in users get a payment QR for this product code; others get a login QR.
        if (LoginManager.getInstance().isLoggedIn()) {//查询登录状态
            createQrListener();
            PayManager payManager = PayManager.getInstance(context);
            payManager.requestQrCode("7", viewWidth, p.getCode(), qrCallback, p.getName());
        } else {
            showQrPayment();
        }

    }


    /**
     * Does nothing before the native view is bound, because the layout comes from rootView.
     */
    private void showPayState(boolean result, String info) {
        if (payStateLayout == null) {
            return;
        }

        if (payStateIcon != null) {
            payStateIcon.setImageResource(result ? R.drawable.ic_success : R.drawable.ic_fail);
        }
        if (payStateText != null) {
            payStateText.setText(info);
        }

        payStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception while setting up the WebView closes the panel and tracks the failure with its
     * message.
     */
    public void loadWebUrl(String url) {
        try {
            // Both flags are reset so results of an earlier page load cannot mark this one as
            // ready.
            bannerReady = false;
            pageSuccess = false;
            if (webView == null) {
                webView = new WebView(context);
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Page script reaches UnPayJsBridge under the name JSAndroidInterface.
            webView.addJavascriptInterface(new UnPayJsBridge(context, this), "JSAndroidInterface");
            webView.setWebViewClient(new UnPayWebViewClient(this));
            webView.setWebChromeClient(new LoggingWebChromeClient());

            WebBridgeInstaller.install(context, webView);
            // Added at index 0 only once; later calls reload the URL into the attached WebView.
            if (webView.getParent() == null) {
                container.addView(webView, 0);
            }
            webView.loadUrl(url);
        } catch (Throwable e) {
            closeView();
            EventTracker.trackShowNewProductWeb(false, e.getMessage());
            LogcatLogger.log("UnPayProductViewManager", "", e);
        }
    }

    /**
     * Holds the manager through a weak reference and acts only while the manager and its WebView
     * still exist.
     */
    public static class UnPayWebViewClient extends WechatSafeWebViewClient {

        /**
         * Weak so the WebView does not keep the manager alive after it is released.
         */
        private WeakReference<UnPayProductViewManager> managerRef;

        public UnPayWebViewClient(UnPayProductViewManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        /**
         * Any loaded resource marks the page as successful; onPageFinished checks this flag.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (null != managerRef && managerRef.get() != null) {
                if (null != managerRef.get().webView) {
                    managerRef.get().pageSuccess = true;
                }
            }
        }

        /**
         * A finished page with at least one resource hides the host content and enables focus
         * handoff; a page with none closes the panel.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (null != managerRef && managerRef.get() != null) {
                if (null != managerRef.get().webView) {
                    if (managerRef.get().pageSuccess) {
                        managerRef.get().parentCallback.hideContent();
                        managerRef.get().bannerReady = true;
                        EventTracker.trackShowNewMealWeb();
                        EventTracker.trackShowNewProductWeb(true, "no");
                    } else {
                        EventTracker.trackShowNewProductWeb(false, "finish error");
                        managerRef.get().closeView();
                    }
                }
            }
        }

        /**
         * This overload is also called for failed subresources. Only a failure of the main
         * document closes the web panel.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request != null && request.isForMainFrame() && null != managerRef && managerRef.get() != null) {
                if (null != managerRef.get().webView) {
                    managerRef.get().closeView();
                    EventTracker.trackShowNewProductWeb(false, "received error");
                }
            }
        }
    }

    private void hidePayState() {
        View payView = PayManager.getInstance(context).getPayView();
        if (payView != null) {
            payView.setVisibility(View.GONE);
        }
    }

    /**
     * Set when a page has finished successfully; read by requestInitialFocus.
     */
    private boolean bannerReady = false;

    /**
     * Set by onLoadResource and checked in onPageFinished; reset by loadWebUrl.
     */
    private boolean pageSuccess = false;

    /**
     * Methods called from page script; they run off the main thread, so each posts its work to the
     * WebView, and only while the manager and WebView still exist.
     */
    public static class UnPayJsBridge extends JsBridge {

        private WeakReference<UnPayProductViewManager> managerRef;

        public UnPayJsBridge(Context context, UnPayProductViewManager createViewPresenter) {
            super(context);
            this.managerRef = new WeakReference<>(createViewPresenter);
        }

        @Override
        public void showSuccess() {
        }

        /**
         * Page asks to give up focus; the host restores its own focus.
         */
        @JavascriptInterface
        @Override
        public void disFocus() {
            if (null != managerRef && null != managerRef.get() && null != managerRef.get().webView) {
                managerRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        managerRef.get().parentCallback.restorePayFocus();
                    }
                });
            }
        }

        /**
         * Page asks to close; same result as pressing the native more button.
         */
        @JavascriptInterface
        @Override
        public void exit() {
            if (null != managerRef && null != managerRef.get() && null != managerRef.get().webView) {
                managerRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        managerRef.get().onMoreClicked();
                    }
                });
            }
        }

        /**
         * Opens the given URL as an ad with a fixed label meaning new-user package.
         */
        @JavascriptInterface
        @Override
        public void jump(final String url) {
            if (null != managerRef && null != managerRef.get() && null != managerRef.get().webView) {
                managerRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        openAd(url, "新用户套餐");
                    }
                });
            }
        }

        @JavascriptInterface
        @Override
        public void onKeyDown(String code) {
            //stub 什么都不需要做
        }

        @JavascriptInterface
        @Override
        public void onKeyUp(String code) {
            //stub 什么都不需要做
        }
    }
}
