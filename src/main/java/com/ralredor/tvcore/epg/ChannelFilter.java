/*
 * Decides whether a channel group matches the current device class by testing its device mask
 * against a bit chosen through SystemInfo.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.SystemInfo;

public class ChannelFilter {
    public static final int MOBILE_DEVICE_MASK = 2;
    public static final int TV_DEVICE_MASK = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true for a null group, or when the group's mask shares the device bit: 2 on mobile,
     * 1 otherwise. On a TV, mask 3 gives 3 & 1 = 1, so true; mask 2 gives 0, so false.
     */
    public static boolean isFiltered(Context context, ChannelGroupOuterClass.ChannelGroup group) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, group}, null, changeQuickRedirect, true, 5625, new Class[]{Context.class, ChannelGroupOuterClass.ChannelGroup.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (group == null) {
            return true;
        } else {
            int mask = SystemInfo.getInstance(context).isMobile() ? 2 : 1;
            if ((group.getDeviceMask() & mask) > 0) {
                return true;
            }
            return false;
        }
    }
}
