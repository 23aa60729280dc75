/*
 * Tracks which channel category is selected in a channel menu and turns category changes into
 * listener callbacks and calls on a ChannelMenuPage. bindListener must run first, because it
 * stores the listener that applyChannelList needs and seeds both the current and the static
 * focused group. Group data flows from LiveChannelManager through updateChannelList or
 * loadCurrentGroup into applyChannelList, which works out a list position and tells the page and
 * the listener. Selection, click and key callbacks update currentGroup and forward to the page
 * through dispatchEvent or canSwitch. Each method first asks PatchProxy and returns early when a
 * patch reports the call as handled.
 */
package app.core;

import android.view.KeyEvent;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import com.ralredor.newlive.main.LiveApplication;

import core.ChannelController;

/**
 * 频道分类表示层
 */
public class ChannelGroupPresenter {

    /**
     * Null until bindListener runs; applyChannelList does nothing while it is null.
     */
    public GroupChangeListener listener;
    public ChannelController groupFilter;
    public LiveChannelManager channelManager;
    /**
     * Written by loadCurrentGroup, bindListener, onGroupSelected and onGroupClick, and by
     * applyChannelList only when it falls back to the first list entry.
     */
    public ChannelGroupOuterClass.ChannelGroup currentGroup;
    public ChannelMenuPage playerControl;

    /**
     * Static, so it is shared across all presenters; only bindListener assigns it.
     */
    public static ChannelGroupOuterClass.ChannelGroup sFocusedGroup;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ChannelGroupOuterClass.ChannelGroup getFocusedGroup() {
        return sFocusedGroup;
    }

    public ChannelGroupPresenter(ChannelController filter, ChannelMenuPage playerControl) {
        this.groupFilter = filter;
        this.channelManager = LiveChannelManager.getInstance();
        this.playerControl = playerControl;
    }

    public void loadCurrentGroup() {
        // When a patch reports the call as handled, the method body is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2497, new Class[0], void.class).isSupported) {
            return;
        }
        // The previous currentGroup is passed in to be resolved again; a null result falls back to
        // the default group below.
        currentGroup = channelManager.resolveGroup(currentGroup);
        //如果读不到上次的分组，取默认分组
        if (currentGroup == null) {
            currentGroup = channelManager.getDefaultGroup();
        }
        // Passes isChange as true, unlike updateChannelList, which always passes false.
        applyChannelList(currentGroup, channelManager.getChannelGroups(), true);
    }

    /**
     * 更新频道列表选中的频道分类
     *
     * @param group 频道分类
     */
    public final void updateChannelList(ChannelGroupOuterClass.ChannelGroup group, List<ChannelGroupOuterClass.ChannelGroup> list) {
        if (PatchProxy.proxy(new Object[]{group, list}, this, changeQuickRedirect, false, 2498,
                new Class[]{ChannelGroupOuterClass.ChannelGroup.class, List.class}, void.class).isSupported) {
            return;
        }
        applyChannelList(group, list, false);
    }

    public void switchLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2505, new Class[0], void.class).isSupported) {
            return;
        }
        // The first argument to canSwitch is always 0 here; only the second one changes, 4 or 2,
        // depending on whether the region panel is expanded.
        if (playerControl.isRegionPanelExpanded()) {
            playerControl.canSwitch(0, 4);
        } else {
            playerControl.canSwitch(0, 2);
        }
    }

    /**
     * 列表应用频道分类变化的结果
     *
     * @param group    频道分类
     * @param list     频道分类的列表
     * @param isChange 是否是切换频道分类的结果
     */
    public final void applyChannelList(ChannelGroupOuterClass.ChannelGroup group, List<ChannelGroupOuterClass.ChannelGroup> list, boolean isChange) {
        if (PatchProxy.proxy(new Object[]{group, list, new Byte(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2499,
                new Class[]{ChannelGroupOuterClass.ChannelGroup.class, List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Stays -1 when group or list is null or nothing matches.
        int position = -1;
        if (group == null || list == null) {
            position = -1;
        } else {
            for (int i = 0; i < list.size(); i++) {
                ChannelGroupOuterClass.ChannelGroup cg = list.get(i);
                // The first matching entry wins. A find-category group matches on type alone, so
                // its id and name are ignored. Any other group needs type, id and name all equal;
                // for example, the same type and name but id 3 against 7 does not match.
                if ((CategoryUtils.isFindCategory(group) && group.getType().equals(cg.getType()))
                        || (group.getType().equals(cg.getType()) && group.getId() == cg.getId() && group.getName().equals(cg.getName()))) {
                    position = i;
                    break;
                }
            }
        }
        // 找不到对应分类时选中第一个分类
        if (position < 0 && list != null && list.size() > 0) {
            position = 0;
            currentGroup = list.get(position);
        }
        // A null or empty list, or an expanded program panel, takes the hideRightTip path instead of
        // onGroupsReady.
        if (list != null && list.size() > 0 && !playerControl.isProgramPanelExpanded()) {
            playerControl.refreshGroupPanel();
        } else {
            playerControl.hideRightTip();
        }
        // The listener still receives -1 when the list is null or empty.
        listener.onGroupListUpdated(position, list, isChange);
    }

    /**
     * 绑定频道分类的切换监听器
     *
     * @param listener 频道分类的切换监听器
     * @param current  当前的频道分类
     */
    public void bindListener(GroupChangeListener listener, ChannelGroupOuterClass.ChannelGroup current) {
        if (PatchProxy.proxy(new Object[]{listener, current}, this, changeQuickRedirect, false, 2500,
                new Class[]{GroupChangeListener.class, ChannelGroupOuterClass.ChannelGroup.class}, void.class).isSupported) {
            return;
        }
        this.listener = listener;
        // Later rules override earlier ones: first the default group, then the group of the
        // playing channel if the filter contains it, then current if it is the find category and
        // the cache reports that category as not deletable.
        sFocusedGroup = channelManager.getDefaultGroup();
        ChannelGroupOuterClass.Channel channel = playerControl.getCurrentChannel();
        if (groupFilter.containsChannel(channel)) {
            sFocusedGroup = channelManager.getGroupOfChannel(channel);
        }
        if (CategoryUtils.isFindCategory(current) && !ChannelCacheManager.getInstance(LiveApplication.getAppContext()).isDeletable(CategoryUtils.FIND_CATEGORY_IDENTIFIER)) {
            sFocusedGroup = current;
        }
        this.currentGroup = current;
        // Runs after the listener is stored, so applyChannelList does not return early.
        updateChannelList(current, channelManager.getChannelGroups());
    }

    /**
     * 通知播放器频道分类已变更
     *
     * @param group        频道分类
     * @param position     频道分类位置
     * @param isUserChange 是否是用户触发的切换
     */
    public void notifyCategoryChanged(Object group, int position, boolean isUserChange) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(position), new Byte(isUserChange ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2501, new Class[]{Object.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // group must be a ChannelGroup or the cast throws. Only custom categories touch the
        // right tip's shake: a user change posts it, any other change cancels it.
        if (CategoryUtils.isCustomCategory((ChannelGroupOuterClass.ChannelGroup) group)) {
            if (isUserChange) {
                playerControl.postShake();
            } else {
                playerControl.cancelShake();
            }
        }
    }

    public boolean onMenuKey(Object group, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false,
                2502, new Class[]{Object.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The int parameter is compared to a key code here, not to a list index.
        if (KeyEvent.KEYCODE_MENU == position) {
            // 收藏分类在未登录时弹出登录框
            if (CategoryUtils.isFavoriteCategory((ChannelGroupOuterClass.ChannelGroup) group) && !LoginManager.getInstance().isLoggedIn()) {
                ((ChannelMenuFragment) playerControl).showGroupTitle((ChannelGroupOuterClass.ChannelGroup) group, true);
                ((ChannelMenuFragment) playerControl).updateActivityState();
                // Returning true consumes the menu key.
                return true;
            }
        }
        // The key is not consumed, so normal handling goes on.
        return false;
    }

    public ChannelGroupOuterClass.ChannelGroup getCurrentGroup() {
        return currentGroup;
    }

    public void onItemSelected(Object group, int position) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 2507,
                new Class[]{Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // Selecting an item is treated exactly like clicking it.
        onGroupClick(group, position);
    }

    public void onGroupSelected(Object group, int position) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 2504,
                new Class[]{Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // Unlike onGroupClick, this dispatches without the favorite or VIP checks.
        currentGroup = (ChannelGroupOuterClass.ChannelGroup) group;
        playerControl.dispatchEvent(group, position, 1);
    }

    public boolean handleKeyCode(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 2506,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Whether the key is consumed is decided entirely by canSwitch with the mode argument 1.
        return playerControl.canSwitch(code, 1);
    }

    public void onGroupClick(Object group, int position) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 2508,
                new Class[]{Object.class, int.class}, void.class).isSupported) {
            return;
        }
        currentGroup = (ChannelGroupOuterClass.ChannelGroup) group;
        // Favorite and VIP groups only refresh the title while the page is visible and are not
        // dispatched. A null group, or a hidden page, always falls through to dispatchEvent.
        if (currentGroup != null && CategoryUtils.isFavoriteCategory(currentGroup) && playerControl.isVisible()) {
            playerControl.refreshTitle();
        } else if (currentGroup != null && currentGroup.getIsVip() && playerControl.isVisible()) {
            playerControl.refreshTitle();
        } else {
            playerControl.dispatchEvent(group, position, 1);
        }
    }

    public boolean isListFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2503, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The list counts as focused exactly when the channel panel is expanded.
        return playerControl.isChannelPanelExpanded();
    }
}
