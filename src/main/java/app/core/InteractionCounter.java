/*
 * Holds six public int counters for tap, swipe and left, right, top and bottom counts, each raised
 * by one through its own increment method. reset puts all six back to zero. Nothing is
 * synchronized.
 */
package app.core;

public class InteractionCounter {
    public int leftCount = 0;
    public int rightCount = 0;
    public int topCount = 0;
    public int bottomCount = 0;
    public int swipeCount = 0;
    public int tapCount = 0;
    public void reset() {
        rightCount = 0;
        leftCount = 0;
        topCount = 0;
        bottomCount = 0;
        swipeCount = 0;
        tapCount = 0;
    }

    public void incrementTapCount() {
        tapCount++;
    }

    public void incrementSwipeCount() {
        swipeCount++;
    }

    public void incrementRightCount() {
        rightCount++;
    }

    public void incrementLeftCount() {
        leftCount++;
    }

    public void incrementTopCount() {
        topCount++;
    }

    public void incrementBottomCount() {
        bottomCount++;
    }
}
