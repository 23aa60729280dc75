/*
 * Static entry points that start SDKService and pass player state to the single HeartbeatManager
 * instance. attachPlayer registers a PlayerControl as its video control callback, detachPlayer
 * clears that callback with null, and resetPlayer reports that video stopped.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wukongtv.sdk.impl.SDKService;

public class PlayerService {
    public static boolean enabled;

    public static void startService(Context ctx, String di, boolean support) {
        Intent is = new Intent(ctx, SDKService.class);
        // The extras are added only for a non-empty device name, so support=true with no name adds
        // nothing.
        if (!TextUtils.isEmpty(di)) {
            is.putExtra("devicename", di);
            if (support) {
                is.putExtra("supportflags", 3);
            }
        }
        ctx.startService(is);
    }

    public static void resetPlayer() {
        HeartbeatManager.getInstance().onVideoStopped();
    }

    /**
     * Attach and detach both go to the single HeartbeatManager instance.
     */
    public static void attachPlayer(PlayerControl pl) {
        HeartbeatManager.getInstance().setVideoControlCallback(pl);
    }

    public static void detachPlayer() {
        HeartbeatManager.getInstance().setVideoControlCallback(null);
    }
}
