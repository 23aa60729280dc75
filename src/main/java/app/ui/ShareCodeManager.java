/*
 * Holds the share-code file info and code being imported, downloads and parses the channel list
 * they point to on a background task, and posts progress and completion to the main thread through
 * a handler bound to the main looper. Callers set the share-code info before calling
 * fetchChannels. A non-empty result is filtered, saved, counted and reported as a success, while a
 * null or empty result is counted and reported as a failure.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredor.tvcore.ugc.entity.ReadResultChannel;
import com.ralredor.tvcore.ugc.entity.ShareCodeFileInfo;

import java.util.ArrayList;
import java.util.List;
import app.core.ChannelItem;
import app.core.UmengEventTracker;

//分享码管理器
public class ShareCodeManager {

    public ShareCodeFileInfo shareCodeInfo;

    public String shareCode;

    public Context context;

    public MainHandler handler;

    /**
     * Holds the filtered channel list from the last successful fetch; it is null until then, and
     * clear() does not reset it.
     */
    public List<ChannelItem> channels = null;

    public ShareCodeHelper.ChannelListener listener;

    public ShareCodeManager(Context context) {
        this.context = context;
        this.handler = new MainHandler();
    }

    public void clear() {
        shareCodeInfo = null;
        shareCode = null;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    /**
     * The listener is built once and cached, so later calls reuse the callback captured on the
     * first call even when a different one is passed in.
     */
    public final ShareCodeHelper.ChannelListener createListener(final CustomRefreshManager.ShareCodeCallback callback) {
        if(listener == null) {
            listener = new ShareCodeHelper.ChannelListener() {
                @Override
                public void onChannelsLoaded(ArrayList<ChannelItem> channels) {

                }

                @Override
                public void onProgress(final int percent) {
                    if(callback == null) {
                        return;
                    }
                    // readChannels runs inside the background task, so each progress value is
                    // reposted to the main looper before it reaches the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent);
                        }
                    });
                }
            };
        }
        return listener;
    }

    public ShareCodeFileInfo getShareCodeInfo() {
        return shareCodeInfo;
    }

    public String getShareCode() {
        return shareCode;
    }

    /**
     * shareCodeInfo must be set before this call, because the worker thread dereferences it.
     * source is forwarded to saveChannels, and from picks the reported event value.
     */
    public void fetchChannels(final int source, final CustomRefreshManager.ShareCodeCallback callback, final int from) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                ReadResultChannel resultChannel = ShareCodeHelper.readChannels(shareCodeInfo.getFileUrl(), shareCodeInfo.getFileSize(), shareCodeInfo.getFileMd5(),createListener(callback));
                if (resultChannel != null && ShareCodeHelper.isNotEmpty(resultChannel.getChannels())) {
                    List<ChannelItem> tempList = resultChannel.getChannels();
                    // The channels field keeps only the filtered list, while saveChannels receives
                    // the full unfiltered list.
                    channels = ShareCodeHelper.filterChannels(tempList);
                    boolean extend = ShareCodeHelper.saveChannels(tempList, source, context);
                    // onFinish is posted before the notification, the share-code save and the
                    // import counting run, so the callback may fire while the worker is still
                    // recording.
                    if(callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish();
                            }
                        });
                    }
                    // When saveChannels returns true, a change notification is sent and the share
                    // code is not saved. When it returns false, the code is saved and no
                    // notification is sent.
                    if (extend) {
                        ShareCodeHelper.notifyChannelsChanged(context);
                    } else {
                        ShareCodeHelper.saveShareCode(shareCodeInfo.getCode(), context);
                    }
                    reportAddSucceeded(from);
                    // A result of 1000 or more channels counts as a large import: 1000 goes to
                    // recordLargeImport, and 999 goes to recordImport.
                    if(resultChannel.getChannelSize() >= 1000) {
                        CustomRefreshManager.getInstance(context).recordLargeImport(1);
                    } else{
                        CustomRefreshManager.getInstance(context).recordImport(1);
                    }
                } else {
                    // The failure branch posts nothing to the callback; it only records the
                    // failure and reports the event.
                    CustomRefreshManager.getInstance(context).recordImportFailure(1);
                    reportAddFailed(from);
                }
                return null;
            }
        }.execute();
    }

    public void setShareCodeInfo(ShareCodeFileInfo shareCodeInfo) {
        this.shareCodeInfo = shareCodeInfo;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }


    /**
     * A fromType of 2 reports "2"; every other value, including unexpected ones, reports "1".
     * reportAddSucceeded follows the same rule.
     */
    public final void reportAddFailed(int fromType) {
        String fromIdStr = "1";
        if(fromType == 2) {
            fromIdStr = "2";
        }
        UmengEventTracker.reportEventWithValue(context, ActionType.ACTION_CUSTOM_SHARE_CODE_ADD_FAIL.getValue(), fromIdStr);
    }

    public final void reportAddSucceeded(int fromType) {
        String fromIdStr = "1";
        if(fromType == 2) {
            fromIdStr = "2";
        }
        UmengEventTracker.reportEventWithValue(context, ActionType.ACTION_CUSTOM_SHARE_CODE_ADD_SUCCESS.getValue(), fromIdStr);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread created
     * the manager.
     */
    public class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }
}
