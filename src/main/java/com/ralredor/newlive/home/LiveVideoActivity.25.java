package com.ralredor.newlive.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import core.AlbumCallback;
import app.core.AlbumDialog;
import core.AppPrefs;
import core.ChannelInfo;
import core.ChannelPlayListener2;
import core.ChannelSelectListener;
import core.ChannelStateListener;
import core.DeviceInfo;
import app.core.FullScreenLoginView;
import core.KeyEventHandler;
import core.KeyEventListener;
import core.LivePlayer;
import core.LiveStateListener;
import core.MenuListener;
import core.NetworkStateListener;
import app.core.NoNetworkDialogFragment;
import app.core.PlayerControl;
import core.PlayerEventListener;
import core.PlayerStateListener;
import core.ProgramListener;
import core.ScreenUtils;
import app.core.SongRecommendDialogFragment;
import app.core.SongRecommendDialogFragment2;
import app.core.StreamUrlPicker;
import core.ToastUtil;
import core.VolumeListener;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.PlayBillView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class LiveVideoActivity extends BasePushActivity implements LivePlayer.ChannelChangeCallback, LivePlayer.ChannelStatusCallback, PlayerStateListener, StreamUrlPicker.DataCallback, ChannelPlayListener2, NetworkStateListener, LiveStateListener, LivePlayer.ChannelErrorCallback, LivePlayer.PlayFlowListener, ChannelStateListener, KeyEventHandler, MenuListener, AlbumCallback, LivePlayer.ChannelChangeListener, ProgramListener, KeyEventListener, ChannelSelectListener.DataCallback, LivePlayer.ChannelRefreshCallback, PlayerEventListener, VolumeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameLayout frameContainer;
    public View loadingView;
    public FrameLayout menuContainer;
    public TextView channelInfoNumText;
    public PlayBillView playBillView;
    public TextView channelInfoNameText;
    public TextView statusText;
    public RelativeLayout adContainer;
    public ImageView logoImage;
    public TextView hintText;
    public FullScreenLoginView fullScreenLoginView;
    public ViewGroup rootLayout;
    public UpdateDataReceiver updateDataReceiver;
    public PlayChannelReceiver channelReceiver;
    public ImageView logoView;
    public AlbumDialog albumDialog;
    public NoNetworkDialogFragment noNetworkDialog;
    public SongRecommendDialogFragment2 songRecommendFragment2;
    public SongRecommendDialogFragment songRecommendFragment;
    public GlobalSwitchConfig config;
    public AppPrefs appPrefs;
    public boolean autoPlay = true;
    /**
     * volatile so a write from one thread is seen by readers on another without locking.
     */
    public volatile boolean isLoading = false;
    public volatile boolean refreshPending = false;
    public boolean channelLocked = false;
    public boolean seekPending = false;

    // Handles swipe and tap gestures on the player screen.
    public class LiveGestureListener implements GestureDetector.OnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float lastX = 0.0f;
        /**
         * Dimensions are read from resources when the listener is built. The two int fields are
         * cut to whole pixels and minSwipeDistance stays fractional.
         */
        public final int maxSwipeDistance = (int) getResources().getDimension(R.dimen.p_120);
        public final int flingVelocity = (int) getResources().getDimension(R.dimen.p_200);
        public final double minSwipeDistance = getResources().getDimension(R.dimen.p_10);

        public LiveGestureListener() {
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // When a hot-patch redirect reports support for this method, its result replaces the
            // body below; the same guard opens every patched method here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 1365, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (isInputLocked(LiveVideoActivity.this)) {
                return false;
            }
            // An upward fling needs vertical travel over maxSwipeDistance and vertical speed over
            // flingVelocity; either alone returns false. The up/down key setting inverts the step
            // sign, so a nonzero setting turns an upward swipe into -1.
            if (e1.getY() - e2.getY() > maxSwipeDistance && Math.abs(velocityY) > flingVelocity) {
                showTipMessage(LiveVideoActivity.this, (getDataManager(LiveVideoActivity.this).getUpDownKeySetting() != 0 ? -1 : 1), 20, "\u4e0a\u4e0b\u952e");
                return true;
            } else if (e2.getY() - e1.getY() > maxSwipeDistance && Math.abs(velocityY) > flingVelocity) {
                showTipMessage(LiveVideoActivity.this, (getDataManager(LiveVideoActivity.this).getUpDownKeySetting() != 0 ? 1 : -1), 19, "\u4e0a\u4e0b\u952e");
                return true;
            } else {
                return false;
            }
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public void onLongPress(MotionEvent e) {
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public void onShowPress(MotionEvent e) {
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1367, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (!isGestureBlocked(LiveVideoActivity.this)) {
                // A nonzero contact size or pressure shows a real touch screen, so the device is
                // marked touch-capable and its type detected again.
                if (e.getSize() > 0.0f || e.getPressure() > 0.0f) {
                    DeviceInfo.getInstance(getApplicationContext()).setSupportTouch(true);
                    DeviceInfo.getInstance(getApplicationContext()).detectDeviceType(getApplicationContext());
                }
                setChannelLocked(LiveVideoActivity.this, true);
            }
            // A tap past two thirds of the screen width handles the overlay; any other tap goes to
            // the retry check with 0.
            if (ScreenUtils.isAboveTwoThirdsWidth(LiveVideoActivity.this, e.getX())) {
                checkOverlayVisible(LiveVideoActivity.this);
                invokeHideOverlay(LiveVideoActivity.this);
            } else {
                isWithinRetryLimit(LiveVideoActivity.this, 0);
            }
            // Returns false so the tap is never marked consumed, even after it was acted on.
            return false;
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, 1366, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (isInputLocked(LiveVideoActivity.this)) {
                return false;
            }
            // e1 can be null, so the scroll is only acted on when both events exist; true is still
            // returned.
            if (e1 != null && e2 != null) {
                float curX = e2.getX();
                float diff = curX - this.lastX;
                // Scrolls that are mostly vertical are left unconsumed so they do not count as
                // horizontal steps.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    return false;
                }
                // The side is chosen from where the gesture started (e1), not where the finger is
                // now, so a swipe that crosses the middle keeps its side.
                if (ScreenUtils.isAboveHalfWidth(LiveVideoActivity.this, e1.getX())) {
                    LivePlayer.getCurrentChannel();
                    // lastX moves only after a step passes minSwipeDistance, so small moves add up
                    // until they pass it. With a 10px threshold, three 4px moves trigger one step
                    // on the third.
                    if (diff > 0.0f && diff > this.minSwipeDistance) {
                        if (getChannelPresenter(LiveVideoActivity.this).isChannelReady() && getSongFragment(LiveVideoActivity.this).isShowing()) {
                            if (!checkPendingPlay(LiveVideoActivity.this)) {
                                invokeUpdateVideoSize(LiveVideoActivity.this);
                            }
                        } else {
                            getChannelPresenter(LiveVideoActivity.this).showPlayBill(LiveVideoActivity.this);
                            invokeStartSongPlayback(LiveVideoActivity.this);
                        }
                        this.lastX = curX;
                    }
                    if (diff < 0.0f && Math.abs(diff) > this.minSwipeDistance) {
                        if (getChannelPresenter(LiveVideoActivity.this).isChannelReady() && getSongFragment(LiveVideoActivity.this).isShowing()) {
                            if (!checkPendingPlay(LiveVideoActivity.this)) {
                                invokeUpdateVideoSize(LiveVideoActivity.this);
                            }
                        } else {
                            getChannelPresenter(LiveVideoActivity.this).attachActivity(LiveVideoActivity.this);
                            invokeStartSongPlayback(LiveVideoActivity.this);
                        }
                        this.lastX = curX;
                    }
                } else if (ScreenUtils.isBelowHalfWidth(LiveVideoActivity.this, e1.getX())) {
                    if (diff > 0.0f && diff > this.minSwipeDistance) {
                        getChannelPresenter(LiveVideoActivity.this).increaseVolume(LiveVideoActivity.this, 15);
                        markSeekPending(LiveVideoActivity.this);
                        this.lastX = curX;
                    }
                    if (diff < 0.0f && Math.abs(diff) > this.minSwipeDistance) {
                        getChannelPresenter(LiveVideoActivity.this).decreaseVolume(LiveVideoActivity.this, -15);
                        markSeekPending(LiveVideoActivity.this);
                        this.lastX = curX;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Runs on a Timer thread; anything that touches views is posted to the activity handler.
     */
    public class ChannelSwitchTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String channelKey = "";

        public ChannelSwitchTask() {
        }

        public void setChannelKey(String key) {
            channelKey = key;
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The channel is looked up on the timer thread. Only the result is handed to the
            // handler; a null lookup turns into the not-found toast instead of playback.
            final ChannelGroupOuterClass.Channel rawChannel = getChannelManager(LiveVideoActivity.this).getChannel(getGroupIndex(LiveVideoActivity.this));
            if (rawChannel != null) {
                getHandler(LiveVideoActivity.this).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        playChannel(LiveVideoActivity.this, rawChannel);
                    }
                });
            } else {
                getHandler(LiveVideoActivity.this).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1350, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtil.showToastWithDuration(getApplicationContext(), R.string.channel_not_found, R.drawable.ic_negative);
                        getFullScreenLoginView(LiveVideoActivity.this).setVisibility(View.GONE);
                        hideLogo(LiveVideoActivity.this);
                    }
                });
            }
            // Runs right away on the timer thread, so the flag can clear before the posted
            // playback or toast has run.
            setAnimating(LiveVideoActivity.this, false);
        }
    }

    /**
     * A static nested class with a WeakReference keeps this provider from holding the activity
     * alive once it is finished.
     */
    public static final class ChannelInfoProvider implements PlayerControl {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<LiveVideoActivity> activityRef;

        public ChannelInfoProvider(LiveVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void setListener(ChannelInfo.InfoListener listener) {
        }

        @Override
        public void setMode(int mode) {
        }

        @Override
        public ChannelInfo getSession() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1378, new Class[0], ChannelInfo.class);
            if (result.isSupported) {
                return (ChannelInfo) result.result;
            }
            // Returns null when the activity is gone, when no channel is current, or when no
            // session info exists.
            if (activityRef == null || activityRef.get() == null) {
                return null;
            }
            ChannelInfo info = activityRef.get().getSessionInfo();
            ChannelGroupOuterClass.Channel channel = LivePlayer.getCurrentChannel();
            if (channel == null || info == null) {
                return null;
            }
            // Writes the current channel's name, icon and id into the object getSessionInfo
            // returned, then returns that object.
            info.name = channel.getName();
            info.icon = channel.getIcon();
            info.id = channel.getId();
            return info;
        }

        @Override
        public void pause() {
        }

        @Override
        public void release() {
        }

        @Override
        public void seekTo(int progress) {
        }

        @Override
        public void setVolume(int volume) {
        }
    }
}
