/*
 * Supplies album cards to a list: the adapter hands out an inner delegate that inflates each card
 * at a fixed scaled height and fills it from an AlbumEntity. A playing badge shows on a card only
 * while ChannelController's current channel is an album channel and the card's album matches
 * DiscoveryManager's current album. Bind and updatePlayingIndicator both apply this test.
 * updateSelection instead moves the badge directly between the holders at the old and new selected
 * positions.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ralredor.tvcore.cyclerecommend.CustomRadarView;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.roundimage.RoundedImageView;
import com.ixvonex.run.R;
import core.ChannelController;

public class AlbumListAdapter extends ItemListAdapter {
    private final Context context;
    /**
     * Card height in pixels, scaled by ScreenAdapter from 354 design units and forced onto every
     * inflated card.
     */
    private final int itemHeight;
    /**
     * Read as the old position on the next updateSelection, so the first call looks up a holder at
     * -1.
     */
    private int selectedPosition = -1; // 默认未选中

    /**
     * Scaled from 12 design units; read only by updateCorners.
     */
    private int cornerRadius; // 圆角半径（像素）
    public AlbumListAdapter(Context context) {
        this.context = context;
        itemHeight = ScreenAdapter.getInstance().scaleWidth(354);
        cornerRadius = ScreenAdapter.getInstance().scaleWidth(12);
    }

    @Override
    public BaseItemAdapter createDelegate() {
        // 代理 Item 的创建和绑定逻辑
        return new AlbumItemDelegate();
    }

    /**
     * 刷新选中状态
     *
     * @param newPosition 新选中的位置
     */
    public void updateSelection(int newPosition) {
        // 隐藏旧选中项的播放标识
        BaseItemAdapter.BaseViewHolder oldHolder = getItem(selectedPosition);
        // instanceof is false for null, so a missing holder, or a holder of another type at the
        // old position, is skipped without error.
        if (oldHolder instanceof AlbumViewHolder) {
            ((AlbumViewHolder) oldHolder).miniPlaying.setVisibility(View.GONE);
        }

        // Stored even when no holder exists for the new position; bindViewHolder never reads this
        // field and decides the badge from DiscoveryManager instead.
        selectedPosition = newPosition;

        // 显示新选中项的播放标识
        BaseItemAdapter.BaseViewHolder newHolder = getItem(selectedPosition);
        if (newHolder instanceof AlbumViewHolder) {
            ((AlbumViewHolder) newHolder).miniPlaying.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the field and touches no view, so the next updateSelection hides the badge at
     * this position rather than at the one that was showing it.
     */
    public void setSelectedPosition(int newPosition) {
        this.selectedPosition = newPosition;
    }

    /**
     * 更新ViewHolder中mini_playing的可见性
     */
    public void updatePlayingIndicator(BaseItemAdapter.BaseViewHolder viewHolder, AlbumEntity entity) {

        // The holder must be an AlbumViewHolder or the cast below throws ClassCastException, and
        // entity must be non-null because its key is read.
        if (viewHolder == null) return;

        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;

        AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();

        // Outside an album channel the badge is hidden even when the albums match.
        if(!DiscoveryManager.isAlbumChannel(channel)){
            albumViewHolder.miniPlaying.setVisibility(View.GONE);
        }else{
            // Example: current album key "a" with type 1 against an entity with key "a" and type 1
            // shows the badge. The same key with type 2 hides it, and an empty entity key always
            // hides it.
            if (currentAlbum != null && !TextUtils.isEmpty(entity.getKey())
                    && currentAlbum.getKey().equals(entity.getKey()) && currentAlbum.getType() == entity.getType())
                albumViewHolder.miniPlaying.setVisibility(View.VISIBLE);
            else
                albumViewHolder.miniPlaying.setVisibility(View.GONE);
        }

    }

    /**
     * Non-static, so it reads the outer adapter's itemHeight and context.
     */
    public class AlbumItemDelegate extends BaseItemAdapter {
        @Override
        public BaseItemAdapter.BaseViewHolder createViewHolder(ViewGroup parent) {
            // 创建自定义的ViewHolder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_bottom, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // When inflation leaves no params, width falls back to WRAP_CONTENT; either way the
            // height is set to itemHeight so all cards match.
            if (null == layoutParams) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
            } else {
                layoutParams.height = itemHeight;
            }

            view.setLayoutParams(layoutParams);
            return new AlbumViewHolder(view);
        }

        @Override
        public void bindViewHolder(BaseItemAdapter.BaseViewHolder holder, Object item) {
            // A null holder or item leaves the view showing whatever an earlier bind put there.
            if (holder == null || item == null) {
                return; // 在null引用时直接返回，不执行任何操作
            }

            if (holder instanceof AlbumViewHolder) {
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                AlbumListAdapter.this.getItemCount();
                AlbumListAdapter.this.indexOf(item);
                if (item instanceof AlbumEntity) {
                    AlbumEntity albumEntity = (AlbumEntity) item;

                    // Both the title and the username line show getFname.
                    albumViewHolder.nameText.setText(albumEntity.getFname());
                    albumViewHolder.usernameText.setText(albumEntity.getFname());

                    ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                    AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();

                    // Same visibility rule as updatePlayingIndicator, evaluated against this
                    // card's entity.
                    if(!DiscoveryManager.isAlbumChannel(channel)){
                        albumViewHolder.miniPlaying.setVisibility(View.GONE);
                    }else{
                        if (currentAlbum != null && !TextUtils.isEmpty(albumEntity.getKey())
                                && currentAlbum.getKey().equals(albumEntity.getKey()) && currentAlbum.getType() == albumEntity.getType())
                            albumViewHolder.miniPlaying.setVisibility(View.VISIBLE);
                        else
                            albumViewHolder.miniPlaying.setVisibility(View.GONE);
                    }

                    // Albums flagged as latest played get the white_40 text colour; others get
                    // white_80.
                    if (albumEntity.isLasestPlay()) {
                        albumViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white_40));
                    } else {
                        albumViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white_80));
                    }
                    albumViewHolder.dateText.setText(DateUtils.formatDateTime(albumEntity.getTime()));
                    // 更新播放标识
                    updatePlayingIndicator(albumViewHolder, albumEntity);
                    GlideRequestOptions posterOptions = GlideRequestOptions.obtain();
                    posterOptions.overrideWidth(R.drawable.bg_mini_item_default);
                    posterOptions.overrideHeight(Integer.valueOf(R.drawable.bg_mini_item_default));
                    // The poster goes into the RoundedImageView whose corners updateCorners
                    // controls.
                    GlideImageLoader.loadImage(context, albumEntity.getPic(), albumViewHolder.posterImage, posterOptions);
                    GlideRequestOptions userIconOptions = GlideRequestOptions.obtain();
                    // The uploader avatar is loaded twice, into userIcon and bottomUserIcon, each
                    // with its own options object carrying CircleCrop so both render circular.
                    userIconOptions.transform(new CircleCrop());
                    GlideImageLoader.loadImage(context, albumEntity.getUploaderAvtor(), albumViewHolder.userIcon, userIconOptions);
                    GlideRequestOptions bottomUserIconOptions = GlideRequestOptions.obtain();
                    bottomUserIconOptions.transform(new CircleCrop());
                    GlideImageLoader.loadImage(context, albumEntity.getUploaderAvtor(), albumViewHolder.bottomUserIcon, bottomUserIconOptions);
                }

            }
        }

        /**
         * Nothing is released on recycle; the next bind sets the texts, badge and images again.
         */
        @Override
        public void onViewRecycled(BaseItemAdapter.BaseViewHolder holder) {

        }

    }

    /**
     * With isLasted true only the top corners are rounded and the bottom stays square. Otherwise
     * all four use cornerRadius, the scaled value of 12 design units.
     */
    public void updateCorners(AlbumViewHolder viewHolder, boolean isLasted) {
        if (isLasted) {
            viewHolder.posterImage.setCornerRadius(
                    cornerRadius, // 左上角
                    cornerRadius, // 右上角
                    0,           // 左下角（无圆角）
                    0            // 右下角（无圆角）
            );
        } else {
            viewHolder.posterImage.setCornerRadius(
                    cornerRadius, // 左上角
                    cornerRadius, // 右上角
                    cornerRadius, // 左下角
                    cornerRadius  // 右下角
            );
        }
    }
    /**
     * Static, so holders keep no reference to the adapter; each view is looked up once when the
     * card is inflated.
     */
    public static class AlbumViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameText;
        public TextView usernameText;
        public ImageView userIcon;
        public ImageView bottomUserIcon;
        private TextView dateText; // 日期文本
        public FrameLayout contentFrame; // 包含所有内容的主容器
        public RoundedImageView posterImage; // 列表项内的海报图片（正文的图片）

        public CustomRadarView radarView; // 轮播推荐视图
        public FrameLayout miniPlaying; // 播放中标识

        public AlbumViewHolder(View itemView) {
            super(itemView);
            contentFrame = itemView.findViewById(R.id.fl_content);
            FrameLayout frameContentContainer = itemView.findViewById(R.id.frame_content_container);
            FrameLayout frameContent = itemView.findViewById(R.id.frame_content);
            posterImage = itemView.findViewById(R.id.iv_small_theater_poster);
            nameText = itemView.findViewById(R.id.tv_small_theater_name);
            radarView = itemView.findViewById(R.id.radarView);
            miniPlaying = itemView.findViewById(R.id.mini_playing);
            userIcon = itemView.findViewById(R.id.im_album_user_icon);
            usernameText = itemView.findViewById(R.id.tv_username);
            dateText = itemView.findViewById(R.id.tv_small_theater_date);
            bottomUserIcon = itemView.findViewById(R.id.im_bottom_user_icon);
            // middleInfo and bottomInfo are declared below the constructor but are ordinary fields
            // assigned here.
            bottomInfo = itemView.findViewById(R.id.ll_bottom_info);
            middleInfo = itemView.findViewById(R.id.ll_middle_info);
        }

        public LinearLayout middleInfo; // 中部信息

        public LinearLayout bottomInfo; // 底部信息

    }
}
