package app.core;

import android.view.View;

/**
 * The host hooks that show and clear the enter tip.
 */
public interface ViewActionCallback {
    void clearEnterTip();

    boolean isDraggable(View dragView);

    boolean showEnterTip(View view, int width);
}
