// The grid layout manager of TvRecyclerView (the app's own package com.ralredor.tvrecyclerview, missing from the tree;
// written from its callers). It lays the items out on androidx's GridLayoutManager:
// each item, an app.core.ItemGridProvider, spans its column size (its row size in a horizontal grid). The base cell
// size and the spacing are kept as given; the item decoration the caller adds draws the spacing.
package com.ralredor.tvrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.ItemGridProvider;

public class TvGridLayoutManager extends GridLayoutManager {
    public int itemWidth;
    public int itemHeight;
    public int horizontalSpace;
    public int verticalSpace;
    public List<?> items;

    public TvGridLayoutManager(int spanCount, int orientation, int itemWidth, int itemHeight) {
        super(null, Math.max(1, spanCount), orientation, false);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items == null || position < 0 || position >= items.size()
                        || !(items.get(position) instanceof ItemGridProvider)) {
                    return 1;
                }
                ItemGridProvider item = (ItemGridProvider) items.get(position);
                int span = getOrientation() == RecyclerView.VERTICAL ? item.getItemColumnSize() : item.getItemRowSize();
                return Math.max(1, Math.min(span, getSpanCount()));
            }
        });
    }

    /** Takes a new shape for the same list: span count, orientation and base cell size. */
    public void reset(int spanCount, int orientation, int itemWidth, int itemHeight) {
        setSpanCount(Math.max(1, spanCount));
        setOrientation(orientation);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        requestLayout();
    }

    public void setHorizontalSpace(int space) {
        this.horizontalSpace = space;
    }

    public void setVerticalSpace(int space) {
        this.verticalSpace = space;
    }

    public void setItems(List<?> items) {
        this.items = items;
        getSpanSizeLookup().invalidateSpanIndexCache();
    }
}
