package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;

/**
 * Plays the channel named by the extra "channel_name"; works like ChangeChannelCommand: launches the
 * app when nothing plays live, else sends ACTION_PLAY_CHANNEL_NAME to the player.
 */
public class PlayChannelNameCommand extends BaseOverlay {

    public Intent intent;

    public PlayChannelNameCommand(Context context, Intent intent) {
        super(context, null);
        this.intent = intent;
    }

    @Override
    public void show() {
        String channelName = intent.getStringExtra("channel_name");
        LogcatLogger.log("PlayChannelNameCommand", "channel name = " + channelName);
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        if (!LiveVideoActivity.isLive()) {
            Intent launchIntent = AppRestarter.getLaunchIntent(context);
            launchIntent.putExtras(intent);
            context.startActivity(launchIntent);
            UmengEventTracker.reportEventWithValue(context, "third_launch", intent.getStringExtra("from"));
        } else {
            if (!AppointFlags.getSportFlag()) {
                Intent livevideoIntent = new Intent();
                livevideoIntent.setClass(context, LiveVideoActivity.class);
                livevideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(livevideoIntent);
            }
            Intent customIntent = new Intent("ACTION_PLAYER");
            customIntent.putExtra("ACTION_NAME", "ACTION_PLAY_CHANNEL_NAME");
            customIntent.putExtra("CHANGE_CHANNEL_NAME", channelName);
            BroadcastHelper.getInstance(context).send(customIntent);
        }
    }
}
