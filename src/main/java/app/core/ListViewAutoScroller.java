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
     * Returns true when the list can move further in the given direction. For direction > 0,
     * either rows lie past the last visible one or the last child overhangs the bottom. For
     * example, 50 items with first visible 10 and 8 children gives 18 < 50, so the result is true.
     * An empty list or direction == 0 gives false.
     */
    @Override
    public boolean canTargetScrollVertically(int direction) {
        int atEdge;
        ListView view = this.listView;
        int count = view.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = view.getChildCount();
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int lastVisiblePosition = firstVisiblePosition + childCount;
        if (direction > 0) {
            if (lastVisiblePosition < count || view.getChildAt(childCount - 1).getBottom() > view.getHeight()) {
                atEdge = 0;
            } else {
                atEdge = 1;
            }
        } else if (direction >= 0) {
            return false;
        } else {
            if (firstVisiblePosition > 0 || view.getChildAt(0).getTop() < 0) {
                atEdge = 0;
            } else {
                atEdge = 1;
            }
        }
        if (atEdge == 0) {
            return true;
        }
        return false;
    }

    /**
     * The horizontal deltaX is ignored.
     */
    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        ListViewScrollHelper.scrollListBy(this.listView, deltaY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }
}
