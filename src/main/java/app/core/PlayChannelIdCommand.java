package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;

/**
 * Plays the channel named by the extra "channel_id"; works like ChangeChannelCommand: launches the
 * app when nothing plays live, else sends ACTION_PLAY_CHANNEL_ID to the player.
 */
public class PlayChannelIdCommand extends BaseOverlay {

    public Intent intent;

    public PlayChannelIdCommand(Context context, Intent intent) {
        super(context, null);
        this.intent = intent;
    }

    @Override
    public void show() {
        String channelId = intent.getStringExtra("channel_id");
        LogcatLogger.log("PlayChannelIdCommand", "channel id = " + channelId);
        if (TextUtils.isEmpty(channelId)) {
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
            customIntent.putExtra("ACTION_NAME", "ACTION_PLAY_CHANNEL_ID");
            customIntent.putExtra("PLAYER_ACTIVITY_CHANNEL_ID_INTENT_KEY", channelId);
            customIntent.putExtra("operate_from", intent.getStringExtra("operate_from"));
            BroadcastHelper.getInstance(context).send(customIntent);
        }
    }
}
