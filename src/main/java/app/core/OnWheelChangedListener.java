package app.core;

import com.ralredor.newlive.core.ui.widget.wheel.WheelView;

/**
 * Receives the wheel and its old and new current item when the selection changes.
 */
public interface OnWheelChangedListener {
    void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
