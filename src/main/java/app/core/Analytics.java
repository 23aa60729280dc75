/*
 * Static facade over an analytics runtime. `init` builds the shared `AppConfig`,
 * `EventPayloadSource`, `ActivityTracker` and `EventDispatcher` once per process and keeps them in
 * static fields, which most later calls read. Getters read header values from the payload source's
 * JSON and fall back to empty strings or null before `init`. Setters write that JSON and persist
 * changes to preferences. A user id change also makes the dispatcher resend its config. Events
 * become records handed to the dispatcher's static queue.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Analytics {

   public static Application application;
   @SuppressLint("StaticFieldLeak")
   public static volatile AppConfig appConfig;
   @SuppressLint("StaticFieldLeak")
   public static volatile EventPayloadSource payloadSource;
   public static volatile ActivityTracker activityTracker;
   public static EventDispatcher dispatcher;
   public static AnalyticsSink sink;
   /**
    * Set to 1 by `init`, but `getInitState` reports the state of `appConfig` instead.
    */
   public static int initState;

   /**
    * All members are static; constructing an instance only reports to `LogUtil.reject`.
    */
   public Analytics() {
      LogUtil.reject((Throwable)null);
   }

   public static Context getContext() {
      return application;
   }

   public static boolean isAvailable() {
      return true;
   }

   public static JSONObject getHeader() {
      if(payloadSource == null) {
         LogUtil.reject(new RuntimeException("init come first"));
         return null;
      } else {
         return payloadSource.getHeaderJson();
      }
   }

   /**
    * Before `init` this returns null, not `defaultValue`.
    */
   public static <T> T getOption(String key, T defaultValue) {
      return payloadSource != null?ArrayHelper.optValue(payloadSource.json, key, defaultValue):null;
   }

   public static String getDeviceId() {
      return payloadSource != null?payloadSource.json.optString("bd_did", ""):"";
   }

   public static String getUdid() {
      return payloadSource != null?payloadSource.json.optString("udid", ""):"";
   }

   public static String getClientUdid() {
      return payloadSource != null?payloadSource.json.optString("clientudid", ""):"";
   }

   public static String getAppId() {
      return payloadSource != null?payloadSource.json.optString("aid", ""):"";
   }

   public static String getDeviceIdFromSession() {
      return payloadSource != null?payloadSource.getSessionDeviceId():"";
   }

   public static String getSessionChannel() {
      return payloadSource != null?payloadSource.getSessionChannel():"";
   }

   /**
    * Unlike the other string getters, this returns null rather than an empty string before `init`.
    */
   public static String getAbSdkVersion() {
      return payloadSource != null?payloadSource.json.optString("ab_sdk_version", ""):null;
   }

   public static String getUserUniqueId() {
      String userId = payloadSource != null?payloadSource.json.optString("user_unique_id", ""):"";
      // An absent or empty stored id falls back to the payload source's own value.
      if(TextUtils.isEmpty(userId) && payloadSource != null) {
         userId = payloadSource.getFallbackUserId();
      }

      return userId;
   }

   public static void setDebugMode(boolean openDebug) {
      // Unlike `getHeader`, which reports the problem and returns null, this throws before `init`.
      if(payloadSource == null) {
         throw new IllegalStateException("Applog还未init()");
      } else {
         payloadSource.setDebugMode(openDebug);
      }
   }

   /**
    * Precondition: `init` must have run, since `appConfig` is dereferenced without a check.
    */
   public static InitConfig getInitConfig() {
      return appConfig.initConfig;
   }

   public static AnalyticsSink getConfig() {
      return sink;
   }

   public static ConfigStore getTracker() {
      return appConfig.initConfig.getConfigStore();
   }

   public static int getInitState() {
      // Reports 0 before `init`.
      return appConfig != null?appConfig.getState():0;
   }

   public static void init(Context context, InitConfig initConfig) {
      System.currentTimeMillis();
      // The class lock plus the null check make `init` run once: a later call with a different
      // `InitConfig` is ignored.
      synchronized(Analytics.class) {
         if(application == null) {
            application = (Application)context.getApplicationContext();
            appConfig = new AppConfig(application, initConfig);
            payloadSource = new EventPayloadSource(application, appConfig);
            activityTracker = new ActivityTracker(initConfig.getAppInfo());
            dispatcher = new EventDispatcher(application, appConfig, payloadSource);
            // Lifecycle callbacks are only registered when `cacheEnabled` is set, so otherwise the
            // tracker sees no activity events.
            if(initConfig.cacheEnabled) {
               application.registerActivityLifecycleCallbacks(activityTracker);
            }

            initState = 1;
            initConfig.onInitialized();
            LogUtil.info("Inited", null);
         }

      }
   }

   public static boolean isReady() {
      // Precondition: `init` must have run, since `payloadSource` is dereferenced directly.
      return payloadSource.hasInitialized();
   }

   public static void setUserUniqueId(String uniqueId) {
      if(payloadSource != null) {
         EventPayloadSource source = payloadSource;
         // `putIfChanged` is true only when the value differs. Setting the same id twice persists
         // and re-syncs only on the first call.
         boolean update = source.putIfChanged("user_unique_id", (Object)uniqueId);
         if(update) {
            source.config.prefs.edit().putString("user_unique_id", uniqueId).apply();
         }

         if(update) {
            dispatcher.sendConfigWorker();
            dispatcher.ensureRegistered(false);
            dispatcher.resendSettingsWorker();
         }
      }

   }

   public static void flush() {
      EventDispatcher current = dispatcher;
      // Before `init` the dispatcher is null and flushing does nothing.
      if(current != null) {
         current.handleRawEvents((String[])null);
      }

   }

   public static void trackEvent(String eventName, Bundle value) {
      JSONObject jsonObject = null;
      if(value != null) {
         try {
            // A null or empty `Bundle` leaves `jsonObject` null. If copying throws, the partly
            // filled object is still tracked.
            if(!value.isEmpty()) {
               jsonObject = new JSONObject();
               for(String key : value.keySet()) {
                  jsonObject.put(key, value.get(key));
               }
            }
         } catch (Throwable ex) {
            LogUtil.reject(ex);
         }
      }

      trackEvent(eventName, jsonObject);
   }

   public static void trackEvent(String eventName, JSONObject value) {
      // A null or empty name does not enqueue the event; it enqueues a `TimedEvent` built from an
      // empty name and "2".
      if(TextUtils.isEmpty(eventName)) {
         LogUtil.debug("eventName is empty", null);
         EventDispatcher.enqueue(new TimedEvent("", "2"));
         return;
      }

      String paramsJson = null;
      if(value != null) {
         paramsJson = value.toString();
      }

      EventDispatcher.enqueue(new EventRecord(eventName, paramsJson));
   }

   public static void setHeaderCustomInfo(HashMap<String, Object> headerInfo) {
      if(payloadSource != null) {
         EventPayloadSource source = payloadSource;
         JSONObject custom = null;
         // A null or empty map leaves `custom` null, which clears the header entry and stores an
         // empty string in preferences.
         if(headerInfo != null && !headerInfo.isEmpty()) {
            try {
               JSONObject oldCustom = source.json.optJSONObject("custom");
               custom = new JSONObject();
               if(oldCustom != null) {
                  // keep the custom values already in the header
                  JsonUtil.merge(custom, oldCustom);
               }
               // New keys overwrite merged old ones and empty keys are skipped. With old {b:2} and
               // input {a:1, b:3}, custom becomes {b:3, a:1}.
               for(Map.Entry<String, Object> entry : headerInfo.entrySet()) {
                  if(!TextUtils.isEmpty(entry.getKey())) {
                     custom.put(entry.getKey(), entry.getValue());
                  }
               }
            } catch (JSONException ex) {
               LogUtil.reject(ex);
            }
         }

         // After a `JSONException`, the partly built `custom` is still stored.
         if(source.putIfChanged("custom", custom)) {
            source.config.prefs.edit().putString("header_custom_info", custom != null ? custom.toString() : "").apply();
         }
      }

   }

   public static void setLogEnabled(boolean enable) {
      // A plain static flag, so it works before `init`.
      LogUtil.debugEnabled = enable;
   }
}
