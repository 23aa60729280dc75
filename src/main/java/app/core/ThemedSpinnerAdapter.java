/*
 * Adds to SpinnerAdapter a paired setter and getter for a drop-down view Resources.Theme held by
 * implementations.
 */
package app.core;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {

    void setDropDownViewTheme(Resources.Theme theme);

    Resources.Theme getDropDownViewTheme();
}
