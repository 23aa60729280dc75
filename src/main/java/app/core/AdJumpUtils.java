/*
 * Reads the string map carried by an AdJump and turns its entries into typed values, then uses
 * them in openJump to start the advertised app. Every method except the last three begins with
 * PatchProxy.proxy; when the redirect reports isSupported, its result is returned and the body
 * below is skipped. String getters return "" and numeric getters a fixed default (-1, or 0 for
 * openDays) when the jump, its map or the key is missing. openJump builds an Intent from the
 * launch type, action, package and parameters, starts it if an activity resolves, and otherwise
 * falls back to AppUtils.launchApp with the package name.
 */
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

public class AdJumpUtils {

    /**
     * Redirect hook passed to each PatchProxy.proxy call in this class; while it leaves a call
     * unsupported, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMenuId(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3994, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The jump and its map are null-checked before the lookup; a map without "menuId" yields
        // null, which the next line turns into "", so the body never returns null.
        String menuId = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("menuId");
        return menuId == null ? "" : menuId;
    }

    public static String getColumnId(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3995, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same pattern as getMenuId with the "columnId" key.
        String columnId = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("columnId");
        return columnId == null ? "" : columnId;
    }

    public static String getColumnName(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3996, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same pattern again with the "columnName" key; an absent key gives "".
        String columnName = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("columnName");
        return columnName == null ? "" : columnName;
    }
    public static String getApkUrl(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3936, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts at "" so a null jump or map skips the lookup, and a missing "apkUrl" key is
        // turned back into "" on return.
        String value = "";
        if (adJump != null && adJump.getValue() != null) {
            value = adJump.getValue().get("apkUrl");
        }
        return value != null ? value : "";
    }

    public static String getApkMd5(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3937, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (adJump != null && adJump.getValue() != null) {
            // The key is "apkMD5" with upper-case MD5; a lookup under any other casing finds
            // nothing and returns "".
            value = adJump.getValue().get("apkMD5");
        }
        return value != null ? value : "";
    }

    public static long getApkSize(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3938, new Class[]{AdJump.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // -1 stands for an unknown size. Long.parseLong throws on a missing (null) or non-numeric
        // value and the empty catch keeps -1, so "2048" gives 2048 while "2 KB" or no key gives
        // -1.
        long value = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    value = Long.parseLong(adJump.getValue().get("apkSize"));
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static String getApkName(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3939, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (adJump != null && adJump.getValue() != null) {
            // openJump and getPackageName use this value as the package name, passing it to
            // setPackage and AppUtils.launchApp.
            value = adJump.getValue().get("apkName");
        }
        return value != null ? value : "";
    }

    public static int getApkCode(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3940, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same -1 default and swallowed parse failure as getApkSize, but parsed as int, so a value
        // beyond int range such as "3000000000" also yields -1.
        int value = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    value = Integer.parseInt(adJump.getValue().get("apkCode"));
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static int getApkUpCode(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3941, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Parsed like getApkCode, from the "apkUpCode" key; any failure leaves -1.
        int value = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    value = Integer.parseInt(adJump.getValue().get("apkUpCode"));
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static int getApkLauType(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3942, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The launch type picks the branch in openJump: 1, 2 and 3 each build a different Intent,
        // while -1 (missing or non-numeric) or any other number goes straight to the fallback
        // launch.
        int value = -1;
        if (adJump != null) {
            try {
                if (adJump.getValue() != null) {
                    value = Integer.parseInt(adJump.getValue().get("apkLauType"));
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static String getApkLauAction(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3943, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (adJump != null && adJump.getValue() != null) {
            // The action string for every Intent openJump builds.
            value = adJump.getValue().get("apkLauAction");
        }
        return value != null ? value : "";
    }

    public static String getApkLauParam(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3944, new Class[]{AdJump.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (adJump != null && adJump.getValue() != null) {
            // Raw parameter text that openJump hands to DefaultConfig.parseMap; how the parsed
            // entries are used depends on the launch type.
            value = adJump.getValue().get("apkLauParam");
        }
        return value != null ? value : "";
    }

    public static int getOpenDays(AdJump adJump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3945, new Class[]{AdJump.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Starts at "0", but a present map replaces it with the lookup, so a missing key gives
        // null and returns 0. Unlike the numeric getters above, the parse is not caught: a value
        // such as "7d" throws NumberFormatException to the caller.
        String value = "0";
        if (adJump != null && adJump.getValue() != null) {
            value = adJump.getValue().get("openDays");
        }
        return value != null ? Integer.parseInt(value) : 0;
    }

    /**
     * 按 apkLauType 启动目标应用，未能启动时直接打开该应用
     */
    public static boolean openJump(Context context, AdJump adJump, String channelId, String adPosition) {
        // Declared before the proxy call; a branch sets it only when the package manager resolves
        // at least one activity for the Intent it built.
        boolean canLaunch = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, adJump, channelId, adPosition}, null, changeQuickRedirect, true, 3946, new Class[]{Context.class, AdJump.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is the only path in the body that returns false; every other path ends in a launch
        // attempt and returns true.
        if (context == null || adJump == null) {
            return false;
        }
        // Any exception while building, resolving or starting an Intent is swallowed, and control
        // drops to the fallback launch below.
        try {
            // Each comparison calls getApkLauType again, re-reading and re-parsing the map. Type 1
            // sends the parameter map's "uri" entry as the Intent data.
            if (getApkLauType(adJump) == 1) {
                String lauParam = getApkLauParam(adJump);
                // Stays "" when the parameter is empty or fails to parse. If the map lacks "uri",
                // get returns null and Uri.parse(null) throws, which the outer catch turns into
                // the fallback launch.
                String uri = "";
                if (!TextUtils.isEmpty(lauParam)) {
                    try {
                        Map<String, String> parseMap = (Map) DefaultConfig.parseMap(lauParam);
                        if (parseMap != null) {
                            uri = parseMap.get("uri");
                        }
                    } catch (Exception e) {
                    }
                }
                Intent intent = new Intent(getApkLauAction(adJump), Uri.parse(uri));
                // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Limiting the Intent to the apk package makes the query below match only that
                // app's activities.
                intent.setPackage(getApkName(adJump));
                // Resolving first means startActivity is only called when a matching activity
                // exists; with no match the branch ends and the fallback runs.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    canLaunch = true;
                }
                if (canLaunch) {
                    // Tracking comes before startActivity; a successful branch tracks once and
                    // returns true.
                    EventTracker.trackApkLaunch(getApkName(adJump), adPosition);
                    context.startActivity(intent);
                    return true;
                }
            } else if (getApkLauType(adJump) == 2) {
                // Type 2 copies every parsed parameter entry into a Bundle of string extras, so a
                // parsed map {id=5} becomes the extra id="5".
                Intent intent2 = new Intent(getApkLauAction(adJump));
                Bundle bundle = new Bundle();
                String lauParam = getApkLauParam(adJump);
                if (!TextUtils.isEmpty(lauParam)) {
                    try {
                        Map<String, String> parseMap = (Map) DefaultConfig.parseMap(lauParam);
                        if (parseMap != null) {
                            for (String key : parseMap.keySet()) {
                                bundle.putString(key, parseMap.get(key));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                intent2.putExtras(bundle);
                // FLAG_INCLUDE_STOPPED_PACKAGES makes resolution also match components of packages
                // that are currently stopped. CLEAR_TOP with NEW_TASK clears activities above an
                // existing instance of the target.
                intent2.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.setPackage(getApkName(adJump));
                if (context.getPackageManager().queryIntentActivities(intent2, 0).size() > 0) {
                    canLaunch = true;
                }
                if (canLaunch) {
                    EventTracker.trackApkLaunch(getApkName(adJump), adPosition);
                    context.startActivity(intent2);
                    return true;
                }
            } else if (getApkLauType(adJump) == 3) {
                // Type 3 uses setFlags and adds each parsed entry with putExtra directly rather
                // than through a Bundle; it sets no data URI.
                Intent intent3 = new Intent(getApkLauAction(adJump));
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.setPackage(getApkName(adJump));
                String lauParam = getApkLauParam(adJump);
                if (!TextUtils.isEmpty(lauParam)) {
                    try {
                        Map<String, String> parseMap = (Map) DefaultConfig.parseMap(lauParam);
                        if (parseMap != null) {
                            for (String key : parseMap.keySet()) {
                                intent3.putExtra(key, parseMap.get(key));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (context.getPackageManager().queryIntentActivities(intent3, 0).size() > 0) {
                    canLaunch = true;
                }
                if (canLaunch) {
                    EventTracker.trackApkLaunch(getApkName(adJump), adPosition);
                    context.startActivity(intent3);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // This fallback handles unresolved Intents, unknown launch types and swallowed exceptions:
        // it tracks the launch and opens the app by its package name.
        EventTracker.trackApkLaunch(getApkName(adJump), adPosition);
        // A non-empty channelId is sent as "channel_id". The three-argument overload always passes "",
        // so it never sends one.
        if (!TextUtils.isEmpty(channelId)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("channel_id", channelId);
            AppUtils.launchApp(context, getApkName(adJump), bundle2);
        } else {
            AppUtils.launchApp(context, getApkName(adJump));
        }
        return true;
    }

    public static boolean openJump(Context context, AdJump adJump, String adPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, adJump, adPosition}, null, changeQuickRedirect, true, 3947, new Class[]{Context.class, AdJump.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The third argument becomes the tracking value adPosition, and no channel id is sent.
        return openJump(context, adJump, "", adPosition);
    }

    /** The package of the app the jump opens; the apk name is its package name. */
    public static String getPackageName(AdJump adJump) {
        return getApkName(adJump);
    }

    /** The text encoded in the jump's QR code, or "". */
    public static String getQrInfo(AdJump adJump) {
        String value = (adJump == null || adJump.getValue() == null) ? "" : adJump.getValue().get("qrInfo");
        return value == null ? "" : value;
    }

    /** The picture URL of the jump's QR code, or "". */
    public static String getQrUrl(AdJump adJump) {
        String value = (adJump == null || adJump.getValue() == null) ? "" : adJump.getValue().get("qrUrl");
        return value == null ? "" : value;
    }
}
