package app.core;

import android.os.Build;

/**
 * android版本的判断版本适配
 *
 */
public interface AndroidVersion {
    /**
     * Whether the device runs Android API 27 or higher.
     */
    boolean supportsApi27 = Build.VERSION.SDK_INT >= 27;
}
