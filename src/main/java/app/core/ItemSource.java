package app.core;

import core.GridAdapter;

/** What a ViewRecycler asks of the grid it recycles for: the adapter, and whether positions wrap around. */
public interface ItemSource {
    GridAdapter getAdapter();

    boolean canScroll();
}
