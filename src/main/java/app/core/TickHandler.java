/*
 * A Handler that counts timer messages and notifies a weakly held listener on selected counts.
 * startTimer schedules one message 3000 ms later. handleMessage never reschedules, so each further
 * tick needs another startTimer call. resetTick sets the count back to zero. The weak reference
 * lets the listener be collected while messages are still pending.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TickHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MSG_TIMER = 1;

    public WeakReference<TickListener> listenerRef;
    /**
     * The count only grows, except through resetTick. After the 7th tick, no more notifications
     * fire until it is reset.
     */
    public int tickCount = 0;


    public TickHandler(TickListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6399, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg.what == MSG_TIMER) {
            advanceTick();
        }
    }

    public final void advanceTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tickCount++;
        // notify only on the 2nd, 4th and 7th tick
        TickListener listener = listenerRef.get();
        // For example, seven startTimer calls, each allowed to fire, notify three times: on counts
        // 2, 4 and 7. If the listener has been collected, the tick is still counted.
        if ((tickCount == 2 || tickCount == 4 || tickCount == 7) && listener != null) {
            listener.onTick();
        }
    }

    public void resetTick() {
        tickCount = 0;
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing any pending message first means that calling startTimer again restarts the 3000
        // ms delay instead of queuing an extra tick.
        removeMessages(MSG_TIMER);
        sendEmptyMessageDelayed(MSG_TIMER, 3000);
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeMessages(MSG_TIMER);
    }

    public interface TickListener {
        void onTick();
    }

}
