/*
 * Downloads the channel list that a share code's file info points to, imports it, and reports the
 * outcome. fetchChannels runs the work on a background task and reads fileInfo, so setFileInfo
 * must be called first. Progress and finish callbacks go to the listener on the main looper
 * through handler. After a read that returns channels, a copy is kept in channels for getChannels.
 * The outcome is sent as an analytics event and a CustomChannelManager broadcast.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredor.tvcore.ugc.entity.ReadResultChannel;
import com.ralredor.tvcore.ugc.entity.ShareCodeFileInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description:分享口令添加类
 */
public class ShareCodeAdder {
    /**
     * Patch hook: when a redirect is installed here and reports support, each guarded method
     * returns the redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserChannelImporter.LoadCallback callback;
    public String shareCode;
    public Context context;
    public ShareCodeFileInfo fileInfo;
    public UiHandler handler;
    /**
     * Stays null until a background fetch reads at least one channel; it is then replaced by a
     * copy of the read list.
     */
    public List<ChannelItem> channels = null;

    public ShareCodeAdder(Context context) {
        this.context = context;
        handler = new UiHandler();
    }


    /**
     * Bound to the main looper whatever thread builds it, so posted runnables always run on the UI
     * thread.
     */
    public class UiHandler extends Handler {
        public UiHandler() {
            super(Looper.getMainLooper());
        }

    }

    public void setFileInfo(ShareCodeFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public ShareCodeFileInfo getFileInfo() {
        return fileInfo;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    /**
     * Resets only the share code and file info; channels and the cached callback are kept.
     */
    public void clear() {
        this.fileInfo = null;
        shareCode = null;
    }

    public final UserChannelImporter.LoadCallback getCallback(final CustomChannelManager.ProgressListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                8364, new Class[]{CustomChannelManager.ProgressListener.class},
                UserChannelImporter.LoadCallback.class);
        if (result.isSupported) {
            return (UserChannelImporter.LoadCallback) result.result;
        }
        // The callback is built once and cached, so only the listener from the first call is
        // captured and later listener arguments are ignored.
        if (callback != null) {
            return callback;
        }
        callback = new UserChannelImporter.LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(final int progress) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false,
                        8368, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // A null listener makes progress a no-op instead of posting work that would fail
                // on the main thread.
                if (listener == null) {
                    return;
                }
                // Progress may arrive on the loader's thread, so it is handed to the main looper
                // before reaching the listener.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8369, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        listener.onProgress(progress);
                    }
                });
            }

            @Override
            public void onLoaded(ArrayList<ChannelItem> channels) {
            }
        };

        return callback;
    }


    public void fetchChannels(final int source, final CustomChannelManager.ProgressListener listener, final int addType) {
        if (PatchProxy.proxy(new Object[]{new Integer(source), listener, new Integer(addType)}, this,
                changeQuickRedirect, false, 8365,
                new Class[]{int.class, CustomChannelManager.ProgressListener.class, int.class},
                void.class).isSupported) {
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8370,
                        new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                // Blocks this background thread while the file is fetched by URL, size and
                // checksum, with progress going to the cached callback.
                ReadResultChannel readResultChannel = UserChannelImporter.fetchAndTag(fileInfo.getFileUrl(), fileInfo.getFileSize(), fileInfo.getFileMd5(), getCallback(listener));
                // A null result or an empty channel list counts as failure: a cancel broadcast is
                // sent, a fail event is reported, and channels keeps its old value.
                if (readResultChannel == null || !UserChannelImporter.hasChannels(readResultChannel.getChannels())) {
                    CustomChannelManager.getInstance(context).broadcastCancelled(1);
                    notifyAddFail(addType);
                    return null;
                }
                List<ChannelItem> channelItems = readResultChannel.getChannels();
                // The copy is taken before importChannels is handed the original list.
                channels = UserChannelImporter.copyChannels(channelItems);
                boolean success = UserChannelImporter.importChannels(channelItems, source, context);
                if (listener != null) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8371,
                                    new Class[0], void.class).isSupported) {
                                return;
                            }
                            listener.onFinish();
                        }
                    });
                }
                // The import result only chooses between resetting prefs and storing the share
                // code as the channel setting; it does not block the success event below.
                if (success) {
                    UserChannelImporter.resetPrefs(context);
                } else {
                    UserChannelImporter.storeChannelSetting(fileInfo.getCode(), context);
                }
                notifyAddSuccess(addType);

                // Size decides the broadcast: 999 channels give broadcastImported, 1000 or more
                // give broadcastFailed, even though import already ran.
                if (readResultChannel.getChannelSize() >= 1000) {
                    CustomChannelManager.getInstance(context).broadcastFailed(1);
                } else {
                    CustomChannelManager.getInstance(context).broadcastImported(1);
                }
                return null;
            }
        }.execute();
    }


    public final void notifyAddSuccess(int addType) {
        if (PatchProxy.proxy(new Object[]{new Integer(addType)}, this, changeQuickRedirect, false, 8366,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only addType 2 reports "2"; any other value, such as 0, 1 or 5, reports "1".
        String addTypeStr = "1";
        if (addType == 2) {
            addTypeStr = "2";
        }
        UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_CUSTOM_SHARE_CODE_ADD_SUCCESS.getValue(), addTypeStr);
    }

    /**
     * Same addType mapping as notifyAddSuccess, but sent with the add-fail action.
     */
    public final void notifyAddFail(int addType) {
        if (PatchProxy.proxy(new Object[]{new Integer(addType)}, this, changeQuickRedirect, false, 8367,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        String addTypeStr = "1";
        if (addType == 2) {
            addTypeStr = "2";
        }
        UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_CUSTOM_SHARE_CODE_ADD_FAIL.getValue(), addTypeStr);
    }

    /**
     * Returns null until a fetch has read channels; the list is written on the background thread.
     */
    public List<ChannelItem> getChannels() {
        return channels;
    }
}
