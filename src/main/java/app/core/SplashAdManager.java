/*
 * Keeps one shared splash-ad state that loads startup ads and drainage lists from a JSON cache
 * file in app storage, refreshes them from the network, downloads ad pictures ahead of time and
 * shows one ad in a container. refreshAds reads the cache and then starts the network fetch.
 * Loading the cache calls setStartupAds, which sets cacheLoaded and tries showAd; attach supplies
 * the activity, container and listener, and shows an ad at once only if the cache has already
 * loaded. The network response is written back to the cache file for the next launch, and its
 * startup list goes to setPendingAds, which downloads pictures one after another. The persisted
 * set of hash-code keys links the two paths, because an ad is shown only when its key is in that
 * set.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdConfigInfo;
import com.ralredor.tvcore.ad.model.Drainage;
import com.ralredor.tvcore.ad.model.SplashAdInfo;
import com.ralredor.tvcore.ad.splash.model.AdSplashDrainage;
import com.ralredor.tvcore.ad.splash.model.AdSplashDrainageResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import core.Logger;

public class SplashAdManager {
    /**
     * The instance is created when the class loads, but initialize must run before any method that
     * uses context, adStore or splashController.
     */
    private static SplashAdManager instance = new SplashAdManager();

    /**
     * Ads read from the cache file, which are the candidates for display.
     */
    private List<SplashAdInfo> startupAds;
    /**
     * Ads from the latest network response, which are the candidates for picture download.
     */
    private List<SplashAdInfo> pendingAds;
    private List<Drainage> netDrainages;
    private List<Drainage> cachedDrainages;
    /**
     * Position in pendingAds of the last ad returned by findNextAd; -1 makes the next scan start
     * at index 0.
     */
    private int adIndex = -1;
    private AdCallback adListener;
    private Context context;
    private Activity activity;
    private FrameLayout container;
    private SplashAdView splashView;
    // hash codes of ads whose picture has already been downloaded
    private Set<String> shownAdKeys;
    private PreferenceStore adStore;
    //保存控制开关
    private BootSplashAdSwitcher splashController;

    /**
     * Set by setStartupAds even when the list is null, so attach knows the cache read has
     * finished.
     */
    private boolean cacheLoaded;

    public static SplashAdManager getInstance() {
        return instance;
    }

    /**
     * The controller gets this manager before it is started; the preference store and saved key
     * set are opened afterwards.
     */
    public void initialize(Context context, BootSplashAdSwitcher splashController, AdJumpListener jumpListener, FrameLayout contentView, Activity activity) {
        this.context = context;
        this.splashController = splashController;
        this.splashController.setHouseAd(this);
        this.splashController.start(context, jumpListener, contentView, activity);
        adStore = new PreferenceStore(context, "DOWNLOAD_START_AD");
        shownAdKeys = adStore.getStringSet("START_AD_KEY");
    }

    public List<Drainage> getCachedDrainages() {
        return cachedDrainages;
    }

    public List<Drainage> getNetDrainages() {
        return netDrainages;
    }

    /**
     * Clears the view and the per-activity references and resets cacheLoaded, so a later attach
     * waits for setStartupAds again; pendingAds, the drainage lists and the key set are kept.
     */
    public void release() {
        if (splashView != null) {
            splashView.hide();
            splashView = null;
        }
        startupAds = null;
        cacheLoaded = false;
        container = null;
        activity = null;
        adListener = null;
        if (splashController != null) {
            splashController.release();
        }
    }

    /**
     * Reading the cache before the fetch lets an ad show without waiting for the network.
     */
    public void refreshAds() {
        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                loadFromCache();
                fetchNetAds();
                return null;
            }
        }.execute();
    }

    public void fetchNetAds() {
        ApiRequest request = ApiConfig.getInstance().requestAdConfig("?type=1,2,9");
        HttpHelper.requestWithCallback(request, new HttpHelper.ResponseCallback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                // On a transport failure the controller's list and the drainage list are cleared;
                // the startup lists are left as they are.
                handleEmpty();
                LogUtils.log("SplashAdManager", "net fail");
                Logger.debug("SplashAdManager", "net:" + e);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                String bodyStr = response.getBody().getString();
                if (TextUtils.isEmpty(bodyStr)) {
                    handleEmpty();
                    LogUtils.log("SplashAdManager", "net null1");
                    return;
                }
                AdSplashDrainage data = null;
                AdSplashDrainageResponse modelResponse = null;
                try {
                    modelResponse = GsonUtils.parseJson(bodyStr, AdSplashDrainageResponse.class);
                    // Only errCode 0 with data counts as success. Any other parsed response
                    // replaces the cache with an empty-string JSON value. A null parse result
                    // leaves the cache untouched.
                    if (modelResponse != null && modelResponse.getErrCode() == 0 && modelResponse.getData() != null) {
                        data = modelResponse.getData();

                        String json = GsonUtils.toJson(data);
                        writeCacheFile(json);

                        LogUtils.log("SplashAdManager", "net success");
                    } else if (modelResponse != null) {
                        String json = GsonUtils.toJson("");
                        writeCacheFile(json);
                        LogUtils.log("SplashAdManager", "net null2");
                    }
                } catch (BaseException e) {
                    LogUtils.log("SplashAdManager", "net fail");
                    Logger.debug("SplashAdManager", "net:" + e);
                } finally {
                    // Runs on every outcome, including BaseException, in which case data is still
                    // null and everything is cleared.
                    handleResult(data);
                }
            }

            private void handleResult(AdSplashDrainage data) {
                if (data == null) {
                    handleEmpty();
                } else {
                    handleConfig(data.getStartupGroup());
                    handleStartup(data.getStartup());
                    handleNetDrainages(data.getDrainage());
                }
            }

            private void handleEmpty() {
                handleConfig(null);
                handleStartup(null);
                handleNetDrainages(null);
            }

            // The controller always receives a value: the config list, or "" when the config or
            // its list is missing.
            private void handleConfig(AdConfigInfo adConfigInfo) {
                if (splashController == null) {
                    return;
                }
                if (adConfigInfo == null) {
                    splashController.saveAdList("");
                    return;
                }
                if (adConfigInfo.getAdConfigList() != null) {
                    splashController.saveAdList(adConfigInfo.getAdConfigList());
                } else {
                    splashController.saveAdList("");
                }
            }

            // A null or empty list does nothing, so earlier pending ads and recorded keys stay as
            // they are.
            private void handleStartup(List<SplashAdInfo> startup) {
                if(startup != null && startup.size() > 0){
                    setPendingAds(startup);
                }
            }

            // Stored even when null, which replaces any earlier network list.
            private void handleNetDrainages(List<Drainage> drainage) {
                netDrainages = drainage;
                AdManager.getInstance().setDrainageList(drainage, 1);
            }
        });
    }

    /**
     * A call with a null activity or container is ignored entirely and does not store the
     * listener. If the cache is not loaded yet, setStartupAds shows the ad later using the
     * references stored here.
     */
    public void attach(Activity activity, FrameLayout container, AdCallback listener) {
        if (null == container || null == activity) {
            return;
        }
        adListener = listener;
        this.activity = activity;
        this.container = container;
        if (cacheLoaded) {
            LogUtils.log("SplashAdManager", "cache1");
            showAd();
        }
    }

    /**
     * This can run on the background task through setStartupAds, so view work is posted to the
     * main looper while onFetch is called on the caller's thread.
     */
    private void showAd() {
        if (null == container) {
            return;
        }
        final SplashAdInfo splashAdInfo = pickAdToShow(startupAds);
        Logger.debug("SplashAdManager", "splashAdInfo:" + splashAdInfo);
        if(splashAdInfo != null) {
            if(adListener != null){
                adListener.onFetch();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the post because release may null the container before
                    // the runnable runs.
                    if (container != null) {
                        container.removeAllViews();
                        splashView = new SplashAdView(activity, R.layout.ad_splash, container);
                        splashView.setAdListener(adListener);
                        splashView.show(splashAdInfo);
                    }
                }
            });
        } else if(adListener != null){
            // The listener gets a null ad with fixed text, so it can move on without waiting.
            adListener.onAdDataWithText(null,"无广告");
        }
    }

    public void dismissView(){
        if(splashView != null) {
            splashView.hide();
        }
    }


    /**
     * Scans forward from adIndex + 1 and skips null entries, ads failing isValidEndTime and ads
     * whose key is already recorded. Example: with adIndex -1 and [A expired, B recorded, C], it
     * returns C and sets adIndex to 2; once the end is reached it returns null.
     */
    private SplashAdInfo findNextAd() {
        if (pendingAds == null || pendingAds.size() <= 0) return null;
        Log.d("SplashAdManager", "current index :" + adIndex);
        Log.d("SplashAdManager", "new ad size :" + pendingAds.size());
        for (int i = adIndex + 1; i < pendingAds.size(); i++) {
            SplashAdInfo adInfo = pendingAds.get(i);
            if (adInfo == null || !adInfo.isValidEndTime()) continue;
            if (shownAdKeys != null && shownAdKeys.contains(String.valueOf(adInfo.hashCode())))
                continue;
            adIndex = i;
            return adInfo;
        }
        return null;
    }

    /**
     * The merge runs before the download, so keys of cached ads missing from the new list are
     * dropped before the download chain starts with the first eligible ad.
     */
    private void setPendingAds(List<SplashAdInfo> pendingAds) {
        this.pendingAds = pendingAds;
        mergeAds();
        if (this.pendingAds != null && this.pendingAds.size() > 0) {
            SplashAdInfo adInfo = findNextAd();
            downloadAd(adInfo);
        }
    }

    /**
     * Only static pictures with a URL are downloaded; other ads are skipped by recursing with the
     * next candidate. The recursion ends because every call advances adIndex.
     */
    private void downloadAd(SplashAdInfo adInfo) {
        if (adInfo == null) {
            Log.d("SplashAdManager", "no need download");
            return;
        }
        Log.d("SplashAdManager", "download splash ad :" + adInfo.toString());
        if (!adInfo.isVideo() && adInfo.isPic() && !TextUtils.isEmpty(adInfo.getPicUrl())) {
            downloadPicture(adInfo);
        } else {
            downloadAd(findNextAd());
        }
    }

    /**
     * Glide fetches the original-size file into its own cache on a background thread; any
     * throwable becomes a null result.
     */
    private void downloadPicture(final SplashAdInfo adInfo) {
        if (TextUtils.isEmpty(adInfo.getPicUrl())) return;
        SafeParameterlessAsyncTask<File> adDownloadTask = new SafeParameterlessAsyncTask<File>() {
            @Override
            public File doInBackgroundSafely() {
                try {
                    return Glide.with(context).load(adInfo.getPicUrl()).
                            downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Throwable e) {
                    return null;
                }
            }

            @Override
            public void onPostExecuteSafely(File file) {
                try {
                    Log.i("SplashAdManager", "onLoadingComplete:" + file);
                    // The key is recorded only when a file was returned; a failed ad is not
                    // retried in this chain because adIndex has already moved past it.
                    if (file != null) {
                        recordShownAd(adInfo);
                    }
                    // The next download starts only when this one has finished, so pictures are
                    // fetched one at a time.
                    SplashAdInfo adInfo = findNextAd();
                    downloadAd(adInfo);
                } catch (Throwable ignored) {
                }
            }
        };
        adDownloadTask.execute();
    }

    /**
     * Returns the first ad whose end is after its start, whose window holds the server time and
     * whose picture key is recorded. Example: with start 100, end 200 and time 150 it is chosen,
     * but at time 200 it is skipped. A null or empty key set returns null at once.
     */
    private SplashAdInfo pickAdToShow(List<SplashAdInfo> adImages) {
        Log.i("SplashAdManager", "pre Ad:" + adImages);
        if (adImages == null || adImages.size() <= 0
                || shownAdKeys == null || shownAdKeys.size() <= 0) {
            Log.i("SplashAdManager", "No ad picture list");
            return null;
        }
        Log.d("SplashAdManager", "find splash ad");
        for (SplashAdInfo adInfo : adImages) {
            if (adInfo == null) continue;
            long currentTime = ConfigManager.getInstance().getServerTime();
            if (adInfo.getEndTime() > adInfo.getStartTime()) {
                boolean inRang = currentTime >= adInfo.getStartTime() &&
                        currentTime < adInfo.getEndTime();
                if (inRang && shownAdKeys.contains(String.valueOf(adInfo.hashCode()))) {
                    Log.d("SplashAdManager", "show splash ad:" + adInfo.toString());
                    return adInfo;
                }
            }
        }
        return null;
    }

    /**
     * The set is written back only when the key is new, which avoids a store write for repeat
     * downloads.
     */
    private void recordShownAd(SplashAdInfo adInfo) {
        if (shownAdKeys == null) {
            shownAdKeys = new HashSet<>();
        }
        String key = String.valueOf(adInfo.hashCode());
        if (!shownAdKeys.contains(key)) {
            shownAdKeys.add(key);
            adStore.put("START_AD_KEY", shownAdKeys);
        }
    }

    /**
     * Runs only when both lists are non-empty. Each cached ad that the new list does not contain,
     * compared with equals, loses its key, and the pruned set is then saved.
     */
    private void mergeAds() {
        if (startupAds != null && startupAds.size() > 0
                && pendingAds != null && pendingAds.size() > 0) {
            for (SplashAdInfo adInfo : startupAds) {
                if (!pendingAds.contains(adInfo)) {
                    removeShownAd(adInfo);
                }
            }
            saveShownAds();
        }
    }

    private void removeShownAd(SplashAdInfo adInfo) {
        if (shownAdKeys == null) return;
        String key = String.valueOf(adInfo.hashCode());
        shownAdKeys.remove(key);
    }

    private void saveShownAds() {
        if (shownAdKeys == null) return;
        adStore.put("START_AD_KEY", shownAdKeys);
    }


    /** Drops the startup ads and their cache file, so the next start fetches them anew. */
    public void clearAds() {
        startupAds = null;
        // Context is null before initialize, and getCacheFilePath needs it.
        if (context != null) {
            new File(getCacheFilePath()).delete();
        }
    }

    public String getCacheFilePath() {
        // Throws NullPointerException if called before initialize has set context.
        return this.context.getFilesDir().toString() + File.separator + "launcher_ad.data";
    }

    /**
     * FileWriter without append replaces the whole file; any exception is swallowed and only the
     * writers are closed.
     */
    public void writeCacheFile(String content) {
        File cacheFile = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            cacheFile = new File(getCacheFilePath());
            Logger.info("SplashAdManager", "Cache file path : " + cacheFile.getAbsolutePath());
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            fileWriter = new FileWriter(cacheFile);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (Exception e) {
        } finally {
            IoUtils.closeSafely(bufferedWriter);
            IoUtils.closeSafely(fileWriter);
        }
    }

    /**
     * The finally block always calls setStartupAds, even for a missing, empty or unparseable file,
     * so cacheLoaded becomes true and an attached listener is told whether an ad exists.
     */
    public void loadFromCache() {
        AdSplashDrainage drainage = null;
        try {
            String json = readCacheFile();
            if (TextUtils.isEmpty(json)) {
                LogUtils.log("SplashAdManager", "cache null");
                return;
            }

            drainage = GsonUtils.parseJson(json, AdSplashDrainage.class);
            LogUtils.log("SplashAdManager", "cache success");
        } catch (Exception e) {
            LogUtils.log("SplashAdManager", "cache fail");
            Logger.error("SplashAdManager", "cache", e);
        } finally {
            AdSplashDrainage finalDrainage = drainage;
            setStartupAds(finalDrainage == null ? null : finalDrainage.getStartup());
            cachedDrainages = finalDrainage == null ? null : finalDrainage.getDrainage();
        }
    }

    /**
     * Returns null when the file is missing and "" on a read error; otherwise the lines are joined
     * without separators, which still yields valid JSON.
     */
    private String readCacheFile() {
        File cacheFile = new File(getCacheFilePath());
        if (!cacheFile.exists()) return null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(cacheFile);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {

        } finally {
            IoUtils.closeSafely(fileReader);
            IoUtils.closeSafely(bufferedReader);
        }
        return "";
    }

    public void onPause() {
        if (splashController != null) {
            // Pausing hands the rest of the startup ad flow to the controller.
            splashController.startAdFlow();
        }
    }

    public void setStartupAds(List<SplashAdInfo> startupAds) {
        this.startupAds = startupAds;
        this.cacheLoaded = true;
        // The ad is shown before pruning, but pickAdToShow checks the time window itself.
        showAd();
        // After showing, keys are dropped for ads whose window is invalid or has ended; running or
        // future ads keep theirs. Example: with end 200 and server time 250, the key is removed
        // and the set is saved.
        if (this.startupAds != null && this.startupAds.size() > 0
                && shownAdKeys != null && shownAdKeys.size() > 0) {
            for (SplashAdInfo adInfo : this.startupAds) {
                long currentTime = ConfigManager.getInstance().getServerTime();
                if (adInfo.getEndTime() > adInfo.getStartTime() &&
                        currentTime < adInfo.getEndTime()) continue;
                removeShownAd(adInfo);
            }
            saveShownAds();
        }
    }

}
