package app.core;

import android.view.View;

/**
 * Asked when a D-pad key would move focus out of an item; direction 0..3 is left, up, right,
 * down. Returns true when it handled the move.
 */
public interface FocusMoveListener {
    boolean onFocusMove(View view, BaseItemAdapter.BaseViewHolder holder, int direction);
}
