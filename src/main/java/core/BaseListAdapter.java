package core;

/**
 * Base of ListItemAdapter: the number of positioned items.
 */
public interface BaseListAdapter {
    int getItemsCount();
}
