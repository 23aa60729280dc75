/*
 * Runs the main menu of the live video screen: a vertical grid of tab items, with each tab's page
 * kept as a child fragment in a shared content container. getData builds the item list once from
 * resource arrays. It drops or restyles items by login, config and risk state, inserts an optional
 * id-9 item, and applies skin types by position. restoreSelection runs from onCreateView and each
 * time the fragment is shown again; it picks a tab from menuArgs, menuType or the channel default
 * and hands the id to switchTab. switchTab hides the current page, shows or creates the page
 * stored under that id's tag, sets the background and ads, and reports time spent on the tab being
 * left. Focus moving through the grid queues a delayed switch so that only the item where focus
 * rests opens, and two local broadcast receivers rebuild the list or update the coin corner tip.
 * The lifecycle callbacks keep menuVisible, keepSelection and firstLoad in step.
 */
package com.ralredor.newlive.home.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.core.ui.widget.TvLiveClock;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragment;
import com.ralredor.newlive.home.menu.minitheater.MiniTheaterFragment;
import com.ralredor.newlive.home.menu.product.ProductFragment;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.LoginBgConfigEntity;
import com.ralredor.tvcore.entity.MenuProductEntity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.ralredor.tvcore.skin.MenuItemSkinEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.ActiveFragment;
import app.core.InsertCategoryManager;
import app.core.ShowChecker;
import app.core.BaseFragment;
import app.core.BaseItemAdapter;
import app.core.ChannelMenuFragment;
import androidx.leanback.widget.OnChildSelectedListener;
import app.core.CoinManager;
import app.core.ContactUsFragment;
import app.core.AdManager;
import app.core.CustomChannelFragment;
import app.core.DrainageFragment;
import app.core.FocusChangeListener;
import app.core.ImageLoadListener;
import app.core.ItemDelegate;
import app.core.ImageLoader;
import app.core.ImageOptions;
import app.core.ItemBridge;
import app.core.ItemClickListener;
import app.ui.LocalBroadcastHelper;
import app.core.LogcatLogger;
import app.core.LoginBgConfigManager;
import app.core.LoginManager;
import app.core.MainMenuListAdapter;
import androidx.fragment.app.FragmentManager;
import app.core.MenuPageFragment;
import app.core.MenuProductManager;
import app.core.EventTracker;
import app.core.SkinManager;
import androidx.fragment.app.FragmentTransaction;
import app.core.OnItemKeyListener;
import app.core.PageStateTracker;
import app.core.PopupManager;
import app.core.ResourceImageLoader;
import app.core.ScreenAdapter;
import app.core.SettingCenterFragment;
import app.core.StringUtils;
import app.core.TimeUtils;
import app.core.UserRiskManager;
import app.core.ViewUtils;
import app.core.VipTipView;
import app.core.VipAccess;
import app.core.VoiceConfig;
import app.core.VoiceDialogFragment;

/**
 * The fragment is its own grid selection, click, focus and key listener; initMenu registers it on
 * the grid and adapter, so every item event comes back into the methods below.
 */
public class MainMenuFragment extends BaseFragment implements BaseFragment.Callback,
        OnChildSelectedListener, ItemClickListener, FocusChangeListener, OnItemKeyListener {
    /**
     * Static hook handed to PatchProxy.proxy at the top of each method here; when the returned
     * result isSupported, the method returns at once, with the proxied result where it has a
     * return value, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain view used for resource backgrounds by setMenuBackground; each background path hides
     * either this view or bgContainer and shows the other, so only one of the two is visible at a
     * time.
     */
    public View centerBgView;
    public VerticalGridView menuGridView;
    /**
     * Holds the grid; its width is the open or closed state of the menu: menuWidth while open, 0
     * after collapseMenu or collapseMenuAnimated.
     */
    public FrameLayout menuContainer;
    public MainMenuListAdapter menuAdapter;
    /**
     * List cached by getData and handed to the adapter through setData. Setting it to null makes
     * the next getData call rebuild it, which is how refreshMenuItems forces a rebuild.
     * TempCoinReceiver edits its items in place.
     */
    public List<MenuItem2> menuItems;
    public RelativeLayout rightTipLayout;
    public LinearLayout discoveryTipLayout;
    public TextView rightTopTip;
    public ImageView rightTipImage;
    public TextView rightBottomTip;
    public View rootView;
    public TvLiveClock clock;
    public FrameLayout adContainer;
    /**
     * Scaled width of the open menu, computed in initMenu from dimension p_260; initMenu runs
     * before restoreSelection in onCreateView, so it is set before the first layout change uses
     * it.
     */
    public int menuWidth;
    /**
     * Entry mode set from outside through setCurrentMenuType. restoreSelection opens custom
     * channels for 1, treats 6 as a keepSelection candidate, forces 0 for a currentPlay argument,
     * and tracks 3, 6 and 7 under a different source label than the other values.
     */
    public int menuType;
    /**
     * Title of the tab now shown, set by setTabTitle and createTabFragment; switchTab reports it
     * with the elapsed time before it moves to another tab.
     */
    public String tabTitle;
    /**
     * menu args.
     * size-0 return to normal
     * size-1 0 currentPlay, 1 chaMan
     */
    public String[] menuArgs;
    /**
     * Only stored here and read through isFocusHidden. restoreSelection only ever sets it to true,
     * so setting it back to false is up to callers of setFocusHidden.
     */
    public boolean focusHidden;
    public TempCoinReceiver tempCoinReceiver;
    /**
     * View to focus once through requestPendingFocus; it is cleared after use, so a second call
     * does nothing until a new view is stored.
     */
    public View pendingFocusView;
    public RefreshMenuReceiver refreshMenuReceiver;
    /**
     * Start time of the current tab in milliseconds. It starts at 0, and tabTitle is still null
     * then, so the first switchTab reports nothing.
     */
    public long tabStartTime;
    public FragmentManager childManager;
    /**
     * Page fragment now shown in the content container. Only switchTab assigns it, and many
     * methods branch on its concrete type.
     */
    public MenuPageFragment currentPage;
    /**
     * Created once by initHandler. onFocusChange, onItemClick and onDestroyView all use its
     * message 1, so initHandler must run before any of them; onCreateView calls it before
     * restoreSelection.
     */
    public Handler selectHandler;
    /**
     * Weak so that it does not keep the image view alive; ensureBgImageView makes a new view
     * whenever the reference is absent or cleared.
     */
    public WeakReference<ImageView> bgImageRef;
    /**
     * The VIP tip currently attached to adContainer, or null; dismissVipTip detaches it and clears
     * this field.
     */
    public VipTipView vipInfoPopup;
    public FrameLayout bgContainer;
    /**
     * Loop index at which getData met the id-3 item in the resource arrays, or -1 if there was
     * none; restoreSelection selects this grid position for menuType 1.
     */
    public int customChannelIndex = -1;
    /**
     * Main-thread handler for the shake timers and for deferred background loads posted by
     * showBackground.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the last tab passed to switchTab, or -1 before any switch; checkVipTip only goes on
     * while this is -1 or 0.
     */
    public int currentTabId = -1;
    /**
     * True until the first onHiddenChanged or onStop. While true, showCornerAd reports an event
     * instead of showing the ad, and onResume checks the VIP tip.
     */
    public boolean firstLoad = true;
    public boolean menuVisible = false;
    /**
     * Binds each grid row as the bridge attaches it. The row is drawn selected only when its
     * position equals the grid's selected position, and its alpha is set from its distance to that
     * position.
     */
    public final ItemBridge.BindCallback itemBindListener = new ItemBridge.BindCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUnbind(ItemBridge.BridgeHolder info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1566,
                    new Class[]{ItemBridge.BridgeHolder.class}, void.class).isSupported) {
                return;
            }
            super.onUnbind(info);
        }

        @Override
        public void onBind(ItemBridge.BridgeHolder info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1565,
                    new Class[]{ItemBridge.BridgeHolder.class}, void.class).isSupported) {
                return;
            }
            super.onBind(info);
            int position = info.getPosition();
            MainMenuFragment.getMainMenuOf(MainMenuFragment.this)
                    .bindItem((MainMenuListAdapter.MenuViewHolder) info.getHolder(),
                    (MenuItem2) MainMenuFragment.getMainMenuOf(MainMenuFragment.this).getItemAt(position),
                    position == MainMenuFragment.getMainMenuView(MainMenuFragment.this).getSelectedPosition());
            MainMenuFragment.getMainMenuOf(MainMenuFragment.this)
                    .setItemAlpha(MainMenuFragment.getMainMenuView(MainMenuFragment.this).getSelectedPosition(),
                    position, info.getHolder());
        }
    };
    /**
     * Set once the delayed shake from scheduleShake has run, so later openings of this instance do
     * not schedule it again.
     */
    public boolean shaken = false;
    /**
     * Runnable posted by postShake and removed by cancelShake; keeping one shared instance is what
     * lets removeCallbacks find it.
     */
    public Runnable shakeRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], void.class).isSupported) {
                return;
            }
            MainMenuFragment.shakeLeftOf(MainMenuFragment.this);
        }
    };
    /**
     * When true, restoreSelection and requestDefaultFocus select the adapter's findTypeOnePosition
     * instead of the channel item. updateKeepSelection sets it; clicks, focus moves, hiding,
     * stopping and view destruction clear it.
     */
    public boolean keepSelection = false;
    /**
     * Once true, checkVipTip returns at once for the rest of this fragment instance, so the tip is
     * shown at most once.
     */
    public boolean vipTipShown = false;

    /**
     * Static pass-throughs that the anonymous and inner classes below call with
     * MainMenuFragment.this to reach this instance's fields and methods.
     */
    public static void shakeLeftOf(MainMenuFragment fragment) {
        fragment.shakeLeft();
    }

    public static void shakeRightOf(MainMenuFragment fragment) {
        fragment.shakeRight();
    }

    public static List getMenuItemsOf(MainMenuFragment fragment) {
        return fragment.menuItems;
    }

    public static Context getContextOf(MainMenuFragment fragment) {
        return fragment.context;
    }

    public static Context getContextOfList(MainMenuFragment fragment) {
        return fragment.context;
    }

    public static VerticalGridView getMainMenuView(MainMenuFragment fragment) {
        return fragment.menuGridView;
    }

    public static MenuPageFragment getCurrentPageOf(MainMenuFragment fragment) {
        return fragment.currentPage;
    }

    public static boolean isKeepSelectionOf(MainMenuFragment fragment) {
        return fragment.keepSelection;
    }

    public static FrameLayout getMenuContainerOf(MainMenuFragment fragment) {
        return fragment.menuContainer;
    }

    public static View getCenterBgOf(MainMenuFragment fragment) {
        return fragment.centerBgView;
    }

    public static WeakReference getBgImageRefOf(MainMenuFragment fragment) {
        return fragment.bgImageRef;
    }

    public static void ensureBgImageOf(MainMenuFragment fragment) {
        fragment.ensureBgImageView();
    }

    public static boolean selectMenuOf(MainMenuFragment fragment, int id) {
        return fragment.selectMenuIndex(id);
    }

    public static FrameLayout getBgContainerOf(MainMenuFragment fragment) {
        return fragment.bgContainer;
    }

    /**
     * Makes sure bgImageRef holds a live image view, creating a match_parent (-1, -1) FIT_XY view
     * when the reference is absent or its view was collected. It does not attach the view;
     * showBackground adds it to bgContainer only when it has no parent yet.
     */
    public final void ensureBgImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1545, new Class[0], void.class).isSupported) {
            return;
        }
        WeakReference<ImageView> reference = bgImageRef;
        if (reference == null || reference.get() == null) {
            ImageView view = new ImageView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImageRef = new WeakReference<>(view);
        }
    }

    @Override
    public boolean popSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1508, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MenuProductManager.getInstance().setCallback(null);
        menuVisible = false;
        hideAdAndDialog();
        notifyProductPageHidden();
        if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).onMenuHidden();
        }
        rootView.clearFocus();
        return super.popSelf();
    }

    public final void updateKeepSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1556, new Class[0], void.class).isSupported) {
            return;
        }
        String[] args = menuArgs;
        // True only when no menuArgs were given, menuType is 6, and the VoiceConfig last time is
        // negative or not today. Example: menuType 6, args null, last time yesterday gives true;
        // the same with a last time of today gives false.
        keepSelection = (args == null || args.length <= 0) && menuType == 6
                && (VoiceConfig.getInstance(context).getLastTime() < 0L
                || !TimeUtils.isToday(VoiceConfig.getInstance(context).getLastTime()));
    }

    /**
     * Builds the delayed-selection handler only once, so messages already queued on it survive a
     * view recreation until onDestroyView removes them.
     */
    public final void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1516, new Class[0], void.class).isSupported) {
            return;
        }
        if (selectHandler == null) {
            // Selects the focused menu item after a short delay.
            selectHandler = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1561,
                            new Class[]{Message.class}, void.class).isSupported) {
                        return;
                    }
                    // arg1 carries the menu item id, not its list position. When the switch really
                    // happens, menuArgs is cleared so that a later restoreSelection does not jump
                    // back to the tab the arguments asked for. A switch queued while the menu closes
                    // (no longer resumed: its pages' manager has saved its state) is dropped.
                    if (message.what == 1 && isResumed() && MainMenuFragment.selectMenuOf(MainMenuFragment.this, message.arg1)) {
                        MainMenuFragment.this.setMenuArgs(null);
                    }
                    super.handleMessage(message);
                }
            };
        }
    }

    /**
     * Moves focus from the grid into the current page; onItemKey calls it for keyCode 2. Focus
     * stays in the grid for a drainage page not in mobile mode and for the member center while
     * logged out. Otherwise the menu is widened again, channel tips are shown for the channel
     * page, and a channel page is reset to position 0 before it is asked for its default focus.
     */
    public void focusCurrentChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1535, new Class[0], void.class).isSupported) {
            return;
        }
        MenuPageFragment page = currentPage;
        if (page != null) {
            if (page instanceof DrainageFragment && !((DrainageFragment) page).isMobileMode()) {
                return;
            }
            if (currentPage instanceof MemberCenterFragment
                    && !LoginManager.getInstance().isLoggedIn()) {
                return;
            }
            menuGridView.clearFocus();
            onPageFocused();
            MenuPageFragment focusPage = currentPage;
            if (focusPage instanceof ChannelMenuFragment) {
                focusPage.setFocusPosition(0);
            }
            currentPage.requestDefaultFocus();
        }
    }

    /**
     * Run whenever a tab other than the channel tab opens, and on close: removes the VIP tip and
     * lets AdManager refresh its floating ad.
     */
    public void hideAdAndDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1520, new Class[0], void.class).isSupported) {
            return;
        }
        dismissVipTip();
        AdManager.getInstance().refreshFloatingAd();
    }

    /**
     * Focuses the stored view both ways, the normal request and the touch-mode request, and then
     * forgets it.
     */
    public void requestPendingFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1509, new Class[0], void.class).isSupported) {
            return;
        }
        View view = pendingFocusView;
        if (view != null) {
            view.requestFocus();
            pendingFocusView.requestFocusFromTouch();
            pendingFocusView = null;
        }
    }

    public String[] getMenuArgs() {
        return menuArgs;
    }

    /**
     * Collapses the menu at once by setting the container width to 0; onPageFocused and
     * showMenuContainer set it back to menuWidth.
     */
    public void collapseMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1538, new Class[0], void.class).isSupported) {
            return;
        }
        ViewUtils.setWidth(menuContainer, 0);
    }

    /**
     * Builds the menu list once and caches it in menuItems; later calls return the same list
     * object until menuItems is set to null. Ids, titles and both icon arrays are read by the same
     * index with the loop bounded by the id array, so the other three arrays must be at least as
     * long as it.
     */
    public final List<MenuItem2> getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Log.i("MainMenuFragment", "getData");
        if (menuItems == null) {
            Resources resources = getResources();
            int[] ids = resources.getIntArray(R.array.main_menu_list_id);
            String[] titles = resources.getStringArray(R.array.main_menu_list_text);
            // The typed arrays are recycled after the loop, which the continue statements below
            // cannot skip, so a dropped item never leaks them.
            TypedArray normalIcons = resources.obtainTypedArray(R.array.main_menu_list_ic_normal);
            TypedArray selectedIcons = resources.obtainTypedArray(R.array.main_menu_list_ic_selected);
            int length = ids.length;
            menuItems = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                MenuItem2 item = new MenuItem2();
                item.id = ids[i];
                item.title = titles[i];
                item.normalIconRes = normalIcons.getResourceId(i, 0);
                item.selectedIconRes = selectedIcons.getResourceId(i, 0);
                // Per-id adjustments follow; a continue drops the item from the list entirely,
                // which shifts the positions of all items after it.
                int id = item.id;
                if (id == 3) {
                    customChannelIndex = i;
                } else if (id == 1) {
                    // While logged out, the member item uses the configured remote icons when both
                    // member-center settings are non-empty, and otherwise falls back to a fixed
                    // title literal and the no-login drawables.
                    if (!LoginManager.getInstance().isLoggedIn()) {
                        if (!TextUtils.isEmpty(GlobalSwitchConfig.getInstance(context).getMenuMemberCenterNormal())
                                && !TextUtils.isEmpty(GlobalSwitchConfig.getInstance(context)
                                .getMenuMemberCenterSelected())) {
                            item.normalIconUrl = GlobalSwitchConfig.getInstance(context)
                                    .getNewMenuMemberCenterNormal();
                            item.selectedIconUrl = GlobalSwitchConfig.getInstance(context)
                                    .getNewMenuMemberCenterSelected();
                        } else {
                            item.title = "\u767b\u5f55";
                            item.normalIconRes = R.drawable.icon_menbercenter_nologin_normal;
                            item.selectedIconRes = R.drawable.icon_menbercenter_nologin_focus;
                        }
                    }
                    // A coin corner tip is set only for a logged-in non-member who holds a temp
                    // coin, and only with non-empty configured text; every other case leaves
                    // cornerTip null. TempCoinReceiver later updates the same field from
                    // broadcasts.
                    boolean hasTempCoin = CoinManager.getInstance().hasTempCoin();
                    String tip = null;
                    if (hasTempCoin && LoginManager.getInstance().isLoggedIn()
                            && !VipAccess.isMember(context)) {
                        String cornerTip = GlobalSwitchConfig.getInstance(context).getCoinTipConfig();
                        if (!StringUtils.isEmpty(cornerTip)) {
                            tip = cornerTip;
                        }
                        item.cornerTip = tip;
                    } else {
                        item.cornerTip = null;
                    }
                } else if (id == 9) {
                    // The array's id-9 item survives only while the insert category is open and
                    // ShowChecker is disabled; the same condition governs the extra id-9 item
                    // added after the loop.
                    if (!InsertCategoryManager.getInstance().isOpen()
                            || ShowChecker.isEnabled(context)) {
                        continue;
                    }
                    String title = InsertCategoryManager.getInstance().getName();
                    if (!TextUtils.isEmpty(title)) {
                        item.title = title;
                    }
                    if (LoginManager.getInstance().isLoggedIn()) {
                        String normalIcon = InsertCategoryManager.getInstance().getNewMemberActiveNormalBg();
                        String selectedIcon = InsertCategoryManager.getInstance().getNewMemberActiveFocusedBg();
                        if (!StringUtils.isEmpty(normalIcon) && !StringUtils.isEmpty(selectedIcon)) {
                            item.normalIconUrl = normalIcon;
                            item.selectedIconUrl = selectedIcon;
                        }
                    }
                } else if (id == 8) {
                    // The mini theater item exists only while its global switch is on, and it
                    // always uses the mini background drawables.
                    if (!GlobalSwitchConfig.getInstance(context).isMiniTheaterOn()) {
                        continue;
                    }
                    item.normalBgRes = R.drawable.ic_mini_normal;
                    item.selectedBgRes = R.drawable.ic_mini_selected;
                } else if (id == 7) {
                    // The product item is removed for risk users and when products are blocked.
                    // With an expired ad package it gets the product backgrounds and remote icons
                    // when both URLs are set, or else an expiry corner tip when isAdExpiringSoon;
                    // without expiry only the remote icons can apply.
                    if (UserRiskManager.getInstance(context).isRiskUser()
                            || UserRiskManager.getInstance(context).isProductBlocked()) {
                        continue;
                    }
                    LoginManager loginManager = LoginManager.getInstance();
                    String normalIcon = MenuProductManager.getInstance().getMenuNoFocusProductUrl();
                    String selectedIcon = MenuProductManager.getInstance().getMenuFocusProductUrl();
                    if (loginManager.isAdPackageExpired()) {
                        item.normalBgRes = R.drawable.bg_product_normal;
                        item.selectedBgRes = R.drawable.bg_product_selected;
                        if (!StringUtils.isEmpty(normalIcon) && !StringUtils.isEmpty(selectedIcon)) {
                            item.normalIconUrl = normalIcon;
                            item.selectedIconUrl = selectedIcon;
                        } else if (loginManager.isAdExpiringSoon()) {
                            item.cornerTip = "\u5373\u5c06\u8fc7\u671f";
                        }
                    } else if (!StringUtils.isEmpty(normalIcon) && !StringUtils.isEmpty(selectedIcon)) {
                        item.normalIconUrl = normalIcon;
                        item.selectedIconUrl = selectedIcon;
                    }
                }
                menuItems.add(item);
            }
            normalIcons.recycle();
            selectedIcons.recycle();
            // Adds one more id-9 item when the insert category is open and ShowChecker is off,
            // with a fixed title literal when the configured name is empty. Its position comes
            // from getIndex: above the list size it is appended, below 0 it goes to index 2, which
            // needs at least two items already in the list, and otherwise it goes at that index.
            // Example: size 6 and index 9 append at 6; index -1 inserts at 2.
            if (InsertCategoryManager.getInstance().isOpen()
                    && !ShowChecker.isEnabled(context)) {
                MenuItem2 item = new MenuItem2();
                item.id = 9;
                item.title = InsertCategoryManager.getInstance().getName();
                item.normalIconRes = R.drawable.ic_menu_fl_normal;
                item.selectedIconRes = R.drawable.ic_menu_fl_select;
                String title = InsertCategoryManager.getInstance().getName();
                if (!TextUtils.isEmpty(title)) {
                    item.title = title;
                } else {
                    item.title = "\u798f\u5229";
                }
                if (LoginManager.getInstance().isLoggedIn()) {
                    String normalIcon = InsertCategoryManager.getInstance().getNewMemberActiveNormalBg();
                    String selectedIcon = InsertCategoryManager.getInstance().getNewMemberActiveFocusedBg();
                    if (!StringUtils.isEmpty(normalIcon) && !StringUtils.isEmpty(selectedIcon)) {
                        item.normalIconUrl = normalIcon;
                        item.selectedIconUrl = selectedIcon;
                    }
                }
                int position = InsertCategoryManager.getInstance().getIndex();
                if (position > menuItems.size()) {
                    menuItems.add(item);
                } else if (position < 0) {
                    menuItems.add(2, item);
                } else {
                    menuItems.add(position, item);
                }
            }
            int size = menuItems.size();
            // Skin types are applied by position only when the skin manager returns exactly one
            // entry per item; null or any other count leaves every skin field unset.
            List<MenuItemSkinEntity> skins = SkinManager.getInstance(context).getMenuIcons(size);
            if (skins != null && skins.size() == size) {
                for (int i = 0; i < size; i++) {
                    MenuItem2 item = menuItems.get(i);
                    MenuItemSkinEntity entity = skins.get(i);
                    item.skinType1 = entity.getType1();
                    item.skinType2 = entity.getType2();
                    item.skinType3 = entity.getType3();
                }
            }
        }
        return menuItems;
    }

    /**
     * Animated collapse posted to the container's queue, so it runs after any pending layout pass
     * instead of during the current one.
     */
    public void collapseMenuAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1539, new Class[0], void.class).isSupported) {
            return;
        }
        menuContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], void.class).isSupported) {
                    return;
                }
                ViewUtils.animateWidth(MainMenuFragment.getMenuContainerOf(MainMenuFragment.this), 0);
            }
        });
    }

    /**
     * Restores the open width when focus goes into a page; only the channel page gets the
     * back-play and appointment tips here.
     */
    public void onPageFocused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1537, new Class[0], void.class).isSupported) {
            return;
        }
        ViewUtils.setWidth(menuContainer, menuWidth);
        if (currentPage instanceof ChannelMenuFragment) {
            updateRightTip(getString(R.string.back_play), getString(R.string.appointment));
        }
    }

    /**
     * Called when live playback shows: the VIP tip goes and corner ad reporting is enabled again.
     */
    public void onLiveVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1521, new Class[0], void.class).isSupported) {
            return;
        }
        dismissVipTip();
        AdManager.getInstance().enableCornerReport();
    }

    public void hideRightTipLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1512, new Class[0], void.class).isSupported) {
            return;
        }
        // Any running animation on the layout is cleared before it hides, so the layout is not
        // left mid-animation.
        rightTipLayout.clearAnimation();
        ViewUtils.hide(rightTipLayout);
    }

    public void dismissVipTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1560, new Class[0], void.class).isSupported) {
            return;
        }
        VipTipView popup = vipInfoPopup;
        if (popup != null) {
            popup.detach(adContainer);
            vipInfoPopup = null;
        }
    }

    /**
     * Rebuilds the list, clears the current page's args and recomputes keepSelection, then picks a
     * tab in three steps: the tab id in menuArgs[0], then menuType 1 for custom channels, then the
     * channel item (id 0). It returns what switchTab returned, which is false when the chosen page
     * was already current; onHiddenChanged relies on that value.
     */
    public boolean restoreSelection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1524, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        refreshMenuItems();
        MenuPageFragment page = currentPage;
        if (page != null) {
            page.setArgs("");
        }
        updateKeepSelection();
        String[] args = menuArgs;
        if (args != null && args.length > 0) {
            int menuId = -1;
            // A non-numeric first argument leaves menuId at -1, which matches no item id, so
            // hasTab stays false and control falls through to the defaults below.
            try {
                menuId = Integer.parseInt(args[0]);
            } catch (Throwable e) {
            }
            // selectIndex stops on the matching item's position. Example: ids [0, 1, 3, ...] with
            // menuId 3 stop at 2; with no match the loop runs to the end but hasTab stays false
            // and the index is not used.
            Iterator<MenuItem2> iterator = menuItems.iterator();
            int selectIndex = -1;
            boolean hasTab = false;
            while (iterator.hasNext()) {
                MenuItem2 item = iterator.next();
                selectIndex++;
                if (menuId == item.id) {
                    hasTab = true;
                    break;
                }
            }
            if (hasTab) {
                // The container gets the full menu width, and new layout params are made when it
                // has none, before the grid is shown.
                ViewGroup.LayoutParams layoutParams = menuContainer.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(menuWidth, -1);
                } else {
                    layoutParams.width = menuWidth;
                }
                menuContainer.setLayoutParams(layoutParams);
                menuGridView.setVisibility(View.VISIBLE);
                EventTracker.trackFunctionTipJump(getMenuArgsText(menuArgs));
                // A second argument of currentPlay sets menuType to 0 and skips the requested tab,
                // so control falls through to the channel default below.
                if (menuArgs.length > 1 && "currentPlay".equals(menuArgs[1])) {
                    menuType = 0;
                } else {
                    if (menuArgs.length > 1 && "chaMan".equals(menuArgs[1])) {
                        setFocusHidden(true);
                    } else {
                        if (menuId == 8) {
                            setFocusHidden(true);
                        }
                        // Without chaMan the grid asks for focus on its next frame, after the
                        // selection below has been applied; menu id 8 also marks focus hidden but
                        // still gets this focus request.
                        menuGridView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1568,
                                        new Class[0], void.class).isSupported) {
                                    return;
                                }
                                MainMenuFragment.getMainMenuView(MainMenuFragment.this).requestFocus();
                            }
                        });
                    }
                    // The grid row is selected before the page switch, so the bind callback draws
                    // the right row as selected when it rebinds.
                    menuGridView.setSelectedPosition(selectIndex);
                    EventTracker.trackShowChannelMenu("\u5176\u4ed6");
                    return selectMenuIndex(menuId);
                }
            }
        }
        setFocusHidden(true);
        // Custom channel mode opens tab 3 and then selects customChannelIndex in the grid; here
        // the page switch runs before the grid selection, the reverse of the argument path.
        if (menuType == 1) {
            ViewGroup.LayoutParams layoutParams = menuContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(menuWidth, -1);
            } else {
                layoutParams.width = menuWidth;
            }
            menuContainer.setLayoutParams(layoutParams);
            menuGridView.setVisibility(View.VISIBLE);
            boolean selected = selectMenuIndex(3);
            menuGridView.setSelectedPosition(customChannelIndex);
            EventTracker.trackShowChannelMenu("\u5176\u4ed6");
            return selected;
        }
        // Default path from here: the tips shake once per instance, and the channel item is
        // selected unless keepSelection picks the adapter's type-one row.
        scheduleShake();
        // index stops on the first item with id 0; with no such item it ends on the last position,
        // and on an empty list it stays -1.
        int index = -1;
        for (MenuItem2 item : menuItems) {
            index++;
            if (item.id == 0) {
                break;
            }
        }
        if (keepSelection) {
            MainMenuListAdapter adapter = menuAdapter;
            if (adapter != null) {
                index = adapter.findTypeOnePosition();
            }
        }
        menuGridView.setSelectedPosition(index);
        ViewGroup.LayoutParams layoutParams = menuContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(menuWidth, -1);
        } else {
            layoutParams.width = menuWidth;
        }
        menuContainer.setLayoutParams(layoutParams);
        menuGridView.setVisibility(View.VISIBLE);
        // The grid takes focus only while the live channel manager reports live playback not
        // running.
        if (!LiveChannelManager.getInstance().isLiveRunning()) {
            menuGridView.requestFocus();
        }
        boolean selected = selectMenuIndex(0);
        // Source label for the menu-show event: menuTypes 3, 6 and 7 report the same literal, and
        // every other type reports the OK-key literal.
        int type = menuType;
        if (type == 7) {
            EventTracker.trackShowChannelMenu("\u5176\u4ed6");
        } else if (type == 6) {
            EventTracker.trackShowChannelMenu("\u5176\u4ed6");
        } else if (type == 3) {
            EventTracker.trackShowChannelMenu("\u5176\u4ed6");
        } else {
            EventTracker.trackShowChannelMenu("OK\u952e");
        }
        return selected;
    }

    /**
     * Finds the fixed views and sets the default tip texts; onCreateView calls it only when the
     * root is first inflated.
     */
    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], void.class).isSupported) {
            return;
        }
        menuGridView = (VerticalGridView) findView(rootView, R.id.vgv_main_menu);
        menuContainer = (FrameLayout) findView(rootView, R.id.frame_main_menu_container);
        rightTipImage = (ImageView) findView(rootView, R.id.iv_tip_right);
        rightTipLayout = (RelativeLayout) findView(rootView, R.id.relative_tip_right);
        discoveryTipLayout = (LinearLayout) findView(rootView, R.id.tv_discovery_tip);
        rightTopTip = (TextView) findView(rootView, R.id.tv_right_top_tip);
        rightBottomTip = (TextView) findView(rootView, R.id.tv_right_bottom_tip);
        clock = (TvLiveClock) findView(rootView, R.id.textview_time);
        rightTopTip.setText(getString(R.string.back_play));
        rightBottomTip.setText(getString(R.string.appointment));
        // A click on the right tip collapses the menu and forwards the click to the current page,
        // so a page must already be set by then.
        rightTipLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1567,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                MainMenuFragment.this.collapseMenu();
                MainMenuFragment.getCurrentPageOf(MainMenuFragment.this).onRightTipClick(view);
            }
        });
    }

    /**
     * Runs on each onCreateView. The adapter and its listeners are set up once, but data,
     * background, width and both receiver registrations are done again each time; onDestroyView
     * unregisters both receivers, so registrations stay paired with view lifetimes.
     */
    public final void initMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1522, new Class[0], void.class).isSupported) {
            return;
        }
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows in place
        // instead of animating them.
        menuGridView.setItemAnimator(null);
        if (menuAdapter == null) {
            (menuAdapter = new MainMenuListAdapter(getContext())).setBindCallback(itemBindListener);
            menuGridView.setOnChildSelectedListener(this);
            menuAdapter.setFocusChangeListener(this);
            menuAdapter.setOnItemClickListener(this);
            menuAdapter.setOnItemKeyListener(this);
            menuGridView.setAdapter(menuAdapter);
        }
        menuAdapter.setData(getData());
        menuContainer.setBackgroundResource(R.color.black_80);
        menuWidth = ScreenAdapter.getInstance()
                .scaleWidth((int) getResources().getDimension(R.dimen.p_260));
        if (tempCoinReceiver == null) {
            tempCoinReceiver = new TempCoinReceiver();
        }
        LocalBroadcastHelper.getInstance(context)
                .register(tempCoinReceiver, new IntentFilter("action_refresh_coin_tip"));
        if (refreshMenuReceiver == null) {
            refreshMenuReceiver = new RefreshMenuReceiver();
        }
        // One receiver takes both the skin refresh and the login info refresh actions; its
        // onReceive tells them apart by action.
        IntentFilter filter = new IntentFilter("com.ralredor.base.REFRESH_MENU_SKIN");
        filter.addAction("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
        LocalBroadcastHelper.getInstance(context).register(refreshMenuReceiver, filter);
    }

    public boolean isFocusHidden() {
        return focusHidden;
    }

    public boolean isMenuShown() {
        return menuVisible;
    }

    /**
     * Builds a 10 px leftward translation of 300 ms with four repeats in reverse mode (repeat mode
     * 2).
     */
    public final void shakeLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1554, new Class[0], void.class).isSupported) {
            return;
        }
        Animation animation = new TranslateAnimation(0.0F, -10.0F, 0.0F, 0.0F);
        animation.setDuration(300L);
        animation.setRepeatCount(4);
        animation.setRepeatMode(2);
    }

    /**
     * Hides both background layers and drops the image view from bgContainer; the weak reference
     * may still hold it, and showBackground re-adds it when its parent is null.
     */
    public void hideBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1548, new Class[0], void.class).isSupported) {
            return;
        }
        bgContainer.setVisibility(View.GONE);
        bgContainer.removeAllViews();
        centerBgView.setVisibility(View.GONE);
    }

    /**
     * Called from restoreSelection each time the menu opens or is shown again, and from
     * RefreshMenuReceiver, so it rebuilds the items from the current login and config state.
     */
    public void refreshMenuItems() {
        int index = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1523, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The previous selection is captured before the list is rebuilt. The new position is
            // that of the item with id 1 when that was selected (its icon follows the login
            // state), else of the non-1 item sharing the old normalIconRes, and it falls back to 0.
            // Any failure, including a null list or adapter, is swallowed and leaves the grid
            // unchanged.
            MenuItem2 selected = menuItems.get(menuGridView.getSelectedPosition());
            menuItems = null;
            // With menuItems nulled, getData rebuilds the list, and the adapter receives the new
            // list object.
            menuAdapter.setData(getData());
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).id != 1
                        && selected.normalIconRes == menuItems.get(i).normalIconRes
                        || selected.id == 1 && menuItems.get(i).id == 1) {
                    index = i;
                    break;
                }
            }
            menuGridView.setSelectedPosition(index);
            // The full rebind comes after the new selected position is set, so each row is drawn
            // against that position.
            menuAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
        }
    }

    /**
     * Rebinds only the row the adapter reports as type one, drawing it selected when it is the
     * grid's selected row; any failure leaves the grid untouched.
     */
    public void refreshCurrentItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1510, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            int index = menuAdapter.findTypeOnePosition();
            menuAdapter.bindItem((MainMenuListAdapter.MenuViewHolder) menuAdapter.getItem(index),
                    (MenuItem2) menuAdapter.getItemAt(index),
                    index == menuGridView.getSelectedPosition());
        } catch (Throwable e) {
        }
    }

    public void cancelShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1552, new Class[0], void.class).isSupported) {
            return;
        }
        // Removes only the postShake runnable; the one-off runnable from scheduleShake is a
        // separate object and is not affected.
        mainHandler.removeCallbacks(shakeRunnable);
    }

    /**
     * Nudges the right tip image 10 px to the right: one pass plus four repeats of 300 ms each,
     * alternating direction, for about 1.5 s in all.
     */
    public final void shakeRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1555, new Class[0], void.class).isSupported) {
            return;
        }
        Animation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
        animation.setDuration(300L);
        animation.setRepeatCount(4);
        animation.setRepeatMode(2);
        rightTipImage.startAnimation(animation);
    }

    public final void showMenuContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], void.class).isSupported) {
            return;
        }
        // Opens the menu at full width with the right tip image shown and both tip texts hidden,
        // since both strings are empty.
        menuGridView.setVisibility(View.VISIBLE);
        ViewUtils.setWidth(menuContainer, menuWidth);
        updateRightTip("", "");
    }

    /**
     * Swaps the right tip content for the discovery tip: the text and image are hidden and the
     * discovery layout is shown inside the same tip layout.
     */
    public void showDiscoveryTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], void.class).isSupported) {
            return;
        }
        rightTopTip.setVisibility(View.INVISIBLE);
        rightBottomTip.setVisibility(View.INVISIBLE);
        rightTipImage.setVisibility(View.INVISIBLE);
        discoveryTipLayout.setVisibility(View.VISIBLE);
        ViewUtils.show(rightTipLayout);
    }

    public void updateTipVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1513, new Class[0], void.class).isSupported) {
            return;
        }
        // Acts only while the fragment is added and the menu is shown. The channel tips appear
        // only when the channel page is current and the grid does not have focus; otherwise only
        // the tip image is shown.
        if (isAdded() && isMenuShown()) {
            if (currentPage instanceof ChannelMenuFragment && !menuGridView.hasFocus()) {
                updateRightTip(getString(R.string.back_play), getString(R.string.appointment));
            } else {
                updateRightTip("", "");
            }
        }
    }

    /**
     * Shows the VIP tip at most once per instance, only before any tab is chosen or on the channel
     * tab, and only for a logged-in user whose login config has a positive show-tip value and
     * whose ad package or VIP has expired. A missing or non-numeric value parses to 0 and ends the
     * check; any old tip is removed before the login check.
     */
    public void checkVipTip() {
        int showTip = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1558, new Class[0], void.class).isSupported) {
            return;
        }
        if (vipTipShown) {
            return;
        }
        int tabId = currentTabId;
        if (tabId != -1 && tabId != 0) {
            return;
        }
        dismissVipTip();
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        LoginConfigResponse response = LoginManager.getInstance().getLoginConfig();
        if (response == null) {
            return;
        }
        try {
            showTip = Integer.parseInt(response.getShowMenuVipTip());
        } catch (Throwable e) {
        }
        if (showTip <= 0) {
            return;
        }
        boolean adFree = LoginManager.getInstance().isAdPackageExpired();
        boolean packageRight = LoginManager.getInstance().isVipExpired();
        if (!adFree && !packageRight) {
            return;
        }
        if (vipInfoPopup == null) {
            vipInfoPopup = new VipTipView(context);
        }
        vipInfoPopup.show(adContainer);
        vipTipShown = true;
    }

    /**
     * While firstLoad holds, only an event is reported. Members and users whose risk config has a
     * corner-show value other than "1" get a floating-ad refresh and a report; with no risk config
     * at all, the corner ad is shown.
     */
    public void showCornerAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], void.class).isSupported) {
            return;
        }
        if (firstLoad) {
            AdManager.getInstance()
                    .handleJumpEvent("\u7b2c\u4e00\u6b21\u52a0\u8f7d\u9891\u9053\u4e0d\u5c55\u793a");
            return;
        }
        dismissVipTip();
        if (VipAccess.isMember(context)) {
            AdManager.getInstance().refreshFloatingAd();
            AdManager.getInstance().handleJumpEvent("vip\u7528\u6237\u4e0d\u5c55\u793a");
            return;
        }
        if (UserRiskManager.getInstance(context).getRiskConfig() != null && !"1"
                .equals(UserRiskManager.getInstance(context).getRiskConfig().getCornerShow())) {
            AdManager.getInstance().refreshFloatingAd();
            AdManager.getInstance().handleJumpEvent("\u98ce\u9669\u7528\u6237\u4e0d\u5c55\u793a");
        } else {
            AdManager.getInstance()
                    .showCornerAd(getContext(), adContainer, R.drawable.ic_launcher);
        }
    }

    /**
     * Posts a one-off runnable 1 s later that shakes both tips and sets shaken. It is not the
     * shared shakeRunnable, so cancelShake cannot remove it.
     */
    public final void scheduleShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], void.class).isSupported) {
            return;
        }
        if (!shaken) {
            mainHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    MainMenuFragment.shakeLeftOf(MainMenuFragment.this);
                    MainMenuFragment.shakeRightOf(MainMenuFragment.this);
                    MainMenuFragment.setShakenOf(MainMenuFragment.this, true);
                }
            }, 1000L);
        }
    }

    /**
     * The root view is inflated once and reused when the view is recreated. Order matters: the
     * handler comes first, then initMenu sets the adapter and menuWidth, and then
     * restoreSelection, which needs those and childManager, switches to a page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, group, bundle}, this, changeQuickRedirect,
                false, 1517, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (rootView == null) {
            // Inflated without a parent; the fragment machinery attaches the returned root to the
            // host container.
            rootView = inflater.inflate(R.layout.main_menu_fragment, null);
            adContainer = (FrameLayout) findView(rootView, R.id.frame_ad);
            bgContainer = (FrameLayout) findView(rootView, R.id.frame_iv_bg);
            centerBgView = findView(rootView, R.id.v_center_bg);
            initViews();
        } else {
            // The pages of the last opening: fragment 1.2 leaves a removed parent's child views in their container.
            ((ViewGroup) findView(rootView, R.id.frame_menu_content_container)).removeAllViews();
        }
        // A menu removed and added again gets a new child fragment manager; the old one is destroyed.
        childManager = getChildFragmentManager();
        // Marks the main menu page as shown in the page state tracker; onHiddenChanged does the
        // same when the menu is shown again.
        PageStateTracker.getInstance(context)
                .setState(PageStateTracker.PAGE_MAIN_MENU, PageStateTracker.STATE_SHOW);
        initHandler();
        initMenu();
        restoreSelection();
        return rootView;
    }

    /**
     * Tears down per-view state while rootView stays for reuse: popups closed, keepSelection
     * cleared, pending switches removed and both receivers unregistered.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1529, new Class[0], void.class).isSupported) {
            return;
        }
        PopupManager.getInstance().dismissAll();
        clearKeepSelection();
        // A tab switch still queued by a focus change must not run on the closed menu.
        selectHandler.removeMessages(1);
        super.onDestroyView();
        if (tempCoinReceiver != null) {
            LocalBroadcastHelper.getInstance(context).unregister(tempCoinReceiver);
        }
        if (refreshMenuReceiver != null) {
            LocalBroadcastHelper.getInstance(context).unregister(refreshMenuReceiver);
        }
    }

    /**
     * Any visibility change ends firstLoad. Hiding dismisses popups, clears keepSelection and
     * tells the current page it is hidden. Showing marks the page state, refreshes the clock and
     * reruns restoreSelection; when that returns false because no transaction showed a page, the
     * current page is told directly that it is visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1527,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        firstLoad = false;
        if (hidden) {
            AdManager.getInstance().onResume();
            menuVisible = false;
            PopupManager.getInstance().dismissAll();
            clearKeepSelection();
            BaseFragment page = currentPage;
            if (page != null) {
                page.onHiddenChanged(true);
            }
        } else {
            PageStateTracker.getInstance(context)
                    .setState(PageStateTracker.PAGE_MAIN_MENU, PageStateTracker.STATE_SHOW);
            menuVisible = true;
            clock.refresh();
            if (!restoreSelection()) {
                BaseFragment page = currentPage;
                if (page != null) {
                    page.onHiddenChanged(false);
                }
            }
        }
    }

    /**
     * menuVisible is set only when the fragment is not hidden, and the VIP tip is checked only
     * during the first load.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1526, new Class[0], void.class).isSupported) {
            return;
        }
        if (!isHidden()) {
            menuVisible = true;
        }
        if (firstLoad) {
            checkVipTip();
        }
        super.onResume();
    }

    /**
     * Stopping ends the first load, so a later onResume no longer checks the VIP tip and
     * showCornerAd shows ads normally.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1528, new Class[0], void.class).isSupported) {
            return;
        }
        firstLoad = false;
        menuVisible = false;
        clearKeepSelection();
        super.onStop();
    }

    /**
     * Hides the pay popup of a product page before that page is hidden or the menu closes.
     */
    public final void notifyProductPageHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], void.class).isSupported) {
            return;
        }
        MenuPageFragment page = currentPage;
        if (page instanceof ProductFragment) {
            ((ProductFragment) page).hidePayPopup();
        }
    }

    public final void clearKeepSelection() {
        keepSelection = false;
    }

    /**
     * Tag under which each page is stored in childManager. switchTab finds existing pages by it,
     * so each id has at most one page. Example: id 7 gives tvlive:menu:7.
     */
    public static String getMenuTag(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 1549,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "tvlive:menu:" + id;
    }

    public static MainMenuListAdapter getMainMenuOf(MainMenuFragment fragment) {
        return fragment.menuAdapter;
    }

    /**
     * Loads the remote background for the member center (1) or product page (7). Data already at
     * hand is shown at once; otherwise the manager is asked, and its callbacks show the first
     * image or only the placeholder through the deferred path. The two type checks are
     * independent, and other types do nothing.
     */
    public void loadBackgroundByType(final int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1544,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        LoginBgConfigManager loginBgConfigManager = LoginBgConfigManager.getInstance();
        MenuProductManager productManager = MenuProductManager.getInstance();
        if (type == 1) {
            if (loginBgConfigManager.isLoading()) {
                showBackground(loginBgConfigManager.getBackgroundImage(), R.drawable.bg_member_center, true);
            } else {
                loginBgConfigManager.requestConfig(new LoginBgConfigManager.Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        if (type == 1) {
                            MainMenuFragment.showBackgroundOf(MainMenuFragment.this, null, R.drawable.bg_member_center,
                                    false);
                        }
                    }

                    @Override
                    public void onSuccess(LoginBgConfigEntity entity) {
                        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1572,
                                new Class[]{LoginBgConfigEntity.class}, void.class).isSupported) {
                            return;
                        }
                        if (type == 1) {
                            if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                                MainMenuFragment.showBackgroundOf(MainMenuFragment.this,
                                        entity.getData().get(0).getBackgroundImage(),
                                        R.drawable.bg_member_center, false);
                            } else {
                                MainMenuFragment.showBackgroundOf(MainMenuFragment.this, null,
                                        R.drawable.bg_member_center, false);
                            }
                        }
                    }
                });
            }
        }
        if (type == 7) {
            if (productManager.isLoaded()) {
                showBackground(productManager.getBackgroundImage(), R.drawable.bg_product, true);
            } else {
                productManager.loadMenuProduct(new MenuProductManager.LoadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        if (type == 7) {
                            MainMenuFragment.showBackgroundOf(MainMenuFragment.this, null, R.drawable.bg_product,
                                    false);
                        }
                    }

                    @Override
                    public void onSuccess(MenuProductEntity entity) {
                        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1574,
                                new Class[]{MenuProductEntity.class}, void.class).isSupported) {
                            return;
                        }
                        if (type == 7) {
                            if (entity != null && entity.getData() != null) {
                                MainMenuFragment.showBackgroundOf(MainMenuFragment.this,
                                        entity.getData().getBackgroundImage(), R.drawable.bg_product, false);
                            } else {
                                MainMenuFragment.showBackgroundOf(MainMenuFragment.this, null, R.drawable.bg_product,
                                        false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a resource background on centerBgView and empties bgContainer, so a remote image from
     * an earlier tab does not stay behind it.
     */
    public void setMenuBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 1543,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        bgContainer.setVisibility(View.GONE);
        bgContainer.removeAllViews();
        centerBgView.setBackgroundResource(resId);
        centerBgView.setVisibility(View.VISIBLE);
    }

    public void setCurrentMenuType(int type) {
        menuType = type;
    }

    /**
     * Tab switch with empty args, used by the grid paths; only switchTab itself takes args.
     */
    public final boolean selectMenuIndex(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1540,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return switchTab(id, "");
    }

    /**
     * Removing before posting restarts the 1 s timer, so calls in quick succession give only one
     * shake.
     */
    public void postShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1553, new Class[0], void.class).isSupported) {
            return;
        }
        mainHandler.removeCallbacks(shakeRunnable);
        mainHandler.postDelayed(shakeRunnable, 1000L);
    }

    /**
     * Forwards the value to the current page only; with no page it is dropped.
     */
    public void setSelectedMenu(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 1511,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        MenuPageFragment page = currentPage;
        if (page != null) {
            page.onSelectedMenu(value);
        }
    }

    /**
     * The container is widened at once by showMenuContainer, while the selection and focus are
     * posted so they run after the grid's pending layout.
     */
    @Override
    public void requestDefaultFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], void.class).isSupported) {
            return;
        }
        menuGridView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1569, new Class[0], void.class).isSupported) {
                    return;
                }
                if (MainMenuFragment.isKeepSelectionOf(MainMenuFragment.this)) {
                    MainMenuFragment.getMainMenuView(MainMenuFragment.this)
                            .setSelectedPosition(MainMenuFragment.getMainMenuOf(MainMenuFragment.this)
                            .findTypeOnePosition());
                }
                MainMenuFragment.getMainMenuView(MainMenuFragment.this).requestFocus();
            }
        });
        showMenuContainer();
    }

    public void setFocusHidden(boolean hidden) {
        focusHidden = hidden;
    }

    public static void loadBgImageOf(MainMenuFragment fragment, String url, int placeholderRes, ImageView view) {
        fragment.loadBgImage(url, placeholderRes, view);
    }

    /**
     * The strings only switch visibility and are not set as text: both empty hides both lines, and
     * anything else shows both. Example: ("", "x") shows both with their previous text. The tip
     * image is reloaded and the discovery tip hidden each time.
     */
    public void updateRightTip(String top, String bottom) {
        if (PatchProxy.proxy(new Object[]{top, bottom}, this, changeQuickRedirect, false, 1514,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        ResourceImageLoader.load(context, R.drawable.main_menu_right_tip, rightTipImage);
        discoveryTipLayout.setVisibility(View.GONE);
        rightTipImage.setVisibility(View.VISIBLE);
        if (top.equals("") && bottom.equals("")) {
            rightTopTip.setVisibility(View.INVISIBLE);
            rightBottomTip.setVisibility(View.INVISIBLE);
        } else {
            rightTopTip.setVisibility(View.VISIBLE);
            rightBottomTip.setVisibility(View.VISIBLE);
        }
        ViewUtils.show(rightTipLayout);
    }

    /**
     * Returns the value it stores, so the runnable in scheduleShake can set the flag in one call.
     */
    public static boolean setShakenOf(MainMenuFragment fragment, boolean shaken) {
        fragment.shaken = shaken;
        return shaken;
    }

    /**
     * Same id-to-title mapping as createTabFragment; an unknown id leaves tabTitle unchanged.
     */
    public void setTabTitle(int id) {
        switch (id) {
            case 0:
                tabTitle = "\u9891\u9053";
                break;
            case 1:
                tabTitle = "\u4e2a\u4eba\u4e2d\u5fc3";
                break;
            case 2:
                tabTitle = "\u624b\u673a\u4e0b\u8f7d";
                break;
            case 3:
                tabTitle = "\u81ea\u5efa\u9891\u9053";
                break;
            case 4:
                tabTitle = "\u8bbe\u7f6e";
                break;
            case 5:
                tabTitle = "\u8054\u7cfb\u6211\u4eec";
                break;
            case 6:
                tabTitle = "\u8bed\u97f3";
                break;
            case 7:
                tabTitle = "\u4ea7\u54c1\u9875";
                break;
            case 8:
                tabTitle = "\u5c0f\u5267\u573a";
                break;
            case 9:
                tabTitle = "\u6d3b\u52a8\u9875";
                break;
            default:
                break;
        }
    }

    public static void showBackgroundOf(MainMenuFragment fragment, String url, int placeholderRes, boolean immediate) {
        fragment.showBackground(url, placeholderRes, immediate);
    }

    public void setMenuArgs(String[] args) {
        menuArgs = args;
    }

    /**
     * A click switches tabs at once: any delayed switch from focus is cancelled so it cannot run
     * afterwards, and menuArgs are cleared only when a real switch happened. A logged-out member
     * center page is asked to start login even when the click re-selected the current page.
     */
    @Override
    public void onItemClick(View view, int position, BaseItemAdapter.BaseViewHolder holder, Object data) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), holder, data}, this, changeQuickRedirect, false, 1530,
                new Class[]{View.class, int.class, BaseItemAdapter.BaseViewHolder.class, Object.class},
                void.class).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        clearKeepSelection();
        MenuItem2 item = (MenuItem2) data;
        selectHandler.removeMessages(1);
        if (selectMenuIndex(item.id)) {
            setMenuArgs(null);
        }
        MenuPageFragment page = currentPage;
        if (page != null && page instanceof MemberCenterFragment
                && !LoginManager.getInstance().isLoggedIn()) {
            ((MemberCenterFragment) currentPage).onLoginRequired();
        }
    }

    /**
     * Creates a new page for a tab id and sets its title; unknown ids return null, which switchTab
     * treats as a failed switch.
     */
    public final Fragment createTabFragment(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1550,
                new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        switch (id) {
            case 0:
                tabTitle = "\u9891\u9053";
                return ChannelMenuFragment.newInstance();
            case 1:
                tabTitle = "\u4e2a\u4eba\u4e2d\u5fc3";
                return MemberCenterFragment.newInstance();
            case 2:
                tabTitle = "\u624b\u673a\u4e0b\u8f7d";
                return DrainageFragment.newInstance();
            case 3:
                tabTitle = "\u81ea\u5efa\u9891\u9053";
                return CustomChannelFragment.newInstance();
            case 4:
                tabTitle = "\u8bbe\u7f6e";
                return SettingCenterFragment.newInstance();
            case 5:
                tabTitle = "\u8054\u7cfb\u6211\u4eec";
                return ContactUsFragment.newInstance();
            case 6:
                tabTitle = "\u8bed\u97f3";
                return VoiceDialogFragment.newInstance();
            case 7:
                tabTitle = "\u4ea7\u54c1\u9875";
                return ProductFragment.newInstance();
            case 8:
                tabTitle = "\u5c0f\u5267\u573a";
                return MiniTheaterFragment.newInstance();
            case 9:
                tabTitle = "\u6d3b\u52a8\u9875";
                return ActiveFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Gaining focus replaces any pending switch with one for this item 80 ms later, so scrolling
     * quickly only opens the item where focus rests. Example: focus reaching B 50 ms after A
     * removes A's message and queues B's. The focused row gets the pressed background and is drawn
     * selected; losing focus resets the background and draws the row selected only if it is the
     * grid's selected row.
     */
    @Override
    public void onFocusChange(View view, BaseItemAdapter.BaseViewHolder holder, Object data, int position,
            boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, holder, data, new Integer(position),
                new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1531,
                new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Object.class, int.class,
                boolean.class}, void.class).isSupported) {
            return;
        }
        if (holder != null && data != null) {
            if (hasFocus) {
                selectHandler.removeMessages(1);
                clearKeepSelection();
                Message message = selectHandler.obtainMessage();
                message.what = 1;
                message.arg1 = ((MenuItem2) data).id;
                selectHandler.sendMessageDelayed(message, 80L);
                MainMenuListAdapter.MenuViewHolder itemHolder = (MainMenuListAdapter.MenuViewHolder) holder;
                itemHolder.itemView.setBackgroundResource(R.drawable.bg_btn_press);
                MainMenuListAdapter adapter = menuAdapter;
                adapter.bindItem(itemHolder, (MenuItem2) adapter.getItemAt(position),
                        true);
            } else {
                MainMenuListAdapter.MenuViewHolder itemHolder = (MainMenuListAdapter.MenuViewHolder) holder;
                itemHolder.itemView.setBackgroundResource(R.color.white_0);
                MainMenuListAdapter adapter = menuAdapter;
                adapter.bindItem(itemHolder, (MenuItem2) adapter.getItemAt(position),
                        position == menuGridView.getSelectedPosition());
                MenuItem2 item = (MenuItem2) data;
            }
        }
    }

    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int keyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, holder, new Integer(keyCode)}, this,
                changeQuickRedirect, false, 1532,
                new Class[]{View.class, ItemDelegate.ItemViewHolder.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only keyCode 2 is consumed; it moves focus into the current page, and every other key
        // goes on to the default handling.
        if (keyCode == 2) {
            focusCurrentChannel();
            return true;
        }
        return false;
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false,
                1533, new Class[]{ViewGroup.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // Row alpha follows the grid's selected position, the same rule the bind callback applies
        // to newly bound rows.
        menuAdapter.updateAlpha(position);
    }

    /**
     * Reports time on the previous tab, records the new id and sets the ads. If the tagged page is
     * already current, only its args are updated and false is returned before any background
     * change or commit. Otherwise the current page is hidden, the background chosen, the page
     * reused or created, the transaction committed and the timer restarted.
     */
    public final boolean switchTab(int id, String args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false,
                1541, new Class[]{int.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (tabStartTime >= 0L && !TextUtils.isEmpty(tabTitle)) {
            // Example: a tab opened at 10000 ms and left at 13500 ms reports 3500 ms under its
            // title; a re-selection of the same page does not reset the timer, so the next report
            // covers the whole stay.
            EventTracker.trackPageView(tabTitle, System.currentTimeMillis() - tabStartTime);
        }
        currentTabId = id;
        if (id == 0) {
            showCornerAd();
        } else {
            hideAdAndDialog();
        }
        FragmentTransaction transaction = childManager.beginTransaction();
        String tag = getMenuTag(id);
        Fragment fragment = childManager.findFragmentByTag(tag);
        MenuPageFragment page = currentPage;
        if (page != null) {
            if (page == fragment) {
                page.setArgs(args);
                return false;
            }
            notifyProductPageHidden();
            transaction.hide(currentPage);
            setTabTitle(id);
        }
        // Backgrounds by id: 8 uses the mini background, 1 uses the member background when logged
        // in and a remote image otherwise, 7 is tracked and loads a remote image, 6 uses the
        // member background, and every other id clears the background.
        if (id == 8) {
            setMenuBackground(R.drawable.bg_mini_menu);
        } else if (id == 1) {
            if (LoginManager.getInstance().isLoggedIn()) {
                setMenuBackground(R.drawable.bg_member);
            } else {
                loadBackgroundByType(id);
            }
        } else if (id == 7) {
            EventTracker.trackVipMenuShow(MenuProductManager.getInstance().getName(),
                    LoginManager.getInstance().getUserId());
            loadBackgroundByType(id);
        } else if (id == 6) {
            setMenuBackground(R.drawable.bg_member);
        } else {
            hideBackground();
        }
        // An existing page is reused with the new args and shown; otherwise a new one is created
        // and added to the content container under its tag.
        if (fragment instanceof MenuPageFragment) {
            ((MenuPageFragment) fragment).setArgs(args);
            transaction.show(fragment);
        } else {
            fragment = createTabFragment(id);
            setTabTitle(id);
            // An unknown id ends the switch with false before commit, leaving currentPage
            // unchanged.
            if (!(fragment instanceof MenuPageFragment)) {
                return false;
            }
            ((MenuPageFragment) fragment).setArgs(args);
            transaction.add(R.id.frame_menu_content_container, fragment, tag);
        }
        transaction.commit();
        // currentPage changes only after commit, so the early returns above leave the previous
        // page current.
        currentPage = (MenuPageFragment) fragment;
        tabStartTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Event label literal for the tab id in args[0]; id 8, unknown ids, a non-numeric value and
     * empty or null args all return the default literal.
     */
    public static String getMenuArgsText(String[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 1557,
                new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (args != null && args.length > 0) {
            int id = -1;
            try {
                id = Integer.parseInt(args[0]);
            } catch (Throwable e) {
            }
            switch (id) {
                case 0:
                    return "\u7535\u89c6";
                case 1:
                    return "\u91d1\u5e01";
                case 2:
                    return "\u624b\u673a\u7248\u4e0b\u8f7d";
                case 3:
                    return "\u81ea\u5efa";
                case 4:
                    return "\u8bbe\u7f6e\u4e2d\u5fc3";
                case 5:
                    return "\u8054\u7cfb\u6211\u4eec";
                case 6:
                    return "\u8bed\u97f3";
                case 7:
                    return "\u514d\u5e7f\u544a";
                case 9:
                    return "\u6d3b\u52a8";
                default:
                    break;
            }
        }
        return "\u672a\u77e5";
    }

    /**
     * Shows a remote background image: centerBgView is hidden, bgContainer shown, and the image
     * view added only when it has no parent. Immediate calls do this now; callbacks use the posted
     * path so the view work runs on the main thread whatever thread they are called on. Errors are
     * logged, not thrown.
     */
    public final void showBackground(final String url, final int placeholderRes, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(placeholderRes),
                new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1546,
                new Class[]{String.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            if (immediate) {
                centerBgView.setVisibility(View.GONE);
                bgContainer.setVisibility(View.VISIBLE);
                ensureBgImageView();
                if (bgImageRef.get().getParent() == null) {
                    bgContainer.addView(bgImageRef.get());
                }
                loadBgImage(url, placeholderRes, bgImageRef.get());
            } else {
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1575, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        MainMenuFragment.getCenterBgOf(MainMenuFragment.this).setVisibility(View.GONE);
                        MainMenuFragment.getBgContainerOf(MainMenuFragment.this).setVisibility(View.VISIBLE);
                        MainMenuFragment.ensureBgImageOf(MainMenuFragment.this);
                        if (((ImageView) MainMenuFragment.getBgImageRefOf(MainMenuFragment.this).get()).getParent()
                                == null) {
                            MainMenuFragment.getBgContainerOf(MainMenuFragment.this)
                                    .addView((View) MainMenuFragment.getBgImageRefOf(MainMenuFragment.this).get());
                        }
                        MainMenuFragment fragment = MainMenuFragment.this;
                        MainMenuFragment.loadBgImageOf(fragment, url, placeholderRes,
                                (ImageView) MainMenuFragment.getBgImageRefOf(fragment).get());
                    }
                });
            }
        } catch (Throwable e) {
            LogcatLogger.e("MainMenuFragment", "", e);
        }
    }

    /**
     * A non-empty URL gives bgContainer a dark backdrop until the image is ready, and then the
     * backdrop turns to the translucent color. The image decodes as RGB_565, two bytes per pixel
     * instead of four.
     */
    public final void loadBgImage(String url, int placeholderRes, ImageView view) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(placeholderRes), view}, this, changeQuickRedirect, false, 1547,
                new Class[]{String.class, int.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            FrameLayout container = bgContainer;
            if (container != null) {
                container.setBackgroundColor(getResources().getColor(R.color.black_60));
            }
        }
        Context viewContext = getContext();
        ImageOptions options = ImageOptions.create();
        options.placeholder(Integer.valueOf(placeholderRes));
        options.format(DecodeFormat.PREFER_RGB_565);
        ImageLoader.load(viewContext, url, view, options, new ImageLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                    boolean isFirstResource) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource,
                        new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1562,
                        new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, boolean.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (MainMenuFragment.getBgContainerOf(MainMenuFragment.this) != null) {
                    MainMenuFragment.getBgContainerOf(MainMenuFragment.this)
                            .setBackgroundColor(MainMenuFragment.this.getResources().getColor(R.color.translate));
                }
                // Returning false lets the image loader put the drawable into the view itself; the
                // listener only changes the backdrop.
                return false;
            }

            @Override
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onComplete() {
    }

    /**
     * The skin action rebuilds the menu at once; the login info action rebuilds it 500 ms later on
     * the main thread.
     */
    public class RefreshMenuReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RefreshMenuReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1576,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            if (context != null && intent != null) {
                if ("com.ralredor.base.REFRESH_MENU_SKIN".equals(intent.getAction())) {
                    MainMenuFragment.this.refreshMenuItems();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1577, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            MainMenuFragment.this.refreshMenuItems();
                        }
                    }, 500L);
                }
            }
        }
    }

    /**
     * Updates the coin corner tip on the first item with id 1 and redraws only that row; with no
     * such item nothing happens. A tip is set only when none is shown, the broadcast says a temp
     * coin exists and the user is not a member, and an existing tip is removed when the broadcast
     * says no temp coin.
     */
    public class TempCoinReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TempCoinReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1578,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            if (context != null && intent != null) {
                boolean hasTempCoin = intent.getBooleanExtra("param_has_temp_coin", false);
                if (MainMenuFragment.getMenuItemsOf(MainMenuFragment.this) != null
                        && MainMenuFragment.getMainMenuOf(MainMenuFragment.this) != null) {
                    Iterator iterator = MainMenuFragment.getMenuItemsOf(MainMenuFragment.this).iterator();
                    MenuItem2 item;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        item = (MenuItem2) iterator.next();
                    } while (item.id != 1);
                    String tip = item.cornerTip;
                    if (hasTempCoin && StringUtils.isEmpty(tip)
                            && !VipAccess.isMember(MainMenuFragment.getContextOf(MainMenuFragment.this))) {
                        String cornerTip = GlobalSwitchConfig.getInstance(MainMenuFragment.getContextOfList(MainMenuFragment.this))
                                .getCoinTipConfig();
                        item.cornerTip = !StringUtils.isEmpty(cornerTip) ? cornerTip : null;
                        MainMenuFragment.getMainMenuOf(MainMenuFragment.this)
                                .notifyItemChanged(MainMenuFragment.getMenuItemsOf(MainMenuFragment.this)
                                .indexOf(item));
                        return;
                    }
                    if (!hasTempCoin && !StringUtils.isEmpty(tip)) {
                        item.cornerTip = null;
                        MainMenuFragment.getMainMenuOf(MainMenuFragment.this)
                                .notifyItemChanged(MainMenuFragment.getMenuItemsOf(MainMenuFragment.this)
                                .indexOf(item));
                    }
                }
            }
        }
    }

    /**
     * One menu row. Icons come from resources, or from URLs when those are set; -1 in a background
     * field means no background, and an icon resource of 0 comes from getResourceId's default for
     * an empty array entry.
     */
    public static class MenuItem2 {
        public String skinType2;
        public String skinType3;
        public String normalIconUrl;
        public String selectedIconUrl;
        public String cornerTip;
        public String title;
        public String skinType1;
        public int selectedIconRes;
        public int id;
        public int normalIconRes;
        public int normalBgRes = -1;
        public int selectedBgRes = -1;
    }
}
