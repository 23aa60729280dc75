/*
 * Exposes one Android View through getView for callers to use.
 */
package app.core;

import android.view.View;

public interface ViewProvider {

    public View getView();
}
