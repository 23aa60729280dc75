package app.core;

import android.text.TextUtils;

public final class StringUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String emptyToNull(String s) {
        return isEmpty(s) ? null : s;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Cuts s to at most maxBytes bytes of the default charset without splitting a character. */
    public static String truncate(String s, int maxBytes) {
        if (s == null || s.getBytes().length <= maxBytes) {
            return s;
        }
        int bytes = 0;
        int end = 0;
        while (end < s.length()) {
            int next = s.offsetByCodePoints(end, 1);
            bytes += s.substring(end, next).getBytes().length;
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return s.substring(0, end);
    }

    /** Two lower-case hex digits per byte, joined by separator (none when null). */
    public static String toHex(byte[] bytes, String separator) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0xF]).append(HEX_DIGITS[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes, String separator) {
        return toHex(bytes, separator);
    }

    /** Joins bytes as upper-case hex pairs, e.g. a MAC address "AA:BB:...". */
    public static String joinBytes(byte[] bytes, String separator) {
        String hex = toHex(bytes, separator);
        return hex == null ? null : hex.toUpperCase();
    }

    /** True when text cannot be a JSON object or array. */
    public static boolean isInvalidJson(String text) {
        if (isBlank(text)) {
            return true;
        }
        String t = text.trim();
        return !((t.startsWith("{") && t.endsWith("}")) || (t.startsWith("[") && t.endsWith("]")));
    }

    /** A name with no letter or digit in it (a divider or placeholder entry). */
    public static boolean isSpecialName(String name) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        for (int i = 0; i < name.length(); i++) {
            if (Character.isLetterOrDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both null and zero length count as empty; whitespace-only does not.
     */
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
