package app.core;

/**
 * A loaded plugin: the class whose static methods MiniPluginInvoker calls.
 */
public class PluginEntry {
    public Class pluginClass;
}
