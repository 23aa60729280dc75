/*
 * Contract that turns a query string into string key-value pairs.
 */
package app.core;

import java.util.Map;

public interface QueryParser {
    Map<String, String> parseQuery(final String query);
}
