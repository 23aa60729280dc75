/*
 * Holds SDK-wide ad state in one singleton and hands out ad views. Setup is split in two steps:
 * initFirst stores the context, vendor, key and test flag and builds the controller list and cache
 * manager. initSecond then runs at most once; it gathers device info, starts material caching and
 * flushes queued monitor data. Each create method pairs a new controller with a UI container and
 * keeps a weak reference to that controller. This lets release free every still-live controller
 * before shutting down the cache manager and material downloads.
 */
package com.ralrebex.sdk.ad.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralrebex.sdk.ad.controller.AdMaterialController;
import com.ralrebex.sdk.ad.controller.DataRequester;
import com.ralrebex.sdk.ad.controller.net.AdCacheManager;
import com.ralrebex.sdk.ad.controller.net.AdControllerWrapper;
import com.ralrebex.sdk.ad.controller.net.AdMonitorRecord;
import com.ralrebex.sdk.ad.controller.net.CachedAdController;
import com.ralrebex.sdk.ad.entity.AdPositionType;
import com.ralrebex.sdk.ad.ui.container.BootAdContainer;
import com.ralrebex.sdk.ad.ui.container.ChangeChannelContainer;
import com.ralrebex.sdk.ad.ui.container.SplashAdContainer;
import com.ralrebex.sdk.ad.utils.AdRequestParams;
import com.ralrebex.sdk.common.ad.data.AllAdInfo;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdApi {

	public static final String TAG = "AdApi";

	/**
	 * The instance is built when this holder class is first loaded, which the JVM does once and
	 * thread-safely.
	 */
	public static class SingletonHolder {
		public static AdApi instance = new AdApi();

		public static AdApi getInstance() {
			return instance;
		}
	}

	@Keep
	public static AdApi getInstance() {
		return SingletonHolder.getInstance();
	}

	public Context context;
	/**
	 * Created in initFirst and used by initSecond's send step and by release, so initFirst must
	 * run before them.
	 */
	public AdCacheManager netRequestHelper;
	public String vendor;
	public String appKey;
	/**
	 * Set by the first initSecond call and never cleared here, so later calls return early.
	 */
	public boolean bInit;
	public boolean bTest;

	/**
	 * Weak references let release reach controllers that are still alive without keeping finished
	 * ads from being collected.
	 */
	public ArrayList<WeakReference<DataRequester>> dataRequesterList;

	public String getVendor() {
		return vendor;
	}

	public String getAppKey() {
		return appKey;
	}

	public Context getApplicationContext() {
		return context;
	}

	public static void initFirst(Context context, String vendor, String appKey, String appSecret, boolean bTest) {
		LogUtils.d(TAG, "initFirst: " + vendor);
		AdApi api = AdApi.getInstance();
		api.dataRequesterList = new ArrayList<WeakReference<DataRequester>>();
		api.netRequestHelper = new AdCacheManager();
		// The application context is kept rather than the passed one so the long-lived singleton
		// does not pin an Activity.
		api.context = context.getApplicationContext();
		api.vendor = vendor;
		api.appKey = appKey;
		api.bTest = bTest;

		// Cancels any material downloads still in progress before setup continues.
		AdMaterialController.clearCache();
	}

	public static void initSecond() {
		LogUtils.d(TAG, "init second step ...");

		AdApi api = AdApi.getInstance();

		if (api.bInit) {
			LogUtils.d(TAG, "It has been init.");
			return;
		}
		api.bInit = true;
		AdRequestParams.initDeviceInfo();
		api.cacheMaterials();
		LogUtils.d(TAG, "init finish...");

		// Runs after caching starts and drains both pending queues, so each queued ad info and
		// monitor record is sent once and removed.
		api.sendCacheMonitor();
	}

	private void cacheMaterials() {
		LogUtils.d(TAG, "cacheADMaterial");
		netRequestHelper.startCacheThread();
	}

	private void sendCacheMonitor() {
		LogUtils.d(TAG, "sendCacheMonitor");
		AllAdInfo[] allAdInfos = CachedAdController.AdInfoQueue.drain();
		netRequestHelper.sendMonitors(allAdInfos);

		AdMonitorRecord[] monitorRecords = CachedAdController.MonitorQueue.drain();
		netRequestHelper.sendMonitorRecords(monitorRecords);
	}

	@Keep
	public boolean hasCachedBootAd() {
		return CachedAdController.hasCachedAd(AdPositionType.BOOT_AD);
	}

	/**
	 * Boot ads use a CachedAdController, unlike the other ad kinds, which use AdControllerWrapper.
	 */
	@Keep
	public IAd createBootAd(Context context) {
		LogUtils.d(TAG, "createBootAd...");
		CachedAdController adController = new CachedAdController();
		// save all DataRequester for release.
		dataRequesterList.add(new WeakReference<DataRequester>(adController));
		IAd ad = new BootAdContainer(context, adController);

		return ad;
	}

	/**
	 * Defaults the video file type to TYPE_VIDEO_VIEW; the overload below lets callers pass
	 * TYPE_IJKPLAYER instead.
	 */
	@Keep
	public IAd createChangeChannelColumnAd(Context context) {
		LogUtils.d(TAG, "createChangeChannelColumnAd...");
		AdControllerWrapper adController = new AdControllerWrapper();

		dataRequesterList.add(new WeakReference<DataRequester>(adController));
		IAd ad = new ChangeChannelContainer(context, TYPE_VIDEO_VIEW, adController);

		return ad;
	}

	public static final int TYPE_VIDEO_VIEW = 0;
	public static final int TYPE_IJKPLAYER = 1;

	@Keep
	public IAd createChangeChannelColumnAd(Context context, int videoFileType) {
		LogUtils.d(TAG, "createChangeChannelColumnAd...");
		AdControllerWrapper adController = new AdControllerWrapper();

		dataRequesterList.add(new WeakReference<DataRequester>(adController));
		IAd ad = new ChangeChannelContainer(context, videoFileType, adController);

		return ad;
	}

	@Keep
	public IAd createSplashAd(Context context) {
		LogUtils.d(TAG, "createSplashAd...");
		AdControllerWrapper adController = new AdControllerWrapper();

		dataRequesterList.add(new WeakReference<DataRequester>(adController));
		IAd ad = new SplashAdContainer(context, adController);

		return ad;
	}

	/**
	 * developer can judge test mode by this flag.
	 *
	 * @return true if test mode
	 */
	public boolean isTest() {
		return bTest;
	}

	/**
	 * Releases every controller still reachable, empties the list, then stops the cache manager
	 * and the shared download queue. It requires initFirst, since it uses the list and helper
	 * created there.
	 */
	public void release() {
		for (WeakReference<DataRequester> ref : dataRequesterList) {
			DataRequester dataRequester = ref.get();
			if (dataRequester != null) {
				dataRequester.release();
			}
		}
		dataRequesterList.clear();

		netRequestHelper.release();
		AdMaterialController.release();
	}
}
