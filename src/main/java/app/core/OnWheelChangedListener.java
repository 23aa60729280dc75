package app.core;

import com.ralredor.newlive.core.ui.widget.wheel.WheelView;

/**
 * Receives the wheel and the position it reports as selected.
 */
public interface OnWheelChangedListener {
    void onItemSelected(WheelView wheel, int position);
}
