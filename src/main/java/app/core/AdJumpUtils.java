package app.core;

import com.ralredor.tvcore.ad.model.AdJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * Reads string fields from an AdJump's value map. Each getter returns "" instead of null when the
 * jump, its map or the key is missing.
 */
public class AdJumpUtils {

    /**
     * When a Robust patch claims a method, PatchProxy reports isSupported and the patch's result
     * is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMenuId(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3994, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The cast assumes the stored value is a String. A value of any other type throws
        // ClassCastException.
        String menuId = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("menuId");
        return menuId == null ? "" : menuId;
    }

    public static String getColumnId(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3995, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String columnId = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("columnId");
        return columnId == null ? "" : columnId;
    }

    public static String getColumnName(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3996, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String columnName = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("columnName");
        return columnName == null ? "" : columnName;
    }
    public static String getApkUrl(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3936, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = "";
        // The text getters return "" rather than null when adJump, its value map or the key is
        // missing.
        if (adJump != null && adJump.getValue() != null) {
            str = (String) adJump.getValue().get("apkUrl");
        }
        return str != null ? str : "";
    }

    public static String getApkMd5(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3937, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = "";
        if (adJump != null && adJump.getValue() != null) {
            str = (String) adJump.getValue().get("apkMD5");
        }
        return str != null ? str : "";
    }

    public static long getApkSize(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3938, new Class[]{AdJump.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // -1 means absent or unparsable. A missing key makes parseLong throw on null, which is
        // caught like any other bad value.
        long j = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    j = Long.parseLong((String) adJump.getValue().get("apkSize"));
                }
            } catch (Exception e) {
            }
        }
        return j;
    }

    public static String getApkName(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3939, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = "";
        if (adJump != null && adJump.getValue() != null) {
            str = (String) adJump.getValue().get("apkName");
        }
        return str != null ? str : "";
    }

    public static int getApkCode(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3940, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    i = Integer.parseInt((String) adJump.getValue().get("apkCode"));
                }
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static int getApkUpCode(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3941, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    i = Integer.parseInt((String) adJump.getValue().get("apkUpCode"));
                }
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static int getApkLauType(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3942, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    i = Integer.parseInt((String) adJump.getValue().get("apkLauType"));
                }
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static String getApkLauAction(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3943, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = "";
        if (adJump != null && adJump.getValue() != null) {
            str = (String) adJump.getValue().get("apkLauAction");
        }
        return str != null ? str : "";
    }

    public static String getApkLauParam(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3944, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = "";
        if (adJump != null && adJump.getValue() != null) {
            str = (String) adJump.getValue().get("apkLauParam");
        }
        return str != null ? str : "";
    }

    public static int getOpenDays(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3945, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This defaults to 0, not -1, when nothing is present. A non-numeric value is not caught
        // here and throws NumberFormatException.
        String str = "0";
        if (adJump != null && adJump.getValue() != null) {
            str = (String) adJump.getValue().get("openDays");
        }
        return str != null ? Integer.parseInt(str) : 0;
    }

    /**
     * 按 apkLauType 启动目标应用，未能启动时直接打开该应用
     */
    public static boolean openJump(Context context, AdJump adJump, String str, String str2) {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, adJump, str, str2}, null, changeQuickRedirect, true, 3946, new Class[]{Context.class, AdJump.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Null context or adJump returns false. Past this check the method always returns true,
        // from either a direct launch or the openApp fallback.
        if (context == null || adJump == null) {
            return false;
        }
        try {
            // Each lauType builds an intent pinned to the apkName package. An unknown type, an
            // intent that resolves nothing, or any exception falls through to openApp below.
            if (getApkLauType(adJump) == 1) {
                String lauParam = getApkLauParam(adJump);
                // Type 1 uses the "uri" entry of lauParam as intent data. A parsed map without
                // "uri" gives null, which makes Uri.parse throw and sends the call to the
                // fallback.
                String str3 = "";
                if (!TextUtils.isEmpty(lauParam)) {
                    try {
                        Map<String, String> parseMap = (Map) DefaultConfig.parseMap(lauParam);
                        if (parseMap != null) {
                            str3 = parseMap.get("uri");
                        }
                    } catch (Exception e) {
                    }
                }
                Intent intent = new Intent(getApkLauAction(adJump), Uri.parse(str3));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the context need not be an
                // Activity.
                intent.setFlags(268435456);
                intent.setPackage(getApkName(adJump));
                // Checking for a matching activity first avoids ActivityNotFoundException and lets
                // an unmatched target reach the fallback.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    z = true;
                }
                if (z) {
                    EventTracker.trackApkLaunch(getApkName(adJump), str2);
                    context.startActivity(intent);
                    return true;
                }
            } else if (getApkLauType(adJump) == 2) {
                Intent intent2 = new Intent(getApkLauAction(adJump));
                // Type 2 copies each lauParam entry into a Bundle of string extras. A parse
                // failure just sends no extras.
                Bundle bundle = new Bundle();
                String lauParam = getApkLauParam(adJump);
                if (!TextUtils.isEmpty(lauParam)) {
                    try {
                        Map<String, String> parseMap = (Map) DefaultConfig.parseMap(lauParam);
                        if (parseMap != null) {
                            for (String str4 : parseMap.keySet()) {
                                bundle.putString(str4, parseMap.get(str4));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                intent2.putExtras(bundle);
                // 32 is FLAG_INCLUDE_STOPPED_PACKAGES. 335544320 is FLAG_ACTIVITY_NEW_TASK |
                // FLAG_ACTIVITY_CLEAR_TOP (0x10000000 + 0x04000000).
                intent2.addFlags(32);
                intent2.addFlags(335544320);
                intent2.setPackage(getApkName(adJump));
                if (context.getPackageManager().queryIntentActivities(intent2, 0).size() > 0) {
                    z = true;
                }
                if (z) {
                    EventTracker.trackApkLaunch(getApkName(adJump), str2);
                    context.startActivity(intent2);
                    return true;
                }
            } else if (getApkLauType(adJump) == 3) {
                Intent intent3 = new Intent(getApkLauAction(adJump));
                intent3.setFlags(268435456);
                intent3.setPackage(getApkName(adJump));
                // Type 3 puts each lauParam entry straight onto the intent, with no data URI and
                // no flags beyond NEW_TASK.
                String lauParam = getApkLauParam(adJump);
                if (!TextUtils.isEmpty(lauParam)) {
                    try {
                        Map<String, String> parseMap = (Map) DefaultConfig.parseMap(lauParam);
                        if (parseMap != null) {
                            for (String str5 : parseMap.keySet()) {
                                intent3.putExtra(str5, parseMap.get(str5));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (context.getPackageManager().queryIntentActivities(intent3, 0).size() > 0) {
                    z = true;
                }
                if (z) {
                    EventTracker.trackApkLaunch(getApkName(adJump), str2);
                    context.startActivity(intent3);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // The launch is tracked once on either path, so the fallback is tracked even though the
        // outcome of openApp is not checked.
        EventTracker.trackApkLaunch(getApkName(adJump), str2);
        // A non-empty str is sent as "channel_id". The three-argument overload always passes "",
        // so it never sends one.
        if (!TextUtils.isEmpty(str)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("channel_id", str);
            AppUtils.launchApp(context, getApkName(adJump), bundle2);
        } else {
            AppUtils.launchApp(context, getApkName(adJump));
        }
        return true;
    }

    public static boolean openJump(Context context, AdJump adJump, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, adJump, str}, null, changeQuickRedirect, true, 3947, new Class[]{Context.class, AdJump.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The third argument becomes the tracking value str2, and no channel id is sent.
        return openJump(context, adJump, "", str);
    }

    /** The package of the app the jump opens; the apk name is its package name. */
    public static String getPackageName(AdJump adJump) {
        return getApkName(adJump);
    }

    /** The text encoded in the jump's QR code, or "". */
    public static String getQrInfo(AdJump adJump) {
        String str = (adJump == null || adJump.getValue() == null) ? "" : adJump.getValue().get("qrInfo");
        return str == null ? "" : str;
    }

    /** The picture URL of the jump's QR code, or "". */
    public static String getQrUrl(AdJump adJump) {
        String str = (adJump == null || adJump.getValue() == null) ? "" : adJump.getValue().get("qrUrl");
        return str == null ? "" : str;
    }
}
