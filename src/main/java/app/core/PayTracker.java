/*
 * Static helpers that report payment-screen events to three trackers: Moneyball, UmengEventTracker
 * and TeaTracker. Each method first lets the PatchProxy check handle the call and returns if it
 * does. Otherwise it logs under the PAY_TRACK tag in debug builds and sends the event. The body is
 * wrapped in a catch of Throwable, so a failure in any tracker is swallowed and the later trackers
 * in that call are skipped.
 */
package app.core;

import android.content.Context;

import com.ralredor.analytics.Moneyball;
import com.ralredor.tvcore.tea.TeaTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import core.Logger;

public class PayTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackPay(Context context, String location, String productCode, String name, String locationName) {
        if (PatchProxy.proxy(new Object[]{context, location, productCode, name, locationName}, null, changeQuickRedirect, true, 7488, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Nothing is sent unless context is non-null and both location and productCode are
            // non-empty; name and locationName may be empty or null.
            if (context == null || StringUtils.isEmpty(location) || StringUtils.isEmpty(productCode)) {
                return;
            }
            if (AppInfo.isDebug()) {
                Logger.debug("PAY_TRACK", "location: " + location + ", pCode: " + productCode + ", name: " + name + ", locationName: " + locationName);
            }
            HashMap hashMap = new HashMap();
            hashMap.put("uid", LoginManager.getInstance().isLoggedInAccount());
            hashMap.put("deviceId", new DeviceIdStore(context).getDeviceId());
            hashMap.put("location", location);
            hashMap.put("pCode", productCode);
            Moneyball.onEvent("pp", hashMap);
            // The value joins both names with an underscore: name "vip" and locationName "home"
            // give "vip_home", and a null name gives "null_home".
            UmengEventTracker.reportEventWithValue(context, "show_pay", name + "_" + locationName);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("name", name);
                jSONObject.put("location", locationName);
            } catch (JSONException unused) {
            }
            // A failed put is ignored, so whatever fields were added are still tracked.
            TeaTracker.track("show_pay", jSONObject);
        } catch (Throwable unused2) {
        }
    }

    /**
     * Reports the set-meal screen being shown, with no payload, to all three trackers.
     */
    public static void trackShowSetMeal(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7489, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (AppInfo.isDebug()) {
                Logger.debug("PAY_TRACK", "trackShowSetMeal");
            }
            UmengEventTracker.reportEvent(context, "show_set_meal");
            TeaTracker.track("show_set_meal", (JSONObject) null);
            Moneyball.onEvent("stc", (Map) null);
        } catch (Throwable unused) {
        }
    }

    public static void trackSelectSetMeal(Context context, String name, int price, String productCode) {
        if (PatchProxy.proxy(new Object[]{context, name, new Integer(price), productCode}, null, changeQuickRedirect, true, 7490, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (AppInfo.isDebug()) {
                Logger.debug("PAY_TRACK", "name: " + name + ", pcode: " + productCode);
            }
            // The price goes in as the raw int, so name "year" and price 198 report "year_198".
            UmengEventTracker.reportEventWithValue(context, "select_set_meal", name + "_" + price);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("name", name);
                jSONObject.put("price", price);
                jSONObject.put("code", productCode);
            } catch (JSONException unused) {
            }
            TeaTracker.track("select_set_meal", jSONObject);
            HashMap hashMap = new HashMap();
            hashMap.put("pCode", productCode);
            // This tracker receives only the product code, not the name or price.
            Moneyball.onEvent("ctc", hashMap);
        } catch (Throwable unused2) {
        }
    }
}
