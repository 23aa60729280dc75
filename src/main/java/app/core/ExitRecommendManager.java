/*
 * Chooses which exit recommendation to show and keeps per-recommend show and open counters in a
 * PreferenceStore named by getStoreName. updateRecommends loads the candidate list and hands every
 * collection entry to a RecommendIndex. getCurrentRecommend then runs pickRecommend over that
 * list; recordDayShow and recordBootOpen update the counters that later eligibility checks read.
 * Once a recommend reaches its required opens, its jump id joins a finished set persisted under
 * "finish_business", and isBlocked rejects it from then on. Most methods first ask PatchProxy
 * whether a patch handles the call, and return the patch's result when it does.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.ExitRecommend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExitRecommendManager {
    /**
     * Patch hook read by every PatchProxy.proxy call below; when the proxy reports the call as
     * unsupported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Holds the collection-type recommends; it is built with a filter whose accept returns
     * isBlocked for the given recommend.
     */
    public RecommendIndex collectionLoader;
    /**
     * Set by getCurrentRecommend; pickRecommend prefers any other eligible item over it, so
     * repeated calls rotate through the list.
     */
    public ExitRecommend currentRecommend;
    /**
     * Jump ids that reached their required open count; loaded from "finish_business" at
     * construction and written back in full by markFinished.
     */
    public Set<String> finishedJumpIds;
    /**
     * Null until updateRecommends runs, and again after clearRecommends; while it is null or
     * empty, pickRecommend returns null.
     */
    public List<ExitRecommend> recommends;
    public PreferenceStore spStore;
    /**
     * Background URLs recorded by addShownPicUrl; pickRecommend only considers a single recommend
     * whose URL is already in this set.
     */
    public Set<String> shownPicUrls;

    public interface RecommendFilter {
        boolean accept(ExitRecommend exitRecommend);
    }

    public static String getStoreName() {
        return "END_AD";
    }

    /**
     * The store must be assigned before clearLegacyCacheAsync starts, because the background
     * thread returns at once when spStore is null.
     */
    public ExitRecommendManager(Context context) {
        this.context = context;
        this.collectionLoader = new RecommendIndex(new RecommendFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(ExitRecommend recommend) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recommend}, this, changeQuickRedirect, false, 4220, new Class[]{ExitRecommend.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return ExitRecommendManager.this.isBlocked(recommend);
            }
        });
        PreferenceStore store = new PreferenceStore(context, getStoreName());
        this.spStore = store;
        this.finishedJumpIds = store.getStringSet("finish_business");
        clearLegacyCacheAsync();
    }

    /**
     * Returns whatever collectionLoader.pickItems yields for this context.
     */
    public List<CollectionExitAdView.ExitRecommendItem> getCollectionRecommends() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4201, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        RecommendIndex loader = this.collectionLoader;
        if (loader == null) {
            return null;
        }
        return loader.pickItems(this.context);
    }

    /**
     * If nothing qualifies, every show_times_ counter is deleted and the pick runs once more. With
     * counts back at 0, isWithinChangeDays becomes true for any recommend whose change day is
     * above 0, so collections and uninstalled singles can qualify again. The result is stored in
     * currentRecommend so the next call rotates away from it.
     */
    public ExitRecommend getCurrentRecommend() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4199, new Class[0], ExitRecommend.class);
        if (proxy.isSupported) {
            return (ExitRecommend) proxy.result;
        }
        ExitRecommend pickRecommend = pickRecommend();
        this.currentRecommend = pickRecommend;
        if (pickRecommend == null) {
            clearOldShowRecords();
            this.currentRecommend = pickRecommend();
        }
        return this.currentRecommend;
    }

    /**
     * Priority of the result: the first eligible single whose target app is installed, then the
     * first eligible item other than currentRecommend, then currentRecommend if it was itself
     * eligible, and otherwise null. Example: for [C (current, eligible), D (eligible, not
     * installed)], D is returned; if only C qualifies, found is set and C is returned. After
     * nextRecommend is set, later candidates of the other kinds are skipped, but installed singles
     * are still checked.
     */
    public final ExitRecommend pickRecommend() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4200, new Class[0], ExitRecommend.class);
        if (proxy.isSupported) {
            return (ExitRecommend) proxy.result;
        }
        List<ExitRecommend> list = this.recommends;
        if (list == null || list.size() <= 0) {
            return null;
        }
        ExitRecommend installedRecommend = null;
        ExitRecommend nextRecommend = null;
        boolean found = false;
        for (ExitRecommend candidate : this.recommends) {
            // Common gate: the candidate must be non-null and valid, must pass ShowChecker for its
            // device mask, must not be a login ad while a user is logged in, and must not be a
            // new-user ad unless the device has the primary identity.
            if (candidate != null && candidate.isValid() && ShowChecker.canShow(this.context, candidate.getDeviceMask(), true) && ((!candidate.isLoginAd() || !LoginManager.getInstance().isLoggedIn()) && (!candidate.isNewUserAd() || DeviceInfoManager.getInstance(this.context).isPrimaryIdentity()))) {
                if (candidate.isDalsaria()) {
                    // This kind needs the storage permissions and isAvailable, and is only taken
                    // while no other candidate has been chosen.
                    if (!PermissionUtils.hasPermissions(this.context, StoragePermissions.PERMISSIONS) || !isAvailable(candidate) || nextRecommend != null) {
                        continue;
                    }
                    if (candidate != this.currentRecommend) {
                        nextRecommend = candidate;
                        continue;
                    }
                } else if (candidate.isCollection() && (SystemInfo.getInstance(this.context).isMobileAd() || isWithinChangeDays(candidate))) {
                    if (!this.collectionLoader.hasPicUrls() || nextRecommend != null) {
                        continue;
                    }
                    if (candidate != this.currentRecommend) {
                        nextRecommend = candidate;
                        continue;
                    }
                } else {
                    if (!candidate.isSingle()) {
                        continue;
                    }
                    Set<String> set = this.shownPicUrls;
                    // Singles need their background URL in shownPicUrls and must pass isAvailable;
                    // a null set excludes every single.
                    if (set == null || !set.contains(candidate.getBgPicUrl()) || !isAvailable(candidate)) {
                        continue;
                    }
                    // An installed target app outranks every other outcome, and only the first
                    // such single is kept.
                    if (AppUtils.isAppInstalled(this.context, candidate.getJumpApkName())) {
                        if (installedRecommend == null) {
                            installedRecommend = candidate;
                        }
                        continue;
                    }
                    if (nextRecommend != null) {
                        continue;
                    }
                    if (candidate != this.currentRecommend) {
                        nextRecommend = candidate;
                        continue;
                    }
                }
                // The current recommend is still eligible and serves as the fallback
                found = true;
            }
        }
        // Installed singles outrank rotation, and rotation outranks reusing the current item.
        if (installedRecommend != null) {
            return installedRecommend;
        }
        if (nextRecommend != null) {
            return nextRecommend;
        }
        if (found) {
            return this.currentRecommend;
        }
        return null;
    }

    /**
     * Compares the show count stored under the hashCode-based key with the change day. Example: a
     * change day of 3 with 2 shows gives true, and 3 shows gives false. A null recommend or store
     * gives false.
     */
    public final boolean isWithinChangeDays(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4211, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PreferenceStore store = this.spStore;
        return exitRecommend != null && store != null && store.getInt(getShowTimesKey(exitRecommend), 0) < exitRecommend.getChangeDay();
    }

    /**
     * A null recommend is unusable. A non-null one is unusable only when the cloud config reports
     * the ad market and the recommend carries a non-empty APK URL.
     */
    public final boolean isUnusable(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4204, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (exitRecommend == null) {
            return true;
        }
        return CloudConfigManager.getInstance().isInAdMarket() && !TextUtils.isEmpty(exitRecommend.getJumpApkUrl());
    }

    /**
     * True if any of the three counters exists. The show key is based on hashCode, while the boot
     * keys use the jump id.
     */
    public final boolean hasAnyRecord(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4219, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (exitRecommend != null) {
            PreferenceStore store = this.spStore;
            if (store == null) {
                return false;
            }
            return store.contains(getShowTimesKey(exitRecommend)) || this.spStore.contains(getBootDateKey(exitRecommend)) || this.spStore.contains(getBootTimesKey(exitRecommend));
        }
        return false;
    }

    /**
     * A stored date of 0 means no open was recorded, which counts as not today.
     */
    public boolean isBootToday(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4213, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long bootDateMillis = getBootDateMillis(exitRecommend);
        if (bootDateMillis == 0) {
            return false;
        }
        return TimeUtils.isToday(bootDateMillis);
    }

    /**
     * A recommend with no stored record returns false. Example: needOpenTimes 2 with one recorded
     * open gives true, and two opens give false.
     */
    public boolean hasPendingOpens(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4212, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAnyRecord(exitRecommend) && this.spStore.getInt(getBootTimesKey(exitRecommend), 0) < exitRecommend.getNeedOpenTimes();
    }

    /**
     * Counts at most one open per day, because it returns early once today's date is stored. The
     * date comes from the local clock or from server time, as TimeConfig selects. Example: with
     * needOpenTimes 3, the open on the third distinct day makes the count 3, which marks the jump
     * id finished, resets the show counters if nothing is left to pick, and refilters the
     * collections.
     */
    public void recordBootOpen(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4206, new Class[]{ExitRecommend.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        PreferenceStore store = this.spStore;
        if (store == null || exitRecommend == null || isBootToday(exitRecommend)) {
            return;
        }
        int bootTimes = this.spStore.getInt(getBootTimesKey(exitRecommend), 0);
        this.spStore.putInt(getBootTimesKey(exitRecommend), bootTimes + 1);
        this.spStore.putLong(getBootDateKey(exitRecommend), TimeConfig.useLocalTime() ? System.currentTimeMillis() : ConfigManager.getInstance().getServerTime());
        if (bootTimes + 1 >= exitRecommend.getNeedOpenTimes()) {
            markFinished(exitRecommend);
            cleanupIfNoneAvailable();
            this.collectionLoader.filterRecommends();
        }
    }

    /**
     * Adds one show on every call, with no date check. When the count reaches the change day,
     * cleanupIfNoneAvailable may reset all show counters.
     */
    public void recordDayShow(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4208, new Class[]{ExitRecommend.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        PreferenceStore store = this.spStore;
        if (store == null || exitRecommend == null) {
            return;
        }
        int showTimes = store.getInt(getShowTimesKey(exitRecommend), 0);
        this.spStore.putInt(getShowTimesKey(exitRecommend), showTimes + 1);
        if (showTimes + 1 >= exitRecommend.getChangeDay()) {
            cleanupIfNoneAvailable();
        }
    }

    /**
     * After the usability check, a mobile-ad system always allows the recommend. Otherwise it must
     * not be blocked, and its app must be installed or its show count must still be below the
     * change day.
     */
    public boolean isAvailable(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4202, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isUnusable(exitRecommend)) {
            return false;
        }
        if (SystemInfo.getInstance(this.context).isMobileAd()) {
            return true;
        }
        boolean isInstalled = AppUtils.isAppInstalled(this.context, exitRecommend.getJumpApkName());
        return !isBlocked(exitRecommend) && (isInstalled || isWithinChangeDays(exitRecommend));
    }

    /**
     * Same as isAvailable but ignores install state and change days: only usability and isBlocked
     * decide.
     */
    public boolean isAvailableNow(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4203, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isUnusable(exitRecommend)) {
            return false;
        }
        return !isBlocked(exitRecommend);
    }

    /**
     * Removes only show_times_ counters; boot counters and the finished set are kept, so finished
     * recommends stay blocked.
     */
    public final void clearOldShowRecords() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4210, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        PreferenceStore store = this.spStore;
        if (store == null) {
            return;
        }
        Set<String> keys = store.getKeys();
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            if (!StringUtils.isEmpty(key)) {
                if (key.startsWith("show_times_")) {
                    this.spStore.remove(key);
                }
            }
        }
    }

    /**
     * Runs on a new thread, concurrently with the caller, so the first picks may see data the
     * migration has not yet cleared.
     */
    public final void clearLegacyCacheAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Skips when already migrated, that is, when data_version is 1 or more.
                if (ExitRecommendManager.this.context == null || ExitRecommendManager.this.spStore == null || ExitRecommendManager.this.spStore.getInt("data_version", 0) >= 1) {
                    return;
                }
                ExitRecommendManager.this.context.getSharedPreferences("DOWNLOAD_END_AD", 0).edit().clear().apply();
                ExitRecommendManager.this.context.getSharedPreferences("END_AD_BOOT", 0).edit().clear().apply();
                ExitRecommendManager.this.spStore.delete("delete_old_cache");
                Set<String> keys = ExitRecommendManager.this.spStore.getKeys();
                if (keys != null && !keys.isEmpty()) {
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key) && key.startsWith("show_times_")) {
                            ExitRecommendManager.this.spStore.delete(key);
                        }
                    }
                }
                // The version is written last, so a run that stops before this point repeats on
                // the next construction.
                ExitRecommendManager.this.spStore.putInt("data_version", 1);
            }
        }).start();
    }

    /**
     * Replaces the list and drops null entries and singles without a background URL. Every
     * collection goes to the loader, but only the first one with a non-empty URL list enters
     * recommends. Example: [C1 with no URLs, C2 with URLs, S1, C3 with URLs] gives recommends [C2,
     * S1] while the loader receives [C1, C2, C3].
     */
    public void updateRecommends(List<ExitRecommend> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4198, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recommends = new ArrayList();
        ArrayList collections = new ArrayList();
        boolean collectionAdded = false;
        for (ExitRecommend exitRecommend : list) {
            if (exitRecommend != null && (!exitRecommend.isSingle() || !TextUtils.isEmpty(exitRecommend.getBgPicUrl()))) {
                if (exitRecommend.isCollection()) {
                    collections.add(exitRecommend);
                    if (exitRecommend.getBgPicUrlList() != null && !exitRecommend.getBgPicUrlList().isEmpty() && !collectionAdded) {
                        this.recommends.add(exitRecommend);
                        collectionAdded = true;
                    }
                } else {
                    this.recommends.add(exitRecommend);
                }
            }
        }
        this.collectionLoader.loadRecommends(collections);
    }

    /**
     * After this call, pickRecommend returns null until updateRecommends runs again.
     */
    public void clearRecommends() {
        this.recommends = null;
    }

    /**
     * Keyed by hashCode, so the count follows ExitRecommend.hashCode; a null recommend maps to the
     * bare prefix.
     */
    public final String getShowTimesKey(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4215, new Class[]{ExitRecommend.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "show_times_" + (exitRecommend == null ? "" : Integer.valueOf(exitRecommend.hashCode()));
    }

    /**
     * Keyed by jump id, so recommends that share a jump id also share one boot counter.
     */
    public final String getBootTimesKey(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4217, new Class[]{ExitRecommend.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "boot_times_" + (exitRecommend == null ? "" : exitRecommend.getJumpId());
    }

    public final String getBootDateKey(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4216, new Class[]{ExitRecommend.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "boot_date_" + (exitRecommend == null ? "" : exitRecommend.getJumpId());
    }

    /**
     * 0 when no date is stored or the store is missing; isBootToday reads 0 as no open recorded.
     */
    public final long getBootDateMillis(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4214, new Class[]{ExitRecommend.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        PreferenceStore store = this.spStore;
        if (store != null) {
            return store.getLong(getBootDateKey(exitRecommend), 0L);
        }
        return 0L;
    }

    /**
     * Creates the set on first use, ignores an id already present, and otherwise persists the
     * whole set under "finish_business".
     */
    public final void markFinished(ExitRecommend exitRecommend) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4207, new Class[]{ExitRecommend.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (this.finishedJumpIds == null) {
            this.finishedJumpIds = new HashSet();
        }
        if (this.finishedJumpIds.contains(exitRecommend.getJumpId())) {
            return;
        }
        this.finishedJumpIds.add(exitRecommend.getJumpId());
        this.spStore.putStringSet("finish_business", this.finishedJumpIds);
    }

    /**
     * Resets the show counters only when pickRecommend currently finds nothing to show.
     */
    public void cleanupIfNoneAvailable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4209, new Class[0], Void.TYPE).isSupported || pickRecommend() != null) {
            return;
        }
        clearOldShowRecords();
    }

    /**
     * Recording a URL makes any single with that background URL eligible in pickRecommend.
     */
    public void addShownPicUrl(ExitRecommend exitRecommend) {
        if (PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4205, new Class[]{ExitRecommend.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.shownPicUrls == null) {
            this.shownPicUrls = new CopyOnWriteArraySet();
        }
        this.shownPicUrls.add(exitRecommend.getBgPicUrl());
    }

    /**
     * Never blocked on a mobile-ad system or without a store. Otherwise a recommend is blocked
     * when its jump id is finished, or when its app is installed and hasPendingOpens is false,
     * which includes an installed app with no stored record. Example: installed, needOpenTimes 2,
     * one recorded open: opens are pending, so the recommend is blocked only if its jump id is
     * already finished.
     */
    public boolean isBlocked(ExitRecommend exitRecommend) {
        Set<String> set;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exitRecommend}, this, changeQuickRedirect, false, 4218, new Class[]{ExitRecommend.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.spStore == null || SystemInfo.getInstance(this.context).isMobileAd()) {
            return false;
        }
        boolean isInstalled = AppUtils.isAppInstalled(this.context, exitRecommend.getJumpApkName());
        set = this.finishedJumpIds;
        return (set != null && set.contains(exitRecommend.getJumpId())) || (isInstalled && !hasPendingOpens(exitRecommend));
    }
}
