/*
 * Asks a server whether a channel file should be injected into the user's custom channels, then
 * downloads and merges it when needed. checkInject or checkInjectForced resets the shared
 * initSuccess flag, packs install and usage stats into InjectConditions and sends them as JSON in
 * the request query; InjectResponseParser turns the reply into an InjectFileInfo or null. The
 * success callback either sets initSuccess at once (no file, or an unchanged MD5 when the
 * clear-channel state is not negative) or hands off to applyInject, which downloads and merges on
 * a background task and sets initSuccess after storing the new MD5. Each outcome is sent as an
 * analytics event.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.net.json.ActionJson;
import com.ralredor.tvcore.net.json.ResponseJson;
import com.ralredor.tvcore.ugc.entity.InjectConditions;
import com.ralredor.tvcore.ugc.entity.InjectFileInfo;
import com.ralredor.tvcore.ugc.entity.ReadResultChannel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import core.Logger;

public class InjectManager {
    /**
     * Passed to each PatchProxy.proxy call here; a method returns early when that call reports
     * isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Static, so shared by all instances: false from the start of each check until a success path
     * sets it, and left false after a request failure or a failed download.
     */
    public static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public InjectManager(Context context) {
        this.context = context;
    }

    /**
     * Sent when the server answers with no usable file info.
     */
    public final void reportNoInject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UmengEventTracker.reportEventWithValue(this.context, "check_inject", "success_inject_no");
    }

    /**
     * Runs on every check, so each call also records first install and increments the launch
     * count. Returns true once an install time exists; without one it needs a non-zero server-time
     * offset to set it, otherwise it returns false and the install time stays unset.
     */
    public final boolean prepareInjectState() {
        long installTime;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8340, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        UserStats.getInstance().initFirstInstall();
        UserStats.getInstance().incrementLaunchTimes();
        if (UserStats.getInstance().getInstallTime() > 0) {
            return true;
        }
        if (ConfigManager.getInstance().getServerTimeDiff() == 0) {
            return false;
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        // After a restore, the current server time stands in as install time; otherwise the
        // package's first-install time is used.
        if (UserStats.getInstance().getRestoreTimes() > 0) {
            installTime = serverTime;
        } else {
            installTime = SystemInfo.getFirstInstallTime(this.context);
        }
        UserStats.getInstance().setInstallTime(installTime);
        return true;
    }

    public void checkInject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkInjectForced(false);
    }

    /**
     * forced is only carried through to applyInject, where it can suppress the completion
     * broadcast.
     */
    public void checkInjectForced(final boolean forced) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(forced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8339, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reset before the request so isInitSuccess reads false while a check is in flight.
        initSuccess = false;
        boolean prepareInjectState = prepareInjectState();
        Logger.debug("InjectManager", "initSuccess:" + prepareInjectState);
        InjectConditions injectConditions = new InjectConditions();
        // -1 tells the server no install time is known when preparation failed.
        injectConditions.setInstallTime(prepareInjectState ? UserStats.getInstance().getInstallTime() : -1);
        injectConditions.setWatchDuration(UserStats.getInstance().getWatchDuration());
        injectConditions.setRestoreTimes(UserStats.getInstance().getRestoreTimes());
        injectConditions.setLaunchTimes(UserStats.getInstance().getLaunchTimes());
        injectConditions.setImport(CustomChannelConfig.getInstance(this.context).isImportCustomChannel());
        injectConditions.setInject(CustomChannelConfig.getInstance(this.context).hasChannelFlag4());
        ApiRequest injectRequest = ApiConfig.getInstance().injectRequest("?injectConditions=" + DefaultConfig.toJson(injectConditions));
        UmengEventTracker.reportEvent(this.context, "inject_send_request");
        HttpHelper.requestWithType(injectRequest, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 8349, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // initSuccess stays false on this path.
                UmengEventTracker.reportEvent(InjectManager.this.context, "check_inject_fail");
                InjectManager.this.reportRequestError(exc);
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8350, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && (result instanceof InjectFileInfo)) {
                    InjectFileInfo injectFileInfo = (InjectFileInfo) result;
                    InjectManager.this.reportInjectSuccess(injectFileInfo);
                    // A negative clear-channel state skips the MD5 comparison and always
                    // re-applies the file.
                    if (CustomChannelConfig.getInstance(InjectManager.this.context).getClearChannelState() < 0) {
                        InjectManager.this.applyInject(injectFileInfo, forced);
                        return;
                    } else if (!TextUtils.isEmpty(injectFileInfo.getFileMd5()) && injectFileInfo.getFileMd5().equals(CustomChannelConfig.getInstance(InjectManager.this.context).getInjectFileMd5())) {
                        InjectManager.setInitSuccess(true);
                        return;
                    } else {
                        InjectManager.this.applyInject(injectFileInfo, forced);
                        return;
                    }
                }
                // Null covers server refusals and empty action lists from the parser; both count
                // as done with nothing to inject.
                InjectManager.setInitSuccess(true);
                InjectManager.this.reportNoInject();
            }
        }, new InjectResponseParser());
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setInitSuccess(boolean success) {
        initSuccess = success;
        return success;
    }

    /**
     * Only the first action of the response is used. Server-side refusals return null, while an
     * empty body or any parse error throws ResponseParseException.
     */
    public class InjectResponseParser extends AbstractResponseProducer<InjectFileInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public InjectFileInfo produce(HttpResponse response) throws ResponseParseException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8352, new Class[]{HttpResponse.class}, InjectFileInfo.class);
            if (proxy.isSupported) {
                return (InjectFileInfo) proxy.result;
            }
            String body = response.getBody().readString();
            if (TextUtils.isEmpty(body)) {
                throw new ResponseParseException("The json content is empty");
            }
            try {
                ResponseJson responseJson = GsonUtils.parseJson(body, ResponseJson.class);
                // Only non-zero codes are reported; a missing or empty action list returns null
                // without an event.
                if (responseJson.getErrcode() != 0) {
                    InjectManager.this.reportParseErrorCode(responseJson.getErrcode());
                    return null;
                }
                List<ActionJson> actions = responseJson.getActions();
                if (actions == null || actions.size() == 0) {
                    return null;
                }
                ActionJson actionJson = actions.get(0);
                if (actionJson == null) {
                    return null;
                }
                return parseData(actionJson.getData(), actionJson.getVersion());
            } catch (Exception e) {
                throw new ResponseParseException(e);
            }
        }

        @Override
        public InjectFileInfo parseData(String data, String version) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, version}, this, changeQuickRedirect, false, 8353, new Class[]{String.class, String.class}, InjectFileInfo.class);
            if (proxy.isSupported) {
                return (InjectFileInfo) proxy.result;
            }
            InjectFileInfo injectFileInfo = GsonUtils.parseJson(data, InjectFileInfo.class);
            injectFileInfo.setTimestamp(version);
            return injectFileInfo;
        }
    }

    /**
     * Event value carries the code, e.g. errcode 5 gives fail_inject_parse_errcode_5.
     */
    public final void reportParseErrorCode(int errorCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 8341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UmengEventTracker.reportEventWithValue(this.context, "check_inject", "fail_inject_parse_errcode_" + errorCode);
    }

    /**
     * Timeouts and parse failures get their message appended; anything else gets its simple class
     * name, e.g. an IOException gives fail_inject_IOException, and null gives plain fail_inject.
     */
    public final void reportRequestError(Exception exc) {
        if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 8342, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exc != null && (exc instanceof SocketTimeoutException)) {
            UmengEventTracker.reportEventWithValue(this.context, "check_inject", "fail_inject_time_out_" + exc.getMessage());
        } else if (exc != null && (exc instanceof ResponseParseException)) {
            UmengEventTracker.reportEventWithValue(this.context, "check_inject", "fail_inject_parse_fail_" + exc.getMessage());
        } else {
            UmengEventTracker.reportEventWithValue(this.context, "check_inject", new StringBuilder().append("fail_inject")
                    .append(exc != null ? "_" + exc.getClass().getSimpleName() : "").toString());
        }
    }

    public final void reportInjectSuccess(InjectFileInfo injectFileInfo) {
        if (PatchProxy.proxy(new Object[]{injectFileInfo}, this, changeQuickRedirect, false, 8344, new Class[]{InjectFileInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same MD5 test as the success callback, so the event tells whether the offered file
        // differs from the stored one.
        if (!TextUtils.isEmpty(injectFileInfo.getFileMd5()) && injectFileInfo.getFileMd5().equals(CustomChannelConfig.getInstance(this.context).getInjectFileMd5())) {
            UmengEventTracker.reportEventWithValue(this.context, "check_inject", "success_inject_no_update");
        } else {
            UmengEventTracker.reportEventWithValue(this.context, "check_inject", "success_inject");
        }
    }

    /**
     * The download and merge run off the calling thread; a null info returns at once.
     */
    public void applyInject(final InjectFileInfo injectFileInfo, final boolean forced) {
        if (PatchProxy.proxy(new Object[]{injectFileInfo, Byte.valueOf(forced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8345, new Class[]{InjectFileInfo.class, Boolean.TYPE}, Void.TYPE).isSupported || injectFileInfo == null) {
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                List<ChannelItem> existingChannels = null;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8351, new Class[0], Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }
                ReadResultChannel fetchChannelsSimple = UserChannelImporter.fetchChannelsSimple(injectFileInfo.getFileUrl(), injectFileInfo.getFileSize());
                if (fetchChannelsSimple == null || !UserChannelImporter.hasChannels(fetchChannelsSimple.getChannels())) {
                    // A failed or empty download broadcasts cancellation with code 3 and leaves
                    // initSuccess false.
                    InjectManager.this.reportDownloadFail();
                    CustomChannelManager.getInstance(InjectManager.this.context).broadcastCancelled(3);
                } else {
                    int importPath;
                    // importPath is 1 when the clear-channel state is negative or
                    // the existing import file already holds at least 400 distinct channel IDs;
                    // otherwise it is 0.
                    if (CustomChannelConfig.getInstance(InjectManager.this.context).getClearChannelState() < 0) {
                        importPath = 1;
                    } else {
                        importPath = 0;
                    }
                    // In-memory custom channels are preferred; only when there are none is the
                    // import file read from disk.
                    Map<String, ChannelItem> customChannels = CustomChannelManager.getInstance(InjectManager.this.context).getCustomChannels();
                    List<ChannelItem> readChannelFile;
                    if (customChannels == null || customChannels.isEmpty()) {
                        readChannelFile = UserChannelImporter.readChannelFile(UserChannelImporter.getImportFile(InjectManager.this.context));
                        if (UserChannelImporter.hasChannels(readChannelFile) && importPath == 0) {
                            // Null items are skipped and the loop stops as soon as the 400th
                            // distinct ID is seen.
                            Set hashSet = new HashSet();
                            for (ChannelItem channelItem : readChannelFile) {
                                if (channelItem == null) {
                                    continue;
                                }
                                hashSet.add(channelItem.getChannelId());
                                if (hashSet.size() >= 400) {
                                    importPath = 1;
                                    break;
                                }
                            }
                        }
                    } else {
                        // With channels already in memory, their count alone decides the path and
                        // the import file is not read.
                        existingChannels = new ArrayList<>(customChannels.values());
                        if (existingChannels.size() >= 400) {
                            importPath = 1;
                        }
                        readChannelFile = null;
                    }
                    // Path 1 merges the copied fetched channels with the in-memory list and runs
                    // processChannels; path 0 merges with the import-file list and runs
                    // importChannels. existingChannels is null whenever the map was empty, and
                    // readChannelFile is null whenever it was not.
                    if (importPath != 0) {
                        CustomChannelManager.getInstance(InjectManager.this.context).putCustomChannels(UserChannelImporter.mergeWithExisting(UserChannelImporter.copyChannels(fetchChannelsSimple.getChannels()), existingChannels, InjectManager.this.context));
                        UserChannelImporter.processChannels(fetchChannelsSimple.getChannels(), 0, InjectManager.this.context);
                    } else {
                        CustomChannelManager.getInstance(InjectManager.this.context).putCustomChannels(UserChannelImporter.mergeWithExisting(UserChannelImporter.copyChannels(fetchChannelsSimple.getChannels()), readChannelFile, InjectManager.this.context));
                        UserChannelImporter.importChannels(fetchChannelsSimple.getChannels(), 0, InjectManager.this.context);
                    }
                    CustomChannelConfig.getInstance(InjectManager.this.context).clearImportState();
                    // Storing the MD5 here is what lets a later check skip the download when the
                    // server offers the same file.
                    CustomChannelConfig.getInstance(InjectManager.this.context).setInjectFileMd5(injectFileInfo.getFileMd5());
                    InjectManager.this.reportDownloadSuccess();
                    InjectManager.setInitSuccess(true);
                    // The broadcast is skipped only when forced and live channels are already
                    // loaded. A file of 1000 or more channels is broadcast as failed even though
                    // its channels were stored above.
                    if (!forced || !LiveChannelManager.getInstance().isLoaded()) {
                        if (fetchChannelsSimple.getChannelSize() >= 1000) {
                            CustomChannelManager.getInstance(InjectManager.this.context).broadcastFailed(3);
                        } else {
                            CustomChannelManager.getInstance(InjectManager.this.context).broadcastImported(3);
                        }
                    }
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    public final void reportDownloadFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Paired with broadcastCancelled(3) in applyInject's empty-download branch.
        UmengEventTracker.reportEventWithValue(this.context, "download_inject", "download_inject_fail");
    }

    public final void reportDownloadSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent only after the merge and MD5 storage have finished.
        UmengEventTracker.reportEventWithValue(this.context, "download_inject", "download_inject_success");
    }
}
