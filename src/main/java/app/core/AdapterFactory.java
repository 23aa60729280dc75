package app.core;

/**
 * Picks the presenter of each item of a list that shows several kinds of data. Subclasses override
 * one of the equivalent names; the same item kind should get the same presenter instance.
 */
public class AdapterFactory {

    public ItemDelegate createAdapter(Object item) {
        return createGroupAdapter(item);
    }

    public ItemDelegate createGroupAdapter(Object item) {
        return createDelegate(item);
    }

    public ItemDelegate createDelegate(Object item) {
        return null;
    }
}
