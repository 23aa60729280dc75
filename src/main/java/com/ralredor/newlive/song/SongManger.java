/*
 * Shows information about the currently playing song in a FrameLayout and keeps it current.
 * updateSong parses a song from a map, drops repeats, stores it as currentSong and posts
 * what-coded messages to a main-looper Handler, which creates, binds, shows tips on or releases
 * the SongView. A background PollingTask fetches the greeting count for that song and posts it
 * back the same way, while fetchNotice posts a notice as a tip that is hidden 8 seconds later. The
 * handler must exist before any update, so the constructor builds it first; currentSong is the
 * state that the handler, the polling task and the update methods all read.
 */
package com.ralredor.newlive.song;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.ralredor.newlive.song.model.SongProgramInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

import app.core.ApiConfig;
import android.os.AsyncTask;
import app.core.DateUtils;
import app.core.GsonUtils;
import app.core.HttpHelper;
import app.core.HttpRequest;
import app.core.HttpResponse;
import app.core.ApiHttpUtils;
import app.core.ConfigManager;
import core.Logger;
import app.core.Refreshable;
import app.core.SafeAsyncTask;
import app.core.SongView;
import app.core.SwitchConfig;
import androidx.fragment.app.FragmentManager;

public class SongManger {
    /**
     * Robust hook: the methods that call PatchProxy first ask it, and when the result isSupported
     * they return at once (or return its result) instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public FrameLayout container;

    public Refreshable callback;

    public SongView songView;

    /**
     * The running greeting-count poller, or null; startPolling replaces it and stopPolling only
     * flags it, so a cancelled task may still be asleep when a new one starts.
     */
    public PollingTask pollingTask;

    /**
     * The song last accepted by updateSong; compared with equals to drop repeats, and read by the
     * polling task to notice that the song has changed.
     */
    public SongProgramInfo currentSong;

    /**
     * Bound to the main looper in initHandler, so view work posted from the polling thread or the
     * HTTP callback runs on the main thread.
     */
    public Handler handler;

    /**
     * Counts replaced songs whose fromType was 2 while switchThreshold is positive; set back to 0
     * in reset and, under the conditions in updateSong, when it reaches the threshold.
     */
    public int skipCount;

    /**
     * Read from SwitchConfig in onSwitchRequest; while it is 0, updateSong does no skip counting.
     */
    public int switchThreshold;

    public final void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one poller is kept, so the old one is flagged before the reference is overwritten.
        if (this.pollingTask != null) {
            stopPolling();
        }
        // With no current song there is no cid to poll, so nothing starts.
        if (this.currentSong == null) {
            return;
        }
        // The task holds its own reference to this song and ends once currentSong no longer equals
        // it.
        PollingTask task = new PollingTask(this, this.currentSong);
        this.pollingTask = task;
        // The task runs on AsyncTask.THREAD_POOL_EXECUTOR, not on the calling thread.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void stopPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PollingTask task = this.pollingTask;
        if (task != null) {
            // cancel only sets a volatile flag; the task's thread sees it after its current
            // request or sleep, and a result it gets meanwhile is not posted.
            task.cancel();
            this.pollingTask = null;
        }
    }

    public final void fetchNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks for the notice with type=1; a reply with errCode 0 and a data object becomes a
        // TipMessage posted as message 5, while a non-zero errCode, parse errors and network
        // failures are dropped silently.
        HttpHelper.requestWithCallback(ApiConfig.getInstance().songRemind("?type=1"), new HttpHelper.ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3137, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String body = response.getBody().asString();
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("errCode") != 0) {
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        TipMessage tipMessage = new TipMessage();
                        tipMessage.msg = data.getString("msg");
                        tipMessage.type = data.getInt("cType");
                        // The view is not touched here; the main-looper handler shows the tip when
                        // it handles message 5.
                        Message message = SongManger.this.handler.obtainMessage();
                        message.what = 5;
                        message.obj = tipMessage;
                        SongManger.this.handler.sendMessage(message);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
            }
        });
    }

    /**
     * Polls the greeting count of the given song until it changes, the task is cancelled
     * or the server turns polling off.
     */
    public static class PollingTask extends SafeAsyncTask<Void, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Seconds between requests; starts at 5 and is replaced by each parsed pollingInterval, so
         * a value of 3 sleeps 3000 ms and a value of 0 or less ends the task after that round.
         */
        public int interval = 5;
        /**
         * Volatile because cancel runs on a different thread from the loop that reads it.
         */
        public volatile boolean cancelled = false;
        /**
         * Weak so the loop does not keep the manager alive; once the manager is collected, the
         * loop exits at its next check.
         */
        public WeakReference<SongManger> managerRef;
        public SongProgramInfo songInfo;

        public PollingTask(SongManger songManger, SongProgramInfo info) {
            this.managerRef = new WeakReference<>(songManger);
            this.songInfo = info;
        }

        public void cancel() {
            this.cancelled = true;
        }

        /**
         * Loops through request, post, sleep and check for the task's cid. An errCode other than 0
         * ends the task, while an empty body or an exception leaves the interval unchanged and the
         * loop tries again after that interval.
         */
        @Override
        public Void doInBackgroundSafely(Void... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3138, new Class[]{Void[].class}, Void.class);
            if (proxy.isSupported) {
                return (Void) proxy.result;
            }
            while (true) {
                try {
                    String url = ApiConfig.getInstance().songPlayGreetingCountUrl("?cid=" + this.songInfo.getCid());
                    String content = ApiHttpUtils.fetchContent(url, ApiHttpUtils.getHeaders(SongManger.getContext(this.managerRef.get())));
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject json = new JSONObject(content);
                        int errCode = json.getInt("errCode");
                        if (errCode != 0) {
                            return null;
                        }
                        if (errCode == 0) {
                            JSONObject data = null;
                            try {
                                data = json.getJSONObject("data");
                            } catch (Throwable ignored) {
                            }
                            if (data != null) {
                                try {
                                    PlayGreetingCount playGreetingCount = GsonUtils.parseJson(json.getString("data"), PlayGreetingCount.class);
                                    this.interval = playGreetingCount.pollingInterval;
                                    // The count is posted as message 7 only while the task is not
                                    // cancelled and the manager still holds the same song, so a
                                    // count for a replaced song is dropped.
                                    if (!this.cancelled && this.songInfo.equals(SongManger.getCurrentSong(this.managerRef.get()))) {
                                        WeakReference<SongManger> ref = this.managerRef;
                                        if (ref != null && ref.get() != null) {
                                            Message message = SongManger.getHandler(this.managerRef.get()).obtainMessage();
                                            message.what = 7;
                                            message.obj = playGreetingCount;
                                            SongManger.getHandler(this.managerRef.get()).sendMessage(message);
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("SongManger", "", e);
                }
                // A non-positive interval skips the sleep, and the check below then ends the loop.
                if (this.interval > 0) {
                    try {
                        Thread.sleep(this.interval * 1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop still goes on to the checks
                        // below.
                        e.printStackTrace();
                    }
                }
                // Continues only if the interval is positive, the task is not cancelled, the
                // manager still exists and it still holds this song. For example, if the song
                // changes during a 5 s sleep, the task returns here.
                if (this.interval > 0 && !this.cancelled) {
                    SongManger manager = this.managerRef == null ? null : this.managerRef.get();
                    if (manager == null || !this.songInfo.equals(SongManger.getCurrentSong(manager))) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Builds the main-looper handler whose what codes drive the SongView: 1 attaches or rebinds, 2
     * shows the QR tip or releases, 3 detaches, 4 releases, 5 shows a notice, 6 may fetch a
     * notice, 7 shows the greeting count and 8 hides the tip.
     */
    public final void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3136, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (message.what) {
                    case 1:
                        if (SongManger.this.songView == null) {
                            // The view is created lazily on the first message 1, so songView stays
                            // null until a song has been handled.
                            SongManger.this.songView = new SongView(SongManger.this.context);
                        }
                        // arg1 is 0 when updateSong had no previous song; then, or when the
                        // container is empty, the view is attached, and otherwise the new song is
                        // only bound to the view already shown.
                        if (message.arg1 == 0 || SongManger.this.container.getChildCount() <= 0) {
                            SongManger.this.songView.attachToLayout(SongManger.this.container, SongManger.this.currentSong);
                        } else {
                            SongManger.this.songView.bindSongInfo(SongManger.this.currentSong);
                        }
                        break;
                    case 2:
                        // The QR tip needs a view, a song and barrage enabled; with barrage
                        // disabled an existing view is released instead, and a view with no song
                        // while barrage is on is left alone.
                        if (SongManger.this.songView != null && SongManger.this.currentSong != null && ConfigManager.getInstance().isBarrageEnabled()) {
                            SongManger.this.songView.showQrCodeTip(SongManger.this.currentSong.getCid());
                        } else if (SongManger.this.songView != null && !ConfigManager.getInstance().isBarrageEnabled()) {
                            SongManger.this.songView.release();
                        }
                        break;
                    case 3:
                        if (SongManger.this.songView != null) {
                            SongManger.this.songView.detachFromLayout(SongManger.this.container);
                        }
                        break;
                    case 4:
                        if (SongManger.this.songView != null) {
                            SongManger.this.songView.release();
                        }
                        break;
                    case 5:
                        if (SongManger.this.songView != null && SongManger.this.currentSong != null) {
                            SongManger.this.songView.showSongMessage((TipMessage) message.obj);
                            // Removing any pending 8 restarts the timer, so the tip stays for 8
                            // seconds after the latest notice.
                            SongManger.this.handler.removeMessages(8);
                            SongManger.this.handler.sendEmptyMessageDelayed(8, 8000L);
                        }
                        break;
                    case 6:
                        // A notice is fetched only when the stored tip time is 0 or less or does
                        // not fall on today.
                        if (ConfigManager.getInstance().getSongViewTipTime() <= 0 || !DateUtils.isToday(ConfigManager.getInstance().getSongViewTipTime())) {
                            SongManger.this.fetchNotice();
                        }
                        break;
                    case 7:
                        if (SongManger.this.songView != null && SongManger.this.currentSong != null) {
                            // The callback is handed through to the view along with the parsed
                            // count.
                            SongManger.this.songView.showGreetingCount((PlayGreetingCount) message.obj, SongManger.this.callback);
                        }
                        break;
                    case 8:
                        if (SongManger.this.songView != null) {
                            SongManger.this.songView.hideTipContainer();
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * Builds the handler right away because the update methods post to it.
     */
    public SongManger(Context context, FragmentManager viewOwner, FrameLayout container, Refreshable callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
        initHandler();
    }

    /**
     * These static accessors take the manager as an argument; PollingTask reads the handler,
     * current song and context through them.
     */
    public static void requestNotice(SongManger manger) {
        manger.fetchNotice();
    }

    public static Handler getHandler(SongManger manger) {
        return manger.handler;
    }

    public static Refreshable getCallback(SongManger manger) {
        return manger.callback;
    }

    public static SongProgramInfo getCurrentSong(SongManger manger) {
        return manger.currentSong;
    }

    public static FrameLayout getContainer(SongManger manger) {
        return manger.container;
    }

    public static SongView getSongView(SongManger manger) {
        return manger.songView;
    }

    public static Context getContext(SongManger manger) {
        return manger.context;
    }

    public static SongView setSongView(SongManger manger, SongView songView) {
        manger.songView = songView;
        return songView;
    }

    /**
     * Refreshes the threshold and debounces message 6: each call cancels a pending one and
     * schedules a new one 5 s later, so three calls 2 s apart trigger a single notice check 5 s
     * after the last.
     */
    public void onSwitchRequest(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 3122, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.switchThreshold = SwitchConfig.getInstance(this.context).getSongCount();
        this.handler.removeMessages(6);
        this.handler.sendEmptyMessageDelayed(6, 5000L);
    }

    public void updateSong(Map<String, String> map) {
        SongProgramInfo songProgramInfo;
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3124, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A parse failure is logged and treated as no song, which leaves currentSong as it
            // was.
            songProgramInfo = GsonUtils.parseJson(map.get("songInfo"), SongProgramInfo.class);
        } catch (Throwable e) {
            try {
                Logger.logError("SongManger", "songInfo", e);
                songProgramInfo = null;
            } catch (Throwable e2) {
                Logger.logError("SongManger", "", e2);
                this.currentSong = null;
                return;
            }
        }
        try {
            if (songProgramInfo == null) {
                return;
            }
            SongProgramInfo previous = this.currentSong;
            // An equal song changes nothing: no message is sent and polling is not restarted.
            if (previous != null && previous.equals(songProgramInfo)) {
                return;
            }
            // Taken before currentSong is replaced and sent as arg1, so message 1 can choose
            // between attaching and rebinding.
            boolean hadSong = previous != null;
            if (this.switchThreshold > 0) {
                if (previous != null && previous.getFromType() == 2) {
                    this.skipCount++;
                }
                if (this.songView != null && this.skipCount >= this.switchThreshold && this.currentSong.getMediaType() != -1 && songProgramInfo.getFromType() != 6) {
                    this.skipCount = 0;
                }
            }
            this.currentSong = songProgramInfo;
            Message message = this.handler.obtainMessage();
            message.what = 1;
            message.arg1 = hadSong ? 1 : 0;
            // Removing pending 1s first leaves a single rebuild queued; since the handler reads
            // currentSong when it runs, it shows the newest song anyway.
            this.handler.removeMessages(1);
            this.handler.sendMessage(message);
            // Songs with mediaType -1 get no QR tip and no polling; other songs schedule message 2
            // after 5 s and restart polling for the new song.
            if (this.currentSong.getMediaType() != -1) {
                this.handler.removeMessages(2);
                this.handler.sendEmptyMessageDelayed(2, 5000L);
                startPolling();
            }
        } catch (Throwable e) {
            // Any error here clears currentSong, so the next update counts as a first song.
            Logger.logError("SongManger", "", e);
            this.currentSong = null;
        }
    }

    /**
     * Runs updateSong, then parses songInfo again and passes that new object and the start time to
     * showSongTip; the tip is shown even when updateSong dropped the song as a repeat, but only if
     * a view already exists.
     */
    public void updatePlayerSong(Map<String, String> map, long songStartTime) {
        if (PatchProxy.proxy(new Object[]{map, new Long(songStartTime)}, this, changeQuickRedirect, false, 3126, new Class[]{Map.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateSong(map);
        if (this.songView != null) {
            try {
                this.songView.showSongTip(GsonUtils.parseJson(map.get("songInfo"), SongProgramInfo.class), songStartTime);
            } catch (Throwable e) {
                Logger.logError("SongManger", "songInfo", e);
            }
        }
    }

    /**
     * Detaches the view directly rather than through the handler, stops polling and clears the
     * song and skip count, so the next update is handled as a first song with arg1 0.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SongView songView = this.songView;
        if (songView != null) {
            songView.detachFromLayout(this.container);
        }
        stopPolling();
        this.currentSong = null;
        this.skipCount = 0;
    }

    /**
     * Pauses the view directly on the calling thread; postClearPlayer instead releases it through
     * message 4.
     */
    public void clearPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SongView songView = this.songView;
        if (songView != null) {
            songView.pause();
        }
    }

    /**
     * Goes through the handler, so the release happens on the main thread after messages already
     * queued.
     */
    public void postClearPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler.sendEmptyMessage(4);
    }

    public void hideTipContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SongView songView = this.songView;
        if (songView != null) {
            songView.hideTipContainer();
        }
    }

    public void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SongView songView = this.songView;
        if (songView != null) {
            songView.release();
        }
    }

    /**
     * Posts message 2 with no delay, so the QR tip or release follows the same rules as the
     * delayed post in updateSong.
     */
    public void checkPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler.sendEmptyMessage(2);
    }

    public void setPlayerEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3129, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SongView songView = this.songView;
        if (songView != null) {
            songView.setPausedFlag(enabled);
        }
    }

    @Keep
    public static class PlayGreetingCount {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int danMuCount;
        public SongProgramInfo next;
        public int playCount;
        public int pollingInterval;
        public long showTime = 5000;

        public int getDanMuCount() {
            return this.danMuCount;
        }

        public SongProgramInfo getNext() {
            return this.next;
        }

        public int getPlayCount() {
            return this.playCount;
        }

        public int getPollingInterval() {
            return this.pollingInterval;
        }

        public long getShowTime() {
            return this.showTime;
        }

        public void setDanMuCount(int danMuCount) {
            this.danMuCount = danMuCount;
        }

        public void setNext(SongProgramInfo next) {
            this.next = next;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setPollingInterval(int pollingInterval) {
            this.pollingInterval = pollingInterval;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }
    }

    /**
     * Notice posted as message 5, holding the msg and cType values from the notice data.
     */
    public static class TipMessage {
        public String msg;
        public int type;
    }
}
