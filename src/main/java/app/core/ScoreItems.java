package app.core;

/**
 * The comparisons SortedItemSet's comparators use.
 */
public class ScoreItems {

    /** The same item, or two items with the same score. */
    public static boolean equalScores(ScoreItem left, ScoreItem right) {
        if (left == right) {
            return true;
        }
        return left != null && right != null && Float.compare(left.getScore(), right.getScore()) == 0;
    }

    /** Orders by score; distinct items with the same score still compare unequal, so a set keeps both. */
    public static int compareScores(ScoreItem left, ScoreItem right) {
        if (left == right) {
            return 0;
        }
        int result = Float.compare(left.getScore(), right.getScore());
        if (result != 0) {
            return result;
        }
        return Integer.compare(System.identityHashCode(left), System.identityHashCode(right));
    }
}
