package common;

import android.view.View;

/**
 * Told on every scroll step of a wheel, so its container can redraw around it.
 */
public interface WheelAnimationUpdateListener {
    void onAnimationUpdate(View wheel);
}
