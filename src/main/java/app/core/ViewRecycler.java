/*
 * Keeps two pools of detached child views for a list built on a LinearLayout: inRangeViews for
 * views whose position maps onto the data, outOfRangeViews for positions beyond the data when the
 * source cannot scroll. trimChildViews walks the children, removes those whose data index falls
 * outside an IntRange and passes them to recycleView, and getScrapView and getOutOfRangeView hand
 * them back oldest first. Both pools are created lazily by addToList, so they stay null until a
 * view is recycled.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
    public ItemSource dataSource;

    public List<View> inRangeViews;
    public List<View> outOfRangeViews;

    public ViewRecycler(ItemSource source) {
        this.dataSource = source;
    }

    public View getScrapView() {
        return pollFirstView(inRangeViews);
    }

    public View getOutOfRangeView() {
        return pollFirstView(outOfRangeViews);
    }

    /**
     * 移除并回收不在范围内的子视图，返回新的起始下标
     */
    public int trimChildViews(LinearLayout rvList, int offset, IntRange range) {
        int startIndex = offset;
        int index = startIndex;

        // i advances only for kept children because removeViewAt shifts the next child into slot
        // i, while index advances every pass; with offset 3 and a range starting at 4, the first
        // child is removed, startIndex becomes 4, and the next child is kept at slot 0.
        for (int i = 0; i < rvList.getChildCount(); ) {
            View childView = rvList.getChildAt(i);
            childView.setVisibility(View.VISIBLE);

            if (!range.contains(index)) {
                //不在队列中的时候，需要偏移
                recycleView(rvList.getChildAt(i), index);
                rvList.removeViewAt(i);

                if (i == 0) startIndex++; //如果第一元素被移除，后面的所有元素都应该偏移一个位置

            } else {
                i++;
            }
            index++;
        }
        return startIndex;
    }

    public void clear() {
        if (inRangeViews != null)
            inRangeViews.clear();
        if (outOfRangeViews != null)
            outOfRangeViews.clear();
    }

    /**
     * May return a new list, so callers must store the result.
     */
    public final List<View> addToList(View view, List<View> viewList) {
        if (viewList == null)
            viewList = new LinkedList<>();

        viewList.add(view);
        return viewList;
    }

    public final void recycleView(View view, int index) {
        int count = dataSource.getAdapter().getCount();
        // Views go to the out-of-range pool only when the index lies outside 0 to count-1 and the
        // source cannot scroll; scrolling sources wrap instead.
        if ((index < 0 || index >= count) && !dataSource.canScroll()) {
            outOfRangeViews = addToList(view, outOfRangeViews);
        } else {
            while (index < 0) {
                //如果index是负的，则需要加count之后求余
                index += count;
            }
            // With count 5, index -7 becomes -2 and then 3, and index 12 becomes 2.
            index = index % count;
            inRangeViews = addToList(view, inRangeViews);
        }
    }

    public final View pollFirstView(List<View> viewList) {
        // Takes from the head, so views come back in the order they were recycled.
        if (viewList != null && viewList.size() > 0) {
            View view = viewList.get(0);
            viewList.remove(0);
            return view;
        }

        return null;
    }
}
