package tvlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.entity.OfflineTime;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;

// Controller for live channel playback: channel switching, listener registration
// and scheduling of offline programs.
public class ChannelController implements PlayerLifecycle, BaseEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public ActionCallback actionCallback;
    public ChildModeGuard channelPager;
    public ChannelListener channelListener;
    public PlayerCallback channelListener2;
    public AdListener errorListener;
    public AdImageListener adImageListener;
    public PlayFlowListener playFlowListener;
    public ChannelSelectListener channelSelectListener;
    public final LiveChannelManager channelManager;
    public final Handler handler;
    public final OfflineProgramManager offlineManager;
    public final PlayControl playControl;
    public final LivePresenter livePresenter;
    public boolean isPlaying = false;
    public List<ChannelGroupOuterClass.Channel> channelList;
    /**
     * channelGroup, lastChannel and currentChannel are static, so every instance shares them and
     * setChannelGroup changes the group for all of them.
     */
    public static ChannelGroupOuterClass.ChannelGroup channelGroup;
    public static ChannelGroupOuterClass.Channel lastChannel = null;
    public static ChannelGroupOuterClass.Channel currentChannel = null;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public int retryCount = 0;
    public long accumulatedTime;
    public AlbumEntity album;
    public static boolean adPlaying = false;

    public void handleIntent(Intent intent) {
        // Each PatchProxy.proxy call hands the method to an installed patch when there is one;
        // when isSupported is true the patch has already run and its result is used instead of the
        // body below.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6189, new Class[]{Intent.class}, Void.TYPE).isSupported || this.channelManager == null || !this.channelManager.isInPlayback()) {
            return;
        }
        handleLaunchIntent(intent);
        // The recorder is updated only after handleLaunchIntent, so it stores whatever
        // currentChannel is once the intent has been handled, and the presenter index is then read
        // back from the recorder.
        ChannelRecorder.getInstance(this.context).setChannel(currentChannel);
        this.livePresenter.setIndex(ChannelRecorder.getInstance(this.context).getIndex());
    }

    public void setSuspended(boolean suspended) {
        this.isPlaying = suspended;
    }

    public void setSourceExpireListener(AdListener listener) {
        this.errorListener = listener;
    }

    public void setViewCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setChannelListener(ChannelListener listener) {
        this.channelListener = listener;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.channelListener2 = callback;
    }

    public final void reportChannelAndNeighbors(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6279, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        ProgramRepository.getInstance().loadToday(this.context, channel.getId(), null);
        // Today's programs are loaded for the channel and for its next (+1) and previous (-1)
        // neighbours; a null neighbour is skipped.
        ChannelGroupOuterClass.Channel findAdjacentChannelWrapping = findAdjacentChannelWrapping(channel, channelGroup, this.channelList, 1, false);
        if (findAdjacentChannelWrapping != null) {
            ProgramRepository.getInstance().loadToday(this.context, findAdjacentChannelWrapping.getId(), null);
        }
        ChannelGroupOuterClass.Channel findAdjacentChannelWrapping2 = findAdjacentChannelWrapping(channel, channelGroup, this.channelList, -1, false);
        if (findAdjacentChannelWrapping2 != null) {
            ProgramRepository.getInstance().loadToday(this.context, findAdjacentChannelWrapping2.getId(), null);
        }
    }

    public void setFavoriteFilter(ChildModeGuard filter) {
        this.channelPager = filter;
    }

    public void setPlayFlowListener(PlayFlowListener listener) {
        this.playFlowListener = listener;
    }

    public void setChannelSelectListener(ChannelSelectListener listener) {
        this.channelSelectListener = listener;
    }

    public void setStatListener(AdImageListener listener) {
        this.adImageListener = listener;
    }

    public void setChannelGroup(ChannelGroupOuterClass.ChannelGroup channelGroup) {
        ChannelController.channelGroup = channelGroup;
    }

    @Override
    public void onReplayFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view callback is told before the failure is reported and the channel is retried.
        if (this.actionCallback != null) {
            this.actionCallback.onAction();
        }
        PlayStatReporter.startChannelPlay("回看失败返回直播");
        retryChannel();
    }

    public void setChannelList(List<ChannelGroupOuterClass.Channel> channelList) {
        this.channelList = channelList;
    }

    public static ChannelGroupOuterClass.Channel getStartChannel(Context context) {
        ChannelGroupOuterClass.Channel defaultChannel;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6200, new Class[]{Context.class}, ChannelGroupOuterClass.Channel.class);
        if (result.isSupported) {
            return (ChannelGroupOuterClass.Channel) result.result;
        }
        // Start channel order: a one-shot appointed id, then favourites when auto-in-favourite is
        // 1, then the server's active id, then the recorded CHANNEL_ID, then "cctv1", then the
        // fallback channel.
        SharedPreferences preferences = context.getSharedPreferences("CONFIG", 0);
        String string = preferences.getString("APPOINT_CHANNEL_ID", "");
        if (!TextUtils.isEmpty(string) && (defaultChannel = LiveChannelManager.getInstance().getChannelById(string)) != null) {
            // The appointed id is removed once it resolves, so it only applies to one start. This
            // path returns before adPlaying is reset and leaves its previous value.
            preferences.edit().remove("APPOINT_CHANNEL_ID").apply();
            EventTracker.trackChannelSource("appoint");
            AppLog.log("BaseLiveController", "appoint cha");
            return defaultChannel;
        }
        // adPlaying ends true only on the favourites path below.
        adPlaying = false;
        String recordChannelId = preferences.getString("CHANNEL_ID", "");
        ChannelGroupOuterClass.Channel defaultChannel2 = LiveChannelManager.getInstance().getChannelById(recordChannelId);
        if (LiveSettings.getInstance().getAutoInFavorite() == 1 && FavoriteManager.getInstance().hasFavoriteChannels()) {
            adPlaying = true;
            List<ChannelGroupOuterClass.Channel> favoriteChannels = FavoriteManager.getInstance().getChannelList();
            // The recorded channel is kept if it is a favourite; otherwise the first favourite is
            // used. The size check guards get(0).
            if ((defaultChannel2 == null || !favoriteChannels.contains(defaultChannel2)) && favoriteChannels.size() > 0) {
                defaultChannel2 = favoriteChannels.get(0);
            }
            AppLog.log("BaseLiveController", "favorite cha");
            EventTracker.trackChannelSource("favorite");
            return defaultChannel2;
        }
        // A server-configured channel takes priority over the recorded channel.
        String activeChannelId = CloudConfigManager.getInstance().getActiveChannelId();
        AppLog.log("BaseLiveController", "server id:" + activeChannelId);
        ChannelGroupOuterClass.Channel serverChannel = LiveChannelManager.getInstance().getChannelById(activeChannelId);
        if (serverChannel != null) {
            AppLog.log("BaseLiveController", "server cha");
            EventTracker.trackChannelSource("server");
            return serverChannel;
        }
        AppLog.log("BaseLiveController", "default cha");
        if (defaultChannel2 == null) {
            defaultChannel2 = LiveChannelManager.getInstance().getChannelById("cctv1");
            if (defaultChannel2 == null) {
                defaultChannel2 = LiveChannelManager.getInstance().getFallbackChannel();
            }
        }
        EventTracker.trackChannelSource("quit_record");
        return defaultChannel2;
    }

    public boolean canSwitchTo(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6230, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.livePresenter.checkCanSwitch(index);
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlayStatReporter.setEndState("源失效");
        // The timer is cancelled before errorListener is told, so the listener runs with no timer
        // still pending.
        cancelTimer();
        if (this.errorListener != null) {
            this.errorListener.onAdSkip();
        }
    }

    public void scheduleSwitch(ChannelGroupOuterClass.Channel channel, long time) {
        if (PatchProxy.proxy(new Object[]{channel, new Long(time)}, this, changeQuickRedirect, false, 6214, new Class[]{ChannelGroupOuterClass.Channel.class, Long.TYPE}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        this.accumulatedTime = time;
        // playChannel runs only on a real change, but lastChannel is still shifted, so after a
        // same-channel call lastChannel equals currentChannel.
        if (!channel.equals(currentChannel)) {
            playChannel(channel);
        }
        lastChannel = currentChannel;
        currentChannel = channel;
        startPlayback2();
        if (this.channelListener != null) {
            this.channelListener.onChannelFailed(currentChannel);
        }
    }

    // Posts a message for the end of the active offline window containing the given time,
    // or for the start of the nearest upcoming one.
    public final void scheduleOfflineProgramCheck(ChannelGroupOuterClass.Channel channel, long channelId) {
        if (PatchProxy.proxy(new Object[]{channel, new Long(channelId)}, this, changeQuickRedirect, false, 6261, new Class[]{ChannelGroupOuterClass.Channel.class, Long.TYPE}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        // Only one what=1 check is kept pending; any earlier one is dropped before rescheduling.
        this.handler.removeMessages(1);
        // channelId is compared with window start and end times, so it acts as a time on the same
        // clock. Example: window 1000..5000 and channelId 3000 posts what=1 after 2000; with no
        // active window and upcoming starts 4000 and 6000 it posts after 1000.
        List<OfflineProgram> programs = this.offlineManager.getPrograms(channel);
        if (programs != null && programs.size() > 0) {
            long nextStartTime = -1;
            LiveSettings.getInstance().getDiffServerTime();
            for (OfflineProgram program : programs) {
                List<OfflineTime> activeTimes = program.getProgramActiveTime();
                if (activeTimes != null && activeTimes.size() > 0) {
                    // Strict level 3 skips the custom-channel test; otherwise the program applies
                    // only when the channel is not custom and its channel name is not in
                    // CustomChannelManager.
                    if (program.getRealStrict(this.context) == 3 || (!ChannelUtils.isCustomChannel(channel) && !CustomChannelManager.getInstance(this.context).containsChannel(program.getChannelName()))) {
                        // Programs of type 0 never schedule a check.
                        if (program.getType() != 0) {
                            for (OfflineTime activeTime : activeTimes) {
                                // At strict level 0 a window counts only once the current server
                                // time has reached its start.
                                if (activeTime != null && (program.getRealStrict(this.context) != 0 || LiveSettings.getCurrentServerTime() >= activeTime.getStartTime())) {
                                    // The first window containing the time wins and the method
                                    // returns, so no upcoming start is scheduled after it.
                                    if (channelId >= activeTime.getStartTime() && channelId < activeTime.getEndTime()) {
                                        Message message = this.handler.obtainMessage();
                                        message.what = 1;
                                        message.obj = channel;
                                        this.handler.sendMessageDelayed(message, activeTime.getEndTime() - channelId);
                                        return;
                                    } else if (program.getRealStrict(this.context) != 2 || activeTime.getStartTime() <= channelId) {
                                        if (activeTime.getStartTime() <= channelId) {
                                            continue;
                                        }
                                        // nextStartTime keeps the earliest start after the time;
                                        // -1 means none was found and nothing is posted.
                                        if (nextStartTime == -1 || activeTime.getStartTime() < nextStartTime) {
                                            nextStartTime = activeTime.getStartTime();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (nextStartTime != -1) {
                Message message2 = this.handler.obtainMessage();
                message2.what = 1;
                message2.obj = channel;
                this.handler.sendMessageDelayed(message2, nextStartTime - channelId);
            }
        }
    }

    public boolean isNotFirstInList(ChannelGroupOuterClass.Channel channel, List<ChannelGroupOuterClass.Channel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, list}, this, changeQuickRedirect, false, 6203, new Class[]{ChannelGroupOuterClass.Channel.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (channel == null || list == null || list.isEmpty()) {
            return true;
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (channel.equals(list.get(i))) {
                    return i - 1 >= 0;
                }
            }
            return true;
        }
    }

    public void bindActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6227, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.livePresenter.bindActivity(activity);
    }

    public final boolean canPlayChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6210, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (LiveChannelManager.getInstance().isUnavailable(channel) && !isFeatureAvailable() && (PlayConfigManager.getInstance().getExclusiveTrySeeTime() <= 0 || LiveChannelManager.getInstance().isRestricted(channel))) {
            return false;
        } else {
            // Only a channel that is both hidden and locked is refused here.
            if (this.channelManager.isHiddenChannel(channel) && this.channelManager.isLockedChannel(channel)) {
                return false;
            }
            // Otherwise the channel is playable only when no offline program covers the current
            // server time.
            return this.offlineManager.findProgramAt(channel, this.context, LiveSettings.getInstance().getServerTime()) == null;
        }
    }

    public boolean hasCategory(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6231, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.livePresenter.checkHasCategory(index);
    }

    public void bindActivityWithId(Activity activity, int screenId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(screenId)}, this, changeQuickRedirect, false, 6234, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.livePresenter.bindActivityWithId(activity, screenId);
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playControl.reset();
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface PlayFlowListener {
        void onFlowReady(ChannelGroupOuterClass.Channel channel, FlowInfo flowInfo, ChannelGroupOuterClass.ChannelGroup channelGroup);

        void onCommonChannel(ChannelGroupOuterClass.Channel channel);
    }

    public interface PlayerCallback {
        void onAlbumChanged();

        void onChannelError();

        void onChannelReady();

        void onPlayStarted();

        void onPlaybackStopped();
    }

    public interface ChannelSelectListener {
        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);
    }

    public interface ChannelListener {
        void hideChannelInfo();

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);

        void onChannelFailed(ChannelGroupOuterClass.Channel channel);

        void onChannelIndexChanged(ChannelGroupOuterClass.Channel channel, int index);

        void onChannelListIndexed(List<ChannelGroupOuterClass.Channel> list, int index);

        void onChannelNumber(int number);

        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean state);

        void onIndexChanged(int index);

        void onOfflineProgramLoaded(OfflineProgram program);

        void setInvalidStreams(List<ChannelGroupOuterClass.Channel> list);
    }

    public interface AdImageListener {
        void onAdImageReady(String str, int width, int height);
    }

    public interface AdListener {
        void onAdEnd();

        void onAdSkip();

        void onAdStart();
    }

    public interface ChildModeGuard {
        boolean isBlocked();
    }
}
