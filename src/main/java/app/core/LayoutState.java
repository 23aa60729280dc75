/*
 * Holds the cursor that a RecyclerView layout pass moves along. nextView fetches the view at
 * currentPosition from the recycler and then steps the position by itemDirection. hasPosition
 * tells the caller when that cursor has left the adapter's item range.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutState {
    public int layoutDirection;
    public boolean running = true;
    public int itemDirection;
    public int available;
    public int currentPosition;
    public boolean preLayout;
    public boolean stackFromEnd;
    public int startLine = 0;
    public int endLine = 0;

    public boolean hasPosition(RecyclerView.State state) {
        return currentPosition >= 0 && currentPosition < state.getItemCount();
    }

    @Override
    public String toString() {
        return "LayoutState{"
                + "mAvailable=" + available
                + ", mCurrentPosition=" + currentPosition
                + ", mItemDirection=" + itemDirection
                + ", mLayoutDirection=" + layoutDirection
                + ", mStartLine=" + startLine
                + ", mEndLine=" + endLine
                + '}';
    }

    public View nextView(RecyclerView.Recycler recycler) {
        // The position moves only after the fetch, so with itemDirection -1 a call at position 5
        // returns item 5 and leaves the cursor on 4.
        final View view = recycler.getViewForPosition(currentPosition);
        currentPosition += itemDirection;
        return view;
    }
}
