/*
 * Declares one method that builds a string from a template and a string-to-string parameter map.
 */
package app.core;

import java.util.Map;

public interface TemplateResolver {
    String resolveTemplate(String template, Map<String, String> params);
}
