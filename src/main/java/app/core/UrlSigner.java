package app.core;

import java.util.Map;

/**
 * Turns a request URL into the URL actually sent (e.g. with a timestamp and signature), given the request's parameters.
 */
public interface UrlSigner {
    String resolveTemplate(String template, Map<String, String> params);
}
