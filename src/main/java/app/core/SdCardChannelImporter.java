/*
 * Imports user-defined channels from files in a "channel" storage subdirectory, reports the
 * outcome, and detects when those files change. findChannelFiles picks the matching files, and
 * readChannelFiles turns them into one MD5 fingerprint. importChannels reads, tracks and imports
 * them on a background task, then saves that fingerprint on success. notifySdCardAdded compares
 * the saved fingerprint with the current one on a new thread and asks for an add-mode choice only
 * when they differ. Methods that begin with PatchProxy.proxy return its result instead of running
 * their body whenever isSupported is true.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdCardChannelImporter {
    /**
     * Static and passed to every PatchProxy.proxy call in this class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    /**
     * While true, notifySdCardAdded returns at once without checking the files; it changes only
     * through setAddInProgress.
     */
    public static boolean addInProgress;

    public SdCardChannelImporter(Context context) {
        this.context = context;
    }

    public void importChannels(final int customType) {
        if (PatchProxy.proxy(new Object[]{new Integer(customType)}, this, changeQuickRedirect, false, 8354, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8362, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                // listChannelFiles may yield null when the directory is missing or empty, or an
                // empty list when no file name matches.
                ArrayList<ChannelItem> channels = UserChannelImporter.readAllFiles(listChannelFiles(context));
                EventTracker.trackUserDefineChannels(context, channels);
                UserChannelImporter.importChannels(channels, customType, context);
                // On this path no fingerprint is saved, so the stored value stays whatever it was
                // before this import.
                if (!UserChannelImporter.hasChannels(channels)) {
                    CustomChannelManager.getInstance(context).broadcastCancelled(2);
                    broadcastAddFail(SdCardChannelImporter.this);
                    return null;
                }
                UserChannelImporter.resetPrefs(context);
                broadcastAddSuccess(SdCardChannelImporter.this);
                // Storing the current fingerprint makes notifySdCardAdded stay quiet until the
                // files' contents change again.
                CustomChannelConfig.getInstance(context)
                        .setSdcardFileMd5(readChannelText(context));

                // The import and success report have already run; this only picks which broadcast
                // follows, for example 1200 channels leads to broadcastFailed, 40 to
                // broadcastImported.
                if (channels.size() >= 1000) {
                    CustomChannelManager.getInstance(context).broadcastFailed(2);
                } else {
                    CustomChannelManager.getInstance(context).broadcastImported(2);
                }

                return null;
            }
        }.execute();
    }

    public final void sendAddSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8356, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        UmengEventTracker.reportEventWithValue(context,
                ReportAction.ACTION_CUSTOM_SD_CARD_ADD_SUCCESS.getAction(),
                "4");
    }

    public final void sendAddFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8357, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        UmengEventTracker.reportEventWithValue(context,
                ReportAction.ACTION_CUSTOM_SD_CARD_ADD_FAIL.getAction(),
                "4");
    }

    /**
     * Returns null when the directory is missing, cannot be listed or holds no entries, but an
     * empty list when entries exist and none match.
     */
    public static List<File> findChannelFiles(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8355, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            File file = getChannelDir(context);
            if (file != null && file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    List<File> channelFiles = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        // channel.txt must match exactly, while tv.txt ignores case, so "TV.TXT"
                        // is taken and "Channel.txt" is not.
                        if (files[i] != null && files[i].isFile() && ("channel.txt".equals(files[i].getName()) || "tv.txt".equalsIgnoreCase(files[i].getName()))) {
                            channelFiles.add(files[i]);
                        }
                    }
                    return channelFiles;
                }
            }
            return null;
        }
    }

    public static File getChannelDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8361, new Class[]{Context.class}, File.class);
        return result.isSupported ? (File) result.result : StorageUtils.getSubDir(context, "channel");
    }

    /**
     * Returns null with no matching files; otherwise each file's MD5 is appended in listing order
     * and the MD5 of that concatenated text is returned, so adding, removing or editing any file
     * changes the result.
     */
    public static String readChannelFiles(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8360, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            List<File> channelFiles = findChannelFiles(context);
            if (channelFiles == null || channelFiles.size() <= 0) {
                return null;
            } else {
                StringBuffer buffer = new StringBuffer();
                for (File file : channelFiles) {
                    if (file != null && file.isFile()) {
                        buffer.append(FileMd5Utils.md5(file));
                    }
                }

                return FileMd5Utils.md5(buffer.toString());
            }
        }
    }

    /**
     * True only when at least one matching file exists; both null and an empty list give false.
     */
    public static boolean checkChannelFiles(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8359, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            List<File> files = findChannelFiles(context);
            return files != null && files.size() > 0;
        }
    }

    public static void notifySdCardAdded(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8358, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (addInProgress) {
            return;
        }
        // A new thread keeps the file listing and hashing off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8363, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When hasChannelFiles is true readChannelText returns a fingerprint, and the
                // prompt is sent only if it differs from the saved one.
                if (hasChannelFiles(context) &&
                        !CustomChannelConfig.getInstance(context).getSdcardFileMd5().equals(readChannelText(context))) {
                    Intent intent = new Intent("com.example.base.action.SHOW_ADD_MODE_SELECT");
                    intent.putExtra("com.example.base.action.EXTRA_CUSTOM_TYPE",
                            2);
                    intent.putExtra("com.example.base.action.EXTRA_CUSTOM_FROM",
                            "4");
                    BroadcastHelper.getInstance(context).sendBroadcast(intent);
                }
            }
        }).start();
    }

    /**
     * Callers set this around an add flow to suppress notifySdCardAdded prompts meanwhile.
     */
    public static void setAddInProgress(boolean inProgress) {
        addInProgress = inProgress;
    }

    // Accessors used by the anonymous tasks above
    public static boolean hasChannelFiles(Context context) {
        return checkChannelFiles(context);
    }

    public static List listChannelFiles(Context context) {
        return findChannelFiles(context);
    }

    public static String readChannelText(Context context) {
        return readChannelFiles(context);
    }

    public static void broadcastAddSuccess(SdCardChannelImporter importer) {
        importer.sendAddSuccess();
    }

    public static void broadcastAddFail(SdCardChannelImporter importer) {
        importer.sendAddFail();
    }

    public static Context getContext(SdCardChannelImporter importer) {
        return importer.context;
    }
}
