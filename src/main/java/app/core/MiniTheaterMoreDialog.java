/*
 * Shows a full-screen grid of columns, five per row, and reports a clicked or long-pressed column
 * to an OnColumnSelectedListener. The constructor copies the column list held by
 * MiniTheaterFragment.newInstance(). onCreateView then builds a ColumnListLoader and the grid in
 * initViews, and prepareColumns moves the selected column to the front and passes the list to
 * onColumnsLoaded. onColumnsLoaded builds the adapter and its focus, key and click listeners on
 * the first non-empty batch, appends later batches, and writes them back to the fragment's list.
 * canLoadMore, driven by the scroll listener, decides whether a row jump past the laid-out items
 * scrolls there.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.minitheater.MiniTheaterFragment;
import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementing ColumnCallback lets the ColumnListLoader, built with this dialog as its callback,
 * deliver batches through onColumnsLoaded.
 */
public class MiniTheaterMoreDialog extends BaseDialogFragment implements ColumnCallback {
    public VerticalGridView gridView;
    public SmallTheaterSection columnAdapter;
    public OnColumnSelectedListener selectListener;
    /**
     * A copy of the fragment's list, so reordering it in prepareColumns leaves the fragment's own
     * order unchanged.
     */
    public final ArrayList<ColumnInfo> columns;
    public String selectedColumnId;
    /**
     * Page count given by the caller; initViews raises it when the copied columns need more pages
     * of 20.
     */
    public int totalPages;
    public ColumnListLoader pageLoader;
    /**
     * Starts true, so a row jump is allowed before any scroll; the scroll listener clears it and
     * sets it again only under strict conditions.
     */
    public boolean canLoadMore = true;
    public ImageView bottomArrow;

    public MiniTheaterMoreDialog() {
        // With 0 pages, initViews replaces totalPages by the page count of the copied list, so the
        // loader is reset only when that list is empty.
        this(null, 0);
    }

    public MiniTheaterMoreDialog(String id, int totalPages) {
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        this.selectedColumnId = id;
        columns = new ArrayList<>(MiniTheaterFragment.newInstance().getColumnList());
        this.totalPages = totalPages;
    }

    /**
     * Must run after initViews, since it uses pageLoader and, through onColumnsLoaded, gridView.
     */
    public final void prepareColumns() {

        // 可以保证每次打开分类都会定位到之前选择的分类
        if (columns != null) {
            if (!TextUtils.isEmpty(selectedColumnId)) {
                Iterator<ColumnInfo> iterator = columns.iterator();
                // Moving the match to index 0, e.g. [a, b, c] with c selected becomes [c, a, b];
                // the break is needed because calling next() after changing the list would throw
                // ConcurrentModificationException.
                while (iterator.hasNext()) {
                    ColumnInfo info = iterator.next();
                    if (selectedColumnId.equals(info.getColumnId())) {
                        columns.remove(info);
                        columns.add(0, info);
                        break;
                    }
                }
            }

            // With nothing to show or no pages, the loader is reset instead of binding anything.
            if (columns.isEmpty() || totalPages < 1) {
                pageLoader.reset();
            } else {
                onColumnsLoaded(columns, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_mimi_more, null);

        // initViews must come first so pageLoader and gridView exist when prepareColumns runs.
        initViews(v);
        prepareColumns();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews(View v) {
        pageLoader = new ColumnListLoader(this);
        // A single page or fewer leaves the loader's page untouched.
        if (totalPages > 1) {
            pageLoader.setPage(totalPages);
        }

        int pages = 0;
        // This is ceil(size / 20): 43 columns give 43 / 20 + 1 = 3 pages, and 40 give exactly 2.
        if (columns.size() % 20 > 0) {
            // the actual amount of pages should be like Math.ceil(num / 20)
            pages = columns.size() / 20 + 1;
        } else {
            pages = columns.size() / 20;
        }
        // The page count is only ever raised here, never lowered.
        if (pages > totalPages) {
            totalPages = pages;
            pageLoader.setPage(pages);
        }

        gridView = v.findViewById(R.id.more_vgv);
        // Five columns match the step of 5 and the row arithmetic in the key listener.
        gridView.setNumColumns(5);
        gridView.setHorizontalMargin(ScreenAdapter.getInstance().scaleWidth(20));
        gridView.setVerticalMargin(ScreenAdapter.getInstance().scaleWidth(14));
        bottomArrow = (ImageView) v.findViewById(R.id.more_bottom_arrow);
    }

    public void setSelectListener(OnColumnSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onColumnsLoaded(List<ColumnInfo> columns, boolean hasMore) {
        // A null or empty batch changes nothing, even before the adapter exists.
        if (columns == null || columns.isEmpty()) {
            if (columnAdapter != null && columnAdapter.getItemCount() > 0) {
                return;
            }
            return;
        }

        // Adapter and item listeners are created once, on the first non-empty batch.
        if (columnAdapter == null) {
            columnAdapter = new SmallTheaterSection(context, null, selectedColumnId);
            // gridView 绑定adapter
            gridView.setAdapter(columnAdapter);

            // 焦点变化--控制雷达动画
            columnAdapter.setItemFocusListener(new ItemFocusListener() {
                @Override
                public void onItemFocusChange(View focusView, ItemDelegate.ItemViewHolder itemViewHolder, Object item, int position, boolean isFocused) {
                    SmallTheaterSection.SmallTheaterViewHolder holder = (SmallTheaterSection.SmallTheaterViewHolder) itemViewHolder;

                    // The name label follows focus, and the focused card is scaled to 1.07 and
                    // back to 1.
                    ViewUtils.fadeIn(holder.nameText, holder.itemView.hasFocus());
                    if (isFocused) {
                        AnimationHelper.scaleTo(holder.content, 1.07F);
                        if (item instanceof ColumnInfo) {
                            // The radar animation runs only on a focused column that is not the
                            // current selection.
                            if (((ColumnInfo) item).getColumnId().equals(selectedColumnId)) {
                                holder.radarView.setVisibility(View.GONE);
                                holder.radarView.stop();
                            } else {
                                holder.radarView.setVisibility(View.VISIBLE);
                                holder.radarView.start();
                            }
                        }
                    } else {
                        AnimationHelper.scaleTo(holder.content, 1);
                        holder.radarView.setVisibility(View.GONE);
                        holder.radarView.stop();
                    }
                }
            });
            columnAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onItemKey(View focusView, ItemDelegate.ItemViewHolder itemViewHolder, int direction) {
                    // Moves selection back by one; the key is consumed even at positions 0 and 1,
                    // where selection stays.
                    if(direction == 0) {
                        if(gridView.getSelectedPosition() > 1) {
                            gridView.setSelectedPositionSmooth(gridView.getSelectedPosition() - 1);
                        }
                        return true;
                    }else if (direction == 1) {
                        ViewUtils.keepFocus(focusView, direction);
                        return true;
                    }else if (direction == 3) {
                        int current = gridView.getSelectedPosition();
                        // One full row further in the five-column grid.
                        int next = current + 5;
                        int count = columnAdapter.getItemCount();
                        View lastItem = gridView.getChildAt(gridView.getChildCount() - 1);
                        // True when the last attached child is the adapter's final item, meaning
                        // the end of the data is laid out.
                        final boolean isLast = gridView.getLayoutManager().getPosition(lastItem) + 1 == columnAdapter.getItemCount();
                        if (next >= count && isLast) {
                            // This compares current's row with the last row, (count-1)/5. With
                            // count 23, current 19 is in row 3 against 4, so it jumps to item 22.
                            // Current 21 is in row 4, so focus stays.
                            if(current/5 != (count - 1)/5) {
                                gridView.setSelectedPositionSmooth(count - 1);
                            }else{
                                ViewUtils.keepFocus(focusView, direction);
                            }
                            return true;
                        }else if(canLoadMore && !isLast){
                            columnAdapter.notifyDataSetChanged();
                            gridView.setSelectedPositionSmooth(next);
                        }
                    }else if(direction == 2) {
                        // At the last item, focus is held; otherwise selection moves forward by
                        // one.
                        if (gridView.getSelectedPosition() == columnAdapter.getItemCount() - 1) {
                            ViewUtils.keepFocus(focusView, direction);
                        } else {
                            gridView.setSelectedPositionSmooth(gridView.getSelectedPosition() + 1);
                        }
                        return true;
                    }

                    // Any other direction, and the row-jump case above, are left unhandled.
                    return false;
                }
            });
            // item点击
            columnAdapter.setWheelItemListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object data) {
                    // Click and long press both report the same column and position.
                    if (selectListener != null) {
                        selectListener.onColumnSelected((ColumnInfo) data, position);
                    }
                }
            });
            // 长按
            columnAdapter.setOnItemLongClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object data) {
                    if (selectListener != null) {
                        selectListener.onColumnSelected((ColumnInfo) data, position);
                    }
                }
            });
            // item键盘
            columnAdapter.setKeyInterceptor(new GridItemKeyEventListener() {
                @Override
                public boolean onKeyEvent(View focusView, int position, KeyEvent event, int keyCode, ItemDelegate.ItemViewHolder viewHolder, Object data) {
                    // Catches a right key press on the final item so focus does not leave the
                    // grid.
                    if (position == columnAdapter.getItemCount() - 1
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        ViewUtils.keepFocus(focusView, 2);
                        return true;
                    }
                    return false;
                }
            });
        }
        // 绑定子item选中
        gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Prefetch starts within 25 items of the end: with 40 items, any position above 15
                // asks the loader for more.
                if (position > columnAdapter.getItemCount() - 25) {
                    pageLoader.prefetchPage(position);
                }

                // With 40 items, the arrow hides from position 32 (32 + 9 = 41 > 40) and shows at
                // 31.
                if ((position + 9) > columnAdapter.getItemCount()) {
                    bottomArrow.setVisibility(View.GONE);
                } else {
                    bottomArrow.setVisibility(View.VISIBLE);
                }
            }
        });
        // This listener and the child-selected one are set again on every batch, replacing the
        // previous ones.
        gridView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any exception, such as an empty child list, leaves canLoadMore as it was.
                try {
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE; every other state clears
                    // canLoadMore.
                    if (newState == 0) {
                        View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        int position = recyclerView.getLayoutManager().getPosition(lastItem);
                        int itemCount = recyclerView.getLayoutManager().getItemCount();
                        int[] location = new int[2];
                        lastItem.getLocationOnScreen(location);
                        // Loading is re-enabled only when the last visible item's bottom sits
                        // exactly at the screen bottom after a downward scroll.
                        if (itemCount > position && location[1] + lastItem.getHeight() == ScreenUtils.getScreenHeight(context) && scrollingDown) {
                            canLoadMore = true;
                        }
                    } else {
                        canLoadMore = false;
                    }
                } catch (Throwable t) {}

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll movement clears canLoadMore until the next idle check.
                canLoadMore = false;
                if (dy > 0) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The first batch becomes the adapter's data.
        if (columnAdapter.getItemCount() <= 0) {
            // recyclerview添加更新数据
            columnAdapter.setData(columns);
            columnAdapter.notifyDataSetChanged();
            // Seeds the fragment's list when it is still empty.
            if (MiniTheaterFragment.newInstance().getColumnList().size() == 0) {
                MiniTheaterFragment.newInstance().addColumns(columns);
            }
        } else {
            // Later batches are added to the end of itemList.
            columnAdapter.itemList.addAll(columnAdapter.itemList.size(), columns);
            int pageSize = MiniTheaterFragment.newInstance().getColumnList().size();
            // Writes the batch back only when the adapter holds more items than the fragment's
            // list, so a fresh dialog can copy them.
            if (columnAdapter.getItemCount() > pageSize) {
                MiniTheaterFragment.newInstance().addColumns(columns);
            }
        }
    }
}
