/*
 * Keeps a set of favourite channel keys, stored in a "FAVORITE" preference store, and turns it
 * into ordered channel lists built from LiveChannelManager's groups. init loads the stored keys
 * and may first migrate legacy keys through LoginFavoriteHelper; only once that finishes does the
 * loaded flag let rebuildIfPending rebuild. While logged in, a key set from the server replaces
 * the local one and is stored, and adds and removes are also sent to the server. Each rebuild maps
 * keys to channels in group and position order into allFavoriteChannels, then copies the channels
 * that are not hidden into favoriteChannels. init must run before the other methods, since most of
 * them use the preferences and helper it creates.
 */
package core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralredor.tvcore.epg.IDataSource;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.login.favorite.entity.FavoriteInfo;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.core.Callback;
import app.core.ChannelCacheManager;
import app.core.FavoriteKeyUtils;
import app.core.LoginFavoriteHelper;
import app.core.LoginManager;
import app.ui.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收藏管理
 */
public class FavoriteManager {
    private static final String TAG = "FavoriteManager";
    /**
     * 是否显示无效频道
     */
    private static final String SHOW_INVALID_CHANNELS = "SHOW_INVALID_CHA";
    /**
     * Preference key of the legacy key set, read only by the migration check and by
     * applyServerFavorites.
     */
    private static final String FAVORITE_SET_KEY = "FAVORITE_SET_KEY";
    /**
     * Preference key of the current key set, rewritten after every local change and after every
     * non-null server result.
     */
    private static final String FAVORITE_SET_KEY_NEW = "FAVORITE_SET_KEY_NEW";
    /**
     * Set to true once legacy keys have been migrated, or when no legacy keys are found, so
     * migration is not attempted again.
     */
    private static final String SYNC_OLD_DATA_KEY = "SYNC_OLD_DATA_KEY";
    /**
     * Set by onLoginSuccess; clear() wipes the stored data only while this flag is true.
     */
    public static final String NEED_CLEAR_LOGIN_DATA = "NEED_CLEAR_LOGIN_DATA";

    private static FavoriteManager instance = new FavoriteManager();

    private SharedPrefs preferences;
    /**
     * Each key starts with a channel id; any text after the first ':' is ignored by the lookups
     * below.
     */
    private Set<String> favoriteKeys;
    /**
     * Channels from allFavoriteChannels that are not hidden; getters hand out this same list
     * object, so callers see later rebuilds.
     */
    private List<ChannelGroupOuterClass.Channel> favoriteChannels;
    /**
     * Every favourite key that resolved to a loaded channel, ordered by group and position, before
     * hidden channels are filtered out.
     */
    private List<ChannelGroupOuterClass.Channel> allFavoriteChannels;
    private Context context;
    private LoginFavoriteHelper syncer;
    /**
     * Stays false until init and any migration finish; until then rebuildIfPending does nothing
     * and returns false.
     */
    private boolean loaded = false;

    private FavoriteManager() {

    }

    public static FavoriteManager getInstance() {
        return instance;
    }

    /**
     * The stored key set is read first, so loadFavorites works from local keys even if the server
     * gives no result.
     */
    public void init(Context context) {
        this.context = context;
        preferences = new SharedPrefs(context, "FAVORITE");
        favoriteKeys = preferences.getStringSet(FAVORITE_SET_KEY_NEW);
        favoriteChannels = new ArrayList<>();
        allFavoriteChannels = new ArrayList<>();
        if (favoriteKeys == null) {
            favoriteKeys = new HashSet<>();
        }

        syncer = new LoginFavoriteHelper(context);
        // Migration is asynchronous; loaded is only set in the listener, so observer events that
        // arrive earlier do not rebuild.
        if (shouldMigrateOldData()) {
            syncer.loadLegacyFavorites(context, new LoginFavoriteHelper.LegacyLoadListener() {
                @Override
                public void onLoaded(Map<String, String> oldToNewMap) {
                    // Replaces the local keys with the mapped legacy keys before loadFavorites, so
                    // a server sync that follows can still overwrite them.
                    applyServerFavorites(oldToNewMap);
                    loaded = true;
                    loadFavorites();
                }

                @Override
                public void onEmpty() {
                    loaded = true;
                    loadFavorites();
                }
            });
        } else {
            loaded = true;
            loadFavorites();
        }
    }

    public IDataSource.DataObserver getDataObserver() {
        return dataObserver;
    }

    /**
     * Lets LiveChannelManager's data source trigger a rebuild; only data type 2 is handled, and
     * only after loading has finished.
     */
    private IDataSource.DataObserver dataObserver = new IDataSource.DataObserver() {
        @Override
        public void onChange(int dataType) {
            if (dataType == 2) {
                if (rebuildIfPending()) {
                    reloadLiveChannels();
                }
            }
        }
    };

    /**
     * Logged out, the list is rebuilt from local keys only; logged in, the rebuild waits for the
     * server sync, whichever callback it ends with.
     */
    private void loadFavorites() {
        if (LoginManager.getInstance().isLoggedIn()) {
            syncer.syncFavorites(new Callback() {
                @Override
                public void onDoneWith(Object result) {
                    Logger.i(TAG, "server favorites");
                    // A null result keeps the local keys; a non-null set replaces them completely
                    // and is stored.
                    if (result != null) {
                        favoriteKeys = (Set<String>) result;
                        preferences.putStringSet(FAVORITE_SET_KEY_NEW, favoriteKeys);
                    }

                    // rebuildIfPending returns true whenever loaded is set, even if the rebuild
                    // itself bailed out, so the live channels are still reloaded.
                    if (rebuildIfPending()) {
                        reloadLiveChannels();
                    }

                }

                @Override
                public void onDone() {
                    if (rebuildIfPending()) {
                        reloadLiveChannels();
                    }

                }
            });
        } else {
            if (rebuildIfPending()) {
                reloadLiveChannels();
            }
        }

    }

    // Rebuilds the favorite list once initial loading has finished.
    public boolean rebuildIfPending() {
        if (loaded) {
            rebuildChannelList();
            return true;
        }
        return false;
    }

    /**
     * The flag is set before uploading, so a later clear() will wipe the data even if the upload
     * fails.
     */
    public void onLoginSuccess() {
        Logger.i(TAG, "login success");
        preferences.putBoolean(NEED_CLEAR_LOGIN_DATA, true);
        if (favoriteKeys != null && !favoriteKeys.isEmpty()) {
            List<FavoriteInfo> favoriteInfoList = null;
            // Keys that FavoriteKeyUtils cannot parse are skipped; the list stays null if none
            // parse, which leads straight to the load step.
            for (String favoriteKey : favoriteKeys) {
                FavoriteInfo favoriteInfo = FavoriteKeyUtils.fromKey(favoriteKey);
                if (favoriteInfo != null) {
                    if (favoriteInfoList == null) {
                        favoriteInfoList = new ArrayList<>();
                    }
                    favoriteInfoList.add(favoriteInfo);
                }
            }

            // The upload runs before the server sync, so favourites made while logged out appear
            // in the server result; both callbacks continue the same way.
            if (favoriteInfoList != null && !favoriteInfoList.isEmpty()) {
                syncer.addChannels(favoriteInfoList, new Callback() {
                    @Override
                    public void onDoneWith(Object result) {
                        loadChannelsAfterLogin();
                    }

                    @Override
                    public void onDone() {
                        loadChannelsAfterLogin();
                    }
                });
            } else {
                loadChannelsAfterLogin();
            }
        } else {
            loadChannelsAfterLogin();
        }


    }

    /**
     * Does nothing while LiveChannelManager is still loading or while logged out. Unlike
     * loadFavorites, it rebuilds without checking loaded.
     */
    public void loadChannelsAfterLogin() {
        if (!LiveChannelManager.getInstance().isLoading()) {
           if (LoginManager.getInstance().isLoggedIn()) {
                Log.i(TAG, "loginSuccessLoadFavoriteChannel");
                syncer.syncFavorites(new Callback() {
                    @Override
                    public void onDoneWith(Object result) {
                        Logger.i(TAG, "server favorites");
                        if (result != null) {
                            favoriteKeys = (Set<String>) result;
                            preferences.putStringSet(FAVORITE_SET_KEY_NEW, favoriteKeys);
                        }
                        rebuildChannelList();
                        reloadLiveChannels();

                    }

                    @Override
                    public void onDone() {
                        rebuildChannelList();
                        reloadLiveChannels();
                    }
                });
            }
        }
    }

    /**
     * True only when legacy keys exist and no migration has been marked done; an empty or missing
     * legacy set means nothing to migrate.
     */
    private boolean shouldMigrateOldData() {
        Set<String> oldFavoriteKeys = preferences.getStringSet(FAVORITE_SET_KEY);
        boolean syncOldData = preferences.getBoolean(SYNC_OLD_DATA_KEY, false);
        return !(oldFavoriteKeys == null || oldFavoriteKeys.isEmpty()) && !syncOldData;
    }

    public List<ChannelGroupOuterClass.Channel> getFavoriteChannels() {
        return favoriteChannels;
    }

    /**
     * Toggles the stored flag: false becomes true and true becomes false. Without init it does
     * nothing.
     */
    public void saveShowInvalidChannel() {
        if (preferences != null) {
            preferences.putBoolean(SHOW_INVALID_CHANNELS, !isShowInvalidChannel());
        }
    }

    public boolean isShowInvalidChannel() {
        return preferences != null && preferences.getBoolean(SHOW_INVALID_CHANNELS, false);
    }

    /**
     * Builds the filtered list apart from the live list, then clears and refills favoriteChannels,
     * so the same list object is kept.
     */
    private void filterChannels() {
        if (allFavoriteChannels != null && allFavoriteChannels.size() > 0) {
            List<ChannelGroupOuterClass.Channel> allEnableFavoriteChannels = new ArrayList<>();
            for (ChannelGroupOuterClass.Channel channel : allFavoriteChannels) {
                // Channels hidden under the "tvlive_favorite" tag in ChannelCacheManager are
                // dropped here but remain in allFavoriteChannels.
                if (channel != null && !ChannelCacheManager.getInstance(context).isChannelHidden(
                        channel.getId(), "tvlive_favorite")) {
                    allEnableFavoriteChannels.add(channel);
                }
            }
            favoriteChannels.clear();
            if (!allEnableFavoriteChannels.isEmpty()) {
                favoriteChannels.addAll(allEnableFavoriteChannels);
            }
        } else {
            favoriteChannels.clear();
        }
    }

    /**
     * Skipped before init, when context is still null.
     */
    private void reloadLiveChannels() {
        if (context != null) {
            LiveChannelManager.reloadChannels(context);
        }
    }

    /**
     * Returns false, leaving both lists unchanged, when init has not run or the live channels are
     * not loaded yet. Synchronized so that concurrent rebuilds do not interleave their clear and
     * refill steps on the shared lists.
     */
    private synchronized boolean rebuildChannelList() {
        if (context == null || favoriteChannels == null || allFavoriteChannels == null) {
            return false;
        }

        List<ChannelGroupOuterClass.ChannelGroup> channelGroups = LiveChannelManager.getInstance().getChannelGroups();
        if (!LiveChannelManager.getInstance().isChannelsLoaded() || channelGroups == null || channelGroups.isEmpty()) {
            return false;
        }

        // An empty key set is a valid result: both lists are emptied and true is returned.
        if (favoriteKeys == null || favoriteKeys.size() <= 0) {
            favoriteChannels.clear();
            allFavoriteChannels.clear();
            return true;
        }

        // group id -> (position of the channel in its group -> channel)
        Map<Integer, Map<Integer, ChannelGroupOuterClass.Channel>> favoriteGroups = new HashMap<>();
        for (String favoriteKey : favoriteKeys) {
            if (TextUtils.isEmpty(favoriteKey)) {
                continue;
            }

            // The channel id is the part before the first ':'
            String[] idGroups = favoriteKey.split(":");
            if (idGroups == null || idGroups.length <= 0) {
                continue;
            }

            // Keys whose channel is not among the loaded channels are skipped without being
            // removed from the set.
            ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(idGroups[0]);
            if (channel == null) {
                continue;
            }

            ChannelGroupOuterClass.ChannelGroup group = LiveChannelManager.getInstance().getGroupByChannel(
                    channel);

            // The position within the group decides the order later; keys with no position
            // (negative index) are skipped.
            int index = LiveChannelManager.getInstance().getChannelIndex(
                    group, channel);
            if (index < 0) {
                continue;
            }

            Map<Integer, ChannelGroupOuterClass.Channel> localGroupChannels = favoriteGroups.get(group.getId());
            if (localGroupChannels == null) {
                localGroupChannels = new HashMap<>();
                favoriteGroups.put(group.getId(), localGroupChannels);
            }
            // Two keys with the same channel id land on the same position, so that channel appears
            // only once.
            localGroupChannels.put(index, channel);
        }

        List<ChannelGroupOuterClass.Channel> orderedAllFavorites = new ArrayList<>();
        if (!favoriteGroups.isEmpty()) {
            // Walking LiveChannelManager's group list, not the map, makes the result follow the
            // live group order. Example: favourites at positions 5 and 2 in group A and position 0
            // in group B, with groups ordered [B, A], give B0, A2, A5.
            for (ChannelGroupOuterClass.ChannelGroup channelGroup : channelGroups) {
                if (channelGroup == null) {
                    continue;
                }

                Map<Integer, ChannelGroupOuterClass.Channel> localGroupChannels = favoriteGroups.get(channelGroup.getId());
                if (localGroupChannels == null || localGroupChannels.isEmpty()) {
                    continue;
                }

                // A group with a single favourite needs no sorting.
                if (localGroupChannels.size() == 1) {
                    orderedAllFavorites.addAll(localGroupChannels.values());
                    continue;
                }

                int localGroupChannelSize = localGroupChannels.size();
                Integer[] localGroupIndexArray = new Integer[localGroupChannelSize];
                localGroupChannels.keySet().toArray(localGroupIndexArray);
                // Sorts positions in ascending order, so the channels of a group keep their order
                // from the live list.
                Arrays.sort(localGroupIndexArray, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        return o1 - o2;
                    }
                });
                for (int i = 0; i < localGroupChannelSize; i++) {
                    orderedAllFavorites.add(localGroupChannels.get(localGroupIndexArray[i]));
                }
            }
        }

        // The list object is cleared and refilled, not replaced, so references from
        // getAllFavoriteChannels stay current.
        allFavoriteChannels.clear();
        if (!orderedAllFavorites.isEmpty()) {
            allFavoriteChannels.addAll(orderedAllFavorites);
        }

        filterChannels();
        return true;
    }

    /**
     * Counts the filtered list, so hidden favourites are not counted; returns 0 before init.
     */
    public int getFavoriteCount() {
        return favoriteChannels != null ? favoriteChannels.size() : 0;
    }

    public List<ChannelGroupOuterClass.Channel> getChannelList() {
        return favoriteChannels;
    }

    public boolean hasFavoriteChannels() {
        return favoriteChannels != null && favoriteChannels.size() > 0;
    }

    public List<ChannelGroupOuterClass.Channel> getAllFavoriteChannels() {
        return allFavoriteChannels;
    }

    /** The favourites that can start playback: without the offline (-100) and show/hide (-101) rows. */
    public List<ChannelGroupOuterClass.Channel> getPlayableFavorites() {
        List<ChannelGroupOuterClass.Channel> playable = new ArrayList<>();
        if (favoriteChannels != null) {
            for (ChannelGroupOuterClass.Channel channel : favoriteChannels) {
                if (channel != null && channel.getNum() != -100 && channel.getNum() != -101) {
                    playable.add(channel);
                }
            }
        }
        return playable;
    }

    /** The show/hide offline row was clicked: flips the setting and rebuilds the list. */
    public void showAll() {
        saveShowInvalidChannel();
        rebuildChannelList();
    }

    /** Position of the show/hide offline row, where focus stays after showAll; 0 without that row. */
    public int getFocusPosition() {
        if (favoriteChannels != null) {
            for (int i = 0; i < favoriteChannels.size(); i++) {
                ChannelGroupOuterClass.Channel channel = favoriteChannels.get(i);
                if (channel != null && channel.getNum() == -101) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Compares the channel id with the id part of each key by a linear scan, so the result does
     * not depend on the key format after ':' or on whether a rebuild has run.
     */
    public boolean isFavorite(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            Logger.w(TAG, "[isFavorite] channel is null");
            return false;
        }
        if (favoriteKeys == null || favoriteKeys.isEmpty()) {
            return false;
        }

        for (String favoriteKey : favoriteKeys) {
            if (TextUtils.isEmpty(favoriteKey)) {
                continue;
            }

            String[] idGroups = favoriteKey.split(":");
            if (idGroups == null || idGroups.length <= 0) {
                continue;
            }

            if (channel.getId().equals(idGroups[0])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing if the channel is already in the filtered list. Otherwise the key is stored,
     * the lists are rebuilt, and then the server is told, with no callback.
     */
    public void addFavorite(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return;
        }
        if (!favoriteChannels.contains(channel)) {
            synchronized (this) {
                favoriteKeys.add(FavoriteKeyUtils.channelToKey(channel));
            }
            // The whole set is written back each time, so the stored copy matches the in-memory
            // keys.
            preferences.putStringSet(FAVORITE_SET_KEY_NEW, favoriteKeys);
            rebuildChannelList();
            if (LoginManager.getInstance().isLoggedIn()) {
                FavoriteInfo favoriteInfo = FavoriteKeyUtils.fromChannel(channel);
                syncer.addChannel(favoriteInfo, null);
            }
        }
    }

    /**
     * Removes every key whose id part matches the channel, not only one. The set is stored and the
     * list rebuilt even when nothing matched.
     */
    public void removeFavorite(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return;
        }
        synchronized (this) {
        if (favoriteKeys != null && !favoriteKeys.isEmpty()) {
            Iterator<String> keyIterator = favoriteKeys.iterator();
            while (keyIterator.hasNext()) {
                String favoriteKey = keyIterator.next();
                if (TextUtils.isEmpty(favoriteKey)) {
                    continue;
                }

                String[] idGroups = favoriteKey.split(":");
                if (idGroups == null || idGroups.length <= 0) {
                    continue;
                }

                if (channel.getId().equals(idGroups[0])) {
                    keyIterator.remove();
                }
            }
        }
        }
        preferences.putStringSet(FAVORITE_SET_KEY_NEW, favoriteKeys);
        rebuildChannelList();
        if (LoginManager.getInstance().isLoggedIn()) {
            FavoriteInfo favoriteInfo = FavoriteKeyUtils.fromChannel(channel);
            List<FavoriteInfo> favoriteInfoList = new ArrayList<>();
            favoriteInfoList.add(favoriteInfo);
            // The server removal is sent as a one-item list with no callback; a failure there does
            // not change the local state.
            syncer.deleteChannels(favoriteInfoList, null);
        }
    }

    /**
     * Only acts after onLoginSuccess has set the flag, so favourites kept while logged out survive
     * a clear without a login in between.
     */
    public void clear() {
        boolean needClearData = preferences.getBoolean(NEED_CLEAR_LOGIN_DATA, false);
        Logger.i(TAG, "clear:" + needClearData);
        if (needClearData) {
            if (favoriteChannels != null) {
                favoriteChannels.clear();
            }
            if (favoriteKeys != null) {
                favoriteKeys.clear();
            }
            // Clears every value in this store, including the invalid-channel setting, the
            // migration flag and both key sets. The clear flag is then written back as false.
            preferences.clear();
            syncer.clearCache();
            preferences.putBoolean(NEED_CLEAR_LOGIN_DATA, false);
        }
    }

    /**
     * Maps each legacy key through oldToNewMap and replaces the current keys with the results.
     * Example: legacy keys {a, b} with a map of only a to x give {x}.
     */
    private void applyServerFavorites(Map<String, String> oldToNewMap) {
        if (oldToNewMap == null || oldToNewMap.isEmpty()) {
            return;
        }

        // Guards against running twice, because the listener can fire after another path has
        // already finished the migration.
        boolean syncOldData = preferences.getBoolean(SYNC_OLD_DATA_KEY, false);
        if (syncOldData) {
            return;
        }

        Set<String> oldFavoriteKeys = preferences.getStringSet(FAVORITE_SET_KEY);
        // Without legacy keys there is nothing to map, so the migration is marked done right away.
        if (oldFavoriteKeys == null || oldFavoriteKeys.isEmpty()) {
            preferences.putBoolean(SYNC_OLD_DATA_KEY, true);
            return;
        }

        Set<String> newFavoriteKeys = new HashSet<>();
        for (String oldKey : oldFavoriteKeys) {
            if (!TextUtils.isEmpty(oldKey) && !TextUtils.isEmpty(oldToNewMap.get(oldKey))) {
                newFavoriteKeys.add(oldToNewMap.get(oldKey));
            }
        }
        // When no legacy key maps to a new one, nothing is saved and the flag stays false, so the
        // migration is attempted again on the next init.
        if (!newFavoriteKeys.isEmpty()) {
            favoriteKeys = newFavoriteKeys;
            preferences.putStringSet(FAVORITE_SET_KEY_NEW, newFavoriteKeys);
            preferences.putBoolean(SYNC_OLD_DATA_KEY, true);
        }
    }
}
