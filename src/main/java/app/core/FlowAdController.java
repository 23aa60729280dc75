/*
 * Rotates the materials of one flow ad in a shared view, timed by a main-looper Handler. show()
 * picks the first non-null material and calls showMaterial(), which schedules message 1 to advance
 * after the material's showTime and, when there are several materials, message 2 one second
 * earlier to release images. Message 1 leads to showNextMaterial(), which skips materials that
 * failed three or more times and counts a round each time the end of the list is passed. When the
 * round limit is reached it notifies the finish listener and calls reset(). Static helpers use a
 * shared preference store to track, per app name, how many days a jump was opened and whether it
 * is finished.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.live.LiveChannelManager;

import core.FeatureFlags;

public class FlowAdController {

    public Handler handler;

    public FlowAdView flowView;
    public FlowHost eventListener;

    /**
     * Static and shared by every instance; each constructor replaces it, and wasShown() creates it
     * if no controller has been built yet.
     */
    public static PreferenceStore flowStore;

    public Context context;

    /**
     * Number of completed rounds through the material list, compared against
     * flowInfo.getShowCount().
     */
    public int showCount;

    /**
     * Index of the material on screen; -1 only while show() is searching for a usable material.
     */
    public int materialIndex;

    public FlowInfo flowInfo;

    public FlowShowTracker showTracker;

    public interface FinishListener {
        void onAllFinished();
    }

    public FinishListener finishListener;

    public void pause() {
        if (flowView != null && flowView.isShowing()) {
            flowView.refresh();
        }
    }

    /**
     * Cancels both pending timers before hiding, so a late message 1 cannot advance a flow that
     * was just cleared. Clearing flowInfo also makes showMaterial() and showNextMaterial() return
     * early, and lets the next show() treat any flow as new.
     */
    public void reset() {
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeMessages(1);
            handler.removeMessages(2);
        }

        if (flowInfo != null && flowView != null && flowView.isShowing()) {
            showTracker.trackHide(context);
            flowView.hide();

        }

        showCount = 0;
        flowInfo = null;
    }

    public void resume() {
        if (flowView != null && flowView.isShowing()) {
            flowView.focusContent();
        }
    }


    public FlowAdController(Context context, FlowHost host) {
        this.context = context;
        this.showTracker = new FlowShowTracker("ad_flow_show");
        flowStore = new PreferenceStore(context, "FLOW_AD");
        initHandler();
        eventListener = host;
    }


    public interface ViewCloseListener {
        void onViewClosed();
    }

    public static Handler getHandler(FlowAdController controller) {
        return controller.handler;
    }

    public static FlowAdView getFlowView(FlowAdController controller) {
        return controller.flowView;
    }

    /**
     * Returns false when info is null or has no non-null material, and true when the flow is shown
     * or already active.
     */
    public boolean show(Application application, final FragmentActivity activity,
                        FlowInfo info, FrameLayout root) {
        if (info == null) {
            return false;
        }

        // Same flow already active: only restart the round counter
        if (flowInfo != null && info.getId().equals(flowInfo.getId())) {

            showCount = 0;

            return true;
        }

        // Every non-null material gets its fail count cleared, but only the first one found
        // becomes the starting index.
        materialIndex = -1;

        if (info != null && info.getMaterial() != null && !info.getMaterial().isEmpty()) {

            for (int i = 0; i < info.getMaterial().size(); i++) {

                FlowMaterial material = info.getMaterial().get(i);

                if (material != null) {

                    material.resetFailCount();

                    if (materialIndex < 0) {
                        materialIndex = i;
                    }

                }

            }

        }

        if (materialIndex >= 0) {
            showCount = 0;
        } else {
            return false;
        }

        flowInfo = info;

        if (flowView == null) {
            flowView = new FlowAdView(application, R.layout.view_flow, root);
            flowView.setQrListener(eventListener);
        }
        // Closing the view posts message 1 at once, so the flow moves on to the next material
        // instead of waiting for the timer.
        flowView.setCallback(new ViewCloseListener() {
            @Override
            public void onViewClosed() {
                Message msg = getHandler(FlowAdController.this).obtainMessage();
                msg.obj = activity;
                msg.what = 1;
                getHandler(FlowAdController.this).sendMessage(msg);
            }
        });

        // Passing -1 as the old index never matches a real index, so the first material always
        // loads its web page and is shown.
        showMaterial(activity, -1);
        showTracker.trackShow(flowInfo);
        EventTracker.trackFlowPicShow(info.getName());
        return true;
    }

    public static boolean wasShown(Context context, FlowMaterial material) {
        if (flowStore == null) {
            flowStore = new PreferenceStore(context, "FLOW_AD");
        }
        return flowStore != null && material != null && flowStore.getBoolean(FlowAdController.getFinishBusinessKey(material.adJump()), false);
    }

    /**
     * oldIndex is the index shown before this call; when it equals materialIndex, types other than
     * 4, 10 and 12 keep what is already shown and only restart the timers.
     */
    public final void showMaterial(FragmentActivity activity, int oldIndex) {
        if (flowView == null) {
            return;
        }
        if (flowInfo == null) {
            return;
        }

        // Type 5 cancels both timers, so the flow stays on this material until the view is closed.
        if (flowInfo.getMaterial().get(materialIndex).getType() == 5) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            flowView.show(flowInfo.getMaterial().get(materialIndex), activity);
        } else {
            if (oldIndex != materialIndex ||
                    flowInfo.getMaterial().get(materialIndex).getType() == 4 ||
                    flowInfo.getMaterial().get(materialIndex).getType() == 10 ||
                    flowInfo.getMaterial().get(materialIndex).getType() == 12) {

                if (flowInfo.getMaterial().get(materialIndex).getType() == 12) {
                    flowView.loadWebPage("adInfoGroup");
                } else {
                    flowView.loadWebPage("ad_flow");
                }

                flowView.show(flowInfo.getMaterial().get(materialIndex), activity);
            }
            // For example, with a showTime of 10 and two or more materials, message 2 fires after
            // 9000 ms and message 1 after 10000 ms.
            int sec = flowInfo.getMaterial().get(materialIndex).getShowTime();

            if (flowInfo.getMaterial().size() > 1) {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, (sec - 1) * 1000);
            }

            Message msg = handler.obtainMessage();
            msg.obj = activity;
            msg.what = 1;

            // Any earlier advance message is removed first, so only one advance timer is pending
            // at a time.
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, sec * 1000);
        }
    }


    public final void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Both messages are ignored while FeatureFlags.enabled is false, which
                        // leaves the current material on screen.
                        if (FeatureFlags.enabled) {
                            showFlowFor(FlowAdController.this, (FragmentActivity) msg.obj);
                        }
                        break;
                    case 2:
                        if (FeatureFlags.enabled) {
                            if (flowView != null && flowView.isShowing()) {
                                flowView.releaseImages();
                            }
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public final void showNextMaterial(FragmentActivity activity) {
        if (flowInfo == null) {
            return;
        }

        int size = flowInfo.getMaterial().size();

        int nextIdx = -1;

        int idx = 0;

        // A round ends when no usable material follows the current index. For example, with 3
        // materials and a limit of 2, the second wrap makes showCount 2 and ends the flow.
        if (!hasUsableAfter(materialIndex)) {
            showCount++;
        }

        // Once the round limit is reached, nextIdx stays -1 and the flow finishes below.
        if (showCount < flowInfo.getShowCount()) {

            if (size != 1) {
                // Find the next material after the current one that has not failed too often
                for (int i = (materialIndex + 1) % flowInfo.getMaterial().size(); i != materialIndex;
                     i = (i + 1) % size) {
                    FlowMaterial material = flowInfo.getMaterial().get(i);
                    if (material != null) {
                        if (material.getFailCount() < 3) {
                            nextIdx = i;
                            break;
                        }
                    }
                }

                // If every other material has failed three times, the current one is kept,
                // provided it is still usable.
                if (nextIdx < 0 && materialIndex >= 0) {
                    FlowMaterial material = flowInfo.getMaterial().get(materialIndex);
                    if (material != null) {
                        if (material.getFailCount() < 3) {
                            nextIdx = materialIndex;
                        }
                    }
                }
            } else {

                FlowMaterial material = flowInfo.getMaterial().get(0);
                idx = 0;
                if (material != null) {
                    if (material.getFailCount() < 3) {
                        nextIdx = idx;
                    }
                }
            }
        }

        // The old index is kept so showMaterial() can tell whether the material actually changed.
        idx = materialIndex;

        if (nextIdx >= 0) {
            materialIndex = nextIdx;
            // A hidden view is not reshown; the index still advances, but no new timer is
            // scheduled.
            if (flowView != null && flowView.isShowing()) {
                showMaterial(activity, idx);
            }
        } else {
            // With the flag off, an exhausted flow neither notifies nor resets.
            if (FeatureFlags.enabled) {
                if (finishListener != null) {
                    finishListener.onAllFinished();
                }
                reset();
            }
        }

    }


    /**
     * Checks only indices after the given one, without wrapping, so reaching the end of the list
     * counts as finishing a round.
     */
    private boolean hasUsableAfter(int index) {
        for (int i = index + 1; i < flowInfo.getMaterial().size(); i++) {
            FlowMaterial material = flowInfo.getMaterial().get(i);
            if (material != null && material.getFailCount() < 3) {
                return true;
            }
        }
        return false;
    }

    public static void showFlowFor(FlowAdController controller, FragmentActivity activity) {
        controller.showNextMaterial(activity);
    }

    /**
     * Returns true when the jump's business is marked finished, clearing the live channel cache in
     * that case. wasShown() runs first and also ensures flowStore exists before the writes below.
     */
    public static boolean tryShowMaterial(Context context, FlowMaterial material) {
        if (wasShown(context, material)) {

            LiveChannelManager.getInstance().cleanCache();

            return true;
        }

        AdJump adJump = material.getJump();
        // Only type 2 jumps are counted, and at most once per day, because the open date is
        // written on every counted call.
        if (adJump.getType() == 2 && !isOpenedToday(adJump)) {
            String key = getShowDaysKey(adJump);
            int showDays = flowStore.getInt(key, 0);
            int dayLimit = AdJumpUtils.getOpenDays(adJump);
            // For example, with a limit of 3 and 2 stored days, the count becomes 3, the finish
            // flag is set, and the method returns true.
            if (showDays < dayLimit) {
                showDays += 1;
                flowStore.putInt(key, showDays);
            }
            if (showDays >= dayLimit) {
                flowStore.putBoolean(FlowAdController.getFinishBusinessKey(adJump), true);
            }

            flowStore.putLong(getOpenDateKey(adJump), ConfigManager.getInstance().getServerTime());
        }

        boolean showed = flowStore.getBoolean(FlowAdController.getFinishBusinessKey(material.adJump()), false);
        if (showed) {
            LiveChannelManager.getInstance().cleanCache();
        }

        return showed;
    }

    /**
     * Keys are the prefix, an underscore and the jump's app name; when that name is empty, all
     * such jumps share one key.
     */
    public static String getShowDaysKey(AdJump adJump) {
        String key = AdJumpUtils.getApkName(adJump);
        if (StringUtils.isEmpty(key)) {
            key = "";
        }
        return "show_days" + "_" + key;
    }

    public static String getFinishBusinessKey(AdJump adJump) {
        String key = AdJumpUtils.getApkName(adJump);
        if (StringUtils.isEmpty(key)) {
            key = "";
        }
        return "finish_business" + "_" + key;
    }

    public static String getOpenDateKey(AdJump adJump) {
        String key = AdJumpUtils.getApkName(adJump);
        if (StringUtils.isEmpty(key)) {
            key = "";
        }
        return "open_date" + "_" + key;
    }

    /**
     * A stored date of 0 means no open was ever recorded, so it never counts as today.
     */
    public static boolean isOpenedToday(AdJump jump) {
        long date = getOpenDate(jump);
        if (date == 0) {
            return false;
        }
        return DateUtils.isToday(date);
    }

    /**
     * Returns 0 before any controller or wasShown() call has created the store.
     */
    public static long getOpenDate(AdJump jump) {
        if (flowStore != null) {
            return flowStore.getLong(getOpenDateKey(jump), 0L);
        }
        return 0L;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
