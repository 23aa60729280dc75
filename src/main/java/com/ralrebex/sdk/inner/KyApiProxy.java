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
import com.ralrebex.sdk.inner.load.SdkLoader;
import com.ralrebex.sdk.inner.upgrade.net.UpgradeTask;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class KyApiProxy {
    public static final String TAG = "KyApiInnerProxy";
    public static final KyApiProxy instance = new KyApiProxy();
    public IKyApi kyApi;
    public InitTask initTask;
    public boolean initStarted;
    public IKyCommunicateApi communicateApi = new IKyCommunicateApi() {
        @Override
        public void log(int level, String tag, String message) {
            // level codes passed in by the loaded SDK: 10 verbose, 11 debug, 12 info, 13 warn, 14 error
            switch (level) {
                case 10:
                    LogUtils.v(tag, message);
                    break;
                case 11:
                    LogUtils.d(tag, message);
                    break;
                case 12:
                    LogUtils.i(tag, message);
                    break;
                case 13:
                    LogUtils.w(tag, message);
                    break;
                case 14:
                    LogUtils.e(tag, message);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void dAll(String tag, String message) {
            LogUtils.dAll(tag, message);
        }

        @Override
        public void printStack(Throwable e) {
            LogUtils.printStackTrace(e);
        }

        @Override
        public long getDeviceId() {
            LogUtils.d(TAG, "getDeviceId");
            return CommonAdApi.getInstance().getUdId2();

        }

        @Override
        public void sendStatisticsData(boolean hasHeader, byte[] data) {
            LogUtils.d(TAG, "sendStatisticsData");
            SocketManager.getInstance().sendStatisticsData(hasHeader, data);

        }
    };

    public KyApiProxy() {
    }

    public static KyApiProxy getInstance() {
        return instance;
    }

    public void init2() {
        if (kyApi != null || initStarted) {
            return;
        }
        initStarted = true;
        if (initTask != null) {
            initTask.cancelUpgrade();
        }
        initTask = new InitTask();
        initTask.execute();
    }

    public void release() {
        try {
            if (initTask != null) {
                initTask.cancelUpgrade();
            }
            if (kyApi != null) {
                kyApi.release();
            }
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }
    }

    public IKyStatisticsApi getStatisticsApi() {
        try {
            if (kyApi != null) {
                return kyApi.getStatisticsApi();
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, "get statistics api failed");
        }
        return null;
    }

    public String getDa() {
        try {
            if (kyApi != null) {
                return kyApi.getDA();
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, "get da failed");
        }
        return "";
    }

    public class InitTask extends AsyncTask<Void, Void, IKyApi> {
        public final String tag = InitTask.class.getSimpleName();
        public UpgradeTask upgradeTask;
        public boolean cancelled;

        private void cancelUpgrade() {
            cancelled = true;
            if (upgradeTask != null) {
                upgradeTask.cancelTask();
            }
        }

        @Override
        public void onPreExecute() {
            upgradeTask = new UpgradeTask();
            upgradeTask.execute();
        }

        @Override
        public IKyApi doInBackground(Void... param) {
            try {
                boolean upgradeResult = upgradeTask.get();
                LogUtils.d(tag, "upgrade result : " + upgradeResult);
                if (cancelled) {
                    return null;
                }
                SdkLoader loader = new SdkLoader();
                IKyApi result = loader.load();
                LogUtils.d(tag, "load jar, result = " + result);
                return result;
            } catch (ExecutionException e) {
                LogUtils.printStackTrace(e);
            } catch (InterruptedException e) {
                LogUtils.printStackTrace(e);
            } catch (Throwable e) {
                LogUtils.printStackTrace(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(IKyApi result) {
            kyApi = result;
            initSdk();
        }

        private void initSdk() {
            try {
                if (kyApi != null) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("context", SdkApi.getApplicationContext());
                    params.put("vendor", SdkApi.getVendor());
                    params.put("appKey", SdkApi.getAppKey());
                    params.put("processName", SdkApi.getProcessName());
                    params.put("sdkVersion", SdkApi.getSdkVersionCode());
                    params.put("test", SdkApi.isTest());
                    kyApi.init(params, communicateApi);
                    LogUtils.d(tag, "init jar");
                }
            } catch (KyException e) {
                LogUtils.printStackTrace(e);
            } catch (Throwable e) {
                LogUtils.printStackTrace(e);
            }
        }

    }
}
