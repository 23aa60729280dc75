/*
 * Keeps a ranking of the channels watched most, built from per-channel lists of watch time ranges,
 * and publishes it as channel objects. A timed cycle drives it: doUpdate starts an UpdateTask
 * that, off the main thread, folds watchRecords into cumulative ChannelStat entries, keeps up to
 * 25 top scorers, resolves their ids into channels and posts message 1. UpdateHandler then copies
 * them into frequentChannels on the main thread and broadcasts a refresh, and message 0, scheduled
 * after each task, starts the next cycle. init must run first, since the handler and the context
 * it stores are used throughout.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralredor.tvcore.epg.IDataSource;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.AppInfo;
import app.core.BroadcastHelper;
import app.core.SafeParameterlessAsyncTask;
import app.core.TimeRange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 常看频道管理器
 */

public class FrequentChannelManager {
    /**
     * When this redirect is set and PatchProxy reports support for a method, that method hands its
     * arguments to PatchProxy.accessDispatch and returns that result instead of running its own
     * body; with it null, every method runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared single instance created eagerly at class load; getInstance returns it.
     */
    public static FrequentChannelManager instance = new FrequentChannelManager();
    public ChannelListener listener;
    /**
     * The list read by the rest of the app; only UpdateHandler's message 1 refills it, on the main
     * thread, so readers there never see it half-built.
     */
    public List<ChannelGroupOuterClass.Channel> frequentChannels;
    /**
     * Ranked channel ids from the last saveResults, highest score first; resolveChannels turns
     * them into channel objects.
     */
    public List<String> channelIds;
    public UpdateHandler handler;
    public Context context;
    /**
     * Working list filled by resolveChannels on whatever thread calls it, kept apart from
     * frequentChannels so that clearing it never empties the published list.
     */
    public List<ChannelGroupOuterClass.Channel> resolvedChannels = null;


    public FrequentChannelManager() {
        new IDataSource.DataObserver() {
            @Override
            public void onChange(int state) {
            }
        };
    }

    public static FrequentChannelManager getInstance() {
        return instance;
    }


    public void setChannelIds(List<String> channels) {
        this.channelIds = channels;
    }

    public void reportResults(Map<String, String> channels) {
    }

    /**
     * Each notify method forwards one event to the listener and does nothing when none is set.
     */
    public void notifyRefreshed() {

        if (changeQuickRedirect == null ||
                !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5860, new Class[0], Void.TYPE)) {
            if (null != listener) {
                listener.onRefreshed();
            }
            return;
        }

        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5860, new Class[0], Void.TYPE);

    }

    public void notifyStatsChanged() {

        if (changeQuickRedirect == null ||
                !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE)) {
            if (null != listener) {
                listener.onStatsChanged();
            }
            return;
        }

        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE);

    }

    /**
     * Must run before resolveChannels, doUpdate's task or any message handling, as they use the
     * handler it creates and the context it stores.
     */
    public void init(Context context) {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5861, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5861, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        this.context = context;
        handler = new UpdateHandler();
    }

    public void resolveChannels() {
        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5873, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5873, new Class[0], Void.TYPE);
            return;
        }

        // Drops a not-yet-handled publish request, so the newer result replaces it rather than
        // both being applied.
        handler.removeMessages(1);
        // With no ranked ids, or before the live channel list is loaded, nothing is published and
        // frequentChannels keeps its old contents.
        if (null == channelIds || channelIds.size() <= 0) return;
        if (!LiveChannelManager.getInstance().isChannelListReady()) return;
        if (null == resolvedChannels) {
            resolvedChannels = new ArrayList<ChannelGroupOuterClass.Channel>();
        } else {
            resolvedChannels.clear();
        }
        for (String id : channelIds) {
            // Empty ids and ids the live list does not know are skipped, so the resolved list can
            // be shorter than channelIds while keeping its rank order.
            if (TextUtils.isEmpty(id)) continue;
            ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().
                    getChannelById(id);
            if (null == channel) continue;
            if (null == resolvedChannels) resolvedChannels = new ArrayList<>();
            resolvedChannels.add(channel);
        }
        // Publishing happens in UpdateHandler on the main looper, not here.
        handler.sendEmptyMessage(1);
    }

    public void notifyChannelChanged(ChannelGroupOuterClass.Channel newChannel) {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[]{newChannel}, this, changeQuickRedirect, false, 5856, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newChannel}, this, changeQuickRedirect, false, 5856, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE);
            return;
        }

        if (null != listener) {
            listener.onChannelChanged(newChannel);
        }
    }

    public void notifyStarted() {

        if (changeQuickRedirect == null ||
                !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Void.TYPE)) {
            if (null != listener) {
                listener.onStarted();
            }
            return;
        }

        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Void.TYPE);

    }

    public void notifyStopped() {

        if (changeQuickRedirect == null ||
                !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Void.TYPE)) {
            if (null != listener) {
                listener.onStopped();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Void.TYPE);

    }

    /**
     * Only starts the background task; the ranking work and the rescheduling happen inside
     * UpdateTask.
     */
    public final void doUpdate() {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE);
            return;
        }

        Logger.d("FrequentChannelManager", "updateFrequentChannel");
        new UpdateTask().execute();
    }

    /**
     * Linear search by exact id match; returns null for an empty id, when no stats exist yet, or
     * when no entry matches.
     */
    public final ChannelStat findChannelStat(String channelId) {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[]{channelId}, this, changeQuickRedirect, false, 5866, new Class[]{String.class}, ChannelStat.class)) {
            return (ChannelStat) PatchProxy.accessDispatch(new Object[]{channelId}, this, changeQuickRedirect, false, 5866, new Class[]{String.class}, ChannelStat.class);
        }

        if (null == channelStats || channelStats.size() <= 0 || TextUtils.isEmpty(channelId)) return null;
        Logger.d("FrequentChannelManager", "size:" + channelStats.size());
        for (ChannelStat stat : channelStats) {
            Logger.d("FrequentChannelManager", "hashcode:" + stat.getChannelId());
            if (channelId.equals(stat.getChannelId())) return stat;
        }
        return null;

    }

    /**
     * Converts milliseconds to hours with one decimal, rounding half up: 5,400,000 ms gives 1.5
     * and 5,580,000 ms (1.55 h) gives 1.6.
     */
    public final double formatHours(long time) {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 5869, new Class[]{Long.TYPE}, Double.TYPE)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 5869, new Class[]{Long.TYPE}, Double.TYPE);
        }

        double hours = (double) time / (60 * 60 * 1000);
        // Building the BigDecimal from the string form rounds the printed decimal, so 1.55 rounds
        // up as written.
        BigDecimal decimal = new BigDecimal(String.valueOf(hours));
        return decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public final double decayWeight(long delta) {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[]{new Long(delta)}, this, changeQuickRedirect, false, 5870, new Class[]{Long.TYPE}, Double.TYPE)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Long(delta)}, this, changeQuickRedirect, false, 5870, new Class[]{Long.TYPE}, Double.TYPE);
        }

        long diff = delta;
        // A zero or negative age, for a record ending now or in the future, gets weight 0.
        if (diff <= 0) return 0d;

        // Shifts the age by 120 hours (432,000,000 ms). A record that ended well within 120 hours
        // weighs almost 1. One ending exactly 120 hours ago weighs 0.5. At 120 h plus 1 ms the
        // weight is about 0.35, and at 120 h plus 1 s it is about 0.0006, because the 0.5 factor
        // acts on milliseconds.
        long deltax = diff - (60 * 60 * 1000 * 120);
        double weight = (Math.PI / 2 - Math.atan(deltax * 0.5)) / Math.PI;

        return weight;
    }

    /**
     * Cumulative per-channel results; entries are only added or updated, never removed, so totals
     * grow across cycles.
     */
    public volatile List<ChannelStat> channelStats;
    /**
     * Pending raw viewing ranges keyed by channel id; computeChannelStats drains it, so each range
     * is counted once.
     */
    public volatile Map<String, List<TimeRange>> watchRecords;

    /**
     * Results are written into channelStats and the method returns null, so callers read the field
     * afterwards; synchronized so it never interleaves with saveResults.
     */
    public final synchronized List<ChannelStat> computeChannelStats() {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], List.class);
        }

        if (null == watchRecords || watchRecords.size() <= 0) return null;
        Logger.d("FrequentChannelManager", "watch info size:" + watchRecords.size());
        // Copies the records out and then clears the shared map, so ranges added after this point
        // wait for the next cycle.
        Map<String, List<TimeRange>> mapClient = new HashMap<>();
        mapClient.putAll(watchRecords);
        watchRecords.clear();
        if (null == channelStats) {
            channelStats = new ArrayList<>(mapClient.size());        //将结构化类型的信息保存在channelStats中
        }
        Set<String> ids = mapClient.keySet();
        for (String id : ids) {
            List<TimeRange> clients = mapClient.get(id);
            if (null == clients || clients.size() <= 0) continue;
            long totalTime = 0;
            double score = 0.0d;
            long now = System.currentTimeMillis();
            // Score is the sum of duration times recency weight: a 600,000 ms viewing that ended
            // an hour ago weighs about 1 and adds about 600,000, while totalTime gains the raw
            // 600,000 regardless of age.
            for (TimeRange info : clients) {
                long time = info.getEndTime() - info.getStartTime();
                double weight = decayWeight(now - info.getEndTime());
                score += weight * time;
                totalTime += time;
            }
            // An existing entry has this cycle's time and score added to what it already holds,
            // and its hours recomputed from the new total.
            ChannelStat stat = findChannelStat(id);
            if (null != stat) {
                Logger.d("FrequentChannelManager", "pre total time:" + totalTime);
                totalTime += stat.getTotalTime();
                Logger.d("FrequentChannelManager", "cur total time:" + totalTime);
                stat.setTotalTime(totalTime);
                stat.setScore(stat.getScore() + score);
                stat.setHours(formatHours(totalTime));
            } else {
                stat = new ChannelStat();
                stat.setChannelId(id);
                stat.setScore(score);
                stat.setHours(formatHours(totalTime));
                stat.setTotalTime(totalTime);
                channelStats.add(stat);
            }
        }
        return null;
    }

    /**
     * Upper bound on how many channels the ranking keeps.
     */
    private static final int MAX_SIZE = 25;

    /**
     * Ranks channelStats by score, keeps up to MAX_SIZE, then stores and publishes the ids through
     * setChannelIds and resolveChannels.
     */
    public final synchronized void saveResults() {
        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE);
            return;
        }

        if (null != channelStats && channelStats.size() > 0) {      //如果结构化类型的信息不为空
            Logger.d("FrequentChannelManager", "result size:" + channelStats.size());
            Map<String, String> channels = new HashMap<>();
            List<String> ids = new ArrayList<>();
            List<ChannelStat> tmp = null;
            for (ChannelStat stat : channelStats) {
                // Drops channels whose rounded hours are below 0.1; since 0.05 h rounds up, this
                // cuts totals under about 180,000 ms (3 minutes).
                if (stat.getHours() < 0.1) continue;
                if (null == tmp) tmp = new ArrayList<>();
                tmp.add(stat);     //将结构化的clients复制到tmp中
            }
            Logger.d("FrequentChannelManager", "channel size:" + (null != tmp ? tmp.size() : 0));
            // Selection by repeated maximum: each pass takes the highest score left and removes
            // it, so ids come out in descending score order.
            for (int i = 0; i < MAX_SIZE && null != tmp && tmp.size() > 0; i++) {
                ChannelStat max = null;
                try {
                    double score = tmp.get(0).getScore();
                    int idx = 0;
                    for (int j = 1; j < tmp.size(); j++) {      //找出score最大的一项
                        // Strict comparison keeps the earlier entry on equal scores.
                        if (tmp.get(j).getScore() > score) {
                            score = tmp.get(j).getScore();
                            idx = j;
                        }
                    }
                    max = tmp.get(idx);
                    // The id must parse as an integer before it is added; a parse failure goes to
                    // the catch and is only logged, and the map key is the parsed form, so "007"
                    // is stored as "7".
                    int id = Integer.parseInt(max.getChannelId());
                    ids.add(max.getChannelId());        //找到分数最大的那个 并保存到ids、channnels中
                    channels.put(String.valueOf(id), String.valueOf(max.getHours()));
                    tmp.remove(idx);        //移除掉所找到的那个 计算最大的25个
                } catch (Exception e) {
                    Logger.e("FrequentChannelManager", "", e);
                }
            }
            // The ranking replaces channelIds and is resolved right away, which posts it to the
            // main thread when the channel list is ready.
            this.reportResults(channels);
            setChannelIds(ids);
            resolveChannels();
        }
    }

    /**
     * Per-channel accumulator: totalTime in milliseconds, hours as formatHours of that total,
     * score as the summed weighted durations.
     */
    public class ChannelStat {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String channelId;
        public double hours;
        public double score;
        public long totalTime;


        public long getTotalTime() {
            return totalTime;
        }

        public double getHours() {
            return hours;
        }

        public String getChannelId() {
            return channelId;
        }

        public double getScore() {
            return score;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setHours(double hours) {
            this.hours = hours;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }
    }

    /**
     * Bound to the main looper, so both messages run on the main thread whatever thread sends
     * them.
     */
    public class UpdateHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        public UpdateHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null &&
                    PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 5877, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 5877, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            switch (msg.what) {
                // Message 0 is the periodic trigger scheduled by scheduleRefreshDelayed.
                case 0:
                    doUpdate();
                    break;
                // Message 1 publishes the resolved channels and tells listeners via a local
                // broadcast; an empty or null resolved list leaves frequentChannels empty.
                case 1:
                    Logger.d("FrequentChannelManager", "PRE:" + frequentChannels);
                    if (null == frequentChannels) {
                        frequentChannels = new ArrayList<>();
                    } else {
                        frequentChannels.clear();
                    }
                    if (null != resolvedChannels && resolvedChannels.size() > 0) {
                        frequentChannels.addAll(resolvedChannels);
                    }
                    Logger.d("FrequentChannelManager", "cur:" + frequentChannels);
                    BroadcastHelper.with(context).send(new Intent("com.ralredor.base.action.REFRESH_FREQUENT_CHANNEL"));
                    break;
            }
        }
    }

    /**
     * Runs one ranking cycle off the main thread and always schedules the next one.
     */
    public class UpdateTask extends SafeParameterlessAsyncTask<Void> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Void doInBackgroundSafely() {

            if (changeQuickRedirect != null &&
                    PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5875, new Class[0], Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5875, new Class[0], Void.class);
            }

            Logger.d("FrequentChannelManager", "update start");
            // Cancels any pending periodic trigger before doing the work, so a manual doUpdate
            // does not leave an extra one queued.
            handler.removeMessages(0);
            if (null != watchRecords) {
                Logger.d("FrequentChannelManager", "start calcalate");
                computeChannelStats();
                saveResults();
            }
            // Runs even when watchRecords is null, so the cycle keeps going while no viewing data
            // has arrived.
            scheduleRefreshDelayed();
            return null;
        }
    }

    public final void scheduleRefreshDelayed() {

        if (changeQuickRedirect != null &&
                PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5874, new Class[0], Void.TYPE);
            return;
        }

        // Half an hour (1,800,000 ms) between runs, shortened to five minutes (300,000 ms) in
        // debug builds.
        long time = 60 * 60 * 1000 / 2;
        if (AppInfo.isDebug()) time = 5 * 60 * 1000;
        handler.sendEmptyMessageDelayed(0, time);
    }
}
