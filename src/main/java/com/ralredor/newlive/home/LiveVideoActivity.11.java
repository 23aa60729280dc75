package com.ralredor.newlive.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AdManager;
import app.core.ChannelAdManager;
import app.core.ChannelEventListener;
import app.core.ChannelNoticeManager;
import app.core.ChannelPlayTracker;
import app.core.ChannelSwitchHelper;
import app.core.CompletionListener;
import app.core.DeviceInfo2;
import app.core.DiscoveryManager;
import app.core.DismissListener;
import app.core.EventTimer;
import app.core.Logger;
import app.core.LunboChannelManager;
import app.core.MenuStateListener;
import app.core.OnViewKeyListener;
import app.core.PlayStateManager;
import app.core.PlaybackHelper;
import app.core.PlayerController;
import app.core.PlayerViewListener;
import app.core.Refreshable;
import app.core.StatsReporter;
import app.core.StopPlayDialogFragment;
import app.core.StreamUrlPicker;
import app.core.TaskInfoCallback;
import app.core.TaskManager;
import app.core.ToastUtils;
import app.core.UserAccountManager;
import app.core.ViewActionCallback;
import app.core.VoteCallback;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

/**
 * Screen that listens to the play state manager's channel events, key input, ads and menus, and
 * runs its delayed UI work through the handler built in initHandler.
 */
public class LiveVideoActivity extends BasePushActivity implements PlayStateManager.ChannelListener, PlayStateManager.ChannelPrepareListener, ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback, OnViewKeyListener, ActivityCallback, PlayStateManager.ChannelStopListener, PlayStateManager.ChannelErrorListener, ActivityKeyListener, PlayerViewListener, MenuStateListener, Refreshable, PlayStateManager.ChannelPlayListener, CompletionListener, AdFinishListener, ChannelEventListener.PlayerStatus, PlayStateManager.ChannelSelectListener, VoteCallback, ActivityLifecycleListener {
  /**
   * Left null unless a Robust hot patch is loaded, so every method's PatchProxy check falls
   * through to the body below it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public FrameLayout playerContainer;

  public FrameLayout menuContainer;

  public FrameLayout errorLayout;

  public CountdownView countdownView;

  public ViewGroup rootContainer;

  public TextView tipText;

  public RelativeLayout bannerLayout;

  public RelativeLayout bottomMenuLayout;

  public BuglyUpgradeReceiver buglyUpgradeReceiver;

  public ScreenSaverReceiver screenSaverReceiver;

  public PlayerController playerController;

  public TextView statusText;

  public TextView hintText;

  public TextView channelNameText;

  public ImageView logoImage;

  public TextView channelInfoNumText;

  public ImageView channelLogoHolder;

  public TextView clockText;

  public ViewGroup overlayContainer;

  public LiveVideoAlbumViewManager albumViewManager;

  public ChannelNumberHideTask channelNumberTask;

  public ImageView channelAdImage;

  public PlaybackHelper playbackHelper;

  public LiveChannelManager channelManager;

  public UsbReceiver usbReceiver;

  public UpdateDataReceiver updateDataReceiver;

  public EventStateReceiver eventStateReceiver;

  public RefreshMenuReceiver refreshMenuReceiver;

  public ShowMenuReceiver showMenuReceiver;

  public ConnectionChangeReceiver connectionChangeReceiver;

  public DefinedChannelResultReceiver definedChannelResultReceiver;

  public RefreshFrequentChannelReceiver refreshFrequentChannelReceiver;

  public DefinedChannelShowModeSelectReceiver definedChannelShowModeSelectReceiver;

  public HomeKeyEventReceiver homeKeyEventReceiver;

  public LocalReceiver localReceiver;

  public Handler handler;

  public ImageView channelImage;

  public ImageView numberImage;

  public CommandReceiver commandReceiver;

  public RelativeLayout topBar;

  public FrameLayout adContainer;

  public boolean autoPlay = true;

  public volatile boolean isLoading = false;

  public volatile boolean channelSwitching = false;

  public long lastActionTime = 0L;

  public boolean menuShown = false;

  public boolean adShown = false;

  @SuppressLint("HandlerLeak")
  public final void initHandler() {
    // When a loaded patch reports isSupported, it has already run in place of this method, so the
    // body is skipped.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Void.TYPE).isSupported)
      return; 
    // The no-argument Handler binds to the Looper of the calling thread, so this must be called on
    // a thread that has one. All the cases below then run on that thread in posting order.
    this.handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void handleMessage(Message message) {
          if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 1309, new Class[] { Message.class }, void.class).isSupported)
            return; 
          // Each message code maps to one job. Unknown codes fall to default and do nothing. Only
          // code 1 breaks out of the switch to reach the channel switch after it.
          switch (message.what) {
            default:
              return;
            // Checks the current channel for a notice each time this message is delivered.
            case 85:
              ChannelNoticeManager.getInstance().check(PlayStateManager.getCurrentChannel(), LiveVideoActivity.this);
              return;
            case 48:
              DiscoveryManager.getInstance().attachBanner(LiveVideoActivity.getTopBar(LiveVideoActivity.this), LiveVideoActivity.this);
              return;
            case 39:
              LiveVideoActivity.this.showAlbumLikeBottom();
              return;
            case 38:
              // The hot-song dialog is shown only while the direct-play flag is set. The flag is
              // then cleared, so later deliveries show the recommendation dialog instead.
              if (LiveVideoActivity.isDirectPlay(LiveVideoActivity.this)) {
                LiveVideoActivity.this.showSongHotDialog();
                LiveVideoActivity.updateSongHotFlag(LiveVideoActivity.this, false);
                return;
              } 
              LiveVideoActivity.this.showSongRecommendDialog();
              return;
            case 37:
              // Applies only to song-station channels. For others the message is ignored.
              if (ChannelUtils.isSongSation(PlayStateManager.getCurrentChannel())) {
                DeviceInfo2.update();
                LiveVideoActivity.setDialogFragment(LiveVideoActivity.this, new StopPlayDialogFragment());
                LiveVideoActivity.getChannelListManager(LiveVideoActivity.this).setOnDismissListener(new DismissListener() {
                      public static ChangeQuickRedirect changeQuickRedirect;
                      
                      @Override
                      public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], void.class).isSupported)
                          return; 
                        // Playback is restarted only when the stop-play dialog is dismissed.
                        LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).startPlayback2();
                      }
                    });
                LiveVideoActivity.getChannelListManager(LiveVideoActivity.this).show(LiveVideoActivity.this.getSupportFragmentManager(), "CommonDialogFragment");
              } 
              return;
            case 36:
              LiveVideoActivity.invokeInitPlaybackStatic(LiveVideoActivity.this);
              LiveVideoActivity.updateLoading(LiveVideoActivity.this, true);
              return;
            case 35:
              LiveVideoActivity.invokeRefreshPlayerController(LiveVideoActivity.this);
              LiveVideoActivity.updateAutoPlay(LiveVideoActivity.this, true);
              return;
            case 34:
              AdManager.getInstance().preload();
              return;
            case 33:
              // If no ad was shown yet, the check is re-armed at half the ad interval. For
              // example, a 60000 ms interval re-checks after 30000 ms.
              if (!AdManager.getInstance().showIfNeeded(LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this), LiveVideoActivity.this.getSupportFragmentManager())) {
                LiveVideoActivity.startDelayedCheck(LiveVideoActivity.this, LiveVideoActivity.getAdInterval() / 2L);
                return;
              } 
              // The home-key receiver is registered only after an ad is actually on screen.
              LiveVideoActivity.invokeRegisterHomeKeyReceiver(LiveVideoActivity.this);
              LiveVideoActivity.invokeOnAdShown(LiveVideoActivity.this);
              return;
            case 25:
              // The hint is shown only for a lunbo channel whose goods are available. The
              // favourites tab (index 1) is selected only when favourites exist and the menu is
              // open.
              if (ChannelUtils.isLunboChannel(PlayStateManager.getCurrentChannel()) && LunboChannelManager.getInstance().isGoodAvailable(PlayStateManager.getCurrentChannel())) {
                if (LiveChannelManager.getInstance().hasFavorites() && LiveVideoActivity.isMenuShowing(LiveVideoActivity.this))
                  LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).selectTab(1); 
                ToastUtils.showToastFull(LiveVideoActivity.this.getApplicationContext(), LiveVideoActivity.this.getString(R.string.add_good_tip), 0, 0.0F, true, 1);
              } 
              return;
            case 24:
              // Logged-in users whose ad account has expired get no trial toast.
              if (UserAccountManager.getInstance().isLoggedIn() && UserAccountManager.getInstance().isAdAccountExpired())
                return; 
              ToastUtils.showToastFull(LiveVideoActivity.this.getApplicationContext(), LiveVideoActivity.this.getString(R.string.try_see_tip), 0, 0.0F, true, 1);
              return;
            case 23:
              // Same account guard as code 24. Such users are never cut off here.
              if (UserAccountManager.getInstance().isLoggedIn() && UserAccountManager.getInstance().isAdAccountExpired())
                return; 
              // Only a VIP channel in the initialized state is cut off. The steps run in order:
              // hide the ad, mark the channel expired, stop and suspend playback, end tracking,
              // then offer the recommended channels.
              if (PlayStateManager.getCurrentChannel().getIsVip() && LiveVideoActivity.isInitializedState(LiveVideoActivity.this)) {
                ChannelAdManager.getInstance(LiveVideoActivity.this.getApplicationContext()).hideAd(LiveVideoActivity.getTopBar(LiveVideoActivity.this));
                LiveChannelManager.getInstance().markVipExpired(PlayStateManager.getCurrentChannel());
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).stop();
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).setSuspended(true);
                ChannelPlayTracker.finishChannelPlay();
                LiveVideoActivity liveVideoActivity = LiveVideoActivity.this;
                liveVideoActivity.setInvalidStreams(LiveVideoActivity.getChannelPresenter(liveVideoActivity).getRecommendChannels());
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).resetPosition();
                // 8 is View.GONE, so the clock is hidden and takes no layout space.
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setVisibility(8);
              } 
              return;
            case 22:
              if (LiveVideoActivity.getEventHelper(LiveVideoActivity.this) != null)
                LiveVideoActivity.getEventHelper(LiveVideoActivity.this).refresh(); 
              return;
            case 21:
              LiveVideoActivity.this.showBanner();
              return;
            case 20:
              // Runs only if the channel is locked and the remote is connected. The lock is
              // marked, saved and announced before playback stops and the video view is removed.
              if (LiveChannelManager.getInstance().isLocked(PlayStateManager.getCurrentChannel()) && LiveVideoActivity.isRemoteConnectedState(LiveVideoActivity.this)) {
                ChannelAdManager.getInstance(LiveVideoActivity.this.getApplicationContext()).hideAd(LiveVideoActivity.getTopBar(LiveVideoActivity.this));
                LiveChannelManager.getInstance().markLocked(PlayStateManager.getCurrentChannel());
                LiveChannelManager.getInstance().saveLockState(PlayStateManager.getCurrentChannel());
                LiveChannelManager.getInstance().notifyLocked(PlayStateManager.getCurrentChannel());
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).stop();
                LiveVideoActivity.this.removeVideoView();
                LiveVideoActivity.invokeRegisterChildReceiver(LiveVideoActivity.this);
                ChannelPlayTracker.finishChannelPlay();
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).resetPosition();
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setVisibility(8);
              } 
              return;
            case 18:
              LiveVideoActivity.this.refreshSignIn();
              return;
            case 17:
              EventTimer.unregister("buffer");
              return;
            case 16:
              // Play type 2 and 1 each get their own label. Any other type leaves the clock text
              // as it is.
              if (LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).getPlayType() == 2) {
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setText(LiveVideoActivity.this.getResources().getString(R.string.time_shift_now));
                return;
              } 
              if (LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).getPlayType() == 1)
                LiveVideoActivity.getClockText(LiveVideoActivity.this).setText(LiveVideoActivity.this.getResources().getString(R.string.first_watch_now)); 
              return;
            case 9:
              // The logo is shown only when a presenter exists and live playback is not running.
              if (LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this) != null && !LiveVideoActivity.isLiveRunningState(LiveVideoActivity.this))
                LiveVideoActivity.invokeShowLogo(LiveVideoActivity.this); 
              return;
            case 7:
              if (LiveVideoActivity.this.canShowMenu())
                LiveVideoActivity.invokeShowAdIfNeeded(LiveVideoActivity.this); 
              return;
            case 6:
              if (LiveVideoActivity.this.canShowMenu()) {
                // message.obj must be a String here, or the cast throws.
                ChannelPlayTracker.startChannelPlay((String)message.obj);
                LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).updateState(1);
              } 
              return;
            case 5:
              ChannelGroupOuterClass.Channel channel = PlayStateManager.getCurrentChannel();
              // With no current channel, nothing is reported.
              if (channel != null) {
                Logger.d("LiveVideoActivity", "track live :" + channel.getName());
                StatsReporter.reportChannelView(LiveVideoActivity.this.getApplicationContext(), PlayStateManager.getCurrentCategory(), channel);
                String categoryName = "";
                // The favourites group is reported under a fixed label. Otherwise the channel's
                // own group name is used, and it stays empty if no group is found.
                if (PlayStateManager.isFavoriteGroup()) {
                  categoryName = "收藏频道";
                } else {
                  ChannelGroupOuterClass.ChannelGroup channelGroup = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findGroup(channel);
                  if (channelGroup != null)
                    categoryName = channelGroup.getName(); 
                } 
                Logger.d("LiveVideoActivity", "categoryname:" + categoryName);
                // An empty category name is never reported.
                if (!TextUtils.isEmpty(categoryName))
                  StatsReporter.reportEventWithValue(LiveVideoActivity.this.getApplicationContext(), "category_play_times", categoryName); 
              } 
              return;
            case 4:
              LiveVideoActivity.getFrequentChannelHelper(LiveVideoActivity.this).refresh();
              return;
            case 3:
              // Retried every 30 minutes until the task is completed.
              TaskInfo taskInfo = TaskManager.getInstance().getOnlineTvTask();
              if (taskInfo == null) {
                LiveVideoActivity.getHandler(LiveVideoActivity.this).sendEmptyMessageDelayed(3, 1800000L);
                return;
              } 
              // A completed task stops the loop, since nothing is re-posted.
              if (taskInfo.isCompleted())
                return; 
              TaskManager.getInstance().completeTask(taskInfo.getCode(), new TaskInfoCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public void onSuccess(TaskInfo completedTask) {
                      if (PatchProxy.proxy(new Object[] { completedTask }, this, changeQuickRedirect, false, 1311, new Class[] { TaskInfo.class }, void.class).isSupported)
                        return; 
                      // Posting to the root view runs the reward UI on the main thread, whatever
                      // thread delivers the callback.
                      LiveVideoActivity.getRootContainer(LiveVideoActivity.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            
                            @Override
                            public void run() {
                              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], void.class).isSupported)
                                return; 
                              LiveVideoActivity.this.showCoinReward(completedTask);
                            }
                          });
                      // Both success and failure re-arm the 30-minute check, so a failed
                      // completion is retried.
                      LiveVideoActivity.getHandler(LiveVideoActivity.this).sendEmptyMessageDelayed(3, 1800000L);
                    }
                    
                    @Override
                    public void onFailure() {
                      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1312, new Class[0], void.class).isSupported)
                        return; 
                      LiveVideoActivity.getHandler(LiveVideoActivity.this).sendEmptyMessageDelayed(3, 1800000L);
                    }
                  }, 0);
              return;
            case 2:
              // Code 2 passes 1 to the switch helper and code 1 passes 2. Swapping them changes
              // which switch is made.
              ChannelSwitchHelper.getInstance().switchChannel(LiveVideoActivity.getMainHandler(LiveVideoActivity.this), LiveVideoActivity.this, 1);
              return;
            case 1:
              break;
          } 
          // Reached only from code 1.
          ChannelSwitchHelper.getInstance().switchChannel(LiveVideoActivity.getMainHandler(LiveVideoActivity.this), LiveVideoActivity.this, 2);
        }
      };
  }
}
