/*
 * Records the axes of accepted nested scrolls, kept separately for touch and non-touch scrolls.
 * The overloads without a type act as type 0, which is touch, and getNestedScrollAxes merges both
 * records.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper {

    public int touchAxes;
    public int nonTouchAxes;


    public NestedScrollHelper(ViewGroup viewGroup) {

    }


    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.onNestedScrollAccepted(child, target, axes, 0);
    }


    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        // Only type 1 counts as non-touch; any other value, including 0, updates the touch axes.
        if (type == 1) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public int getNestedScrollAxes() {
        // Example: touch axes 2 and non-touch axes 1 give 3.
        return touchAxes | nonTouchAxes;
    }

    public void onStopNestedScroll(View view) {
        this.onStopNestedScroll(view, 0);
    }

    public void onStopNestedScroll(View view, int type) {
        if (type == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}
