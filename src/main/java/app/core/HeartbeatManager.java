/*
 * Keeps a repeating three-second heartbeat on the main thread that sends the current session from
 * the player callback through a Messenger. onVideoStarted arms the loop, and onVideoStopped
 * cancels it and sends a stop message. Each tick reads the callback, messenger and foreground flag
 * held on the shared singleton.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import core.Logger;

public class HeartbeatManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile HeartbeatManager instance;
    public Handler handler;
    public PlayerControl videoControlCallback;
    public boolean currentAppIsForeground;
    public Messenger outgoingMessenger;
    /**
     * The task uses handler, which the constructor sets; the task runs only after being posted, so
     * handler is already assigned by then.
     */
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            Logger.info("Ready to send broadcast heartbeat");
            // All three must hold for a send; otherwise only the first missing condition is
            // logged.
            if (videoControlCallback != null && outgoingMessenger != null && currentAppIsForeground) {
                core.ChannelInfo sessionInfo = videoControlCallback.getSession();
                if (sessionInfo != null) {
                    Message msg = Message.obtain(null, 2128);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", sessionInfo);
                    msg.setData(bundle);
                    try {
                        outgoingMessenger.send(msg);
                        Logger.info("send video info success." + sessionInfo.toString());
                    } catch (RemoteException e) {
                        Logger.error("send video info failed");
                    }
                } else {
                    Logger.error("onCurrentVideoInfoRequest() is null");
                }
            } else {
                if (videoControlCallback == null) {
                    Logger.error("send video info failed ,mCallback is null;");
                } else if (outgoingMessenger == null) {
                    Logger.error("send video info failed ,outgoingMessenger is null;");
                } else if (!currentAppIsForeground) {
                    Logger.error("send video info failed ,currentAppIsForeground is false;");
                }
            }
            // Reposts itself whatever happened above, including a failed send, so the loop keeps
            // running every 3000 ms until onVideoStopped or onVideoStarted removes it.
            handler.postDelayed(heartbeatTask, 3000L);
        }
    };

    public HeartbeatManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    public void onVideoStopped() {
        Logger.info("onVideoStopped");
        // Cancels the pending tick first so no heartbeat follows the stop message code 2129, which
        // carries no data; a failed send is ignored.
        handler.removeCallbacks(heartbeatTask);
        if (outgoingMessenger != null) {
            try {
                Message msg = Message.obtain(null, 2129);
                outgoingMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }

    public void onVideoStarted() {
        Logger.info("onVideoStarted");
        // Removing before posting keeps a single loop even if start is called twice; the first
        // send comes 3000 ms later, not at once.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 3000L);
    }

    public void setVideoControlCallback(PlayerControl control) {
        Logger.info("setVideoControlCallback");
        this.videoControlCallback = control;
    }

    public PlayerControl getVideoControlCallback() {
        return this.videoControlCallback;
    }

    public boolean hasVideoControlCallback() {
        return videoControlCallback != null;
    }
}
