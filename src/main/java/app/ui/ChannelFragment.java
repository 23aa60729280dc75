/*
 * Drives the TV channel menu. It has a category (group) column, a region column, a channel list
 * and a program (EPG) list, plus pay, login, QR-login and lock panels and an optional product
 * child fragment. onCreateView builds the controllers once, bindViews attaches them to layout
 * views and computes scaled focus offsets, and applyTheme loads the lists. List events reach
 * onPlayerEvent and are debounced through a main-looper Handler that loads a group, a region or,
 * through handleChannelSelect, picks the overlay for the focused channel. handleNavigation moves
 * focus between columns, and refreshMaskColors re-tints them afterwards. Static fields carry the
 * start category type, channel and group into applyLaunchArgs and getCurrentChannel.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.product.ProductFragment;
import com.ralredor.newlive.home.menu.widget.MenuLinearLayout;
import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.entity.OfflineRecommend;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.login.HdLoginView;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.core.ScreenAdapter;
import core.ChannelController;
import app.core.LoginManager;
import app.core.VipAccess;

/**
 * Implements ChannelMenuCallback; every controller built in onCreateView receives this instance,
 * so their focus, key and selection events come back through onPlayerEvent, handleNavigation and
 * onCategoryChanged.
 */
public class ChannelFragment extends BaseLiveFragment implements ChannelMenuCallback {
    /**
     * Static, so it survives fragment instances. applyLaunchArgs reads it to pick the starting
     * group for values 2, 3, 4, 6 and 7, then resets it to 0. getCurrentChannel treats 5 as "use
     * selectedChannel".
     */
    public static int categoryType;
    /**
     * Consulted only by getCurrentChannel, and only while categoryType is 5.
     */
    public static ChannelGroupOuterClass.Channel selectedChannel;
    /**
     * Used as the starting group when applyLaunchArgs runs with categoryType 7.
     */
    public static ChannelGroupOuterClass.ChannelGroup selectedGroup;
    public ChannelPayPresenter payPresenter;
    public CategoryController categoryController;
    public GroupManager groupManager;
    public HdLoginView hdLoginView;
    public RegionController regionController;
    public RegionPresenter regionPresenter;
    public ChannelListController channelList;
    public ProgramController programController;
    public ProgramListController programList;
    public EpgController epgController;
    public LoginController loginController;
    public LockController lockController;
    /**
     * Scaled pixel offsets set in bindViews and passed to focus calls, sometimes summed, e.g.
     * channelList.focus(categoryOffset + regionOffset) when moving right from the category column.
     */
    public int channelOffset;
    public int categoryOffset;
    public int regionOffset;
    public int programOffset;
    public int productOffset;
    /**
     * Frame hosting the product child fragment. removeProductFragment takes its VISIBLE state as
     * the sign that a fragment is attached.
     */
    public FrameLayout productContainer;
    /**
     * Handed to a MenuListFragment through setArgs when showProductFragment creates one.
     */
    public String productArgs;
    /**
     * Set as a side effect of createProductFragment and cleared to null by removeProductFragment.
     */
    public BaseLiveFragment productFragment;
    /**
     * Stamped on each group-focus event (operate 1). handleNavigation action 1 from the category
     * column ignores requests within 200 ms of it.
     */
    public long lastFocusTime = 0;

    /**
     * Created on the main looper by initHandler, which runs from applyTheme; it must exist before
     * onPlayerEvent is called. Message 1 loads a group, 2 loads a region, 3 selects a channel.
     */
    public Handler handler;
    /**
     * Clicking a channel item records the click and opens a CustomDialogFragment; the click does
     * not play the channel here.
     */
    public View.OnClickListener channelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewClickHelper.trackClick(view);

            CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance();
            customDialogFragment.showDialog(getFragmentManager(), "CustomDialogFragment");
        }
    };

    /**
     * Handles key-down only. Up and down are consumed, left sends focus back to the category
     * column through handleNavigation(0, 2), right is consumed with no action, and other keys are
     * not handled.
     */
    public View.OnKeyListener channelKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false for key-up lets every release pass through, so each action above
            // fires once per press.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                handleNavigation(0, 2);
                return true;
            } else
                return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
    };

    /**
     * Built lazily by getLoginListener so that loginController and hdLoginView share one instance.
     */
    public MenuListeners.OnChannelLoginListener loginListener = null;
    /**
     * Posted 500 ms after a group switch. It flushes StatsCollector only when the product fragment
     * is a MenuListFragment, then clears the source in every case so the next switch tags it
     * again.
     */
    public Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            if (productFragment instanceof MenuListFragment) {
                StatsCollector.flush(false);
            }
            StatsCollector.source = null;
        }
    };

    /**
     * True from the moment a channel focus is queued (operate 2) until the handler has run
     * handleChannelSelect or a group change drops it. While it is true, handleNavigation action 2
     * is swallowed.
     */
    public boolean selectingChannel = false;

    /**
     * On a successful login for a channel, closes the menu, records the channel in surfing
     * history, plays it and announces the change. A null channel or a missing live controller ends
     * it without effect.
     */
    public final MenuListeners.OnChannelLoginListener getLoginListener() {
        if (loginListener == null) {
            loginListener = new MenuListeners.OnChannelLoginListener() {
                @Override
                public void onLogin(ChannelGroupOuterClass.Channel channel) {
                    if (channel == null) {
                        return;
                    }
                    LiveController liveController = getLiveController();
                    if (liveController == null) {
                        return;
                    }

                    closeMenu();
                    ChannelSurfingUtils.getInstance().record(channel);

                    liveController.playChannel(channel);
                    //频道换台
                    LiveController.changeChannel(channel);
                }
            };
        }
        return loginListener;
    }

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    public static int getCurrentCategoryType() {
        return categoryType;
    }

    public static void setCurrentChannel(ChannelGroupOuterClass.Channel channel) {
        selectedChannel = channel;
    }

    public static void setCurrentGroup(ChannelGroupOuterClass.ChannelGroup group) {
        selectedGroup = group;
    }

    public static void setCurrentCategoryType(int type) {
        categoryType = type;
    }


    /**
     * Hides every panel except the category column, handles group-switch stats, then shows the
     * product fragment. A non-negative demandState tags an empty source and re-posts
     * statsRunnable; removing the old callback first means rapid switches produce one flush. A
     * negative demandState is reset to 0 with no report. For example, a launch with argument 7
     * sets demandState to 1 and reports here; the later handler message for the product group sets
     * it to -1, so that second call only resets it to 0.
     */
    public void switchChannelGroup() {
        resetViews();
        if (StatsCollector.demandState >= 0) {
            if (TextUtils.isEmpty(StatsCollector.source)) {
                StatsCollector.source = "channelgroupSwitch";
                StatsCollector.sourceName = "频道组";
            }

            AppHandlerHolder.getInstance().getHandler().removeCallbacks(statsRunnable);
            AppHandlerHolder.getInstance().getHandler().postDelayed(statsRunnable, 500);
        } else {
            StatsCollector.demandState = 0;
        }
        showProductFragment();
    }

    public boolean isPlayerVisible() {
        return menuHost.isPlayerVisible();
    }

    /**
     * When channel data is not loaded yet, hides the pay and channel panels. When the player is
     * not visible, points the category and channel lists at the current channel's group and then
     * hides those panels. If the live controller does not hold the channel, the group that owns it
     * is used instead.
     */
    public final void restoreDefaultState() {
        if (!LiveChannelManager.getInstance().isLoaded()) {
            payPresenter.hide(true);
            channelList.hide(true);
        }

        if (!menuHost.isPlayerVisible()) {
            ChannelGroupOuterClass.Channel channel = getCurrentChannel();
            ChannelGroupOuterClass.ChannelGroup group = ChannelController.getCurrentGroup();
            // The group from ChannelController is replaced when the live controller does not
            // contain the channel, so the channel list can still mark it.
            if (getLiveController() != null && !getLiveController().containsChannel(channel)) {
                group = LiveChannelManager.getInstance().findGroup(channel);
            }
            categoryController.setGroup(group);
            channelList.setChannels(group, channel);

            payPresenter.hide(true);
            channelList.hide(true);
        }
    }

    /**
     * Sets up the menu when it opens over the player, and does nothing unless the player mode is
     * 0. Launch args need at least two entries to count. Argument "7" (unless started from boot or
     * the launcher) opens the product page and returns early; "chaMan" starts on the favorite
     * group. Otherwise categoryType picks the start group, or it comes from the playing channel.
     * Focus is then posted to the category, region or channel column.
     */
    public final void applyLaunchArgs() {

        String[] args = getLaunchArgs();

        if (PluginBridge.getPlayerMode() != 0) {
            return;
        }

        ChannelGroupOuterClass.Channel channel = null;
        ChannelGroupOuterClass.ChannelGroup group = null;
        if (args != null && args.length > 1) {
            String url = args[1];
            if ("7".equals(args[0]) && !BootSourceStore.getInstance(appContext).isFromBoot()
                    && !BootSourceStore.getInstance(appContext).isFromLauncher()) {
                // demandState 1 makes switchChannelGroup report this product-page open; the
                // handler later turns it to -1 to skip a second report.
                StatsCollector.demandState = 1;
                switchChannelGroup();
                ChannelGroupOuterClass.ChannelGroup productChannelGroup = LiveChannelManager.getInstance().getGroup("product_category");
                categoryController.setGroup(productChannelGroup);
                setMenuTitle("产品页");
                return;
            }
            if ("chaMan".equals(url)) {
                group = LiveChannelManager.getInstance().getGroup("tvlive_favorite");
            }
        }
        setMenuTitle("电视");
        // True when the start group came from categoryType rather than from a channel; those cases
        // focus the category column instead of a channel.
        boolean isGqts = false;
        if (group == null) {
            if (getCurrentCategoryType() == 3) {
                group = LiveChannelManager.getInstance().getGroup("tvlive_userdefined_identifier");
                isGqts = true;
            } else if (getCurrentCategoryType() == 2) {
                group = LiveChannelManager.getInstance().getGroup("gqty");
                isGqts = true;
            } else if (getCurrentCategoryType() == 4) {
                group = LiveChannelManager.getInstance().getCompeteGroup();
                isGqts = true;
            } else if (getCurrentCategoryType() == 7) {
                group = selectedGroup;
                isGqts = true;
            } else if (getCurrentCategoryType() == 6) {
                group = ChannelController.getCurrentGroup();
                isGqts = true;
            } else {
                // Default path, which follows the playing channel. Discovery channels, and
                // channels the live controller does not contain, are located in the group that
                // owns them.
                channel = getCurrentChannel();
                group = ChannelController.getCurrentGroup();
                if (channel != null && channel.getChannelFunc() == ChannelUtils.FUNCTION_DISCOVERY) {
                    group = LiveChannelManager.getInstance().findGroup(channel);
                } else if (getLiveController() != null && !getLiveController().containsChannel(channel)) {
                    group = LiveChannelManager.getInstance().findGroup(channel);
                }
            }
        }

        channelList.show(true);
        removeProductFragment();
        //如果是地区分组，控制台地区列表显示地区列表
        if (channel != null && group != null && CategoryUtils.isRegion(group) && categoryType == 0) {
            regionController.show(true);
            ProRegionEntity region = RegionManager.getInstance().findRegion(channel == null ? "" : channel.getArea());
            regionPresenter.setRegion(region);
            programController.loadRegion(region, channel);
            menuHost.onRegionShown();
            menuHost.clearTipAnimation();
        } else {
            regionController.hide(true);
            categoryController.show(true);
        }
        programList.hide(true);
        loginController.hide(true);
        hdLoginView.setVisibility(View.GONE);

        // Channels flagged by isNotNeedUpdateProgram skip the program-list reload.
        if (!ChannelUtils.isNotNeedUpdateProgram(channel))
            //更新节目单
            epgController.loadPrograms(ChannelController.getCurrentChannel(), true);

        // Resetting to 0 means the next open follows the playing channel unless a caller sets the
        // type again.
        setCurrentCategoryType(0);

        categoryController.setGroup(group);//控制台显示频道组列表
        channelList.setChannels(group, channel);//频道列表显示频道组channel频道

        // Posting to rootView defers focusing until after the current main-thread work, so the
        // group and channel lists set just above are in place first.
        if (isGqts || ChannelUtils.isFlow(channel) || (channel != null && channel.getChannelFunc() == ChannelUtils.FUNCTION_DISCOVERY)) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (categoryController.isShowing()) {
                        categoryController.focus(categoryOffset);
                    } else if (regionController.isShowing()) {
                        regionController.focus(categoryOffset);
                    }
                }
            });
        } else if (LiveChannelManager.getInstance().isLoaded()) {
            // Tries to focus the current channel inside the category's current group. If that
            // fails, focus falls back to the region column or the category column.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (!channelList.focusGroupChannel(categoryController.getCurrentGroup())) {
                        if (regionController.isShowing()) {
                            regionController.focus(categoryOffset);
                        } else if (categoryController.isShowing()) {
                            categoryController.focus(categoryOffset);
                        }
                    }
                }
            });
        }
        refreshMaskColors();
    }

    /**
     * When shown, reapplies the launch args if the player is visible, or else restores the default
     * column state, and then starts McController. When hidden, removes the product fragment, drops
     * focus, stops program-list updates, hides all overlays and stops McController. super runs
     * last, after the panels are set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (menuHost != null && menuHost.isPlayerVisible()) {
                applyLaunchArgs();
            } else {
                restoreDefaultState();
            }
        }

        if (!hidden) {
            McController.getInstance().start();
        } else {
            removeProductFragment();
            rootView.clearFocus();

            programList.clearSelection();
            programList.stopUpdate();
            programList.hide(true);
            loginController.hide(true);
            hdLoginView.setVisibility(View.GONE);
            lockController.hide(true);
            payPresenter.hide(true);
            McController.getInstance().stop();
        }

        super.onHiddenChanged(hidden);
    }


    /**
     * Resumes McController first. With the player visible it reapplies the launch args; otherwise
     * it shows only the category column for the current group, reloads programs and resets the
     * masks.
     */
    @Override
    public void onResume() {

        McController.getInstance().resume();

        if (menuHost != null && menuHost.isPlayerVisible()) {
            applyLaunchArgs();
        } else {
            ChannelGroupOuterClass.ChannelGroup group = ChannelController.getCurrentGroup();
            ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
            if (getLiveController() != null && !getLiveController().containsChannel(channel)) {
                group = LiveChannelManager.getInstance().findGroup(channel);
            }

            // Programs load for programController's current channel, not for the channel computed
            // just above.
            epgController.loadPrograms(programController.getCurrentChannel(), true);

            setCurrentCategoryType(0);
            categoryController.setGroup(group);

            payPresenter.hide(true);
            channelList.hide(true);
            regionController.hide(true);
            programList.hide(true);
            loginController.hide(true);
            hdLoginView.setVisibility(View.GONE);
            categoryController.show(true);

            hidePlayer();
            refreshMaskColors();
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops background work and hides the login and lock overlays so they are not left showing
     * when the fragment returns.
     */
    @Override
    public void onStop() {
        McController.getInstance().stop();
        loginController.hide(true);
        hdLoginView.setVisibility(View.GONE);
        lockController.hide(true);
        programList.stopUpdate();

        super.onStop();
    }

    public void setPlayerHidden(boolean b) {
        menuHost.setPlayerHidden(b);
    }

    /**
     * Ignored once detached. Selector 1 refreshes groups; when the current group has no channels,
     * a favorite group is left as is, a product group focuses the category column at 0, and any
     * other group sends focus back to the category column. Selectors 2 and 3 refresh the program
     * and EPG controllers; other indexes reach only super.
     */
    @Override
    public void onCategoryChanged(int selectorIndex) {
        if (isDetached()) {
            return;
        }

        super.onCategoryChanged(selectorIndex);

        switch (selectorIndex) {
            case 1:
                if (groupManager != null) {
                    groupManager.refresh();
                    ChannelGroupOuterClass.ChannelGroup currentGroup = groupManager.getCurrentGroup();
                    if (LiveChannelManager.getInstance().getChannelCount(currentGroup) <= 0) {
                        if (CategoryUtils.isFavoriteCategory(currentGroup)) {
                            return;
                        } else if (CategoryUtils.isProductCategory(currentGroup)) {
                            categoryController.focus(0);
                        } else {
                            handleNavigation(0, 2);
                        }
                    }
                }
                break;

            case 2:
                if (programController != null) {
                    programController.refresh();
                }
                break;

            case 3:
                if (epgController != null) {
                    epgController.refresh();
                }
                break;
        }
    }

    /**
     * operate 1 carries a ChannelGroup, 2 a channel, and 4 a ProRegionEntity. 7 clears the tip and
     * overlays and forwards a right-tip click; 5 hides the program list and lock panel. Loads are
     * not done inline but queued as delayed handler messages.
     */
    @Override
    public void onPlayerEvent(Object data, int type, int operate) {
        switch (operate) {
            case 1:
                // A new group makes any queued channel selection stale, so message 3 is dropped
                // and selectingChannel is cleared along with it.
                handler.removeMessages(3);
                selectingChannel = false;

                lastFocusTime = AppSettings.getInstance().getTime();

                programList.hide(true);
                ChannelGroupOuterClass.ChannelGroup currentGroup = (ChannelGroupOuterClass.ChannelGroup) data;

                // A region group reached from the focused category column swaps the channel list
                // for the region list.
                if (CategoryUtils.isRegion(currentGroup) && categoryController.getContentView().hasFocus()) {
                    removeProductFragment();
                    payPresenter.hide(true);

                    loginController.hide(true);
                    hdLoginView.setVisibility(View.GONE);

                    channelList.hide(true);
                    regionController.show(true);

                    lockController.hide(true);
                } else if (CategoryUtils.isProductCategory(currentGroup)) {
                    //产品列表的逻辑由CategorySelector进行控制
                } else {
                    // For ordinary groups, nothing happens and no load is queued unless this
                    // fragment's view tree holds focus.
                    if (!rootView.hasFocus()) {
                        return;
                    }
                    removeProductFragment();
                    loginController.hide(true);
                    hdLoginView.setVisibility(View.GONE);

                    channelList.show(true);
                    regionController.hide(true);

                    lockController.hide(true);
                }

                // Debounce: each group focus replaces the pending load. Groups A, B and C focused
                // 100 ms apart load only C, about 200 ms after C was focused.
                handler.removeMessages(1);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = data;
                msg.arg1 = operate;
                msg.arg2 = type;
                handler.sendMessageDelayed(msg, 200);
                break;

            case 2:
                // Set before queuing so handleNavigation action 2 is swallowed until message 3
                // runs or a group change drops it.
                selectingChannel = true;
                handler.removeMessages(3);
                Message m = handler.obtainMessage();
                m.what = 3;
                m.obj = data;
                handler.sendMessageDelayed(m, 200);
                break;

            case 4:

                programList.hide(true);

                // Region loads use a shorter 40 ms debounce, replacing any pending region message.
                handler.removeMessages(2);
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = data;
                message.arg1 = operate;
                message.arg2 = type;
                handler.sendMessageDelayed(message, 40);
                break;

            case 7:

                menuHost.clearTipAnimation();
                programList.hide(true);
                loginController.hide(true);
                hdLoginView.setVisibility(View.GONE);
                lockController.hide(true);

                menuHost.onRightTipClick();
                break;

            case 5:

                programList.hide(true);
                lockController.hide(true);

                break;
        }
    }

    /**
     * Picks what to show for a selected channel. The checks run in a fixed order: product page,
     * discovery (not sport or HK), discovery sport, VIP without login, HD login, VIP video, then
     * the general cases. The first match wins. Most branches act only while the channel list holds
     * focus, so a selection arriving after focus has moved changes nothing.
     */
    public final void handleChannelSelect(Object data) {

        //产品资费页时点击回车切换
        if ((productFragment != null && productFragment.isVisible()) || CategoryUtils.isProductCategory(programController.getCurrentGroup())) {
            resetViews();
            return;
        }

        ChannelGroupOuterClass.Channel currentChannel = (ChannelGroupOuterClass.Channel) (data);

        //直接获取当前正在显示的离线rec
        RecommendItem rec = null;
        // For offline channels the recommendation comes from what PlayerStateHelper is currently
        // showing.
        if (currentChannel != null && LiveChannelManager.getInstance().isOfflineChannel(currentChannel)) {
            rec = PlayerStateHelper.getInstance().getRecommend();
        }

        //没有获取到离线rec时去本地查询储存的rec
        int adStyle = 0;
        // Otherwise the stored offline program supplies the recommendation and its full-screen
        // style; a recommendation whose jump type is 1 is dropped. adStyle stays 0 when rec came
        // from PlayerStateHelper, so the adStyle 2 branch below applies only to stored
        // recommendations.
        if (rec == null) {
            OfflineProgram program = ScheduleHelper.getInstance().getOfflineProgram(currentChannel, appContext);
            adStyle = program != null ? program.getFullScreenStyle() : 0;
            OfflineRecommend recommend = program == null ? null : program.getRecommend();
            //跳转类型为1的推荐不做跳转
            if (recommend == null || AdJumpHelper.getJumpType(recommend.getJump()) != 1) {
                rec = recommend;
            }
        }

        hdLoginView.setVisibility(View.GONE);
        boolean isVipChannel = LiveChannelManager.getInstance().isVipChannel(currentChannel);
        // A channel counts as locked only when the lock feature is enabled for it and the channel
        // itself is marked locked.
        boolean isLockChannel = LiveChannelManager.getInstance().isLockEnabled(currentChannel) && ChannelUtils.isLock(currentChannel);

        if (currentChannel != null && ChannelUtils.isDiscovery(currentChannel) && !ChannelUtils.isSport(currentChannel) && !ChannelUtils.isHkChannel(currentChannel)) {
            ChannelManager.onDiscoverySelected(currentChannel);
            programList.hide(true);
            if (channelList.getContentView().hasFocus()) {
                // With the left panel inactive the full player is shown. With it active, an
                // overlay is used unless the channel disables overlays or is an H5 channel.
                if (!isLeftPanelActive()) {
                    showPlayer();
                } else if (!ChannelManager.isOverlayDisabled(currentChannel)
                        && !ChannelUtils.isH5Channel(currentChannel)) {
                    showPlayerOverlay();
                } else {
                    showPlayer();
                }
                loginController.hide(true);
                hdLoginView.setVisibility(View.GONE);
                lockController.hide(true);

                lockController.hide(true);

                // List channels always get the full player, and McController is stopped when
                // ChannelManager has no items to show.
                if (ChannelManager.isListChannel(currentChannel)) {
                    showPlayer();
                    if (ChannelManager.getInstance().getItems().isEmpty()) {
                        McController.getInstance().stop();
                    }
                }
            }
        }//发现体育-体育台
        else if (currentChannel != null && ChannelUtils.isDiscovery(currentChannel) && ChannelUtils.isSport(currentChannel)) {
            if (channelList.getContentView().hasFocus()) {
                programList.hide(true);
                loginController.hide(true);
                hdLoginView.setVisibility(View.GONE);
                lockController.hide(true);

                lockController.hide(true);
            }
        } else if (currentChannel != null && isVipChannel && !LoginManager.getInstance().isLoggedIn()) {

            if (channelList.getContentView().hasFocus()) {
                programList.hide(true);
                lockController.hide(true);
                // Dims behind the prompt and stops the ad before showing the VIP login.
                loginController.setMaskColor(R.color.black_55);

                menuHost.stopAd();
                lockController.hide(true);
                if (isVipChannel) {
                    showVipLogin(currentChannel, false);
                } else {
                    showCategoryLogin(groupManager.getCurrentGroup(), false);
                }
                showPlayer();
            }
        } else if (canShowHdLogin(currentChannel)) {
            if (channelList.getContentView().hasFocus()) {
                programList.hide(true);
                lockController.hide(true);
                loginController.setMaskColor(R.color.black_55);

                menuHost.stopAd();
                lockController.hide(true);

                // Logged-in users get the QR variant with the configured URL; others get the plain
                // HD login. McController restarts 60 000 ms later.
                if (LoginManager.getInstance().isLoggedIn()) {
                    showHdLoginWithQr(currentChannel, getQrHdUrl());
                } else {
                    showHdLogin(currentChannel);
                }
                McController.getInstance().startDelayed(1000 * 60);
                showPlayer();
            }
            //付费视频权限控制
        } else if (ChannelUtils.isVipVideo(currentChannel)) {
            // Paid video: hides login, loads programs without the flag used elsewhere, clears the
            // pending switch and, when the playing channel is focused, scrolls the program list to
            // it.
            loginController.hide(false);
            hdLoginView.setVisibility(View.GONE);
            showPlayer();
            epgController.loadPrograms(currentChannel, false);
            ChannelSwitchState.setPending(null);
            lockController.hide(true);
            if (currentChannel != null && isChannelListFocused() && channelList.isFocusedOnPlaying() && !CategoryUtils.isProductCategory(programController.getCurrentGroup())) {
                programList.scrollToPlaying(false);
            }
            menuHost.stopAd();
            McController.getInstance().startDelayed(1000 * 60);
        } else {
            // A channel numbered -101 shows the program list and loads its programs.
            if (currentChannel != null && currentChannel.getNum() == -101) {
                lockController.hide(false);

                programList.hide(false);
                showPlayer();
                epgController.loadPrograms(currentChannel, true);
            } else if (rec != null && adStyle == 2) {
                lockController.hide(false);
                loginController.hide(false);
                hdLoginView.setVisibility(View.GONE);
                //关闭广告
                menuHost.stopAd();
                epgController.showRecommend(currentChannel, rec);
                showPlayer();
            } else if (currentChannel != null && currentChannel.getRank() == 4) {
                loginController.hide(false);
                hdLoginView.setVisibility(View.GONE);
                menuHost.shrinkPlayer();
                programList.hide(false);
                menuHost.stopAd();
                categoryController.show(false);
                lockController.hide(true);
                showPlayer();
            } else if (currentChannel != null && isLockChannel) {
                if (channelList.getContentView().hasFocus()) {
                    loginController.hide(true);
                    hdLoginView.setVisibility(View.GONE);
                    programList.hide(true);
                    menuHost.stopAd();
                    epgController.loadPrograms(currentChannel, true);
                    //正常的锁频道
                    lockController.showLock(currentChannel, "", false);
                    showPlayer();
                }
            } else {
                // Without the region column the player is restored. With the left panel active,
                // programs load fully only if the program list is showing, otherwise only the
                // channel is updated; the condition is inverted when the panel is inactive. With
                // regions showing, programs always load.
                if (!regionController.isShowing()) {
                    loginController.hide(false);
                    hdLoginView.setVisibility(View.GONE);
                    menuHost.restorePlayer();

                    if (isLeftPanelActive()) {
                        if (!menuHost.isVisible()) {
                            hidePlayer();
                        }

                        if (programList.isShowing()) {
                            epgController.loadPrograms(currentChannel, true);
                        } else {
                            epgController.updateChannel(currentChannel);
                        }
                    } else {
                        showPlayer();

                        if (!programList.isShowing()) {
                            epgController.loadPrograms(currentChannel, true);
                        } else {
                            epgController.updateChannel(currentChannel);
                        }
                    }
                } else {
                    epgController.loadPrograms(currentChannel, true);
                    loginController.hide(true);
                    hdLoginView.setVisibility(View.GONE);
                    if (channelList.isShowing()) {
                        showPlayer();
                    }
                }
                ChannelSwitchState.setPending(null);

                lockController.hide(true);

                if (currentChannel != null && currentChannel.getRank() == 4) {
                    menuHost.shrinkPlayer();
                    programList.hide(false);
                    categoryController.show(false);

                    lockController.hide(true);
                    menuHost.stopAd();
                    loginController.hide(false);
                    hdLoginView.setVisibility(View.GONE);
                    if (!CategoryUtils.isRegion(programController.getCurrentGroup())) {
                        hidePlayer();
                    }
                } else if (currentChannel != null && isChannelListFocused()) {
                    if (isChannelListFocused() && channelList.isFocusedOnPlaying() && !CategoryUtils.isProductCategory(programController.getCurrentGroup())) {
                        programList.scrollToPlaying(false);
                    }
                    menuHost.clearTipAnimation();
                }
            }
        }
    }

    /**
     * With regions showing, moves right from the region column; with the channel list hidden, only
     * shows it; otherwise moves right from the channel list.
     */
    @Override
    public void onFocusedView(View view) {
        super.onFocusedView(view);
        if (regionController.isShowing()) {
            handleNavigation(2, 1);
        } else if (!channelList.isShowing()) {
            channelList.show(false);
        } else if (channelList.isShowing()) {
            handleNavigation(2, 2);
        }
    }

    /**
     * widgetFlag names the column that asks (0 or 2 here; others mostly go unhandled) and action
     * the move. Action 1 from flag 2 goes right into the channel list, login or region; action 2
     * from 0 goes back to the category column and from 2 into the overlay or program list. Action
     * 4 from 0 goes to the category column and from 2 to the channel list. A true return means the
     * key is consumed.
     */
    @Override
    public boolean handleNavigation(int widgetFlag, int action) {
        boolean isKeyHandled = true;//是否处理完毕，不需要向后传递
        switch (action) {
            case 1:
                if (widgetFlag == 2) {
                    //切换频道组后一段时间内不处理
                    if (AppSettings.getInstance().getTime() - lastFocusTime < 200) {
                        return true;
                    }

                    // Outside product groups focus goes to the login panel, then the region
                    // column, then the channel list, in that priority.
                    if (!CategoryUtils.isProductCategory(groupManager.getCurrentGroup())
                            && (productFragment == null || !productFragment.isVisible())) {
                        if (loginController.isShowing()) {
                            isKeyHandled = loginController.focusLogin();
                        } else if (regionController.isShowing()) {
                            menuHost.clearTipAnimation();
                            channelList.show(false);
                            menuHost.onRightTipClick();
                            isKeyHandled = regionController.focus(channelOffset);
                        } else {
                            channelList.show(false);
                            isKeyHandled = channelList.focus(categoryOffset + regionOffset);
                        }
                        refreshMaskColors();
                        return isKeyHandled;
                    }

                    // In product groups the product fragment takes focus through refreshProgram;
                    // if it cannot, the category column is focused with -1.
                    if (productFragment != null && productFragment.canTakeFocus()) {
                        productFragment.refreshProgram();
                    } else {
                        categoryController.focus(-1);
                    }
                    return true;
                } else if (widgetFlag != 0) {
                    isKeyHandled = false;
                }
                refreshMaskColors();
                return isKeyHandled;

            case 2:
                // While a channel selection is queued, action 2 is consumed so focus does not move
                // ahead of handleChannelSelect.
                if (selectingChannel) {
                    return true;
                }
                if (widgetFlag == 0) {
                    if (regionController.isShowing()) {
                        loginController.hide(false);
                        hdLoginView.setVisibility(View.GONE);
                        regionController.focus(channelOffset);
                    } else {
                        loginController.hide(false);
                        hdLoginView.setVisibility(View.GONE);
                        programList.hide(false);
                        if (payPresenter.isShowing()) {
                            payPresenter.hide(true);
                        }
                        categoryController.show(false);
                        menuHost.shrinkPlayer();
                        categoryController.focus(categoryOffset);
                    }
                    // The player stays hidden unless regions are showing or the current channel
                    // does not need program updates.
                    if (!regionController.isShowing() && !ChannelUtils.isNotNeedUpdateProgram(programController.getCurrentChannel())) {
                        hidePlayer();
                    } else {
                        showPlayer();
                    }
                    return true;
                }
                if (widgetFlag == 2) {
                    // From the channel list, visible overlays take focus in this order: pay,
                    // login, HD login view, lock.
                    if (payPresenter.isShowing()) {
                        if (payPresenter.hasFocusableItem()) {
                            payPresenter.focusItem(0);
                        } else {
                            channelList.focusCurrent();
                        }
                        return true;
                    }
                    if (loginController.isShowing()) {
                        return loginController.focusLogin();
                    }
                    if (isLoginVisible()) {
                        channelList.focusCurrent();
                        return true;
                    }
                    if (lockController.isShowing()) {
                        return lockController.focusLock();
                    }
                    if (programController.getCurrentChannel() != null && programController.getCurrentChannel().getNum() == -101) {
                        return false;
                    }
                    final boolean categoryWasShowing = categoryController.isShowing();
                    ChannelGroupOuterClass.ChannelGroup group = groupManager.getCurrentGroup();
                    // In favorites, discovery channels other than number 9996 never open the
                    // program list and return false; the second check exits early for the listed
                    // types, and the rest reach the final false.
                    if (group != null && CategoryUtils.isFavoriteCategory(group) && programController.getCurrentChannel() != null
                            && programController.getCurrentChannel().getChannelFunc() == ChannelUtils.FUNCTION_DISCOVERY
                            && programController.getCurrentChannel().getNum() != 9996) {
                        if (ChannelUtils.isSongSation(programController.getCurrentChannel()) || ChannelUtils.isH5Channel(programController.getCurrentChannel())
                                || ChannelUtils.isLifeChannel(programController.getCurrentChannel()) || ChannelUtils.isAlbum(programController.getCurrentChannel())) {
                            return false;
                        }
                    } else if (programList != null && epgController != null) {
                        EventReporter.onEvent(getContext(), "main_menu_date_focused");
                        final boolean dateWasShowing = programList.isShowing();
                        programList.expand();
                        if (channelList != null) {
                            channelList.setHighlight(true);
                        }
                        // When the list was hidden, focus waits 150 ms so the expansion is laid
                        // out, and the key counts as handled at once. If the program list cannot
                        // take focus, highlighting is dropped and the channel list is focused.
                        if (!dateWasShowing && programList.getListView() != null) {
                            //等节目单展开后再聚焦
                            programList.getListView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!programList.focus(channelOffset + programOffset)) {
                                        channelList.setHighlight(false);
                                        channelList.focus(channelOffset);
                                    }
                                    if (!dateWasShowing) {
                                        boolean ignored = categoryWasShowing;
                                    }
                                    if (programList.isExpanded()) {
                                        menuHost.clearTipAnimation();
                                        menuHost.onRightTipClick();
                                    }
                                }
                            }, 150);
                            return true;
                        }
                        boolean focused = programList.focus(channelOffset + programOffset);
                        if (!focused) {
                            channelList.setHighlight(false);
                            channelList.focus(channelOffset);
                        }
                        // The focus result is returned only when the list was already showing or
                        // the category column was hidden; otherwise the key stays handled.
                        if (dateWasShowing || !categoryWasShowing) {
                            isKeyHandled = focused;
                        }
                        if (programList.isExpanded()) {
                            menuHost.clearTipAnimation();
                            menuHost.onRightTipClick();
                        }
                        return isKeyHandled;
                    }
                } else {
                    refreshMaskColors();
                }
                return false;

            case 3:
            case 6:
            case 7:
                // From the category column these actions reset program-list focus and focus the
                // channel list; from other columns they go unhandled.
                if (widgetFlag == 0) {
                    programList.resetFocus();
                    channelList.focus(channelOffset);
                    refreshMaskColors();
                } else {
                    isKeyHandled = false;
                }
                return isKeyHandled;

            case 4:
                if (widgetFlag == 0) {
                    hidePlayer();
                    loginController.hide(false);
                    hdLoginView.setVisibility(View.GONE);
                    programList.hide(false);
                    categoryController.show(false);
                    menuHost.shrinkPlayer();
                    categoryController.focus(categoryOffset);
                } else if (widgetFlag == 2) {
                    channelList.focus(channelOffset + productOffset);
                } else {
                    isKeyHandled = false;
                }
                refreshMaskColors();
                return isKeyHandled;

            default:
                return false;
        }
    }

    @Override
    public boolean isEpgFocused() {
        return programList.isShowing();
    }

    @Override
    public boolean isChannelListFocused() {
        return channelList.isShowing();
    }

    public boolean isProductCategoryChannel() {
        return CategoryUtils.isProductCategory(programController.getCurrentGroup());
    }

    public boolean isProductCategoryCurrent() {
        return CategoryUtils.isProductCategory(LiveController.getPlayingGroup());
    }

    @Override
    public void onPausePlayer() {
        menuHost.pausePlayer();
    }

    @Override
    public void onFocusPlayer() {
        menuHost.focusPlayer();
    }

    /**
     * True when the player is visible or the category column is showing. Callers use it to choose
     * between showing and hiding the player and to pick the program-list mask shade.
     */
    public boolean isLeftPanelActive() {
        if (menuHost.isPlayerVisible()) return true;

        return categoryController.isShowing();
    }

    @Override
    public boolean isLockFocused() {
        return lockController.isShowing();
    }

    @Override
    public boolean isPayFocused() {
        return payPresenter != null && payPresenter.isShowing();
    }

    @Override
    public boolean isPayLayoutShowing() {
        return payPresenter.isShowing();
    }

    public boolean isCategoryShowing() {
        return categoryController != null && categoryController.isActive();
    }

    @Override
    public boolean isPayShowing() {
        return loginController.isShowing();
    }

    @Override
    public boolean isLoginVisible() {
        return hdLoginView != null && hdLoginView.getVisibility() == View.VISIBLE;
    }

    /**
     * In product groups a MenuListFragment takes focus; otherwise focus goes to the channel list.
     */
    @Override
    public void restoreFocus() {
        if (CategoryUtils.isProductCategory(programController.getCurrentGroup())) {
            if (productFragment instanceof MenuListFragment) {
                ((MenuListFragment) productFragment).refreshProgram();
                return;
            }
        }
        if (channelList != null) {
            channelList.focus(channelOffset + productOffset);
        }
    }

    @Override
    public void refreshLogin() {
        if (loginController != null) {
            loginController.refresh();
        }
    }

    /**
     * Always makes the container visible and returns true. A fragment is added only when none is
     * attached; the tag "product" is what removeProductFragment looks up, and only
     * BaseLiveFragment instances are added.
     */
    public final boolean showProductFragment() {
        productContainer.setVisibility(View.VISIBLE);
        if (productFragment != null && productFragment.isAdded()) {
            return true;
        }

        FragmentTransactionWrapper fragmentTransaction = getChildFragmentManager().m();
        Fragment productFragment = createProductFragment();
        if (productFragment instanceof BaseLiveFragment) {
            fragmentTransaction.add(R.id.frame_product, productFragment, "product");
        }

        if (productFragment instanceof MenuListFragment) {
            ((MenuListFragment) productFragment).setArgs(productArgs);
        }

        fragmentTransaction.commit();
        return true;
    }

    /**
     * AppSettings chooses between MenuListFragment and ProductFragment. The new instance is also
     * stored in productFragment, so calling this replaces the field.
     */
    public final Fragment createProductFragment() {
        if (AppSettings.getInstance().useMenuList(appContext)) {
            productFragment = MenuListFragment.newInstance();
        } else {
            productFragment = ProductFragment.newInstance();
        }
        return productFragment;
    }

    /**
     * Refocuses the category column, reloads the current group and sets the category and channel
     * masks, showing the player when the channel list has no focused item.
     */
    @Override
    public void refreshProgram() {
        categoryController.focus(categoryOffset);
        programController.reload(groupManager.getCurrentGroup(), null, false);

        categoryController.setMaskColor(R.color.black_90);
        channelList.setMaskColor(R.color.black_70);

        if (!channelList.hasFocusedItem()) {
            showPlayer();
        } else {
            hidePlayer();
        }
    }

    /**
     * Sends a local broadcast with the current channel's id and number; without a current channel
     * nothing is sent.
     */
    @Override
    public void sendPlayPayAction() {
        if (programController != null && programController.getCurrentChannel() != null) {
            Intent intent = new Intent();
            intent.setAction("com.ralredor.base.ACTION_CHANNEL_PLAYPAY");
            intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_ID", programController.getCurrentChannel().getId());
            intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_Num", programController.getCurrentChannel().getNum());
            LocalBroadcastHelper.getInstance(appContext).sendBroadcast(intent);
        }
    }

    /**
     * Same payload as sendPlayPayAction under a different action.
     */
    @Override
    public void sendTryPayAction() {
        if (programController != null && programController.getCurrentChannel() != null) {
            Intent intent = new Intent();
            intent.setAction("com.ralredor.base.ACTION_CHANNEL_TRYPAY");
            intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_ID", programController.getCurrentChannel().getId());
            intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_Num", programController.getCurrentChannel().getNum());
            LocalBroadcastHelper.getInstance(appContext).sendBroadcast(intent);
        }
    }

    /**
     * Builds the handler only once, so repeated applyTheme calls keep pending messages. Region
     * groups return before calling super.handleMessage.
     */
    public final void initHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null && msg.what == 1) {
                        ChannelGroupOuterClass.ChannelGroup group = (ChannelGroupOuterClass.ChannelGroup) msg.obj;
                        LiveController.setSelectedGroup(group);
                        if (CategoryUtils.isProductCategory(group)) {
                            McController.getInstance().stop();
                            programController.showProductGroup(group);
                            // Example: demandState 1 from a launch becomes -1 here, so
                            // switchChannelGroup resets it to 0 without a second stats report.
                            if (StatsCollector.demandState == 1)
                                StatsCollector.demandState = -1;
                            switchChannelGroup();
                        } else if (CategoryUtils.isRegion(group)) {
                            McController.getInstance().start();
                            regionPresenter.requestRegions();
                            return;
                        } else {
                            McController.getInstance().start();
                            programController.loadGroup(group);
                        }
                    } else if (msg != null && msg.what == 2) {
                        ProRegionEntity region = (ProRegionEntity) msg.obj;
                        programController.loadRegion(region, ChannelController.getCurrentChannel());
                    } else if (msg != null && msg.what == 3) {
                        Object currentChannel = msg.obj;
                        handleChannelSelect(currentChannel);
                        // Cleared after handling. A group change that removes this message
                        // clears the flag itself.
                        selectingChannel = false;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * Asks the host activity to toggle its overlay, only when it is a LiveVideoActivity.
     */
    public void toggleLiveVideoOverlay() {
        if (getActivity() != null) {
            if (getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity) getActivity()).toggleOverlay(true);
            }
        }
    }

    /**
     * Forwarded only when an attached MenuListFragment is present; otherwise the call is ignored.
     */
    public void notifyProductSelected(String hint, int isUnpublished, String productId) {

        if (productFragment != null && productFragment.isAdded()) {
            if (productFragment instanceof MenuListFragment) {
                ((MenuListFragment) productFragment).onProductSelected(hint, isUnpublished, productId);
            }
        }
    }


    public void updateProductDetail(String id) {
        if (productFragment != null && productFragment.isAdded()) {
            if (productFragment instanceof MenuListFragment) {
                ((MenuListFragment) productFragment).updateProduct(id);
            }
        }
    }

    /**
     * Always clears the host's product state. The child fragment is detached only when one exists
     * and the container is visible; the container is hidden first, the fragment is found by its
     * "product" tag, and the host is notified afterwards.
     */
    public void removeProductFragment() {
        if (menuHost != null) {
            menuHost.clearProductState();
        }
        if (productFragment != null && productContainer.getVisibility() == View.VISIBLE) {
            productContainer.setVisibility(View.GONE);
            FragmentTransactionWrapper transaction = getChildFragmentManager().m();
            Fragment fragment = getChildFragmentManager().j0("product");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.commit();
            productFragment = null;
            menuHost.onProductRemoved();
        }
    }

    /**
     * Hides the login panel so only the HD login view shows, and clears the program list for the
     * channel.
     */
    public final void showHdLogin(ChannelGroupOuterClass.Channel channel) {
        loginController.hide(true);
        hdLoginView.show(channel, getLoginListener());
        epgController.clearPrograms(channel);
    }

    public final void showHdLoginWithQr(ChannelGroupOuterClass.Channel channel, String qrUrl) {
        loginController.hide(true);
        hdLoginView.showQr(channel, qrUrl);
        epgController.clearPrograms(channel);
    }

    /**
     * 显示vip自定义频道分组登录授权界面
     */
    public final void showVipLogin(ChannelGroupOuterClass.Channel channel, boolean b) {
        String LoginKey = "vipChannel";
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        String title = "";
        if (loginConfig != null) {
            String vipChannelTitle = loginConfig.getVipChannelTitle();
            if (!TextUtils.isEmpty(vipChannelTitle)) {
                title = Html.fromHtml(vipChannelTitle).toString();
            }
            if (!TextUtils.isEmpty(title) && channel != null && !TextUtils.isEmpty(channel.getName())) {
                title = title.replace("name", channel.getName());
            }
            loginController.setTitle(title);
        } else {
            loginController.setTitle(title);
        }
        loginController.showChannelLogin(channel, LoginKey, b);
        epgController.clearPrograms(channel);
    }


    /**
     * 显示 频道分组登录授权界面
     */
    public final void showCategoryLogin(ChannelGroupOuterClass.ChannelGroup channelGroup, boolean b) {
        ChannelGroupOuterClass.ChannelGroup currentGroup = channelGroup;
        String title = "";
        String LoginKey = "moreChannel";
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        if (loginConfig != null && currentGroup != null) {
            String vipChannelTitle = null;
            if (CategoryUtils.isFavoriteCategory(currentGroup)) {
                vipChannelTitle = loginConfig.getFavoriteTitle();
                LoginKey = "favorite";

            } else if (currentGroup.getIsVip() == true) {
                vipChannelTitle = loginConfig.getVipCategoryTitle();
                int vipChannelCount = currentGroup.getVipChannelCount();
                if (!TextUtils.isEmpty(vipChannelTitle) && vipChannelCount != 0) {
                    vipChannelTitle = vipChannelTitle.replace("num", String.valueOf(vipChannelCount));
                }
                LoginKey = "vipCategory";
            } else {
                if (CategoryUtils.isCctv(currentGroup) || CategoryUtils.isWs(currentGroup)) {
                    LoginKey = "hdChannel";
                }
                vipChannelTitle = loginConfig.getCategoryTitle();
            }

            if (!TextUtils.isEmpty(vipChannelTitle)) {
                title = Html.fromHtml(vipChannelTitle).toString();
            }

            loginController.setTitle(title);
        } else {
            loginController.setTitle(title);
        }
        loginController.showCategoryLogin(LoginKey, b);
    }

    /**
     * Any exception while reading the config, such as a missing section or key, yields an empty
     * string.
     */
    public final String getQrHdUrl() {
        try {
            return ConfigManager2.getInstance().getConfig("common_document").getString("qr_hd");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断是否满足hd台、vip台、vip分组登录
     */
    public final boolean canShowHdLogin(ChannelGroupOuterClass.Channel channel) {
        // Since && binds tighter than ||, login is needed for HD channels, or for VIP-live
        // channels that are not purchased and have a product.
        boolean needLoginChannel = ChannelUtils.isHdChannel(channel) || ChannelUtils.isVipLive(channel) && !LiveVipManager.getInstance().isPurchased(channel) && (LiveVipManager.getInstance().getProduct(channel.getId()) != null);
        // Also requires a non-member who is either logged out or logged in with a non-empty QR
        // URL.
        return (needLoginChannel && !VipAccess.isMember(appContext)
                && (!LoginManager.getInstance().isLoggedIn() || (LoginManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(getQrHdUrl()))));
    }

    /**
     * Uses selectedChannel only for type 5 with a non-null value; otherwise returns the live
     * controller's playing channel.
     */
    @Override
    public ChannelGroupOuterClass.Channel getCurrentChannel() {
        ChannelGroupOuterClass.Channel channel;
        if (getCurrentCategoryType() == 5) {
            channel = selectedChannel;
        } else {
            channel = null;
        }
        return channel == null ? getLiveController().getPlayingChannel() : channel;
    }

    @Override
    public String getTitle() {
        return "电视";
    }

    /**
     * Hides the HD login view and re-decides player visibility from which columns are showing.
     */
    public void refreshStatus() {
        if (hdLoginView != null) {
            hdLoginView.setVisibility(View.GONE);
        }

        if (!regionController.isShowing()) {
            if (isLeftPanelActive()) {
                hidePlayer();
            } else {
                showPlayer();
            }
        } else {
            if (channelList.isShowing()) {
                showPlayer();
            }
        }

    }

    /**
     * Hides every panel except the category column and asks the host to reload the menu.
     */
    public final void resetViews() {
        channelList.hide(true);
        hdLoginView.setVisibility(View.GONE);
        regionController.hide(true);
        loginController.hide(true);
        lockController.hide(true);
        payPresenter.hide(true);
        programList.hide(true);
        menuHost.reloadMenu();
    }

    @Override
    public void hidePlayer() {
    }

    @Override
    public void showPlayer() {
        menuHost.clearTipAnimation();
    }

    /**
     * Only selector 1, the category column, supports selecting by index.
     */
    @Override
    public void setSelection(int selectorIndex, int index) {
        if (selectorIndex == 1) {
            categoryController.select(index);
        }
    }

    /**
     * Ignored until controllers exist. Becoming visible with the channel list showing shows the
     * pay panel; becoming hidden hides it, and also the player if the host is not visible.
     */
    @Override
    public void onVisibilityChanged(boolean visibile) {
        if (programController == null) {
            return;
        }

        if (visibile) {
            if (channelList != null && channelList.isShowing()) {
                showPlayer();
                payPresenter.show(true);
            }
        } else {
            if (!menuHost.isVisible()) {
                hidePlayer();
            }
            payPresenter.hide(true);
        }
    }

    /**
     * Stops McController and releases the EPG controller before the view goes away.
     */
    @Override
    public void onDestroyView() {
        McController.getInstance().stop();
        if (epgController != null) epgController.release();
        super.onDestroyView();
    }

    public void showPlayerOverlay() {
        menuHost.showPlayerOverlay();
    }

    /**
     * Runs only in player mode 0. initHandler comes first so the handler exists before list events
     * arrive. The fixed default masks are then overridden by refreshMaskColors according to the
     * columns actually showing.
     */
    public final void applyTheme() {
        if (PluginBridge.getPlayerMode() != 0) {
            return;
        }
        initHandler();
        categoryController.loadCategories();
        regionController.loadRegions();
        channelList.initChannelList();
        programList.initProgramList();
        regionController.setMaskColor(R.color.black_90);
        programList.setMaskColor(R.color.black_70);
        channelList.setMaskColor(R.color.black_80);
        categoryController.setMaskColor(R.color.black_90);

        loginController.initLogin();
        refreshMaskColors();

    }

    /**
     * The category mask is always black_90. Region uses black_80 when the category column shows,
     * else black_90. The channel list uses black_90 when neither left column shows, else black_80.
     * The program list uses black_55 when the left panel is active, else black_70.
     */
    public void refreshMaskColors() {

        if (categoryController != null) categoryController.setMaskColor(R.color.black_90);

        if (regionController != null) {
            if (categoryController.isShowing()) {
                regionController.setMaskColor(R.color.black_80);
            } else {
                regionController.setMaskColor(R.color.black_90);
            }
        }

        if (channelList != null) {
            if (!categoryController.isShowing() && !regionController.isShowing()) {
                channelList.setMaskColor(R.color.black_90);
            } else {
                channelList.setMaskColor(R.color.black_80);
            }
        }

        if (isLeftPanelActive()) {
            programList.setMaskColor(R.color.black_55);
        } else {
            programList.setMaskColor(R.color.black_70);
        }

        programList.applyMask();

    }

    /**
     * Must run after the controllers exist: it attaches each one to its container under rootView
     * and scales the focus offsets from dimension resources through ScreenAdapter. McController is
     * attached to the host last.
     */
    public final void bindViews() {
        ViewGroup parent = rootView;
        //产品资费列表
        productContainer = (FrameLayout) findView(parent, R.id.frame_product);
        //登录二维码界面
        hdLoginView = (HdLoginView) findView(parent, R.id.frame_login_hd);

        //频道组列表
        View productCategoryView = findView(parent, R.id.frame_category_container);
        categoryController.setCategoryView(productCategoryView);
        //地区列表
        View regionLayout = findView(parent, R.id.frame_region_container);
        regionController.setRegionView(regionLayout);
        //频道列表
        View channelLayout = findView(parent, R.id.frame_channel_container);
        channelList.setChannelView(channelLayout);

        View categoryPayLayout = findView(parent, R.id.channel_pay_layout);
        payPresenter.setPayView(categoryPayLayout);

        //频道节目单
        View epgProgramLayout = findView(parent, R.id.frame_program_container);
        programList.setProgramView(epgProgramLayout);

        View loginLayout = findView(parent, R.id.frame_login_container);
        loginController.setLoginView(loginLayout);

        View channelLockLayout = findView(parent, R.id.frame_channel_lock_container);
        lockController.setLockView(channelLockLayout);

        categoryOffset = ScreenAdapter.getInstance().scale((int) getResources().getDimension(R.dimen.p_260));//260
        channelOffset = ScreenAdapter.getInstance().scale((int) getResources().getDimension(R.dimen.p_140));//140
        regionOffset = ScreenAdapter.getInstance().scale((int) getResources().getDimension(R.dimen.p_310));//310
        programOffset = ScreenAdapter.getInstance().scale((int) getResources().getDimension(R.dimen.p_530));//530
        productOffset = ScreenAdapter.getInstance().scale((int) getResources().getDimension(R.dimen.p_260));//260

        McController.getInstance().attach(menuHost);
    }


    /**
     * Inflates and builds controllers only once and reuses rootView afterwards, but applyTheme
     * runs on every call and reloads lists and masks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (rootView == null) {
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.channel_fragment, null);
            rootView = root;
            MenuLinearLayout menuLinearLayout = (MenuLinearLayout) root;
            // The operate listener is installed with empty handlers, so key and touch
            // notifications from the root layout have no effect here.
            menuLinearLayout.setIOperateListener(new MenuLinearLayout.OperateListener() {
                @Override
                public void onKey(KeyEvent event) {

                }

                @Override
                public void onTouch(MotionEvent event) {

                }
            });

            // Built in dependency order: each presenter or model object exists before the
            // controller that takes it in its constructor.
            if (categoryController == null) {
                //频道组分类
                groupManager = new GroupManager(getLiveController(), this);
                categoryController = new CategoryController(this, root, groupManager);
                //地区列表
                regionPresenter = new RegionPresenter(appContext, this);
                regionController = new RegionController(this, root, regionPresenter);
                //频道列表
                programController = new ProgramController(getLiveController(), this);
                payPresenter = new ChannelPayPresenter(this, root, programController, this);
                channelList = new ChannelListController(this, root, programController);
                channelList.setOnItemClickListener(channelClickListener);
                channelList.setOnItemKeyListener(channelKeyListener);
                //频道节目单
                epgController = new EpgController(getContext(), getLiveController(), this);
                programList = new ProgramListController(this, root, epgController);

                loginController = new LoginController(this, root);
                loginController.setLoginListener(getLoginListener());

                lockController = new LockController(this, root);
                // On key-down, left returns focus to the channel list, or to the category column
                // when it is hidden, and key code 4 closes the menu. Up, down and key code 270 are
                // consumed so they do not move focus out of the lock panel.
                lockController.setKeyHandler(new MenuListeners.OnKeyHandler() {
                    @Override
                    public boolean onKey(KeyEvent event, int keyCode) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (channelList.isShowing()) {
                                    channelList.focusSelected();
                                } else {
                                    categoryController.focus(categoryOffset);
                                }
                                return true;
                            } else if (keyCode == 4) {
                                closeMenu();
                                return true;
                            }
                        }

                        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == 270 || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
                    }
                });
                // Same left and key code 4 handling as the lock panel, but every other key is
                // passed on.
                loginController.setKeyHandler(new MenuListeners.OnKeyHandler() {
                    @Override
                    public boolean onKey(KeyEvent event, int keyCode) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (channelList.isShowing()) {
                                    channelList.focusSelected();
                                } else {
                                    categoryController.focus(categoryOffset);
                                }
                                return true;
                            } else if (keyCode == 4) {
                                closeMenu();
                                return true;
                            }
                        }

                        return false;
                    }
                });
            }

            bindViews();

        }
        applyTheme();
        return rootView;
    }
}
