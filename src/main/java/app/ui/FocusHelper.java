package app.ui;

import android.view.View;

public class FocusHelper {

    /** Lets the view take focus by D-pad and by touch. */
    public static void setupFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
    }
}
