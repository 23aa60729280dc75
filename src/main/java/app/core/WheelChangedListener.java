/*
 * Reports a wheel's value change with old and new values.
 */
package app.core;

import com.ralredor.newlive.core.ui.widget.wheel.WheelView;

public interface WheelChangedListener {
    void onValueChanged(WheelView wheelView, int oldValue, int newValue);
}
