/*
 * Finds the adapter positions of the first and last children that overlap the RecyclerView's
 * padded viewport. The layout manager is captured once when the helper is constructed. Both
 * lookups return -1 when there is no layout manager, no overlapping child, or the child has no
 * adapter position. findVisibleChild measures along the vertical axis when the manager scrolls
 * vertically and along the horizontal axis otherwise, and walks children in either direction.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecyclerScrollHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once in the constructor. A layout manager set or replaced on the RecyclerView
     * afterwards is not seen, and a null one makes every query return 0 or -1.
     */
    public final RecyclerView.LayoutManager layoutManager;
    public final RecyclerView recyclerView;


    public static RecyclerScrollHelper create(RecyclerView recyclerView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recyclerView}, null, changeQuickRedirect, true, 3357, new Class[]{RecyclerView.class}, RecyclerScrollHelper.class);
        if (proxyResult.isSupported) {
            return (RecyclerScrollHelper) proxyResult.result;
        }
        return new RecyclerScrollHelper(recyclerView);
    }

    public RecyclerScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3358, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.layoutManager != null) {
            return this.layoutManager.getItemCount();
        }
        return 0;
    }

    /**
     * Scans forward from child 0 with completelyVisible false, so the first child that overlaps
     * even slightly is returned. With no children, 0 to 0 runs no iterations and the result is -1.
     */
    public int findFirstVisiblePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3359, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.layoutManager == null) {
            return -1;
        }
        View child = findVisibleChild(0, this.layoutManager.getChildCount(), false, true);
        return child != null ? this.recyclerView.getChildAdapterPosition(child) : -1;
    }


    public int findLastVisiblePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3361, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.layoutManager == null) {
            return -1;
        }
        // Scans backward from the last child. toIndex -1 is exclusive, so child 0 is still
        // checked. With no children both bounds are -1, nothing runs, and the result is -1.
        View child = findVisibleChild(this.layoutManager.getChildCount() - 1, -1, false, true);
        return child != null ? this.recyclerView.getChildAdapterPosition(child) : -1;
    }

    /**
     * A child counts as visible when it overlaps the padded range start..end. For example, with
     * start 0 and end 1000, a child spanning 950..1100 overlaps because 950 < 1000 and 1100 > 0.
     * It is returned at once unless completelyVisible is set, in which case it must lie fully
     * inside 0..1000.
     */
    public final View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        Object[] objArr = {new Integer(fromIndex), new Integer(toIndex), new Byte(completelyVisible ? (byte) 1 : (byte) 0), new Byte(acceptPartiallyVisible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3363, clsArr, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View partiallyVisible = null;
        try {
            OrientationHelper helper = this.layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(this.layoutManager) : OrientationHelper.createHorizontalHelper(this.layoutManager);
            int start = helper.getStartAfterPadding();
            int end = helper.getEndAfterPadding();
            // The step follows the direction of the bounds. Equal bounds mean the loop never runs,
            // and null is returned.
            int next = toIndex > fromIndex ? 1 : -1;
            for (int i = fromIndex; i != toIndex; i += next) {
                View child = this.layoutManager.getChildAt(i);
                int childStart = helper.getDecoratedStart(child);
                int childEnd = helper.getDecoratedEnd(child);
                if (childStart < end && childEnd > start) {
                    if (!completelyVisible) {
                        return child;
                    }
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    }
                    // Only the first partially visible child in scan order is remembered. It is
                    // returned only if no fully visible child is found.
                    if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure during the scan is printed, and the method returns the partially visible
            // child found so far, or null.
            throwable.printStackTrace();
        }
        return partiallyVisible;
    }
}
