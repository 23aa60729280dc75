/*
 * Holds two process-wide static boolean flags, one for sports and one for programs. Both stay
 * false until a setter changes them, and each getter returns the field its setter writes.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;

public class AppointFlags {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean sportFlag = false;
    public static boolean programFlag = false;

    public static void setSportFlag(boolean sportFlag) {
        AppointFlags.sportFlag = sportFlag;
    }

    public static void setProgramFlag(boolean programFlag) {
        AppointFlags.programFlag = programFlag;
    }

    public static boolean getSportFlag() {
        return sportFlag;
    }

    public static boolean getProgramFlag() {
        return programFlag;
    }

}
