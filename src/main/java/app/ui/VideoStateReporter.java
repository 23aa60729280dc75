/*
 * Reports playback state over a Messenger through a heartbeat on the main-thread Handler.
 * onVideoStarted schedules the first heartbeat 3 seconds later. Each run asks the callback for a
 * PlayerState and sends it under the Bundle key info in a message with what 2128. onVideoStopped
 * cancels the pending heartbeat and sends a message with what 2129. outgoingMessenger and
 * appForeground are public and never assigned in this class, so they must be set from outside
 * before anything is sent.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class VideoStateReporter {
    public Messenger outgoingMessenger;
    public VideoControlCallback callback;
    public boolean appForeground;

    public Handler handler;
    public static VideoStateReporter instance;

    /**
     * Double-checked lazy creation under the class lock. The constructor binds the Handler to the
     * main looper no matter which thread calls first.
     */
    public static VideoStateReporter getInstance() {
        if (instance == null) {
            synchronized (VideoStateReporter.class) {
                if (instance == null) {
                    instance = new VideoStateReporter();
                }
            }
        }
        return instance;
    }

    public VideoStateReporter() {
        handler = new Handler(Looper.getMainLooper());
    }

    public VideoControlCallback getCallback() {
        return callback;
    }

    public boolean hasCallback() {
        return callback != null;
    }

    public void onVideoStarted() {
        VideoLog.info("onVideoStarted");
        // Removing first keeps repeated starts from stacking parallel heartbeat chains.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 3000L);
    }

    public void onVideoStopped() {
        VideoLog.info("onVideoStopped");
        handler.removeCallbacks(heartbeatTask);
        // A RemoteException from this send is ignored.
        if (outgoingMessenger != null) {
            try {
                Message msg = Message.obtain(null, 2129);
                outgoingMessenger.send(msg);
            } catch (RemoteException ex) {
                // ignore
            }
        }
    }

    public void setCallback(VideoControlCallback callback) {
        VideoLog.info("setVideoControlCallback");
        this.callback = callback;
    }

    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Each run ends by posting itself 3 seconds later, even when nothing was sent, so the
            // loop continues until onVideoStopped removes it.
            VideoLog.info("Ready to send broadcast heartbeat");
            // All three must hold. Otherwise the else-if chain logs only the first missing
            // condition, in the order callback, messenger, foreground.
            if (callback != null && outgoingMessenger != null && appForeground) {
                PlayerState videoInfo = callback.onCurrentVideoInfoRequest();
                if (videoInfo != null) {
                    Message msg = Message.obtain(null, 2128);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", videoInfo);
                    msg.setData(bundle);
                    try {
                        outgoingMessenger.send(msg);
                        VideoLog.info("send video info success." + videoInfo.toString());
                    } catch (RemoteException ex) {
                        VideoLog.error("send video info failed");
                    }
                } else {
                    VideoLog.error("onCurrentVideoInfoRequest() is null");
                }
            } else if (callback== null) {
                VideoLog.error("send video info failed ,mCallback is null;");
            } else if (outgoingMessenger == null) {
                VideoLog.error("send video info failed ,outgoingMessenger is null;");
            } else if (!appForeground) {
                VideoLog.error("send video info failed ,currentAppIsForeground is false;");
            }
            // always reschedule
            handler.postDelayed(heartbeatTask, 3000L);
        }
    };
}
