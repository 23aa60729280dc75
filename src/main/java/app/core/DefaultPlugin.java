package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The plugin LayoutInflationInitializer.install registers: it creates no views of its own, so every tag goes
 * on to the wrapped factory and the platform.
 */
public class DefaultPlugin implements Plugin {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return null;
    }
}
