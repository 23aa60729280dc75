/*
 * Loads the channel group list for a caller, first from the network; on failure, unless a forced
 * refresh was asked, it falls back to a saved copy of the last accepted response and then to a
 * bundled asset list. The load method clears an old HTTP cache once and asks ChannelLoader to
 * fetch. It then parses the body as a ChannelGroupOuterClass.Response and hands its data list to
 * ILoadCallBack.onFinish with a type code telling where the list came from. Only when the callback
 * accepts network data is the raw body written to channels.data, which loadCacheChannels later
 * reads back. consoleRefresh repeats the fetch but only reports the outcome in a toast.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.core.ApiConfig;
import app.core.HttpHelper;
import app.core.HttpRequest;
import app.core.HttpResponse;
import app.core.IoUtils;
import core.LogHelper;
import app.core.LogcatLogger;

public class OfficialDataSource {

    public static final String TAG = "OfficialDataSource";

    /**
     * File name under getFilesDir() that saveCache writes and getCache reads; both resolve it
     * through getCachePath.
     */
    public static final String CACHE_FILE_NAME = "channels.data";

    public Context mContext;

    /**
     * Performs the network fetch and also supplies the bundled asset list used as the last
     * fallback.
     */
    public ChannelLoader mChannelLoader;

    public OfficialDataSource(Context context) {
        mContext = context;
        mChannelLoader = new ChannelLoader();
    }

    //清理数据错误缓存
    public static void clearDirtyCache(Context context) {
        // A flag in the okhttp_prefs preferences makes this cleanup run once: once it is set to 1
        // it stays, so later calls return at once.
        SharedPreferences preferences = context.getSharedPreferences("okhttp_prefs", Context.MODE_PRIVATE);
        if (preferences.getInt("http_cache_clear", 0) == 1) {
            return;
        }
        try {
            // Any error from the deletion is swallowed and the flag is still written below, so a
            // failed cleanup is not retried.
            forceClearDirtyCache(context);
        } catch (Exception e) {
        }
        //确保只清理一次
        preferences.edit().putInt("http_cache_clear", 1).apply();
    }

    /**
     * Deletes each plain file directly inside the httpcache directory of the app's private files,
     * leaving subdirectories alone. Called once through clearDirtyCache, and again whenever a
     * network body fails to parse.
     */
    public static void forceClearDirtyCache(Context context) {
        File file = context.getFileStreamPath("httpcache");
        if (file.exists()) {
            File[] cacheFiles = file.listFiles();
            for (File cacheFile : cacheFiles) {
                Log.d(TAG, "Delete cache file : " + cacheFile.getName());
                if (cacheFile.exists() && cacheFile.isFile()) {
                    cacheFile.delete();
                }
            }
        }
    }

    /**
     * Shared failure path for load. With forceRefresh the callback gets FAIL_TYPE and a null list.
     * Otherwise the user is warned by toast and the cached or bundled list is delivered instead.
     */
    private void handleError(ILoadCallBack callBack, boolean forceRefresh) {
        //强制刷新时不进行本地频道读取
        if (forceRefresh) {
            callBack.onFinish(ILoadCallBack.FAIL_TYPE, null);
        } else {
            // Posted to the main looper because a toast needs a looper thread and this may run on
            // a network callback thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        Toast.makeText(mContext, "数据更新失败，请检测网络后退出重进", Toast.LENGTH_LONG).show();
                    }
                }
            });
            //加载本地缓存
            loadCacheChannels(callBack);
        }
    }

    /**
     * finish stays false if reading or parsing the saved file throws or the callback returns
     * false. In each of those cases the bundled asset list is delivered as ASSETS_CACHE_TYPE, and
     * the callback's answer to that is not checked.
     */
    private void loadCacheChannels(ILoadCallBack callBack) {
        boolean finish = false;
        try {
            byte[] cache = getCache();
            ChannelGroupOuterClass.Response response = ChannelGroupOuterClass.Response.parseFrom(cache);
            //在加载本地缓存频道列表时若出错则加载默认资源文件频道列表
            finish = callBack.onFinish(ILoadCallBack.CACHE_TYPE, response.getDataList());
            LogcatLogger.info(TAG, "Load from cache :" + finish);
        } catch (Exception e) {
            LogcatLogger.info(TAG, "", e);
        }
        if (!finish) {
            List<ChannelGroupOuterClass.ChannelGroup> channelGroupList = mChannelLoader.loadFromAsset(mContext);
            LogcatLogger.info(TAG, "Load from assets");
            callBack.onFinish(ILoadCallBack.ASSETS_CACHE_TYPE, channelGroupList);
        }
    }

    /**
     * Entry point; with a null callback nothing is fetched. Every outcome, success or failure, is
     * logged and passed to OfficialDataReport together with the request URL.
     */
    public void load(final ILoadCallBack callBack, final boolean forceRefresh) {
        if (callBack == null) {
            return;
        }
        //清理旧的http缓存
        try {
            // The one-time httpcache cleanup runs before the fetch starts, and any failure in it
            // must not stop the load.
            clearDirtyCache(mContext);
        } catch (Exception e) {
            //不处理
        }
        mChannelLoader.loadFromNetwork(new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                handleError(callBack, forceRefresh);
                String msg = (e != null ? e.getMessage() : "") + ":" + ChannelLoader.getUrl();
                LogHelper.log(TAG, msg);
                OfficialDataReport.loadChannelResult(msg, mContext);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                LogHelper.log(TAG, "onResponseSafely");
                // A 304 is handled exactly like a 200: its body is read and parsed the same way.
                if (response != null && response.isSuccessful() && response.getStatus() != null
                        && (response.getStatus().getCode() == 304 || response.getStatus().getCode() == 200)) {
                    ChannelGroupOuterClass.Response channelResponse;
                    byte[] body;
                    try {
                        // body is kept so the exact bytes can be written to the cache file after
                        // the callback accepts the parsed list.
                        body = response.getBody().readBytes();
                        LogHelper.log(TAG, "read end");
                        channelResponse = ChannelGroupOuterClass.Response.parseFrom(body);
                        LogHelper.log(TAG, "parse end");
                    } catch (Exception e) {
                        handleError(callBack, forceRefresh);
                        String msg = "parse fail:" + e.getMessage() + ":" + ChannelLoader.getUrl();
                        LogHelper.log(TAG, msg);
                        OfficialDataReport.loadChannelResult(msg, mContext);
                        // Also wipes the httpcache files here, even if the one-time cleanup has
                        // already run.
                        forceClearDirtyCache(mContext);
                        return;
                    }
                    // A non-zero errCode counts as a failure even though the body parsed.
                    if (channelResponse == null || channelResponse.getErrCode() != 0 || channelResponse.getDataList() == null) {
                        handleError(callBack, forceRefresh);
                        String msg = "data null::" + ChannelLoader.getUrl();
                        LogHelper.log(TAG, msg);
                        OfficialDataReport.loadChannelResult(msg, mContext);
                        return;
                    }
                    // The cache file is written only after the callback returns true, so
                    // channels.data holds the last list the app accepted. The request URL is
                    // passed as the key that ApiConfig.clearCache drops.
                    if (callBack.onFinish(ILoadCallBack.NET_TYPE, channelResponse.getDataList())) {
                        LogHelper.log(TAG, "success");
                        OfficialDataReport.loadChannelResult("success", mContext);
                        saveCache(response.getRequest().getUrl().toString(), body);
                    } else {
                        // A false from the callback is treated like a network failure, so the
                        // cached or bundled list is offered next.
                        handleError(callBack, forceRefresh);
                        String msg = "set date fail::" + ChannelLoader.getUrl();
                        LogHelper.log(TAG, msg);
                        OfficialDataReport.loadChannelResult(msg, mContext);
                    }
                } else {
                    handleError(callBack, forceRefresh);
                    // Message is the status code, the error status code and the success flag
                    // joined by colons, or "null response", followed by the URL.
                    String msg = "server fail code : " + (response == null ? "null response" :
                            (response.getStatus() != null ? response.getStatus().getCode() : "")
                            + ":" + (response.getErrorStatus() != null ? response.getErrorStatus().getCode() : "")
                            + ":" + response.isSuccessful()) + ":" + ChannelLoader.getUrl();
                    LogHelper.log(TAG, msg);
                    OfficialDataReport.loadChannelResult(msg, mContext);
                }
            }
        });
    }

    /**
     * Manual refresh that delivers a new list to the callback as NET_TYPE. It never falls back,
     * never writes the cache file and reports only by toast.
     */
    public void consoleRefresh(final ILoadCallBack callBack) {
        mChannelLoader.loadFromNetwork(new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                final String msg;
                // On a 304 nothing is parsed and the callback is not called.
                if (response.isSuccessful() && response.getStatus() != null && response.getStatus().getCode() == 304) {
                    msg = "已经是最新频道列表!!!";
                } else if (response.isSuccessful() && response.getStatus() != null && response.getStatus().getCode() != 304) {
                    String msg1 = null;
                    try {
                        ChannelGroupOuterClass.Response channelResponse = ChannelGroupOuterClass.Response.parseFrom(response.getBody().readBytes());
                        if (channelResponse != null && channelResponse.getErrCode() == 0 && channelResponse.getDataList() != null) {
                            // msg1 stays null if errCode is non-zero or the callback returns
                            // false, and the toast then shows the unknown-error text.
                            if (callBack.onFinish(ILoadCallBack.NET_TYPE, channelResponse.getDataList())) {
                                msg1 = "刷新频道列表成功!!!";
                            }
                        }
                    } catch (Throwable e) {
                        msg1 = "发生异常:" + e.getMessage();
                    }
                    msg = msg1;
                } else {
                    // Unsuccessful responses also end in the unknown-error toast.
                    msg = null;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String responseMsg = msg;
                        if (responseMsg == null) {
                            responseMsg = "未知错误!!!";
                        }
                        if (mContext != null) {
                            Toast.makeText(mContext, responseMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Reads the whole cache file in 4096-byte chunks. Returns null when the file does not exist or
     * reading fails.
     */
    private byte[] getCache() {
        File cacheFile = new File(getCachePath());
        if (!cacheFile.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            fileInputStream = new FileInputStream(cacheFile);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len = -1;
            while ((len = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSafely(fileInputStream);
            IoUtils.closeSafely(outputStream);
        }
        return null;
    }

    /**
     * Clears ApiConfig's cache entry for the same URL, then overwrites channels.data with the raw
     * response bytes; errors are only logged.
     */
    private void saveCache(String key, byte[] data) {
        ApiConfig.getInstance().clearCache(key);
        FileOutputStream stream = null;
        try {
            File file = new File(getCachePath());
            LogcatLogger.debug(TAG, "Cache file path : " + file.getAbsolutePath());
            if (!file.exists()) {
                file.createNewFile();
            }
            stream = new FileOutputStream(file);
            stream.write(data, 0, data.length);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            LogcatLogger.info(TAG, "", e);
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                } catch (Exception e) {
                    // ignore
                }
            }
            IoUtils.closeSafely(stream);
        }
    }

    /**
     * Uses mContext, so a non-null context is required before any cache read or write.
     */
    private String getCachePath() {
        return mContext.getFilesDir().toString() + File.separator + CACHE_FILE_NAME;
    }

    /**
     * Receives each loaded list. Returning true means the list was accepted, which decides both
     * whether the cache is saved and whether the fallbacks run.
     */
    public interface ILoadCallBack {

        /**
         * Source codes passed as type. FAIL_TYPE comes with a null list and only on a forced
         * refresh.
         */
        int FAIL_TYPE = -1;
        int ASSETS_CACHE_TYPE = 0;
        int CACHE_TYPE = 1;
        int NET_TYPE = 2;

        @interface LoadType {

        }

        boolean onFinish(@LoadType int type, List<ChannelGroupOuterClass.ChannelGroup> groupList);
    }
}
