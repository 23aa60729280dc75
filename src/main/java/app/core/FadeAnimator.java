package app.core;

import android.view.View;

/**
 * Short alpha fades of a view.
 */
public class FadeAnimator {
    public static final long DURATION = 300;

    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
