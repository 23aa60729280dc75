package com.ralrebex.sdk.inner;

import android.os.AsyncTask;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.api.IKyApi;
import com.ralrebex.sdk.api.communicate.IKyCommunicateApi;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.api.statistics.IKyStatisticsApi;
import com.ralrebex.sdk.common.CommonAdApi;
import com.ralrebex.sdk.common.socket.SocketManager;
import com.ralrebex.sdk.common.utils.LogUtils;
import com.ralrebex.sdk.inner.load.ApiLoader;
import com.ralrebex.sdk.inner.upgrade.net.UpgradeTask;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class KyApiInnerProxy {
    public static final String TAG = "KyApiInnerProxy";

    /**
     * Waits for the upgrade to finish, loads the API off the main thread, then initialises it back
     * on the main thread.
     */
    public class ApiLoadTask extends AsyncTask<Void, Void, IKyApi> {
        public UpgradeTask upgradeTask;
        public final String logTag = ApiLoadTask.class.getSimpleName();
        public boolean cancelled;

        @Override
        public void onPreExecute() {
            // Started here so the upgrade is already running when doInBackground blocks on its
            // result.
            upgradeTask = new UpgradeTask();
            upgradeTask.execute();
        }

        public static void cancel(ApiLoadTask loadTask) {
            loadTask.cancelUpgrade();
        }

        private void cancelUpgrade(){
            cancelled = true;
            if (upgradeTask != null) {
                upgradeTask.cancel();
            }
        }

        @Override
        public IKyApi doInBackground(Void... voids) {
            try {
                // Blocks until the upgrade ends; loading goes ahead whether it returned true or
                // false.
                boolean result = upgradeTask.get();
                LogUtils.d(logTag, "upgrade result : " + result);
                // Checked only after the wait, so a cancel made while ApiLoader is loading does
                // not stop the load.
                if (cancelled) {
                    return null;
                }

                IKyApi newApi = new ApiLoader().load();
                LogUtils.d(logTag, "load jar, result = " + newApi);
                return newApi;
            } catch (ExecutionException e) {
                LogUtils.printStackTrace(e);
            } catch (InterruptedException e) {
                LogUtils.printStackTrace(e);
            } catch (Throwable throwable) {
                LogUtils.printStackTrace(throwable);
            }
            // Any failure yields null, which onPostExecute stores and initApi then skips.
            return null;
        }

        @Override
        public void onPostExecute(IKyApi ky) {
            // cancelUpgrade never cancels the AsyncTask itself, so this always runs; after a
            // cancel seen in doInBackground, ky is null.
            api = ky;
            initApi();
        }

        private void initApi() {
            try {
                if (api != null) {
                    HashMap<String, Object> parameters = new HashMap<>();
                    parameters.put("context", SdkApi.getApplicationContext());
                    parameters.put("vendor", SdkApi.getVendor());
                    parameters.put("appKey", SdkApi.getAppKey());
                    parameters.put("processName", SdkApi.getProcessName());
                    parameters.put("sdkVersion", SdkApi.getSdkVersionCode());
                    parameters.put("test", SdkApi.isTest());
                    // Errors from init are only logged; api stays assigned even if init fails.
                    api.init(parameters, getCommunicateApi());
                    LogUtils.d(logTag, "init jar");
                }
            } catch (KyException e) {
                LogUtils.printStackTrace(e);
            } catch (Throwable t) {
                LogUtils.printStackTrace(t);
            }
        }
    }

    public ApiLoadTask loadTask;
    public IKyApi api;
    public IKyCommunicateApi communicateApi;

    public static final KyApiInnerProxy INSTANCE = new KyApiInnerProxy();

    public boolean initStarted;

    public static KyApiInnerProxy getInstance() {
        return INSTANCE;
    }

    public KyApiInnerProxy() {
        communicateApi = new IKyCommunicateApi() {

            @Override
            public void log(int level, String tag, String msg) {
                // Levels other than the five IKyApi constants are dropped without logging.
                if (IKyApi.LOG_LEVEL_V == level) {
                    LogUtils.v(tag, msg);
                } else if (IKyApi.LOG_LEVEL_D == level) {
                    LogUtils.d(tag, msg);
                } else if (IKyApi.LOG_LEVEL_I == level) {
                    LogUtils.i(tag, msg);
                } else if (IKyApi.LOG_LEVEL_W == level) {
                    LogUtils.w(tag, msg);
                } else if (IKyApi.LOG_LEVEL_E == level) {
                    LogUtils.e(tag, msg);
                }
            }

            @Override
            public void dAll(String tag, String msg) {
                LogUtils.dAll(tag, msg);
            }

            @Override
            public void printStack(Throwable tr) {
                LogUtils.printStackTrace(tr);
            }

            @Override
            public void sendStatisticsData(boolean sendImmediatly, byte[] data) {
                LogUtils.d(TAG, "sendStatisticsData");
                SocketManager.getInstance().sendStatisticsData(sendImmediatly, data);
            }

            @Override
            public long getDeviceId() {
                LogUtils.d(TAG, "getDeviceId");
                return CommonAdApi.getInstance().getUdId2();
            }
        };
    }

    private IKyApi getApi() {
        return api;
    }

    private IKyCommunicateApi getCommunicateApi() {
        return communicateApi;
    }

    /**
     * Starts loading at most once; a failed load is not retried because initStarted stays true.
     */
    public void init2() {
        if (getApi() != null) {
            return;
        }

        // 只能初始化一次
        if(initStarted) {
            return;
        }

        initStarted = true;

        // 如果存在上一个没有结束的任务，就取消掉
        if (loadTask != null) {
            ApiLoadTask.cancel(loadTask);
        }

        loadTask = new ApiLoadTask();
        loadTask.execute();
    }

    public void release() {
        try {
            // Neither api nor initStarted is reset here, so a proxy that has started loading never
            // loads again after release.
            if (loadTask != null) {
                ApiLoadTask.cancel(loadTask);
            }

            if (getApi() != null) {
                getApi().release();
            }
        } catch (Throwable throwable) {
            LogUtils.printStackTrace(throwable);
        }
    }

    /**
     * Null until the load has finished, when loading failed, or when the call throws.
     */
    public IKyStatisticsApi getStatisticsApi() {
        try {
            if (getApi() != null) {
                return getApi().getStatisticsApi();
            }
        } catch (Throwable t) {
            LogUtils.d(TAG, "get statistics api failed");
        }
        return null;
    }

    /**
     * Returns an empty string instead of null when the API is absent or throws.
     */
    public String getDA() {
        try {
            if (getApi() != null) {
                return getApi().getDA();
            }
        } catch (Throwable t) {
            LogUtils.d(TAG, "get da failed");
        }
        return "";
    }
}
