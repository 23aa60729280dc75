/*
 * Creates views for a LayoutInflater by asking each registered plugin in turn and only then
 * falling back to a wrapped factory, so the first non-null view wins.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class InflaterFactoryWrapper implements Plugin {
    public LayoutInflater.Factory delegate;

    public InflaterFactoryWrapper(LayoutInflater.Factory factory) {
        this.delegate = factory;
    }

    public final View createViewFromExtensions(View parent, String name, Context context, AttributeSet attributeSet) {
        View result = null;
        // Plugins are tried in list order; with no plugins, or none returning a view, the result
        // is null.
        for (Plugin plugin : LayoutInflationInitializer.peekInstance().getPlugins()) {
            result = plugin.onCreateView(parent, name, context, attributeSet);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        View createViewFromExtensions = createViewFromExtensions(parent, name, context, attributeSet);
        // With a null delegate and no plugin match, null is returned.
        if (createViewFromExtensions == null && this.delegate != null) {
            createViewFromExtensions = this.delegate.onCreateView(name, context, attributeSet);
        }
        return createViewFromExtensions;
    }
}
