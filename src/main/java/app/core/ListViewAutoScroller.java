package app.core;

import android.widget.ListView;

/**
 * Auto-scroll target for a ListView that only ever scrolls vertically.
 */
public class ListViewAutoScroller extends AutoScroller {
    public final ListView listView;

    public ListViewAutoScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    /**
     * Returns true when the list can move further in direction i. For i > 0, either rows lie past
     * the last visible one or the last child overhangs the bottom. For example, 50 items with
     * first visible 10 and 8 children gives 18 < 50, so the result is true. An empty list or i ==
     * 0 gives false.
     */
    @Override
    public boolean canTargetScrollVertically(int i) {
        int i2;
        ListView view = this.listView;
        int count = view.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = view.getChildCount();
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int lastVisiblePosition = firstVisiblePosition + childCount;
        if (i > 0) {
            if (lastVisiblePosition < count || view.getChildAt(childCount - 1).getBottom() > view.getHeight()) {
                i2 = 0;
            } else {
                i2 = 1;
            }
        } else if (i >= 0) {
            return false;
        } else {
            if (firstVisiblePosition > 0 || view.getChildAt(0).getTop() < 0) {
                i2 = 0;
            } else {
                i2 = 1;
            }
        }
        if (i2 == 0) {
            return true;
        }
        return false;
    }

    /**
     * The horizontal delta i is ignored.
     */
    @Override
    public void scrollTargetBy(int i, int i2) {
        ListViewScrollHelper.scrollListBy(this.listView, i2);
    }

    @Override
    public boolean canTargetScrollHorizontally(int i) {
        return false;
    }
}
