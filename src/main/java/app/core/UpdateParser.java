package app.core;

/**
 * Turns the body of the upgrade answer into an UpdateInfo, or null.
 */
public interface UpdateParser {
    UpdateInfo parse(String content);
}
