package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Creates a view for a layout tag during inflation, or returns null to leave it to the next one.
 */
public interface Plugin {
    View onCreateView(View parent, String name, Context context, AttributeSet attributeSet);
}
