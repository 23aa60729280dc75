package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.ui.AppContextHolder;

/**
 * The carrier of the SIM: its operator code (MCC+MNC), "" on devices without telephony or SIM.
 */
public class CarrierUtils {
    public static String getIspCode() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager != null ? manager.getSimOperator() : null;
        return code != null ? code : "";
    }
}
