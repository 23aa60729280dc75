/*
 * Shows a five-column TV grid of mini-theater columns, loaded page by page, and opens a column's
 * detail screen when it is clicked or when a "next" broadcast arrives. Each load goes through the
 * PageLoader, which is given this fragment as its ColumnCallback. onColumnsLoaded builds the
 * adapter once, wires up its focus, key and click listeners, and then either fills the grid or
 * appends a page. Position 4 can hold a "recent" collection built from PlayHistory, and each
 * resume refreshes it. The static columnList, needReload and the adapter's item list are cleared
 * together when the view is destroyed or the fragment is hidden.
 */
package com.ralredor.newlive.home.menu.minitheater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.core.ui.widget.TvLiveProgressBar;
import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseItemAdapter;
import app.core.BroadcastHelper;
import app.core.ColumnCallback;
import app.core.ColumnListLoader;
import app.core.PageLoader;
import app.core.ScreenUtils;
import app.core.FragmentController;
import app.core.GridItemKeyEventListener;
import app.core.ImageLoader;
import app.core.ItemDelegate;
import app.core.ItemFocusListener;
import app.core.MenuPageFragment;
import app.core.MiniTheaterLauncher;
import androidx.leanback.widget.OnChildSelectedListener;
import app.core.OnItemKeyListener;
import app.core.PlayHistory;
import app.core.PlaySourceCodes;
import app.core.ScreenAdapter;
import app.core.SmallTheaterSection;
import app.core.AnimationHelper;
import app.core.ViewUtils;
import app.core.WheelItemListener;

public class MiniTheaterFragment extends MenuPageFragment implements ColumnCallback, SmallTheaterSection.ColumnActionListener {
    /**
     * Static, so every instance of this fragment shares it. After the first page it holds the
     * loaded columns without the inserted recent entry, so its size can be one less than the
     * adapter's item count.
     */
    public static ArrayList<ColumnInfo> columnList = new ArrayList<>();
    /**
     * When true, the next onResume clears the grid state and reloads from the first page instead
     * of only restoring focus.
     */
    public boolean needReload = true;
    public VerticalGridView gridView;
    public SmallTheaterSection adapter;
    public PageLoader mPresenter;
    public LinearLayout loadTipContainer;
    public TvLiveProgressBar loadProgressBar;
    public ImageView loadFailImage;
    public TextView loadTipText;

    public static MiniTheaterFragment newInstance() {
        return new MiniTheaterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is reused, so the controller is reset on every creation call,
        // including ones that return the cached rootView.
        FragmentController.getInstance().reset();
        recentRepository = PlayHistory.getInstance(context);

        // The view and presenter are built only once and then reused. This keeps the grid and the
        // loader's page position across onCreateView calls until rootView is cleared elsewhere.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_small_theater, null);
            gridView = (VerticalGridView) rootView.findViewById(R.id.vgv_small_theater);
            gridView.setNumColumns(5);
            gridView.setHorizontalMargin(ScreenAdapter.getInstance().scaleHeight(20));
            gridView.setVerticalMargin(ScreenAdapter.getInstance().scaleHeight(14));
            int padding = ScreenAdapter.getInstance().scaleHeight(27);
            gridView.setPadding(padding, 0, padding, 0);
            loadTipContainer = rootView.findViewById(R.id.linear_load_tip_container);
            loadProgressBar = rootView.findViewById(R.id.pb_load_animation);
            loadFailImage = rootView.findViewById(R.id.iv_load_fail);
            loadTipText = rootView.findViewById(R.id.tv_load_tip);
            if (mPresenter == null) {
                mPresenter = new ColumnListLoader(this);
            }
        }

        return rootView;
    }

    public void addColumns(List<ColumnInfo> result) {
        if (result != null) {
            columnList.addAll(result);
        }
    }

    public ArrayList<ColumnInfo> getColumnList() {
        return columnList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter items and the shared columnList together keeps the later "adapter
        // is empty" check in onColumnsLoaded true. The next load then rebuilds the grid from
        // scratch instead of appending to stale data.
        needReload = true;
        if (adapter != null) {
            adapter.itemList.clear();
        }
        if (columnList != null) {
            columnList.clear();
        }
        unregisterNextReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding drops all loaded data so that showing the fragment again starts over. A reload on
        // show happens only while the menu reports its focus as hidden; otherwise the reload waits
        // for onResume.
        if (hidden) {
            needReload = true;
            if (adapter != null) {
                adapter.itemList.clear();
            }
            if (columnList != null) {
                columnList.clear();
            }
        }
        if (menuFragment.isFocusHidden() && !hidden) {
            reloadColumns();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentController.getInstance().resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads if a reset was flagged or nothing is shown yet. needReload is cleared first so
        // that a later resume with data only requests focus.
        if (needReload || adapter == null || adapter.getItemCount() <= 0) {
            needReload = false;
            reloadColumns();
        } else {
            gridView.requestFocus();
        }
        // Called on every resume, so the recent slot reflects plays that happened in the detail
        // screen. The receiver is registered here and unregistered only in onDestroyView.
        refreshRecentCollection();
        registerNextReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentController.getInstance().reset();
    }

    @Override
    public void requestDefaultFocus() {
        // With no laid-out children there is nothing to focus in the grid, so focus goes back to
        // the menu.
        if (gridView.getChildCount() > 0) {
            gridView.requestFocus();
        } else {
            focusMenu();
        }
    }

    /**
     * Cleared by any scroll and set back only when a downward scroll ends with the last child
     * flush with the screen bottom. While it is false, moveFocusOnKey stops before forcing a jump
     * to a position that is not laid out.
     */
    public boolean focusWrap = true;

    /**
     * Adapter position of the last column opened; -1 means none. selectNextColumn increments it
     * first, so a "next" broadcast with no prior click starts at position 0.
     */
    public int selectedIndex = -1;

    /**
     * Steps the selection down one row of five. Example with 23 items: from 17 it selects 22. From
     * 19 the target 24 is out of range; if item 22 is laid out, rows 19/5=3 and 22/5=4 differ, so
     * 22 is selected. From 21 both are in row 4, so focus leaves the grid.
     */
    public final boolean moveFocusOnKey(View view, int direction) {
        int selectedPosition = gridView.getSelectedPosition();
        int newPosition = selectedPosition + 5; // 期望的下一个位置
        int itemCount = adapter.getItemCount();

        if (newPosition < itemCount) {
            // 想要移动到的下一个位置存在，则就移动过去
            gridView.setSelectedPositionSmooth(newPosition);
            return true;
        }

        // 移动超出范围

        // 获得最后一个子视图
        View childView = gridView.getChildAt(gridView.getChildCount() - 1);
        RecyclerView.LayoutManager lm = gridView.getLayoutManager();
        if (lm == null) {
            return false;
        }

        // 判断最后一个子视图是否就是最后一项
        int adapterPosition = lm.getPosition(childView);
        // True only when the last laid-out child is the adapter's final item. Only then are the
        // last-row checks below meaningful.
        boolean isOverScreen = adapterPosition + 1 == adapter.getItemCount();

        // 最后一项已经布局出来时
        if (isOverScreen) {
            // 选中项不在最后一行
            if (selectedPosition / 5 != (itemCount - 1) / 5) {
                // 选中到最后一个元素
                gridView.setSelectedPositionSmooth(itemCount - 1);
            } else {
                // 焦点移出列表
                ViewUtils.moveFocus(view, direction);
            }

            return true;
        }

        if (!focusWrap) {
            return false;
        }

        // Reached when the target is past the end of the list but the final item is not laid out
        // yet. The adapter is refreshed and the out-of-range target is requested anyway, and false
        // reports the key as not consumed.
        adapter.notifyDataSetChanged();

        // 没有到底元素显示，跳转到对应的元素
        gridView.setSelectedPositionSmooth(newPosition);
        return false;
    }

    @Override
    public void onColumnsLoaded(List<ColumnInfo> result, boolean cache) {
        // An empty or null page only shows the failure tip if nothing is displayed yet. A failed
        // later page leaves the existing grid untouched.
        if (result == null || result.isEmpty()) {
            if (adapter == null || adapter.getItemCount() <= 0) {
                showLoadFailed();
            }
            return;
        }

        // All listeners are attached only when the adapter is first created. Later pages reuse
        // them.
        if (adapter == null) {
            adapter = new SmallTheaterSection(context, this, null);
            gridView.setAdapter(adapter);
            adapter.setItemFocusListener(new ItemFocusListener() {

                @Override
                public void onItemFocusChange(final View view, ItemDelegate.ItemViewHolder viewHolder,
                                          Object item, int index, boolean focused) {
                    // Column cells get the scale, highlight and radar animation. The recent row
                    // instead hands focus to its own inner grid.
                    if (viewHolder instanceof SmallTheaterSection.SmallTheaterViewHolder) {
                        final SmallTheaterSection.SmallTheaterViewHolder holder = (SmallTheaterSection.SmallTheaterViewHolder) viewHolder;
                        ViewUtils.setHighlighted(holder.nameText, holder.itemView.hasFocus());
                        if (focused) {
                            AnimationHelper.scaleTo(holder.content, 1.07f);
                            holder.radarView.setVisibility(View.VISIBLE);
                            holder.radarView.start();
                        } else {
                            AnimationHelper.scaleTo(holder.content, 1f);
                            holder.radarView.setVisibility(View.GONE);
                            holder.radarView.stop();
                        }
                    } else if (viewHolder instanceof SmallTheaterSection.RecentViewHolder && focused) {
                        SmallTheaterSection.RecentViewHolder holder = (SmallTheaterSection.RecentViewHolder) viewHolder;
                        holder.gridView.requestFocus();
                    }
                }
            });

            adapter.setOnItemKeyListener(new OnItemKeyListener() {

                @Override
                public boolean onItemKey(View view, ItemDelegate.ItemViewHolder viewHolder, int direction) {
                    // Direction 3 goes through moveFocusOnKey, whose return value decides
                    // consumption. Direction 2 advances one position, or leaves the grid from the
                    // final item. Directions 0 and 1 always consume the key, and unknown
                    // directions pass it on.
                    if (direction == 0) {
                        focusMenu();
                    } else if (direction == 1) {
                        ViewUtils.moveFocus(view, direction);
                    } else if (direction == 3) {
                        return moveFocusOnKey(view, direction);
                    } else if (direction == 2) {
                        if (gridView.getSelectedPosition() == adapter.getItemCount() - 1) {
                            ViewUtils.moveFocus(view, direction);
                        } else {
                            // A single step of +1, so on the last column of a row the selection
                            // wraps to the first column of the next row.
                            gridView.setSelectedPositionSmooth(gridView.getSelectedPosition() + 1);
                        }
                    } else {
                        return false;
                    }
                    return true;
                }
            });

            adapter.setWheelItemListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                    if (item instanceof ColumnInfo) {
                        openColumn((ColumnInfo) item);
                        selectedIndex = position;
                    }
                }
            });

            // Long-click behaves the same as a click: it opens the column and records its
            // position.
            adapter.setOnItemLongClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                    if (item instanceof ColumnInfo) {
                        openColumn((ColumnInfo) item);
                        selectedIndex = position;
                    }
                }
            });

            adapter.setKeyInterceptor(new GridItemKeyEventListener() {
                @Override
                public boolean onKeyEvent(View view, int position, KeyEvent event, int keyCode, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                    // 最后一项按右键时移动焦点并消费事件
                    if (position == adapter.getItemCount() - 1) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            ViewUtils.moveFocus(view, 2);
                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        // Set on every load so it always uses the current presenter. Example: with 60 items,
        // selecting position 36 or later asks the presenter to prefetch the next page.
        gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (position > adapter.getItemCount() - 25) {
                    mPresenter.prefetchPage(position);
                }
            }
        });
        gridView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Direction of the most recent onScrolled delta, kept for the idle check below.
            private boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        if (lm == null) {
                            return;
                        }

                        int adapterPosition = lm.getPosition(lastView);
                        int totalCount = recyclerView.getLayoutManager().getItemCount();
                        int[] location = new int[2];
                        lastView.getLocationOnScreen(location);
                        // Re-enables wrap only after a downward scroll that ends with the last
                        // child's bottom exactly at the screen height. Any exception in this check
                        // is swallowed and leaves focusWrap as it was.
                        if (totalCount > adapterPosition && location[1] + lastView.getHeight() == ScreenUtils.getScreenHeight(context) && scrolledDown) {
                            focusWrap = true;
                        }

                    } else {
                        // 滚动过程中焦点不回滚
                        focusWrap = false;
                    }
                } catch (Throwable throwable) {
                    // 啥也不干
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                focusWrap = false;
                scrolledDown = dy > 0;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Any data arriving hides the loading or failure tip.
        loadTipContainer.setVisibility(View.GONE);

        if (adapter.getItemCount() <= 0) {
            // columnList is filled before the recent entry is inserted, so it never contains that
            // entry. The insert mutates result, so the loader must hand over a modifiable list.
            columnList.addAll(result);
            List<ColumnInfo> recentList = recentRepository.getRecent(5);
            // The recent collection is inserted at index 4 only when the page has more than four
            // columns, history is non-empty, and index 4 is not already a recent entry. Example:
            // 20 columns and 3 recent plays give 21 adapter items.
            if (result.size() > 4 && !recentList.isEmpty() && result.get(4).getType() != ColumnInfo.TYPE_RECENT_COLLECTION) {
                result.add(4, new ColumnInfo(ColumnInfo.TYPE_RECENT_COLLECTION, recentList));
            }
            adapter.setData(result);
            adapter.notifyDataSetChanged();
        } else {
            // Appends a further page after the current items. Continuing the example: 20 more
            // columns make the adapter 41 > 20, so columnList grows to 40 and stays one behind the
            // adapter.
            int insertStart = adapter.itemList.size();
            adapter.itemList.addAll(insertStart, result);
            adapter.notifyItemRangeInserted(insertStart, result.size());
            if (adapter.getItemCount() > columnList.size()) {
                columnList.addAll(result);
            }
        }
        // The grid takes focus only if the menu had given it up. The flag is then cleared so later
        // pages do not steal focus again.
        if (menuFragment.isFocusHidden()) {
            gridView.requestFocus();
            menuFragment.setFocusHidden(false);
        }
    }

    public final void openColumn(ColumnInfo column) {
        reportColumn(column, PlaySourceCodes.VALUE_7, PlaySourceCodes.TEXT_SERIES);
    }

    public final void reportColumn(ColumnInfo column, int type, String text) {
        // The presenter's current page is passed along with the column id and name when the detail
        // screen is launched.
        MiniTheaterLauncher.startMiniTheaterDetail(context, type, text, column.getColumnId(), column.getColumnName(), mPresenter.getPage());
    }

    @Override
    public void onColumnClick(ColumnInfo column) {
        reportColumn(column, PlaySourceCodes.VALUE_6, PlaySourceCodes.TEXT_RECENT);
    }

    @Override
    public boolean onColumnLongClick(int direction) {
        switch (direction) {
            case 0: {
                gridView.setSelectedPositionSmooth(3);
                break;
            }
            case 2: {
                gridView.setSelectedPositionSmooth(5);
                break;
            }
            case 1: {
                ViewUtils.moveFocus(gridView, direction);
                break;
            }
            case 3: {
                return moveFocusOnKey(gridView, direction);
            }
            default: {
                break;
            }
        }

        return true;
    }

    public final void reloadColumns() {
        showLoading();
        // The spinner is shown before the presenter restarts from its first page, so results
        // arriving through onColumnsLoaded replace the tip.
        mPresenter.reset();
    }

    public final void showLoading() {
        loadTipContainer.setVisibility(View.VISIBLE);
        loadTipText.setText(R.string.member_loading);
        loadProgressBar.setVisibility(View.VISIBLE);
        loadFailImage.setVisibility(View.GONE);
    }

    public final void showLoadFailed() {
        ImageLoader.loadImage(context, R.drawable.ic_member_load_fail, loadFailImage);
        loadTipContainer.setVisibility(View.VISIBLE);
        loadTipText.setText(R.string.member_loading_fail);
        loadProgressBar.setVisibility(View.GONE);
        loadFailImage.setVisibility(View.VISIBLE);
    }

    public PlayHistory recentRepository;

    /**
     * Keeps slot 4 in step with the play history. An existing recent entry is removed when the
     * history is empty, or refreshed in place when its holder is bound. A common column at 4 is
     * replaced by a recent entry once history exists. Other item types are left alone.
     */
    public final void refreshRecentCollection() {
        if (adapter == null) {
            return;
        }
        Object object = adapter.getItem(4);
        if (!(object instanceof ColumnInfo)) {
            return;
        }
        ColumnInfo collection = (ColumnInfo) object;
        if (collection.getType() == ColumnInfo.TYPE_RECENT_COLLECTION) {
            List<ColumnInfo> list = recentRepository.getRecent(5);
            if (list.isEmpty()) {
                // Removing shifts every later item up by one, so columnList no longer lines up
                // with adapter positions after index 4.
                adapter.itemList.remove(4);
                adapter.notifyItemRemoved(4);
            } else {
                // If the row is not bound to a view, nothing is updated, including the
                // collection's stored list.
                BaseItemAdapter.BaseViewHolder viewHolder = adapter.holder.findViewHolderByPosition(4);
                if (viewHolder instanceof SmallTheaterSection.RecentViewHolder) {
                    SmallTheaterSection.RecentViewHolder holder = (SmallTheaterSection.RecentViewHolder) viewHolder;
                    collection.setColumnInfos(list);
                    holder.adapter.replaceAll(list);
                }
            }
        } else if (collection.getType() == ColumnInfo.TYPE_COMMON) {
            List<ColumnInfo> list = recentRepository.getRecent(5);
            if (!list.isEmpty()) {
                // set replaces the column at 4 rather than inserting before it, so that column
                // drops out of the grid until the next reload.
                adapter.itemList.set(4, new ColumnInfo(ColumnInfo.TYPE_RECENT_COLLECTION, list));
                adapter.notifyItemChanged(4);
            }
        }
    }

    public MiniTheaterReceiver nextReceiver;

    public final void registerNextReceiver() {
        IntentFilter filter = new IntentFilter("com.ralredor.base.MINI_THEATER_NEXT");
        // Registers at most once. Repeated onResume calls keep the same receiver until
        // unregisterNextReceiver clears it.
        if (nextReceiver == null) {
            nextReceiver = new MiniTheaterReceiver();
            BroadcastHelper.getInstance(context).registerReceiver(nextReceiver, filter);
        }
    }

    public final void unregisterNextReceiver() {
        if (nextReceiver != null) {
            BroadcastHelper.getInstance(context).unregisterReceiver(nextReceiver);
            nextReceiver = null;
        }
    }

    public class MiniTheaterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only this one action triggers the next column; getAction is assumed non-null
                // here.
                if (intent.getAction().equals("com.ralredor.base.MINI_THEATER_NEXT")) {
                    selectNextColumn();
                }
            }
        }
    }

    public final void selectNextColumn() {
        if (gridView == null || adapter == null) {
            return;
        }
        // Example: after opening position 7, a broadcast selects and opens position 8. Items with
        // a null or empty column id are skipped by recursion until one qualifies or the end is
        // reached.
        selectedIndex++;
        if (selectedIndex < adapter.getItemCount()) {
            gridView.setSelectedPosition(selectedIndex);
            ColumnInfo model = (ColumnInfo) adapter.getItem(selectedIndex);
            if (model == null || TextUtils.isEmpty(model.getColumnId())) {
                selectNextColumn();
            } else {
                openColumn(model);
            }
        } else if (gridView != null) {
            // Past the last item, the detail activity is started with the "finish" extra instead
            // of opening another column.
            Intent intent = new Intent(context, MiniTheaterDetailActivity.class);
            intent.putExtra("finish", true);
            context.startActivity(intent);
        }
    }
}
