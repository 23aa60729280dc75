/*
 * Runs a TV live-channel menu built from side-by-side panels (category, region, channel list,
 * program, album, sport, event, QR title and lock) and moves expansion and focus between them.
 * onCreateView builds the presenters and panels when no container exists yet, binds them to child
 * frames and measures the widths used as focus positions. onHiddenChanged and onResume then pick
 * the group and channel to show, either from the static menuType, pendingGroup and currentChannel
 * that callers set beforehand or from the playing channel. Panels report selections through
 * dispatchEvent, which rearranges panels at once and posts group and region loads to a main-looper
 * handler after a short delay. Key navigation arrives as canSwitch(direction, panel), and most
 * methods first offer their call to PatchProxy.
 */
package app.core;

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

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.fragment.CustomDialogFragment;
import com.ralredor.newlive.home.menu.tvlive.program.ProgramPresenter;
import com.ralredor.newlive.home.menu.tvlive.sport.SportPresenter;
import com.ralredor.newlive.home.menu.widget.MenuLinearLayout;
import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.entity.OfflineRecommend;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class ChannelMenuFragment extends MenuHostFragment implements ChannelMenuPage {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class, including the calls
     * inside its anonymous classes, which resolve the name to this outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One-shot open mode set through setMenuType before the menu is shown. loadFavoriteGroup reads
     * it to choose the starting group and then resets it to 0, and getCurrentChannel consults
     * currentChannel only while it is 5.
     */
    public static int menuType;
    /**
     * Read only by getCurrentChannel, and only while menuType is 5. It is not cleared within this
     * class, so a stale value is used again the next time menuType is 5.
     */
    public static Channel currentChannel;
    /**
     * Group that loadFavoriteGroup opens when menuType is 7; it is set through setCurrentGroup.
     */
    public static ChannelGroup pendingGroup;
    public ChannelGroupPresenter categoryModel;
    public CategoryView categoryView;
    public RegionPresenter regionModel;
    public RegionController regionPanel;
    public ChannelListPresenter channelListPresenter;
    public ChannelListPanel channelPanel;
    public HotPresenter hotPresenter;
    public ProgramListPanel programPanel;
    public AlbumPanel discoveryPanel;
    public SportPresenter sportPresenter;
    public SportPanel sportPanel;
    public ProgramPresenter programPresenter;
    public RecommendPresenter recommendPresenter;
    public QrTipView titlePanel;
    public ChannelLockPresenter lockPanel;
    public PlayerFragmentHolder eventPanel;
    /**
     * Screen-scaled pixel offsets filled in by bindViews and passed as focus positions to
     * requestFocusAt, requestEntryFocus, selectPosition and requestContentFocus. They stay 0 until
     * bindViews runs.
     */
    public int smallWidth;
    public int largeWidth;
    public int channelWidth;
    public int extraWidth;
    public int mediumWidth;
    /**
     * Channel handled by the previous type-2 dispatchEvent. The discovery branch reloads
     * recommendations only when the new channel is a different object, and onHiddenChanged clears
     * it so a reopened menu reloads.
     */
    public Channel lastChannel;
    /**
     * Main-looper handler created lazily by initHandler from setupStyles. dispatchEvent types 1
     * and 4 post to it, so they depend on onCreateView having run first.
     */
    public Handler handler;
    /**
     * Installed as the channel panel's button click listener in onCreateView.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // PatchProxy.proxy receives the arguments, the receiver, the redirect, a static flag,
            // a numeric id, the parameter types and the return type. When the result reports
            // isSupported, the replacement has already handled the call and the body below is
            // skipped; every guarded method in this class follows the same pattern.
            if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 2458, new Class[] { View.class }, Void.TYPE).isSupported) {
                return;
            }
            // The menu closes for the keyboard; a dialog held in the menu would close with it.
            hideMenu();
            // getActivity() must be non-null here, so the click is only valid while the fragment
            // is attached.
            CustomDialogFragment.getInstance().showDialog(ChannelMenuFragment.this.getActivity().getSupportFragmentManager(), "CustomDialogFragment");
        }
    };
    /**
     * Installed on the channel panel's buttons in onCreateView. Its return value tells the view
     * whether the key was consumed.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event)
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { view, new Integer(keyCode), event }, this, changeQuickRedirect, false, 2459, new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Key releases fall through unhandled, and only presses are acted on.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            // DPAD_UP and DPAD_DOWN are consumed here with no action.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                return true;
            }
            // DPAD_LEFT moves focus back to the category or region panel through canSwitch(0, 2).
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
            {
                ChannelMenuFragment.this.canSwitch(0, 2);
                return true;
            }
            // DPAD_RIGHT is consumed without action. Every other key is left to the list.
            return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
    };
    /**
     * Passed to discoveryPanel.onFocusRequest in canSwitch. It is not changed anywhere in this
     * class.
     */
    public boolean autoHideEnabled = true;

    /**
     * Plain static read with no PatchProxy check, so it can be called before any instance exists.
     */
    public static int getMenuType(){
        return menuType;
    }

    /**
     * Takes no arguments; the open mode and the starting group or channel reach the fragment
     * through the static setters instead.
     */
    public static ChannelMenuFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2414, new Class[0], ChannelMenuFragment.class);
        if (result.isSupported) {
            return (ChannelMenuFragment) result.result;
        }
        return new ChannelMenuFragment();
    }

    @Override
    public boolean isChannelListFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2445, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return channelPanel.channelListView.findFocus() != null;
    }

    @Override
    public boolean isProgramPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2447, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return programPanel.isExpanded();
    }

    @Override
    public void postShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to menuFragment; cancelShake below undoes it the same way.
        menuFragment.postShake();
    }

    @Override
    public void cancelShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        menuFragment.cancelShake();
    }

    // These restart and stop the countdown that closes the menu; closeMenu closes it at once.
    @Override
    public void restartHideCountdown() {
        FragmentController.getInstance().resume();
    }

    @Override
    public void stopHideCountdown() {
        FragmentController.getInstance().reset();
    }

    @Override
    public void closeMenu() {
        hideMenu();
    }

    @Override
    public void showProgramPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the discovery tip on menuFragment. refreshGroupPanel and the discovery branch of
        // dispatchEvent call it when the current group is a find category.
        menuFragment.showDiscoveryTip();
    }

    @Override
    public boolean isDiscoveryPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2448, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return discoveryPanel.isExpanded();
    }

    @Override
    public boolean isEventPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2452, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return eventPanel.isExpanded();
    }

    @Override
    public boolean isRegionPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2454, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return regionPanel.isExpanded();
    }

    @Override
    public boolean isChannelPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return channelPanel.isExpanded();
    }

    @Override
    public Channel getCurrentChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2428, new Class[0], Channel.class);
        if (result.isSupported) {
            return (Channel) result.result;
        }
        Channel localChannel = null;
        if (ChannelMenuFragment.getMenuType() == 5) {
            localChannel = currentChannel;
        }
        if (localChannel == null) {
            localChannel = getChannelController().getDisplayChannel();
        }
        return localChannel;
    }

    @Override
    public void hideRightTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        menuFragment.hideRightTipLayout();
    }

    /**
     * Returns menuFragment's focus-hidden flag, the same flag that setDataVisible writes and that
     * onResume and onHiddenChanged test to choose how the menu opens.
     */
    public boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2415, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return menuFragment.isFocusHidden();
    }

    @Override
    public boolean isLockPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2453, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return lockPanel.isExpanded();
    }

    @Override
    public boolean hasChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2455, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return channelPanel.hasChannels();
    }

    public void updateActivityState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the host activity is a LiveVideoActivity; otherwise the call is
        // silently ignored.
        if ((getActivity() != null) && ((getActivity() instanceof LiveVideoActivity))) {
            ((LiveVideoActivity)getActivity()).showSettingDialog(true);
        }
    }

    @Override
    public boolean isError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2444, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (menuFragment.isFocusHidden()) {
            return true;
        }
        return categoryView.isExpanded();
    }

    @Override
    public void refreshGroupPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelGroup localChannelGroup = categoryModel.getCurrentGroup();
        if ((localChannelGroup != null) && (CategoryUtils.isFindCategory(localChannelGroup))) {
            showProgramPanel();
            return;
        }
        menuFragment.updateTipVisibility();
    }

    @Override
    public boolean isTitleExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2451, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return titlePanel.isExpanded();
    }

    /**
     * Idempotent: setupStyles calls this on every onCreateView, and an existing handler is kept,
     * so messages already queued survive view re-creation.
     */
    public final void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message message) {
                    if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 2464, new Class[] { Message.class }, Void.TYPE).isSupported) {
                        return;
                    }
                    // 1: a channel group was selected, 2: a region was selected
                    if ((message != null) && (message.what == 1))
                    {
                        ChannelGroup localChannelGroup = (ChannelGroup) message.obj;
                        // This mirrors dispatchEvent type 1, which already expanded the region
                        // panel for a region group with category focus, so the region list is
                        // refreshed instead of loading channels for the group.
                        if ((CategoryUtils.isRegion(localChannelGroup)) && (categoryView.categoryList.hasFocus())) {
                            regionModel.refresh();
                            return;
                        }
                        channelListPresenter.selectGroup(localChannelGroup);
                    } else if ((message != null) && (message.what == 2)) {
                        Object region = message.obj;
                        // A region load is dropped if the category view has been expanded again
                        // during the 40 ms delay since the region was selected.
                        if (!categoryView.isExpanded()) {
                            channelListPresenter.showRegion((ProRegionEntity) region, core.ChannelController.getCurrentChannel());
                        }
                    }
                    // Handler's default handleMessage does nothing; the call only keeps the
                    // superclass contract.
                    super.handleMessage(message);
                }
            };
        }
    }

    /**
     * Used when the focus-hidden flag is set, from onHiddenChanged and onResume. It chooses a
     * group, lays out the panels, resets menuType to 0, selects the group and channel in the
     * category and channel panels, then posts a focus request.
     */
    public final void loadFavoriteGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hotPresenter.showMenu();
        // Arguments from the host. When a second argument equal to "chaMan" is present, the
        // favourite group is tried first.
        String[] arrayOfString = getMenuArgs();
        // true when the group comes from the menu type instead of the playing channel
        boolean bool = false;
        Channel localChannel = null;
        ChannelGroup localChannelGroup = null;
        if ((arrayOfString != null) && (arrayOfString.length > 1) && ("chaMan".equals(arrayOfString[1]))) {
            localChannelGroup = LiveChannelManager.getInstance().getGroup("tvlive_favorite");
        }
        // A missing favourite group, or no "chaMan" argument, falls through to the menuType
        // choice. bool marks that the group came from the open mode, which later sends focus to
        // the category or region panel instead of the channel list.
        if (localChannelGroup == null) {
            if (getMenuType() == 3) {
                localChannelGroup = LiveChannelManager.getInstance().getGroup("tvlive_userdefined_identifier");
                bool = true;
            } else if (getMenuType() == 2) {
                bool = true;
                localChannelGroup = LiveChannelManager.getInstance().getGroup("gqty");
            } else if (getMenuType() == 4) {
                bool = true;
                localChannelGroup = LiveChannelManager.getInstance().getDefaultGroup();
            } else if (getMenuType() == 7) {
                bool = true;
                localChannelGroup = pendingGroup;
            } else if (getMenuType() == 6) {
                bool = true;
                localChannelGroup = core.ChannelController.getCurrentGroup();
            } else {
                // Only this default branch (menuType 0, 1, 5 or any unlisted value) sets
                // localChannel. Every other branch leaves it null, so the region layout below can
                // only be reached from here.
                localChannel = getCurrentChannel();
                localChannelGroup = core.ChannelController.getCurrentGroup();
                // The playing group is kept when it is a find category holding a favourite
                // channel, or when the controller already contains the channel. Otherwise the
                // group LiveChannelManager assigns to the channel replaces it. For example, a
                // channel missing from the controller, outside the find category, is shown in its
                // own home group.
                if (((!CategoryUtils.isFindCategory(localChannelGroup)) || (!FavoriteChannelManager.getInstance().isFavorite(localChannel))) && (getChannelController() != null) && (!getChannelController().containsChannel(localChannel))) {
                    localChannelGroup = LiveChannelManager.getInstance().getGroupOf(localChannel);
                }
            }
        }
        channelPanel.expand(true);
        // Assigned exactly once in every branch below, which makes it effectively final so the
        // posted Runnable can capture it.
        int focusPosition;
        // Region layout: shown only for menuType 0 when the chosen group is a region group. The
        // channel's area code selects the region, and both the region panel and the channel list
        // show it.
        if ((localChannel != null) && (localChannelGroup != null) && (CategoryUtils.isRegion(localChannelGroup)) && (menuType == 0))
        {
            regionPanel.expand(true);
            ProRegionEntity localProRegionEntity = region.RegionManager.getInstance().getRegionByCode(localChannel == null ? "" : localChannel.getArea());
            regionModel.selectRegion(localProRegionEntity);
            channelListPresenter.showRegion(localProRegionEntity, localChannel);
            categoryView.collapse(true);
            menuFragment.collapseMenu();
            menuFragment.hideRightTipLayout();
            discoveryPanel.collapse(true);
            sportPanel.collapse(true);
            // The region layout focuses the channel list at smallWidth + channelWidth; the album,
            // sport and category layouts use largeWidth + mediumWidth.
            focusPosition = smallWidth + channelWidth;
        } else if (ChannelUtils.isAlbum(localChannel)) {
            discoveryPanel.expand(true);
            sportPanel.collapse(true);
            categoryView.collapse(true);
            menuFragment.collapseMenuAnimated();
            focusPosition = largeWidth + mediumWidth;
        } else if (ChannelUtils.isSport(localChannel)) {
            sportPanel.expand(true);
            discoveryPanel.collapse(true);
            categoryView.collapse(true);
            menuFragment.collapseMenuAnimated();
            focusPosition = largeWidth + mediumWidth;
        } else {
            regionPanel.collapse(true);
            categoryView.expand(true);
            discoveryPanel.collapse(true);
            focusPosition = largeWidth + mediumWidth;
        }
        // Program, title and event panels always start collapsed, whatever layout was chosen
        // above.
        programPanel.collapse(true);
        titlePanel.collapse(true);
        eventPanel.collapse(true);
        programPresenter.changeChannel(core.ChannelController.getCurrentChannel(), true);
        // Clears the one-shot open mode before any later getCurrentChannel call, so the static
        // currentChannel is not used again until a caller sets mode 5.
        setMenuType(0);
        categoryView.onGroupSelected(localChannelGroup);
        channelPanel.notifyChannelSelected(localChannelGroup, localChannel);
        // Posted Runnables run on a later turn of the main looper, after this method and its panel
        // changes have returned. Open-mode or flow-channel opens focus the category or region
        // panel; otherwise focus goes to the channel list, but only when the channel data is
        // loaded. When it is not loaded, no focus request is made at all.
        if ((bool || ChannelUtils.isFlow(localChannel))) {
            container.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2462, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (categoryView.isExpanded()) {
                        categoryView.requestFocusAt(largeWidth);
                    } else if (regionPanel.isExpanded()) {
                        regionPanel.selectPosition(largeWidth);
                    }
                }
            });
        } else if (LiveChannelManager.getInstance().isLoaded()) {
            container.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2463, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Fallback order when the channel list refuses focus: the region panel, then
                    // the category view, and finally, if only discovery is expanded, discovery is
                    // swapped back for the category view so some panel receives focus.
                    if (!channelPanel.requestEntryFocus(focusPosition)) {
                        if (regionPanel.isExpanded()) {
                            regionPanel.selectPosition(largeWidth);
                        } else if (categoryView.isExpanded()) {
                            categoryView.requestFocusAt(largeWidth);
                        } else if (discoveryPanel.isExpanded()) {
                            discoveryPanel.collapse(true);
                            categoryView.expand(true);
                            categoryView.requestFocusAt(largeWidth);
                        }
                    }
                }
            });
        }
        // Shades depend on which panels are expanded, so they are recomputed only after the layout
        // above is settled.
        updateBackgroundColors();
    }

    /**
     * Called only when the container is first inflated. It attaches each panel to its child frame,
     * measures the widths and registers menuFragment with FragmentController, whose resume and
     * reset start and stop the hide countdown.
     */
    public final void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        categoryView.bindView(findView(container, R.id.frame_category_container));
        regionPanel.bindViews(findView(container, R.id.frame_region_container));
        channelPanel.bindViews(findView(container, R.id.frame_channel_container));
        programPanel.bindViews(findView(container, R.id.frame_program_container));
        titlePanel.setView(findView(container, R.id.frame_login_container));
        discoveryPanel.initView(findView(container, R.id.frame_dis_container));
        sportPanel.bindViews(findView(container, R.id.frame_sport_container));
        lockPanel.bindView(findView(container, R.id.frame_channel_lock_container));
        eventPanel.bindView(findView(container, R.id.frame_event_container));
        // getDimension returns pixels for the current density; the int cast drops the fraction
        // before ScreenAdapter scales the value. largeWidth and channelWidth read the same
        // dimension, so they always hold equal values.
        largeWidth = ScreenAdapter.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_260));
        smallWidth = ScreenAdapter.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_140));
        mediumWidth = ScreenAdapter.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_310));
        extraWidth = ScreenAdapter.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_530));
        channelWidth = ScreenAdapter.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_260));
        FragmentController.getInstance().register(menuFragment);
    }

    /**
     * Runs on every onCreateView, including when the container is reused. Listeners, grid and
     * adapter setup are therefore applied again, and the default shades are reset before
     * updateBackgroundColors adjusts them to the current expansion state.
     */
    public final void setupStyles()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initHandler();
        categoryView.bindListeners();
        regionPanel.setupGrid();
        channelPanel.attachAdapter();
        programPanel.setupViews();
        sportPanel.initViews();
        regionPanel.setBackgroundResourceId(R.color.black_90);
        programPanel.setBackgroundResourceId(R.color.black_70);
        sportPanel.setBackgroundResourceId(R.color.black_70);
        discoveryPanel.setBackgroundResourceId(R.color.black_70);
        channelPanel.setBackgroundResourceId(R.color.black_80);
        categoryView.setBackgroundResourceId(R.color.black_90);
        titlePanel.createQrView();
        eventPanel.glowHelper.refresh();
        updateBackgroundColors();
    }

    /**
     * Used when the focus-hidden flag is clear. It syncs the category and channel selections to
     * the playing channel but leaves the channel panel collapsed. When the flag is set, this only
     * collapses the channel panel if the channel data is not loaded.
     */
    public final void loadDefaultGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelGroup localChannelGroup;
        if (!LiveChannelManager.getInstance().isLoaded()) {
            channelPanel.collapse(true);
        }
        if (!menuFragment.isFocusHidden()) {
            Channel localChannel = getCurrentChannel();
            localChannelGroup = core.ChannelController.getCurrentGroup();
            // Same rule as in loadFavoriteGroup without the favourite check: a channel the
            // controller does not contain is shown in the group LiveChannelManager assigns it.
            if ((getChannelController() != null) && (!getChannelController().containsChannel(localChannel))) {
                localChannelGroup = LiveChannelManager.getInstance().getGroupOf(localChannel);
            }
            categoryView.onGroupSelected(localChannelGroup);
            channelPanel.notifyChannelSelected(localChannelGroup, localChannel);
            channelPanel.collapse(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { inflater, parent, savedInstanceState }, this, changeQuickRedirect, false, 2422, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        if (container == null) {
            this.container = ((MenuLinearLayout) inflater.inflate(R.layout.channel_fragment, null));
            ((MenuLinearLayout) container).setIOperateListener(
                    new MenuLinearLayout.OperateListener() {
                        @Override
                        public void onKeyEvent(KeyEvent event) {
                        }

                        @Override
                        public void onTouchEvent(MotionEvent event) {
                        }
                    });
            // Presenters are built before the panels that take them, and channelPanel before
            // hotPresenter, because hotPresenter takes the panel and is then set back on it.
            if (categoryView == null) {
                categoryModel = new ChannelGroupPresenter(getChannelController(), this);
                categoryView = new CategoryView(this, container, categoryModel);
                regionModel = new RegionPresenter(context, this);
                regionPanel = new RegionController(this, container, regionModel);
                channelListPresenter = new ChannelListPresenter(getChannelController(),this);
                channelPanel = new ChannelListPanel(this, container, channelListPresenter);
                hotPresenter = new HotPresenter(context, channelPanel);
                sportPresenter = new SportPresenter(context, getChannelController(), this);
                channelPanel.setPresenter(hotPresenter);
                channelPanel.setButtonClickListener(dialogClickListener);
                channelPanel.setButtonKeyListener(keyListener);
                programPresenter = new ProgramPresenter(getContext(), getChannelController(), this);
                programPanel = new ProgramListPanel(this, container, programPresenter);
                recommendPresenter = new RecommendPresenter(getContext(), getChannelController(), this);
                discoveryPanel = new AlbumPanel(this, container, recommendPresenter);
                sportPanel = new SportPanel(this, container, sportPresenter);
                titlePanel = new QrTipView(this, container);
                lockPanel = new ChannelLockPresenter(this, container);
                // lockPanel and titlePanel get the same left and back handling; only lockPanel
                // also consumes up, down and keycode 270.
                lockPanel.setListener(new LoginMenuView.KeyEventListener() {
                    @Override
                    public boolean onKey(KeyEvent event, int keyCode) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, new Integer(keyCode)}, this, changeQuickRedirect, false, 2460, new Class[]{KeyEvent.class, Integer.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        // On press, left sends focus to the channel list, or to the category
                        // view when the list is collapsed. Back is passed to trackMenuShown and
                        // consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (channelPanel.isExpanded()) {
                                    channelPanel.requestListFocus();
                                } else {
                                    categoryView.requestFocusAt(largeWidth);
                                }
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                trackMenuShown();
                                return true;
                            }
                        }
                        // Up, down and DPAD_UP_RIGHT (270) are consumed on press and
                        // release alike. Other keys are left unhandled.
                        return (keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == 270) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
                    }
                });

                titlePanel.setListener(new LoginMenuView.KeyEventListener() {
                    @Override
                    public boolean onKey(KeyEvent event, int keyCode) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, new Integer(keyCode)}, this, changeQuickRedirect, false, 2461, new Class[]{KeyEvent.class, Integer.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (channelPanel.isExpanded()) {
                                    channelPanel.requestListFocus();
                                } else {
                                    categoryView.requestFocusAt(largeWidth);
                                }
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                trackMenuShown();
                                return true;
                            }
                        }
                        return false;
                    }
                });
                // eventPanel is created last, so every panel field is non-null once this block
                // finishes.
                eventPanel = new PlayerFragmentHolder(this, container);
            }
            bindViews();
        }
        // Always runs, so the handler, listeners and shades are set up again even for a reused
        // container.
        setupStyles();
        return container;
    }

    @Override
    public void onDestroyView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentController.getInstance().reset();
        if (programPresenter != null) {
            programPresenter.unregisterReceiver();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2432, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (!hidden) {
            if (menuFragment.isFocusHidden()) {
                loadFavoriteGroup();
            } else {
                loadDefaultGroup();
            }
        }
        if (!hidden) {
            FragmentController.getInstance().resume();
        } else {
            lastChannel = null;
            container.clearFocus();
            programPanel.dismissOfflineRecommend();
            discoveryPanel.collapse(true);
            titlePanel.collapse(true);
            lockPanel.collapse(true);
            FragmentController.getInstance().reset();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onMenuStateChanged(int state)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 2424, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (isDetached()) {
            return;
        }
        super.onMenuStateChanged(state);
        if (state != 1) {
            if (state != 2) {
                if ((state == 3) && (programPresenter != null)) {
                    programPresenter.playCurrentChannel();
                }
            } else if (channelListPresenter != null) {
                channelListPresenter.loadCurrentGroup();
            }
        } else if (categoryModel != null) {
            categoryModel.loadCurrentGroup();
            ChannelGroup localChannelGroup = categoryModel.getCurrentGroup();
            // An empty group sends focus back through canSwitch(0, 2), which expands and focuses
            // the category view. For example, a group with 0 channels does this unless it is a
            // rebo or favourite category, which may stay empty.
            if (LiveChannelManager.getInstance().getChannelCount(localChannelGroup) <= 0) {
                if (CategoryUtils.isRebo(localChannelGroup)) {
                    return;
                }
                if (CategoryUtils.isFavoriteCategory(localChannelGroup)) {
                    return;
                }
                canSwitch(0, 2);
            }
        }
    }

    @Override
    public void onResume()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentController.getInstance().resume();
        if (menuFragment.isFocusHidden()) {
            loadFavoriteGroup();
        } else {
            hotPresenter.showMenu();
            ChannelGroup localChannelGroup = core.ChannelController.getCurrentGroup();
            Channel localChannel = core.ChannelController.getCurrentChannel();
            ChannelGroup localChannelGroup1 = localChannelGroup;
            if ((getChannelController() != null) && (!getChannelController().containsChannel(localChannel))) {
                localChannelGroup1 = LiveChannelManager.getInstance().getGroupOf(localChannel);
            }
            // The program panel follows channelListPresenter's current channel, while the group
            // follows the playing channel from ChannelController.
            programPresenter.changeChannel(channelListPresenter.getCurrentChannel(), true);
            setMenuType(0);
            categoryView.onGroupSelected(localChannelGroup1);
            channelPanel.collapse(true);
            regionPanel.collapse(true);
            programPanel.collapse(true);
            discoveryPanel.collapse(true);
            titlePanel.collapse(true);
            eventPanel.collapse(true);
            categoryView.expand(true);
            refreshGroupPanel();
            updateBackgroundColors();
        }
        super.onResume();
    }

    @Override
    public void onStart()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentController.getInstance().reset();
        titlePanel.collapse(true);
        lockPanel.collapse(true);
        programPanel.dismissOfflineRecommend();
        super.onStop();
    }

    @Override
    public void onRefreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        categoryView.requestFocusAt(largeWidth);
        channelListPresenter.showGroup(categoryModel.getCurrentGroup(), null, true);
        categoryView.setBackgroundResourceId(R.color.black_90);
        channelPanel.setBackgroundResourceId(R.color.black_70);
        if (!channelPanel.isListVisible()) {
            hideRightTip();
        } else {
            refreshGroupPanel();
        }
    }

    public void setDataVisible(boolean focusHidden) {
        if (PatchProxy.proxy(new Object[] { new Byte(focusHidden ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2416, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        menuFragment.setFocusHidden(focusHidden);
    }

    /**
     * Shade rules: category is always 90. Region is 80 when the category is expanded, else 90.
     * Channel is 90 when neither category nor region is expanded, else 80. Program is 55 when
     * isError, else 70. For example, category collapsed and region expanded gives region 90 and
     * channel 80. The region and channel checks read categoryView and regionPanel, which
     * onCreateView creates together.
     */
    public void updateBackgroundColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (categoryView != null) {
            categoryView.setBackgroundResourceId(R.color.black_90);
        }
        if (regionPanel != null) {
            if (categoryView.isExpanded()) {
                regionPanel.setBackgroundResourceId(R.color.black_80);
            } else {
                regionPanel.setBackgroundResourceId(R.color.black_90);
            }
        }
        if (channelPanel != null) {
            if ((!categoryView.isExpanded()) && (!regionPanel.isExpanded())) {
                channelPanel.setBackgroundResourceId(R.color.black_90);
            } else {
                channelPanel.setBackgroundResourceId(R.color.black_80);
            }
        }
        if (isError()) {
            programPanel.setBackgroundResourceId(R.color.black_55);
        } else {
            programPanel.setBackgroundResourceId(R.color.black_70);
        }
        programPanel.updateOfflineBackground();
    }

    /**
     * Static setters and getter with no PatchProxy check; callers set these before the menu is
     * shown so loadFavoriteGroup and getCurrentChannel can read them.
     */
    public static void setMenuType(int type) {
        ChannelMenuFragment.menuType = type;
    }

    public static void setCurrentChannel(Channel channel) {
        ChannelMenuFragment.currentChannel = channel;
    }

    @Override
    public void refreshTitle()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (titlePanel != null) {
            titlePanel.refreshQrView();
        }
    }

    @Override
    public boolean isSportPanelExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2449, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return sportPanel.isExpanded();
    }

    public static void setCurrentGroup(ChannelGroup group) {
        pendingGroup = group;
    }

    /**
     * Chooses a tag and a configured text for the title panel: a favourite, VIP or other category.
     * Other categories use "hdChannel" for CCTV or WS groups and "moreChannel" for the rest. A
     * missing login config or a null group gives an empty tip with "moreChannel".
     */
    public final void showGroupTitle(ChannelGroup group, boolean animate) {
        if (PatchProxy.proxy(new Object[] { group, new Byte(animate ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2434, new Class[] { ChannelGroup.class, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        LoginConfigResponse config = LoginManager.getInstance().getLoginConfig();
        if ((config != null) && (group != null)) {
            String configText;
            String tag = "";
            if (CategoryUtils.isFavoriteCategory(group)) {
                tag = "favorite";
                configText = config.getFavoriteTitle();
            } else if (group.getIsVip()) {
                tag = "vipCategory";
                configText = config.getVipCategoryTitle();
                final int num = group.getVipChannelCount();
                // String.replace substitutes every occurrence of the literal "num". For example,
                // "num channels" with a VIP count of 12 becomes "12 channels". A count of 0 or an
                // empty text leaves it unchanged.
                if (!TextUtils.isEmpty(configText) && (num != 0)) {
                    configText = configText.replace("num", String.valueOf(num));
                }
            } else {
                if ((!CategoryUtils.isCctv(group)) && (!CategoryUtils.isWs(group))) {
                    tag = "moreChannel";
                } else {
                    tag = "hdChannel";
                }
                configText = config.getCategoryTitle();
            }
            String extraText = "";
            if (!TextUtils.isEmpty(configText)) {
                // Html.fromHtml parses the configured markup and toString keeps only its plain
                // text for the tip.
                extraText = Html.fromHtml(configText).toString();
            }
            titlePanel.showTip(extraText);
            titlePanel.showText(tag, animate);
        } else {
            titlePanel.showTip("");
            String titleText = "moreChannel";
            titlePanel.showText(titleText, animate);
        }
    }

    /**
     * Shows the VIP-channel tip. The configured text is first reduced to plain text, then every
     * literal "name" is replaced by the channel name, so the name itself is never parsed as
     * markup. A missing config or an empty text gives an empty tip.
     */
    public final void showChannelTitle(Channel channel, boolean animate) {
        if (PatchProxy.proxy(new Object[] { channel, new Byte(animate ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2435, new Class[] { Channel.class, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        LoginConfigResponse config = LoginManager.getInstance().getLoginConfig();
        if (config != null) {
            String vipChannelTitle = config.getVipChannelTitle();
            if (!TextUtils.isEmpty(vipChannelTitle)) {
                vipChannelTitle = Html.fromHtml(vipChannelTitle).toString();
            } else {
                vipChannelTitle = "";
            }

            if ((!TextUtils.isEmpty(vipChannelTitle)) && (channel != null) && (!TextUtils.isEmpty(channel.getName())))
            {
                vipChannelTitle = vipChannelTitle.replace("name", channel.getName());
            }
            titlePanel.showTip(vipChannelTitle);
        } else {
            titlePanel.showTip("");
        }
        titlePanel.showChannel(channel, "vipChannel", animate);
    }

    @Override
    public void focusEntryAt(int type, int position)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(position)}, this, changeQuickRedirect, false, 2437, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only type 1 is handled. It forwards position to categoryView.requestFocusAt.
        if (type == 1) {
            categoryView.requestFocusAt(position);
        }
    }

    @Override
    public void dispatchEvent(Object item, int position, int type) {
        if (PatchProxy.proxy(new Object[] { item, new Integer(position), new Integer(type) }, this, changeQuickRedirect, false, 2436, new Class[] { Object.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        Channel localChannel;
        ChannelGroup localChannelGroup;
        AppUpgradeInfo localAdInfo;
        boolean isAdChannel;
        boolean isLockChannel;
        // type is the event kind: 1 is a group selection, 2 a channel selection and 4 a
        // region selection. 5 and 7 only rearrange panels, and other kinds are ignored.
        switch (type) {
            default:
                break;
            case 7:
                discoveryPanel.expand(true);
                menuFragment.hideRightTipLayout();
                sportPanel.collapse(true);
                categoryView.collapse(true);
                programPanel.collapse(true);
                eventPanel.collapse(true);
                titlePanel.collapse(true);
                lockPanel.collapse(true);
                menuFragment.collapseMenuAnimated();
                break;
            case 5:
                programPanel.collapse(true);
                discoveryPanel.collapse(true);
                lockPanel.collapse(true);
                sportPanel.collapse(true);
                break;
            case 4:
                // Region loads wait 40 ms; arg1 and arg2 carry the type and position, which
                // handleMessage does not read.
                handler.removeMessages(2);
                final Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = item;
                message.arg1 = type;
                message.arg2 = position;
                handler.sendMessageDelayed(message, 40L);
                break;
            case 2:
                localChannel = (Channel)item;
                localAdInfo = null;
                // Ad info comes from the area recommendation for recommended channels. Otherwise
                // it comes from the offline recommendation, which is kept only when its jump type
                // is not 1; a null offline recommendation leaves it null.
                if ((localChannel != null) && (LiveChannelManager.getInstance().isRecommend(localChannel))) {
                    localAdInfo = RecommendManager.getInstance().getAreaRecommend();
                }
                if (localAdInfo == null) {
                    OfflineRecommend offlineRecommend = OfflineProgramManager.getInstance().getRecommend(localChannel, context);
                    if ((offlineRecommend == null) || (AdJumpHelper.getJumpType(offlineRecommend.getJump()) != 1))
                    {
                        localAdInfo = offlineRecommend;
                    }
                }
                isAdChannel = LiveChannelManager.getInstance().isAdChannel(localChannel);
                isLockChannel = LiveChannelManager.getInstance().isLockedChannel(localChannel);
                // A channel counts as locked only when LiveChannelManager reports it locked and
                // its own lock flag is set.
                if ((isLockChannel) && (ChannelUtils.isLock(localChannel))) {
                    isLockChannel = true;
                } else {
                    isLockChannel = false;
                }
                // The branches are tested in this order and the first match wins: event, non-sport
                // discovery, sport discovery, login or ad channel without VIP, number -101, ad
                // info, locked, then ordinary. For example, a locked event channel takes the event
                // branch. Most branches act only while the channel list has focus and otherwise
                // change nothing but lastChannel.
                if ((localChannel != null) && (ChannelUtils.isEventChannel(localChannel))) {
                    if (channelPanel.channelListView.hasFocus()) {
                        programPanel.collapse(true);
                        discoveryPanel.collapse(true);
                        sportPanel.collapse(true);
                        titlePanel.collapse(true);
                        lockPanel.collapse(true);
                        eventPanel.setBackgroundResourceId(R.color.black_55);
                        if ((categoryView.isExpanded()) || (regionPanel.isExpanded())) {
                            menuFragment.hideRightTipLayout();
                        }
                        lockPanel.collapse(true);
                        eventPanel.expand(false);
                        hideRightTip();
                    }
                } else if ((localChannel != null) && (ChannelUtils.isDiscovery(localChannel)) && (!ChannelUtils.isSport(localChannel))) {
                    DiscoveryManager.setCurrentChannel(localChannel);
                    // This is a reference comparison, so re-selecting the same channel object does
                    // not reload its recommendations or album data.
                    if (lastChannel != localChannel) {
                        recommendPresenter.showChannel(localChannel, true);
                        discoveryPanel.onChannelChanged(localChannel);
                    }
                    programPanel.collapse(true);
                    if (channelPanel.channelListView.hasFocus()) {
                        // When isError is false, discovery expands unless the channel is a good
                        // channel. When it is true, discovery stays collapsed and the tip is
                        // either hidden or replaced by the discovery tip.
                        if (!isError()) {
                            if (DiscoveryManager.isGoodChannel(localChannel)) {
                                discoveryPanel.collapse(true);
                            } else {
                                discoveryPanel.expand(true);
                            }
                            hideRightTip();
                        } else {
                            discoveryPanel.collapse(true);
                            if (DiscoveryManager.isGoodChannel(localChannel)) {
                                hideRightTip();
                            } else {
                                showProgramPanel();
                            }
                        }
                        titlePanel.collapse(true);
                        lockPanel.collapse(true);
                        sportPanel.collapse(true);
                        eventPanel.setBackgroundResourceId(R.color.black_55);
                        lockPanel.collapse(true);
                        eventPanel.collapse(true);
                        // An album channel with no new albums stops the hide countdown.
                        if (DiscoveryManager.isAlbumChannel(localChannel) && DiscoveryManager.getInstance().getNewAlbums().isEmpty()) {
                            FragmentController.getInstance().reset();
                        }
                    }
                } else if ((localChannel != null) && (ChannelUtils.isDiscovery(localChannel)) && (ChannelUtils.isSport(localChannel))) {
                    if (channelPanel.channelListView.hasFocus()) {
                        if (!isError()) {
                            sportPanel.expand(true);
                        } else {
                            sportPanel.collapse(true);
                        }
                        discoveryPanel.collapse(true);
                        programPanel.collapse(true);
                        titlePanel.collapse(true);
                        lockPanel.collapse(true);
                        eventPanel.setBackgroundResourceId(R.color.black_55);
                        lockPanel.collapse(true);
                        eventPanel.collapse(true);
                        sportPresenter.loadSports();
                    }
                } else if ((localChannel != null) && (((ChannelUtils.isLoginChannel(localChannel)) || (isAdChannel))) && (!LoginManager.getInstance().isVip()))
                {
                    if (channelPanel.channelListView.hasFocus()) {
                        programPanel.collapse(true);
                        sportPanel.collapse(true);
                        discoveryPanel.collapse(true);
                        eventPanel.collapse(true);
                        lockPanel.collapse(true);
                        titlePanel.setBackgroundResourceId(R.color.black_55);
                        menuFragment.hideRightTipLayout();
                        lockPanel.collapse(true);
                        if (isAdChannel) {
                            showChannelTitle(localChannel, false);
                        } else {
                            showGroupTitle(categoryModel.getCurrentGroup(), false);
                        }
                        hideRightTip();
                    }
                } else if ((localChannel != null) && (localChannel.getNum() == -101)) {
                    lockPanel.collapse(false);
                    programPanel.collapse(false);
                    sportPanel.collapse(true);
                    discoveryPanel.collapse(false);
                    hideRightTip();
                    programPresenter.changeChannel(localChannel, true);
                } else if (localAdInfo != null) {
                    lockPanel.collapse(false);
                    titlePanel.collapse(false);
                    eventPanel.collapse(false);
                    menuFragment.hideRightTipLayout();
                    programPresenter.selectChannel(localChannel, localAdInfo);
                    hideRightTip();
                } else if ((localChannel != null) && (isLockChannel)) {
                    if (channelPanel.channelListView.hasFocus()) {
                        titlePanel.collapse(true);
                        eventPanel.collapse(true);
                        programPanel.collapse(true);
                        sportPanel.collapse(true);
                        discoveryPanel.collapse(true);
                        menuFragment.hideRightTipLayout();
                        programPresenter.changeChannel(localChannel, true);
                        lockPanel.bindChannel(localChannel, "", false);
                        hideRightTip();
                    }
                } else {
                    // Ordinary channels show program data unless the region panel is expanded.
                    // changeChannel is used while the program panel is collapsed, and
                    // switchChannel while it is expanded. With the region panel open, every side
                    // panel is collapsed instead.
                    if (!regionPanel.isExpanded()) {
                        titlePanel.collapse(false);
                        eventPanel.collapse(false);
                        discoveryPanel.collapse(true);
                        sportPanel.collapse(true);
                        menuFragment.updateTipVisibility();
                        if (isError()) {
                            refreshGroupPanel();
                            programPanel.collapse(true);
                            if (!programPanel.isExpanded()) {
                                programPresenter.changeChannel(localChannel, true);
                            } else {
                                programPresenter.switchChannel(localChannel);
                            }
                        } else {
                            hideRightTip();
                            if (!programPanel.isExpanded()) {
                                programPresenter.changeChannel(localChannel, true);
                            } else {
                                programPresenter.switchChannel(localChannel);
                            }
                        }
                    } else {
                        titlePanel.collapse(true);
                        eventPanel.collapse(true);
                        programPanel.collapse(true);
                        discoveryPanel.collapse(true);
                        sportPanel.collapse(true);
                        if (channelPanel.isExpanded()) {
                            hideRightTip();
                        }
                    }
                    lockPanel.collapse(true);
                }
                // Recorded for every type-2 event, including a null item, so the next discovery
                // comparison uses it.
                lastChannel = localChannel;
                break;
            // A region group selected from the category list opens the region panel in place of
            // the channel list. Any other group requires the container to hold focus; otherwise
            // the method returns before its load is queued.
            case 1:
                localChannelGroup = (ChannelGroup) item;
                if (CategoryUtils.isRegion(localChannelGroup) && categoryView.categoryList.hasFocus()) {
                    eventPanel.collapse(true);
                    titlePanel.collapse(true);
                    channelPanel.collapse(true);
                    regionPanel.expand(true);
                    lockPanel.collapse(true);
                } else {
                    if (!container.hasFocus()) {
                        return;
                    }
                    eventPanel.collapse(true);
                    titlePanel.collapse(true);
                    channelPanel.expand(true);
                    regionPanel.collapse(true);
                    lockPanel.collapse(true);
                }
                handler.removeMessages(1);
                Message groupMessage = handler.obtainMessage();
                groupMessage.what = 1;
                groupMessage.obj = item;
                groupMessage.arg1 = type;
                groupMessage.arg2 = position;
                // Group loads wait 80 ms, twice the region delay, before handleMessage selects the
                // group or refreshes regions.
                handler.sendMessageDelayed(groupMessage, 80L);
                break;
        }
    }

    @Override
    public boolean canSwitch(int direction, int panel)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction), new Integer(panel)}, this, changeQuickRedirect, false, 2438, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean focusTaken = true;
        boolean switched = false;
        // panel selects the case and direction is 0 or 2 within it. Other values return false
        // or leave focus alone. The result reports whether focus was taken, and keyListener's left
        // key arrives as (0, 2).
        switch (panel)
        {
            case 1:
                if (direction == 0) {
                    focusMenu();
                    channelPanel.collapse(false);
                    titlePanel.collapse(false);
                    eventPanel.collapse(false);
                    regionPanel.collapse(false);
                    switched = true;
                } else if (direction == 2) {
                    if (titlePanel.isExpanded()) {
                        switched = titlePanel.dismissQr();
                    } else if (!eventPanel.isExpanded()) {
                        if (regionPanel.isExpanded()) {
                            menuFragment.hideRightTipLayout();
                            channelPanel.expand(false);
                            categoryView.collapse(false);
                            menuFragment.collapseMenuAnimated();
                            switched = regionPanel.selectPosition(smallWidth);
                        } else {
                            channelPanel.expand(false);
                            switched = channelPanel.requestEntryFocus(largeWidth + mediumWidth);
                        }
                    }
                }
                updateBackgroundColors();
                return switched;

            case 2:
                // Panel 2, direction 0: focus goes to the region panel if it is open; otherwise
                // the category layout is restored and focused. This case always returns true.
                if (direction == 0) {
                    if (regionPanel.isExpanded()) {
                        titlePanel.collapse(false);
                        eventPanel.collapse(false);
                        regionPanel.selectPosition(smallWidth);
                    } else {
                        eventPanel.collapse(false);
                        titlePanel.collapse(false);
                        programPanel.collapse(false);
                        discoveryPanel.collapse(false);
                        sportPanel.collapse(false);
                        categoryView.expand(false);
                        menuFragment.showMenuContainer();
                        categoryView.requestFocusAt(largeWidth);
                    }
                    if (!regionPanel.isExpanded()) {
                        refreshGroupPanel();
                    }
                    switched = true;
                } else if (direction == 2) {
                    if (titlePanel.isExpanded()) {
                        return titlePanel.dismissQr();
                    }
                    if (lockPanel.isExpanded()) {
                        return lockPanel.handleBack();
                    }
                    if (regionPanel.isExpanded() || eventPanel.isExpanded()) {
                        return false;
                    }
                    if ((channelListPresenter.getCurrentChannel() != null) && (channelListPresenter.getCurrentChannel().getNum() == -101)) {
                        return false;
                    }
                    boolean categoryExpanded = categoryView.isExpanded();
                    ChannelGroup localChannelGroup = categoryModel.getCurrentGroup();
                    // In a find category, song-station channels refuse the move. Sport channels
                    // focus the sport panel at smallWidth + extraWidth and fall back to the
                    // channel entry. Other channels hand focus to discovery and report false.
                    if ((localChannelGroup != null) && (CategoryUtils.isFindCategory(localChannelGroup))) {
                        if (ChannelUtils.isSongSation(channelListPresenter.getCurrentChannel())) {
                            return false;
                        }
                        if (ChannelUtils.isSport(channelListPresenter.getCurrentChannel())) {
                            programPanel.collapse(true);
                            discoveryPanel.collapse(true);
                            sportPanel.expand(false);
                            focusTaken = sportPanel.requestContentFocus(smallWidth + extraWidth);
                            if (!focusTaken) {
                                channelPanel.requestEntryFocus(smallWidth);
                            }
                        } else {
                            programPanel.collapse(true);
                            sportPanel.collapse(true);
                            discoveryPanel.expand(false);
                            discoveryPanel.onFocusRequest(0, autoHideEnabled);
                            focusTaken = false;
                        }
                    } else {
                        UmengEventTracker.reportEvent(getContext(), "main_menu_date_focused");
                        boolean programExpanded = programPanel.isExpanded();
                        sportPanel.collapse(true);
                        programPanel.expand(false);
                        discoveryPanel.collapse(true);
                        boolean focused = programPanel.requestFocusAt(smallWidth + extraWidth);
                        if (!focused) {
                            channelPanel.requestEntryFocus(smallWidth);
                        }
                        // The program panel's focus result counts only if that panel was already
                        // expanded or the category was collapsed. When category was expanded and
                        // program collapsed, the result stays true whatever requestFocusAt
                        // returned.
                        if (programExpanded || !categoryExpanded) {
                            focusTaken = focused;
                        }
                    }
                    menuFragment.hideRightTipLayout();
                    categoryView.collapse(false);
                    menuFragment.collapseMenuAnimated();
                    switched = focusTaken;
                }
                updateBackgroundColors();
                return switched;
            // Panels 3 and 6 only handle direction 0, focusing the channel entry at smallWidth and
            // returning true; direction 2 returns false.
            case 3:
            case 6:
                if (direction == 0) {
                    channelPanel.requestEntryFocus(smallWidth);
                    updateBackgroundColors();
                    switched = true;
                }
                return switched;
            // Panel 4, direction 0: restores and focuses the category layout. Direction 2: focuses
            // the channel entry at smallWidth + channelWidth. Both return true, and other
            // directions return false.
            case 4:
                if (direction == 0) {
                    refreshGroupPanel();
                    eventPanel.collapse(false);
                    titlePanel.collapse(false);
                    programPanel.collapse(false);
                    discoveryPanel.collapse(false);
                    categoryView.expand(false);
                    menuFragment.showMenuContainer();
                    categoryView.requestFocusAt(largeWidth);
                    switched = true;
                } else if (direction == 2) {
                    channelPanel.requestEntryFocus(smallWidth + channelWidth);
                    switched = true;
                }
                updateBackgroundColors();
                return switched;
            default:
                return false;
        }
    }

    @Override
    public void onMenuClick(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 2439, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onMenuClick(view);
        if (regionPanel.isExpanded()) {
            canSwitch(2, 1);
        } else if (!channelPanel.isExpanded()) {
            channelPanel.expand(false);
        } else if (channelPanel.isExpanded()) {
            canSwitch(2, 2);
        }
    }
}
