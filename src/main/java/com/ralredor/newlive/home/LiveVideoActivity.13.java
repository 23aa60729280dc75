package com.ralredor.newlive.home;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.core.AlbumDialog;
import core.AppConfig;
import core.ChannelChangeListener;
import core.ChannelController;
import core.ChannelPlayListener2;
import core.ChannelSelectListener;
import core.ChannelStateListener;
import core.KeyEventListener;
import core.KeyHandler;
import core.LiveStateListener;
import app.core.Logger;
import core.MenuListener;
import core.ModuleRegistry;
import core.NetworkStateListener;
import app.core.NoNetworkDialogFragment;
import core.PlayerEventListener;
import core.PlayerStateListener;
import core.ProgramListener;
import app.core.SongRecommendDialogFragment;
import app.core.SongRecommendDialogFragment2;
import app.core.StreamUrlPicker;
import core.VolumeListener;
import core.ViewHolder;
import com.ralredor.newlive.push.BasePushActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BasePushActivity
        implements ChannelController.ChannelChangeCallback,
        ChannelController.PlayerCallback, PlayerStateListener,
        StreamUrlPicker.DataCallback, ChannelPlayListener2, NetworkStateListener,
        LiveStateListener, ChannelController.ChannelErrorCallback,
        ChannelController.PlayFlowListener, ChannelStateListener, KeyEventListener,
        KeyHandler, MenuListener, ChannelController.AlbumCallback, ChannelChangeListener,
        ProgramListener, ChannelSelectListener.DataCallback, ChannelController.ChannelRefreshCallback,
        PlayerEventListener, VolumeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout playerContainer2;
    public LinearLayout bottomLayout;
    public WeakReference<ViewHolder> bannerRef;
    public RelativeLayout bannerLayout;
    public NoNetworkDialogFragment channelGroupHolder;
    public AlbumDialog albumFragmentHelper;
    public SongRecommendDialogFragment2 payDialog;
    public SongRecommendDialogFragment songRecommendDialog;
    public boolean channelLocked = false;

    public final void hideOverlayViews() {
        // When the Robust redirect reports it handled the call, this returns at once and skips the
        // body; the other methods here guard themselves the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both layouts must already be assigned, because there is no null check before hiding
        // them.
        this.bottomLayout.setVisibility(View.GONE);
        this.bannerLayout.setVisibility(View.GONE);
    }

    public final void releasePlayers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SongRecommendDialogFragment2 payDialog = this.payDialog;
        // Each dialog is dismissed only if its field is set, so either one may be null here.
        if (payDialog != null) {
            payDialog.dismissPayDialog();
        }
        SongRecommendDialogFragment recommendDialog = this.songRecommendDialog;
        if (recommendDialog != null) {
            recommendDialog.dismissDialog();
        }
    }

    // Hides the system bars, only on the "kaiboer_tablet" channel.
    public final void applyImmersiveMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!"kaiboer_tablet".equals(AppConfig.getChannel())) {
            return;
        }
        try {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= 19) {
                // Each SDK range gets its own flag value, and below level 14 nothing is set at
                // all.
                decorView.setSystemUiVisibility(5894);
            } else if (Build.VERSION.SDK_INT >= 16) {
                decorView.setSystemUiVisibility(1798);
            } else if (Build.VERSION.SDK_INT >= 14) {
                decorView.setSystemUiVisibility(2);
            }
        } catch (Exception e) {
            Logger.error("LiveVideoActivity", "", e);
        }
    }

    public void removeVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeakReference<ViewHolder> reference = this.bannerRef;
        // The weak reference may be unset or already cleared, and in either case no child view is
        // removed.
        if (reference != null && reference.get() != null) {
            this.playerContainer2.removeView(this.bannerRef.get().getView());
        }
        // The container is hidden even when no banner view was removed.
        this.playerContainer2.setVisibility(View.GONE);
    }

    public void openTimeShift() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("time_shift");
    }
}
