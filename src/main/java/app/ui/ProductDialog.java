/*
 * Shows a full-screen membership purchase dialog that loads a product list over HTTP, lets the
 * user move through it in a vertical grid, and for the selected product renders the price, any
 * deduction with a looping countdown, and a payment QR code. Logged-in users get their QR from
 * PayQrController with payCallback; other users go through a PayTask whose payTaskListener reports
 * login and ad results. A main-looper Handler debounces focus changes (message 17) and starts the
 * scan-line animation after a QR loads (message 1). The instance is a static singleton, so fields
 * such as selectedIndex, products and the countdown start time carry across shows. Dismissal
 * cancels the timer, animation, pending messages, pay task and QR state, then sends playback and
 * exit broadcasts.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.widget.PayTickerView;
import com.ralredor.pay.entity.PayResultInfo;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.product.ProductDialogTimerView;
import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.ProductResponseEntity;
import com.ralredor.tvcore.ui.widget.RecycleImageView;
import com.ralredor.tvcore.viewPlugin.ProductInvoker;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.core.ScreenAdapter;
import core.ChannelController;
import app.core.LoginManager;
import androidx.fragment.app.FragmentManager;

public class ProductDialog extends BaseDialogFragment implements PriceFormatter.Callback {

    /**
     * Counts down the remaining promotion time, writing it to the timer view once a second. When
     * it finishes it starts a fresh full-length cycle, so the countdown loops for as long as the
     * dialog keeps it. Weak references keep the timer from holding the view or dialog alive.
     */
    public static class ExpireCountDown extends CountDownTimer {
        private WeakReference<ProductDialogTimerView> timerViewRef;
        private WeakReference<ProductDialog> dialogRef;

        public ExpireCountDown(ProductDialogTimerView timerView, ProductDialog dialog) {
            // startCountDown sets the start time just before constructing this, so the first
            // duration is close to the full timeoutMillis.
            super(dialog.getRemainingMillis(), 1000);
            this.timerViewRef = new WeakReference<>(timerView);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onFinish() {
            if (timerViewRef == null) return;
            ProductDialogTimerView view = timerViewRef.get();
            if (view == null) return;
            // Moving the start time to now makes getRemainingMillis return the full timeout again.
            // cancelCountDown clears the field, so startCountDown builds a new timer with that
            // fresh duration rather than restarting this one.
            dialogRef.get().setStartTimeMillis(SystemClock.uptimeMillis());
            dialogRef.get().cancelCountDown();
            dialogRef.get().startCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timerViewRef == null) return;
            ProductDialogTimerView view = timerViewRef.get();
            if (view == null) return;
            try {
                // For example, 125000 ms left is shown as "00:02:05". Any exception thrown by the
                // view is swallowed so a tick cannot crash the timer.
                timerViewRef.get().setData(ProductDialog.formatRemainingTime(millisUntilFinished));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * getInstance keeps this single shared instance, so values set through setProductInfo and
     * setTargetProductCode remain between shows.
     */
    public static ProductDialog instance;
    /**
     * Length of one countdown cycle, 600000 ms, which is ten minutes.
     */
    private long timeoutMillis = 600000;
    private String productHeadKey;
    private int productType;
    private String qrUrl;
    /**
     * An empty value means no preselection; otherwise onProductsLoaded selects the first product
     * whose code matches it.
     */
    private String targetProductCode = "";

    // 支付类型
    private String payType;
    // 二维码容器
    private FrameLayout qrContainer;
    private LinearLayout payStateBar;
    private LinearLayout payStateLayout;
    private ImageView payStateIcon;
    private TextView payStateText;
    // 过期时间
    private TextView expireTimeView;
    private PayTickerView priceView;

    private LinearLayout deductLayout;
    private TextView deductTipView;

    private TextView deductPriceView;

    private LinearLayout topLayout;

    private ImageView scanImage;

    private ProductDialogTimerView timerView;
    private ExpireCountDown countDownTimer;
    private PayTask payTask;
    private PayQrController.PayListener payCallback;
    /**
     * Uptime base for the countdown. Zero means no cycle has started yet, and getRemainingMillis
     * then returns the full timeout.
     */
    private long startTimeMillis;
    private TranslateAnimation scanAnimation;
    /**
     * Set while the scan animation runs, so startScanAnimation reuses the running animation
     * instead of building a new one.
     */
    private boolean scanAnimating;
    private boolean waitingForPay;
    private VerticalGridView productGrid;
    private ProductAdapter productAdapter;
    /**
     * Index into products of the product whose QR is shown. It is reset to 0 on dismiss.
     */
    private int selectedIndex = 0;
    private List<ProductEntity> products;
    /**
     * Server time when the view was created; handleKeyEvent subtracts it to report how long the
     * user stayed.
     */
    private long openTimeMillis;
    /**
     * Runs on the main looper, so both messages touch views on the UI thread. Message 1 starts the
     * scan animation and message 17 applies the debounced focus selection.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startScanAnimation();
                    break;
                case 17:
                    // Drops a pending scan animation belonging to the previous product's QR before
                    // switching to the newly focused one.
                    handler.removeMessages(1);
                    selectProduct(selectedIndex, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The style is applied only when the instance is first created. Later calls return the same
     * object, with whatever state the previous show left behind.
     */
    public static ProductDialog getInstance() {
        if (instance == null) {
            instance = new ProductDialog();
            instance.setStyle(0, com.ixvonex.run.R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    /**
     * Moves the QR view owned by PayQrController into this dialog's container at a scaled 400x400
     * size, centered. It is detached from any earlier parent first, because adding a view that
     * still has a parent throws IllegalStateException. Inserting at index 1 assumes the container
     * already holds at least one child.
     */
    private void showQrView() {
        View qrView = PayQrController.getInstance(context).getRootView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(400), ScreenAdapter.getInstance().scaleHeight(400));
        params.gravity = Gravity.CENTER;
        qrView.setLayoutParams(params);
        try {
            if (qrView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) qrView.getParent();
                viewGroup.removeView(qrView);
            }
        } catch (Throwable ignored) {
        }
        qrView.setVisibility(View.VISIBLE);
        qrContainer.addView(qrView, 1);
    }

    @Override
    public int getLayoutId() {
        return com.ixvonex.run.R.layout.dialog_product;
    }

    /**
     * Clears the status message and resets the pay path so that the next selection starts a new
     * payment.
     */
    public void refreshAfterPay() {
        hidePayStateBar();
        resetPayTask();
    }

    /**
     * Creates the QR listener once and reuses it for every later PayQrController.show call.
     */
    private void ensurePayCallback() {
        if (payCallback == null) {
            payCallback = new PayQrController.PayListener() {
                @Override
                public void onPaySuccess(PayResultInfo result) {
                    AppLogger.debug("ProductDialog", "onPaySuccess");
                    View qrView = PayQrController.getInstance(context).getRootView();
                    if (qrView != null) {
                        qrView.setVisibility(View.GONE);
                    }
                    updatePayStatus(true, context.getString(com.ixvonex.run.R.string.product_pay_success));
                    UserSession.getInstance().refreshUserInfo(new UserCallback() {
                        @Override
                        public void onSuccess(UserInfo user) {
                            ProductDialog.this.refreshAfterPay();
                            AdController.getInstance().release();
                            LiveChannelManager.getInstance().refreshChannels();
                            Intent intent = PayQrController.getInstance(context).buildResultIntent(result);
                            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                            boolean isStatic = ChannelController.isCurrentGroupFavorite();
                            if (!isStatic) {
                                Intent refreshIntent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                                LocalBroadcastHelper.getInstance(context).sendBroadcast(refreshIntent);
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

                @Override
                public void onPayFail(int errCode, String errMsg) {
                    AppLogger.debug("ProductDialog", "onPayFail");
                    updatePayStatus(false, context.getString(com.ixvonex.run.R.string.product_pay_fail));
                }

                @Override
                public void onQrSuccess() {
                    AppLogger.debug("ProductDialog", "onQrSuccess");
                    // A QR has just been drawn, so the scan line is scheduled to sweep over it
                    // after 1.5 s.
                    scheduleQrRefresh();
                }

                @Override
                public void onQrFail(int errCode, String errMsg) {
                    AppLogger.debug("ProductDialog", "onQrFail");
                    String msg = context.getString(com.ixvonex.run.R.string.product_show_fail);
                    // When the server gives a message, it replaces the generic text and the code
                    // is appended, for example "expired: 1002".
                    if (!ConfigStrings.isEmpty(errMsg)) {
                        msg = String.format("%s: %s", errMsg, errCode);
                    }
                    updatePayStatus(false, msg);
                }

                @Override
                public void onPayTimeout() {
                    AppLogger.debug("ProductDialog", "onPayTimeout");
                }
            };
        }
    }

    /**
     * Removing before sending leaves at most one pending animation start, even when several QRs
     * load in quick succession.
     */
    private void scheduleQrRefresh() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Remaining time is the timeout minus the uptime elapsed since the start. For example, a start
     * at 10000 and a current time of 70000 give 600000 - 60000 = 540000. The result is not
     * clamped, so it goes negative once more than the timeout has passed.
     */
    public long getRemainingMillis() {
        if (startTimeMillis > 0) {
            return timeoutMillis - (SystemClock.uptimeMillis() - startTimeMillis);
        }
        return timeoutMillis;
    }

    /**
     * Formats the time as 00:MM:SS with the hour field fixed at zero, and pads one-digit minutes
     * and seconds. For example, 540000 gives minutes "9" and seconds "0", which become "00:09:00".
     */
    public static String formatRemainingTime(long timeMillis) {
        String minutes = timeMillis / 60000 + "";
        String seconds = timeMillis % 60000 / 1000 + "";
        return "00:" + (minutes.length() == 1 ? ("0" + minutes) : minutes)
                + ":" + (seconds.length() == 1 ? ("0" + seconds) : seconds);
    }

    private void hideQrView() {
        View qrView = PayQrController.getInstance(context).getRootView();
        if (qrView != null) {
            qrView.setVisibility(View.GONE);
        }
    }

    /**
     * payStateBar and payStateLayout are both bound to the same view id, so this hides the message
     * that updatePayStatus shows. The null check covers calls made before the view is created.
     */
    public void hidePayStateBar() {
        if (payStateBar != null) {
            payStateBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CouponScheduler.getInstance().cancel();
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) activity).notifyChannelTip("dialog dismissView");
        }
        // The next show starts on the first product unless a target product code matches another
        // one.
        selectedIndex = 0;
        stopScanAnimation();
        handler.removeCallbacksAndMessages(null);
        if (payTask != null) {
            payTask.release();
        }
        payTask = null;
        cancelCountDown();
        PayQrController.getInstance(context).reset();
        DialogQueue.remove("product_dialog_tag");
        Intent intent = new Intent("com.ralredor.base.ACTION_SHOW_PLAYBACK");
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        // The exit mode is read before it is reset at the end. Mode 2 asks the exit UI to appear
        // once this dialog is gone.
        if (ExitManager.getInstance().getMode() == 2) {
            Intent tvIntent = new Intent();
            tvIntent.setAction("com.ralredor.base.ACTION_SHOW_EXIT");
            LocalBroadcastHelper.getInstance(context).sendBroadcast(tvIntent);
        }
        ExitManager.getInstance().setMode(0);
    }

    @Override
    public void initData() {
        SearchManager.getInstance().setUserId(LoginManager.getInstance().getUserId());
        AnalyticsEvents.trackEnterPurchase(qrUrl, "新支付页面");
        if (LoginManager.getInstance().isLoggedIn()) {
            UserSession.getInstance().refreshVipStatus(new UserCallback() {
                @Override
                public void onSuccess(UserInfo user) {
                    reloadProducts(false);
                }

                @Override
                public void onFailure(final int errCode) {
                    // On failure, a menu-list refresh with false is broadcast, and the reload is
                    // posted to the app handler instead of being run inline.
                    Intent intent = new Intent("com.ralredor.base.actoin.ACTION_REFRESH_MENU_LIST");
                    intent.putExtra("com.ralredor.base.param.appoint.PARAM_REFRESH_MENU_LIST", false);
                    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                    AppHandlerHolder.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ProductDialog.this.reloadProducts(false);
                        }
                    });
                }

                @Override
                public void onError() {
                    ProductDialog.this.reloadProducts(false);
                }
            });
        } else {
            this.reloadProducts(false);
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // 在直播会员频道按返回键时上报停留时长
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
            long stayMillis = AppSettings.getInstance().getServerTimeMillis() - openTimeMillis;
            AnalyticsEvents.trackExitPurchase(payType, EntranceTracker.getInstance().getEntranceName(),
                    EntranceTracker.getInstance().getEntranceType(), stayMillis / 1000);
        }
        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * Uses the dialog itself as the callback, so results arrive in onProductsLoaded or
     * onProductLoadFailed.
     */
    private void reloadProducts(boolean isRefresh) {
        this.loadProducts(this, isRefresh);
    }


    /**
     * Requests the product list with the category parameter. Error code 0 stores the data and
     * reports success. A non-zero code, a failed request or any exception while reading or parsing
     * reports failure. A null listener only skips notification.
     */
    public void loadProducts(final PriceFormatter.Callback listener, final boolean isRefresh) {
        String productRequestUrl = ApiUrlManager.getInstance().productRequest("cateType=10");
        SharedHttpClient.enqueue(productRequestUrl, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onProductLoadFailed();
                }
            }

            @Override
            public void onResponseSafely(Call call, Response res) {
                try {
                    String data = res.body().string();
                    final ProductResponseEntity response = JsonParser.parse(data, ProductResponseEntity.class);
                    if (response.getErrCode() == 0) {
                        // Assigned on the HTTP callback thread before the listener posts to the UI
                        // thread. selectProduct reads this field, not the adapter's copy.
                        products = response.getData();
                        if (listener != null) {
                            listener.onProductsLoaded(products, isRefresh);
                        }
                    } else if (listener != null) {
                        listener.onProductLoadFailed();
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onProductLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void onProductsLoaded(final List<ProductEntity> products, final boolean isRefresh) {
        AppHandlerHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ProductDialog.this.productAdapter.setProducts(products);
                if (products != null && !products.isEmpty() && !TextUtils.isEmpty(ProductDialog.this.targetProductCode)) {
                    for (ProductEntity product : products) {
                        if (product == null || TextUtils.isEmpty(product.getCode()) || !TextUtils.equals(product.getCode(), ProductDialog.this.targetProductCode)) {
                            continue;
                        }
                        // When no code matches, selectedIndex keeps its previous value. indexOf
                        // returns the first equal element.
                        ProductDialog.this.selectedIndex = products.indexOf(product);
                        break;
                    }
                    // Only this branch moves the grid's selection; otherwise the grid keeps its
                    // current position.
                    ProductDialog.this.productGrid.setSelectedPosition(ProductDialog.this.selectedIndex);
                }
                ProductDialog.this.selectProduct(ProductDialog.this.selectedIndex, isRefresh);
                ProductDialog.this.productGrid.requestFocus();
                if (ProductDialog.this.shouldReloadProducts) {
                    ProductInvoker.setUseCouponAnimaiton(true);
                    ProductInvoker.setSaleScreen(ScreenAdapter.getInstance().scaleWidth(700), -100);
                    FragmentManager childFragmentManager = null;
                    // getChildFragmentManager throws when the fragment is not attached. In that
                    // case the coupon step is skipped.
                    try {
                        childFragmentManager = ProductDialog.this.getChildFragmentManager();
                    } catch (Exception ignored) {
                    }
                    if (childFragmentManager != null) {
                        CouponScheduler.getInstance().fetchCoupon(2, null, childFragmentManager, new CouponDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (ProductDialog.this.isShowing) {
                                    ProductDialog.this.loadProducts(ProductDialog.this, true);
                                }
                            }
                        }, null);
                    }
                }
                ProductDialog.this.shouldReloadProducts = false;
            }
        });
    }

    @Override
    public void onProductLoadFailed() {
    }

    @Override
    public void onViewCreated() {
        ImageView imgBg;
        this.shouldReloadProducts = true;
        this.openTimeMillis = AppSettings.getInstance().getServerTimeMillis();
        this.qrContainer = (FrameLayout) this.findViewById(com.ixvonex.run.R.id.qr_content);
        this.expireTimeView = (TextView) this.findViewById(com.ixvonex.run.R.id.tv_expire_time);
        this.payStateBar = (LinearLayout) this.findViewById(com.ixvonex.run.R.id.ll_pay_state);
        this.timerView = (ProductDialogTimerView) this.findViewById(com.ralrebex.sdk.R.id.end);
        this.topLayout = (LinearLayout) this.findViewById(com.ixvonex.run.R.id.ll_pay_top);
        ImageView imgBg2 = (ImageView) this.findViewById(com.ixvonex.run.R.id.im_bg);
        if (!TextUtils.isEmpty(this.productHeadKey)) {
            if (TextUtils.equals(this.productHeadKey, "Url_Product_Top_ExitHome")) {
                String bgUrl = ConfigManager2.getInstance().getConfig("common_document", "image_product_head");
                if (!TextUtils.isEmpty(bgUrl)) {
                    ImageLoader.load(this.context, bgUrl, imgBg2, null);
                }
            } else {
                ImageLoader.load(this.context, this.productHeadKey, imgBg2, null);
            }
        }


        if ((imgBg = (RecycleImageView) this.findViewById(com.ixvonex.run.R.id.img_product_bg)) != null) {
            String bgUrl2 = null;
            if (TextUtils.equals(this.productHeadKey, "Url_Product_Top_ExitHome")) {
                bgUrl2 = ConfigManager2.getInstance().getConfig("common_document", "image_product_bg");
            }
            if (TextUtils.isEmpty(bgUrl2)) {
                imgBg.setVisibility(View.GONE);
            } else {
                ImageLoader.load(this.context, bgUrl2, imgBg, null);
            }
        }

        // qrUrl holds the member type name for productType. It is used as the analytics label, as
        // the QR title and in PayQrController.show.
        this.qrUrl = PayQrController.getInstance(this.context).getMemberTypeName(this.productType);

        this.scanImage = (ImageView) this.findViewById(com.ixvonex.run.R.id.im_scan);
        this.deductLayout = (LinearLayout) this.findViewById(com.ixvonex.run.R.id.ll_deduct);
        this.deductTipView = (TextView) this.findViewById(com.ixvonex.run.R.id.tv_deduct_tip);
        this.deductPriceView = (TextView) this.findViewById(com.ixvonex.run.R.id.tv_deduct_price);
        this.payStateLayout = (LinearLayout) this.findViewById(com.ixvonex.run.R.id.ll_pay_state);
        this.payStateIcon = (ImageView) this.findViewById(com.ixvonex.run.R.id.iv_pay_state);
        this.payStateText = (TextView) this.findViewById(com.ixvonex.run.R.id.tv_pay_state);

        this.priceView = (PayTickerView) this.findViewById(com.ixvonex.run.R.id.tv_qr_price);

        this.priceView.setTextColor(Color.parseColor("#ff1b1b"));
        this.productGrid = (VerticalGridView) this.findViewById(com.ixvonex.run.R.id.vg_product);
        // A negative margin makes grid rows overlap by 19 scaled pixels.
        this.productGrid.setVerticalMargin(-ScreenAdapter.getInstance().scaleHeight(19));
        this.productAdapter = new ProductAdapter(this.context);
        this.productGrid.setAdapter(this.productAdapter);
        this.productAdapter.setListener(new ProductAdapter.ProductItemListener() {
            @Override
            public void onItemFocusChange(RecyclerView.ViewHolder holder, View itemView, int position, boolean hasFocus) {
                // Focus on the already selected item is ignored, so the QR is not requested again.
                // Otherwise the index is stored and the selection waits 400 ms, so fast D-pad
                // moves trigger one selectProduct for the item where focus lands.
                if (position == ProductDialog.this.selectedIndex) {
                    return;
                }
                ProductDialog.this.selectedIndex = position;
                ProductDialog.this.handler.removeMessages(17);
                ProductDialog.this.handler.sendEmptyMessageDelayed(17, 400);
            }

            @Override
            public void onItemEnter(RecyclerView.ViewHolder holder, View itemView, int position) {
                // Pressing enter on an item behaves like the confirm button: it broadcasts a
                // DPAD_CENTER press and closes the dialog.
                Intent intent = new Intent("PRESS_KEYCODE_ACTION");
                intent.putExtra("PARAMS_KEYCODE", KeyEvent.KEYCODE_DPAD_CENTER);
                LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                ProductDialog.this.dismissDialog();
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
                // A click applies the selection at once, with no debounce.
                if (position == ProductDialog.this.selectedIndex) {
                    return;
                }
                ProductDialog.this.selectProduct(position, false);
                ProductDialog.this.selectedIndex = position;
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throttled so that repeated clicks do not send the key broadcast several times.
                ViewClickHelper.throttle(view);
                Intent intent = new Intent("PRESS_KEYCODE_ACTION");
                intent.putExtra("PARAMS_KEYCODE", KeyEvent.KEYCODE_DPAD_CENTER);
                LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                ProductDialog.this.dismissDialog();
            }
        });
    }


    @Override
    public String getTitle() {
        return "会员页弹窗";
    }

    private void selectProduct(int position, boolean isRefresh) {
        // Only the upper bound of position is checked. Any exception is swallowed, which leaves
        // the previous product's display in place.
        try {
            this.hidePayStateBar();
            this.refreshMembershipExpiry();
            if (this.products != null && !this.products.isEmpty() && position < this.products.size()) {
                ProductEntity product = this.products.get(position);
                int originalPrice = product.getPrice();
                this.payType = PayQrController.getInstance(this.context).getCardName(product.getProductPayType() + "");
                int price = product.getDeductPrice();
                int diff = 0;
                String price2 = "";
                String originalPriceText;
                // Without a deduction, the shown price is getPrice and the saving is
                // getOriginalPrice minus getPrice.
                if (product.getDeductType() <= 0) {
                    price2 = PriceFormatter.getInstance().formatPrice(originalPrice);
                    diff = product.getOriginalPrice() - product.getPrice();
                    originalPriceText = "";
                } else {
                    // With a deduction, the shown price is getPrice minus getDeductPrice, and
                    // getPrice becomes the second price text. For example, 3000 - 1000 shows 2000;
                    // with getOriginalPrice 5000 the saving is 3000.
                    price = originalPrice - price;
                    // A deduction equal to the price would show zero, so the shown price becomes 1
                    // instead.
                    if (price == 0) {
                        price = 1;
                    }
                    diff = product.getOriginalPrice() - price;
                    price2 = PriceFormatter.getInstance().formatPrice(price);
                    originalPriceText = PriceFormatter.getInstance().formatPrice(originalPrice);
                }
                // The saving goes in as likeprice, and whether it is positive goes in as info,
                // which controls the deduction row and countdown.
                this.showProduct(product.getCode(), price2, originalPriceText, diff, product.getDeductType(), product.getName(), diff > 0, product, isRefresh);
            }
        } catch (Throwable throwable) {
            // empty catch block
        }
    }

    /**
     * The expiry line is shown only for VIP users; the null context check covers calls made after
     * detach.
     */
    private void refreshMembershipExpiry() {
        if (context == null) {
            return;
        }
        long expireMillis = UserSession.getInstance().getVipExpireTime();
        if (UserSession.getInstance().isVip()) {
            this.expireTimeView.setVisibility(View.VISIBLE);
            this.expireTimeView.setText(String.format("VIP会员到期：%s", TimeFormatter.format(expireMillis)));
        } else {
            this.expireTimeView.setVisibility(View.GONE);
        }
    }

    public void showProduct(String key, String channer, String price, int likeprice, int activityType, String name, boolean info, ProductEntity entity, boolean enable) {
        // An empty product code or shown price returns right after hiding the deduction row, and
        // the current QR stays as it is. Otherwise any running countdown is stopped before the new
        // product is shown.
        String value = PriceFormatter.getInstance().formatPrice(likeprice);
        this.deductLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(channer)) {
            return;
        }
        this.topLayout.setVisibility(View.VISIBLE);
        this.cancelCountDown();
        if (this.priceView != null) {
            // The font size is scaled from a base of 50.
            int offsetPx = ScreenAdapter.getInstance().scaleFont(50.0f);
            if (info) {
                this.priceView.setTextSize(offsetPx);
                this.priceView.setText(channer, enable);
                this.deductLayout.setVisibility(View.VISIBLE);
                // With a deduction type and a coupon, the coupon amount is divided by 100 using
                // integer division, so 1500 shows as "优惠¥15元". Otherwise the formatted saving is
                // shown.
                if (activityType > 0 && entity.getCoupon() != null) {
                    this.deductTipView.setText("距优惠结束");
                    this.deductPriceView.setText(String.format("优惠¥%d元", entity.getCoupon().getDeductNum() / 100));
                } else {
                    this.deductPriceView.setText(String.format("¥%s券已减", value));
                    this.deductTipView.setText("距离结束");
                }
                // The countdown runs only while the deduction row is visible; it was cancelled
                // just above, so each product gets a full cycle.
                this.startCountDown();
            } else {
                this.deductLayout.setVisibility(View.GONE);
                this.priceView.setTextSize(offsetPx);
                this.priceView.setText(channer, enable);
            }
        }
        // The QR view is attached in both branches. Logged-in users get a QR on channel "7" from
        // PayQrController, while other users get one through PayTask together with a record-click
        // broadcast.
        this.showQrView();
        if (LoginManager.getInstance().isLoggedIn()) {
            this.ensurePayCallback();
            PayQrController.getInstance(this.context).show("7",
                    ScreenAdapter.getInstance().scaleWidth(400), entity.getCode(), "", this.payCallback, this.qrUrl);
        } else {
            this.startPayTask(entity.getCode());
            this.sendRecordClickBroadcast(this.qrUrl);
        }
    }


    /**
     * The PayTask reference is kept, so a later startPayTask calls start on this same object.
     */
    public void resetPayTask() {
        PayQrController.getInstance(this.context).onChannelChanged("7");
        if (this.payTask != null) {
            this.payTask.cancel();
            this.payTask.release();
        }
    }

    public void setStartTimeMillis(long millis) {
        this.startTimeMillis = millis;
    }

    /**
     * A new timer is built only when none exists, and its start time is set to now. If a timer
     * exists, start restarts it with the duration it was built with.
     */
    public void startCountDown() {
        if (this.countDownTimer == null) {
            this.setStartTimeMillis(SystemClock.uptimeMillis());
            this.countDownTimer = new ExpireCountDown(this.timerView, this);
        }
        this.countDownTimer.start();
    }

    /**
     * Slides the scan image from 150 to 650 scaled pixels over 2 s at constant speed, then hides
     * it. While an animation is running, the existing one is restarted instead of a new one being
     * built.
     */
    public void startScanAnimation() {
        if (this.scanImage != null && !this.scanAnimating) {
            this.scanAnimation = new TranslateAnimation(0.0f, 0.0f, ScreenAdapter.getInstance().scaleHeight(150), ScreenAdapter.getInstance().scaleHeight(650));
            this.scanAnimation.setInterpolator(new LinearInterpolator());
            this.scanAnimation.setDuration(2000L);
            this.scanAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ProductDialog.this.scanAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ProductDialog.this.scanAnimating = false;
                    ProductDialog.this.scanImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        this.scanImage.setVisibility(View.VISIBLE);
        this.scanImage.startAnimation(this.scanAnimation);
    }

    /**
     * Clearing the field makes the next startCountDown build a new timer with a new start time.
     */
    public void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    public void stopScanAnimation() {
        if (this.scanAnimation != null) {
            this.scanAnimation.cancel();
        }
        if (this.scanImage != null) {
            this.scanImage.clearAnimation();
            this.scanImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the controller's title before sending the record-click broadcast.
     */
    private void sendRecordClickBroadcast(String url) {
        PayQrController.getInstance(this.context).setTitle(url);
        Intent intent = new Intent();
        intent.setAction("com.ralredor.base.ACTION_RECORD_CLICKPLAYBACK");
        LocalBroadcastHelper.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Must be called before the view is created, because onViewCreated reads both values.
     */
    public void setProductInfo(String productHeadKey, int productType) {
        this.productHeadKey = productHeadKey;
        this.productType = productType;
    }

    /**
     * Must be set before the product list arrives, because onProductsLoaded reads it.
     */
    public void setTargetProductCode(String targetProductCode) {
        this.targetProductCode = targetProductCode;
    }

    /**
     * Resets the QR controller before the logged-out flow draws its own QR through PayTask. A
     * single PayTask is created and reused.
     */
    private void startPayTask(String productCode) {
        PayQrController.getInstance(this.context).reset();
        if (this.payTask == null) {
            this.payTask = new PayTask(this.payTaskListener);
        }
        this.payTask.start(productCode, "");
    }

    /**
     * True from onViewCreated until the first onProductsLoaded finishes; it allows exactly one
     * coupon request per view creation.
     */
    private boolean shouldReloadProducts;
    /**
     * Receives results from the logged-out PayTask flow.
     */
    private final PayTaskListener payTaskListener = new PayTaskListener() {
        @Override
        public void onLoginSuccess() {
            View qrView = PayQrController.getInstance(context).getRootView();
            if (qrView != null) {
                qrView.setVisibility(8);
            }
            updatePayStatus(true, context.getString(com.ixvonex.run.R.string.product_login_success));
            CoinRepo.getInstance().clear(null);
            UserSession.getInstance().refreshUserInfo(new UserCallback() {
                @Override
                public void onSuccess(UserInfo user) {
                    ProductDialog.this.refreshAfterPay();
                    ProductDialog.this.dismissDialog();
                }

                @Override
                public void onFailure(int errCode) {
                }

                @Override
                public void onError() {
                }
            });
        }

        @Override
        public void onKeyRequired() {
            ProductDialog.this.waitingForPay = true;
            ProductDialog.this.hideQrView();
            String text = context.getString(com.ixvonex.run.R.string.press_any_key);
            updatePayStatus(false, text);
        }

        @Override
        public void onTipShown(String coinMessage, String tipDetail) {
            PayQrController.getInstance(context).setQrImage(
                    QrCodeUtils.createQrBitmap(coinMessage, ScreenAdapter.getInstance().scaleWidth(400), 0)
            );
        }

        @Override
        public void onAdFail() {
            hideQrView();
            String message = context.getString(com.ixvonex.run.R.string.wx_ad_fail);
            updatePayStatus(false, message);
        }

        @Override
        public void onAdLoadFail() {
            hideQrView();
            String message = context.getString(com.ixvonex.run.R.string.wx_ad_fail);
            updatePayStatus(false, message);
        }
    };

    /**
     * Returns before any change when the layout has not been found yet. Otherwise it picks the
     * success or failure icon, sets the message and shows the bar.
     */
    private void updatePayStatus(boolean success, String message) {
        if (payStateLayout == null) return;
        if (payStateIcon != null) {
            payStateIcon.setImageResource(success ? com.ixvonex.run.R.drawable.ic_success : com.ixvonex.run.R.drawable.ic_fail);
        }
        if (payStateText != null) {
            payStateText.setText(message);
        }
        payStateLayout.setVisibility(View.VISIBLE);
    }
}
