package com.ralredor.tvcore.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.epg.*;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.FlagInfo;
import app.core.ConfigManager;
import app.core.CustomChannelManager;
import app.core.OfflineProgramManager;
import app.core.VipAccess;
import core.ChannelController;
import core.FavoriteManager;
import region.RegionManager;

/**
 * The channel data hub: holds the channel source that loads the groups (server, cache or assets),
 * answers lookups of groups and channels, and keeps the per-channel play state of this session
 * (unlocked channels, expired VIP channels, stream sources, trailers).
 */
public class LiveChannelManager {
    public static final String TAG = "LiveChannelManager";
    public static final String PREFS_NAME = "live_channel_state";
    public static final String KEY_UNLOCKED = "unlocked_channels";
    public static final String KEY_CHANNEL_STATE = "channel_state";

    private static final LiveChannelManager instance = new LiveChannelManager();
    /** Uptime of the last successful channel load. */
    private static long lastUpdateTime;

    public Context context;
    public BaseLiveChannelSource channelSource;
    public volatile boolean loading;
    public volatile boolean loaded;
    public volatile boolean channelUpdate;
    public volatile boolean changedInLoad;
    public volatile boolean finishedOnce;
    public boolean preloadEnabled = true;
    public boolean loginPending;
    public Channel currentLockedChannel;
    public Listener listener;

    /** Channel id to channel and channel id to its (first) group, rebuilt on every data change. */
    private final Map<String, Channel> channelIndex = new LinkedHashMap<>();
    private final Map<String, ChannelGroup> groupIndex = new HashMap<>();
    private final Map<String, List<FlagInfo>> channelSources = new HashMap<>();
    /** The user's own channels, registered with their stream sources. */
    private final Map<String, Channel> customChannels = new LinkedHashMap<>();
    private final Map<String, Integer> streamPositions = new HashMap<>();
    private final Map<String, Integer> streamSwitchCounts = new HashMap<>();
    private final Map<String, List<FlagInfo>> trailerSources = new HashMap<>();
    private final Map<String, Integer> trailerDurations = new HashMap<>();
    private final Set<String> trailerPlayed = new HashSet<>();
    private final Set<String> unlockedChannels = new HashSet<>();
    private final Set<String> vipExpiredChannels = new HashSet<>();

    /** Told when the channel lists change. */
    public interface Listener {
        void onChannelsChanged();
    }

    private final IDataSource.DataObserver dataObserver = new IDataSource.DataObserver() {
        @Override
        public void onChange(int dataType) {
            rebuildIndex();
            loaded = true;
            changedInLoad = true;
            lastUpdateTime = SystemClock.uptimeMillis();
            FavoriteManager.getInstance().getDataObserver().onChange(dataType);
            if (listener != null) {
                listener.onChannelsChanged();
            }
        }
    };

    private final FailObserver failObserver = new FailObserver() {
        @Override
        public void onLoadFail(int dataPosition) {
            loading = false;
        }
    };

    private final FinishObserver finishObserver = new FinishObserver() {
        @Override
        public void onFinish() {
            // A load that changed the lists after an earlier finished load brings an update.
            if (changedInLoad && finishedOnce) {
                channelUpdate = true;
            }
            changedInLoad = false;
            finishedOnce = true;
            loading = false;
        }
    };

    public static LiveChannelManager getInstance() {
        return instance;
    }

    /** Makes sure a channel source is attached and loading, for entries that start without the main screen. */
    public static void init(Context context) {
        if (instance.channelSource == null) {
            instance.attachSource(context, new LiveChannelSource(context.getApplicationContext()));
        }
    }

    /** Loads the channel list again from the server. */
    public static void refresh(Context context) {
        if (instance.channelSource == null) {
            init(context);
        } else {
            instance.refresh();
        }
    }

    /** Filters the loaded channels again (paid state, hidden channels, custom channels). */
    public static void reloadChannels(Context context) {
        if (instance.channelSource == null) {
            init(context);
        } else {
            instance.reloadChannels();
        }
    }

    public static void setChannelState(Context context, int state) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_CHANNEL_STATE, state).apply();
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void attachSource(Context context, BaseLiveChannelSource source) {
        this.context = context.getApplicationContext();
        loadLockState();
        if (channelSource != null) {
            channelSource.unregisterDataObserver(dataObserver);
            channelSource.unregisterFailObserver(failObserver);
            channelSource.unregisterFinishObserver(finishObserver);
        }
        channelSource = source;
        source.registerDataObserver(dataObserver);
        source.registerFailObserver(failObserver);
        source.registerFinishObserver(finishObserver);
        loading = true;
        source.load();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // ---- loading ----

    public void refresh() {
        if (channelSource != null) {
            loading = true;
            channelSource.loadData(false);
        }
    }

    /** Called after login, logout and payments: the paid state decides which channels are shown. */
    public void reload() {
        refresh();
    }

    public void refreshChannels() {
        if (channelSource != null) {
            channelSource.gwStateUpdate();
            channelSource.updateDelChannel();
        }
    }

    public void reloadChannels() {
        if (channelSource != null) {
            channelSource.gwStateUpdate();
        }
    }

    /** The switch config changed: the custom and local groups may come or go. */
    public void refreshChannelConfig() {
        if (channelSource != null) {
            channelSource.updateUserDefineCategory();
            channelSource.updateFilterOfficialCategory();
        }
    }

    public void notifyCustomChannelsChanged() {
        refreshChannelConfig();
    }

    public void onRegionChanged() {
        refresh();
    }

    /** The flow ads changed: the flow channels are inserted again. */
    public void cleanCache() {
        if (channelSource != null) {
            channelSource.updateFlowChannel();
        }
    }

    public void clearChannelCache() {
        if (context != null) {
            OfficialDataSource.forceClearDirtyCache(context);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isChannelsLoaded() {
        return loaded;
    }

    public boolean isChannelListReady() {
        return hasChannels();
    }

    public boolean isReady() {
        return hasChannels();
    }

    public boolean hasChannels() {
        return loaded && !channelIndex.isEmpty();
    }

    public boolean isChannelEmpty() {
        return !hasChannels();
    }

    public boolean hasCurrentGroup() {
        return getDefaultGroup() != null;
    }

    /** True while a channel source is attached, that is while the live screen runs. */
    public boolean isLiveRunning() {
        return channelSource != null;
    }

    public boolean isInPlayback() {
        return channelSource != null;
    }

    public boolean hasChannelUpdate() {
        return channelUpdate;
    }

    public void clearChannelUpdate() {
        channelUpdate = false;
    }

    public void setPreloadEnabled(boolean enabled) {
        preloadEnabled = enabled;
    }

    public void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    // ---- groups ----

    public List<ChannelGroup> getChannelGroups() {
        if (channelSource == null || channelSource.getValidGroupList() == null) {
            return new ArrayList<>();
        }
        return channelSource.getValidGroupList();
    }

    /** The groups the channel manager lists: all of them, so a deleted one can be restored. */
    public List<ChannelGroup> getGroups() {
        return getAllGroups();
    }

    /** The group with this identifier (group type), from all groups including deleted ones. */
    public ChannelGroup getGroup(String type) {
        if (TextUtils.isEmpty(type) || channelSource == null || channelSource.getAllGroupList() == null) {
            return null;
        }
        for (ChannelGroup group : channelSource.getAllGroupList()) {
            if (group != null && type.equals(group.getType())) {
                return group;
            }
        }
        return null;
    }

    /** All groups, the deleted ones included. */
    public List<ChannelGroup> getAllGroups() {
        if (channelSource == null || channelSource.getAllGroupList() == null) {
            return new ArrayList<>();
        }
        return channelSource.getAllGroupList();
    }

    /** The groups with channels of their own, to fall back on when a wanted group is empty. */
    public List<ChannelGroup> getFallbackGroups() {
        List<ChannelGroup> groups = new ArrayList<>();
        for (ChannelGroup group : getChannelGroups()) {
            if (group != null && !CategoryUtils.isFaOrFre(group) && !CategoryUtils.isFindCategory(group)
                    && getChannelCount(group) > 0) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The sports (competition) group. */
    public ChannelGroup getCompeteGroup() {
        return getGroup(CategoryUtils.GQ_CATEGORY_IDENTIFIER);
    }

    public ChannelGroup findGroupByType(String type) {
        return getGroup(type);
    }

    public ChannelGroup getGroupByName(String type) {
        return getGroup(type);
    }

    public ChannelGroup getGroupByIdentifier(String type) {
        return getGroup(type);
    }

    public ChannelGroup findChannelGroup(String type) {
        return getGroup(type);
    }

    public ChannelGroup findGroup(String type) {
        return getGroup(type);
    }

    /** The group now held for the given one (same identifier), or null when it is gone. */
    public ChannelGroup resolveGroup(ChannelGroup group) {
        return group == null ? null : getGroup(group.getType());
    }

    public ChannelGroup findGroup(ChannelGroup group) {
        return resolveGroup(group);
    }

    /**
     * The group the channel is listed in; favourites are not counted, and the special channels (DiscoveryManager) are
     * in the find group.
     */
    public ChannelGroup getGroupOf(Channel channel) {
        if (channel == null) {
            return null;
        }
        if (ChannelUtils.isDiscovery(channel)) {
            return getGroup(CategoryUtils.FIND_CATEGORY_IDENTIFIER);
        }
        synchronized (channelIndex) {
            return groupIndex.get(channel.getId());
        }
    }

    public ChannelGroup getGroupOfChannel(Channel channel) {
        return getGroupOf(channel);
    }

    public ChannelGroup getGroupByChannel(Channel channel) {
        return getGroupOf(channel);
    }

    public ChannelGroup getChannelGroup(Channel channel) {
        return getGroupOf(channel);
    }

    public ChannelGroup findGroupByChannel(Channel channel) {
        return getGroupOf(channel);
    }

    public ChannelGroup findGroupOf(Channel channel) {
        return getGroupOf(channel);
    }

    public ChannelGroup findGroup(Channel channel) {
        return getGroupOf(channel);
    }

    /** The first group that has channels of its own. */
    public ChannelGroup getDefaultGroup() {
        for (ChannelGroup group : getChannelGroups()) {
            if (group == null || CategoryUtils.isFaOrFre(group) || CategoryUtils.isFindCategory(group)) {
                continue;
            }
            List<Channel> channels = getChannels(group);
            if (channels != null && !channels.isEmpty()) {
                return group;
            }
        }
        return null;
    }

    public int getGroupIndex(ChannelGroup group) {
        return group == null ? -1 : indexOfGroup(getChannelGroups(), group);
    }

    public ChannelGroup getNextGroup(ChannelGroup group) {
        return stepGroup(group, 1);
    }

    public ChannelGroup getPreviousGroup(ChannelGroup group) {
        return stepGroup(group, -1);
    }

    /** 1 for groups whose channels are not played one after another (the find group), else 0. */
    public int getGroupMode(ChannelGroup group) {
        return CategoryUtils.isFindCategory(group) ? 1 : 0;
    }

    public String formatStatus(ChannelGroup group) {
        if (group == null) {
            return "";
        }
        return group.getName() + " " + getChannelCount(group);
    }

    public boolean isGroupEnabled(String type) {
        return CategoryUtils.canDeleteCategory(type);
    }

    public String getLocalGroupName() {
        String cityName = getCustomLiveCityName();
        if (!TextUtils.isEmpty(cityName)) {
            return cityName;
        }
        ChannelGroup group = getGroup(CategoryUtils.SETTING_LOCAL_CHANNEL_IDENTIFIER);
        return group == null ? "" : group.getName();
    }

    /** The name of the city the user chose for local channels, or "" when none is chosen. */
    public String getCustomLiveCityName() {
        ProRegionEntity region = RegionManager.getInstance().getRegionByCode(ConfigManager.getInstance().getCityCode());
        return region == null ? "" : region.getName();
    }

    // ---- channels ----

    /** The channels shown for a group: favourites, the user's own channels, else the group's unhidden channels. */
    public List<Channel> getChannels(ChannelGroup group) {
        if (group == null) {
            return null;
        }
        if (CategoryUtils.isFavoriteCategory(group)) {
            return FavoriteManager.getInstance().getFavoriteChannels();
        }
        if (CategoryUtils.isCustomCategory(group)) {
            return CustomChannelManager.getInstance(context).getVisibleChannels();
        }
        return channelSource == null ? null : channelSource.getGroupValidChannelList(group);
    }

    /** The channels of the group now playing. */
    public List<Channel> getChannels() {
        return getChannels(ChannelController.getCurrentGroup());
    }

    public List<Channel> loadGroupChannels(ChannelGroup group) {
        return getChannels(group);
    }

    public List<Channel> getChannelsOf(ChannelGroup group) {
        return getChannels(group);
    }

    public List<Channel> getGroupChannels(ChannelGroup group) {
        return getChannels(group);
    }

    public List<Channel> getChannelList(ChannelGroup group) {
        return getChannels(group);
    }

    public List<Channel> getChannelsOfGroup(ChannelGroup group) {
        return getChannels(group);
    }

    public List<Channel> getChannelsInGroup(ChannelGroup group) {
        return getChannels(group);
    }

    /** The menu list of a group, which leaves out the inserted flow channels. */
    public List<Channel> getPlayChannels(ChannelGroup group) {
        if (group != null && !CategoryUtils.isFavoriteCategory(group) && channelSource != null) {
            List<Channel> channels = channelSource.getGroupMenuChannelList(group);
            if (channels != null) {
                return channels;
            }
        }
        return getChannels(group);
    }

    public int getChannelCount(ChannelGroup group) {
        List<Channel> channels = getChannels(group);
        return channels == null ? 0 : channels.size();
    }

    /** A group's channels as the channel manager lists them: the hidden ones too. */
    public List<Channel> getAllChannels(ChannelGroup group) {
        if (group == null || CategoryUtils.isFavoriteCategory(group)) {
            return getChannels(group);
        }
        return channelSource == null ? null : channelSource.getGroupAllChannelList(group);
    }

    public List<Channel> getAllChannels() {
        synchronized (channelIndex) {
            return new ArrayList<>(channelIndex.values());
        }
    }

    /** An official channel, else one of the user's own channels. */
    public Channel getChannelById(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        Channel channel;
        synchronized (channelIndex) {
            channel = channelIndex.get(channelId);
        }
        if (channel == null) {
            synchronized (channelSources) {
                channel = customChannels.get(channelId);
            }
        }
        return channel;
    }

    /**
     * Looks a channel up where the scope bits say: 1 channels shown in the groups, 2 channels the
     * user hid, 4 the user's own channels.
     */
    public Channel findChannel(String channelId, int scope) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        Channel channel;
        synchronized (channelIndex) {
            channel = channelIndex.get(channelId);
        }
        if (channel != null) {
            boolean hidden = isHiddenChannel(channel);
            if ((!hidden && (scope & 1) != 0) || (hidden && (scope & 2) != 0)) {
                return channel;
            }
        }
        if ((scope & 4) != 0) {
            synchronized (channelSources) {
                return customChannels.get(channelId);
            }
        }
        return null;
    }

    /** The channel as listed in the group at this position of the group list, else anywhere. */
    public Channel getChannel(String channelId, int groupIndex) {
        List<ChannelGroup> groups = getChannelGroups();
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            List<Channel> channels = getChannels(groups.get(groupIndex));
            if (channels != null) {
                for (Channel channel : channels) {
                    if (channel != null && TextUtils.equals(channel.getId(), channelId)) {
                        return channel;
                    }
                }
            }
        }
        return getChannelById(channelId);
    }

    /** The channel with this number, else the one with this id. */
    public Channel getChannelByNum(String channelId, int num) {
        Channel channel = getChannelByNum(num);
        return channel != null ? channel : getChannelById(channelId);
    }

    public Channel findChannelByCode(String code) {
        return getChannelByCode(code);
    }

    public Channel getChannel(String channelId) {
        return getChannelById(channelId);
    }

    public Channel findChannelById(String channelId) {
        return getChannelById(channelId);
    }

    /** By id first, then by name. */
    public Channel findChannel(String key) {
        Channel channel = getChannelById(key);
        return channel != null ? channel : getChannelByName(key);
    }

    public Channel getChannelByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (Channel channel : getAllChannels()) {
            if (name.equals(channel.getName())) {
                return channel;
            }
        }
        return null;
    }

    /** By the short name, ignoring case. */
    public Channel getChannelByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        for (Channel channel : getAllChannels()) {
            if (code.equalsIgnoreCase(channel.getShortName())) {
                return channel;
            }
        }
        return null;
    }

    /** A backend channel, else one of the special channels (DiscoveryManager), which carry numbers from 9990 on. */
    public Channel getChannelByNum(int num) {
        for (Channel channel : getAllChannels()) {
            if (channel.getNum() == num) {
                return channel;
            }
        }
        for (Channel channel : app.core.DiscoveryManager.getInstance().getVisibleChannels()) {
            if (channel.getNum() == num) {
                return channel;
            }
        }
        return null;
    }

    public Channel getChannel(int num) {
        return getChannelByNum(num);
    }

    public Channel findChannelByNum(int num) {
        return getChannelByNum(num);
    }

    public Channel getDefaultChannel() {
        List<Channel> channels = getChannels(getDefaultGroup());
        return channels == null || channels.isEmpty() ? null : channels.get(0);
    }

    public Channel getFirstChannel() {
        return getDefaultChannel();
    }

    public Channel getFallbackChannel() {
        Channel channel = getDefaultChannel();
        if (channel != null) {
            return channel;
        }
        List<Channel> all = getAllChannels();
        return all.isEmpty() ? null : all.get(0);
    }

    public Channel getCurrentChannel() {
        return ChannelController.getCurrentChannel();
    }

    public String getCurrentName() {
        Channel channel = getCurrentChannel();
        return channel == null ? "" : channel.getName();
    }

    public int getChannelIndex(ChannelGroup group, Channel channel) {
        return indexOfChannel(group, channel, getChannels(group));
    }

    public int getGroupPosition(ChannelGroup group, Channel channel) {
        return getChannelIndex(group, channel);
    }

    /** Position of the channel (matched by id) in the list, or -1. */
    public int indexOfChannel(ChannelGroup group, Channel channel, List<Channel> channels) {
        if (channel == null || channels == null) {
            return -1;
        }
        for (int i = 0; i < channels.size(); i++) {
            Channel item = channels.get(i);
            if (item != null && TextUtils.equals(item.getId(), channel.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The channels of the local groups whose area or city is the region code. */
    public List<Channel> getRegionChannels(String code) {
        List<Channel> result = new ArrayList<>();
        if (TextUtils.isEmpty(code)) {
            return result;
        }
        for (Channel channel : getAllChannels()) {
            if (code.equals(channel.getArea()) || code.equals(channel.getCity())) {
                result.add(channel);
            }
        }
        return result;
    }

    public boolean hasFavorites() {
        return FavoriteManager.getInstance().hasFavoriteChannels();
    }

    public FlowInfo getFlowInfo(String channelId) {
        return channelSource == null ? null : channelSource.getFlowInfoChaId(channelId);
    }

    /** Name of the flow material shown on the current channel, or "". */
    public String getMaterialName() {
        Channel channel = getCurrentChannel();
        FlowInfo flowInfo = channel == null ? null : getFlowInfo(channel.getId());
        return flowInfo == null || flowInfo.getName() == null ? "" : flowInfo.getName();
    }

    // ---- channel kinds and access ----

    public boolean isMemberChannel(Channel channel) {
        return channel != null && channel.getIsVip();
    }

    public boolean isVipChannel(Channel channel) {
        return isMemberChannel(channel);
    }

    /** A channel that has stopped broadcasting: the server sent offline programs for it. */
    public boolean isOfflineChannel(Channel channel) {
        return channel != null && OfflineProgramManager.getInstance().getProgramGroup(channel) != null;
    }

    public boolean isFreeChannel(Channel channel) {
        return channel != null && !channel.getIsVip();
    }

    public boolean isPromoteChannel(Channel channel) {
        return ChannelUtils.isRecommendFlow(channel);
    }

    public boolean isRecommend(Channel channel) {
        return ChannelUtils.isRecommendFlow(channel);
    }

    public boolean isShopping(Channel channel) {
        return ChannelUtils.isRecommendFlow(channel);
    }

    public boolean isSupported(Channel channel) {
        return ChannelUtils.isRecommendFlow(channel);
    }

    public boolean isAdChannel(Channel channel) {
        return ChannelUtils.isAdChannel(channel);
    }

    public boolean isCustomChannel(Channel channel) {
        return ChannelUtils.isCustomChannel(channel);
    }

    /** A member channel the user has no membership for. */
    public boolean isRestricted(Channel channel) {
        return isMemberChannel(channel) && (context == null || !VipAccess.isMember(context));
    }

    public boolean isRestrictedChannel(Channel channel) {
        return isRestricted(channel);
    }

    public boolean isUnavailable(Channel channel) {
        return channel != null && (vipExpiredChannels.contains(channel.getId()) || isRestricted(channel));
    }

    public boolean isPlayable(Channel channel) {
        return channel != null && !needsUnlock(channel) && !isUnavailable(channel);
    }

    public boolean isExcluded(Channel channel) {
        return channel != null && (needsUnlock(channel) || vipExpiredChannels.contains(channel.getId()));
    }

    /** An exclusive channel the user cannot watch: it plays only through the exclusive (login) list. */
    public boolean canQueue(Channel channel) {
        return isUnavailable(channel) && !ChannelUtils.isFlow(channel) && !ChannelUtils.isH5Channel(channel);
    }

    /** Listed in its group but hidden by the user. */
    public boolean isHiddenChannel(Channel channel) {
        ChannelGroup group = getGroupOf(channel);
        if (group == null || channelSource == null) {
            return false;
        }
        List<Channel> valid = channelSource.getGroupValidChannelList(group);
        return valid == null || indexOfChannel(group, channel, valid) < 0;
    }

    public void markVipExpired(Channel channel) {
        if (channel != null) {
            vipExpiredChannels.add(channel.getId());
        }
    }

    // ---- locked channels ----

    /** A locked or viewing-hall channel that has not been unlocked yet. */
    public boolean needsUnlock(Channel channel) {
        if (channel == null || !(ChannelUtils.isLock(channel) || ChannelUtils.isViewingHall(channel))) {
            return false;
        }
        synchronized (unlockedChannels) {
            return !unlockedChannels.contains(channel.getId());
        }
    }

    public boolean isLockEnabled(Channel channel) {
        return needsUnlock(channel);
    }

    public boolean isLocked(Channel channel) {
        return needsUnlock(channel);
    }

    public boolean isLockedChannel(Channel channel) {
        return ChannelUtils.isLock(channel) && needsUnlock(channel);
    }

    public void onChannelUnlocked(Channel channel) {
        if (channel == null) {
            return;
        }
        synchronized (unlockedChannels) {
            unlockedChannels.add(channel.getId());
        }
        saveLockState(channel);
    }

    /** The channel was unlocked from another device. */
    public void setLockedChannel(Channel channel) {
        onChannelUnlocked(channel);
    }

    public void setCurrentLockedChannel(Channel channel) {
        currentLockedChannel = channel;
    }

    public void markLocked(Channel channel) {
        if (channel == null) {
            return;
        }
        synchronized (unlockedChannels) {
            unlockedChannels.remove(channel.getId());
        }
        saveLockState(channel);
    }

    public void saveLockState(Channel channel) {
        if (context == null) {
            return;
        }
        synchronized (unlockedChannels) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putStringSet(KEY_UNLOCKED, new HashSet<>(unlockedChannels)).apply();
        }
    }

    /** The lists show lock marks, so they are redrawn. */
    public void notifyLocked(Channel channel) {
        if (channelSource != null) {
            channelSource.notifyChange(2);
        }
    }

    private void loadLockState() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        synchronized (unlockedChannels) {
            unlockedChannels.clear();
            unlockedChannels.addAll(prefs.getStringSet(KEY_UNLOCKED, Collections.<String>emptySet()));
        }
    }

    // ---- stream sources and trailers ----

    public void registerCustomChannel(Channel channel, List<FlagInfo> flags) {
        if (channel != null) {
            synchronized (channelSources) {
                customChannels.put(channel.getId(), channel);
                channelSources.put(channel.getId(), flags);
            }
        }
    }

    public void resetCustomChannels() {
        synchronized (channelSources) {
            for (String id : customChannels.keySet()) {
                channelSources.remove(id);
                streamPositions.remove(id);
            }
            customChannels.clear();
        }
    }

    public List<FlagInfo> getChannelSources(Channel channel) {
        if (channel == null) {
            return null;
        }
        synchronized (channelSources) {
            return channelSources.get(channel.getId());
        }
    }

    /** The sources from the current stream on, so the one switched to comes first. */
    public List<FlagInfo> getFlagInfos(Channel channel) {
        List<FlagInfo> sources = getChannelSources(channel);
        if (sources == null) {
            return null;
        }
        int position = getStreamPosition(channel);
        return position <= 0 || position >= sources.size() ? sources : sources.subList(position, sources.size());
    }

    public boolean hasNextStream(Channel channel) {
        List<FlagInfo> sources = getChannelSources(channel);
        return sources != null && getStreamPosition(channel) + 1 < sources.size();
    }

    public void switchToNextStream(Channel channel) {
        if (hasNextStream(channel)) {
            synchronized (channelSources) {
                streamPositions.put(channel.getId(), getStreamPosition(channel) + 1);
            }
        }
    }

    public void recordStreamSwitch(Channel channel) {
        if (channel != null) {
            synchronized (channelSources) {
                Integer count = streamSwitchCounts.get(channel.getId());
                streamSwitchCounts.put(channel.getId(), count == null ? 1 : count + 1);
            }
        }
    }

    private int getStreamPosition(Channel channel) {
        synchronized (channelSources) {
            Integer position = channel == null ? null : streamPositions.get(channel.getId());
            return position == null ? 0 : position;
        }
    }

    /** A member channel watched without membership shows its trailer first. */
    public boolean hasTrailer(Channel channel) {
        return isRestricted(channel);
    }

    public boolean isTrailerPlayed(Channel channel) {
        synchronized (trailerSources) {
            return channel != null && trailerPlayed.contains(channel.getId());
        }
    }

    /** Handing out the sources means the trailer plays now, so it counts as played. */
    public List<FlagInfo> getTrailerSources(Channel channel) {
        if (channel == null) {
            return null;
        }
        synchronized (trailerSources) {
            List<FlagInfo> sources = trailerSources.get(channel.getId());
            if (sources != null && !sources.isEmpty()) {
                trailerPlayed.add(channel.getId());
            }
            return sources;
        }
    }

    public void setTrailerSources(Channel channel, List<FlagInfo> sources) {
        if (channel != null) {
            synchronized (trailerSources) {
                trailerSources.put(channel.getId(), sources);
                trailerPlayed.add(channel.getId());
            }
        }
    }

    public int getTrailerDuration(Channel channel) {
        synchronized (trailerSources) {
            Integer duration = channel == null ? null : trailerDurations.get(channel.getId());
            return duration == null ? 0 : duration;
        }
    }

    public void setTrailerDuration(Channel channel, int duration) {
        if (channel != null) {
            synchronized (trailerSources) {
                trailerDurations.put(channel.getId(), duration);
            }
        }
    }

    // ---- helpers ----

    private void rebuildIndex() {
        Map<String, Channel> channels = new LinkedHashMap<>();
        Map<String, ChannelGroup> groups = new HashMap<>();
        if (channelSource != null && channelSource.getAllGroupList() != null) {
            for (ChannelGroup group : channelSource.getAllGroupList()) {
                if (group == null || CategoryUtils.isFaOrFre(group) || CategoryUtils.isFindCategory(group)) {
                    continue;
                }
                List<Channel> list = channelSource.getGroupAllChannelList(group);
                if (list == null) {
                    continue;
                }
                for (Channel channel : list) {
                    if (channel == null || channels.containsKey(channel.getId())) {
                        continue;
                    }
                    channels.put(channel.getId(), channel);
                    groups.put(channel.getId(), group);
                }
            }
        }
        synchronized (channelIndex) {
            channelIndex.clear();
            channelIndex.putAll(channels);
            groupIndex.clear();
            groupIndex.putAll(groups);
        }
    }

    private ChannelGroup stepGroup(ChannelGroup group, int step) {
        List<ChannelGroup> groups = getChannelGroups();
        int size = groups.size();
        if (size == 0) {
            return null;
        }
        int start = group == null ? -1 : indexOfGroup(groups, group);
        for (int i = 1; i <= size; i++) {
            ChannelGroup next = groups.get(((start + step * i) % size + size) % size);
            List<Channel> channels = getChannels(next);
            if (channels != null && !channels.isEmpty()) {
                return next;
            }
        }
        return null;
    }

    private static int indexOfGroup(List<ChannelGroup> groups, ChannelGroup group) {
        for (int i = 0; i < groups.size(); i++) {
            ChannelGroup item = groups.get(i);
            if (item != null && TextUtils.equals(item.getType(), group.getType())) {
                return i;
            }
        }
        return -1;
    }
}
