/*
 * Builds one process-wide instance through getInstance, using double-checked locking on the class.
 * The constructor rewires the application's LayoutInflater factory, creates a fresh plugin list
 * and calls ActivityFactoryHook.install. install() must be called afterwards to initialise
 * ScreenAdapter and register the DefaultPlugin. peekInstance returns null until getInstance has
 * run.
 */
package app.core;

import android.app.Application;
import android.view.LayoutInflater;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class LayoutInflationInitializer {
    /**
     * Volatile so that the unsynchronized first null check in getInstance cannot see a partly
     * constructed instance.
     */
    public volatile static LayoutInflationInitializer instance;
    public Application application;
    /**
     * Static, yet assigned in the constructor, so it stays null until the first instance exists
     * and install() cannot run before that.
     */
    public static List<Plugin> plugins;

    public static LayoutInflationInitializer peekInstance() {
        return instance;
    }

    public static LayoutInflationInitializer getInstance(Application application) {
        if (instance == null) {
            synchronized (LayoutInflationInitializer.class) {
                if (instance == null) {
                    instance = new LayoutInflationInitializer(application);
                }
            }
        }
        return instance;
    }

    public LayoutInflationInitializer(Application application) {
        this.application = application;
        // Runs before plugins is assigned, so nothing reached from the factory setup may use the
        // plugin list during construction.
        resetLayoutFactory();
        plugins = new ArrayList<>();
        ActivityFactoryHook.install(this.application);

    }

    public LayoutInflationInitializer install() {
        ScreenAdapter.init(this.application);
        plugins.add(new DefaultPlugin());
        return this;
    }

    public final void resetLayoutFactory() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.application.getApplicationContext());
        LayoutInflater.Factory factory = layoutInflater.getFactory();
        if (factory != null) {
            // Clear mFactorySet so that a wrapping factory can be installed
            try {
                // Reads a private LayoutInflater field by reflection; if that fails, the stack
                // trace is printed and installing the wrapper still goes ahead.
                Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
                field.setAccessible(true);
                field.setBoolean(layoutInflater, false);
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e2) {
                e2.printStackTrace();
            }
        }
        // The wrapper receives the previous factory, which is null when the inflater had none.
        LayoutFactoryInstaller.install(layoutInflater, new InflaterFactoryWrapper(factory));
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

}
