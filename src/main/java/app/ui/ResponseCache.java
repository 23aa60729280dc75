/*
 * Declares a URL-keyed cache of response entries. Each entry holds body bytes, an ETag, headers
 * and timestamps, and stays fresh while the current time has not passed expiresAt.
 */
package app.ui;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ResponseCache {
    void clear();
    CacheEntry get(String url);
    void put(String url, CacheEntry entry);
    void remove(String url);

    class CacheEntry implements Serializable {
        public String etag;
        public long expiresAt;
        public byte[] data;
        public long storedAt;
        /**
         * Collections.emptyMap() is immutable, so assign a new map before adding headers.
         */
        public Map<String, List<String>> headers = Collections.emptyMap();

        public boolean isFresh() {
            return System.currentTimeMillis() <= expiresAt;
        }
    }
}
