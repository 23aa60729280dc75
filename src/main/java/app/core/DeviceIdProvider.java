package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceIdProvider {
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
   public static String deviceId = "";

   // Read once per process; a new id is generated and stored when none is saved yet.
   public static synchronized String getOrCreateDeviceId(SharedPreferences preferences) {
      if (initialized.compareAndSet(false, true)) {
         deviceId = preferences.getString("cdid", "");
         // An empty saved string counts as missing, so it is replaced by a new random UUID.
         if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // apply writes in the background. The new id is returned without waiting for the
            // write.
            preferences.edit().putString("cdid", deviceId).apply();
         }
      }

      return deviceId;
   }
}
