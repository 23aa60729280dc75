/*
 * Splash screen activity that picks a startup background, builds the layout, and forwards each
 * lifecycle event to a LifecycleCallback presenter, a DefaultModel unless one was already
 * assigned. The presenter drives the flow back through the SplashView methods: releaseAd shows a
 * no-network dialog that either finishes or restarts via startPresenter, showUpdateInfo shows an
 * upgrade dialog once, and jumpToAd opens LiveVideoActivity with merged extras.
 * setSplashBackground creates splashCache, which playBootMusic later reads, so it must run first
 * in onCreate. Boot music is scheduled 500 ms after every resume.
 */
package com.ralredor.newlive.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralredor.newlive.console.IntentService;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.upgrade.UpgradeFragment;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.ixvonex.run.R;

import app.core.AdManager;
import app.core.EventTracker;
import app.core.BootImageCache;
import app.core.Bootstrap;
import app.core.DefaultModel;
import app.core.AppointFlags;
import app.core.LifecycleCallback;
import app.core.MediaPlayerController;
import app.core.NetworkUtils;
import app.core.NoNetworkDialogFragment;
import core.SplashCache;
import core.SplashView;
import app.core.ToastCallback;
import app.core.BuglyHelper;
import app.core.UpgradeDismissListener;
import app.core.VipAccess;

/**
 * Displays the splash image and hands the startup flow to a presenter;
 * opens the live page when asked to.
 */
public class SplashActivity extends BasePushActivity implements SplashView {

    public TextView deviceInfoText;
    public FrameLayout adContainer;

    /**
     * Guards showUpdateInfo so the upgrade dialog is shown at most once per activity instance,
     * even if the presenter reports an update again.
     */
    public boolean upgradeShown = false;

    public LifecycleCallback splashPresenter;

    public NoNetworkDialogFragment noNetworkDialog;
    /**
     * Created in setSplashBackground and read again by playBootMusic; it stays null until onCreate
     * has run.
     */
    public SplashCache splashCache;
    public String bootMusicUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and initViews, so the window background is set before the
        // layout exists and splashCache is ready before any later resume needs it.
        setSplashBackground();
        super.onCreate(savedInstanceState);

        initViews();

        // Only created when null, so a presenter assigned earlier is kept; startPresenter uses the
        // same check.
        if (splashPresenter == null) {
            splashPresenter = new DefaultModel(this);
        }
        splashPresenter.onCreate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls in handleIntentExtras and
        // buildAdBundle see the newest extras.
        setIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        splashPresenter.onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        splashPresenter.onLoad();
        Bootstrap.getInstance().initInBackground(this);
        // Posting on adContainer depends on initViews having set it in onCreate; each resume
        // schedules another play.
        adContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                playBootMusic();
            }
        }, 500L);
    }

    @Override
    public void onStart() {
        super.onStart();
        splashPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        splashPresenter.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        splashPresenter.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The decor view background holds the bitmap set in setSplashBackground, and recycling
            // it frees that memory. Any error is swallowed so that splashPresenter.onDestroy still
            // runs.
            Drawable mDrawable = getWindow().getDecorView().getBackground();
            getWindow().setBackgroundDrawable(null);
            if (mDrawable != null && mDrawable instanceof BitmapDrawable) {
                ((BitmapDrawable) mDrawable).getBitmap().recycle();
            }
        } catch (Throwable e) {
        }
        splashPresenter.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        splashPresenter.onFinish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only does what the presenter decides.
        splashPresenter.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than this activity; callers that need the
        // activity use getActivity.
        return getApplicationContext();
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public void releaseAd() {
        // The dialog and its callback are built once and reused for later calls.
        if (noNetworkDialog == null) {
            noNetworkDialog = new NoNetworkDialogFragment();
            noNetworkDialog.setCallback(new ToastCallback() {
                @Override
                public void onDismiss() {
                    // On dismissal the current network state decides: still offline finishes the
                    // splash, online restarts the flow through startPresenter.
                    if(!NetworkUtils.isConnected(getApplicationContext())) {
                        finish();
                    }else {
                        startPresenter();
                    }
                }
            });
        }
        noNetworkDialog.showDialog(getSupportFragmentManager(), "NoNetworkDialogFragment");
    }

    @Override
    public void hideAd() {
        if (noNetworkDialog != null) {
            noNetworkDialog.dismissDialog();
        }
    }

    @Override
    public void showUpdateInfo(AppUpdateInfo info) {
        if (upgradeShown) {
            return;
        }
        upgradeShown = true;
        // 设置启动页面不进入升级弹出界面
        BuglyHelper.setUpgradeEnabled(false);
        AdManager.getInstance().enableAdMenu();
        UpgradeFragment fragment = UpgradeFragment.newInstance();
        fragment.setUpdateCallback(new UpgradeDismissListener() {
            @Override
            public void onDismissed(String filePath) {
                // A normal dismissal resumes the presenter's flow; a forced dismissal ends the
                // splash instead.
                splashPresenter.onResume();
            }

            @Override
            public void onForceDismissed(String from) {
                SplashActivity.this.finish();
            }
        });
        fragment.setUpdateInfo(info);
        fragment.showDialog(getSupportFragmentManager(), "UpgradeFragment");
    }

    @Override
    public void jumpToAd(String channelId, AdJump adJump) {
        Bundle bundle = buildAdBundle(channelId, adJump);
        Intent intent = new Intent(this, LiveVideoActivity.class);
        // The splash is finished right after starting the live page, so it is not left beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Starts from the incoming intent's extras and adds ad_channel_id and adjump only when
     * present; returns null when there are no extras, channelId is empty and adJump is null.
     * Example: no extras, channelId "5", adJump null gives a new bundle holding only ad_channel_id
     * "5".
     */
    public final Bundle buildAdBundle(String channelId, AdJump adJump) {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (!TextUtils.isEmpty(channelId)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("ad_channel_id", channelId);
        }
        if (adJump != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("adjump", adJump);
        }
        return bundle;
    }

    /**
     * Returns early when there is no intent, when the program flag is set, or when the "from"
     * extra equals this app's package. Otherwise the first non-empty extra among channel_id,
     * channel_name and channel_num triggers a single initLiveChannel call; if all three are empty,
     * nothing happens.
     */
    public final void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (AppointFlags.getProgramFlag()) {
            return;
        }
        String from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals(getPackageName())) {
            return;
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("channel_id"))) {
            IntentService.initLiveChannel(getApplicationContext());
        } else if (!TextUtils.isEmpty(intent.getStringExtra("channel_name"))) {
            IntentService.initLiveChannel(getApplicationContext());
        } else if (!TextUtils.isEmpty(intent.getStringExtra("channel_num"))) {
            IntentService.initLiveChannel(getApplicationContext());
        }
    }

    /**
     * 开始presenter逻辑
     */
    public final void startPresenter() {
        if (splashPresenter == null) {
            splashPresenter = new DefaultModel(this);
        }

        // Intent extras are handled before startSplash so live channel setup is requested before
        // the splash flow begins.
        handleIntentExtras();
        splashPresenter.startSplash();
    }

    public final void setSplashBackground() {
        //显示开机图片
        splashCache = new SplashCache(this, "download_splash", 0);
        String splashUrlStr = splashCache.getString("vipsplash", "");
        // A non-paying user or an empty cached URL gets the bundled bg_splash drawable, and the
        // tracker records "no".
        if (!(VipAccess.isPaid(this)) || TextUtils.isEmpty(splashUrlStr)) {
            EventTracker.trackStartUpPic("no");
            getActivity().getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.bg_splash));
        } else {
            EventTracker.trackStartUpPic(splashUrlStr);
            // The VIP path records the cached URL and a VIP startup event before the image is
            // loaded.
            EventTracker.trackVipStartup();
            Bitmap mBitmap = BootImageCache.loadBitmap(splashUrlStr);
            // A cached URL whose bitmap cannot be loaded falls back to bg_splash and is recorded
            // as "no", the same as having no VIP image.
            if (mBitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mBitmap);
                getActivity().getWindow().getDecorView().setBackground(bitmapDrawable);
            } else {
                EventTracker.trackStartUpPic("no");
                getActivity().getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.bg_splash));
            }
        }
    }

    public final void playBootMusic() {
        // The URL is read on every call, so a value cached after onCreate is picked up; an empty
        // string skips playback.
        bootMusicUrl = splashCache.getString("bootmusic", "");
        if (!TextUtils.isEmpty(bootMusicUrl)) {
            MediaPlayerController.getInstance(this).play(bootMusicUrl, false);
        }
    }

    public final void initViews() {
        setContentView(R.layout.activity_splash);
        //显示机型、系统版本和应用版本
        deviceInfoText = (TextView) findView(R.id.tv_device_info);
        // Shows the device model, the OS release and a fixed app version joined by " : ".
        deviceInfoText.setText(Build.MODEL + " : " + Build.VERSION.RELEASE + " : 3.5.19");

        //广告
        adContainer = (FrameLayout) findView(R.id.frame_ad_container);
    }
}
