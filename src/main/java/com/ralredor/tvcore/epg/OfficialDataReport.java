/*
 * Reports the outcome of a channel load to Umeng analytics as a load_channel_result event carrying
 * the caller's label. When the PatchProxy check takes over the call, no event is sent.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

public class OfficialDataReport {
    public static final String ACTION_LOAD_CHANNEL_RESULT = "load_channel_result";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadChannelResult(String label, Context context) {
        if (!PatchProxy.proxy(new Object[]{label, context}, null, changeQuickRedirect, true, 5636, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            // Sends the label with the load_channel_result Umeng event for this context.
            MobclickAgent.onEvent(context, ACTION_LOAD_CHANNEL_RESULT, label);
        }
    }
}
