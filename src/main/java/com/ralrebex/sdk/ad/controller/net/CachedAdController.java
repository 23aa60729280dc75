/*
 * Serves an ad from the locally cached AllAdInfo for a position type and routes monitor reports to
 * AdCacheManager, or into static in-memory queues when the network is unavailable. onAdReady loads
 * and converts the cached info and remembers it in lastAdInfo. onMaterialsReady later sends
 * monitors for that same info, so it does nothing unless an onAdReady call has loaded something
 * first. The two queues are static lists shared by every instance, and each queue's methods are
 * synchronized on that queue's class.
 */
package com.ralrebex.sdk.ad.controller.net;

import com.ralrebex.sdk.ad.api.AdApi;
import com.ralrebex.sdk.ad.controller.DataRequester;
import com.ralrebex.sdk.ad.controller.adcache.CachedAd;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.entity.AdPositionType;
import com.ralrebex.sdk.ad.utils.NetworkUtils;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.ad.data.AllAdInfo;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.ArrayList;

public class CachedAdController implements DataRequester {
    public static final String TAG = "b";
    public AdCacheManager cacheManager = new AdCacheManager();
    public AllAdInfo lastAdInfo;

    public CachedAdController() {
    }

    /**
     * Returns true only when a cached info exists and converts to a non-null AdPlacement. These
     * are the same two checks onAdReady makes, but no callback is invoked and lastAdInfo is left
     * alone.
     */
    public static boolean hasCachedAd(AdPositionType adPlacementType) {
        LogUtils.d(TAG, "hasCachedAd adPlacementType = " + adPlacementType);
        CachedAd cachedAd = new CachedAd(adPlacementType);
        AllAdInfo allAdInfo = cachedAd.loadCachedAd();
        if (allAdInfo == null) {
            return false;
        }
        if (cachedAd.convertAdInfo(allAdInfo) == null) {
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "release");
        cacheManager.release();
    }

    @Override
    public void onAdReady(AdPositionType adPlacementType, Callback<AdPlacement> callback) {
        LogUtils.d(TAG, "requestAd adPlacementType = " + adPlacementType);
        CachedAd cachedAd = new CachedAd(adPlacementType);
        AllAdInfo allAdInfo = cachedAd.loadCachedAd();
        // Assigned before the null check, so a failed load clears any earlier info and a later
        // onMaterialsReady sends nothing.
        lastAdInfo = allAdInfo;
        if (allAdInfo == null) {
            callback.onError(new KyException("cached ad info is null"));
            return;
        }

        AdPlacement adPlacement = cachedAd.convertAdInfo(allAdInfo);
        if (adPlacement == null) {
            callback.onError(new KyException("AdPlacement is not valid"));
            return;
        }

        // An exception thrown inside the caller's onSuccess is logged and swallowed, so it never
        // reaches whoever asked for the ad.
        try {
            callback.onSuccess(adPlacement);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    public void onMaterialsReady(AdMaterial adMaterial) {
        LogUtils.d(TAG, "sendMonitors");
        if (lastAdInfo == null) {
            return;
        }
        // When offline, the info is queued rather than dropped, keeping the monitors for a later
        // send.
        if (NetworkUtils.isNetworkAvailable(AdApi.getInstance().getApplicationContext())) {
            cacheManager.sendMonitors(lastAdInfo);
        } else {
            AdInfoQueue.enqueue(lastAdInfo);
        }
    }

    @Override
    public void reportEvent(String adPosition, String adIndex, String adId, long displayTime, int event) {
        if (NetworkUtils.isNetworkAvailable(AdApi.getInstance().getApplicationContext())) {
            cacheManager.sendEndMonitor(adPosition, adIndex, adId, displayTime, event);
        } else {
            // Copies the five arguments into a record for MonitorQueue, with event stored as
            // endType and displayTime as showTime.
            AdMonitorRecord record = new AdMonitorRecord();
            record.position = adPosition;
            record.index = adIndex;
            record.adId = adId;
            record.showTime = displayTime;
            record.endType = event;
            MonitorQueue.enqueue(record);
        }
    }

    /**
     * Holds ad infos whose monitors could not be sent while offline.
     */
    public static class AdInfoQueue {
        public static ArrayList<AllAdInfo> infos = new ArrayList<>();

        public static synchronized void enqueue(AllAdInfo info) {
            infos.add(info);
        }

        /**
         * Copies the list in insertion order and clears it under the same class lock, so an
         * enqueue from another thread cannot fall between the copy and the clear. An empty queue
         * yields a zero-length array.
         */
        public static synchronized AllAdInfo[] drain() {
            AllAdInfo[] result = new AllAdInfo[infos.size()];
            infos.toArray(result);
            infos.clear();
            return result;
        }
    }

    /**
     * Holds monitor records that could not be sent while offline.
     */
    public static class MonitorQueue {
        public static ArrayList<AdMonitorRecord> records = new ArrayList<>();

        public static synchronized void enqueue(AdMonitorRecord r) {
            records.add(r);
        }

        /**
         * Same snapshot-and-clear under one lock as AdInfoQueue.drain.
         */
        public static synchronized AdMonitorRecord[] drain() {
            AdMonitorRecord[] result = new AdMonitorRecord[records.size()];
            records.toArray(result);
            records.clear();
            return result;
        }
    }
}
