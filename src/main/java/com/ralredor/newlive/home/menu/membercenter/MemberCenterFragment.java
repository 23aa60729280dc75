/*
 * Runs the main menu's member center page. It inflates one layout once and wires a
 * MemberCenterView to its MemberCenterPresenter, then switches between that view and a lazily
 * built MemberLoginView based on LoginManager's login state. refreshView does the switching and is
 * called on resume, on un-hide, after a login attempt and when login is demanded. For a logged-in
 * user it also starts an order query; if the newest order time is later than the stored login
 * time, the page logs in again and refreshes ads, channels and equity flags. The lifecycle
 * callbacks share resumeTime to report how long the member view stayed visible, and while the page
 * is resumed a sign-in broadcast reloads temporary coins.
 */
package com.ralredor.newlive.home.menu.membercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import app.core.AcquireListener;
import app.core.ApiConfig;
import app.core.AdManager;
import app.core.BaseMenuFragment;
import app.core.BroadcastHelper;
import app.core.BaseLoginView;
import app.core.BasePlayer;
import app.core.GreetingListener;
import app.core.ApiHttpUtils;
import app.core.BasePickerPanel;
import app.core.ConfigManager;
import core.LogoutDialogHelper;
import app.core.LongHolder;
import app.core.ModuleRegistry;
import app.core.LoginManager;
import app.core.MemberCenterPresenter;
import app.core.MemberCenterView;
import core.MenuPageListener;
import app.core.FragmentController;
import app.core.OrderService;
import app.core.MemberLoginView;
import app.core.UserInfo2;
import app.core.VipAccess;

/**
 * 主菜单会员中心页面
 */
public class MemberCenterFragment extends BaseMenuFragment implements MenuPageListener {

    /**
     * Shared Robust redirect hook. Each method first passes its arguments to PatchProxy.proxy, and
     * when the result reports isSupported, it returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户已登录界面 layout
     */
    public LinearLayout layoutMemberHasLogged;
    /**
     * 用户已登录界面
     */
    public MemberCenterView memberCenterView;
    /**
     * Created in bindViews. onCreateView, onHiddenChanged and SignRefresh all dereference it, so
     * bindViews must have run before any of them.
     */
    public MemberCenterPresenter memberCenterPresenter;
    /**
     * Created on the first loadProducts call and reused afterwards; cancelProductLoad does nothing
     * while it is still null.
     */
    public OrderService orderService;
    /**
     * 未登录时显示的界面
     */
    public MemberLoginView loadingView;
    // 接收签到广播，收到后刷新临时金币
    public SignRefresh signRefreshReceiver;
    /**
     * Time in milliseconds when the member view was last seen visible, or -1 when no interval is
     * open. Statistics are reported only for a positive value, which is then reset to -1 so each
     * interval is reported once. Example: shown at 10,000 and hidden at 25,000 gives a report of
     * 15,000.
     */
    public long resumeTime = -1L;

    /**
     * 构建 MemberCenterFragment 实例
     *
     * @return MemberCenterFragment
     */
    public static MemberCenterFragment newInstance() {
        // Static call, so no instance is passed and the static flag is true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1708,
                new Class[0], MemberCenterFragment.class);
        if (proxyResult.isSupported) {
            return (MemberCenterFragment) proxyResult.result;
        }
        // The fragment takes no arguments, but it still gets an empty Bundle.
        Bundle args = new Bundle();
        MemberCenterFragment fragment = new MemberCenterFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 1709, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // 避免重复 inflate
        if (rootView == null) {
            // rootView is cached in the fragment, so returning to this page reuses the same view
            // tree and bound views. attachToRoot is false because the container adds the returned
            // view itself.
            this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_member_center, container, false);
            bindViews(this.rootView);
        }
        // Runs on every view request, including when the cached rootView is reused, so the
        // presenter's sound-played flag starts cleared each time.
        this.memberCenterPresenter.setTempCoinSoundPlayed(false);
        return this.rootView;
    }

    public final void bindViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 1710,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // The order matters: the presenter needs memberCenterView for setView, and setMemberData
        // then hands the presenter back, linking the two in both directions.
        this.layoutMemberHasLogged = (LinearLayout) contentView.findViewById(R.id.layout_member_has_logged);
        this.memberCenterView = new MemberCenterView(this.layoutMemberHasLogged, this.context, this.getFragmentManager());
        this.memberCenterView.setListener(new BasePickerPanel.PickerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String[] getItems() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1727,
                        new Class[0], String[].class);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
                // The picker's choices are whatever the owning menu fragment supplies as its menu
                // arguments.
                return MemberCenterFragment.this.menuFragment.getMenuArgs();
            }

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1724, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                MemberCenterFragment.this.focusMenu();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1725, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Cancelling the picker unregisters the "menu" module.
                ModuleRegistry.unregister("menu");
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1726, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Dismissing the picker opens the logout dialog under the tag
                // "MemberLogoutDialogFragment".
                LogoutDialogHelper logoutDialogHelper = LogoutDialogHelper.forFragment(MemberCenterFragment.this);
                logoutDialogHelper.show(MemberCenterFragment.this.getFragmentManager(), "MemberLogoutDialogFragment");
            }
        });

        this.memberCenterPresenter = new MemberCenterPresenter(this.context);
        this.memberCenterPresenter.setView(this.memberCenterView);
        this.memberCenterView.setMemberData(this.memberCenterPresenter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // PatchProxy takes an Object array, so the boolean is boxed as a Byte with value 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1713, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding closes the timing interval. Showing starts one only if the member view (not the
        // login view) is visible.
        if (hidden) {
            // 上报会员中心页面停留时长
            if (this.memberCenterView != null && this.memberCenterView.isShowing() && this.resumeTime > 0) {
                this.memberCenterView.reportStatistics(System.currentTimeMillis() - this.resumeTime);
                this.resumeTime = -1L;
            }
        } else {
            // 记录页面显示时间
            if (this.memberCenterView != null && this.memberCenterView.isShowing()) {
                this.resumeTime = System.currentTimeMillis();
            }
        }

        // Hiding cancels any pending order query, hides both views and refreshes the menu items.
        if (hidden) {
            cancelProductLoad();
            this.memberCenterPresenter.setTempCoinSoundPlayed(false);
            if (loadingView != null) {
                loadingView.hide();
            }
            if (memberCenterView != null) {
                memberCenterView.hide();
            }

            this.menuFragment.refreshMenuItems();

        } else {
            this.memberCenterPresenter.setTempCoinSoundPlayed(false);
            // refreshView runs before the timestamp is taken, so isShowing reflects the view it
            // has just chosen for the current login state.
            refreshView();
            // 记录页面显示时间
            if (this.memberCenterView != null && this.memberCenterView.isShowing()) {
                this.resumeTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1714, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onResume();
        // Re-checks the login state each time the page is resumed, since the state may have
        // changed while the page was away.
        refreshView();
        // One receiver instance is kept and reused. It is registered here on every resume and
        // unregistered in onStop, so the two calls stay paired.
        if (signRefreshReceiver == null) {
            signRefreshReceiver = new SignRefresh();
        }
        BroadcastHelper.with(this.context).register(signRefreshReceiver,
                new IntentFilter("com.ralredor.base.action.SIGN_IN"));
        // Timing starts after refreshView, for the same reason as in onHiddenChanged.
        if (this.memberCenterView != null && this.memberCenterView.isShowing()) {
            this.resumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1717, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Closes the open interval before the fragment pauses; onStop does not report timing.
        if (this.memberCenterView != null && this.memberCenterView.isShowing() && this.resumeTime > 0) {
            this.memberCenterView.reportStatistics(System.currentTimeMillis() - this.resumeTime);
            this.resumeTime = -1L;
        }
        super.onPause();
        // 恢复主菜单背景图片
        this.menuFragment.setMenuBackground(R.drawable.bg_member);
    }

    /**
     * 会员中心页面显示时隐藏主菜单的背景图片
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1716, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onStart();
        // Hides the menu's background while this page is started; onPause sets bg_member back.
        this.menuFragment.hideBackground();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1715, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onStop();
        // Stop undoes what resume set up: it cancels the order query, hides both views and
        // unregisters the sign-in receiver.
        cancelProductLoad();
        if (loadingView != null) {
            loadingView.hide();
        }
        if (memberCenterView != null) {
            memberCenterView.hide();
        }

        if (signRefreshReceiver != null) {
            BroadcastHelper.with(this.context).unregister(signRefreshReceiver);
        }
    }

    @Override
    public void requestDefaultFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1718, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Focus goes to whichever view matches the login state. If the user is logged out and the
        // login view was never built, nothing receives focus.
        if (LoginManager.getInstance().isLoggedIn()) {
            this.memberCenterView.restoreFocus();
        } else {
            if (loadingView != null) {
                loadingView.restoreFocus();
            }
        }
    }

    /**
     * 查询订单，若有晚于登录时间的新订单则重新登录并刷新会员权益
     */
    public final void loadProducts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1722, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (orderService == null) {
            orderService = new OrderService(this.context);
        }
        // Queries orders from the configured payment-result URL using the request headers from
        // ApiHttpUtils. Only onResult acts on the answer.
        orderService.request(ApiConfig.getInstance().wxPaySmallResultUrl(), ApiHttpUtils.getHeaders(context), new GreetingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(LongHolder latestOrderTime) {
                if (PatchProxy.proxy(new Object[]{latestOrderTime}, this, changeQuickRedirect, false, 1733,
                        new Class[]{LongHolder.class}, void.class).isSupported) {
                    return;
                }
                // 和本地登录时间对比，判断订单是否有过更新
                long loginTimeLong = LoginManager.getInstance().getLoginTimeLong();
                // Example: a latest order time of 1,700 against a login time of 1,500 triggers a
                // fresh login. A value of 1,500 or less only recomputes the two equity flags
                // locally.
                if (latestOrderTime.getValue() > loginTimeLong) {
                    // 重新登录并刷新会员信息
                    LoginManager.getInstance().loginWithListener(new AcquireListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(UserInfo2 userInfo2) {
                            if (PatchProxy.proxy(new Object[]{userInfo2}, this, changeQuickRedirect, false, 1734,
                                    new Class[]{UserInfo2.class}, void.class).isSupported) {
                                return;
                            }

                            // The view refresh, the login-info broadcast and the change notice run
                            // only while the member view exists. Ads, channels and equity flags
                            // are updated either way.
                            if (MemberCenterFragment.this.memberCenterView != null) {
                                MemberCenterFragment.this.memberCenterView.refreshAll();
                                Intent refreshLoginInfoIntent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                                BroadcastHelper.with(MemberCenterFragment.this.context).send(refreshLoginInfoIntent);
                                LoginManager.getInstance().notifyLoginChanged();
                            }
                            AdManager.getInstance().fetchAds();
                            LiveChannelManager.getInstance().refreshChannels();
                            // The same two flags are set in the else branch: pre-ad equity from
                            // VipAccess.isPaid and pre-gw equity from LoginManager.isAdExpired.
                            ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(MemberCenterFragment.this.context));
                            ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
                        }

                        // A failed or erroneous re-login changes nothing, so the previous equity
                        // flags stay in place.
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onError(int reason) {

                        }
                    });
                } else {
                    // 本地更新
                    ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(MemberCenterFragment.this.context));
                    ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
                }
            }

            // Order query errors and completion are ignored; there is no retry, and the next
            // refreshView starts a new query.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stops an in-flight order request; it does nothing until loadProducts has created
     * orderService.
     */
    public final void cancelProductLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1723, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (orderService != null) {
            orderService.cancel();
        }
    }

    /**
     * 根据用户是否登录，刷新展示界面
     */
    public final void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1711, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Logged in: hide the login view, show the member view, resume the controller and query
        // orders. Logged out: reset the controller, hide the member layout, build and refresh the
        // login view, and stop any order query.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (loadingView != null) {
                loadingView.hide();
            }
            memberCenterView.show();
            FragmentController.getInstance().resume();
            loadProducts();
        } else {
            FragmentController.getInstance().reset();
            layoutMemberHasLogged.setVisibility(View.GONE);
            if (memberCenterView != null) {
                memberCenterView.hide();
            }
            // Must come before refresh, because loadingView is null until initLoadingView first
            // builds it.
            initLoadingView();
            loadingView.refresh();
            cancelProductLoad();
        }
    }

    public final void initLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1712, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The login view is built only once; later calls return here and keep the existing
        // instance.
        if (loadingView != null) {
            return;
        }
        // The login view is placed inside rootView's frame_container, so rootView must already be
        // inflated.
        loadingView = new MemberLoginView(this.context, (ViewGroup) rootView.findViewById(R.id.frame_container));
        loadingView.setItem(new BaseLoginView.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1728, new Class[0],
                        void.class).isSupported) {
                    return;
                }

                // After login succeeds, the full member-info login is run, and its callbacks
                // update the page.
                MemberCenterFragment.this.requestMemberInfo();
            }
        });

        // Registers a listener with no overrides, so the login view gets a callback that adds no
        // behaviour.
        loadingView.setCallback(new BasePlayer.StateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
        });
    }

    /**
     * Only hides the login view and keeps the field set, so initLoadingView will not rebuild it.
     */
    public void releaseLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1721, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void requestMemberInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1720, new Class[0],
                void.class).isSupported) {
            return;
        }
        // On success this restores the member background, switches to the member view through
        // refreshView, focuses the menu and announces the login change. On failure or error it
        // only calls refreshView, so the page matches whatever login state remains.
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(UserInfo2 userInfo2) {
                if (PatchProxy.proxy(new Object[]{userInfo2}, this, changeQuickRedirect, false, 1730,
                        new Class[]{UserInfo2.class}, void.class).isSupported) {
                    return;
                }
                MemberCenterFragment.this.menuFragment.setMenuBackground(R.drawable.bg_member);
                MemberCenterFragment.this.refreshView();
                MemberCenterFragment.this.focusMenu();
                LoginManager.getInstance().notifyLoginChanged();
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1731, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                MemberCenterFragment.this.refreshView();
            }

            @Override
            public void onError(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 1732,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                MemberCenterFragment.this.refreshView();
            }
        });
    }

    /**
     * Inner class, so it reaches the outer presenter directly. It exists only while registered
     * between onResume and onStop.
     */
    public class SignRefresh extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1735,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // Each sign-in broadcast reloads the temporary coin count through the presenter.
            memberCenterPresenter.loadTempCoin();
        }
    }

    @Override
    public void onLoginRequired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1719, new Class[0],
                void.class).isSupported) {
            return;
        }
        refreshView();
        // After refreshView shows the login view for a logged-out user, the menu moves to index 1
        // and gets focus.
        this.menuFragment.selectMenuIndex(1);
        focusMenu();
    }
}
