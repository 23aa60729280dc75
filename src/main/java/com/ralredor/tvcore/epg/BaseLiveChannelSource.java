/*
 * Keeps the live-TV channel groups and per-group channel lists that the player reads, loaded
 * through OfficialDataSource and filtered by the subclass and by paid and ad-free state. A load
 * hands the server groups to ChannelBack, then to operateChannels, which builds mChannelMap keyed
 * by group id. insertSourceCha then runs filterData, which rebuilds each group's channel lists and
 * the all and valid group lists. Flow channels from FlowManager are merged only after a filter
 * pass has finished. Later calls for favourites, deletion, local or custom groups and ad state
 * update this shared state in place, then tell the registered observers for data positions 1 and
 * 2.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ThreadIoUtils;
import app.core.LoginManager;
import android.os.AsyncTask;
import app.core.SafeParameterlessAsyncTask;
import app.core.CustomChannelManager;
import app.core.CustomChannelConfig;
import app.core.FlowManager;
import app.core.ChannelCacheManager;
import app.core.LogcatLogger;
import app.core.VipAccess;
import app.core.ConfigManager;
import app.core.FavoriteChannelManager;

public abstract class BaseLiveChannelSource implements IDataSource {
    public static final String TAG = "BaseLiveChannelSource";
    /**
     * True once a server load contained a local-setting group; updateLocalOfficialCategory does
     * nothing until then.
     */
    public boolean mServerHaveLocalGroup = false;
    /**
     * Whether local-setting groups are shown now; updateGroup drops them while this is false.
     */
    public boolean mCurrentHaveLocalGroup = true;
    /**
     * True once a server load contained a custom category; updateUserDefineCategory does nothing
     * until then.
     */
    public boolean mServerHaveCustomGroup = false;
    /**
     * Whether custom categories are shown now; updateGroup drops them while this is false.
     */
    public boolean mCurrentHaveCustomGroup = true;
    public List<DataObserver> mObserverList;
    public List<FailObserver> mFailObserverList;
    public List<FinishObserver> mFinishObserverList;
    /**
     * Set by updateGroup when ChannelFilter matched any server group, so
     * updateFilterOfficialCategory knows a rebuild can change the result.
     */
    public boolean mHaveFilterGroup = false;
    /**
     * Ad-free and paid states seen by the last filterData pass; a difference from the current
     * state forces every channel list to be rebuilt.
     */
    public boolean mPreGwState = false;
    public boolean mPreNoAd = false;
    /**
     * True after the first filterData pass since the last operateChannels; while false every
     * group's lists are rebuilt.
     */
    public boolean mFiltered = false;
    /**
     * Gate for insertFlowChannel: false from operateChannels until filterData finishes, so flow
     * channels are never merged into lists that are about to be replaced.
     */
    public boolean mOperateDel = false;
    public OfficialDataSource mOfficialDataSource;
    public FlowManager mFlowManager;
    /**
     * Per-group channel state keyed by ChannelGroup id; it is replaced under the object lock in
     * operateChannels, and reads by group id return null for groups that have no entry.
     */
    public Map<Integer, CategoryChasInfo> mChannelMap;
    /**
     * Copy-on-write lists, so readers can iterate a group list while a rebuild clears and refills
     * it.
     */
    public volatile List<ChannelGroup> mServerGroupList;
    public volatile List<ChannelGroup> mAllGroupList;
    public volatile List<ChannelGroup> mValidGroupList;
    public Context mContext;

    public BaseLiveChannelSource(Context context) {
        this.mContext = context;
        mOfficialDataSource = new OfficialDataSource(context);
        mChannelMap = new HashMap<>();
        mServerGroupList = new CopyOnWriteArrayList<>();
        mAllGroupList = new CopyOnWriteArrayList<>();
        mValidGroupList = new CopyOnWriteArrayList<>();
    }

    private ChannelGroup createGroup(String name, String type) {
        return ChannelGroup.newBuilder().setName(name).setType(type).build();
    }

    /**
     * Local-setting, custom and Rebo groups stay in the group lists even when the server sends
     * them with no channels.
     */
    private boolean isNullGroup(ChannelGroup group) {
        return CategoryUtils.isLocalSetting(group) || CategoryUtils.isCustomCategory(group)
                || CategoryUtils.isRebo(group);
    }

    /**
     * Requests flows again and, when they arrive, either merges flow channels or re-aligns the
     * channel lists. When nothing was inserted, any group whose valid list is no longer the same
     * instance as its menu list has the valid list replaced by the menu list. Only data position 2
     * is notified, and only when something changed.
     */
    public void updateFlowChannel() {
        if (mFlowManager != null) {
            mFlowManager.requestFlows(new FlowManager.FlowCallback() {
                @Override
                public void onFinish(boolean success) {
                    boolean inserted = insertFlowChannel();
                    boolean hasFav = false;
                    if (!inserted && mChannelMap != null && !mChannelMap.isEmpty()) {
                        for (CategoryChasInfo info : mChannelMap.values()) {
                            if (info == null) {
                                continue;
                            }
                            List<Channel> channels = info.getValidMenuChannels();
                            // This compares references: filterChannel and the deletion updates
                            // give both fields one shared list, so a different instance means one
                            // of them was replaced after that.
                            if (channels != info.getValidChannels()) {
                                info.mValidChannels = info.mValidMenuChannels;
                                hasFav = true;
                            }
                        }
                    }
                    if (hasFav || inserted) {
                        resetValidIdIndexMap();
                        notifyChange(2);
                    }
                }
            });
        }
    }

    public void consoleRefresh() {
        mOfficialDataSource.consoleRefresh(new ChannelBack(this));
    }

    /**
     * Called at the start of each load; if flows arrive before the channel data has been filtered,
     * insertFlowChannel returns false and filterData merges them later.
     */
    private void loadFlowChannel() {
        if (mFlowManager != null) {
            mFlowManager.requestFlows(new FlowManager.FlowCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (insertFlowChannel()) {
                        resetValidIdIndexMap();
                        notifyChange(2);
                    }
                }
            });
        }
    }

    /**
     * Puts the good category back into the valid list at index 1 when the all list has it at index
     * 1, the valid list does not, and it is not deletable. For example, all = [favourite, good, A]
     * and valid = [favourite, A] gives valid = [favourite, good, A] and true. It expects the
     * favourite group to be at index 0 in both lists.
     */
    public boolean addGoodCategory() {
        if (mAllGroupList == null) {
            return false;
        }
        if (mAllGroupList.size() > 1 && CategoryUtils.isGoodCategory(mAllGroupList.get(1))
                && mValidGroupList.size() > 1 && !CategoryUtils.isGoodCategory(mValidGroupList.get(1))) {
            if (!ChannelCacheManager.getInstance(mContext).isDeletable("good_favorite")) {
                mValidGroupList.add(1, mAllGroupList.get(1));
                return true;
            }
        }
        return false;
    }

    /**
     * Must follow any change to a group's valid channels, so that lookups by id or index match the
     * new lists.
     */
    private void resetValidIdIndexMap() {
        if (mChannelMap == null || mChannelMap.isEmpty()) {
            return;
        }
        for (CategoryChasInfo info : mChannelMap.values()) {
            if (info == null) {
                continue;
            }
            info.resetValidIdIndexMap();
        }
    }

    /**
     * Synchronized on the same lock as filterData, so flows cannot be merged in the middle of a
     * filter pass.
     */
    private synchronized boolean insertFlowChannel() {
        return mOperateDel && mFlowManager != null && mFlowManager.insertFlowChannels(mChannelMap);
    }

    /**
     * Works only when the user has channels of their own and a filtered group was seen. The main
     * looper is used for the notifications, so observers are called on the UI thread even when
     * this runs elsewhere.
     */
    public void updateFilterOfficialCategory() {
        if (!CustomChannelManager.getInstance(mContext).hasUserChannels()) {
            return;
        }
        if (mHaveFilterGroup) {
            if (updateGroup()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyChange(1);
                        notifyChange(2);
                    }
                });
            }
        }
    }

    /**
     * Returns true only when the local-group setting changed and the group lists were rebuilt; it
     * returns false when the server sent no local group or the setting is unchanged.
     */
    public boolean updateLocalOfficialCategory(boolean openLocalChannelManu) {
        if (!mServerHaveLocalGroup) {
            return false;
        }
        if (openLocalChannelManu != mCurrentHaveLocalGroup) {
            mCurrentHaveLocalGroup = openLocalChannelManu;
            return updateGroup();
        }
        return false;
    }

    public void updateUserDefineCategory() {
        if (!mServerHaveCustomGroup) {
            return;
        }
        GlobalSwitchConfig globalSwitch = GlobalSwitchConfig.getInstance(mContext);
        // && binds tighter than ||, so type one always shows custom groups, while the matched type
        // shows them only when a custom channel exists.
        boolean show = globalSwitch.isCustomChannelShowTypeOne() ||
                globalSwitch.isCustomChannelShowTypeMatched() &&
                        CustomChannelConfig.getInstance(mContext).hasCustomChannel();
        // The group lists are rebuilt only on a change of the shown state, so repeated calls with
        // the same settings do nothing.
        if (show) {
            if (!mCurrentHaveCustomGroup) {
                mCurrentHaveCustomGroup = true;
                updateGroup();
            }
        } else {
            if (mCurrentHaveCustomGroup) {
                mCurrentHaveCustomGroup = false;
                updateGroup();
            }
        }
    }

    @Override
    public void load() {
        loadData(false);
    }

    /**
     * The flow request and the channel load start together, and neither waits for the other;
     * clearHost is passed unchanged to the official source.
     */
    public void loadData(boolean clearHost) {
        loadFlowChannel();
        mOfficialDataSource.load(new ChannelBack(this), clearHost);
    }

    private boolean updateGroup() {
        boolean noAd = VipAccess.isPaid(mContext);
        return updateGroup(noAd);
    }

    /**
     * Rebuilds both group lists from mServerGroupList. The favourite group is always first in
     * both, and the find group is second when its switch is on. A group goes into the all list if
     * it passes the checks below, and into the valid list as well only if ChannelCacheManager does
     * not mark its type deletable. Returns false, leaving the lists unchanged, only when there are
     * no server groups.
     */
    private boolean updateGroup(boolean noAd) {
        if (mServerGroupList == null || mServerGroupList.isEmpty()) {
            return false;
        }
        List<ChannelGroup> list = new ArrayList<>();
        List<ChannelGroup> tempList = new ArrayList<>();
        ChannelGroup group = createGroup(getFavoriteName(), "tvlive_favorite");
        list.add(group);
        tempList.add(group);
        GlobalSwitchConfig globalSwitchConfig = GlobalSwitchConfig.getInstance(mContext);
        if (globalSwitchConfig.isFindSwitchOn()) {
            ChannelGroup groupFind = createGroup(getFindName(), "find_favorite");
            list.add(groupFind);
            if (!ChannelCacheManager.getInstance(mContext).isDeletable(groupFind.getType())) {
                tempList.add(groupFind);
            }
        }
        boolean hasUserChannel = CustomChannelManager.getInstance(mContext).hasUserChannels();
        for (ChannelGroup group1 : mServerGroupList) {
            if (group1 == null) {
                continue;
            }
            List<Channel> channels = getGroupAllChannelList(group1);
            // An empty group is kept only if it is a local, custom or Rebo group, because those
            // have no channel entry of their own.
            if (channels == null || channels.isEmpty()) {
                if (!isNullGroup(group1)) {
                    continue;
                }
            }
            // A filtered group is hidden only when the user has no channels of their own; with
            // user channels it stays but still sets the flag.
            if (ChannelFilter.isFiltered(mContext, group1)) {
                mHaveFilterGroup = true;
                if (!hasUserChannel) {
                    continue;
                }
            }
            if (CategoryUtils.isCustomCategory(group1) && !mCurrentHaveCustomGroup) {
                continue;
            }
            if (CategoryUtils.isLocalSetting(group1) && !mCurrentHaveLocalGroup) {
                continue;
            }
            list.add(group1);
            if (!ChannelCacheManager.getInstance(mContext).isDeletable(group1.getType())) {
                tempList.add(group1);
            }
        }
        // Both lists are cleared and refilled rather than replaced, so callers that hold the list
        // from getAllGroupList or getValidGroupList see the new content.
        mAllGroupList.clear();
        mAllGroupList.addAll(list);
        mValidGroupList.clear();
        mValidGroupList.addAll(tempList);
        return true;
    }

    /**
     * Applies the per-group filter to every server group that has an entry in mChannelMap; groups
     * with no entry are skipped.
     */
    private void filterChannel(boolean nextGwState, boolean preNoAd, boolean filtered,
            boolean noAd, boolean nextGwState2) {
        if (mServerGroupList == null || mServerGroupList.isEmpty()) {
            return;
        }
        for (ChannelGroup group : mServerGroupList) {
            if (group == null) {
                continue;
            }
            CategoryChasInfo info = mChannelMap.get(group.getId());
            if (info == null) {
                continue;
            }
            filterChannel(group, info, nextGwState, preNoAd, filtered, noAd, nextGwState2);
        }
    }

    /**
     * Rebuilds one group's channel lists from its server channels. The third argument is true when
     * the ad-free state changed and the fourth when the paid state changed; the last argument is
     * the current ad-free state. With no change, a finished earlier pass and a non-empty cached
     * list, the old lists are kept. Returns false only when the group has no server channels.
     */
    private boolean filterChannel(ChannelGroup group, CategoryChasInfo channelsInfo, boolean nextGwState,
            boolean preNoAd, boolean filtered, boolean noAd, boolean nextGwState2) {
        List<Channel> serverChannels = channelsInfo.mServerChannels;
        if (serverChannels == null || serverChannels.isEmpty()) {
            return false;
        }
        // Rebuilds on a state change, when there has been no filter pass yet, or when the cached
        // list is null or empty.
        if (nextGwState || preNoAd || !filtered || channelsInfo.mDelChannels == null
                || channelsInfo.mDelChannels.isEmpty()) {
            List<Channel> delChannels = new ArrayList<>();
            List<Channel> validEpgChannels = new ArrayList<>();
            for (Channel channel : channelsInfo.mServerChannels) {
                if (channel == null) {
                    continue;
                }
                // A channel with a delay of N days, in a VIP group or marked VIP itself, is
                // dropped while the ad expiry date is negative or less than N days before server
                // time. For example, N = 3 needs 259,200,000 ms; an expiry 2 days old gives
                // 172,800,000 ms, so the channel is dropped. The 24L keeps the product in long
                // arithmetic.
                if (channel.getIsVip() || group.getIsVip()) {
                    long now = ConfigManager.getInstance().getServerTime();
                    long expire = LoginManager.getInstance().getAdExpireDate();
                    if (channel.getDelayDay() > 0) {
                        if (expire < 0
                                || now - expire < channel.getDelayDay() * 24L * 3600 * 1000) {
                            continue;
                        }
                    }
                }
                // The subclass rule runs after the VIP delay rule; returning true drops the
                // channel from every list of this group.
                if (filterChannel(channel)) {
                    continue;
                }
                // While ad-free, an ad channel is kept only in a Gw group.
                if (nextGwState2 && ChannelUtils.isAdChannel(channel)) {
                    if (!CategoryUtils.isGw(group)) {
                        continue;
                    }
                }
                // The all-channel list keeps channels the user has hidden, so a hidden channel can
                // be shown again without a new server load.
                delChannels.add(channel);
                //过滤删除栏目
                if (ChannelCacheManager.getInstance(mContext).isChannelHidden(channel.getId(), group.getType())) {
                    continue;
                }
                validEpgChannels.add(channel);
            }
            channelsInfo.mDelChannels = delChannels;
            channelsInfo.resetDelIdIndexMap();
            // The valid and menu lists start as the same instance; updateFlowChannel relies on
            // this when it compares them.
            channelsInfo.mValidChannels = validEpgChannels;
            channelsInfo.mValidMenuChannels = validEpgChannels;
        }
        return true;
    }

    /**
     * Turns a server response into per-group channel state and runs the first filter pass. Local,
     * custom and Rebo groups are kept without a map entry, other groups with no channels are
     * dropped, and a later group with a repeated id overwrites the map entry of an earlier one. If
     * no group has channels, it returns false and leaves all existing state unchanged.
     */
    public boolean operateChannels(List<ChannelGroup> groups) {
        if (groups == null || groups.isEmpty()) {
            return false;
        }
        List<ChannelGroup> list = new ArrayList<>();
        Map<Integer, CategoryChasInfo> map = new HashMap<>();
        for (int i = 0; i < groups.size(); ++i) {
            ChannelGroup group = groups.get(i);
            if (group == null) {
                continue;
            }
            if (CategoryUtils.isLocalSetting(group)) {
                mServerHaveLocalGroup = true;
            } else if (CategoryUtils.isCustomCategory(group)) {
                mServerHaveCustomGroup = true;
            }
            if (isNullGroup(group)) {
                list.add(group);
                continue;
            }
            // The channels are copied into a new list, so the later filtering does not work on the
            // group's own list.
            List<Channel> channels = new ArrayList<>(group.getChannelsList());
            if (channels.isEmpty()) {
                continue;
            }
            list.add(group);
            CategoryChasInfo channelsInfo = new CategoryChasInfo();
            channelsInfo.mServerChannels = channels;
            map.put(group.getId(), channelsInfo);
        }
        if (map.isEmpty()) {
            return false;
        }
        synchronized (this) {
            mChannelMap.clear();
            mChannelMap.putAll(map);
        }

        mServerGroupList.clear();
        mServerGroupList.addAll(list);
        // Clearing the previous states and mOperateDel makes the next filterData rebuild every
        // group and keeps flow insertion off until it has finished.
        mPreGwState = false;
        mPreNoAd = false;
        mFiltered = false;
        mOperateDel = false;
        insertSourceCha();
        if (mAllGroupList == null || mAllGroupList.isEmpty()) {
            return false;
        }
        // The load counts as a success only if at least one group in the rebuilt all list has a
        // non-empty channel list; groups with no channels alone give false.
        for (ChannelGroup group : mAllGroupList) {
            if (group == null) {
                continue;
            }
            List<Channel> epgChannels = getGroupAllChannelList(group);
            if (epgChannels == null || epgChannels.isEmpty()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * The subclass hook runs before filtering, then both data positions are notified; it returns
     * false without notifying when there is no channel data.
     */
    public final boolean insertSourceCha() {
        if (mChannelMap == null || mChannelMap.isEmpty()) {
            return false;
        }
        specialInsertSourceCha();
        filterData();
        notifyChange(1);
        notifyChange(2);
        return true;
    }

    /**
     * Runs the whole filter pass under the object lock: the channel lists, then the group lists,
     * then the flow merge and the index maps. mOperateDel is cleared first and set again only
     * after the group lists are rebuilt, and the previous states are saved so the next pass
     * rebuilds only what the state change affects.
     */
    public synchronized void filterData() {
        if (mChannelMap == null || mChannelMap.isEmpty()) {
            return;
        }
        mOperateDel = false;
        boolean nextGwState = VipAccess.isAdFree(mContext);
        boolean nextNoAd = VipAccess.isPaid(mContext);
        // These booleans record a change of state since the last pass; the current ad-free flag is
        // passed as the last argument.
        boolean nextGwState2 = mPreGwState != nextGwState;
        boolean nextNoAd2 = mPreNoAd != nextNoAd;
        filterChannel(nextGwState2, nextNoAd2, mFiltered, nextNoAd, nextGwState);
        updateGroup(nextNoAd);
        mOperateDel = true;
        mFiltered = true;
        mPreGwState = nextGwState;
        mPreNoAd = nextNoAd;
        insertFlowChannel();
        resetValidIdIndexMap();
    }

    /**
     * Each observer is called inside its own try, so an exception from one observer is logged and
     * the rest are still called.
     */
    public void notifyChange(int dataPosition) {
        if (mObserverList == null) {
            return;
        }
        for (DataObserver observer : mObserverList) {
            try {
                observer.onChange(dataPosition);
            } catch (Exception e) {
                LogcatLogger.e(TAG, "", e);
            }
        }
    }

    /**
     * Unlike notifyChange, null entries are skipped here.
     */
    private void notifyFail(int dataPosition) {
        if (mFailObserverList == null) {
            return;
        }
        for (FailObserver observer : mFailObserverList) {
            if (observer == null) {
                continue;
            }
            try {
                observer.onLoadFail(dataPosition);
            } catch (Exception e) {
                LogcatLogger.e(TAG, "", e);
            }
        }
    }

    private void notifyFinish() {
        if (mFinishObserverList == null || mFinishObserverList.isEmpty()) {
            return;
        }
        for (FinishObserver observer : mFinishObserverList) {
            if (observer == null) {
                continue;
            }
            try {
                observer.onFinish();
            } catch (Exception e) {
                LogcatLogger.e(TAG, "", e);
            }
        }
    }

    /**
     * The lists are created on the first registration; registering the same observer twice adds it
     * twice, and it is then notified twice.
     */
    @Override
    public void registerDataObserver(DataObserver dataObserver) {
        if (mObserverList == null) {
            mObserverList = new LinkedList<>();
        }
        mObserverList.add(dataObserver);
    }

    @Override
    public void removeAllDataObserver() {
        if (mObserverList != null) {
            mObserverList.clear();
        }
    }

    @Override
    public void unregisterDataObserver(DataObserver dataObserver) {
        if (mObserverList != null) {
            mObserverList.remove(dataObserver);
        }
    }

    @Override
    public void registerFailObserver(FailObserver failObserver) {
        if (mFailObserverList == null) {
            mFailObserverList = new ArrayList<>();
        }
        mFailObserverList.add(failObserver);
    }

    @Override
    public void removeAllFailObserver() {
        if (mFailObserverList != null) {
            mFailObserverList.clear();
        }
    }

    @Override
    public void unregisterFailObserver(FailObserver failObserver) {
        if (mFailObserverList != null) {
            mFailObserverList.remove(failObserver);
        }
    }

    @Override
    public void registerFinishObserver(FinishObserver failObserver) {
        if (mFinishObserverList == null) {
            mFinishObserverList = new ArrayList<>();
        }
        mFinishObserverList.add(failObserver);
    }

    @Override
    public void unregisterFinishObserver(FinishObserver failObserver) {
        if (mFinishObserverList != null) {
            mFinishObserverList.remove(failObserver);
        }
    }

    /**
     * Applies the user's deletions and hidden channels after favourites are committed. Logged-in
     * users get them applied, and logged-out users get all filtered channels back. Flows are then
     * merged, the index maps reset, the custom channels re-filtered, and both positions notified.
     */
    public synchronized void updateDelChannel() {
        if (mChannelMap == null || mChannelMap.isEmpty()) {
            return;
        }
        FavoriteChannelManager.getInstance().commitPending();
        if (LoginManager.getInstance().isLoggedIn()) {
            updateDelData();
        } else {
            resetDelData();
        }
        insertFlowChannel();
        resetValidIdIndexMap();
        CustomChannelManager.getInstance(mContext).filterVisibleChannels();
        notifyChange(1);
        notifyChange(2);
    }

    /**
     * A group whose type is deletable loses its valid and menu lists (set to null) and leaves the
     * valid group list, but a favourite category stays in the list. Other groups keep their
     * filtered channels minus those hidden for the group type.
     */
    private void updateDelData() {
        List<ChannelGroup> validGroups = new ArrayList<>();
        for (ChannelGroup group : mAllGroupList) {
            if (group == null) {
                continue;
            }
            CategoryChasInfo info = getChannelsInfo(group);
            if (ChannelCacheManager.getInstance(mContext).isDeletable(group.getType())) {
                if (info != null) {
                    info.mValidMenuChannels = null;
                    info.mValidChannels = null;
                }
                if (CategoryUtils.isFavoriteCategory(group)) {
                    validGroups.add(group);
                }
                continue;
            }
            validGroups.add(group);
            if (info == null) {
                continue;
            }
            List<Channel> validChannels = new ArrayList<>();
            if (info.mDelChannels != null && !info.mDelChannels.isEmpty()) {
                for (Channel channel : info.mDelChannels) {
                    if (channel == null) {
                        continue;
                    }
                    if (ChannelCacheManager.getInstance(mContext).isChannelHidden(channel.getId(), group.getType())) {
                        continue;
                    }
                    validChannels.add(channel);
                }
            }
            info.mValidMenuChannels = validChannels;
            info.mValidChannels = validChannels;
        }
        mValidGroupList.clear();
        mValidGroupList.addAll(validGroups);
    }

    private void updateNoVipDelData() {
        List<ChannelGroup> validGroups = new ArrayList<>();
        for (ChannelGroup group : mAllGroupList) {
            if (group == null) {
                continue;
            }
            CategoryChasInfo info = getChannelsInfo(group);
            if (ChannelCacheManager.getInstance(mContext).isDeletable(group.getType())) {
                if (info != null) {
                    info.mValidMenuChannels = null;
                    info.mValidChannels = null;
                }
                if (CategoryUtils.isFavoriteCategory(group)) {
                    validGroups.add(group);
                }
                continue;
            }
            validGroups.add(group);
            if (info == null) {
                continue;
            }
            List<Channel> validChannels = new ArrayList<>();
            if (info.mDelChannels != null && !info.mDelChannels.isEmpty()) {
                for (Channel channel : info.mDelChannels) {
                    if (channel == null) {
                        continue;
                    }
                    if (ChannelCacheManager.getInstance(mContext).isChannelHidden(channel.getId(), group.getType())) {
                        continue;
                    }
                    validChannels.add(channel);
                }
            }
            info.mValidMenuChannels = validChannels;
            info.mValidChannels = validChannels;
        }
        mValidGroupList.clear();
        mValidGroupList.addAll(validGroups);
    }

    /**
     * Undoes the deletions: each group's valid and menu lists become a fresh copy of its filtered
     * list, and the valid group list becomes the whole all list.
     */
    private void resetDelData() {

        for (ChannelGroup group : mAllGroupList) {
            if (group == null) {
                continue;
            }
            CategoryChasInfo info = getChannelsInfo(group);
            if (info == null) {
                continue;
            }
            List<Channel> validChannels = new ArrayList<>();
            if (info.mDelChannels != null && !info.mDelChannels.isEmpty()) {
                validChannels.addAll(info.mDelChannels);
            }
            info.mValidMenuChannels = validChannels;
            info.mValidChannels = validChannels;
        }
        mValidGroupList.clear();
        mValidGroupList.addAll(mAllGroupList);
    }

    /**
     * Returns null for a null group or one with no map entry, such as the favourite and find
     * groups that updateGroup creates itself.
     */
    public CategoryChasInfo getChannelsInfo(ChannelGroup group) {
        if (group == null) {
            return null;
        }
        return mChannelMap.get(group.getId());
    }

    @Override
    public List<ChannelGroup> getAllGroupList() {
        return mAllGroupList;
    }

    @Override
    public List<ChannelGroup> getValidGroupList() {
        return mValidGroupList;
    }

    /**
     * The three getters return the valid, the full filtered and the menu list of a group's entry;
     * each is null when the group or its entry is absent.
     */
    @Override
    public List<Channel> getGroupValidChannelList(ChannelGroup group) {
        if (mChannelMap == null || group == null) {
            return null;
        }
        CategoryChasInfo epgData = mChannelMap.get(group.getId());
        if (epgData == null) {
            return null;
        }
        return epgData.getValidChannels();
    }

    @Override
    public List<Channel> getGroupAllChannelList(ChannelGroup group) {
        if (mChannelMap == null || group == null) {
            return null;
        }
        CategoryChasInfo epgData = mChannelMap.get(group.getId());
        if (epgData == null) {
            return null;
        }
        return epgData.getDelChannels();
    }

    @Override
    public List<Channel> getGroupMenuChannelList(ChannelGroup group) {
        if (mChannelMap == null || group == null) {
            return null;
        }
        CategoryChasInfo epgData = mChannelMap.get(group.getId());
        if (epgData == null) {
            return null;
        }
        return epgData.getValidMenuChannels();
    }

    @Override
    public List<Channel> getValidAllChannelList() {
        return null;
    }

    /**
     * Returns null when no FlowManager is set; otherwise the choice is up to FlowManager for the
     * given direction.
     */
    public Channel getUndirFlowChannel(int direction) {
        if (mFlowManager != null) {
            return mFlowManager.randomFlowChannel(direction);
        }
        return null;
    }

    public FlowInfo getFlowInfoChaId(String channelId) {
        return mFlowManager != null ? mFlowManager.getFlow(channelId) : null;
    }

    /**
     * On the main thread the filter pass runs on the shared thread pool, because it takes the
     * object lock and walks every group; on any other thread it runs directly and blocks until
     * done.
     */
    public void gwStateUpdate() {
        if (ThreadIoUtils.isMainThread()) {
            new SafeParameterlessAsyncTask<Void>() {

                @Override
                public Void doInBackgroundSafely() {
                    filterData();
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            filterData();
        }
    }

    public abstract String getFavoriteName();

    public abstract String getFindName();

    public abstract boolean specialInsertSourceCha();

    public abstract boolean filterChannel(Channel channel);

    public abstract String getGoodName();

    /**
     * The weak reference means a pending load does not keep the data source alive. Once the source
     * has been collected, results are dropped and true is returned.
     */
    public static class ChannelBack implements OfficialDataSource.ILoadCallBack {
        public WeakReference<BaseLiveChannelSource> mWeakReference;

        public ChannelBack(BaseLiveChannelSource dataSource) {
            mWeakReference = new WeakReference<>(dataSource);
        }

        @Override
        public boolean onFinish(int stateCode, List<ChannelGroup> groups) {
            if (mWeakReference == null || mWeakReference.get() == null) {
                return true;
            }
            // A null or empty result fails both data positions and still sends finish, so waiting
            // observers are always released.
            if (groups == null || groups.isEmpty()) {
                mWeakReference.get().notifyFail(1);
                mWeakReference.get().notifyFail(2);
                mWeakReference.get().notifyFinish();
                return false;
            }
            boolean ret = mWeakReference.get().operateChannels(groups);
            // A failed operateChannels notifies failure for both positions; finish is sent in both
            // cases, and the return value is passed back to the loader.
            if (!ret) {
                mWeakReference.get().notifyFail(1);
                mWeakReference.get().notifyFail(2);

            }
            mWeakReference.get().notifyFinish();
            return ret;
        }
    }

}
