package com.ralredor.tvcore.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.epg.BaseLiveChannelSource;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;

import app.core.AdJumpListener;
import app.core.BootSplashAdSwitcher;
import app.core.LifecycleCallback;
import app.core.NetworkUtils;
import app.core.SplashAdManager;
import app.core.UpdateCheckCallback;
import app.core.UpdateAgent;
import core.SplashView;

/**
 * Runs the splash: no network → the view's no-network dialog; otherwise an update check (an
 * offered update goes to the view, which calls onResume when it is done), then the splash ads,
 * and when they close the view jumps to the live page.
 */
public abstract class BaseSplashPresenter implements LifecycleCallback {
    public SplashView view;
    /** The application context (SplashView.getContext). */
    public Context context;
    public BootSplashAdSwitcher navigator;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Jump chosen by a clicked splash ad, handed to the live page. */
    public AdJump adJump;
    public boolean started;
    public boolean adStarted;
    public boolean jumped;

    public BaseSplashPresenter(SplashView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public abstract BootSplashAdSwitcher createNavigator();

    public abstract BaseLiveChannelSource createChannelSource();

    public void setupQrResources() {
    }

    @Override
    public void onCreate() {
        setupQrResources();
        // The channel list starts loading during the splash, unless a source is already attached.
        if (LiveChannelManager.getInstance().channelSource == null) {
            LiveChannelManager.getInstance().attachSource(context, createChannelSource());
        }
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onStart() {
    }

    /** The view is resumed: the splash flow starts on the first resume only. */
    @Override
    public void onLoad() {
        if (started) {
            return;
        }
        started = true;
        startSplash();
    }

    public void startSplash() {
        if (!NetworkUtils.isConnected(context)) {
            view.releaseAd();
            return;
        }
        view.hideAd();
        UpdateAgent.checkForUpdate(view.getActivity(), new UpdateCheckCallback() {
            @Override
            public void onResult(final AppUpdateInfo updateInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showUpdateInfo(updateInfo);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                });
            }
        });
    }

    /** No update to show, or the update dialog is done: the splash ads run once. */
    @Override
    public void onResume() {
        if (adStarted) {
            return;
        }
        adStarted = true;
        navigator = createNavigator();
        SplashAdManager.getInstance().initialize(context, navigator, new AdJumpListener() {
            @Override
            public void onClose() {
                jump();
            }

            @Override
            public void onJump(AdJump jump) {
                adJump = jump;
            }
        }, view.getAdContainer(), view.getActivity());
        SplashAdManager.getInstance().refreshAds();
        navigator.startAdFlow();
    }

    public void jump() {
        if (jumped) {
            return;
        }
        jumped = true;
        String channelId = null;
        // A channel jump carries its channel id under "channel".
        if (adJump != null && adJump.getType() == AdJump.CHANNEL_JUMP && adJump.getValue() != null) {
            channelId = adJump.getValue().get("channel");
        }
        view.jumpToAd(channelId, adJump);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    public void onBackPressed() {
        view.getActivity().finish();
    }

    @Override
    public void onFinish() {
        SplashAdManager.getInstance().release();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
