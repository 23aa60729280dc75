package u2c6;

/**
 * Base of the list adapters in this package: the number of positioned items.
 */
public interface BaseListAdapter {
    int getItemsCount();
}
