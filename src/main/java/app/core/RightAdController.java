/*
 * Runs a rotating right-side ad slot. An ad event hands in an AdRight; the listener prunes its
 * materials and stores it as currentRight. setChannel then starts a main-thread handler loop:
 * message 1 calls showNextMaterial, which picks the next material usable for the current login
 * state and activates a registered "right_ad" task whose load builds or reuses the matching view
 * and shows it, then queues message 2; message 2 unregisters the slot and queues message 1 again
 * after the right's interval. The loop stops when no usable material remains or showCount passes
 * the right's total count, and reset or clear cancel pending messages.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.Ad;
import com.ralredor.tvcore.ad.model.AdRight;
import com.ralredor.tvcore.ad.model.AdRightMaterial;
import com.ralredor.tvcore.ad.right.RightPayView;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class RightAdController {

    /**
     * Lazily created singleton assigned by getInstance.
     */
    public static RightAdController instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context, so the long-lived singleton does not hold on to an Activity.
     */
    public Context appContext;
    /**
     * Last channel passed to setChannel; compared by reference so passing the same channel object
     * again does not restart the loop.
     */
    public ChannelGroupOuterClass.Channel channel;
    public RelativeLayout container;
    public AdRight currentRight;
    public AdRightMaterial currentMaterial;
    /**
     * Whichever view the task's load last showed; unload hides it and isContentExpanded reads it.
     */
    public RightAdView contentView;

    /*
     * 对应 currentMaterial 类型
     * */
    public RightPayView payView;
    /**
     * Each view is built on first use in load and reused for later materials of the same type.
     */
    public RightAdImageView imageView;
    public LoginQrAdView interactionView;
    public RightAdHandler handler;
    /**
     * Index of the last material picked; starts at -1 so the first increment lands on 0.
     */
    public int materialIndex = -1;
    /**
     * Shows so far for the current right, starting at 1; setCurrentRight resets it and load
     * increments it. With a total count of 2, shows happen at counts 1 and 2, and the call at
     * count 3 stops the loop.
     */
    public int showCount = 1;

    /**
     * Set by setChannel and cleared by reset; showNextMaterial picks nothing while it is false.
     */
    public boolean active = false;
    public AdEventSource.AdListener adListener = new AdEventSource.AdListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdEvent(int adState, Ad ad) {
            if (PatchProxy.proxy(new Object[]{new Integer(adState), ad}, this, changeQuickRedirect, false, 4454, new Class[]{Integer.TYPE, Ad.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null ad with state 1 drops the current right; a null ad with any other state is
            // ignored.
            if (ad == null) {
                if (adState == 1) {
                    clear();
                }
                return;
            }
            switch (adState) {
                case 1:
                    AdRight right = ad.getRight();
                    // Prunes the list in place, keeping only non-null, valid materials with a
                    // positive duration and type 1, 2 or 3; the right is stored even if nothing
                    // survives, and isExhausted then treats it as having nothing to show.
                    if (right != null && right.getMaterials() != null && !right.getMaterials().isEmpty()) { // check right material
                        Iterator<AdRightMaterial> it = right.getMaterials().iterator();
                        while (it.hasNext()) {
                            AdRightMaterial material = it.next();
                            if (material == null) {
                                it.remove();
                                continue;
                            }
                            if (!material.isValid()) {
                                it.remove();
                                continue;
                            }
                            if (material.getDuration() <= 0) {
                                it.remove();
                                continue;
                            }
                            int type = material.getType();
                            if (type != 1 && type != 2
                                    && type != 3) {
                                it.remove();
                            }
                        }
                    }
                    // Storing the right starts nothing by itself; display begins from setChannel
                    // or continues from a message already queued.
                    setCurrentRight(right);
                    break;
            }
        }
    };

    public RightAdController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RightAdController getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 4442, new Class[] { Context.class }, RightAdController.class);
        if (result.isSupported)
            return (RightAdController) result.result;
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both saw null from creating two controllers.
        if (instance == null)
            synchronized (RightAdController.class) {
                if (instance == null)
                    instance = new RightAdController(context);
            }
        return instance;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    private void setCurrentRight(AdRight right) {
        this.currentRight = right;
        // A new right restarts its show count, but materialIndex is kept, so rotation continues
        // from the previous position.
        this.showCount = 1;
    }

    public void setChannel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[] { channel }, this, changeQuickRedirect, false, 4444, new Class[] { ChannelGroupOuterClass.Channel.class }, Void.TYPE).isSupported)
            return;
        // A different channel object, or null, restarts the loop; the first show waits the right's
        // delay time.
        if ((channel == null) || (channel != this.channel)) {
            this.channel = channel;
            active = true;
            // isExhausted also covers a null currentRight, so the delay below is never read from
            // null.
            if (isExhausted())
                return;
            if (handler == null)
                handler = new RightAdHandler(this);
            // Clearing messages 1 and 2 first keeps a single show/hide cycle running instead of
            // two interleaved ones.
            cancelHandlerMessages();
            handler.sendEmptyMessageDelayed(1, currentRight.getDelayTime());
        }
    }

    public void scheduleHide(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 4448, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Message 2 is queued only while a view is showing and a handler exists.
        if (isContentExpanded() && handler != null) {
            handler.sendEmptyMessageDelayed(2, delay);
        }
    }

    public void cancelPendingHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // while the right content is expanded, drop every pending message
        if (isContentExpanded() && handler != null) {
            // Passing null removes every queued message, including the next show, so rotation
            // stays stopped until setChannel or scheduleHide queues a message again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isContentExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4443, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return contentView != null && contentView.isShowing();
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forgetting the channel makes the next setChannel restart, and clearing active makes
        // showNextMaterial pick nothing even if a message is still delivered.
        channel = null;
        active = false;
        removeSlot();
        cancelHandlerMessages();
    }

    public void removeSlot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same key that showNextMaterial looks up and registers.
        ModuleRegistry.unregister("right_ad");
    }

    public AdEventSource.AdListener getAdListener() {
        return adListener;
    }

    public final void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike reset, keeps channel and active but drops the right, so setChannel finds it
        // exhausted and starts nothing until a new right arrives.
        cancelHandlerMessages();
        removeSlot();
        this.currentRight = null;
    }

    public final void cancelHandlerMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    public final void showNextMaterial() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping here also leaves currentMaterial null, which keeps the handler from queuing a
        // hide after this call.
        if (isExhausted() || showCount > currentRight.getTotalCount()) {
            currentMaterial = null;
            cancelHandlerMessages();
            return;
        }
        if (!active) {
            return;
        }
        List<AdRightMaterial> materials = currentRight.getMaterials();
        // Cyclic advance: with 3 materials and index 2, the next index is 0.
        materialIndex++;
        if (materialIndex >= materials.size()) {
            materialIndex = 0;
        }
        if (materialIndex < 0)
            materialIndex = 0;
        AdRightMaterial material = materials.get(materialIndex);
        // Skipped materials recurse to the next index; isExhausted above found at least one
        // material passing this check, so while the login state holds the recursion reaches one
        // within a pass of the list.
        if (!isMaterialValid(material)) {
            showNextMaterial();
            return;
        }
        this.currentMaterial = material;
        // Reuses the registered task while it still has a target; otherwise builds one around the
        // container and registers it.
        WeakTask task = ModuleRegistry.find("right_ad");
        if (task == null || task.target == null) {
            task = new WeakTask(container, "right_ad", 3) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean load() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4455, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // load reads currentMaterial when it runs, so a reused task shows the material
                    // picked last, not the one current when the task was created.
                    String analyticsType = "默认";
                    if (currentMaterial == null) {
                        return false;
                    }
                    // Type 3 gets the pay view with an analytics label carrying its pCode, type 1
                    // the login QR view, and anything else (type 2 after filtering) the image view
                    // with the default label.
                    switch (currentMaterial.getType()) {
                        case 3:
                            if (payView == null) {
                                payView = new RightPayView(appContext, R.layout.view_ad_right_pay, container);
                            }
                            contentView = payView;
                            analyticsType = "支付_" + currentMaterial.getpCode();
                            break;

                        case 1:
                            if (interactionView == null) {
                                interactionView = new LoginQrAdView(appContext, R.layout.interation_view, container);
                            }
                            contentView = interactionView;
                            analyticsType = "登录";
                            break;
                        default:
                            if (imageView == null) {
                                imageView = new RightAdImageView(appContext, R.layout.right_ad_iv, container);
                            }
                            contentView = imageView;
                            break;
                    }
                    // The count grows when a view is actually shown, not when a material is
                    // picked.
                    showCount++;
                    contentView.show(currentMaterial);
                    AnalyticsReporter.reportRightShow(appContext, analyticsType);
                    return true;
                }

                @Override
                public boolean unload() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Reports false when no view has been shown yet, since there is nothing to
                    // hide.
                    if (contentView != null) {
                        contentView.hide();
                        return true;
                    }
                    return false;
                }
            };
            ModuleRegistry.register(task);
        }
        ModuleRegistry.activate(task);
    }

    public final boolean isExhausted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A logged-in user whose right holds only type 1 materials gets true here, because none
        // pass isMaterialValid.
        if (currentRight == null || currentRight.getMaterials() == null || currentRight.getMaterials().isEmpty()) {
            return true;
        }
        for (AdRightMaterial material : currentRight.getMaterials()) {
            if (isMaterialValid(material)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isMaterialValid(AdRightMaterial material) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{material}, this, changeQuickRedirect, false, 4453, new Class[]{AdRightMaterial.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Type 3 passes for everyone, type 2 only when logged in, type 1 only when logged out;
        // other types fail.
        if (material == null) return false;
        if (!material.isValid()) return false;
        int type = material.getType();
        if (type == 3) return true;
        boolean isLogin = LoginManager.getInstance().isLoggedIn();
        if (isLogin) {
            if (type == 2) {
                return true;
            }
        } else {
            if (type == 1) {
                return true;
            }
        }
        return false;
    }

    public static class RightAdHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak reference so queued messages do not keep the controller alive; once it is collected
         * each message does nothing.
         */
        public WeakReference<RightAdController> ownerRef;

        public RightAdHandler(RightAdController controller) {
            // Main looper, so showNextMaterial and the view calls run on the UI thread whatever
            // thread queued the message.
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4457, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            RightAdController controller = ownerRef.get();
            switch (msg.what) {
                case 1:
                    controller.showNextMaterial();
                    // A stopped loop leaves currentMaterial null, so no hide is queued and the
                    // cycle ends.
                    if (controller.currentMaterial != null) {
                        sendEmptyMessageDelayed(2, controller.currentMaterial.getDuration());
                    }
                    break;
                case 2:
                    // With a material duration of 5000 and an interval of 10000 (milliseconds, as
                    // sendEmptyMessageDelayed takes), the slot alternates 5 s shown and 10 s
                    // hidden.
                    controller.removeSlot();
                    if (controller.currentRight != null) {
                        sendEmptyMessageDelayed(1, controller.currentRight.getInterval());
                    }
                    break;
            }
        }
    }

}
