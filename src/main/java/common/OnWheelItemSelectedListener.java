package common;

import com.ralredor.newlive.core.ui.widget.wheel.WheelView;

/**
 * Told when an item of a wheel is chosen (OK key or tap), with the item's index.
 */
public interface OnWheelItemSelectedListener {
    void onItemSelected(WheelView wheel, int itemIndex);
}
