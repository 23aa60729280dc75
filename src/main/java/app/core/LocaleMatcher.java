package app.core;

import java.util.Locale;

public class LocaleMatcher {
    public static final Locale emptyLocale = new Locale("", "");

    // 3: exact match, 2: same language and candidate without country, 1: candidate lacks language or country, 0: no match, -1: no locale
    public static int matchLevel(Locale locale, Locale candidate) {
        // Only locale is null-checked; candidate must be non-null.
        if (locale == null) {
            return -1;
        }
        if (locale.getLanguage().equals(candidate.getLanguage())) {
            if (locale.getCountry().equals(candidate.getCountry())) {
                return 3;
            }
            if (candidate.getCountry().isEmpty()) {
                return 2;
            }
        } else if (candidate.getCountry().isEmpty() || candidate.getLanguage().isEmpty()) {
            return 1;
        }
        // The same language with a different, non-empty candidate country also ends up here,
        // ranking below the level-1 case.
        return 0;
    }
}
