/*
 * Looks up localized long and short time zone names and caches them per locale and zone id, so
 * each pair's DateSymbolsProvider zone tables are scanned once. A zone is found by matching its id
 * in column 0 of both the English table and the requested locale's table. Rows shorter than five
 * entries are ignored. Two separate caches exist: one keyed by the zone's English long name, one
 * keyed by a daylight flag. Both loaders are synchronized because the caches are plain HashMaps
 * shared across calls.
 */
package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ZoneNameCache implements ZoneNameSource {
    public HashMap<Locale, Map<String, Map<String, Object>>> zoneNameCache;
    public HashMap<Locale, Map<String, Map<Boolean, Object>>> dstNameCache;

    public ZoneNameCache() {
        this.zoneNameCache = newCache();
        this.dstNameCache = newCache();
    }

    public final HashMap newCache() {
        return new HashMap(7);
    }

    public final synchronized String[] loadZoneNames(Locale locale, String id, String key) {
        if (locale == null || id == null || key == null) {
            return null;
        }
        Map ids = (Map) this.zoneNameCache.get(locale);
        if (ids == null) {
            ids = newCache();
            this.zoneNameCache.put(locale, ids);
        }
        Map<String, String[]> namesMap = (Map) ids.get(id);
        // The empty names map is stored before searching. A zone missing from either table is
        // therefore remembered, and later calls return null without rescanning.
        if (namesMap == null) {
            namesMap = newCache();
            ids.put(id, namesMap);
            String[] enNames = null;
            String[][] zoneStrings = DateSymbolsProvider.getInstance(Locale.ENGLISH).getZoneStrings();
            for (String[] zone : zoneStrings) {
                if (zone != null && zone.length >= 5) {
                    if (id.equals(zone[0])) {
                        enNames = zone;
                        break;
                    }
                }
            }
            String[] names = null;
            for (String[] zone : DateSymbolsProvider.getInstance(locale).getZoneStrings()) {
                if (zone != null && zone.length >= 5 && id.equals(zone[0])) {
                    names = zone;
                    break;
                }
            }
            if (!(enNames == null || names == null)) {
                // Entries map an English long name (column 2 standard, column 4 daylight) to the
                // localized {long, short} pair; the getters read index 0 for long and index 1 for
                // short.
                namesMap.put(enNames[2], new String[]{names[2], names[1]});
                // When the English standard and daylight names are equal, the daylight key gets a
                // "-Summer" suffix so it cannot overwrite the standard entry.
                if (enNames[2].equals(enNames[4])) {
                    namesMap.put(enNames[4] + "-Summer", new String[]{names[4], names[3]});
                } else {
                    namesMap.put(enNames[4], new String[]{names[4], names[3]});
                }
            }
        }
        return (String[]) namesMap.get(key);
    }

    @Override
    public String getStandardLongName(Locale locale, String id, String name) {
        String[] names = loadZoneNames(locale, id, name);
        return names == null ? null : names[0];
    }

    @Override
    public String getStandardShortName(Locale locale, String id, String name) {
        String[] names = loadZoneNames(locale, id, name);
        return names == null ? null : names[1];
    }

    public String getLongName(Locale locale, String id, String dst, boolean daylight) {
        String[] names = loadZoneNamesDst(locale, id, dst, daylight);
        return names == null ? null : names[0];
    }

    public String getShortName(Locale locale, String id, String dst, boolean daylight) {
        String[] names = loadZoneNamesDst(locale, id, dst, daylight);
        return names == null ? null : names[1];
    }

    /**
     * dst is only checked for null; the daylight flag alone selects the entry.
     */
    public final synchronized String[] loadZoneNamesDst(Locale locale, String id, String dst, boolean daylight) {
        if (locale == null || id == null || dst == null) {
            return null;
        }
        // An "Etc/" prefix is removed before matching, so "Etc/GMT" is looked up as "GMT".
        if (id.startsWith("Etc/")) {
            id = id.substring(4);
        }
        Map ids = (Map) this.dstNameCache.get(locale);
        if (ids == null) {
            ids = newCache();
            this.dstNameCache.put(locale, ids);
        }
        Map<Boolean, String[]> namesMap = (Map) ids.get(id);
        if (namesMap == null) {
            namesMap = newCache();
            ids.put(id, namesMap);
            String[] enNames = null;
            String[][] zoneStrings = DateSymbolsProvider.getInstance(Locale.ENGLISH).getZoneStrings();
            for (String[] zone : zoneStrings) {
                if (zone != null && zone.length >= 5 && id.equals(zone[0])) {
                    enNames = zone;
                    break;
                }
            }
            String[] names = null;
            for (String[] zone : DateSymbolsProvider.getInstance(locale).getZoneStrings()) {
                if (zone != null && zone.length >= 5 && id.equals(zone[0])) {
                    names = zone;
                    break;
                }
            }
            if (!(enNames == null || names == null)) {
                // TRUE stores localized columns 2 and 1, and FALSE stores columns 4 and 3, each as
                // {long, short}.
                namesMap.put(Boolean.TRUE, new String[]{names[2], names[1]});
                namesMap.put(Boolean.FALSE, new String[]{names[4], names[3]});
            }
        }
        return (String[]) namesMap.get(Boolean.valueOf(daylight));
    }
}
