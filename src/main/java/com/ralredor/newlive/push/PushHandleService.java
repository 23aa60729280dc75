/*
 * Receives push intents, keeps only Umeng notification messages, and decides where each one goes.
 * handleMessage parses the JSON payload into a UmengNotification and drops it if it names a live
 * channel that LiveChannelManager does not know. It then either shows the notification straight
 * away as a toast on a registered LiveVideoActivity or queues it in PushCacheManager. The static
 * foreground flag, set through setAppForeground, picks between the two paths.
 */
package com.ralredor.newlive.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.net.json.UmengNotification;
import com.ralredor.tvcore.ui.BaseService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import app.core.PushCacheManager;
import app.core.UmengEventTracker;
import core.Logger;
import app.core.GsonUtils;
import app.core.ConfigManager;
import app.core.NotificationToast;
import app.core.ActivityStack;

public class PushHandleService extends BaseService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across all instances and read on each message; while it is false, every accepted
     * notification goes to the cache.
     */
    public static boolean foreground = false;

    public static void setAppForeground(boolean isForeground) {
        foreground = isForeground;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 2966, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A restarted service can receive a null intent; it is passed to the superclass untouched.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundleExtra = intent.getBundleExtra("push_message");
        // The type comparison ignores case, so "Notification" is accepted too; any other message
        // type or a missing bundle is ignored.
        if (bundleExtra != null && "notification".equalsIgnoreCase(bundleExtra.getString("umeng_message_type"))) {
            handleMessage(getApplicationContext(), bundleExtra);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void handleMessage(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 2967, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String string = bundle.getString("umeng_message_obj_json");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        UmengNotification umengNotification = null;
        try {
            umengNotification = GsonUtils.parseJson(string, UmengNotification.class);
        } catch (Exception e) {
            Logger.error("PushHandleService", "", e);
        }
        if (umengNotification == null) {
            return;
        }
        String videoChannelId = umengNotification.getVideoChannelId();
        // An empty channel id means the notification is not tied to a channel and passes; a
        // non-empty one must match a known channel.
        if (!TextUtils.isEmpty(videoChannelId)
                && LiveChannelManager.getInstance().getChannel(videoChannelId) == null) {
            return;
        }
        // Shown at once on an open live screen, otherwise handed to the cache
        if (foreground) {
            List<Activity> activities = ActivityStack.getInstance().getActivities();
            // With no activity list the message is dropped rather than cached.
            if (activities == null) {
                return;
            }
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                if (activity instanceof LiveVideoActivity) {
                    long diffTime = ConfigManager.getInstance().getServerTimeDiff();
                    long serverTime = ConfigManager.getInstance().getServerTime();
                    Logger.debug("PushHandleService", diffTime + " , " + serverTime);
                    // The notification is shown only inside its send window, with both ends
                    // inclusive: with start 900, end 1100 and server time 1000 it is shown, while
                    // at 1200 it is dropped and not cached.
                    if (serverTime > umengNotification.getSendEndTime() || serverTime < umengNotification.getSendStartTime()) {
                        Logger.warn("PushHandleService", "notification time is wrong!" + serverTime + ": " + umengNotification.getSendStartTime() + " - " + umengNotification.getSendEndTime());
                        return;
                    } else if (umengNotification.getStayDuration() > 0) {
                        NotificationToast.create(activity, umengNotification).removeFromQueue();
                    } else {
                        NotificationToast.create(activity, umengNotification).removeFromQueue();
                    }
                    // Counted as delivered online; returning here stops the loop at the first live
                    // screen found.
                    UmengEventTracker.reportEventWithValue(context, "push_notification_count", "online");
                    return;
                }
            }
        }
        // Reached when the app is in the background or no LiveVideoActivity is on the stack.
        PushCacheManager.getInstance(context).addNotification(umengNotification);
    }
}
