/*
 * Outcome of a match check: either matched or not matched.
 */
package app.core;

public enum MatchResult {
    MATCHED, NOT_MATCHED;
}
