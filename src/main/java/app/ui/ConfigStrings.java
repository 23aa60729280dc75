package app.ui;

import android.text.TextUtils;

/**
 * String checks of the app/ui classes, and the holder of their encoded constants.
 */
public class ConfigStrings {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    // The encoded constants are blanked in this tree; the value is handed back as it is.
    public static String decode(String encoded) {
        return encoded;
    }
}
