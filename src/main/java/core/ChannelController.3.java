package core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelController implements PlaybackControl, BaseEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChannelGroupOuterClass.Channel currentChannel;

    public final OfflineProgramManager channelDataSource;
    public final VideoPlayer player;
    public final Context context;
    public final LiveChannelManager channelManager;
    public int errorCount = 0;
    public int bannerIndex = 0;

    public Timer pollTimer = null;
    public ChannelListener channelListener;
    public ChannelSelectListener channelSelectListener;
    public AdListener errorListener;
    public List<ChannelGroupOuterClass.Channel> channels;
    public ChannelGroupOuterClass.Channel selectedChannel;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public int channelIndex;

    public final Handler handler;

    public final ChildModeStore preferences;

    public interface AdListener {
        void onAdStart();
        void onAdEnd();
        void onAdSkip();
    }

    public interface ChildModeGuard {
        boolean isBlocked();
    }

    public interface AdImageListener {
        void onAdImageReady(String url, int type, int channelId);
    }

    public interface ChannelStateCallback {
        void onChannelReady();
        void onChannelStart();
        void onChannelError();
        void onAlbumChanged();
        void onChannelStop();
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface AlbumChangeListener {
        void onAlbumChanged(AlbumEntity album);
        void onAlbumCleared();
    }

    public interface ChannelListener {
        void onChannelListIndexed(List<ChannelGroupOuterClass.Channel> channels, int channelIndex);

        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void setInvalidStreams(List<ChannelGroupOuterClass.Channel> invalidStreams);

        void onChannelFailed(ChannelGroupOuterClass.Channel channel);

        void hideChannelInfo();

        void onChannelIndexChanged(ChannelGroupOuterClass.Channel channel, int channelIndex);

        void onOfflineProgramLoaded(OfflineProgram program);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean isPlaying);

        void onChannelUpdated(ChannelGroupOuterClass.Channel channel);

        void onIndexChanged(int channelIndex);

        void onChannelNumber(int count);
    }

    public interface FlowPlayListener {
        void onCommonChannel(ChannelGroupOuterClass.Channel channel);

        void onFlowReady(ChannelGroupOuterClass.Channel channel, FlowInfo flowInfo,
                ChannelGroupOuterClass.ChannelGroup channelGroup);
    }

    public interface ChannelSelectListener {
        void onChannelChanged(ChannelGroupOuterClass.Channel channel);

        void onChannelFocused(ChannelGroupOuterClass.Channel channel);
    }
    
    public void setVolume(float volume) {
        if (PatchProxy.proxy(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 6289, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Calls made before a player exists are dropped without error.
        if (player == null) {
            return;
        }
        player.setVolume(volume);

    }
    
    /**
     * Steps from the given channel by step positions and returns the channel to show next, or null
     * when no other channel can be reached. On a group edge it wraps into the previous or next
     * group. Only when changeData is true do that group and its list become the controller's data
     * and the cache get cleared.
     */
    public final ChannelGroupOuterClass.Channel findAdjacentChannel(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup channelGroup, List<ChannelGroupOuterClass.Channel> channels, int step, boolean changeData, int channelIndex) {
        int i16 = channelIndex;
        Object[] objArr = {channel, channelGroup, channels, new Integer(step), new Byte(changeData ? (byte) 1 : (byte) 0), new Integer(channelIndex)};
        Class[] clsArr = {ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.ChannelGroup.class, List.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 6274, clsArr, ChannelGroupOuterClass.Channel.class);
        if (result.isSupported) {
            return (ChannelGroupOuterClass.Channel) result.result;
        }
        if (channel == null || channels == null || channels.isEmpty()) {
            return null;
        }
        // This removes the first entry from the caller's list itself, not from a copy, so the
        // caller sees the shorter list afterwards.
        if (!ChannelUtils.isFlow(channels.get(0)) && StringUtils2.isSpecialName(channels.get(0).getName())) {
            channels.remove(0);
            if (channels.isEmpty()) {
                return null;
            }
        }
        int size = channels.size();
        // A stale or missing index is looked up again. If the channel is still not found, the
        // first channel is returned rather than stepping from an unknown place.
        if (i16 < 0 || i16 >= size) {
            i16 = this.channelManager.indexOfChannel(channelGroup, channel, channels);
        }
        if (i16 < 0 || i16 >= size) {
            return channels.get(0);
        }
        // Example: size 5, index 4, step 1 gives 5, which moves to the first channel of the next
        // group with index 0.
        int i17 = i16 + step;
        ChannelGroupOuterClass.ChannelGroup channelGroup3;
        List<ChannelGroupOuterClass.Channel> channels3;
        ChannelGroupOuterClass.Channel channel3;
        // set when the step leaves the current group and wraps into a neighbouring one
        boolean crossedGroup = false;
        if (i17 < 0) {
            // Favourite groups never hand over to a neighbour. They wrap inside themselves to the
            // last channel.
            if (CategoryUtils.isFavoriteCategory(channelGroup)) {
                return channels.get(size - 1);
            }
            channelGroup3 = this.channelManager.getPreviousGroup(channelGroup);
            channels3 = this.channelManager.getChannels(channelGroup3);
            if (channelGroup3 != null && channels3 != null && !channels3.isEmpty()) {
                if (changeData) {
                    setChannelGroup(channelGroup3);
                    setChannelList(channels3);
                    clearCache();
                }
            } else {
                // When the neighbour group is missing or empty, the wrap stays in the current
                // list.
                channels3 = channels;
            }
            i17 = channels3.size() - 1;
            channel3 = channels3.get(i17);
            crossedGroup = true;
        } else if (i17 >= size) {
            // Favourite groups wrap back to their own first channel.
            if (CategoryUtils.isFavoriteCategory(channelGroup)) {
                return channels.get(0);
            }
            channelGroup3 = this.channelManager.getNextGroup(channelGroup);
            channels3 = this.channelManager.getChannels(channelGroup3);
            if (channelGroup3 != null && channels3 != null && !channels3.isEmpty()) {
                if (changeData) {
                    setChannelGroup(channelGroup3);
                    setChannelList(channels3);
                    clearCache();
                }
            } else {
                channels3 = channels;
            }
            channel3 = channels3.get(0);
            i17 = 0;
            crossedGroup = true;
        } else {
            channel3 = channels.get(i17);
            // Channels that match isGoodChannel are passed over inside the find category by
            // stepping again in the same direction.
            if (DiscoveryManager.isGoodChannel(channel3) && CategoryUtils.isFindCategory(channelGroup)) {
                return findAdjacentChannel(channel3, channelGroup, channels, step, changeData, i17);
            }
            channelGroup3 = null;
            channels3 = null;
        }
        // A candidate equal to the start channel or to the playing channel is skipped. After a
        // wrap that lands back in the same group, or in no group, the walk stops with null. This
        // keeps the recursion from looping forever.
        if (isSameChannel(channel3, channel)) {
            if (crossedGroup) {
                if (channelGroup3 != null && !channelGroup3.equals(channelGroup)) {
                    return findAdjacentChannel(channel3, channelGroup3, channels3, step, changeData, i17);
                }
                return null;
            }
            return findAdjacentChannel(channel3, channelGroup, channels, step, changeData, i17);
        }
        // A restricted channel is skipped only when the feature is unavailable and the channel
        // position is at least 3. The skip follows the same stop rules as the duplicate case
        // above.
        if (!isFeatureAvailable() && getChannelPosition() >= 3 && channel3 != null && this.channelManager.isRestrictedChannel(channel3) && (channel == null || !channel.equals(channel3))) {
            if (crossedGroup) {
                if (channelGroup3 != null && !channelGroup3.equals(channelGroup)) {
                    return findAdjacentChannel(channel3, channelGroup3, channels3, step, changeData, i17);
                }
                return null;
            }
            return findAdjacentChannel(channel3, channelGroup, channels, step, changeData, i17);
        }
        return channel3;
    }

    /**
     * Null as the first argument is never a match. A match against the static currentChannel also
     * counts, so the playing channel is treated as the same.
     */
    public final boolean isSameChannel(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.Channel channel2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, channel2}, this, changeQuickRedirect, false, 6275, new Class[]{ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (channel != null) {
            if (channel.equals(channel2)) {
                return true;
            }
            if (channel.equals(currentChannel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for a non-null program. The listener is still told with null, so it can
     * clear what it shows.
     */
    public final boolean stopProgram(OfflineProgram program) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 6284, new Class[]{OfflineProgram.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;
        if (program != null) {
            cancelTimer();
            ret = true;
            PlayStatReporter.setPlayState("下线");
            PlayStatReporter.resetState();
        }
        if (channelListener != null) {
            channelListener.onOfflineProgramLoaded(program);
        }
        return ret;
    }

    @Override
    public void reportEventDelayed(Map<String, String> params, long delay) {
    }

    public class ChildModelTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChildModelTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6293, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ChannelController.nextTickCount(ChannelController.this);
            long childModeTime = ChannelController.this.preferences.getLong("CHILD_MODEL_TIME");
            // The remaining time is the stored limit minus what has already elapsed. Dividing it
            // by 1000 turns it into ticks. Example: a limit of 600000 with 120000 elapsed ends
            // after 480 ticks.
            long childModelTime = childModeTime - ChannelController.getChildModeElapsed(ChannelController.this);
            // This tests the stored limit, not the remaining time. A negative limit stops the
            // timer without queuing a reset.
            if (childModeTime < 0) {
                ChannelController.stopChildModeTimer(ChannelController.this);
            } else if (ChannelController.getTickCount(ChannelController.this) >= childModelTime / 1000) {
                ChannelController.stopChildModeTimer(ChannelController.this);
                // Message 3 reaches ChannelHandler one second later and resets the controller
                // there.
                ChannelController.this.handler.sendEmptyMessageDelayed(3, 1000L);
            }
        }
    }

    public static class ChannelHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so that queued messages do not keep the controller alive. Messages that
         * arrive after it is collected are dropped.
         */
        public WeakReference<ChannelController> controllerRef;

        public ChannelHandler(ChannelController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6294, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            WeakReference<ChannelController> weakReference = this.controllerRef;
            if (weakReference == null) {
                return;
            }
            if (weakReference.get() == null) {
                return;
            }
            ChannelController controller = this.controllerRef.get();
            switch (msg.what) {
                case 1:
                    ChannelController.switchChannel(controller, (ChannelGroupOuterClass.Channel) msg.obj);
                    break;
                case 2:
                    // channelListener must be set before message 2 is sent, since it is called
                    // here without a null check.
                    controller.channelListener.onChannelFailed(ChannelController.currentChannel);
                    break;
                case 3:
                    ChannelController.resetController(controller);
                    break;
            }
        }
    }
}
