/*
 * Shows the membership product list in a menu panel and drives a pay popup for the selected
 * product. A load starts in loadProducts, which asks ProductManager for products and falls back to
 * the cached list; loadAdOperateData then fetches ad-operate data, and showProducts hands both to
 * applyProducts on the main thread. applyProducts may put a QR promotion entry at the top, fills
 * the list adapter and wires listeners so that each selection change refreshes the item views and
 * the popup through updatePayItem and showPayPopup. The lifecycle callbacks register or unregister
 * the refresh broadcast receiver, restart the countdown timer and reset the popup. The fields
 * payListReady, payFocused and selectedPayIndex decide where restorePayFocus sends focus and how
 * the selected item is drawn.
 */
package com.ralredor.newlive.home.menu.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.ralredor.newlive.core.ui.widget.TvLiveProgressBar;
import com.ralredor.tvcore.ad.EndTimerView;
import com.ralredor.tvcore.ad.operate.entity.AdOperateDataEntity;
import com.ralredor.tvcore.ad.operate.entity.AdOperateDetailEntity;
import com.ralredor.tvcore.ad.operate.entity.AdOperateItemEntity;
import com.ralredor.tvcore.ad.operate.entity.MaterialItemEntity;
import com.ralredor.tvcore.ad.operate.entity.MaterialPicUrlEntity;
import com.ralredor.tvcore.product.ProductEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AdJumpHandler;
import app.core.AdOperateLoader;
import app.core.AgreementDialogFragment;
import app.ui.AppSettings;
import app.core.BroadcastHelper;
import app.core.CompletionCallback;
import app.core.DateUtils;
import app.core.DeviceInfoManager;
import app.core.DismissListener;
import app.core.EventTracker;
import core.GiveawayDialogFragment;
import app.core.ImageLoader;
import app.core.ItemDelegate;
import app.core.ItemFocusListener;
import app.core.LoginManager;
import app.core.BaseMenuFragment;
import app.core.MenuProductManager;
import androidx.leanback.widget.OnChildSelectedListener;
import app.core.OnItemKeyListener;
import app.core.PayTracker;
import app.core.PlaybackController;
import app.core.PowerProduceDialog;
import app.core.ProductManager;
import app.ui.PriceFormatter;
import app.core.ProductListAdapter;
import app.core.ProductPayViewManager;
import app.core.ScreenAdapter;
import app.core.StringUtils;
import app.core.UnPayProductViewManager;
import app.core.WheelItemListener;

public class ProductFragment extends BaseMenuFragment implements PlaybackController, View.OnFocusChangeListener {
    /**
     * Read by the PatchProxy.proxy guard at the top of most methods here; when the returned result
     * reports isSupported, the method returns that result, or simply returns if it is void, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout loadTipLayout;
    public TvLiveProgressBar loadProgressBar;
    public ImageView loadFailImage;
    public TextView loadTipText;
    public RelativeLayout productInfoLayout;
    public LinearLayout vipExpireLayout;
    public TextView productExpireText;
    public TextView familyExpireText;
    public VerticalGridView payList;
    public ImageView limitImage;
    public FrameLayout payContainer;
    public ImageView payBgImage;
    public TextView payRuleText;
    public TextView payPowerText;
    public View lineView;
    public EndTimerView endTimer;

    public ProductListAdapter productAdapter;
    public ProductPayViewManager payPopup;

    /**
     * True while an item of the pay list holds focus. It is passed to the adapter's bind calls so
     * the selected item is drawn in its focused or unfocused style, and it is reset to false on
     * resume and when the fragment is shown again.
     */
    public boolean payFocused = false;
    /**
     * Gates restorePayFocus: only when true does focus go to the pay list. applyProducts sets it,
     * onResume sets it when the list has children and the product layout is visible, and pause and
     * hide clear it.
     */
    public boolean payListReady = false;
    /**
     * Last index passed to showPayPopup. After a reload, applyProducts uses it to put back the
     * selection, falling back to 0 when it is past the end of the new list.
     */
    public int selectedPayIndex = 0;
    public UnPayProductViewManager adPresenter;
    /**
     * Set by setFullScreen; when true, showProducts moves focus with restorePayFocus once the
     * products are on screen.
     */
    public boolean adFree;
    /**
     * Bound to the main looper, so the loader callbacks touch views on the main thread whichever
     * thread they arrive on, and the receiver's refresh can be delayed.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RefreshAdReceiver refreshReceiver;
    /**
     * The list last given to the adapter, after any QR entry was added. selectDefaultPay reads its
     * first element.
     */
    public List<ProductEntity> products;

    public static ProductFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2263, new Class[0],
                ProductFragment.class);
        if (result.isSupported) {
            return (ProductFragment) result.result;
        }
        // The fragment takes no arguments; the empty Bundle only makes getArguments non-null.
        Bundle bundle = new Bundle();
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public androidx.fragment.app.FragmentManager getCurrentSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2291, new Class[0],
                androidx.fragment.app.FragmentManager.class);
        if (result.isSupported) {
            return (androidx.fragment.app.FragmentManager) result.result;
        }
        // Returns the manager the fragment is attached to, which is null while the fragment is
        // detached.
        return this.getFragmentManager();
    }

    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2290, new Class[0], void.class).isSupported) {
            return;
        }
        // Back leaves the product page by handing focus to the menu, not by popping a fragment.
        this.focusMenu();
    }

    /**
     * Refreshes the membership expiry info shortly after a product info refresh broadcast.
     */
    public class RefreshAdReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2309,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // The update does not run inside onReceive; it is posted to the main looper 200 ms
            // later and reads LoginManager state at that time.
            if (context != null && intent != null) {
                ProductFragment.this.mainHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2310, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        ProductFragment.this.updatePayIconState();
                    }
                }, 200L);
            }
        }
    }

    public final void showMembershipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2282, new Class[0], void.class).isSupported) {
            return;
        }
        this.menuFragment.getMenuArgs();
        // Opens the dialog on this fragment's manager. It is called from onResume and when the
        // fragment becomes visible again.
        AdJumpHandler.show(this.getFragmentManager(), new DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2297, new Class[0], void.class).isSupported) {
                    return;
                }
                // Reloads only when the product layout is showing, so a dismissal while the
                // loading tip is up does not start a second load.
                if (ProductFragment.this.productInfoLayout.getVisibility() == View.VISIBLE) {
                    ProductFragment.this.loadProducts();
                }
            }
        });
    }

    public final void showLoadingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2275, new Class[0], void.class).isSupported) {
            return;
        }
        // Swaps the product content for the loading tip and refreshes the ad views. This method
        // does not start a load; showLoadingAndReload and the dismissal callbacks do.
        this.loadTipLayout.setVisibility(View.VISIBLE);
        this.productInfoLayout.setVisibility(View.GONE);
        this.adPresenter.refreshView();
    }

    public void hidePayPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], void.class).isSupported) {
            return;
        }
        // The popup is created lazily in applyProducts, so it is null until the first product list
        // has been applied.
        if (this.payPopup != null) {
            this.payPopup.stopPayment();
        }
    }

    /**
     * Moves the selection to index 1 when the list starts with a QR entry and the menu args allow
     * it, and returns true in that case. For example, with [QR, A, B] and null args the selection
     * goes to A. With args of length 1 nothing moves and it returns false.
     */
    public final boolean selectDefaultPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2283, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty product list never moves the selection.
        if (!(this.products == null || this.products.isEmpty())) {
            String[] payCodes = this.menuFragment.getMenuArgs();
            // With a QR promotion entry on top, these pay codes start on the first regular product
            if (this.products.get(0).getType() == 1
                    && (payCodes == null || payCodes.length >= 2 && ("100".equals(payCodes[1]) || "101".equals(payCodes[1])))) {
                // If index 1 is already selected, the selection does not change, so the popup and
                // the item are refreshed here directly rather than through the selection listener.
                if (this.payList.getSelectedPosition() == 1) {
                    this.showPayPopup(1);
                    this.updatePayItem(1);
                } else {
                    this.payList.setSelectedPosition(1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Requires container to be inflated. onCreateView calls it once, right after inflation, and
     * every other method relies on the views it looks up.
     */
    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2273, new Class[0], void.class).isSupported) {
            return;
        }
        this.loadTipLayout = (LinearLayout) this.container.findViewById(R.id.ll_load_tip);
        this.loadProgressBar = (TvLiveProgressBar) this.container.findViewById(R.id.pb_load_animation);
        this.loadFailImage = (ImageView) this.container.findViewById(R.id.iv_load_fail);
        this.loadTipText = (TextView) this.container.findViewById(R.id.tv_load_tip);
        this.lineView = this.container.findViewById(R.id.line);
        RelativeLayout.LayoutParams lineViewParams = (RelativeLayout.LayoutParams) this.lineView.getLayoutParams();
        // Both the height (70) and the width (4) of the divider are scaled with scaleHeight, so
        // the line keeps its proportions on any screen.
        lineViewParams.height = ScreenAdapter.getInstance().scaleHeight(70);
        lineViewParams.width = ScreenAdapter.getInstance().scaleHeight(4);
        this.productInfoLayout = (RelativeLayout) this.container.findViewById(R.id.rl_product_info);
        this.vipExpireLayout = (LinearLayout) this.container.findViewById(R.id.linear_vip_expire);
        this.productExpireText = (TextView) this.container.findViewById(R.id.tv_product_expire);
        this.familyExpireText = (TextView) this.container.findViewById(R.id.tv_product_family_expire);
        this.payList = (VerticalGridView) this.container.findViewById(R.id.vgv_product_pay_list);
        this.limitImage = (ImageView) this.container.findViewById(R.id.iv_product_limit);
        this.payContainer = (FrameLayout) this.container.findViewById(R.id.fl_product_pay_container);
        this.payBgImage = (ImageView) this.container.findViewById(R.id.iv_product_pay_bg);
        this.payRuleText = (TextView) this.container.findViewById(R.id.tv_product_pay_rule);
        this.payPowerText = (TextView) this.container.findViewById(R.id.tv_product_pay_power);
        this.endTimer = (EndTimerView) this.container.findViewById(R.id.end_timer);
        // The timer stays stopped until updateEndTimer configures it.
        this.endTimer.stopTimer();
        // Both text buttons share onFocusChange, which enlarges the focused one.
        this.payRuleText.setOnFocusChangeListener(this);
        this.payPowerText.setOnFocusChangeListener(this);
        this.payRuleText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2294,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                AgreementDialogFragment.newInstance(1).show(ProductFragment.this.getFragmentManager(), AgreementDialogFragment.TAG);
            }
        });
        this.payPowerText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2299,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                EventTracker.trackVipShow();
                PowerProduceDialog.getInstance().show(ProductFragment.this.getFragmentManager(), "PowerProduceFragment");
            }
        });
        // The ad presenter is created only once and holds a reference back to this fragment, for
        // example for focus handling.
        if (this.adPresenter == null) {
            this.adPresenter = new UnPayProductViewManager(this.context, (ViewGroup) this.container.findViewById(R.id.frame_container), this);
        }
    }

    public final void showLoadFailedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2278, new Class[0], void.class).isSupported) {
            return;
        }
        // Posted to the main looper because ProductManager's onEmpty callback may call this. The
        // loading tip stays visible, and the progress bar is replaced by the failure image and
        // text.
        this.mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2302, new Class[0], void.class).isSupported) {
                    return;
                }
                ImageLoader.loadImage(ProductFragment.this.context, R.drawable.ic_member_load_fail, ProductFragment.this.loadFailImage);
                ProductFragment.this.loadProgressBar.setVisibility(View.GONE);
                ProductFragment.this.loadFailImage.setVisibility(View.VISIBLE);
                ProductFragment.this.loadTipText.setText(R.string.member_loading_fail);
            }
        });
    }

    public final void showLoadingAndReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2276, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows the loading tip and hides the content before the request, so the user sees
        // progress during a full reload.
        this.loadTipLayout.setVisibility(View.VISIBLE);
        this.productInfoLayout.setVisibility(View.GONE);
        this.loadProducts();
    }

    public final void loadProducts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2277, new Class[0], void.class).isSupported) {
            return;
        }
        // The cached list is read before the request starts, so the fallback in onEmpty uses what
        // was cached at call time.
        ProductManager priceFormatter = ProductManager.getInstance();
        final List productEntityList = priceFormatter.getCachedProducts();
        priceFormatter.loadProducts(null, new ProductManager.ProductsCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProductsLoaded(List<ProductEntity> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2301,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                // Products from the network go straight on to the ad-operate request; the page is
                // filled only after that request finishes.
                loadAdOperateData(list);
            }

            @Override
            public void onEmpty() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2300, new Class[0], void.class).isSupported) {
                    return;
                }
                // Fall back to the cached products when the request fails
                if (productEntityList == null || productEntityList.isEmpty()) {
                    showLoadFailedState();
                } else {
                    loadAdOperateData(productEntityList);
                }
            }
        });
    }

    public final void registerRefreshReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2271, new Class[0], void.class).isSupported) {
            return;
        }
        // The same receiver object is reused until unregisterRefreshReceiver clears it, after
        // which a new one is created.
        if (this.refreshReceiver == null) {
            this.refreshReceiver = new RefreshAdReceiver();
        }
        // Listens for the product info refresh action; each broadcast leads to updatePayIconState.
        BroadcastHelper.getInstance(this.context).register(this.refreshReceiver,
                new IntentFilter("com.ralredor.base.action.REFRESH_PRODUCT_INFO"));
    }

    public final void unregisterRefreshReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2272, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.refreshReceiver != null) {
            // The field is cleared so a later register creates a fresh receiver, and a second
            // unregister does nothing.
            BroadcastHelper.getInstance(this.context).unregister(this.refreshReceiver);
            this.refreshReceiver = null;
        }
    }

    public void updateEndTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2274, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.endTimer != null) {
            // Stops and restyles the timer before deciding whether to show it, so an earlier
            // countdown never keeps running with old settings.
            this.endTimer.stopTimer();
            this.endTimer.setData(MenuProductManager.getInstance().getDjsBackgroundColor(), MenuProductManager.getInstance().getFontColor(), MenuProductManager.getInstance().getFontSize());
            // The timer is shown only when getHddjs() returns 1; otherwise it is hidden and no
            // time is set.
            if (MenuProductManager.getInstance().getHddjs() == 1) {
                this.endTimer.setVisibility(View.VISIBLE);
                // When getJljr() is 1, the target is the earlier of the end time and the server
                // day's end. Example: if the end time is two days ahead, the countdown goes to
                // today's end of day; if it is an hour ahead, it goes to that end time.
                if (MenuProductManager.getInstance().getJljr() == 1) {
                    // Count down to whichever comes first: the end time or the end of the server's day
                    if (MenuProductManager.getInstance().getEndTime() >= DateUtils.getEndOfDay(AppSettings.getInstance().getServerTime())) {
                        this.endTimer.setTime(DateUtils.getEndOfDay(AppSettings.getInstance().getServerTime()));
                    } else {
                        this.endTimer.setTime(MenuProductManager.getInstance().getEndTime());
                    }
                } else {
                    this.endTimer.setTime(MenuProductManager.getInstance().getEndTime());
                }
            } else {
                this.endTimer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container2, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container2, savedInstanceState}, this, changeQuickRedirect,
                false, 2264, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The container is kept across view recreation, so inflation and initViews run only the
        // first time. Each later call only shows the loading state again.
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.fragment_product, null);
            initViews();
        }
        showLoadingState();
        return this.container;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2293, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetach();
        // Releases the countdown timer's resources when the fragment leaves its host.
        if (this.endTimer != null) {
            this.endTimer.release();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int bottomMargin;
        int width;
        int height;
        // The boolean is wrapped as a Byte of 1 or 0 to go through the proxy's Object array.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                2292, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Focused buttons grow to 412×75 scaled units with a bottom margin of 65; unfocused ones
        // use 398×70 with a margin of 67. Width is scaled with scaleHeight and height with
        // scaleWidth.
        if (hasFocus) {
            width = ScreenAdapter.getInstance().scaleHeight(412);
            height = ScreenAdapter.getInstance().scaleWidth(75);
            bottomMargin = ScreenAdapter.getInstance().scaleWidth(65);
        } else {
            width = ScreenAdapter.getInstance().scaleHeight(398);
            height = ScreenAdapter.getInstance().scaleWidth(70);
            bottomMargin = ScreenAdapter.getInstance().scaleWidth(67);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(width, height);
            // Rule constant 8 is RelativeLayout.ALIGN_BOTTOM, and it is added in both branches, so
            // recreated params keep the same alignment.
            layoutParams.addRule(8);
            layoutParams.bottomMargin = bottomMargin;
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.addRule(8);
            layoutParams.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(layoutParams);
        // The power dialog opens when the button gains focus, not only when it is clicked, so
        // moving onto it with the remote is enough.
        if (view.getId() == R.id.tv_product_pay_power && hasFocus) {
            EventTracker.trackVipShow();
            PowerProduceDialog.getInstance().show(getFragmentManager(), "PowerProduceFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2268,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Any Throwable in these steps is caught, so a failure in one step silently skips the rest
        // of that branch.
        try {
            if (hidden) {
                // On hide, the countdown stops, the list stops taking focus, the popup and ads are
                // reset and the broadcast receiver is removed.
                this.endTimer.stopTimer();
                this.payListReady = false;
                if (this.payPopup != null) {
                    this.payPopup.resetView();
                }
                if (this.adPresenter != null) {
                    this.adPresenter.dismiss();
                }
                unregisterRefreshReceiver();
            } else {
                // The list becomes the focus target again only if an adapter was already built by
                // an earlier applyProducts.
                if (this.productAdapter != null) {
                    this.payListReady = true;
                    this.payFocused = false;
                }
                // On show, the loading tip comes back, the membership dialog opens, and its
                // dismissal reloads products if the content is visible.
                showLoadingState();
                showMembershipDialog();
                updateEndTimer();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2266, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // Pairs with postShake in onResume on the menu fragment.
        this.menuFragment.cancelShake();
        // Focus can no longer go to the list while paused, and the popup and ad views are reset.
        this.payListReady = false;
        if (this.payPopup != null) {
            this.payPopup.resetView();
        }
        if (this.adPresenter != null) {
            this.adPresenter.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2265, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        this.menuFragment.postShake();
        this.payFocused = false;
        // The list becomes the focus target only if it already has child views and the product
        // content is visible.
        if (!(this.payList == null || this.payList.getChildCount() <= 0 || this.productInfoLayout.getVisibility() != View.VISIBLE)) {
            this.payListReady = true;
        }
        if (this.productAdapter != null && this.productInfoLayout.getVisibility() == View.VISIBLE) {
            // Shows the popup again for the list's current selection, because onPause reset it.
            this.showPayPopup(this.payList.getSelectedPosition());
        }
        showMembershipDialog();
        // The receiver is registered here and removed in onStop and on hide, so broadcasts are
        // handled only while resumed.
        registerRefreshReceiver();
        updateEndTimer();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2267, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // Stops the countdown and drops the receiver when the fragment is no longer visible.
        this.endTimer.stopTimer();
        unregisterRefreshReceiver();
    }

    public final void updatePayIconState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2284, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped when the fragment has no context, for example when the delayed broadcast refresh
        // or the dialog callback fires after detach.
        if (this.getContext() != null) {
            long loginTimeMillis = LoginManager.getInstance().getLoginTimeLong();
            long expire = LoginManager.getInstance().getAdExpireTime();
            boolean isVipExpired = LoginManager.getInstance().isVipExpired();
            boolean isAdExpired = LoginManager.getInstance().isAdPackageExpired();
            // The expiry layout is shown only when the countdown timer is not visible. With both
            // the VIP and ad packages expired, two lines are shown: the ad expire time and the
            // login time. With only one expired, a single line is shown.
            if (isVipExpired) {
                if (this.endTimer.getVisibility() != View.VISIBLE) {
                    this.vipExpireLayout.setVisibility(View.VISIBLE);
                } else {
                    this.vipExpireLayout.setVisibility(View.GONE);
                }
                if (isAdExpired) {
                    this.productExpireText.setVisibility(View.VISIBLE);
                    this.productExpireText.setText(this.context.getString(R.string.family_equity_info, new Object[]{DateUtils.formatDate(expire)}));
                    this.familyExpireText.setVisibility(View.VISIBLE);
                    this.familyExpireText.setText(this.context.getString(R.string.member_ad_equity_info, new Object[]{DateUtils.formatDate(loginTimeMillis)}));
                    return;
                }
                this.familyExpireText.setVisibility(View.GONE);
                this.productExpireText.setVisibility(View.VISIBLE);
                this.productExpireText.setText(this.context.getString(R.string.member_ad_equity_info, new Object[]{DateUtils.formatDate(loginTimeMillis)}));
            } else if (isAdExpired) {
                if (this.endTimer.getVisibility() != View.VISIBLE) {
                    this.vipExpireLayout.setVisibility(View.VISIBLE);
                } else {
                    this.vipExpireLayout.setVisibility(View.GONE);
                }
                this.familyExpireText.setVisibility(View.GONE);
                this.productExpireText.setVisibility(View.VISIBLE);
                this.productExpireText.setText(this.context.getString(R.string.family_equity_info, new Object[]{DateUtils.formatDate(expire)}));
            } else {
                this.vipExpireLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the index first, then fills the popup. Type 1 entries show their QR code and text;
     * the others show a price. A missing adapter or popup, or a bad index, throws inside the try,
     * and the popup is then left unchanged.
     */
    public final void showPayPopup(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2287,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.selectedPayIndex = index;
        try {
            ProductEntity product = (ProductEntity) this.productAdapter.getItemAt(index);
            if (product.getType() == 1) {
                this.payPopup.showQrCode(product.getQrCode(), product.getQrDoc());
            } else {
                int price = product.getPrice();
                int amount = product.getDeductPrice();
                String payPrice = null;
                String originPrice = null;
                String deductPrice = null;
                // A deduct type of 0 or less shows only the full price. Otherwise the pay price is
                // price minus deduction, and the original price and deduction are shown too.
                // Example: 3000 and 500 give 2500, 3000 and 500; 1000 and 1000 give 0, which is
                // raised to 1.
                if (product.getDeductType() <= 0) {
                    payPrice = PriceFormatter.getInstance().formatPrice(price);
                } else {
                    int price3 = price - amount;
                    // A fully deducted price is still shown as the smallest unit
                    if (price3 == 0) {
                        price3 = 1;
                    }
                    payPrice = PriceFormatter.getInstance().formatPrice(price3);
                    originPrice = PriceFormatter.getInstance().formatPrice(price);
                    deductPrice = PriceFormatter.getInstance().formatPrice(amount);
                }
                // The code, name and deduct type go to the popup with the formatted strings;
                // originPrice and deductPrice stay null when there is no deduction.
                this.payPopup.showPayInfo(product.getCode(), payPrice, originPrice, deductPrice, product.getDeductType(), product.getName());
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Redraws the item at index in its current focused or unfocused style. QR entries also get
     * their background image URLs, and any failure, such as an index with no bound view, is
     * swallowed.
     */
    public final void updatePayItem(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2286,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        try {
            ProductEntity product = (ProductEntity) this.productAdapter.getItemAt(index);
            if (product.getType() == 1) {
                this.productAdapter.bindItemBackgrounds((ProductListAdapter.ProductViewHolder) this.productAdapter.getItem(index), this.payFocused, index, product.getBgUrls());
            } else {
                this.productAdapter.bindItem((ProductListAdapter.ProductViewHolder) this.productAdapter.getItem(index), this.payFocused, index);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Has no patch guard of its own; it relies on the guard in restorePayFocus.
     */
    @Override
    public void requestDefaultFocus() {
        restorePayFocus();
    }

    @Override
    public void restorePayFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2270, new Class[0], void.class).isSupported) {
            return;
        }
        // Priority is the ad banner, then the ready list, then the menu.
        if (this.adPresenter.isAnyShown()) {
            this.adPresenter.requestInitialFocus();
        } else if (this.payListReady) {
            this.payList.requestFocus();
            this.payList.requestFocusFromTouch();
        } else {
            this.focusMenu();
        }
    }

    /**
     * Changes the given list in place. It may remove the leading QR entry and add a new one built
     * from the first active promotion material. It then rebuilds the adapter and listeners,
     * restores the selection and focus, and sets up the popup. Called on the main thread by
     * showProducts.
     */
    public final void applyProducts(List<ProductEntity> products, AdOperateDataEntity data) {
        if (PatchProxy.proxy(new Object[]{products, data}, this, changeQuickRedirect, false, 2281,
                new Class[]{List.class, AdOperateDataEntity.class}, void.class).isSupported) {
            return;
        }
        // Set before the list is filled, so restorePayFocus may target the list as soon as this
        // returns.
        this.payListReady = true;
        PayTracker.trackShowSetMeal(this.context);
        updatePayIconState();
        if (data != null) {
            // The giveaway dialog has its own once-a-day check and may show nothing.
            showGiveawayDialog(data.getAdFreePopup());
            try {
                // Replace the QR promotion entry on top with the first currently active promotion material
                if (products.get(0).getType() == 1) {
                    // A QR entry from an earlier call is dropped first, so reloads never stack two
                    // of them. An empty list throws here, and the catch then skips the whole
                    // promotion step.
                    products.remove(0);
                }
                for (AdOperateItemEntity menuItem : data.getPromotion().getShowMaterials()) {
                    if (menuItem != null && menuItem.getMaterials() != null && !menuItem.getMaterials().isEmpty()) {
                        List<MaterialItemEntity> itemList = menuItem.getMaterials();
                        long currTime = AppSettings.getInstance().getServerTime();
                        for (MaterialItemEntity item : itemList) {
                            // A material counts only while the server time is within its half-open
                            // window [start, end). Example: with start 100 and end 200, the time
                            // 200 is already outside it.
                            if (currTime < item.getStartTime() || currTime >= item.getEndTime()) {
                                continue;
                            }
                            String qrCode = item.getQrcode();
                            String qrDoc = item.getQrDoc();
                            // An entry without both a QR code and its text would be useless in the
                            // popup, so such materials are skipped.
                            if (StringUtils.isEmpty(qrCode) || StringUtils.isEmpty(qrDoc)) {
                                continue;
                            }
                            MaterialPicUrlEntity materialPicUrlEntity = item.getPicUrlMap();
                            List<String> backgrounds = null;
                            // Backgrounds are used only if all three URLs are present, in the
                            // order default, default-focus, chosen; otherwise the entry gets null
                            // and uses the adapter's own styling.
                            if (materialPicUrlEntity != null) {
                                String pic1 = item.getPicUrl();
                                String pic2 = materialPicUrlEntity.getDefaultFocusPicUrl();
                                String pic3 = materialPicUrlEntity.getChosenPicUrl();
                                if (!(StringUtils.isEmpty(pic1) || StringUtils.isEmpty(pic2) || StringUtils.isEmpty(pic3))) {
                                    backgrounds = new ArrayList<>();
                                    backgrounds.add(pic1);
                                    backgrounds.add(pic2);
                                    backgrounds.add(pic3);
                                }
                            }
                            // The new entry goes to index 0 as type 1, which showPayPopup and
                            // updatePayItem use to pick the QR path.
                            products.add(0, new ProductEntity(item.getName(), 1, qrCode, qrDoc, backgrounds));
                            break;
                        }
                        // Stops at the first group that produced an entry. Only one QR entry is
                        // ever added.
                        if (products.get(0).getType() == 1) {
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        // The popup is built once, the first time a context is available; on later calls the
        // existing one is reused. Finishing its flow reloads the products.
        if (this.payPopup == null) {
            Context context = this.getContext();
            if (context != null) {
                this.payPopup = new ProductPayViewManager(this.context, this.payContainer, (int) context.getResources().getDimension(R.dimen.p_445), (int) context.getResources().getDimension(R.dimen.p_33), (int) context.getResources().getDimension(R.dimen.p_500), new CompletionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2306, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        ProductFragment.this.loadProducts();
                    }
                });
            }
        }
        if (this.productAdapter == null) {
            this.productAdapter = new ProductListAdapter(this.context);
        }
        // Focus is recorded before the adapter is swapped, so it can be given back to the list
        // afterward.
        boolean lastFocused = this.payList.hasFocus();
        this.products = products;
        this.productAdapter.replaceAll(products);
        this.payList.setAdapter(this.productAdapter);
        // The default pick runs first. If the list had focus, the saved selectedPayIndex then
        // replaces it. Example: index 4 with a new list of 3 entries falls back to 0.
        this.selectDefaultPay();
        if (lastFocused) {
            this.payList.requestFocus();
            if (this.selectedPayIndex >= products.size()) {
                this.selectedPayIndex = 0;
            }
            this.payList.setSelectedPosition(this.selectedPayIndex);
        }
        // All listeners are set again on every apply and replace the earlier ones; a click shows
        // the popup for the clicked position.
        this.productAdapter.setOnItemClickListener(new WheelItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View itemView, int position, ItemDelegate.ItemViewHolder holder, Object item) {
                if (PatchProxy.proxy(new Object[]{itemView, new Integer(position), holder, item}, this, changeQuickRedirect, false,
                        2307,
                        new Class[]{View.class, int.class, ItemDelegate.ItemViewHolder.class, Object.class}, void.class).isSupported) {
                    return;
                }
                showPayPopup(position);
            }
        });
        this.productAdapter.setFocusChangeListener(new ItemFocusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemFocusChange(View itemView, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean itemFocused) {
                if (PatchProxy.proxy(new Object[]{itemView, holder, item, new Integer(position), new Byte(itemFocused ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 2308,
                        new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, int.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                // payFocused changes only on a real transition. Gaining focus anywhere sets it,
                // but losing focus counts only for the selected position, so focus moving from one
                // item to the next does not briefly clear it.
                if (itemFocused != ProductFragment.this.payFocused) {
                    if (itemFocused) {
                        ProductFragment.this.payFocused = true;
                        updatePayItem(ProductFragment.this.payList.getSelectedPosition());
                    } else if (position == ProductFragment.this.payList.getSelectedPosition()) {
                        ProductFragment.this.payFocused = false;
                        updatePayItem(ProductFragment.this.payList.getSelectedPosition());
                    }
                }
            }
        });
        this.productAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onItemKey(View itemView, ItemDelegate.ItemViewHolder holder, int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, holder, new Integer(position)}, this,
                        changeQuickRedirect, false, 2295,
                        new Class[]{View.class, ItemDelegate.ItemViewHolder.class, int.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Positions 0 and 1 always consume the key, position 3 sends focus to the power
                // button, and every other position lets default handling run.
                switch (position) {
                    case 0:
                        ProductFragment.this.focusMenu();
                        return true;
                    case 1:
                        return true;
                    case 3:
                        ProductFragment.this.payPowerText.requestFocus();
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.payList.setOnChildSelectedListener(new OnChildSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
                        false, 2296, new Class[]{ViewGroup.class, View.class, int.class, long.class}, void.class).isSupported) {
                    return;
                }
                // The adapter's old selection is read before it is replaced, so both the previous
                // and the new item are redrawn.
                int lastPosition = ProductFragment.this.productAdapter.getSelectedPosition();
                ProductFragment.this.productAdapter.setSelectedPosition(position);
                ProductFragment.this.updatePayItem(lastPosition);
                ProductFragment.this.updatePayItem(position);
                ProductFragment.this.showPayPopup(position);
                // The limit image shows only when there are more than 3 items and the selection is
                // before the last two. Example: with 5 items, position 2 shows it and position 3
                // hides it.
                if (ProductFragment.this.productAdapter.getItemCount() <= 3 || position >= ProductFragment.this.productAdapter.getItemCount() - 2) {
                    ProductFragment.this.limitImage.setVisibility(View.GONE);
                } else {
                    ProductFragment.this.limitImage.setVisibility(View.VISIBLE);
                }
                // Tracking failures, such as a missing item, are swallowed so they cannot break
                // selection handling.
                try {
                    ProductEntity product = (ProductEntity) ProductFragment.this.productAdapter.getItemAt(position);
                    PayTracker.trackSelectSetMeal(ProductFragment.this.context, product.getName(), product.getPrice(), product.getCode());
                } catch (Throwable th) {
                }
            }
        });
    }

    public final void loadAdOperateData(final List<ProductEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2279,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The product list is shown either way: with the ad data on success, or with null on
        // error, in which case applyProducts skips the promotion and giveaway steps.
        AdOperateLoader.getInstance().loadPopupData(new AdOperateLoader.LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2303, new Class[0], void.class).isSupported) {
                    return;
                }
                ProductFragment.this.showProducts(list, null);
            }

            @Override
            public void onSuccess(AdOperateDataEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2304,
                        new Class[]{AdOperateDataEntity.class}, void.class).isSupported) {
                    return;
                }
                ProductFragment.this.showProducts(list, entity);
            }
        });
    }

    public final void showProducts(final List<ProductEntity> list, final AdOperateDataEntity entity) {
        if (PatchProxy.proxy(new Object[]{list, entity}, this, changeQuickRedirect, false, 2280,
                new Class[]{List.class, AdOperateDataEntity.class}, void.class).isSupported) {
            return;
        }
        // Posted to the main looper because the loader callback may run elsewhere. The content
        // layout is made visible before applyProducts so the list's focus and selection work on a
        // shown view.
        this.mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2305, new Class[0], void.class).isSupported) {
                    return;
                }
                ImageLoader.loadImage(ProductFragment.this.context, R.drawable.bg_product_pay_qr, ProductFragment.this.payBgImage);
                ImageLoader.loadImage(ProductFragment.this.context, R.drawable.bg_product_limit, ProductFragment.this.limitImage);
                ProductFragment.this.loadTipLayout.setVisibility(View.GONE);
                ProductFragment.this.productInfoLayout.setVisibility(View.VISIBLE);
                ProductFragment.this.applyProducts(list, entity);
                // Focus moves on its own only in the mode set by setFullScreen.
                if (ProductFragment.this.adFree) {
                    ProductFragment.this.restorePayFocus();
                }
            }
        });
    }

    public final void showGiveawayDialog(AdOperateDetailEntity operateDetailEntity) {
        if (PatchProxy.proxy(new Object[]{operateDetailEntity}, this, changeQuickRedirect, false, 2285,
                new Class[]{AdOperateDetailEntity.class}, void.class).isSupported) {
            return;
        }
        // Shown at most once a day
        if (DateUtils.isToday(DeviceInfoManager.getInstance(this.context).getLastShowRedTime())) {
            return;
        }
        if (operateDetailEntity != null && operateDetailEntity.getShowMaterials() != null && !operateDetailEntity.getShowMaterials().isEmpty()) {
            try {
                for (AdOperateItemEntity menuItem : operateDetailEntity.getShowMaterials()) {
                    if (menuItem != null && menuItem.getMaterials() != null && !menuItem.getMaterials().isEmpty()) {
                        List<MaterialItemEntity> itemList = menuItem.getMaterials();
                        long currTime = AppSettings.getInstance().getServerTime();
                        for (MaterialItemEntity item : itemList) {
                            // The first material inside its [start, end) window that has a picture
                            // and a positive day count is shown. Its time is saved at once, and
                            // then the method returns.
                            if (currTime >= item.getStartTime() && currTime < item.getEndTime()) {
                                String pic = item.getPicUrl();
                                int days = item.getExtra().getGiveawayDays();
                                if (!StringUtils.isEmpty(pic) && days > 0) {
                                    GiveawayDialogFragment fragment = GiveawayDialogFragment.newInstance(pic, days);
                                    fragment.show(this.getFragmentManager(), "ProductDialogFragment");
                                    DeviceInfoManager.getInstance(this.context).saveLastShowRedTime();
                                    // Closing the dialog refreshes the expiry texts, because a
                                    // giveaway may change the membership state.
                                    fragment.setCallback(new CompletionCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onComplete() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2298,
                                                    new Class[0], void.class).isSupported) {
                                                return;
                                            }
                                            ProductFragment.this.updatePayIconState();
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when no material qualifies; nothing is shown and the saved time is left
                // as it was.
                return;
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void hideContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2288, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides both the content and the loading tip, and stops any payment running in the popup.
        this.productInfoLayout.setVisibility(View.GONE);
        this.loadTipLayout.setVisibility(View.GONE);
        hidePayPopup();
    }

    @Override
    public void setFullScreen(boolean determinate) {
        if (PatchProxy.proxy(new Object[]{new Byte(determinate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2289,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The flag is read later in showProducts to decide whether focus moves into the product
        // list once loading finishes.
        this.adFree = determinate;
        this.productInfoLayout.setVisibility(View.VISIBLE);
        showLoadingAndReload();
    }
}
