package app.core;

/**
 * An item kept in a SortedItemSet, ordered by its score.
 */
public interface ScoreItem {
    float getScore();
}
