package app.core;

import android.view.View;

/**
 * An ad overlay that is shown with its data and hidden; it tells whether it shows and gives its
 * content view.
 */
public interface AdOverlay<T> {
    boolean show(T data);
    boolean hide();
    View getContentView();
    boolean isShowing();

    void toggleExpanded();

}
