/*
 * Overlay command whose show() asks for a switch to the next channel by broadcasting an
 * "ACTION_PLAYER" intent with ACTION_NAME set to "ACTION_NEXT_CHANNEL". The broadcast is sent only
 * while AppointFlags.getSportFlag() is true; otherwise show() just logs. The constructor passes
 * its parameters map to the base class, and nothing here reads it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import core.Logger;

public class NextChannelCommand extends BaseOverlay {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NextChannelCommand(Context context, Map<String, String> parameters) {
        super(context, parameters);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogcatLogger.info("NextChannelCommand", "Next channel command is executed!");
        if (AppointFlags.getSportFlag()) {
            Intent intent = new Intent("ACTION_PLAYER");
            intent.putExtra("ACTION_NAME", "ACTION_NEXT_CHANNEL");
            BroadcastHelper.getSender(this.context).send(intent);
            return;
        }
        LogcatLogger.info("NextChannelCommand", "App is not launched");
    }
}
