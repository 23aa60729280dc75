/*
 * Declares a debug/error logging interface and a final implementation that passes tag, message and
 * throwable straight to Android's Log.
 */
package app.core;

import android.util.Log;

public interface Logger {
  void debug(String key, String msg, Throwable error);

  void error(String key, String msg, Throwable error);

  final class AndroidLogger implements Logger {
    public AndroidLogger() {
    }

    @Override
    public void debug(String key, String msg, Throwable error) {
      Log.d(key, msg, error);
    }

    @Override
    public void error(String key, String msg, Throwable error) {
      Log.e(key, msg, error);
    }
  }
}
