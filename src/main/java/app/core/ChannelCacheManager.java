/*
 * Keeps the user's hidden channel groups and channel keys in two string sets stored in a
 * PrefStore, and mirrors them to a server while the user is logged in. Each add or remove method
 * changes the in-memory set, saves it, adjusts the pending queues in groupCache or channelCache,
 * and sends one request through the lazily built channelDeleter. resetAndUpload flushes the four
 * pending queues in parallel. Each completion sets a flag and calls uploadAndNotify, which, once
 * all four flags are set, fetches the server's lists, replaces both sets and saves them.
 * isChannelHidden and isDeletable read the sets to answer whether a channel or group is hidden.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.channel.entity.DelChanInfo;
import com.ralredor.tvcore.channel.entity.ResponseDelChanInfo;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Singleton reached through getInstance. All state is held in public fields, so code outside this
 * class can read or replace the sets and flags directly.
 */
public class ChannelCacheManager {

    /**
     * Called by uploadAndNotify after the final fetch, in place of a channel reload. It is passed
     * in through uploadCache, or through resetAndUpload directly.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Hidden group names, read from the "del_group" key in the constructor. Both add methods
     * create a HashSet when this field is null; uploadAndNotify replaces the whole set after a
     * server fetch.
     */
    public Set<String> deletedGroups;
    /**
     * Hidden channel entries, stored under "del_channel". isChannelHidden looks entries up in the
     * group:channelId form produced by buildCacheKey.
     */
    public Set<String> deletedChannels;
    /**
     * Pending group requests. The add side holds names whose hide request is still to be sent, and
     * the del side holds names whose un-hide request is still to be sent. It is built with the
     * same preference name as prefStore plus two key names of its own.
     */
    public CacheRemoteHelper groupCache;
    /**
     * Pending channel requests, with the same add and del roles as groupCache, but built on its
     * own pair of key names.
     */
    public CacheRemoteHelper channelCache;
    /**
     * Null until ensureDataLoader runs, so every method that sends a request calls
     * ensureDataLoader first.
     */
    public ChannelDeleter channelDeleter;
    /**
     * These four flags record completion of the four requests started by resetAndUpload. Each
     * request's onResult or onDismiss sets one flag, and uploadAndNotify goes on only when all
     * four are true.
     */
    public boolean cacheAddGroupDone = false;
    public boolean cacheAddChannelDone = false;
    public boolean channelSynced = false;
    public boolean delGroupSynced = false;
    public Context context;
    public PrefStore prefStore;
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static ChannelCacheManager instance;
    /**
     * Robust hot-patch hook. When a patch is loaded, the PatchProxy.proxy call at the top of each
     * method can take over that call; its result is then returned and the method body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Double-checked locking, so only the first caller's Context builds the instance; Context
     * arguments on later calls are ignored.
     */
    public static ChannelCacheManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4830, new Class[]{Context.class}, ChannelCacheManager.class);
        if (proxy.isSupported) {
            return (ChannelCacheManager) proxy.result;
        }
        if (instance == null) {
            synchronized (ChannelCacheManager.class) {
                if (instance == null) {
                    instance = new ChannelCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads both persisted sets before building the two caches, so a new instance starts from what
     * saveDelGroups and saveDelChannels last wrote.
     */
    public ChannelCacheManager(Context context) {
        this.context = context;
        prefStore = new PrefStore(context, "CHANEL_MANAGER");
        deletedGroups = prefStore.getStringSet("del_group");
        deletedChannels = prefStore.getStringSet("del_channel");
        groupCache = new CacheRemoteHelper(context, "CHANEL_MANAGER", "add_cache_group", "cancel_cache_group");
        channelCache = new CacheRemoteHelper(context, "CHANEL_MANAGER", "add_del_chan", "cancel_del_chan");
    }
    /**
     * Returns false until setTipShowed(true) has stored the "showed_tip" flag.
     */
    public boolean isTipShowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4836, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return prefStore.getBoolean("showed_tip", false);
    }

    /**
     * Flushes all pending queues with no callback, so the final step reloads channels instead of
     * notifying anyone.
     */
    public final void uploadAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetAndUpload(true, null);
    }

    /**
     * Called after every change to deletedChannels so that the stored copy tracks the in-memory
     * set.
     */
    public final void saveDelChannels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prefStore.putStringSet("del_channel", deletedChannels);
    }

    public final void saveDelGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prefStore.putStringSet("del_group", deletedGroups);
    }

    /**
     * Triggers the LiveChannelManager reload only when at least one set is non-null and non-empty;
     * with nothing hidden the reload is skipped.
     */
    public final void refreshChannelManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (deletedChannels != null && !deletedChannels.isEmpty() || deletedGroups != null && !deletedGroups.isEmpty()) {
            LiveChannelManager.getInstance().reloadChannels();
        }
    }

    /**
     * Returns true only when a stored group name matches groupName ignoring case and
     * CategoryUtils.canDeleteCategory also allows it. For example, stored "Sports" matches the
     * argument "sports". Returns false for an empty name, a null set, or when the running package
     * name equals the fixed one checked here.
     */
    public boolean isDeletable(String groupName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 4844, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ("com.elinkway.tvlive2".equals(AppUtils.getPackageName())) {
            return false;
        }
        if (StringUtils.isEmpty(groupName)) {
            return false;
        }
        if (this.deletedGroups == null) {
            return false;
        }
        Iterator it = this.deletedGroups.iterator();
        while (it.hasNext()) {
            String deletedGroup = (String) it.next();
            if (!StringUtils.isEmpty(deletedGroup) && deletedGroup.equalsIgnoreCase(groupName) && CategoryUtils.canDeleteCategory(groupName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one hide request with type 1 for a channel key, and only when logged in. When logged
     * out nothing is queued, so the key lives only in deletedChannels until uploadIfNeeded or
     * uploadCache copies the set into the caches.
     */
    public final void uploadDelChannel(final String channelKey) {
        if (PatchProxy.proxy(new Object[]{channelKey}, this, changeQuickRedirect, false, 4859, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            ensureDataLoader();
            this.channelDeleter.removeItem(getDelChanUrl(), 1, getDelChanPath(), channelKey, new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4865, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    channelCache.addAddCache(channelKey);
                }
            });
        }
    }

    /**
     * Works like uploadDelChannel but for a group, using type 2. A dismissed request queues the
     * name in groupCache's add cache.
     */
    public final void uploadDelGroup(final String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 4860, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            ensureDataLoader();
            this.channelDeleter.removeItem(getDelChanUrl(), 2, getDelChanPath(), groupName, new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4866, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    groupCache.addAddCache(groupName);
                }
            });
        }
    }

    /**
     * Sends an un-hide request to the cancel URL through deleteItem. On dismiss the key goes to
     * channelCache's del cache, where resetAndUpload picks it up later.
     */
    public final void cancelDelChannel(final String channelKey) {
        if (PatchProxy.proxy(new Object[]{channelKey}, this, changeQuickRedirect, false, 4856, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            ensureDataLoader();
            this.channelDeleter.deleteItem(getDelChanCancelUrl(), 1, getDelChanCancelPath(), channelKey, new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4877, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    channelCache.addDelCache(channelKey);
                }
            });
        }
    }

    /**
     * Works like cancelDelChannel but for a group, using type 2 and groupCache's del cache.
     */
    public final void cancelDelGroup(final String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 4861, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            ensureDataLoader();
            this.channelDeleter.deleteItem(getDelChanCancelUrl(), 2, getDelChanCancelPath(), groupName, new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4867, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    groupCache.addDelCache(groupName);
                }
            });
        }
    }

    /**
     * Un-hides a group. It drops the name from the set and from the pending add queue, so a queued
     * hide is not sent afterwards, then saves and sends the cancel request. It does nothing when
     * the set is null or empty, and it sends the cancel even if the name was not in the set.
     */
    public void removeDelGroup(String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 4846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(groupName)) {
            return;
        }
        if (this.deletedGroups != null && !this.deletedGroups.isEmpty()) {
            this.deletedGroups.remove(groupName);
            this.groupCache.removeAddCache(groupName);
            saveDelGroups();
            cancelDelGroup(groupName);
        }
    }

    /**
     * Channel version of removeDelGroup, with the same steps and the same early return for an
     * empty name or an empty set.
     */
    public void removeDelChannel(String channelKey) {
        if (PatchProxy.proxy(new Object[]{channelKey}, this, changeQuickRedirect, false, 4839, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(channelKey)) {
            return;
        }
        if (this.deletedChannels != null && !this.deletedChannels.isEmpty()) {
            this.deletedChannels.remove(channelKey);
            this.channelCache.removeAddCache(channelKey);
            saveDelChannels();
            cancelDelChannel(channelKey);
        }
    }

    /**
     * deleteItems calls take the URL from getDelChanCancelUrl and the path from this method.
     * removeItems calls use getDelChanUrl and getDelChanPath.
     */
    public final String getDelChanCancelPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4852, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiConfig.getInstance().getDelChanCancelPath();
    }

    /**
     * Read from ApiConfig on every call rather than kept here.
     */
    public final String getDelChanCancelUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4851, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiConfig.getInstance().getDelChanCancelUrl();
    }

    /**
     * Hide requests use ApiConfig's add URL and add path; cancel requests use the cancel pair.
     */
    public final String getDelChanUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4849, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiConfig.getInstance().getDelChanAddUrl();
    }

    public final String getDelChanPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4850, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ApiConfig.getInstance().getDelChanAddPath();
    }

    /**
     * Builds channelDeleter once, with a Producer that reduces each HTTP response to its payload
     * or null.
     */
    public final void ensureDataLoader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.channelDeleter == null) {
            this.channelDeleter = new ChannelDeleter<>(new Producer() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object produce(HttpResponse httpResponse) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4874, new Class[]{HttpResponse.class}, Object.class);
                    if (proxy.isSupported) {
                        return proxy.result;
                    }
                    try {
                        // Parses the body as ResponseDelChanInfo. A null parse, a non-zero error
                        // code or any exception all give null, so callbacks receive either the
                        // data object or null.
                        ResponseDelChanInfo responseDelChanInfo = JsonUtil.parseJson(httpResponse.getBody().asString(), ResponseDelChanInfo.class);
                        if (responseDelChanInfo == null || responseDelChanInfo.getErrCode() != 0) {
                            return null;
                        }
                        return responseDelChanInfo.getData();
                    } catch (Exception unused) {
                        return null;
                    }
                }
            });
        }
    }

    /**
     * Batch form of cancelDelChannel using deleteItems. The callback captures the set itself, so
     * it reads the set's contents at the time onDismiss runs.
     */
    public final void cancelDelChannels(final Set<String> set) {
        if (PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 4857, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            ensureDataLoader();
            this.channelDeleter.deleteItems(getDelChanCancelUrl(), 1, getDelChanCancelPath(), set, new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4878, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    channelCache.addDelCaches(set);
                }
            });
        }
    }

    /**
     * Batch form of uploadDelChannel using removeItems; on dismiss every key in the set is queued
     * as a pending add.
     */
    public final void uploadDelChannels(final Set<String> set) {
        if (PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 4858, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            ensureDataLoader();
            this.channelDeleter.removeItems(getDelChanUrl(), 1, getDelChanPath(), set, new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4879, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    channelCache.addAddCaches(set);
                }
            });
        }
    }

    /**
     * On the first logged-in call, while "upload" is still false, this copies both local sets into
     * the add caches so hides made while logged out get sent. It then sets the flag so the copy
     * happens only once. Every logged-in call then flushes through uploadAll. It does nothing when
     * logged out or under the fixed package name.
     */
    public void uploadIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("com.elinkway.tvlive2".equals(AppUtils.getPackageName())) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            if (!prefStore.getBoolean("upload", false)) {
                this.groupCache.addAddCaches(this.deletedGroups);
                this.channelCache.addAddCaches(this.deletedChannels);
                prefStore.putBoolean("upload", true);
            }
            uploadAll();
        }
    }

    /**
     * Batch un-hide. It is skipped when the argument is null or empty, or when the stored set is
     * null or empty; otherwise it follows removeDelChannel's steps for the whole set in one
     * request.
     */
    public void removeDelChannels(Set<String> set) {
        if (PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 4840, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        if (set != null && !set.isEmpty()) {
            if (this.deletedChannels != null && !this.deletedChannels.isEmpty()) {
                this.deletedChannels.removeAll(set);
                this.channelCache.removeAddCaches(set);
                saveDelChannels();
                cancelDelChannels(set);
            }
        }
    }

    /**
     * Unlike uploadIfNeeded, this copies the sets into the add caches every time and checks no
     * login here. When logged out, resetAndUpload returns without calling finishCallback; under
     * the fixed package name the callback is never called either.
     */
    public void uploadCache(FinishCallback finishCallback) {
        if (PatchProxy.proxy(new Object[]{finishCallback}, this, changeQuickRedirect, false, 4832, new Class[]{FinishCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("com.elinkway.tvlive2".equals(AppUtils.getPackageName())) {
            return;
        }
        this.groupCache.addAddCaches(this.deletedGroups);
        this.channelCache.addAddCaches(this.deletedChannels);
        prefStore.putBoolean("upload", true);
        resetAndUpload(true, finishCallback);
    }

    /**
     * Hides a group. It adds the name, removes it from the pending un-hide queue so a queued
     * cancel cannot undo it, saves, then sends the hide request. Empty names are ignored. Adding a
     * name already present still resaves and resends.
     */
    public void addDelGroup(String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 4847, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(groupName)) {
            return;
        }
        if (this.deletedGroups == null) {
            this.deletedGroups = new HashSet();
        }
        this.deletedGroups.add(groupName);
        this.groupCache.removeDelCache(groupName);
        saveDelGroups();
        uploadDelGroup(groupName);
    }

    public void setTipShowed(boolean showed) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4837, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefStore.putBoolean("showed_tip", showed);
    }

    /**
     * Decides in three steps. A hidden group hides every channel in it. In the "good_favorite"
     * group the answer comes from FavoriteChannelManager.isPending instead. Otherwise the channel
     * is hidden when deletedChannels holds the joined key; for example, group "News" and id "5"
     * look up "News:5". Empty arguments or the fixed package name give false.
     */
    public boolean isChannelHidden(String channelId, String groupName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelId, groupName}, this, changeQuickRedirect, false, 4838, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ("com.elinkway.tvlive2".equals(AppUtils.getPackageName())) {
            return false;
        }
        if (!StringUtils.isEmpty(channelId) && !StringUtils.isEmpty(groupName)) {
            if (isDeletable(groupName)) {
                return true;
            }
            if ("good_favorite".equals(groupName)) {
                return FavoriteChannelManager.getInstance().isPending(channelId);
            }
            return this.deletedChannels != null && this.deletedChannels.contains(buildCacheKey(groupName, channelId));
        }
        return false;
    }

    /**
     * Plain concatenation with a colon, so ("News", "5") gives "News:5". A null argument becomes
     * the text "null" through Java string concatenation.
     */
    public static String buildCacheKey(String groupName, String channelId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupName, channelId}, null, changeQuickRedirect, true, 4853, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return groupName + ":" + channelId;
    }

    /**
     * Clears both sets and their stored keys only after the "upload" flag is set, meaning after
     * the sets have been copied into the pending caches. Before that, hides made while logged out
     * exist only in these sets.
     */
    public void clearDelCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (prefStore.getBoolean("upload", false)) {
            if (this.deletedGroups != null) {
                this.deletedGroups.clear();
            }
            if (this.deletedChannels != null) {
                this.deletedChannels.clear();
            }
            if (prefStore != null) {
                prefStore.remove("del_channel");
                prefStore.remove("del_group");
            }
        }
    }

    /**
     * Channel version of addDelGroup. It also drops the key from the pending un-hide queue before
     * saving and sending.
     */
    public void addDelChannel(String channelKey) {
        if (PatchProxy.proxy(new Object[]{channelKey}, this, changeQuickRedirect, false, 4841, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(channelKey)) {
            return;
        }
        if (this.deletedChannels == null) {
            this.deletedChannels = new HashSet();
        }
        this.deletedChannels.add(channelKey);
        this.channelCache.removeDelCache(channelKey);
        saveDelChannels();
        uploadDelChannel(channelKey);
    }

    /**
     * Batch hide; it returns at once for a null or empty set.
     */
    public void addDelChannels(Set<String> set) {
        if (PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 4842, new Class[]{Set.class}, Void.TYPE).isSupported || set == null || set.isEmpty()) {
            return;
        }
        if (this.deletedChannels == null) {
            this.deletedChannels = new HashSet();
        }
        this.deletedChannels.addAll(set);
        this.channelCache.removeDelCaches(set);
        saveDelChannels();
        // Sends the batch through uploadDelChannels. On dismiss the keys are queued in
        // channelCache's pending adds.
        uploadDelChannels(set);
    }

    /**
     * Starts four independent requests at once: channel hides, channel un-hides, group hides and
     * group un-hides, each sending its pending cache. Each request clears its queue only in
     * onResult, so a dismissed request keeps its entries for the next run. Either way it sets its
     * flag and calls uploadAndNotify, and only the last of the four to finish gets past that
     * method's check. Does nothing when logged out, and then finishCallback is never called.
     */
    public final void resetAndUpload(final boolean reloadChannels, final FinishCallback finishCallback) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(reloadChannels ? (byte) 1 : (byte) 0), finishCallback}, this, changeQuickRedirect, false, 4834, new Class[]{Boolean.TYPE, FinishCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            // The flags are reset before any request starts so this run counts its four
            // completions from zero.
            this.cacheAddGroupDone = false;
            this.cacheAddChannelDone = false;
            this.channelSynced = false;
            this.delGroupSynced = false;
            ensureDataLoader();
            // Sends the channel add cache with type 1; these callbacks set cacheAddGroupDone.
            this.channelDeleter.removeItems(getDelChanUrl(), 1, getDelChanPath(), this.channelCache.getAddCaches(), new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4863, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    channelCache.clearAddCaches();
                    cacheAddGroupDone = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4864, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    cacheAddGroupDone = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }
            });
            // Sends the channel del cache to the cancel endpoint; these callbacks set
            // cacheAddChannelDone.
            this.channelDeleter.deleteItems(getDelChanCancelUrl(), 1, getDelChanCancelPath(), this.channelCache.getDelCaches(), new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4868, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    channelCache.clearDelCaches();
                    cacheAddChannelDone = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4869, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    cacheAddChannelDone = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }
            });
            // Sends the group add cache with type 2; these callbacks set channelSynced.
            this.channelDeleter.removeItems(getDelChanUrl(), 2, getDelChanPath(), this.groupCache.getAddCaches(), new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4870, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    groupCache.clearAddCaches();
                    channelSynced = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4871, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    channelSynced = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }
            });
            // Sends the group del cache to the cancel endpoint; these callbacks set
            // delGroupSynced.
            this.channelDeleter.deleteItems(getDelChanCancelUrl(), 2, getDelChanCancelPath(), this.groupCache.getDelCaches(), new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4872, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    groupCache.clearDelCaches();
                    delGroupSynced = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4873, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    delGroupSynced = true;
                    uploadAndNotify(reloadChannels, finishCallback);
                }
            });
        }
    }

    /**
     * When all four are done, this fetches the server's lists and rebuilds both in-memory sets
     * from them. A passed callback takes precedence over the reload: the reload runs only when the
     * callback is null and reloadChannels is true.
     */
    public final void uploadAndNotify(final boolean reloadChannels, final FinishCallback finishCallback) {
        // Only runs once all four pending requests from resetAndUpload have finished.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(reloadChannels ? (byte) 1 : (byte) 0), finishCallback}, this, changeQuickRedirect, false, 4855, new Class[]{Boolean.TYPE, FinishCallback.class}, Void.TYPE).isSupported || !LoginManager.getInstance().isLoggedIn() || !this.cacheAddGroupDone || !this.cacheAddChannelDone || !this.channelSynced || !this.delGroupSynced) {
            return;
        }
        // Fetches the server's current lists from ApiConfig's getDelChannel URL; the Producer
        // passes on the parsed data or null.
        ensureDataLoader();
        this.channelDeleter.execute(ApiConfig.getInstance().getDelChannel(), new DialogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4875, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a DelChanInfo result, both fields are replaced by what the caches build
                // from the server's group and channel lists. The callback or reload runs before
                // the new sets are saved, but the fields already hold them by then.
                if (result != null && (result instanceof DelChanInfo)) {
                    DelChanInfo delChanInfo = (DelChanInfo) result;
                    List<String> channels = delChanInfo.getChannels();
                    List<String> group = delChanInfo.getGroup();
                    deletedGroups = groupCache.collectAddCaches(group);
                    deletedChannels = channelCache.collectAddCaches(channels);
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                    } else if (reloadChannels) {
                        refreshChannelManager();
                    }
                    saveDelChannels();
                    saveDelGroups();
                    return;
                }
                // Any other result, null included, keeps the current sets but still finishes, so
                // the caller is notified either way.
                if (finishCallback != null) {
                    finishCallback.onFinish();
                } else if (reloadChannels) {
                    refreshChannelManager();
                }
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A dismissed fetch ends the same way, leaving both sets unchanged.
                if (finishCallback != null) {
                    finishCallback.onFinish();
                } else if (reloadChannels) {
                    refreshChannelManager();
                }
            }
        });
    }
}
