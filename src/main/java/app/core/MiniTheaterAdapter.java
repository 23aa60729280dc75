/*
 * Shows a row of EpisodeInfo items through ItemListAdapter, whose createDelegate returns the inner
 * ItemAdapter. ItemAdapter inflates small_detail_item rows into MiniViewHolder and binds the
 * cover, an episode number label and a playing icon. Binding shares two adapter-wide states:
 * selectedPosition picks the row that shows the playing icon, and focused decides whether each
 * row's top overlay is visible. The setters update holders that already exist. onBindViewHolder
 * reapplies both states on every bind, so rows created later match.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralredor.newlive.minitheater.entity.EpisodeInfo;
import com.ixvonex.run.R;

import java.util.List;

public class MiniTheaterAdapter extends ItemListAdapter {
    public Context context;
    /**
     * Starts at -1. onBindViewHolder compares it with indexOf(item) to decide whether a row's
     * playing icon is visible.
     */
    public int selectedPosition = -1;
    public boolean focused = false;

    public MiniTheaterAdapter(Context context) {
        super();
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Setting the current value returns early. Otherwise it hides the icon on the holder that
     * getItem gives for the old position, then shows it on the holder for the new one. Null
     * holders are skipped, and those rows pick up the state when bound. Example: moving from 2 to
     * 5 hides row 2's icon and shows row 5's.
     */
    public void setSelectedPosition(int selected) {
        if (selected == selectedPosition) {
            return;
        }
        MiniViewHolder miniViewHolder = (MiniViewHolder) getItem(selectedPosition);
        if (miniViewHolder != null) {
            miniViewHolder.playingIcon.setVisibility(View.GONE);
        }
        // 取消原播放位置playTag
        selectedPosition = selected;
        MiniViewHolder viewHolder = (MiniViewHolder) getItem(selectedPosition);
        if (viewHolder != null) {
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseItemAdapter createDelegate() {
        return new ItemAdapter();
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        // Each holder returned by getItemHolders gets the new state. A null or empty list leaves only
        // the flag changed.
        List<ItemBridge.ItemHolder> items = getItemHolders();
        if (items == null || items.isEmpty()) {
            return;
        }
        MiniViewHolder viewHolder;
        for (ItemBridge.ItemHolder item : items) {
            if (item != null && item.getViewHolder() != null) {
                viewHolder = (MiniViewHolder) item.getViewHolder();
                setItemFocusState(viewHolder, focused);
            }
        }
    }

    /**
     * Also stores hasFocus as the adapter-wide flag, so a direct call changes what later binds
     * apply. When focused, the top overlay loses its background and is hidden. When unfocused,
     * bg_mini_detail_top is restored and the overlay is shown.
     */
    public final void setItemFocusState(MiniViewHolder viewHolder, boolean hasFocus) {
        this.focused = hasFocus;
        if (viewHolder == null) {
            return;
        }
        View topView = viewHolder.topView;
        if (hasFocus) {
            topView.setBackgroundDrawable(null);
            topView.setVisibility(View.GONE);
        } else {
            topView.setBackgroundResource(R.drawable.bg_mini_detail_top);
            topView.setVisibility(View.VISIBLE);
        }
    }

    public class ItemAdapter extends BaseItemAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.small_detail_item, parent, false);
            // Height comes from scaleWidth(446). The width from scaleHeight(272) is used only when
            // the inflated view has no layout params; otherwise only the height is overwritten and
            // the width from the layout stays.
            int height = ScreenAdapter.getInstance().scaleWidth(446);
            int width = ScreenAdapter.getInstance().scaleHeight(272);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.height = height;
            }
            itemView.setLayoutParams(params);
            return new MiniViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, Object item) {
            if (item == null || viewHolder == null) {
                return;
            }
            EpisodeInfo episodeInfo = (EpisodeInfo) item;
            MiniViewHolder miniViewHolder = (MiniViewHolder) viewHolder;
            // The playing icon image is loaded on every bind, and its visibility is set further
            // down from selectedPosition.
            ResourceImageLoader.loadImage(MiniTheaterAdapter.this.context, R.drawable.playing_mini, miniViewHolder.playingIcon);
            // 加载小图片
            ImageOptions options = ImageOptions.obtain();
            options.overrideHeight(R.drawable.bg_mini_item_default);
            options.overrideWidth(R.drawable.bg_mini_item_default);
            // The cover is center-cropped first, then only its top corners are rounded with radius
            // 12.
            options.transform(new CenterCrop(), new RoundedCornersTransform(12.0F, 0, RoundedCornersTransform.CornerType.TOP));
            ImageLoader.loadImage(context, episodeInfo.getCover(), miniViewHolder.posterView, options);
            // 设置选集标签
            miniViewHolder.nameView.setText(context.getString(R.string.episode_num, indexOf(item) + 1));
            if (indexOf(item) == selectedPosition) {
                miniViewHolder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                miniViewHolder.playingIcon.setVisibility(View.GONE);
            }
            setItemFocusState(miniViewHolder, focused);
        }

        /**
         * Nothing is released on recycle. The next bind overwrites every view the holder uses.
         */
        @Override
        public void onViewRecycled(BaseViewHolder holder) {
        }
    }

    public class MiniViewHolder extends BaseItemAdapter.BaseViewHolder {
        public FrameLayout frameContent;
        public ImageView playingIcon;
        public TextView nameView;
        public ImageView posterView;
        public View topView;

        public MiniViewHolder(View itemView) {
            super(itemView);
            frameContent = (FrameLayout) itemView.findViewById(R.id.frame_content);
            posterView = itemView.findViewById(R.id.iv_small_theater_poster);
            nameView = itemView.findViewById(R.id.tv_small_theater_name);
            playingIcon = itemView.findViewById(R.id.iv_playing);
            topView = itemView.findViewById(R.id.view_top);
        }
    }
}
