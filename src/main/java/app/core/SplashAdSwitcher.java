/*
 * Picks which splash ad to show for a boot splash group. dispatchGroup sends "dalsaria" and
 * "ralrebex" to their show methods and hands any other group to the base switcher. Each show
 * method either builds a loader slot and shows it, or calls nextGroup when a check fails. The
 * inner loaders supply loadAd and onTimeout for the base AdSlot, using the outer switcher's
 * context and, for Dalsaria, the subclass's app and slot ids. Each method first offers the call to
 * PatchProxy and skips its own body when the proxy reports it handled.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralredor.tvcore.ralrebex.RalrebexTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import core.LogHelper;

public abstract class SplashAdSwitcher extends BootSplashAdSwitcher {
    /**
     * Static and shared by all instances; each method passes it to PatchProxy.proxy before running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by the Dalsaria loader, together with getSlotId, and passed to ToastHelper.
     */
    public abstract String getAppId();

    public abstract String getSlotId();

    @Override
    public void dispatchGroup(String group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 4553, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 65535 means no match. The hash picks a candidate and equals confirms it, so a different
        // string with the same hash still reaches the default branch. A null group throws
        // NullPointerException at hashCode.
        char c = 65535;
        switch (group.hashCode()) {
            case 205762437:
                if (group.equals("ralrebex")) {
                    c = 1;
                    break;
                }
                break;
            case 1577041357:
                if (group.equals("dalsaria")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                showDalsariaSplash();
                return;
            case 1:
                showRalrebexSplash();
                return;
            default:
                // Any group other than these two is left to the base switcher.
                super.dispatchGroup(group);
                return;
        }
    }

    public void showDalsariaSplash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without storage permissions Dalsaria is skipped and the next group is tried.
        if (PermissionUtils.hasPermissions(this.context, StoragePermissions.PERMISSIONS)) {
            new DalsariaLoader("dalsaria").show(this.activity);
            return;
        }
        LogHelper.log("CommonSplashAdSwitcher", "db no permission");
        nextGroup();
    }

    public void showRalrebexSplash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag defaults to false, so Ralrebex shows unless the config closes it.
        if (this.configStore.getBoolean("boot_ad_close_ralrebex", false)) {
            LogHelper.log("CommonSplashAdSwitcher", "ky sp close");
            nextGroup();
            return;
        }
        // This slot is shown in the ad container view rather than the activity, matching its
        // AdSlot<ViewGroup> type.
        new RalrebexLoader("ralrebex").show(this.adContainer);
    }

    public class DalsariaLoader extends BootSplashAdSwitcher.AdSlot<Activity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DalsariaLoader(String group) {
            super(group);
        }

        @Override
        public void loadAd(Activity activity, SplashAdCallback callback) {
            if (!PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 4556, new Class[]{Activity.class, SplashAdCallback.class}, Void.TYPE).isSupported) {
                SplashAdSwitcher splashAdSwitcher = SplashAdSwitcher.this;
                // Uses the outer switcher's context, not the activity, with ids from the concrete
                // subclass.
                ToastHelper.showToastNoGroup(splashAdSwitcher.context, splashAdSwitcher.getAppId(), SplashAdSwitcher.this.getSlotId(), activity, callback);
            }
        }

        /**
         * Timeout does nothing for Dalsaria; the Ralrebex loader hides its ad instead.
         */
        @Override
        public void onTimeout() {
        }
    }

    public class RalrebexLoader extends BootSplashAdSwitcher.AdSlot<ViewGroup> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RalrebexLoader(String group) {
            super(group);
        }

        @Override
        public void loadAd(ViewGroup dsjAd, SplashAdCallback callback) {
            if (!PatchProxy.proxy(new Object[]{dsjAd, callback}, this, changeQuickRedirect, false, 4557, new Class[]{ViewGroup.class, SplashAdCallback.class}, Void.TYPE).isSupported) {
                // The container and callback pass straight through to RalrebexTracker with the
                // outer context.
                RalrebexTracker.showSplashAd(SplashAdSwitcher.this.context, dsjAd, callback);
            }
        }

        @Override
        public void onTimeout() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4558, new Class[0], Void.TYPE).isSupported) {
                // hideSplashAd takes no arguments, so the container given to loadAd is not passed
                // here.
                RalrebexTracker.hideSplashAd();
            }
        }
    }
}
