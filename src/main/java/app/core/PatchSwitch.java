/*
 * Holds a process-wide on/off flag behind static accessors, with a static hook that a patch
 * runtime can use to redirect calls.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
