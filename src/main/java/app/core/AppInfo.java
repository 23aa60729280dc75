package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {
   public static String channel = "";
   public static String appVersion = "";
   public static String appId = "";

   public static void debugLog(String message) {
   }

   public static String getChannel() {
      return channel;
   }

   public static void init(Context context, String appId, String channel) {
      // The version is read before the ids are stored. A null context leaves it empty.
      initAppVersion(context);
      AppInfo.appId = appId;
      AppInfo.channel = channel;
   }

   public static void initAppVersion(Context context) {
      // The return value is not used. The call only fills the cached appVersion.
      getAppVersion(context);
   }

   public static String getAppVersion() {
      return appVersion;
   }

   public static String getAppId() {
      return appId;
   }

   public static String getAppVersion(Context context) {
      if (context == null) {
         return "";
      } else {
         // Caches the value: once it is non-empty, the package manager is not asked again. An
         // empty value is looked up again on each call.
         if (appVersion.equals("")) {
            try {
               PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
               if (packageInfo != null) {
                  appVersion = packageInfo.versionName;
               }
            } catch (Exception e) {
               // On failure the version stays as it was and that value is returned.
               ExceptionLogger.log("getAppVersion", e);
            }
         }

         return appVersion;
      }
   }
}
