package app.core;

import android.view.View;

/**
 * Host checks for dragging a view, plus a random index pick.
 */
public interface ViewActionCallback {
    void clearEnterTip();

    boolean isDraggable(View dragView);

    boolean canDragAt(View view, int i);
}
