package com.ralredor.newlive.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.ChannelController;
import app.core.ChannelEventListener;
import app.core.ChannelPlayTracker;
import app.core.ChannelSetView;
import app.core.CompletionListener;
import app.core.GlideImageLoader;
import app.core.KeyEventCallback;
import app.core.KeyEventDelegate;
import app.core.LoginManager;
import app.core.Logger;
import app.core.OnViewKeyListener;
import app.core.PlaybackController;
import app.core.ProgramListener;
import app.core.QrCodeGenerator;
import app.core.Refreshable;
import app.core.ScreenAdapter;
import app.core.SpeedController;
import app.core.SplashBuilder;
import app.core.StreamUrlPicker;
import app.core.VoteCallback;
import app.core.ViewActionCallback;
import com.ralredor.newlive.entity.VoteEntity;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.exit.ExitDocResponse;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

/**
 * Live playback screen that serves as the callback target for the channel, player, key, vote and
 * album events. Every method first calls PatchProxy; when that reports isSupported, the proxied
 * result is used and the body below is skipped.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelController.ChannelChangeCallback,
        ChannelController.PlayerCallback, ActivityCallback2, StreamUrlPicker.StreamCallback, ViewActionCallback,
        OnViewKeyListener, ActivityCallback, ChannelController.ChannelErrorCallback,
        ChannelController.PlayFlowListener, ActivityKeyListener, KeyEventDelegate,
        KeyEventCallback, Refreshable, ChannelController.AlbumCallback, CompletionListener, ProgramListener,
        ChannelEventListener.PlayerStatus, ChannelController.ChannelRefreshCallback, VoteCallback, ActivityLifecycleListener {

    /**
     * Static hook read by each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public PlaybackController playerController2;
    public ChannelSetView liveRequest;
    public SpeedController speedController;
    public LiveChannelManager channelManager;
    public Handler uiHandler;
    public LinearLayout bottomBar;
    public ImageView tipImage;
    public TextView tipText2;
    public ImageView channelAdImage;
    public VoiceTipReceiver voiceTipReceiver;
    public ImageView qrImageView;
    public ImageView menuView;
    public FrameLayout enterTipLayout;
    public FrameLayout infoContainer;
    public boolean autoPlay = true;
    public long lastClickTime = 0L;
    public Animation animation;
    public boolean bottomBarVisible = true;
    public long recordedTime = -1L;
    public boolean fastHideEnabled = false;

    public boolean voteVisible;

    public final void loadChannelAd(String picUrl, int width, int height) {
        if (PatchProxy.proxy(new Object[]{picUrl, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1146, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL hides the ad with INVISIBLE, not GONE, so it keeps its layout space.
        if (TextUtils.isEmpty(picUrl)) {
            channelAdImage.setVisibility(View.INVISIBLE);
        } else {
            channelAdImage.setVisibility(View.VISIBLE);
            // Clears the previous ad so it is not shown at the new size while the new picture
            // loads.
            channelAdImage.setImageDrawable(null);
            updateChannelAdSize(width, height);
            GlideImageLoader.loadImageFromActivityDefault(this, picUrl, channelAdImage);
        }
    }

    public final void updateChannelAdSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1148, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // WRAP_CONTENT is -2 and MATCH_PARENT is -1, so any value below -2 falls back to
        // WRAP_CONTENT, while -1, -2, zero and positive sizes are kept.
        int adWidth = width >= ViewGroup.LayoutParams.WRAP_CONTENT ?
                width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int adHeight = height >= ViewGroup.LayoutParams.WRAP_CONTENT ?
                height : ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            Logger.debug("LiveVideoActivity", "Channel bottom advertisement width: " + width);
            Logger.debug("LiveVideoActivity", "Channel bottom advertisement height: " + height);
            // Width is scaled by screen height / 1920 and height by screen width / 1080. On a
            // 1920x1080 screen a 400x200 ad becomes 225x355.
            float scaleHeight = ScreenAdapter.getInstance().getScreenWidth() / 1080.0F;
            float scaleWidth = ScreenAdapter.getInstance().getScreenHeight() / 1920.0F;
            // The MATCH_PARENT and WRAP_CONTENT markers must pass through unscaled, or they would
            // turn into small negative pixel sizes.
            adWidth = (adWidth == ViewGroup.LayoutParams.MATCH_PARENT ||
                    adWidth == ViewGroup.LayoutParams.WRAP_CONTENT ?
                    adWidth : (int) (adWidth * scaleWidth));
            adHeight = (adHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
                    adHeight == ViewGroup.LayoutParams.WRAP_CONTENT ?
                    adHeight : (int) (adHeight * scaleHeight));
            lp.width = adWidth;
            lp.height = adHeight;
        } catch (NumberFormatException e) {
            Logger.error("LiveVideoActivity", "", e);
        }
        channelAdImage.setLayoutParams(lp);
    }

    @Override
    public void onIndexChanged(int deviation) {
        if (PatchProxy.proxy(new Object[]{new Integer(deviation)}, this, changeQuickRedirect, false, 1150, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hide the tip image whenever the index changes
        hideTipImage();
    }

    public final void showTipDelayed(String text, long timeout) {
        if (PatchProxy.proxy(new Object[]{text, new Long(timeout)}, this, changeQuickRedirect, false, 1179, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The handler's code for message 6 receives the text as obj once the timeout has passed.
        Message message = uiHandler.obtainMessage();
        message.what = 6;
        message.obj = text;
        uiHandler.sendMessageDelayed(message, timeout);
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent, int i) {
        if (PatchProxy.proxy(new Object[]{keyEvent, new Integer(i)}, this, changeQuickRedirect, false, 1198, new Class[]{KeyEvent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only DOWN and UP are forwarded, and any other action is ignored.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyDown(i, keyEvent);
        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            onKeyUp(i, keyEvent);
        }
    }

    public LiveVideoAlbumViewManager albumViewManager;
    public boolean albumBlocked;

    @Override
    public void onAlbumChanged(AlbumEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1199, new Class[]{AlbumEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // While blocked, album updates are dropped and do not reach the manager at all.
        if (albumBlocked) {
            return;
        }
        albumViewManager.onAlbumChanged(entity);
        // The manager always gets the new album, but the view is only shown in song mode.
        if (isInSongMode()) {
            albumViewManager.showAlbumView();
        }
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1202, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bottomBarVisible = visible;
        // Removing the pending message first keeps one hide timer, so each call restarts the
        // countdown.
        uiHandler.removeMessages(38);
        // The delay is 2 s with fast hide enabled, otherwise 10 s.
        uiHandler.sendEmptyMessageDelayed(38, fastHideEnabled ? 2000L : 10000L);
    }

    @Override
    public void loadQrCode(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL or a missing view leaves the current image untouched.
        if (!TextUtils.isEmpty(url) && qrImageView != null) {
            // The code is built inside post so it runs on the UI thread, where the ImageView can
            // be set.
            qrImageView.post(() -> {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1269, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bitmap qrBitmap = QrCodeGenerator.generate(url, ScreenAdapter.getInstance().scaleWidth(390), 0);
                // When the generator returns null, the invalid-code placeholder is shown.
                if (qrBitmap == null) {
                    qrImageView.setImageResource(R.drawable.invaild_qr);
                } else {
                    qrImageView.setImageBitmap(qrBitmap);
                }
            });
        }
    }

    @Override
    public void showQrBitmap(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1208, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // qrImageView must be non-null here, as this method has no check for it.
        qrImageView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1319, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    LiveVideoActivity.getBackImage(LiveVideoActivity.this).setImageBitmap(bitmap);
                } else {
                    LiveVideoActivity.getBackImage(LiveVideoActivity.this).setImageResource(R.drawable.invaild_qr);
                }
            }
        });
    }

    @Override
    public void onVoteLoaded(VoteEntity.DataBean vote) {
        if (PatchProxy.proxy(new Object[]{vote}, this, changeQuickRedirect, false, 1209, new Class[]{VoteEntity.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A dialog is only considered when the vote field is empty and the user is logged
                // in.
                if (TextUtils.isEmpty(vote.getVote())) {
                    if (LoginManager.getInstance().isLoggedIn()) {
                        // The new id is stored before the comparison, so the check reads this
                        // vote's id.
                        LiveVideoActivity.setVoteId(LiveVideoActivity.this, vote.getVoteId());
                        if (TextUtils.isEmpty(LiveVideoActivity.getVoteId(LiveVideoActivity.this))
                                || !LiveVideoActivity.getVoteId(LiveVideoActivity.this)
                                .equals(LiveVideoActivity.getCurrentTitle(LiveVideoActivity.this))) {
                            // The dialog shows when the id is empty or differs from
                            // getCurrentTitle.
                            LiveVideoActivity.this.showVoteDialog(vote);
                        }
                        LiveVideoActivity activity = LiveVideoActivity.this;
                        // The id is recorded whether or not the dialog was shown.
                        LiveVideoActivity.setShownVoteId(activity, LiveVideoActivity.getVoteId(activity));
                    }
                }
            }
        });
    }

    @Override
    public void saveBootMusic(ExitDocResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1210, new Class[]{ExitDocResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        SplashBuilder builder = new SplashBuilder(this, "download_splash");
        // A null response or empty music stores "", which replaces any earlier value.
        if (response != null && !TextUtils.isEmpty(response.getBootMusic())) {
            builder.put("bootmusic", response.getBootMusic());
        } else {
            builder.put("bootmusic", "");
        }
    }

    public final boolean switchChannel(String title, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, id}, this, changeQuickRedirect, false, 1212, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ChannelGroupOuterClass.Channel channel = channelManager.findChannel(title);
        // An unknown title loads nothing and reports false.
        if (channel == null) {
            return false;
        }

        // Order is group, then play tracking, then list.
        playerController2.loadChannelGroup(channel);
        ChannelPlayTracker.startChannelPlay(id);
        playerController2.loadChannelList(channel);
        return true;
    }

    @Override
    public boolean isDraggable(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1226, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses a fixed drag width of 540 before scaling.
        return canDragAt(view, 540);
    }

    @Override
    public boolean canDragAt(View view, int dragWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(dragWidth)}, this, changeQuickRedirect, false, 1227, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Refuses while another overlay is up: speed, menu, a filled tip or info container, or a
        // tip. Only one panel is placed at a time.
        if (isSpeedRunning()
                || menuView.getVisibility() == View.VISIBLE
                || (enterTipLayout.getVisibility() == View.VISIBLE && enterTipLayout.getChildCount() > 0)
                || (infoContainer.getVisibility() == View.VISIBLE && infoContainer.getChildCount() > 0)
                || isTipShowing()) {
            return false;
        }
        // The cast needs enterTipLayout's parent to hand out FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) enterTipLayout.getLayoutParams();
        if (params == null) {
            // Fallback square size only; width and height are overwritten just below.
            params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(dragWidth), ScreenAdapter.getInstance().scaleWidth(dragWidth));
        }
        // Non-positive widths such as MATCH_PARENT (-1) pass through unscaled.
        params.width = dragWidth > 0 ? ScreenAdapter.getInstance().scaleWidth(dragWidth) : dragWidth;
        params.height = ScreenAdapter.getInstance().getMinHeight(190);
        params.gravity = Gravity.RIGHT;
        try {
            // addView throws when the view still has a parent, so it is detached first. Failures
            // here are ignored.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }
        enterTipLayout.setLayoutParams(params);
        enterTipLayout.addView(view);
        // Loaded once and shared with onKey2.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        }
        enterTipLayout.startAnimation(animation);
        enterTipLayout.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void clearEnterTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Emptying the container lets canDragAt and onKey2 pass their busy check again.
        enterTipLayout.removeAllViews();
        enterTipLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKey2(View view, int dragWidth, boolean isAdjust) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(dragWidth), new Byte(isAdjust ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1229, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same busy rules as canDragAt, so a filled enter tip also blocks the info panel.
        if (isSpeedRunning()
                || menuView.getVisibility() == View.VISIBLE
                || (enterTipLayout.getVisibility() == View.VISIBLE && enterTipLayout.getChildCount() > 0)
                || (infoContainer.getVisibility() == View.VISIBLE && infoContainer.getChildCount() > 0)
                || isTipShowing()) {
            return false;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoContainer.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(dragWidth), ScreenAdapter.getInstance().scaleWidth(dragWidth));
        }
        params.width = dragWidth > 0 ? ScreenAdapter.getInstance().scaleWidth(dragWidth) : dragWidth;
        // The info panel is 230 high, where the enter tip is 190.
        params.height = ScreenAdapter.getInstance().getMinHeight(230);
        params.gravity = Gravity.RIGHT;
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }
        infoContainer.setLayoutParams(params);
        infoContainer.addView(view);
        // The slide-in only runs when isAdjust is set. The panel is made visible either way.
        if (isAdjust) {
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
            }
            infoContainer.startAnimation(animation);
        }
        infoContainer.setVisibility(View.VISIBLE);
        return true;
    }
}
