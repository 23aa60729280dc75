/*
 * Lifecycle owner that also exposes the dispatcher which delivers back presses.
 */
package app.core;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface BackPressHost extends LifecycleOwner {
    public OnBackPressedDispatcher getOnBackPressedDispatcher();
}
