/*
 * Coordinates ad network work: one-off ad requests run as AdRequestTask instances on the AsyncTask
 * thread pool and are tracked in tasks until their callback fires. A HandlerThread loop
 * periodically fetches material lists and passes them to AdMaterialController. Playback reports go
 * out on a separate MonitorThread. startCache must run before the cache loop exists, and release
 * undoes it by cancelling tracked tasks, dropping pending messages, setting stopped so no further
 * cache round is scheduled, and interrupting both threads.
 */
package com.ralrebex.sdk.ad.controller.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.sdk.ad.api.AdApi;
import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.controller.adcache.AdInfoCache;
import com.ralrebex.sdk.ad.entity.AdData;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacementType;
import com.ralrebex.sdk.ad.entity.AdResponse2;
import com.ralrebex.sdk.ad.info.DeviceInfo2;
import com.ralrebex.sdk.ad.utils.AdUtils;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.ad.data.AllAdInfo;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheManager {
    public static final String TAG = "f";
    /**
     * Message codes handled by cacheHandler: 1000 triggers a material fetch that reschedules
     * itself, and 1001 triggers a single boot-ad info refresh.
     */
    public static final int CACHE_MATERIAL_MSG = 1000;
    public static final int CACHE_AD_INFO_MSG = 1001;
    // Running request tasks, keyed by the hash code of their callback
    public final ConcurrentHashMap<Integer, WeakReference<AdRequestTask>> tasks = new ConcurrentHashMap<>();

    public HandlerThread cacheThread;
    public Handler cacheHandler;
    public MonitorThread monitorThread;
    /**
     * startCache sets this to false, and release or checkInterrupt set it to true;
     * scheduleNextCache reads it so that a cache round already in flight does not queue another
     * after shutdown.
     */
    public boolean stopped;

    /**
     * Info-mode request, where the task delivers the raw AllAdInfo instead of a parsed template.
     * Inside the anonymous callback, hashCode() is the callback's own hash, which is the key
     * stored in tasks once the task starts, so either outcome removes this entry. An exception
     * from callback.onSuccess is logged, not propagated, and the finally block still removes the
     * entry.
     */
    private void requestAdInternal(final AdPlacementType t, final AdCallback callback) {
        LogUtils.d(TAG, "requestAd adPlacementType = " + t);
        final AdRequestTask.AdInfoCallback infoCallback = new AdRequestTask.AdInfoCallback() {
            @Override
            public void onAdInfo(AllAdInfo info) {
                LogUtils.d(TAG, "requestAd success : " + info.ad);
                try {
                    callback.onSuccess(info);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                } finally {
                    tasks.remove(hashCode());
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                tasks.remove(hashCode());
            }
        };
        AdRequestTask task = new AdRequestTask(t, infoCallback);
        // The vendor is the one parameter doInBackground requires; any other count makes the task
        // return null and report an error.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AdApi.getInstance().getVendor());
        this.tasks.put(infoCallback.hashCode(), new WeakReference<>(task));
    }

    /**
     * Template-mode request: on success the AdResponse2 is wrapped in an AdData stamped with the
     * placement id and the current time in milliseconds, and errors pass straight through. Map
     * bookkeeping matches requestAdInternal.
     */
    public void requestAd(final AdPlacementType t, final AdCallback callback) {
        LogUtils.d(TAG, "requestAd adPlacementType = " + t);
        final AdRequestTask.AdTemplateCallback resultCallback = new AdRequestTask.AdTemplateCallback() {
            @Override
            public void onTemplate(final AdResponse2 response) {
                LogUtils.d(TAG, "requestAd success : " + response.toString());

                try {
                    AdData result = new AdData();
                    result.placementId = t.getId();
                    result.time = System.currentTimeMillis();
                    result.response = response;
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    tasks.remove(hashCode());
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                tasks.remove(hashCode());
            }
        };

        AdRequestTask task = new AdRequestTask(t, resultCallback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AdApi.getInstance().getVendor());
        this.tasks.put(resultCallback.hashCode(), new WeakReference<>(task));
    }

    /**
     * Cancels every task still reachable through its weak reference, skipping collected ones, then
     * empties the map. Each thread is stopped only when it is non-null and not yet interrupted, so
     * a second call skips both blocks.
     */
    public void release() {
        LogUtils.d(TAG, "release");
        Collection<WeakReference<AdRequestTask>> tasks = this.tasks.values();
        for (WeakReference<AdRequestTask> r : tasks) {
            AdRequestTask t = r.get();
            if (t != null) {
                t.cancel(true);
            }
        }

        this.tasks.clear();

        if (cacheThread != null && !cacheThread.isInterrupted()) {
            LogUtils.d(TAG, "stop cacheThread");
            // Pending messages are dropped and stopped is set before the thread quits, so a
            // cacheMaterial call already running finds stopped in scheduleNextCache and posts no
            // new round.
            cacheHandler.removeCallbacksAndMessages(null);
            stopped = true;
            cacheThread.interrupt();
            cacheThread.quit();
            cacheThread = null;
        }

        if (monitorThread != null && !monitorThread.isInterrupted()) {
            LogUtils.d(TAG, "stop sendMonitorsThread");
            // MonitorThread checks isInterrupted only between records, so a post already in
            // progress completes. Only the most recently started monitor thread is referenced
            // here.
            monitorThread.interrupt();
            monitorThread = null;
        }
    }

    /**
     * Wraps one report in a one-element array for sendMonitors.
     */
    public void sendMonitor(AllAdInfo adInfo) {
        AllAdInfo[] infos = {adInfo};
        sendMonitors(infos);
    }

    /**
     * Each call creates a new HandlerThread and handler and replaces those in the fields. The
     * first boot-ad refresh is posted after 5 * 60 * 1000 = 300000 ms and the first material fetch
     * after 15000 ms; only the material fetch repeats.
     */
    public void startCache() {
        LogUtils.i(TAG, "cacheMaterial");
        cacheThread = new HandlerThread("cache-material");
        cacheThread.start();
        stopped = false;
        cacheHandler = new Handler(cacheThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtils.d(TAG, "what = " + msg.what);
                if (msg.what == CACHE_MATERIAL_MSG) {
                    cacheMaterial();
                } else if (msg.what == CACHE_AD_INFO_MSG) {
                    cacheAdInfo();
                }
            }
        };

        cacheHandler.sendEmptyMessageDelayed(CACHE_AD_INFO_MSG, 5 * 60 * 1000);
        cacheHandler.sendEmptyMessageDelayed(CACHE_MATERIAL_MSG, 15 * 1000);
    }

    /**
     * Turns an interrupt of the cache thread into InterruptedException after marking stopped.
     * cacheMaterial's catch then calls scheduleNextCache, which returns at once.
     */
    private void checkInterrupt() throws InterruptedException {
        if (cacheThread.isInterrupted()) {
            stopped = true;
            System.out.println("CacheThread已经结束");
            throw new InterruptedException();
        }
    }

    /**
     * Minutes between material fetches, never below 30: a configured 10 gives 30, a configured 45
     * stays 45.
     */
    private int getCacheInterval() {
        return Math.max(CommonAdApi.getInstance().getCacheInterval(), 30);
    }

    /**
     * Runs on the cache thread's looper, so the blocking post holds that thread until it returns.
     * Every exit path, including a caught Throwable, ends in scheduleNextCache, which keeps the
     * loop alive until stopped is set.
     */
    private void cacheMaterial() {
        try {
            checkInterrupt();
            LogUtils.d(TAG, "start cache");
            String url = "https://tvsdk.adservice.example/api/tvsdk/prepare";
            final Map<String, String> params = AdUtils.buildRequestParams(AdApi.getInstance().getVendor(), "");

            String response = AdHttpClient.post(url, params);
            LogUtils.i(TAG, "response : " + response);

            if (TextUtils.isEmpty(response)) {
                LogUtils.i(TAG, "response is empty");
                scheduleNextCache();
                return;
            }

            JSONObject results = new JSONObject(response);
            JSONArray materialArray = results.optJSONArray("mas");
            int code = results.optInt("code");
            // A non-zero code, a missing mas array or an empty one all mean nothing to cache, yet
            // the next round is still scheduled. optInt yields 0 when code is absent, so a reply
            // without code passes if mas has entries.
            if (code != 0 || materialArray == null || materialArray.length() <= 0) {
                LogUtils.i(TAG, "code is not 0 or json array is empty");
                scheduleNextCache();
                return;
            }

            List<AdMaterial> materials = new ArrayList<>();

            // An element that is not an object makes getJSONObject throw, which abandons the whole
            // batch through the catch below.
            for (int i = 0; i < materialArray.length(); i++) {
                JSONObject object = materialArray.getJSONObject(i);
                AdMaterial material = AdMaterial.parse(object);
                materials.add(material);
            }

            // Checked again before the hand-off so that materials fetched during shutdown are not
            // passed on.
            checkInterrupt();
            AdMaterialController.handleAdMaterials(materials);
            scheduleNextCache();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            scheduleNextCache();
        }
    }

    private void scheduleNextCache() {
        LogUtils.d(TAG, "startNextCache, stop = " + stopped);
        if (stopped) {
            return;
        }
        int mCacheInterval = getCacheInterval();
        LogUtils.d(TAG, "start waiting, cacheInterval = " + mCacheInterval);
        // Minutes are converted to milliseconds, for example 30 * 60 * 1000 = 1800000 ms.
        cacheHandler.sendEmptyMessageDelayed(CACHE_MATERIAL_MSG, mCacheInterval * 60 * 1000);
    }

    /**
     * Keeps AdInfoCache in step with the boot ad: success saves the result, and any failure
     * removes the cached boot-ad entry. Nothing reposts this message, so it runs once per
     * startCache.
     */
    private void cacheAdInfo() {
        LogUtils.d(TAG, "cacheAdInfo");
        requestAdInternal(AdPlacementType.BOOT_AD, new AdCallback<AllAdInfo>() {
            @Override
            public void onSuccess(AllAdInfo data) {
                AdInfoCache.save(data);
                LogUtils.d(TAG, "cacheAdInfo onSuccess");
            }

            @Override
            public void onError(Throwable t) {
                AdInfoCache.remove(AdPlacementType.BOOT_AD.getId());
                LogUtils.d(TAG, "cacheAdInfo onFail");
            }
        });
    }

    /**
     * A null array is ignored; otherwise each element goes to CommonAdApi.sendAdMonitor in order,
     * with no check on the elements.
     */
    public void sendMonitors(AllAdInfo[] monitors) {
        if (monitors == null) {
            return;
        }

        LogUtils.d(TAG, "sendMonitors");
        for (int i = 0; i < monitors.length; i++) {
            CommonAdApi.getInstance().sendAdMonitor(monitors[i]);
        }
    }

    /**
     * Starts a new thread on each call and overwrites monitorThread, so earlier threads keep
     * running untracked.
     */
    public void startMonitorThread(MonitorEvent[] monitors) {
        monitorThread = new MonitorThread(monitors);
        monitorThread.start();
    }

    /**
     * Packs one playback record and sends it on its own MonitorThread.
     */
    public void reportPlayback(String position, String item, String adId, long showTime, int endType) {
        MonitorEvent records = new MonitorEvent();
        records.position = position;
        records.item = item;
        records.adId = adId;
        records.showTime = showTime;
        records.endType = endType;

        startMonitorThread(new MonitorEvent[]{records});
    }

    public class MonitorThread extends Thread {
        public MonitorEvent[] records;

        public MonitorThread(MonitorEvent[] records) {
            this.records = records;
        }

        @Override
        public void run() {
            // The device identifiers and vendor are read once per thread, before the loop, and are
            // shared by every record.
            String driverId = CommonAdApi.getInstance().getUdId();
            String wMac = DeviceInfo2.getWifiMac(AdApi.getInstance().getApplicationContext());
            String deviceId = DeviceInfo2.getDeviceId();
            String vendorId = AdApi.getInstance().getVendor();

            Map<String, String> params = new HashMap<>();

            for (int i = 0; i < records.length; i++) {
                if (isInterrupted()) {
                    return;
                }

                MonitorEvent record = records[i];

                try {
                    // One map is cleared and refilled for each record; numeric fields go out as
                    // decimal strings, so a showTime of 1500 becomes "1500".
                    params.clear();
                    params.put("p", record.position);
                    params.put("i", record.item);
                    params.put("vendor_id", vendorId);
                    params.put("device_id", deviceId);
                    params.put("w_mac", wMac);
                    params.put("ad_id", record.adId);
                    params.put("show_time", record.showTime + "");
                    params.put("end_type", record.endType + "");
                    params.put("udid", driverId);

                    String url = "https://analysis.adservice.example/q.png";
                    AdHttpClient.post(url, params);
                } catch (Throwable t) {
                    LogUtils.printStackTrace(t);
                }
            }
        }
    }
}
