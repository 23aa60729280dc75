package app.core;

import com.ralredor.newlive.core.ui.widget.setview.SetView;

/** Told while a SetView scrolls: the item under the centre and the scroll state. */
public interface SetViewItemPreviewListener {
    void onPositionChanged(SetView view, int newPosition, int oldPosition);

    void onValueChanged(SetView view, int oldState, int newState, int offset);
}
