package core;

import android.content.Context;

/**
 * Device-level state of this install. A restricted device sees every offline program at its
 * real (strictest) level; nothing in the tree marks a device restricted yet.
 */
public class DeviceStatus {
    public static DeviceStatus instance;
    public boolean restricted;

    public static synchronized DeviceStatus getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStatus();
        }
        return instance;
    }

    public boolean isRestricted() {
        return restricted;
    }

    /** Whether the time-shift key tip was shown on this device; nothing in the tree records it yet. */
    public boolean tipShown;

    public boolean isTipShown() {
        return tipShown;
    }
}
