/*
 * Shows a channel poster in a given container and switches playback to that poster's channel when
 * it is dismissed. One shared instance holds the loader, view, current poster and counters, and
 * initHotData must run before showHot can succeed. showHot picks a poster, shows it, reports why,
 * and activates a task keyed "hot" whose done hides the view and whose unload releases it. hideHot
 * reports a click under the last reason, unregisters that task and plays the poster's channel.
 */
package app.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ralredor.tvcore.service.hot.model.HotInfo;

public class HotManager {
    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static HotManager instance = new HotManager();
    public HotView hotView;
    public LinearLayout hotContainer;
    public HotDataLoader hotDataLoader;
    public HotInfo hotInfo;
    /**
     * Times the current poster has been shown; reset to 0 whenever a new poster is picked.
     */
    public int showCount;
    /**
     * The from value of the last successful showHot, reused by hideHot so the click is reported
     * under the same reason as the show.
     */
    public int lastShowType;

    public static HotManager getInstance() {
        return instance;
    }

    public boolean isHotReady() {
        return hotView != null && hotView.isAvailable();
    }

    public void initHotData() {
        hotDataLoader = new HotDataLoader();
        hotDataLoader.loadHotInfos();
    }

    /**
     * Returns false without showing anything when initHotData was never called, the container is
     * already visible, or the loader has no posters; from 1 and 2 choose the reported reason, and
     * other values report nothing.
     */
    public boolean showHot(LinearLayout hotContainer, PlaybackHost host, int from) {
        Log.i("appHot", "show");
        if (hotDataLoader == null) {
            Log.i("appHot", "data is null");
            return false;
        } else if (hotContainer.getVisibility() == View.VISIBLE) {
            Log.i("appHot", "is showing");
            return false;
        } else if (hotDataLoader.hasHotInfos()) {
            // The view is bound to the container and host it was built with; it is built again when
            // another container is passed, as after the screen is recreated.
            if (hotView == null || this.hotContainer != hotContainer) {
                createHotView(host, hotContainer);
            }
            //每3次换一个海报
            if (hotInfo == null || showCount >= 3) {
                hotInfo = hotDataLoader.pickRandomHotInfo();
                showCount = 0;
            }
            Log.e("appHot", "show");
            showCount++;
            hotView.show(hotInfo, from);
            lastShowType = from;
            if (from == 1) {
                HotUtils.reportShow(hotContainer.getContext(), "changeChannelTimeOut");
            } else if (from == 2) {
                HotUtils.reportShow(hotContainer.getContext(), "streamsInvalid");
            }
            WeakTask hotTask = TaskExchange.find("hot");
            // An existing "hot" task is reused only while its target is still this manager;
            // otherwise a new one is built and registered. Either way it is activated on every
            // show.
            if (hotTask == null || hotTask.target == null || hotTask.target.get() != this) {
                hotTask = new WeakTask(this, "hot", 3) {
                    @Override
                    public boolean done() {
                        if (hotView != null) {
                            hotView.hide();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean unload() {
                        if (hotView != null) {
                            hotView.release();
                            return true;
                        }
                        return false;
                    }
                };
                TaskExchange.register(hotTask);
            }
            TaskExchange.activate(hotTask);
            return true;
        } else {
            Log.i("appHot", "no data");
            return false;
        }
    }

    public final void createHotView(PlaybackHost host, LinearLayout hotContainer) {
        this.hotContainer = hotContainer;
        hotView = new HotView(hotContainer, host);
    }

    public void cancelHotTask() {
        TaskExchange.unregister("hot");
    }

    public void hideHot(Context context) {
        if (lastShowType == 1) {
            HotUtils.reportClick(context, "changeChannelTimeOut");
        } else if (lastShowType == 2) {
            HotUtils.reportClick(context, "streamsInvalid");
        }
        cancelHotTask();
        // Uses the poster chosen by the most recent showHot.
        HotUtils.playChannel(context, hotInfo.getChannelId());
    }
}
