/*
 * A lazily created singleton tracker driver whose constructor logs that the device is unsupported.
 * It reports no support for any context. init only logs and forces creation.
 */
package app.core;

import android.content.Context;

public class VivoTracker extends TrackerModule.Driver {
  public static final String logPrefix = VivoTracker.class.getSimpleName() + "#";

  public static volatile VivoTracker instance;


  public static void init() {
    AppLog.log("TrackerDr", logPrefix + "init: ");
    getInstance();
  }

  public static VivoTracker getInstance() {
    // Double-checked locking on the volatile field creates at most one instance across threads.
    if (instance == null) {
      synchronized (VivoTracker.class) {
        if (instance == null) {
          instance = new VivoTracker();
        }
      }
    }
    return instance;
  }

  public VivoTracker() {
    AppLog.log("TrackerDr", logPrefix + "不支持的VIVO设备 ");
  }

  @Override
  public final boolean isSupported(Context context) {
    // Returns false whatever the context.
    return false;
  }
}
