package app.core;

import android.annotation.SuppressLint;
import android.app.Application;

import java.util.Random;

public final class AppHelper {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    /**
     * Parses the specified String as an signed long value. If parsing fails, defaultValue will
     * be returned instead.
     *
     * @param value to be parsed.
     * @param defaultValue to return if parsing the String fails.
     * @return String parsed as a long, or defaultValue if it could not be parsed.
     */
    public static long parseLongOrDefault(final String value, long defaultValue){
        long longValue;
        // Catching Throwable covers null input as well as malformed or out-of-range text.
        try{
            longValue = Long.parseLong(value);
        } catch (Throwable t){
            longValue = defaultValue;
        }
        return longValue;
    }

    public static Application getApplication() {
        return application;
    }

    public static String randomAlphanumeric(int count) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            String str = "55121bbf726e09bd7b4f3f53zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
            // Only the first 62 characters of the string can be picked; a count of zero or less
            // appends nothing.
            int number = random.nextInt(62);
            builder.append(str.charAt(number));
        }

        return builder.toString();
    }


    public static void setApplication(Application application) {
        // Only the first non-null application is kept; later calls are ignored.
        if (AppHelper.application != null) {
            return;
        }
        AppHelper.application = application;
    }
}
