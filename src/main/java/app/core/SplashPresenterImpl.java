/*
 * Fills in the splash screen's base presenter with this app's collaborators and startup work.
 * Factory overrides supply an ad switcher and a live channel source, and setupQrResources sets the
 * QR tip strings. onCreate starts the player service. onStart launches fetches for the menu skin,
 * watch and enter tips, tasks, the red envelope and domain config. onResume initialises the ad
 * manager, registers four ad listeners and fetches ads. Each override except setupQrResources
 * first offers the call to PatchProxy and skips its own body when a patch handles it.
 */
package app.core;

import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.tvcore.epg.BaseLiveChannelSource;
import com.ralredor.tvcore.epg.LiveChannelSource;
import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.ralredor.tvcore.splash.BaseSplashPresenter;
import com.ralrebex.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.SplashView;

public class SplashPresenterImpl extends BaseSplashPresenter {
    // Robust hotfix hook: a loaded patch may take over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    public SplashPresenterImpl(SplashView view) {
        super(view);
    }

    @Override // com.ralredor.tvcore.splash.BaseSplashPresenter
    public BootSplashAdSwitcher createNavigator() {
        // When a loaded patch handles the call, isSupported is true and its result is returned
        // cast to the expected type; otherwise the default below is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 904, new Class[0], BootSplashAdSwitcher.class);
        if (result.isSupported) {
            return (BootSplashAdSwitcher) result.result;
        } else {
            return new DefaultSplashAdSwitcher();
        }
    }

    @Override // com.ralredor.tvcore.splash.BaseSplashPresenter
    public BaseLiveChannelSource createChannelSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 903, new Class[0], BaseLiveChannelSource.class);
        if (result.isSupported) {
            return (BaseLiveChannelSource) result.result;
        } else {
            return new LiveChannelSource(LiveApplication.getContextHolder());
        }
    }

    @Override // com.ralredor.tvcore.splash.BaseSplashPresenter
    public void setupQrResources() {
        // Assigns static resource ids read by LoginQrView; unlike the other overrides, this one
        // has no patch hook.
        LoginQrView.altTipResId = com.ixvonex.run.R.string.mobile_qr_info;
        LoginQrView.defaultTipResId = com.ixvonex.run.R.string.wx_qr_info;
    }

    @Override // com.ralredor.tvcore.splash.BaseSplashPresenter
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 905, new Class[0], void.class).isSupported) {
            return;
        }
        // The base presenter's resume work runs before the ad manager is set up.
        super.onResume();
        AdManager.getInstance().init(LiveApplication.getContextHolder());
        // the ad config's observers (stream-invalid pictures, corner and right ads), then the config
        AdManager.getInstance().addListener(StreamUrlPicker.getInvalidImgListener());
        AdManager.getInstance().addListener(CornerAdManager.getInstance(this.context).getListener());
        AdManager.getInstance().addListener(RightAdController.getInstance(this.context).getAdListener());
        AdManager.getInstance().addListener(ExitAdManager.obtain(this.context).getAdListener());
        AdManager.getInstance().fetchAds();
    }

    @Override // com.ralredor.tvcore.splash.BaseSplashPresenter
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        // Any Throwable from starting the player service is caught and ignored, so onCreate
        // returns normally.
        try {
            PlayerService.startService(this.context, this.context.getString(R.string.app_name), true);
        } catch (Throwable th) {
        }
    }

    @Override // com.ralredor.tvcore.splash.BaseSplashPresenter
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 907, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        // Most managers here get the application context; EnterTipManager gets the presenter's
        // context instead.
        SkinManager.getInstance(this.context.getApplicationContext()).fetchMenu(8);
        WatchTipController.getInstance().setContext(this.context.getApplicationContext());
        WatchTipController.getInstance().fetchWatchTip();
        EnterTipManager.getInstance().setContext(this.context);
        EnterTipManager.getInstance().loadTips();
        // No callback is passed, so this presenter does not see the loaded tasks.
        TaskManager.getInstance().loadTasks("", (TaskMapCallback) null);
        // the main screen shows the envelope once this fetch has finished
        RedEnvelopeManager.fetchRedEnve(this.context);
        new DomainChecker(this.context).fetchDomainConfig();
    }
}
