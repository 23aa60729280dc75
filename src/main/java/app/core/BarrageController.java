/*
 * Polls a barrage endpoint for one program and hands each batch to a SongView.BarrageListener.
 * setProgramId stores the id and queues an immediate poll, the handler turns message 1 into
 * fetchBarrages, and each HTTP callback queues the next poll, so requests chain one after another.
 * stop clears the id and the queued message, which ends the chain. nextTime carries a value from
 * each response into the next request's lastTime parameter.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredor.newlive.song.model.LoadBarrages;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.json.JSONObject;
import core.Logger;

public class BarrageController {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; both HTTP callbacks check it before calling, and nextTime only advances while
     * it is set.
     */
    public SongView.BarrageListener listener;
    public Handler handler;
    /**
     * Sent as lastTime; starts at 5000 and goes back to 5000 in stop.
     */
    public long nextTime = 5000;
    /**
     * Null means stopped: fetchBarrages then returns without scheduling, so no further poll is
     * queued.
     */
    public String programId;

    public BarrageController(SongView.BarrageListener listener) {
        this.listener = listener;

        // Bound to the main looper, so every fetchBarrages started by a poll message begins on the
        // main thread.
        handler = new Handler(Looper.getMainLooper()) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                // When PatchProxy reports the call as supported, its result replaces the rest of
                // the method; the same guard opens every method here.
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3067, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == msg.what) {
                    fetchBarrages();
                }
                super.handleMessage(msg);
            }
        };
    }

    public void setProgramId(String programId) {
        if (PatchProxy.proxy(new Object[]{programId}, this, changeQuickRedirect, false, 3063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.programId = programId;

        // A delay of 0 fetches at once, and the removal in scheduleNextPoll drops any poll still
        // queued for the previous id.
        scheduleNextPoll(0);
    }

    public final void fetchBarrages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (programId == null) {
            return;
        }

        // For programId "abc" and nextTime 5000 this builds "?programId=abc&lastTime=5000&type=1";
        // the id is appended without encoding.
        StringBuffer buffer = new StringBuffer();
        buffer.append("?")
                .append("programId=").append(programId)
                .append("&lastTime=").append(nextTime)
                .append("&type=").append("1");

        HttpHelper.requestWithCallback(ApiConfig.getInstance().getBarrageRequest(buffer.toString()), new HttpHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 3069, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a network failure the listener gets a null list with 3000, and polling
                // retries after 3000 ms.
                if (listener != null) {
                    listener.onBarrages(null, 3000);
                }
                scheduleNextPoll(3000);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3068, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                String responseText;
                // Stays 3000 when parsing throws or "data" parses to null.
                long nextPollTime = 3000;

                try {
                    responseText = response.getBody().getText();
                    JSONObject object = new JSONObject(responseText);
                    LoadBarrages loadBarrages = GsonUtils.parseJson(object.getString("data"), LoadBarrages.class);
                    if (loadBarrages != null) {
                        nextPollTime = loadBarrages.getNextPollTime();
                        if (listener != null) {
                            listener.onBarrages(loadBarrages.getDanmu(), loadBarrages.getNextPollTime());
                            // Updated only inside the listener check, so without a listener every
                            // request repeats the previous lastTime.
                            nextTime = loadBarrages.getNextTime();
                        }
                    }
                } catch (Throwable e) {
                    // Bad JSON or a missing "data" key is logged and swallowed; the finally block
                    // still queues the next poll.
                    Logger.e("BarrageController", "", e);
                } finally {
                    scheduleNextPoll(nextPollTime);
                }
            }
        });
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        programId = null;
        nextTime = 5000; //默认值
        // A request already in flight will still call scheduleNextPoll, but the resulting fetch
        // sees the null id and stops.
        handler.removeMessages(1);
    }

    public final void scheduleNextPoll(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 3065, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removing before sending keeps at most one poll message queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }
}
