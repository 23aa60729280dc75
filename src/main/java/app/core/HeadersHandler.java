/*
 * Callback that receives a map of string headers.
 */
package app.core;

import java.util.Map;

public interface HeadersHandler {
    void handleHeaders(Map<String, String> map);
}
