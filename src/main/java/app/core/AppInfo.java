/*
 * Holds process-wide application metadata in static fields: version, ids, package name, build
 * flags, channel values and an ad-host config. Two init overloads fill separate groups of fields.
 * One takes a Context and ids, and the other takes explicit build values. The getters and setters
 * only read and write those fields, so each value stays at its default until the matching init or
 * setter runs. The version and the channel are looked up lazily and cached. Several methods first
 * call PatchProxy.proxy and, when its result is supported, return that result instead of running
 * their own body.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppInfo {
   /**
    * Empty until getChannel() fills it; getChannel(Context) never writes here.
    */
   public static String channel = "";
   // The analytics init value; getChannel() resolves the market channel lazily into channel.
   public static String sdkChannel = "";
   public static String appVersion = "";
   public static String appId = "";

   public static void debugLog(String message) {
   }

    /**
     * Asks UserStats for its channel code only while StringUtils reports channel as empty, and
     * stores the answer in channel. Once a non-empty value is stored, later calls return it
     * without asking UserStats again.
     */
    public static String getChannel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8670, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (StringUtils.isEmpty(channel)) {
            channel = UserStats.getInstance().getChannelCode();
        }
        return channel;
    }

   /**
    * Caches the version from the package manager first, then stores appId and puts the given
    * channel into sdkChannel; the channel field is not touched, so getChannel() still resolves it
    * on its own.
    */
   public static void init(Context context, String appId, String channel) {
      initAppVersion(context);
      AppInfo.appId = appId;
      AppInfo.sdkChannel = channel;
   }

   /**
    * Calls getAppVersion(context) only for its side effect of caching appVersion; the returned
    * string is dropped.
    */
   public static void initAppVersion(Context context) {
      getAppVersion(context);
   }

   /**
    * Returns the cached value without looking it up, so it stays empty until init or
    * getAppVersion(Context) has run with a non-null context.
    */
   public static String getAppVersion() {
      return appVersion;
   }

   public static String getAppId() {
      return appId;
   }

   /**
    * A null context gives an empty string and leaves the cache alone. Otherwise versionName is
    * read from the package manager only while the cache is empty, so after one successful read
    * every later call returns the stored string. If the lookup throws, the error is logged and the
    * still-empty cache is returned, so the next call tries again.
    */
   public static String getAppVersion(Context context) {
      if (context == null) {
         return "";
      } else {
         if (appVersion.equals("")) {
            try {
               PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
               if (packageInfo != null) {
                  appVersion = packageInfo.versionName;
               }
            } catch (Exception e) {
               core.Logger.e("getAppVersion", "", e);
            }
         }

         return appVersion;
      }
   }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies the explicit build values into the static fields; tag is not stored. debug is true
     * only for the exact build types "debug" or "alpha", so "release", "Debug" or null all give
     * false.
     */
    public static void init(String app, String code, String packageName, String versionName, int versionCode, int buildCode, String tag, String buildType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{app, code, packageName, versionName, new Integer(versionCode), new Integer(buildCode), tag, buildType}, null, changeQuickRedirect, true, 8669, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        appName = app;
        channelId = code;
        AppInfo.packageName = packageName;
        AppInfo.versionName = versionName;
        AppInfo.versionCode = versionCode;
        AppInfo.buildCode = buildCode;
        AppInfo.debug = "debug".equals(buildType) || "alpha".equals(buildType);
    }

    public static int getBuildCode() {
        return buildCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isBetaFlag() {
        return betaFlag;
    }


    public static void setLogEnabled(boolean logEnabled) {
        AppInfo.logEnabled = logEnabled;
    }

    public static void setUpdateEnabled(boolean updateEnabled) {
        AppInfo.updateEnabled = updateEnabled;
    }

    public static void setPluginEnabled(boolean enabled) {
        pluginEnabled = enabled;
    }

    public static boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public static boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public static void setConfig(LiveAdHost _config) {
        config = _config;
    }

    public static LiveAdHost getConfig() {
        return config;
    }

    public static void setCustomChannel(String value) {
        customChannel = value;
    }

    public static String getCustomChannel() {
        return customChannel;
    }

    /**
     * Exact match against the package stored by the eight-argument init; before that call
     * packageName is null and the result is false.
     */
    public static boolean isBetaPackage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8672, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return "com.elinkway.tvlive2.beta".equals(packageName);
    }

    /**
     * Same exact comparison as isBetaPackage but against the main package name, so at most one of
     * the two can be true.
     */
    public static boolean isMainPackage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8671, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return "com.elinkway.tvlive2".equals(packageName);
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Prefers the value from ChannelResolver; only when that is null or empty does it fall back to
     * a manifest meta-data entry read through getMetaData.
     */
    public static String getChannel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8673, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String channel = ChannelResolver.resolveChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return getMetaData(context, "IFLYTEK_CHANNEL");
    }

    /**
     * Returns "" when context or key is null; otherwise returns "default" unless the manifest
     * meta-data holds the key.
     */
    public static String getMetaData(Context context, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 8674, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }else{
            String value = "";
            if (null != context && null != key) {
                value = "default";
                try {
                    // 128 is PackageManager.GET_META_DATA; without that flag the metaData bundle
                    // would not be loaded.
                    Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                    if (bundle != null) {
                        // For a missing key bundle.get returns null, so toString throws and the
                        // empty catch leaves value as "default". Non-string entries are turned
                        // into text, so an integer 5 becomes "5".
                        value = "" + bundle.get(key).toString();
                    }
                } catch (Exception e) {
                }
            }
            return value;
        }
    }

    /**
     * Filled by the setters or the eight-argument init; each stays at its Java default (null, 0 or
     * false) until then.
     */
    public static LiveAdHost config;
    public static String channelId;
    public static String appName;
    public static String customChannel;
    public static int buildCode;
    public static boolean debug;
    public static boolean betaFlag;
    public static String packageName;
    public static boolean logEnabled;
    public static boolean pluginEnabled;
    public static boolean updateEnabled;
    public static int versionCode;
    public static String versionName;
}
