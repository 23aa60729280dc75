/*
 * Decides from bit flags and platform checks whether something may be shown. canShow tests bit 1
 * for mobile-ad devices and bit 0 for all others.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.ralredor.tvcore.config.GlobalSwitchConfig;

public class ShowChecker {

    public static boolean canShow(Context context, int bitmap, boolean strategy) {
        boolean valueA = SystemInfo.getInstance(context).isMobileAd();
        // When strategy is true, the enabled setting replaces the plain mobile-ad flag.
        boolean checkA = strategy ? SystemInfo.getInstance(context).isMobileAdEnabled() : valueA;
        if (checkA) {
            return isBit1Clear(bitmap);
        }

        return isBit0Clear(bitmap);
    }

    public static boolean isEnabled(Context context) {
        // True only below API 21 and when the global switch is on.
        return isLegacySdk() && GlobalSwitchConfig.getInstance(context).isLowerWebSwitchOn();
    }

    public static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isBit0Clear(int ad_bits_bitmap) {
        return (ad_bits_bitmap & 0x1) != 0x1;
    }

    public static boolean isBit1Clear(int ad_bits_bitmap) {
        return (ad_bits_bitmap & 0x2) != 0x2;
    }

    public static boolean isBits1And2Clear(int ad_bits_bitmap) {
        // True unless bits 1 and 2 are both set, e.g. 2 gives true and 6 gives false.
        return (ad_bits_bitmap & 0x6) != 0x6;
    }
}
