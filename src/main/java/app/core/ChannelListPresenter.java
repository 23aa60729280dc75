/*
 * Drives a channel-list menu page: it resolves which channels a group or region shows, builds the
 * list handed to a ChannelCallback view, and forwards clicks and selections either to the page or
 * to the ChannelController that plays channels. currentGroup and currentChannel are shared state
 * that showGroup, showRegion, the click handlers and removeFavorite all read and overwrite.
 * showGroup and showRegion may put placeholderChannel at index 0 of displayChannels, chosen by
 * login state, paid status and EventConfig switches, and then shift the reported position by one.
 * Each public method first calls PatchProxy.proxy and, when the result is supported, returns that
 * result instead of running its own body.
 */
package app.core;

import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import core.ChannelController;
import core.FavoriteManager;
import region.RegionManager;

public class ChannelListPresenter {
    /**
     * Static redirect object passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LiveChannelManager channelManager;
    public ChannelController adapter;
    /**
     * Group whose channels the view currently shows; showGroup compares against it to skip
     * redundant redraws.
     */
    public ChannelGroupOuterClass.ChannelGroup currentGroup;
    public ChannelGroupOuterClass.Channel currentChannel;
    // 频道列表占位
    public ChannelGroupOuterClass.Channel placeholderChannel;
    /**
     * Reused buffer: it is cleared and refilled on each paged render, so a view that keeps the
     * reference sees its contents replaced.
     */
    public List<ChannelGroupOuterClass.Channel> displayChannels;
    /**
     * Receiver of onPage, onChannels and onFailure; removeFavorite and handleItemClick call it
     * without a null check, so setView or attachView must run first.
     */
    public ChannelCallback view;

    public ChannelMenuPage pageView;

    /**
     * The channel manager is taken from its singleton once here and used by every method except
     * showRegion, which fetches the singleton again.
     */
    public ChannelListPresenter(ChannelController adapter, ChannelMenuPage pageView) {
        this.adapter = adapter;
        this.channelManager = LiveChannelManager.getInstance();
        this.pageView = pageView;
    }

    /**
     * 当前播放器忙碌
     */
    public boolean isPlayerBusy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when any one of the lock, title or event panels is expanded.
        return this.pageView.isLockPanelExpanded() || this.pageView.isTitleExpanded() || this.pageView.isEventPanelExpanded();
    }

    /**
     * Moves forward to the first later group that is not a region and has at least one channel,
     * showing it with no channel chosen so the page opens at position 0. Returns false when the
     * current group is null or a region, the list is empty, the current group is not in it, or it
     * is already last.
     */
    public boolean switchToNextGroup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2538, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.currentGroup != null && !CategoryUtils.isRegion(this.currentGroup)) {
            List<ChannelGroupOuterClass.ChannelGroup> groups = this.channelManager.getChannelGroups();
            if (groups == null || groups.size() <= 0) {
                return false;
            } else {
                int index = groups.indexOf(this.currentGroup);
                if (index < 0) {
                    return false;
                } else if (index == groups.size() - 1) {
                    return false;
                } else {
                    // Example: groups [A, R, B] where R is a region and A is current: i=1 skips R,
                    // i=2 shows B if getGroupChannels(B) is non-empty, otherwise the loop ends and
                    // false is returned.
                    for (int i = index + 1; i < groups.size(); ++i) {
                        ChannelGroupOuterClass.ChannelGroup groupTemp = groups.get(i);
                        if (groupTemp != null && !CategoryUtils.isRegion(groupTemp)) {
                            List<ChannelGroupOuterClass.Channel> list = this.getGroupChannels(groupTemp);
                            if (list != null && list.size() > 0) {
                                this.showGroup(groupTemp, (ChannelGroupOuterClass.Channel) null);
                                // After the group is shown, the page's group column is moved to
                                // the same entry.
                                this.syncGroupSelection(groupTemp);
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 显示发现页
     */
    public void showDiscoveryPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pageView.dispatchEvent(null, -1, 5);
    }

    /**
     * Mirror of switchToNextGroup going backward, except that the previous group opens on its last
     * channel.
     */
    public boolean switchToPreviousGroup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2540, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.currentGroup != null && !CategoryUtils.isRegion(this.currentGroup)) {
            List<ChannelGroupOuterClass.ChannelGroup> groups = this.channelManager.getChannelGroups();
            if (groups != null && groups.size() > 0) {
                int index = groups.indexOf(this.currentGroup);
                if (index < 0) {
                    return false;
                } else if (index == 0) {
                    return false;
                } else {
                    for (int i = index - 1; i >= 0; --i) {
                        ChannelGroupOuterClass.ChannelGroup groupTemp = groups.get(i);
                        if (groupTemp != null && !CategoryUtils.isRegion(groupTemp)) {
                            List<ChannelGroupOuterClass.Channel> list = this.getGroupChannels(groupTemp);
                            if (list != null && list.size() > 0) {
                                // Example: previous group with 6 channels opens with the channel
                                // at index 5 selected.
                                this.showGroup(groupTemp, (ChannelGroupOuterClass.Channel) list.get(list.size() - 1));
                                this.syncGroupSelection(groupTemp);
                                return true;
                            }
                        }
                    }

                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void loadCurrentGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2536, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Re-resolves the stored group against the manager's current data, falling back to the
        // default group when it is gone.
        this.currentGroup = this.channelManager.findGroup(this.currentGroup);
        if (this.currentGroup == null) {
            this.currentGroup = this.channelManager.getDefaultGroup();
        }

        // force=true so the view is redrawn even though the group equals currentGroup.
        this.showGroup(this.currentGroup, this.currentChannel, true);
    }

    public void refreshContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.pageView.refreshGroupPanel();
    }

    public void onItemClick(Object item, int position) {
        if (PatchProxy.proxy(new Object[]{item, position}, this, changeQuickRedirect, false, 2546, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Adds nothing beyond the proxy check; handleItemClick holds the logic.
        this.handleItemClick(item, position);
    }

    public void selectGroup(ChannelGroupOuterClass.ChannelGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 2537, new Class[]{ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        // Goes through the non-forced path, so selecting the group already shown does nothing.
        this.showGroup(group, (ChannelGroupOuterClass.Channel) null);
    }

    public void showGroup(ChannelGroupOuterClass.ChannelGroup group, ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{group, channel}, this, changeQuickRedirect, false, 2541, new Class[]{ChannelGroupOuterClass.ChannelGroup.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Non-forced: redraws only when the group is null or differs from currentGroup.
        this.showGroup(group, channel, false);
    }

    public ChannelGroupOuterClass.ChannelGroup getCurrentGroup() {
        return this.currentGroup;
    }

    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only hides the right tip on the page; presenter state is left unchanged.
        this.pageView.hideRightTip();
    }

    public ChannelGroupOuterClass.Channel getCurrentChannel() {
        return this.currentChannel;
    }

    public void showRegion(ProRegionEntity region, ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{region, channel}, this, changeQuickRedirect, false, 2542, new Class[]{ProRegionEntity.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null region queries with an empty code.
        List<ChannelGroupOuterClass.Channel> list = LiveChannelManager.getInstance().getRegionChannels(region == null ? "" : region.getCode());
        if (list != null && list.size() > 0) {
            this.pageView.refreshGroupPanel();
        } else {
            this.pageView.hideRightTip();
        }
        // Region lists are always recorded under the group with this identifier, whatever region
        // was passed.
        this.currentGroup = LiveChannelManager.getInstance().getGroupByIdentifier("tvlive_local_channel_identifier");
        this.currentChannel = channel;
        int position = -1;
        // position stays -1 when no channel is given or it is not in the region list.
        if (channel != null && list != null) {
            position = list.indexOf(channel);
        }

        if (this.view != null) {
            int pos = position;
            boolean isLogin = UserManager.getInstance().isLoggedIn();
            // The placeholder path needs a non-empty list, a logged-in user and the switch config;
            // unlike showGroup, a logged-out user gets no login placeholder here.
            if (list != null && list.size() > 0 && isLogin && EventConfig.getInstance().isSwitchConfigEnabled()) {
                if (VipAccess.isPaid(LiveApplication.getAppContext())) {
                    if (EventConfig.getInstance().isVipSwitchOn()) {
                        // An existing event placeholder is kept rather than rebuilt; paid users
                        // need the VIP switch and unpaid users the non-VIP switch, otherwise the
                        // placeholder is cleared.
                        if (this.placeholderChannel == null || !ChannelUtils.isEventChannel(this.placeholderChannel)) {
                            this.placeholderChannel = ChannelGroupOuterClass.Channel.newBuilder().setId(ChannelUtils.CHANNEL_ID_EVENT).build();
                        }
                    } else {
                        this.placeholderChannel = null;
                    }
                } else if (EventConfig.getInstance().isUnVipSwitchOn()) {
                    if (this.placeholderChannel == null || !ChannelUtils.isEventChannel(this.placeholderChannel)) {
                        this.placeholderChannel = ChannelGroupOuterClass.Channel.newBuilder().setId(ChannelUtils.CHANNEL_ID_EVENT).build();
                    }
                } else {
                    this.placeholderChannel = null;
                }

                if (this.displayChannels == null) {
                    this.displayChannels = new ArrayList<>();
                }

                this.displayChannels.clear();
                // The placeholder is not shown in the find category, and is nulled there so the
                // position shift below does not apply.
                if (this.placeholderChannel != null && !CategoryUtils.isFindCategory(this.currentGroup)) {
                    this.displayChannels.add(this.placeholderChannel);
                } else {
                    this.placeholderChannel = null;
                }

                this.displayChannels.addAll(list);
                // Example: channel at index 3 with a placeholder present gives pos 4; a channel
                // not found gives pos 0.
                if (position < 0) {
                    pos = list != null ? 0 : position;
                } else if (this.placeholderChannel != null) {
                    pos = position + 1;
                }

                this.view.onPage(pos, this.displayChannels);
            } else {
                // Without a placeholder the raw list is paged; an unfound channel maps to 0, or to
                // -1 when the list is null.
                this.view.onPage(position >= 0 ? position : (list != null ? 0 : position), list);
            }
        }

    }

    public final void syncGroupSelection(ChannelGroupOuterClass.ChannelGroup groupTemp) {
        if (PatchProxy.proxy(new Object[]{groupTemp}, this, changeQuickRedirect, false, 2539, new Class[]{ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        List<ChannelGroupOuterClass.ChannelGroup> groups = this.channelManager.getChannelGroups();
        if (groups != null) {
            // Column 1 of the page is focused at the group's index, which is -1 if the group is
            // not in the manager's list.
            this.pageView.focusEntryAt(1, groups.indexOf(groupTemp));
        }

    }

    public void onItemSelected(Object item, int position) {
        if (PatchProxy.proxy(new Object[]{item, position}, this, changeQuickRedirect, false, 2549, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // item must be a Channel or null, otherwise the cast throws.
        this.currentChannel = (ChannelGroupOuterClass.Channel) item;
        this.pageView.dispatchEvent(item, position, 2);
    }

    public boolean removeFavorite(Object item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, position}, this, changeQuickRedirect, false, 2547, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (CategoryUtils.isFavoriteCategory(this.currentGroup) && (this.currentChannel = (ChannelGroupOuterClass.Channel) item) != null) {
            FavoriteManager.getInstance().removeFavorite(this.currentChannel);
            // The view is refreshed with the favorites left after removal, then the group column
            // is refocused.
            this.view.onChannels(FavoriteManager.getInstance().getFavoriteChannels());
            this.syncGroupSelection(this.currentGroup);
            // Playback is adjusted only when the controller's current group is the favorite group.
            if (ChannelController.isCurrentGroupFavorite()) {
                List<ChannelGroupOuterClass.Channel> channels = FavoriteManager.getInstance().getPlayableFavorites();
                // If something else is playing, only the play list is swapped for the playable
                // favorites.
                if (ChannelController.getCurrentChannel() != null && !ChannelController.getCurrentChannel().equals(this.currentChannel)) {
                    this.adapter.setChannelList(channels);
                } else {
                    // The removed channel was playing, or nothing was: the controller switches to
                    // the group that holds the playing channel; if no group is found, the default
                    // channel is played with the source tag set first.
                    ChannelGroupOuterClass.ChannelGroup group = this.channelManager.findGroupByChannel(ChannelController.getCurrentChannel());
                    if (group != null) {
                        this.adapter.setChannelGroup(group);
                        this.adapter.setChannelList(this.channelManager.getPlayChannels(group));
                    } else {
                        ChannelGroupOuterClass.Channel channel = this.channelManager.getDefaultChannel();
                        this.adapter.setCurrentChannel(channel);
                        PlayStatReporter.setSource("取消收藏");
                        this.adapter.playChannel(channel);
                    }
                }
            }

            // True means the removal path ran, whatever playback branch was taken.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Core render: the channel list is computed before currentGroup changes, and nothing happens
     * unless force is set, the group is null, or it differs from currentGroup.
     */
    public void showGroup(ChannelGroupOuterClass.ChannelGroup group, ChannelGroupOuterClass.Channel channel, boolean force) {
        if (PatchProxy.proxy(new Object[]{group, channel, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2543, new Class[]{ChannelGroupOuterClass.ChannelGroup.class, ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        List<ChannelGroupOuterClass.Channel> list = this.getGroupChannels(group);
        // A null group always redraws; getGroupChannels returns null for it, so the right tip is
        // hidden.
        if (force || group == null || !group.equals(this.currentGroup)) {
            // Non-empty lists show the program panel for the find category and refresh the group
            // panel otherwise.
            if (list != null && list.size() > 0) {
                if (CategoryUtils.isFindCategory(group)) {
                    this.pageView.showProgramPanel();
                } else {
                    this.pageView.refreshGroupPanel();
                }
            } else {
                this.pageView.hideRightTip();
            }

            this.currentGroup = group;
            this.currentChannel = channel;
            // This group is not paged; the view only gets onFailure.
            if (CategoryUtils.isRebo(group)) {
                if (this.view != null) {
                    this.view.onFailure();
                }

            } else {
                int position = -1;
                if (this.currentChannel != null && list != null) {
                    // In the find category a channel passing DiscoveryManager.isGoodChannel maps
                    // to the last visible index, e.g. 5 visible channels give position 4.
                    if (CategoryUtils.isFindCategory(this.currentGroup) && DiscoveryManager.isGoodChannel(this.currentChannel)) {
                        position = DiscoveryManager.getInstance().getVisibleChannels().size() - 1;
                    } else {
                        position = list.indexOf(this.currentChannel);
                    }
                }

                if (this.view != null) {
                    boolean isLogin = UserManager.getInstance().isLoggedIn();
                    // Placeholders are skipped for Gw and favorite groups, and for logged-in users
                    // unless the switch config is enabled; logged-out users always qualify.
                    if (list != null && list.size() > 0 && !CategoryUtils.isGw(this.currentGroup) && !CategoryUtils.isFavoriteCategory(this.currentGroup) && (!isLogin || isLogin && EventConfig.getInstance().isSwitchConfigEnabled())) {
                        if (isLogin) {
                            if (VipAccess.isPaid(LiveApplication.getAppContext())) {
                                if (EventConfig.getInstance().isVipSwitchOn()) {
                                    this.placeholderChannel = ChannelGroupOuterClass.Channel.newBuilder().setId(ChannelUtils.CHANNEL_ID_EVENT).build();
                                } else {
                                    this.placeholderChannel = null;
                                }
                            } else if (EventConfig.getInstance().isUnVipSwitchOn()) {
                                this.placeholderChannel = ChannelGroupOuterClass.Channel.newBuilder().setId(ChannelUtils.CHANNEL_ID_EVENT).build();
                            } else {
                                this.placeholderChannel = null;
                            }
                        } else {
                            // Logged-out users get a login placeholder; logged-in users get a
                            // freshly built event placeholder or none, by paid status and the
                            // matching switch.
                            this.placeholderChannel = ChannelGroupOuterClass.Channel.newBuilder().setId(ChannelUtils.CHANNEL_ID_LOGIN).build();
                        }

                        if (this.displayChannels == null) {
                            this.displayChannels = new ArrayList<>();
                        }

                        this.displayChannels.clear();
                        // As in showRegion, the find category never carries a placeholder and its
                        // position is not shifted.
                        if (this.placeholderChannel != null && !CategoryUtils.isFindCategory(currentGroup)) {
                            this.displayChannels.add(this.placeholderChannel);
                        } else {
                            this.placeholderChannel = null;
                        }

                        this.displayChannels.addAll(list);
                        // Unlike showRegion, this overwrites position itself: -1 becomes 0, and a
                        // found channel moves one slot down when the placeholder sits at index 0.
                        if (position < 0) {
                            position = list != null ? 0 : position;
                        } else if (this.placeholderChannel != null) {
                            ++position;
                        }

                        this.view.onPage(position, this.displayChannels);
                    } else {
                        // Same fallback as showRegion: an unfound channel maps to 0, or stays -1
                        // when the list is null.
                        this.view.onPage(position >= 0 ? position : (list != null ? 0 : position), list);
                    }
                }
            }
        }

    }

    public void setView(ChannelCallback callback) {
        this.view = callback;
    }

    /**
     * Binds the view and renders once, forcing a redraw so a first attach shows even when the
     * group matches currentGroup.
     */
    public void attachView(ChannelCallback callback, ChannelGroupOuterClass.ChannelGroup group, ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{callback, group, channel}, this, changeQuickRedirect, false, 2544, new Class[]{ChannelCallback.class, ChannelGroupOuterClass.ChannelGroup.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }

        this.view = callback;
        if (CategoryUtils.isRegion(group)) {
            // A region group is resolved from the channel's area code, or an empty code when the
            // channel is null.
            ProRegionEntity region = RegionManager.getInstance().getRegionByCode(channel == null ? "" : channel.getArea());
            this.showRegion(region, channel);
        } else {
            this.showGroup(group, channel, true);
        }

    }

    /**
     * Picks the channel source by category in fixed order: favorite, good, rebo, find, then the
     * manager's own list; a group matching several checks takes the first.
     */
    public final List<ChannelGroupOuterClass.Channel> getGroupChannels(ChannelGroupOuterClass.ChannelGroup group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 2545, new Class[]{ChannelGroupOuterClass.ChannelGroup.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (group == null) {
            return null;
        } else if (CategoryUtils.isFavoriteCategory(group)) {
            return FavoriteManager.getInstance().getFavoriteChannels();
        } else if (CategoryUtils.isGoodCategory(group)) {
            return FavoriteChannelManager.getInstance().getFavoriteChannels();
        } else if (CategoryUtils.isRebo(group)) {
            return HotPresenter.getChannels();
        } else {
            return CategoryUtils.isFindCategory(group) ? DiscoveryManager.getInstance().getVisibleChannels() : this.channelManager.getChannels(group);
        }
    }

    public void handleItemClick(Object item, int position) {
        if (PatchProxy.proxy(new Object[]{item, position}, this, changeQuickRedirect, false, 2548, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.currentChannel = (ChannelGroupOuterClass.Channel) item;
        // Branches are tested in order and the first match wins; a null item matches none and
        // falls through to the final play branch. That branch casts pageView to MenuHostFragment,
        // so the page must be one.
        if (this.currentChannel != null && ChannelUtils.isDiscovery(this.currentChannel) && DiscoveryManager.isAlbumChannel(this.currentChannel)) {
            this.pageView.dispatchEvent(item, position, 7);
        } else if (this.currentChannel != null && ChannelUtils.isLoginChannel(this.currentChannel)) {
            // A login placeholder only refreshes the title while it is expanded; otherwise it is
            // dispatched as event 2.
            if (this.pageView.isTitleExpanded()) {
                this.pageView.refreshTitle();
            } else {
                this.pageView.dispatchEvent(item, position, 2);
            }

        } else if (this.currentChannel != null && ChannelUtils.isEventChannel(this.currentChannel)) {
            // Event placeholders dispatch only when canSwitch(2, 2) refuses.
            if (!this.pageView.canSwitch(2, 2)) {
                this.pageView.dispatchEvent(item, position, 2);
            }

        } else if (this.currentChannel != null && this.currentChannel.getNum() == -100) {
            ToastUtils.show(LiveApplication.getAppContext(), R.string.offline_favorite_tip);
        } else if (this.currentChannel != null && this.currentChannel.getNum() == -101) {
            // Expands the favorites and repaginates the view at the manager's focus position.
            FavoriteManager.getInstance().showAll();
            this.view.onPage(FavoriteManager.getInstance().getFocusPosition(), FavoriteManager.getInstance().getFavoriteChannels());
        } else {
            ((MenuHostFragment) this.pageView).hideMenu();
            // The play list given to the controller matches the category's source in
            // getGroupChannels, except that ordinary groups use getPlayChannels.
            this.adapter.setChannelGroup(this.currentGroup);
            if (CategoryUtils.isRebo(this.currentGroup)) {
                this.adapter.setChannelList(HotPresenter.getChannels());
            } else if (CategoryUtils.isGoodCategory(this.currentGroup)) {
                this.adapter.setChannelList(FavoriteChannelManager.getInstance().getFavoriteChannels());
                EventTracker.trackEnterGoodLookGroup();
            } else if (CategoryUtils.isFindCategory(this.currentGroup)) {
                this.adapter.setChannelList(DiscoveryManager.getInstance().getVisibleChannels());
            } else {
                this.adapter.setChannelList(this.channelManager.getPlayChannels(this.currentGroup));
            }

            // The stat source is set before playChannel so the play is attributed to the channel
            // list.
            PlayStatReporter.setSource("频道列表");
            this.adapter.playChannel(this.currentChannel);
        }

    }

    public void showChannelManagerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing for logged-out users.
        if (UserManager.getInstance().isLoggedIn()) {
            // Reuses a dialog already attached under this tag, so repeated calls do not stack
            // copies.
            ChannelManagerDialog fragment = (ChannelManagerDialog) ((MenuHostFragment) this.pageView).getChildFragmentManager().findFragmentByTag("ChannelManagerDialog");
            if (fragment == null) {
                fragment = new ChannelManagerDialog();
            }
            fragment.setStyle(0, R.style.FullScreenDialogFragmentTheme);
            fragment.setSourceType(2);
            WeakTask task = ModuleRegistry.find("del_channel");
            // A new task is registered only when none is found under del_channel or its weak
            // target is not this fragment.
            if (task == null || task.target == null || task.target.get() != fragment) {
                task = new AlbumLikeFragment("ChannelManagerDialog", ((MenuHostFragment) this.pageView).getActivity(), fragment, "del_channel", 1);
                ModuleRegistry.register(task);
            }
            // Tracking fires only if the registry reports the task was activated.
            if (ModuleRegistry.activate(task)) {
                EventTracker.trackShowChannelManager();
            }
        }

    }

    public boolean focusChannel(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2554, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Delegates to the page's canSwitch with the same second argument 2 used for event
        // placeholders.
        return this.pageView.canSwitch(position, 2);
    }
}
