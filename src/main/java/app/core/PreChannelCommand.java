package app.core;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Previous-channel command; the counterpart of NextChannelCommand.
 */
public class PreChannelCommand extends BaseOverlay {

    public PreChannelCommand(Context context, Map<String, String> parameters) {
        super(context, parameters);
    }

    @Override
    public void show() {
        LogcatLogger.info("PreChannelCommand", "Pre channel command is executed!");
        if (AppointFlags.getSportFlag()) {
            Intent intent = new Intent("ACTION_PLAYER");
            intent.putExtra("ACTION_NAME", "ACTION_PRE_CHANNEL");
            BroadcastHelper.getSender(this.context).send(intent);
            return;
        }
        LogcatLogger.info("PreChannelCommand", "App is not launched");
    }
}
