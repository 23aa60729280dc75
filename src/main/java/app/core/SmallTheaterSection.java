/*
 * Shows short-video columns as poster cards, and shows a card with a vertical grid of recently
 * played entries for any column of type TYPE_RECENT_COLLECTION. getAdapterFactory returns a
 * factory whose createDelegate picks RecentPresenter or SmallTheaterPresenter for each item. Each
 * presenter inflates its layout into a view holder and binds ColumnInfo data to it. The
 * constructor scales the widths and margin once, and both presenters and the recent grid's focus
 * handling share them. Clicks, long clicks and key events in the recent grid go out through the
 * ColumnActionListener given at construction.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ralredor.tvcore.cyclerecommend.CustomRadarView;
import com.ixvonex.run.R;

import app.ui.SvideoTracker;

/**
 * 小剧场Section
 */
public class SmallTheaterSection extends BaseMemberAdapter {
    /**
     * Width of a recent-grid row while it is unfocused. This field, expandedWidth and itemMargin
     * are dimension pixel sizes passed through ScreenAdapter.scaleWidth.
     */
    public final int collapsedWidth;
    /**
     * Width a recent-grid row takes while it holds focus.
     */
    public final int expandedWidth;
    /**
     * Top or bottom margin for cards in the first and last rows, and the top margin of the recent
     * card.
     */
    public final int itemMargin;
    /**
     * A null value picks the first tracker label in onBindViewHolder, and any non-null value picks
     * the second. A non-empty value equal to a column's id shows that column's playing marker.
     */
    public final String selectedColumnId;
    public final ColumnActionListener listener;
    public final Context context;

    /**
     * The section keeps the pixel values computed here for its whole life.
     */
    public SmallTheaterSection(Context context, ColumnActionListener listener, String columnId) {
        this.context = context;
        this.selectedColumnId = columnId;
        this.listener = listener;

        Resources res = context.getResources();
        ScreenAdapter adapter = ScreenAdapter.getInstance();
        this.collapsedWidth = adapter.scaleWidth(res.getDimensionPixelSize(R.dimen.p_284));
        this.expandedWidth = adapter.scaleWidth(res.getDimensionPixelSize(R.dimen.p_304));
        this.itemMargin = adapter.scaleWidth(res.getDimensionPixelSize(R.dimen.p_30));
    }

    @Override
    public AdapterFactory getAdapterFactory() {
        // Each call builds a new factory. The factory is an inner class, so its presenters read
        // this section's fields.
        return new SectionAdapterFactory();
    }

    public class SectionAdapterFactory extends AdapterFactory {

        @Override
        public ItemDelegate createDelegate(Object item) {
            // Only a ColumnInfo of type TYPE_RECENT_COLLECTION gets the recent-history card. Every
            // other item falls through to the poster presenter, including objects that are not
            // ColumnInfo.
            if (item instanceof ColumnInfo && ((ColumnInfo)item).getType() == ColumnInfo.TYPE_RECENT_COLLECTION) {
                return new RecentPresenter();
            }

            return new SmallTheaterPresenter();
        }
    }

    public class SmallTheaterPresenter extends ItemDelegate {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_theater_item, parent, false);

            return new SmallTheaterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object item) {
            // Binding does nothing when the holder or the item has another type.
            if (holder instanceof SmallTheaterViewHolder && item instanceof ColumnInfo) {
                ColumnInfo theaterInfo = (ColumnInfo) item;
                // Runs on every bind, so a card that is bound again reports another show.
                SvideoTracker.trackSvideoShow(theaterInfo.getColumnId(), theaterInfo.getColumnName(), selectedColumnId == null ? "首页" : "播放页");
                SmallTheaterViewHolder theaterHolder = (SmallTheaterViewHolder) holder;

                // 每行5个: 首行加上边距, 末行加下边距
                try {
                    // Rows hold 5 items. Index 0-4 is the first row and gets a top margin, and a
                    // bottom margin too when it is the only row. Another row equal to
                    // (getItemCount() - 1) / 5 gets only a bottom margin. For example, with 12
                    // items, indices 10 and 11 are in row 10 / 5 = 2, which equals (12 - 1) / 5 =
                    // 2. Every other row gets no margin.
                    int index = itemList.indexOf(item);
                    // indexOf gives the position of the first equal item, so duplicates take that
                    // position's margins. An item missing from itemList gives -1 and lands in this
                    // first-row branch.
                    if (index < 5) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) theaterHolder.contentContainer.getLayoutParams();
                        params.topMargin = itemMargin;
                        // With 5 or fewer items the first row is also the last, so it takes the
                        // bottom margin as well. With 7 items the first row's bottom margin is 0.
                        params.bottomMargin = getItemCount() <= 5 ? itemMargin : 0;
                    } else {
                        int line = index / 5;
                        if (line == (getItemCount() - 1) / 5) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) theaterHolder.contentContainer.getLayoutParams();
                            params.bottomMargin = itemMargin;
                            params.topMargin = 0;
                        } else {
                            // Each branch writes both margins, so values left from an earlier bind
                            // of this view are overwritten.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) theaterHolder.contentContainer.getLayoutParams();
                            params.bottomMargin = 0;
                            params.topMargin = 0;
                        }
                    }
                } catch (Throwable e) {
                }

                // The margin step cannot stop the rest of the bind, because the catch above
                // swallows any failure such as layout params of another type. The poster, name and
                // marker are set either way.
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.overrideHeight(R.drawable.bg_mini_item_default);
                options.overrideWidth(R.drawable.bg_mini_item_default);
                // The image is center-cropped first, then RoundedCornersTransform runs with radius
                // argument 12 and CornerType.TOP.
                options.transform(new CenterCrop(), new RoundedCornersTransform(12.0F, 0, RoundedCornersTransform.CornerType.TOP));
                GlideImageLoader.loadImage(context, theaterInfo.getColumnPic(), theaterHolder.poster, options);
                theaterHolder.nameText.setText(theaterInfo.getColumnName());
                // Setting GONE in the else branch clears a marker left on this view by an earlier
                // bind.
                if (!TextUtils.isEmpty(selectedColumnId) && selectedColumnId.equals(theaterInfo.getColumnId())) {
                    theaterHolder.miniPlaying.setVisibility(View.VISIBLE);
                } else {
                    theaterHolder.miniPlaying.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Holders keep no listeners or loads that need releasing here.
         */
        @Override
        public void onViewRecycled(ItemViewHolder holder) {

        }
    }

    /**
     * Looks up the item layout's child views once by id, so binding needs no lookups.
     */
    public static class SmallTheaterViewHolder extends ItemDelegate.ItemViewHolder {
        public final FrameLayout contentContainer;
        public final FrameLayout content;
        public final ImageView poster;
        public final TextView nameText;
        public final FrameLayout miniPlaying;
        public final CustomRadarView radarView;
        public SmallTheaterViewHolder(View itemView) {
            super(itemView);
            contentContainer = itemView.findViewById(R.id.frame_content_container);
            content =  itemView.findViewById(R.id.frame_content);
            poster = itemView.findViewById(R.id.iv_small_theater_poster);
            nameText = itemView.findViewById(R.id.tv_small_theater_name);
            radarView = itemView.findViewById(R.id.radarView);
            miniPlaying = itemView.findViewById(R.id.mini_playing);
        }
    }


    /**
     * Binds the single recent-history card, whose content comes from play history and not from the
     * bound item.
     */
    public class RecentPresenter extends ItemDelegate {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_recent_item, parent, false);

            // Hands the section's context and listener to the holder, which wires the inner grid's
            // callbacks once at creation.
            return new RecentViewHolder(v, context, listener);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object item) {
            if (holder instanceof RecentViewHolder && item instanceof ColumnInfo) {
                RecentViewHolder recentHolder = (RecentViewHolder) holder;
                // The recent card always sits at the top edge with itemMargin above it and nothing
                // below. setLayoutParams then applies the change.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recentHolder.container.getLayoutParams();
                params.topMargin = itemMargin;
                params.bottomMargin = 0;

                recentHolder.container.setLayoutParams(params);

                // Reads PlayHistory again on every bind, so the grid reflects history as of the
                // latest bind.
                recentHolder.adapter.replaceAll(PlayHistory.getInstance(context).getRecent(5));
            }
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {

        }
    }

    /**
     * Declared as an inner class so the focus callback can read the outer section's collapsedWidth
     * and expandedWidth.
     */
    public class RecentViewHolder extends ItemDelegate.ItemViewHolder {
        public final VerticalGridView gridView;

        public final FrameLayout container;

        public final RecentDetailAdapters adapter;

        /**
         * Copy of the constructor argument. The callbacks below read this field rather than the
         * section's listener.
         */
        public final ColumnActionListener listener;

        public RecentViewHolder(View itemView, Context context, ColumnActionListener listener) {
            super(itemView);
            this.container = itemView.findViewById(R.id.fl_recent_container);
            gridView = itemView.findViewById(R.id.vgv_recent_theater);
            adapter = new RecentDetailAdapters();
            gridView.setAdapter(adapter);
            this.listener = listener;
            Resources resources = context.getResources();
            // Switches a row between two looks on focus. A focused row hides its divider, gets the
            // detail background and white text, widens to expandedWidth and uses size 30. An
            // unfocused row reverses each step, going back to collapsedWidth and size 28.
            // TextView.setTextSize(float) treats these sizes as sp.
            adapter.setFocusChangeListener(new ItemFocusListener() {
                @Override
                public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder viewHolder,
                                        Object data, int position, boolean selected) {
                    if (viewHolder instanceof RecentDetailAdapters.RecentViewHolder) {
                        RecentDetailAdapters.RecentViewHolder detailHolder = (RecentDetailAdapters.RecentViewHolder) viewHolder;
                        ViewUtils.setSelected(detailHolder.textView, selected);
                        if (selected) {
                            detailHolder.divider.setVisibility(View.GONE);
                            detailHolder.frameLayout.setBackgroundResource(R.drawable.bg_recent_detail_item);
                            detailHolder.textView.setTextColor(resources.getColor(R.color.white));
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) detailHolder.frameLayout.getLayoutParams();
                            params.width = expandedWidth;
                            detailHolder.frameLayout.setLayoutParams(params);
                            detailHolder.textView.setTextSize(30);
                        } else {
                            detailHolder.divider.setVisibility(View.VISIBLE);
                            detailHolder.frameLayout.setBackgroundResource(R.color.white_0);
                            detailHolder.textView.setTextColor(resources.getColor(R.color.white_80));
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) detailHolder.frameLayout.getLayoutParams();
                            params.width = collapsedWidth;
                            detailHolder.frameLayout.setLayoutParams(params);
                            detailHolder.textView.setTextSize(28);
                        }
                    }
                }
            });
            // Forwards a click only for ColumnInfo entries and only when a listener exists.
            adapter.setOnItemClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                    if (RecentViewHolder.this.listener != null && item instanceof ColumnInfo) {
                        RecentViewHolder.this.listener.onColumnClick((ColumnInfo) item);
                    }

                }
            });
            // The long-click handler also calls onColumnClick, so a long press on an entry takes
            // the same path as a click.
            adapter.setOnItemLongClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                    if (RecentViewHolder.this.listener != null && item instanceof ColumnInfo) {
                        RecentViewHolder.this.listener.onColumnClick((ColumnInfo) item);
                    }

                }
            });
            // Returns false when no listener is set. Otherwise it returns whatever
            // onColumnLongClick returns for the row's position.
            adapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onItemKey(View v, ItemDelegate.ItemViewHolder viewHolder, int position) {

                    return RecentViewHolder.this.listener != null
                            && RecentViewHolder.this.listener.onColumnLongClick(position);
                }
            });
        }
    }


    /**
     * Callbacks from the recent grid. onColumnClick takes the clicked entry, and onColumnLongClick
     * takes the position of the row that got the key event and returns a boolean.
     */
    public interface ColumnActionListener {
        boolean onColumnLongClick(int position);

        void onColumnClick(ColumnInfo columnInfo);
    }


}
