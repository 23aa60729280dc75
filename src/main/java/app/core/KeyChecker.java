/*
 * Declares a single boolean test on a string key, extending BaseChecker.
 */
package app.core;

public interface KeyChecker extends BaseChecker {
    boolean check(String key);
}
