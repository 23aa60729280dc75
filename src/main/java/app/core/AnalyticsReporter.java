/*
 * Sends ad-display events to the Umeng analytics agent. Each static method first offers its
 * arguments to the Robust PatchProxy and returns without reporting if a patch handles the call.
 * The corner, menu-corner and right events pass the placement name as the event label. The
 * drainage event sends an attribute map instead, and the right-key ad event goes through
 * UmengEventTracker.
 */
package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsReporter {
    /**
     * Read by every PatchProxy call below. When it holds a patch that supports the method, the
     * original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportCornerShow(Context mContext, String name) {
        if (PatchProxy.proxy(new Object[]{mContext, name}, null, changeQuickRedirect, true, 3999, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MobclickAgent.onEvent(mContext, "corner_show", name);
    }

    public static void reportDrainageShow(Context context, boolean isNormal, String name) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fill the proxy's argument
        // array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isNormal ? (byte) 1 : (byte) 0), name}, null, changeQuickRedirect, true, 4000, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> hasMap = new HashMap();
        hasMap.put("action", name);
        // The install attribute records which of two fixed labels applies, chosen only by
        // isNormal, next to the action name.
        if (isNormal) {
            hasMap.put("install", "已安装");
        } else {
            hasMap.put("install", "未安装");
        }
        MobclickAgent.onEvent(context, "drainage_show", hasMap);
    }

    public static void reportMenuCornerShow(Context mContext, String name) {
        if (PatchProxy.proxy(new Object[]{mContext, name}, null, changeQuickRedirect, true, 4001, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MobclickAgent.onEvent(mContext, "menu_corner_show", name);
    }

    public static void reportRightShow(Context mContext, String name) {
        if (PatchProxy.proxy(new Object[]{mContext, name}, null, changeQuickRedirect, true, 4002, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MobclickAgent.onEvent(mContext, "right_show", name);
    }

    public static void reportRightKeyAdShow(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4003, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // No label is attached here, unlike the other reports.
        UmengEventTracker.reportEvent(context, "right_key_ad_show");
    }
}
