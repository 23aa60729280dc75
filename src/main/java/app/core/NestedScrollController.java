/*
 * Lets callers check whether nested scrolling is enabled and stop one in progress.
 */
package app.core;

public interface NestedScrollController {

    public boolean isNestedScrollingEnabled();

    public void stopNestedScroll();
}
