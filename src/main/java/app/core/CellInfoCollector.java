/*
 * Gathers the cells the phone's radio can see into a JSONArray holding one object per distinct
 * cell. A static initializer picks the implementation once by SDK level: API 23 and up uses
 * CellInfoListCollector, built on getAllCellInfo, and older levels use NeighboringCellCollector,
 * built on getNeighboringCellInfo. The static getCellInfo just delegates to that choice. Both
 * versions return null for a null context and an empty array when the platform returns no list or
 * the list call throws SecurityException, and they drop any single entry that fails to convert.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CellInfoCollector {

    /**
     * Declared as the base type so that either implementation fits; it is final and set once in
     * the static block, so the SDK check never repeats.
     */
    public static final NeighboringCellCollector instance;

    static {
       // @TargetApi on CellInfoListCollector only silences lint; this check is what keeps the
       // subclass from being created below API 23.
       if (Build.VERSION.SDK_INT >= 23) {
           instance = new CellInfoListCollector();
       }else {
           instance = new NeighboringCellCollector();
       }
    }

    public static JSONArray getCellInfo(Context context) {
        return instance.getCellInfo(context);
    }

    public static class NeighboringCellCollector {

        public NeighboringCellCollector() {}

        /**
         * Deduplicates by cell id: beforeCellId records each cid written, so neighbors with cids
         * 10, 10, 12 produce two objects, and the entry for 10 keeps the lac and rssi of the first
         * one seen.
         */
        public JSONArray getCellInfo(Context context) {
            if (context == null) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            JSONArray results = new JSONArray();
            // A SecurityException from getNeighboringCellInfo, raised when location permission is
            // missing, reaches the outer catch before the loop starts, so the result is an empty
            // array.
            try {
                List<NeighboringCellInfo> allCellInfos = tm.getNeighboringCellInfo();
                List<Integer> beforeCellId = new ArrayList<>();
                if (allCellInfos == null) {
                    return results;
                }
                for (int i = 0; i < allCellInfos.size(); i++) {
                    // This per-item try lets a JSONException or a bad entry drop only that cell
                    // while the loop continues.
                    try {
                        NeighboringCellInfo tmpinfo = allCellInfos.get(i);

                        if (beforeCellId.contains(tmpinfo.getCid())) {
                            continue;
                        }

                        JSONObject jsonItem = new JSONObject();

                        jsonItem.put("cellId", tmpinfo.getCid());//cid
                        jsonItem.put("lac", tmpinfo.getLac());//lac
                        jsonItem.put("rssi", tmpinfo.getRssi());//rssi
                        jsonItem.put("psc", tmpinfo.getPsc());
                        jsonItem.put("networktype", tmpinfo.getNetworkType());

                        beforeCellId.add(tmpinfo.getCid());
                        results.put(jsonItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return results;
        }
    }

    @TargetApi(23)
    public static final class CellInfoListCollector extends NeighboringCellCollector {

        /**
         * Only GSM, LTE, WCDMA and CDMA entries are kept; any other CellInfo subtype falls through
         * every branch and is left out without error. Field sets differ by type: LTE writes "tac"
         * in place of "lac", WCDMA adds "psc", and CDMA writes nid, sid and bid with no cellId,
         * mcc or mnc, so consumers must check which keys exist.
         */
        @Override
        public final JSONArray getCellInfo(Context context) {
            if (context == null) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            JSONArray results = new JSONArray();
            try {
                List<CellInfo> allCellInfos = tm.getAllCellInfo();
                // Deduplication relies on CellIdentity.equals, which compares identity fields, so
                // a cell reported twice is written once. Identities of different types never
                // compare equal, so one list serves all four branches.
                List<CellIdentity> cellIdentities = new ArrayList<>();
                // getAllCellInfo() may return null when no cell info is available
                if (allCellInfos == null) {
                    return results;
                }
                for (int i = 0; i < allCellInfos.size(); i++) {
                    try {
                        CellInfo tmpinfo = allCellInfos.get(i);
                        if (tmpinfo instanceof CellInfoGsm) {
                            CellSignalStrengthGsm signal = ((CellInfoGsm) tmpinfo)
                                    .getCellSignalStrength();
                            CellIdentityGsm identity = ((CellInfoGsm) tmpinfo).getCellIdentity();

                            if (!cellIdentities.contains(identity)) {
                                JSONObject jsonItem = new JSONObject();
                                jsonItem.put("cellId", ((CellIdentityGsm) identity).getCid());//cid
                                jsonItem.put("lac", ((CellIdentityGsm) identity).getLac());//lac
                                // Fields the modem cannot supply come back as Integer.MAX_VALUE
                                // and are written as they are.
                                jsonItem.put("dbm", signal.getDbm());

                                jsonItem.put("mcc", identity.getMcc());
                                jsonItem.put("mnc", identity.getMnc());

                                results.put(jsonItem);

                                // The identity is recorded only after its object is added, so an
                                // entry that throws during conversion is not marked as seen, and a
                                // later duplicate of it can still be written.
                                cellIdentities.add(identity);
                            }
                        } else if (tmpinfo instanceof CellInfoLte) {
                            CellSignalStrengthLte signal = ((CellInfoLte) tmpinfo)
                                    .getCellSignalStrength();
                            CellIdentityLte identity = ((CellInfoLte) tmpinfo).getCellIdentity();

                            if (!cellIdentities.contains(identity)) {

                                JSONObject jsonItem = new JSONObject();
                                jsonItem.put("cellId", ((CellIdentityLte) identity).getCi());//cid
                                jsonItem.put("tac", ((CellIdentityLte) identity).getTac());
                                jsonItem.put("dbm", signal.getDbm());
                                jsonItem.put("mcc", identity.getMcc());
                                jsonItem.put("mnc", identity.getMnc());

                                results.put(jsonItem);

                                cellIdentities.add(identity);
                            }
                        } else if (tmpinfo instanceof CellInfoWcdma) {
                            CellSignalStrengthWcdma signal = ((CellInfoWcdma) tmpinfo)
                                    .getCellSignalStrength();
                            CellIdentityWcdma identity = ((CellInfoWcdma) tmpinfo).getCellIdentity();

                            if (!cellIdentities.contains(identity)) {

                                JSONObject jsonItem = new JSONObject();

                                jsonItem.put("cellId", ((CellIdentityWcdma) identity).getCid());//cid
                                jsonItem.put("lac", ((CellIdentityWcdma) identity).getLac());//lac
                                jsonItem.put("dbm", signal.getDbm());
                                jsonItem.put("psc", ((CellIdentityWcdma) identity).getPsc());
                                jsonItem.put("mcc", identity.getMcc());
                                jsonItem.put("mnc", identity.getMnc());

                                results.put(jsonItem);

                                cellIdentities.add(identity);
                            }
                        } else if (tmpinfo instanceof CellInfoCdma) {
                            CellSignalStrengthCdma signal = ((CellInfoCdma) tmpinfo)
                                    .getCellSignalStrength();
                            CellIdentityCdma identity = ((CellInfoCdma) tmpinfo).getCellIdentity();

                            if (!cellIdentities.contains(identity)) {
                                JSONObject jsonItem = new JSONObject();
                                jsonItem.put("nid", ((CellIdentityCdma) identity).getNetworkId());
                                jsonItem.put("sid", ((CellIdentityCdma) identity).getSystemId());
                                jsonItem.put("bid", ((CellIdentityCdma) identity).getBasestationId());
                                jsonItem.put("dbm", signal.getDbm());

                                results.put(jsonItem);

                                cellIdentities.add(identity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (SecurityException e) {
                // As in the base class, a SecurityException from getAllCellInfo skips the whole
                // loop and returns an empty array.
                e.printStackTrace();
            }
            return results;
        }

    }

}
