package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Sets a plugin as the factory of a layout inflater.
 */
public class LayoutFactoryInstaller {

    public static void install(LayoutInflater inflater, final Plugin plugin) {
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return plugin.onCreateView(parent, name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return plugin.onCreateView(null, name, context, attrs);
            }
        });
    }
}
