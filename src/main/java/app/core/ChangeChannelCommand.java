/*
 * Handles an intent that carries a channel number: it checks the number, then either relaunches
 * the app with the intent's extras when live video is not running, or starts the live video screen
 * (unless the sport flag is set) and broadcasts a change-channel action to the player. The intent
 * is stored at construction and read only when show runs.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChangeChannelCommand extends BaseOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Intent intent;


    public ChangeChannelCommand(Context context, Intent intent) {
        super(context, null);
        this.context = context;
        this.intent = intent;
    }


    @Override
    public void show() {
        // When the patch proxy reports the call as supported, the patch has already handled show
        // and the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String channelNum = intent.getStringExtra("channel_num");
        LogcatLogger.log("ChangeChannelCommand", "ChangeChannelCommand：" + channelNum);
        if (channelNum != null) {
            LogcatLogger.log("ChangeChannelCommand", channelNum.length() + ":" + TextUtils.isDigitsOnly(channelNum));
        }


        // Only a non-empty, all-digit value of at most four characters goes on; for example "12"
        // passes, while "12345" or "1a" are dropped without any result.
        if (TextUtils.isEmpty(channelNum) || !TextUtils.isDigitsOnly(channelNum) || channelNum.length() > 4) {
            return;
        }
        LogcatLogger.log("ChangeChannelCommand", "isLive = " + LiveVideoActivity.isLive());
        if (!LiveVideoActivity.isLive()) {
            LogcatLogger.log("ChangeChannelCommand", "Play channel num = " + channelNum);
            // The app is not live, so every extra from the incoming intent is copied onto the
            // launch intent and the channel number travels with it; the "from" extra is then
            // reported as the launch source.
            Intent launchIntent = AppRestarter.getLaunchIntent(context);
            launchIntent.putExtras(intent);
            context.startActivity(launchIntent);
            String from = intent.getStringExtra("from");
            UmengEventTracker.reportEventWithValue(context, "third_launch", from);
        } else {
            // NEW_TASK is required because the context may not be an activity.
            if (!AppointFlags.getSportFlag()) {
                Intent livevideoIntent = new Intent();
                livevideoIntent.setClass(context, LiveVideoActivity.class);
                livevideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(livevideoIntent);
            }
            // The broadcast is sent in both cases, whether or not the live video activity was
            // started just before it.
            Intent customIntent = new Intent("ACTION_PLAYER");
            customIntent.putExtra("ACTION_NAME", "ACTION_CHANGE_CHANNEL");
            customIntent.putExtra("CHANGE_CHANNEL_NUM", channelNum);
            BroadcastHelper.getInstance(context).send(customIntent);
        }
    }
}
