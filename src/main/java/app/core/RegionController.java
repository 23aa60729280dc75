package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.ixvonex.run.R;

import java.util.List;

/**
 * Region list panel that forwards clicks, focus and selection to the presenter. bindViews must run
 * before setupGrid, because setupGrid and initAdapter use gridView and view.
 */
public class RegionController extends CollapsibleView implements RegionsCallback, OnChildSelectedListener, ItemFocusListener, WheelItemListener, OnItemKeyListener {

    public RegionListAdapter adapter;
    public VerticalGridView gridView;
    public RelativeLayout noDataLayout;
    public ImageView negativeImage;
    public RegionPresenter callback;
    /**
     * Every bind reapplies the highlight and alpha, so a recycled holder never keeps the look of
     * an earlier position. An item counts as active only when its position matches the grid's
     * current value and the presenter is active.
     */
    public ItemBridge.BindCallback footerListener = new ItemBridge.BindCallback() {
        @Override
        public void onCreate(ItemBridge.BridgeHolder holder) {
            super.onCreate(holder);
        }

        @Override
        public void onBind(ItemBridge.BridgeHolder holder) {
            super.onBind(holder);
            int position =
                    holder.getPosition();
            adapter.updateTitle(holder.getHolder(),
                    (position == gridView.getSelectedPosition()) && callback.isReady(),
                    holder.getHolder().view.hasFocus());
            adapter.updateItemAlpha(gridView.getSelectedPosition(), position, holder.getHolder());
        }

    };

    public RegionController(Fragment context, ViewGroup view, RegionPresenter callback) {
        super(view, context);
        this.callback = callback;

    }

    /**
     * The adapter is created once; later calls keep the same adapter and listeners.
     */
    public final void initAdapter() {
        if (adapter == null) {
            adapter = new RegionListAdapter(view.getContext());
            adapter.setBindCallback(footerListener);
            // Clicks from the inner item go to postEvent, while the item-level onItemClick below
            // goes to sendEvent.
            adapter.setOnItemClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                    callback.postEvent(item, position);
                }
            });
            adapter.setFocusChangeListener((ItemFocusListener) this);
            adapter.holder.setItemTouchListener((WheelItemListener) this);
            adapter.setOnItemKeyListener((OnItemKeyListener) this);
        }
    }

    public void setupGrid() {
        // With no animator, notifyDataSetChanged rebinds items without change animations.
        gridView.setItemAnimator(null);
        gridView.setOnChildSelectedListener(this);
        initAdapter();
        gridView.setAdapter(adapter);
        // Registration is skipped when there is no presenter, but the key, focus and selection
        // handlers below still need one.
        if (callback != null) {
            callback.setListener(this);
        }
    }

    @Override
    public void collapse(boolean animator) {
        super.collapse(animator);
    }


    public boolean selectPosition(int position) {
        // When the root width differs from gridWidth, the adapter is fully rebound before
        // selecting.
        if (view.getWidth() != gridWidth) {
            adapter.notifyDataSetChanged();
        }
        if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
            // This is posted so that selection, focus and alphas apply after pending layout. It
            // returns true only when the grid is visible.
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    gridView.setSelectedPosition(gridView.getSelectedPosition());
                    adapter.updateAlphas(gridView.getSelectedPosition());
                    gridView.requestFocus();
                    adapter.notifyDataSetChanged();
                }
            });
            return true;
        }
        return false;
    }

    public int gridWidth;

    @Override
    public int getExpandedHeight() {
        return 0;
    }

    @Override
    public int getCollapsedHeight() {
        return gridWidth;
    }

    public void bindViews(View view) {
        this.view = view;
        this.gridView = (VerticalGridView) findChildView(view, R.id.vgv_region_list);
        noDataLayout = (RelativeLayout) findChildView(this.view, R.id.relative_region_no_data);
        negativeImage = (ImageView) findChildView(this.view, R.id.iv_region_negative);
        // The p_260 dimension is scaled by screen height, and the result is also returned as the
        // collapsed height.
        gridWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_260));
    }

    @Override
    public boolean onItemKey(View itemView, ItemDelegate.ItemViewHolder viewHolder, int keyCode) {
        // The presenter sees every key first; if it consumes the key, the list does nothing.
        if (callback.dispatchKey(keyCode)) {
            return true;
        }
        // 仅 0~3 交给列表处理
        if (keyCode == 0
                || keyCode == 1
                || keyCode == 2
                || keyCode == 3) {
            ViewUtils.handleDirection(gridView, keyCode);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View contentView, int keyCode, ItemDelegate.ItemViewHolder viewHolder, Object data) {
        //点击选择数据
        callback.sendEvent(data, keyCode);
    }

    @Override
    public void onItemFocusChange(View contentView, final ItemDelegate.ItemViewHolder viewHolder, final Object item, final int focusPosition, boolean isWindowFocused) {

        // With window focus, a null item or holder is ignored; otherwise the item is reported and
        // highlighted.
        if (isWindowFocused) {
            if (item == null || viewHolder == null) {
                return;
            }
            callback.dispatchEvent(item, focusPosition);
            adapter.updateTitle(viewHolder, true, true);
        } else {
            adapter.updateTitle(viewHolder, ((focusPosition == gridView.getSelectedPosition()) && callback.isReady()), false);
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View child, final int position, long id) {
        // Focused children are styled by the focus callback, so only unfocused selections are
        // restyled here. The selection is dispatched in both cases.
        if (!child.hasFocus()) {
            adapter.updateTitle(adapter.getItem(position), (callback.isReady()), false);
        }
        callback.dispatchEvent(adapter.getItemAt(position), position);
        adapter.updateAlphas(position);
    }

    /***
     * 区域列表数据回调
     * @param focusPosition       焦点位置
     * @param proRegionEntityList 区域列表
     */
    @Override
    public void onRegionsLoaded(int focusPosition, List<ProRegionEntity> proRegionEntityList) {
        // A null or empty list shows the empty-state image and hides the grid.
        if (proRegionEntityList != null && proRegionEntityList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            adapter.setData(proRegionEntityList);
            // Selection is set right after the data, and the full rebind is posted so it runs
            // after the grid processes both.
            gridView.setSelectedPosition(focusPosition);

            gridView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            ImageLoader.load(view.getContext(), R.drawable.ic_no_date_tip, negativeImage);
            noDataLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }
}
