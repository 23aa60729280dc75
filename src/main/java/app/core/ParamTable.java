/*
 * Fixed-size array of string key-value pairs filled by index, with lookups that scan in order and
 * return the first matching key, and typed getters that parse the value found.
 */
package app.core;

public class ParamTable {

    public final StringPair[] entries;

    public ParamTable(int count) {
        entries = new StringPair[count];
    }

    public String get(String key) {
        // Every slot must be filled before a lookup, since an empty slot throws when reached.
        for (StringPair entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key);
        if (value != null) {
            // parseBoolean yields true only for "true" in any case, so any other value that is
            // present gives false rather than the default.
            return Boolean.parseBoolean(value);
        } else {
            return defaultValue;
        }
    }

    public Integer getInteger(String key) {
        String value = get(key);
        // A present value that is not a decimal integer makes valueOf throw NumberFormatException.
        return value != null ? Integer.valueOf(value) : null;
    }

    public Long getLong(String key) {
        String value = get(key);
        return value != null ? Long.valueOf(value) : null;
    }

    public void set(int index, StringPair entry) {
        entries[index] = entry;
    }

    public StringPair[] getEntries() {
        return entries;
    }
}
