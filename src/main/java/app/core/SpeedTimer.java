/*
 * Reports a speed string to a listener every second on the main thread: start sets running, clears
 * pending messages and posts kind 0 for a NetSpeedMonitor reading or 1 for a random demo value,
 * and the handler answers each message and reposts its kind after 1000 ms until stop clears the
 * flag and queue. Each method first offers its call to PatchProxy and returns early if it is
 * supported.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class SpeedTimer {  public interface OnSpeedListener {
        void onSpeed(String speed);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public Handler handler;
    public boolean running = false;

    public SpeedTimer(final OnSpeedListener listener) {
        // Main-looper handler, so listener callbacks run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7624,
                        new Class[]{Message.class}, void.class).isSupported) {
                    return;
                }
                // Returning here skips the repost, so a null listener or a stopped timer ends the
                // loop.
                if (listener == null || !running) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        listener.onSpeed(NetSpeedMonitor.getNetSpeed());
                        break;
                    case 1:
                        listener.onSpeed(generateSpeed());
                        break;
                    // Other message kinds notify nothing but are still reposted.
                    default:
                        break;
                }
                // Repeat the same kind of update every second while running
                handler.sendEmptyMessageDelayed(msg.what, 1000);
            }
        };
    }

    public static Handler getHandler(SpeedTimer timer) {
        return timer.handler;
    }

    public static boolean isRunning(SpeedTimer timer) {
        return timer.running;
    }

    public static String nextSpeed(SpeedTimer timer) {
        return timer.generateSpeed();
    }

    public void start(boolean demo) {
        if (PatchProxy.proxy(new Object[]{new Byte(demo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7621,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        running = true;
        // Dropping queued messages first keeps a restart from running two loops, for example when
        // switching from demo to measured mode.
        handler.removeCallbacksAndMessages(null);
        if (demo) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7622, new Class[0], void.class).isSupported) {
            return;
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public final String generateSpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7623, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // nextInt(60) gives 0 to 59 and the int sum happens before concatenation, so a draw of 35
        // yields "55Kb/s"; values range 20 to 79.
        return new Random(System.currentTimeMillis()).nextInt(60) + 20 + "Kb/s";
    }
}
