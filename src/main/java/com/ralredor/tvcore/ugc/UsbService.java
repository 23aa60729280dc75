/*
 * Looks for channel list files on a mounted storage path and starts a custom channel import from
 * it. onStartCommand reads the path extra, startImport moves the search onto a background task,
 * and importChannelFile checks for channel.txt or tv.txt at the root, then in first-level
 * subdirectories. When one is found it calls CustomChannelManager and broadcasts a request to show
 * the add-mode selection. The application context cached in onCreate serves both the import and
 * the broadcast, so onCreate has to run before any import.
 */
package com.ralredor.tvcore.ugc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralredor.tvcore.ui.BaseService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import app.core.BroadcastHelper;
import app.core.CustomChannelManager;
import core.Logger;
import app.core.SafeParameterlessAsyncTask;

public class UsbService extends BaseService {
    public static final String TAG = "UsbService";
    public static final String KEY_MOUNTED_PATH = "key_mounted_path";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreate; importChannelFile hands it to CustomChannelManager and BroadcastHelper.
     */
    public Context context;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The application context is cached rather than the service itself, so the singletons it
        // is handed to do not hold on to this service.
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String mountedPath = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 8249, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The intent may be null; mountedPath then stays null, and TextUtils.isEmpty skips the
        // import for both null and empty paths.
        if (intent != null) {
            mountedPath = intent.getStringExtra(KEY_MOUNTED_PATH);
        }
        Logger.d(TAG, "Mounted path : " + mountedPath);
        if (!TextUtils.isEmpty(mountedPath)) {
            startImport(mountedPath);
        }
        // The return value comes from BaseService, so restart behaviour follows that class.
        return super.onStartCommand(intent, flags, startId);
    }

    public final void startImport(final String mountedPath) {
        if (PatchProxy.proxy(new Object[]{mountedPath}, this, changeQuickRedirect, false, 8250, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // File checks and the import run off the main thread; mountedPath is captured by the
        // anonymous task, hence final.
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8252, new Class[0], Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }
                importChannelFile(mountedPath);
                return null;
            }
        }.execute(new Void[0]);
    }

    public final void importChannelFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 8251, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Root-level candidates; the import goes ahead if either file exists.
        String channelPath = path + File.separator + "channel.txt";
        String tvPath = path + File.separator + "tv.txt";
        File channelFile = new File(channelPath);
        File tvFile = new File(tvPath);
        // 查找channel.txt文件
        if (!channelFile.exists() && !tvFile.exists()) {
            boolean flag = false;
            File file = new File(path);
            if (file.isDirectory()) {
                // 遍历一级子目录
                File[] files = file.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read, and
                // an empty array when it has no entries; either way no match is found.
                if (files != null && files.length > 0) {
                    // listFiles gives no ordering guarantee, so when several subdirectories hold a
                    // list file, which one counts as first can vary.
                    for (File absoluteFile : files) {
                        String absolutePath = absoluteFile.getAbsolutePath();
                        String subChannelPath = absolutePath + File.separator + "channel.txt";
                        String subTvPath = absolutePath + File.separator + "tv.txt";
                        File subChannelFile = new File(subChannelPath);
                        File subTvFile = new File(subTvPath);
                        boolean channelExists = subChannelFile.exists();
                        boolean tvExists = subTvFile.exists();
                        if (!channelExists && !tvExists) {
                            // 什么也没找到，继续找下一个
                        } else {
                            // 使用找到的第一个文件
                            if (channelExists) {
                                channelFile = new File(subChannelPath);
                            }
                            if (tvExists) {
                                tvFile = new File(subTvPath);
                            }
                            // flag records the match, and break keeps the first matching
                            // subdirectory.
                            flag = true;
                            break;
                        }
                    }
                }
            }
            // Nothing at the root or one level down: log a warning and return without importing or
            // broadcasting.
            if (!flag) {
                Logger.w(TAG, "can't find channel.txt in USB storage.");
                return;
            }
        }
        // 找到列表文件，开始导入并显示添加方式选择
        CustomChannelManager.getInstance(context).startImport(path);
        // Sent after startImport returns; EXTRA_CUSTOM_TYPE is put as an int and EXTRA_CUSTOM_FROM
        // as a String, so receivers must read each with the matching type.
        Intent intent = new Intent("com.ralredor.base.action.SHOW_ADD_MODE_SELECT");
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE", 0);
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_FROM", "3");
        BroadcastHelper.getInstance(context).send(intent);
    }
}
