/*
 * Imports user-defined channel lists from text files under a configured directory on a background
 * task and broadcasts the outcome. syncChannels finds channel.txt and tv.txt through
 * listChannelFiles and resolveFile, loads them through UserChannelImporter, and tracks and imports
 * them under the given source type. It then either broadcasts a cancel and reports failure, or
 * resets prefs, reports success and broadcasts import or failure depending on how many distinct
 * names were loaded. setDirPath changes the directory, and a task reads dirPath when it runs, not
 * when it is scheduled.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserChannelSync {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String dirPath;
    public Context context;

    public UserChannelSync(Context context, String dirPath) {
        this.context = context;
        this.dirPath = dirPath;
    }

    public void syncChannels(final int sourceType) {
        if (PatchProxy.proxy(new Object[]{sourceType}, this, changeQuickRedirect, false, 8372, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The work runs off the calling thread, so syncChannels returns before the import
        // finishes.
        new SafeParameterlessAsyncTask<Void>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8377, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                ArrayList<ChannelItem> imChannels = UserChannelImporter.loadAllChannels(listChannelFiles());
                EventTracker.trackUserDefineChannels(context, imChannels);
                // Tracking and import run before the hasChannels check, so they happen whatever
                // that check returns.
                UserChannelImporter.importChannels(imChannels, sourceType, context);
                boolean success = UserChannelImporter.hasChannels(imChannels);
                if (!success) {
                    CustomChannelManager.getInstance(context).broadcastCancelled(0);
                    UserChannelSync.this.reportAddFail();
                    return null;
                }
                UserChannelImporter.resetPrefs(context);
                UserChannelSync.this.reportAddSuccess();

                // 不同项数量达到1000即视为超出上限
                Set set = new HashSet<>();
                boolean isOverLimit = false;
                for (ChannelItem channelItem : imChannels) {
                    if (channelItem != null) {
                        set.add(channelItem.getName());
                        // Success has already been reported when this check runs, so an over-limit
                        // import reports success and then broadcasts failure. E.g. 1000 distinct
                        // names stop the loop and count as over, while 999 do not; null items and
                        // repeated names are not counted.
                        if (set.size() >= 1000) {
                            isOverLimit = true;
                            break;
                        }
                    }
                }
                if (isOverLimit) {
                    CustomChannelManager.getInstance(context).broadcastFailed(0);
                } else {
                    CustomChannelManager.getInstance(context).broadcastImported(0);
                }

                return null;
            }
        }.execute(new Void[0]);
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public final void reportAddFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UmengEventTracker.reportEventWithValue(this.context, ReportAction.ACTION_CUSTOM_U_PAN_ADD_FAIL.getValue(), "3");
    }

    public final void reportAddSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UmengEventTracker.reportEventWithValue(this.context, ReportAction.ACTION_CUSTOM_U_PAN_ADD_SUCCESS.getValue(), "3");
    }

    public final List<File> listChannelFiles() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8373, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(dirPath)) {
            // A null or empty dirPath yields null rather than an empty list.
            return null;
        }
        List<File> files = new ArrayList<>();
        // Each name yields a File even when it does not exist, so the list has two entries
        // whenever dirPath is set.
        files.add(resolveFile("channel.txt"));
        files.add(resolveFile("tv.txt"));
        return files;
    }

    public final File resolveFile(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 8376, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // E.g. dirPath /mnt/usb and name tv.txt check /mnt/usb/tv.txt first.
        String path = dirPath + File.separator + name;
        File file = new File(path);
        if (file.exists()) {
            return file;
        }

        // 目录下找不到时，依次查找各子目录
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // Only one level down is searched, in listFiles order, which is not guaranteed,
                // and the first child holding the name wins. Entries that are not directories just
                // fail the exists check.
                for (File f : files) {
                    String childPath = f.getAbsolutePath() + File.separator + name;
                    File childFile = new File(childPath);
                    if (childFile.exists()) {
                        return childFile;
                    }
                }
            }
        }
        // When nothing is found, the missing top-level File is returned, not null.
        return file;
    }
}
