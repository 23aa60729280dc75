/*
 * Contract for a collection of ScoreItem with ordered ends, forward and reverse traversal through
 * BaseTask callbacks, and ranged subsets, plus nested comparators that order items by score and
 * can treat equal scores as ties.
 */
package app.core;

import java.util.Comparator;

public interface SortedItemSet {
    boolean add(ScoreItem candidate);

    
    ScoreItem first();

    
    ScoreItem last();

    void forEach(BaseTask<? super ScoreItem, ?> task);

    void forEachReverse(BaseTask<? super ScoreItem, ?> task);

    boolean remove(ScoreItem item);

    
    boolean isEmpty();

    boolean contains(ScoreItem candidate);

    
    int size();

    void clear();

    
    abstract class ProgressTask<Progress> extends BaseTask<Progress, Void> {
    }

    /**
     * Callback shape for traversal: doInBackground receives a Progress value and returns an int,
     * while the pre and post hooks do nothing unless overridden.
     */
    abstract class BaseTask<Progress, Result> {
        public void onPreExecute() {
        }

        public abstract int doInBackground(Progress argument);

        public void onPostExecute() {
        }
    }

    class AscendingScoreComparator extends FlagComparator {
        public AscendingScoreComparator(boolean enabled) {
            super(enabled);
        }

        @Override
        public int compare(ScoreItem left, ScoreItem right) {
            if (skipSame && ScoreItems.equalScores(left, right)) {
                return 0;
            }
            // Float.compare orders by score ascending, e.g. 1.5 against 2.0 gives a negative
            // result; NaN sorts above every number.
            return Float.compare(left.getScore(), right.getScore());
        }
    }

    class DescendingScoreComparator extends FlagComparator {
        public DescendingScoreComparator(boolean enabled) {
            super(enabled);
        }

        @Override
        public int compare(ScoreItem left, ScoreItem right) {
            if (skipSame && ScoreItems.equalScores(left, right)) {
                return 0;
            }
            // Arguments are swapped, so the same 1.5 and 2.0 now give a positive result and higher
            // scores come first.
            return Float.compare(right.getScore(), left.getScore());
        }
    }

    class DefaultComparator extends FlagComparator {
        public DefaultComparator(boolean enabled) {
            super(enabled);
        }

        @Override
        public int compare(ScoreItem left, ScoreItem right) {
            return super.compare(left, right);
        }
    }

    class FlagComparator implements Comparator<ScoreItem> {
        /**
         * When true, pairs that ScoreItems.equalScores accepts compare as 0 before any score
         * ordering is applied; setSkipSame can change it after construction.
         */
        public boolean skipSame;

        public FlagComparator(boolean enabled) {
            setSkipSame(enabled);
        }

        public void setSkipSame(boolean value) {
            skipSame = value;
        }

        @Override
        public int compare(ScoreItem left, ScoreItem right) {
            if (skipSame && ScoreItems.equalScores(left, right)) {
                return 0;
            }
            return ScoreItems.compareScores(left, right);
        }
    }

    SortedItemSet subSet(long start, long end);

    SortedItemSet subSetView(long start, long end);
}
