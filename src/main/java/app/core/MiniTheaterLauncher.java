/*
 * Opens the mini theater detail screen and passes the episode id, entry type, mode and page
 * position as extras. It then reports the given event id with the id and inType as parameters.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.ralredor.newlive.home.menu.minitheater.MiniTheaterDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 短剧页面启动
 */
public class MiniTheaterLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void startMiniTheaterDetail(final Context context, final int inMode, final String inType, final String id, final String eventId, final int position) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(inMode), inType, id, eventId, new Integer(position)}, null, changeQuickRedirect, true, 2940, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MiniTheaterDetailActivity.class);
        intent.putExtra("episodesId", id);
        intent.putExtra("inType", inType);
        intent.putExtra("inMode", inMode);
        intent.putExtra("inPage", position);
        // NEW_TASK lets this start from a context that is not an Activity, such as an application
        // or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The event is sent after startActivity, so it is reported even though the screen has not
        // opened yet.
        app.ui.EventReporter.sendEvent(eventId, new app.ui.EventReporter.EventParam("id", id), new app.ui.EventReporter.EventParam("inType", inType));
    }


}
