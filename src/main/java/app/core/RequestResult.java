package app.core;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * The barrages a request produced, kept ordered by time.
 */
public class RequestResult implements SortedItemSet {
    public final TreeSet<ScoreItem> items = new TreeSet<>(ScoreItems::compareScores);

    @Override
    public boolean add(ScoreItem candidate) {
        return items.add(candidate);
    }

    @Override
    public ScoreItem first() {
        return items.isEmpty() ? null : items.first();
    }

    @Override
    public ScoreItem last() {
        return items.isEmpty() ? null : items.last();
    }

    /** The task's result: 0 go on, 1 stop, 2 remove the item, 3 remove it and stop. */
    @Override
    public void forEach(BaseTask<? super ScoreItem, ?> task) {
        run(task, items.iterator());
    }

    @Override
    public void forEachReverse(BaseTask<? super ScoreItem, ?> task) {
        run(task, items.descendingIterator());
    }

    public final void run(BaseTask<? super ScoreItem, ?> task, Iterator<ScoreItem> iterator) {
        task.onPreExecute();
        while (iterator.hasNext()) {
            int action = task.doInBackground(iterator.next());
            if (action == 2 || action == 3) {
                iterator.remove();
            }
            if (action == 1 || action == 3) {
                break;
            }
        }
        task.onPostExecute();
    }

    @Override
    public boolean remove(ScoreItem item) {
        return items.remove(item);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean contains(ScoreItem candidate) {
        return items.contains(candidate);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        items.clear();
    }

    /** The barrages whose time is in [start, end). */
    @Override
    public SortedItemSet subSet(long start, long end) {
        RequestResult result = new RequestResult();
        for (ScoreItem item : items) {
            if (item.getScore() >= start && item.getScore() < end) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public SortedItemSet subSetView(long start, long end) {
        return subSet(start, end);
    }
}
