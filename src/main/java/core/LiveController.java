package core;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.player.MiniHost;
import com.iflytek.xiri.AppService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import app.core.HotPresenter;
import app.core.UmengEventTracker;

public class LiveController
  implements MediaLifecycle, BaseEventListener
{
  public static ChannelGroupOuterClass.Channel currentChannel;
  public static ChannelGroupOuterClass.Channel lastChannel;
  public static boolean adPlaying;
  public static ChannelGroupOuterClass.ChannelGroup currentGroup;
  public static BannerEntity banner;
  public ActionCallback actionCallback;
  public AlbumEntity album;
  public ChildModeGuard channelPager;
  public List<ChannelGroupOuterClass.Channel> channelList;
  public PlayFlowListener flowListener;
  public ChannelSelectListener h5Listener;
  public ChannelGroupOuterClass.ChannelGroup cachedGroup;
  public ChannelGroupOuterClass.Channel firstRecommendChannel;
  public int channelIndex;
  public long lastPlayTime;
  public long elapsedMillis;
  public AdListener errorListener;
  public PlayerCallback channelListener2;
  public ChannelGroupOuterClass.Channel lastPlayedChannel;
  public long accumulatedTime;
  public ProgramContent[] programs;
  public List<ChannelGroupOuterClass.Channel> recommendChannels;
  public AlbumCallback albumCallback;
  public boolean isLoading;
  public boolean childModeActive = false;
  public Timer pollTimer = null;
  public int aheadOffset = 0;
  public int errorCount = 0;
  public boolean isPlaying = false;
  public boolean suspended = true;
  public final Context context;
  public final LiveChannelManager channelManager;
  public final OfflineProgramManager channelDataSource;
  public final PlayPreferences preferences;
  public final Handler handler;
  public final PlayControl playControl;

  public interface ChannelSelectListener
  {
    void onChannelPicked(ChannelGroupOuterClass.Channel channel);

    void onChannelChanged(ChannelGroupOuterClass.Channel channel);
  }

  public interface PlayFlowListener
  {
    void onCommonChannel(ChannelGroupOuterClass.Channel channel);

    void onFlowReady(ChannelGroupOuterClass.Channel channel, FlowInfo flow, ChannelGroupOuterClass.ChannelGroup channelGroup);
  }

  public interface ChildModeGuard { boolean isBlocked(); }

  public interface AdListener { void onAdStart(); void onAdEnd(); void onAdSkip(); }

  /**
   * Re-enters playback for currentChannel. Time-shift playback resumes at accumulatedTime. Other
   * channels are stopped and the ad listener is told to skip.
   */
  public void playChannel()
  {
    isPlaying = false;

    List<FlagInfo> flagInfos = LiveChannelManager.getInstance().getFlagInfos(currentChannel);
    // Only non-empty flag names are collected. They are reported together as one list under the
    // "url" key.
    if (flagInfos != null && !flagInfos.isEmpty())
    {
      List<String> urls = new ArrayList<>();
      Map<String, List<String>> params = new HashMap<>();
      for (FlagInfo flagInfo : flagInfos)
      {
        if (flagInfo != null && !TextUtils.isEmpty(flagInfo.getName()))
          urls.add(flagInfo.getName());
      }
      params.put("url", urls);
      EventReporter.reportEvent(params);
    }
    // Runs before the stats calls so errorCount matches this channel's accumulatedTime.
    updateErrorCount();
    FrequentChannelManager.getInstance().notifyStopped();
    FrequentChannelManager.getInstance().notifyChannelChanged(currentChannel);

    // The play record uses uptimeMillis, so it is measured from boot and does not follow
    // wall-clock changes.
    if (ChannelUtils.isDsjLive(currentChannel))
    {
      SafeModeManager.getInstance(context).savePlayRecord(currentChannel.getId(), SystemClock.uptimeMillis());
      playChannel(currentChannel, accumulatedTime);
      return;
    }
    stop();
    if (errorListener != null)
      errorListener.onAdSkip();
  }

  /**
   * Sets errorCount from accumulatedTime: 0 when it is zero or negative, 2 when it is at or before
   * server time, and 1 when it is later.
   */
  public void updateErrorCount()
  {
    if (accumulatedTime <= 0L)
    {
      errorCount = 0;
      return;
    }

    if (accumulatedTime <= AppConfig.getInstance().getServerTime())
    {
      errorCount = 2;
    }
    else if (accumulatedTime > AppConfig.getInstance().getServerTime())
    {
      errorCount = 1;
    }
  }

  // Ticks once a second after a one-second delay.
  public final void startProgressTimer()
  {
    if (pollTimer == null)
    {
      pollTimer = new Timer();
      pollTimer.schedule(new ChildModelTask(null), 1000L, 1000L);
    }
  }

  /**
   * The order of checks sets precedence. Common-flow and H5 channels go to their listeners and
   * never reach the child-mode check or any program lookup.
   */
  public void startPlayback2()
  {
    // These resets run before the network and null checks, so they happen even when nothing is
    // played.
    suspended = false;
    SafeModeManager.getInstance(context).clearLaunchTime();
    stopProgressTimer();
    ChannelGroupOuterClass.Channel channel = currentChannel;
    if (channel != null)
    {
      // Failures from the voice service are only logged and do not stop playback.
      try
      {
        AppService.notifyTVLiveStatus(context, channel.getName(), true);
      }
      catch (Exception e)
      {
        Logger2.error("BaseLiveController", "", e);
      }
    }
    if (!NetworkUtils.isConnected(context))
    {
      return;
    }

    if (currentChannel == null)
    {
      return;
    }

    // Drops any pending message with what == 1 before a new play is set up.
    handler.removeMessages(1);
    EventReporter.endSession();
    reportChannelPlay();
    if (ChannelUtils.isCommonFlow(currentChannel))
    {
      cancelTimer();
      if (flowListener != null)
        flowListener.onCommonChannel(currentChannel);
      else if (errorListener != null)
        errorListener.onAdSkip();
      isPlaying = true;
      ChannelPlayTracker.setPlayState("信息流");
      ChannelPlayTracker.resetState();
      return;
    }

    if (ChannelUtils.isH5Channel(currentChannel))
    {
      cancelTimer();
      if (h5Listener != null)
        h5Listener.onChannelPicked(currentChannel);
      else if (errorListener != null)
        errorListener.onAdSkip();
      isPlaying = true;
      ChannelPlayTracker.setPlayState("信息流");
      ChannelPlayTracker.resetState();
      return;
    }

    if (ChannelUtils.isCommonFlow(currentChannel))
    {
      cancelTimer();
      if (flowListener != null)
        flowListener.onCommonChannel(currentChannel);
      else if (errorListener != null)
        errorListener.onAdSkip();
      isPlaying = true;
      ChannelPlayTracker.setPlayState("信息流");
      ChannelPlayTracker.resetState();
      return;
    }

    // Supported channels count as playing only when a pager exists and does not block them.
    if (LiveChannelManager.getInstance().isSupported(currentChannel) && channelPager != null && !channelPager.isBlocked())
    {
      isPlaying = true;
      cancelTimer();
      ChannelPlayTracker.setPlayState("购物推荐");
      ChannelPlayTracker.resetState();
      return;
    }

    if (checkChildModeLimit())
    {
      ChannelPlayTracker.setPlayState("儿童锁");
      ChannelPlayTracker.resetState();
      return;
    }

    // aheadOffset is used once. It is cleared whether or not the step switch succeeds, so the next
    // call starts from 0.
    if (switchChannelByStep(aheadOffset))
    {
      isPlaying = true;
      aheadOffset = 0;
      return;
    }

    aheadOffset = 0;
    resetChannelPosition();
    // In child mode the channel source is never loaded. The flow falls through to the program
    // lookup instead.
    if (!childModeActive && loadChannelSource(aheadOffset))
    {
      return;
    }

    // A positive accumulatedTime replaces server time, so lookup and scheduling target the shifted
    // moment.
    long timeMs = AppConfig.getInstance().getServerTime();
    if (accumulatedTime > 0L)
    {
      timeMs = accumulatedTime;
    }

    scheduleOfflineProgramCheck(currentChannel, timeMs);

    // A true result means the program lookup handled playback, so playChannel() is skipped.
    if (stopProgram(channelDataSource.findProgramAt(currentChannel, context, timeMs)))
    {
      isPlaying = true;
      return;
    }

    if (!childModeActive)
      ChannelPlayTracker.setPlayState("请求播放");
    playChannel();
  }

  public final void stopProgressTimer()
  {
    // Clearing pollTimer lets startProgressTimer create a new Timer, because a cancelled Timer
    // cannot be rescheduled.
    if (pollTimer != null)
      pollTimer.cancel();
    elapsedMillis = 0L;
    pollTimer = null;
  }

  public void cancelTimer()
  {
    EventReporter.flush();
    // Only stops the shared player when the mini host is driven by this controller's playControl.
    if (MiniHost.getPlayControl() == playControl)
      PlayerHelper.stop();
  }

  public final void reportChannelPlay()
  {
    ChannelGroupOuterClass.Channel channel = currentChannel;
    ChannelGroupOuterClass.ChannelGroup group = currentGroup;
    String programTitle = "未知";
    // cachedGroup wins over currentGroup. A program title is only read when there is no
    // cachedGroup; otherwise it stays "未知".
    if (cachedGroup != null)
    {
      group = cachedGroup;
    }
    else if (programs != null && programs.length > 0)
    {
      programTitle = programs[0].getTitle(context);
    }
    String category = ChannelUtils.isFlow(currentChannel) ? "信息流" : "自有";

    // currentChannel must be non-null here. A missing group is reported with empty name and type.
    if (group == null)
    {
      ChannelPlayTracker.setChannelInfo(channel.getName(), channel.getId(), channel.getTagCode(), "", "", programTitle, category, ChannelUtils.isAdChannel(currentChannel));
    }
    else
    {
      ChannelPlayTracker.setChannelInfo(channel.getName(), channel.getId(), channel.getTagCode(), group.getName(), group.getType(), programTitle, category, ChannelUtils.isAdChannel(currentChannel));
    }
  }

  public final void accumulateWatchTime()
  {
    // Advances accumulatedTime by wall time since lastPlayTime. For example, lastPlayTime 5000 ms
    // ago adds 5000. It adds nothing when lastPlayTime is 0.
    if (accumulatedTime > 0L)
    {
      long startTime = lastPlayTime == 0L ? 0L : System.currentTimeMillis() - lastPlayTime;
      accumulatedTime += startTime;
    }

    if (lastPlayTime > 0L)
    {
      long duration = System.currentTimeMillis() - lastPlayTime;
      UserStats.getInstance().addWatchDuration(duration);
      // Every duration is added to user stats, but only views over 10 s are reported. A 12000 ms
      // view is reported; an 8000 ms view is not.
      if (duration > 10000L)
      {
        UmengEventTracker.reportChannelViewDuration(context, lastPlayedChannel, duration);
      }
    }
    resetSwitchState();
  }

  public void loadLastChannel()
  {
    // Mode 4 is Context.MODE_MULTI_PROCESS. Channel fallback order is the saved id, then "cctv1",
    // then the default channel.
    String channelId = context.getSharedPreferences("CONFIG", 4).getString("CHANNEL_ID", "");
    ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(channelId);
    if (channel == null)
    {
      channel = LiveChannelManager.getInstance().getChannelById("cctv1");
    }
    currentChannel = channel == null ? LiveChannelManager.getInstance().getDefaultChannel() : channel;
    List<ChannelGroupOuterClass.Channel> channels = HotPresenter.getChannels();
    ChannelGroupOuterClass.ChannelGroup reboGroup = LiveChannelManager.getInstance().getGroupByName("rebotuijian");
    // The hot-recommend and favorite groups are kept only if the restored channel is still in
    // their lists. Otherwise the group is derived from the channel.
    if (reboGroup != null && currentGroup != null && CategoryUtils.isRebo(currentGroup) && channels != null && channels.contains(currentChannel))
    {
      currentGroup = reboGroup;
      channelList = channels;
      return;
    }
    if (CategoryUtils.isFavoriteCategory(currentGroup))
    {
      ChannelGroupOuterClass.ChannelGroup favoriteGroup = LiveChannelManager.getInstance().getGroupByName("tvlive_favorite");
      if (favoriteGroup != null)
      {
        List<ChannelGroupOuterClass.Channel> favoriteChannels = FavoriteManager.getInstance().getChannelList();
        if (favoriteChannels != null && favoriteChannels.contains(currentChannel))
        {
          currentGroup = favoriteGroup;
          channelList = favoriteChannels;
          return;
        }
      }
    }
    currentGroup = channelManager.getGroupOf(currentChannel);
    channelList = channelManager.getChannelsInGroup(currentGroup);
  }

  public void onPause()
  {
    // Watch time is added up before the player is stopped.
    accumulateWatchTime();
    cancelTimer();
  }

  public static void resetController(final LiveController controller)
  {
    controller.updateWatchTime();
  }
}
