/*
 * Builds and updates the rows of a list of album entries. The adapter hands out an
 * AlbumItemDelegate. Its create step inflates a row at the adapter's current itemHeight, and its
 * bind step fills in the name, uploader, poster and avatar. Text colour and the playing indicator
 * follow shared state read from DiscoveryManager and ChannelController, so bind and
 * updateItemState apply the same rules and must be changed together. Several methods first ask the
 * patch proxy and return early when it reports the call as supported.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ItemDelegate.ItemViewHolder;
import core.ChannelController;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.cyclerecommend.CustomRadarView;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SmallTheaterAdapter extends ItemListAdapter {

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; the code here only
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Starts as the ScreenAdapter scaling of 320 and is read only when a row is created, through
     * getItemHeight.
     */
    public int itemHeight;
    /**
     * Index of the selected row; -1 means no row has been selected yet.
     */
    public int selectedPosition = -1;

    public SmallTheaterAdapter(Context context) {
        this.context = context;
        itemHeight = ScreenAdapter.getInstance().scaleWidth(320);
    }

    /** Row height in pixels for rows created from now on. */
    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    /**
     * Hides the playing indicator on the row at the old selectedPosition, then records the new
     * index; the new row's indicator is left to updateItemState or bind.
     */
    public void setSelectedPosition(int position) {
        if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5468, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup uses the old index, so it must run before selectedPosition is overwritten.
        ItemViewHolder holder = getItem(selectedPosition);
        if (holder instanceof AlbumViewHolder) {
            ((AlbumViewHolder) holder).playingIndicator.setVisibility(View.GONE);
        }
        this.selectedPosition = position;
    }

    /**
     * Restyles one row when its focus changes. A focused row uses color_3; otherwise a
     * latest-played item uses white_40 and any other item white_80, which matches the choice bind
     * makes. isTouched is not read.
     */
    public void updateItemState(ItemViewHolder holder, boolean isTouched, boolean isFocused) {
        Object[] objArr = {holder, Byte.valueOf(isTouched ? (byte) 1 : (byte) 0), Byte.valueOf(isFocused ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = ItemViewHolder.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        // When the patch proxy reports the call as supported, it has already handled it and the
        // body is skipped.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5469, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if(holder == null) {
            return;
        }
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
        // The row's item is found from the holder's position rather than being stored on the
        // holder.
        int index = findPosition(holder);
        ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
        AlbumEntity item = (AlbumEntity) getItemAt(index);
        if (isFocused) {
            vh.nameView.setTextColor(context.getResources().getColor(R.color.color_3));
        } else {
            // A null item falls through to white_80.
            if (item != null && item.isLasestPlay()) {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.white_40));
            } else {
                vh.nameView.setTextColor(context.getResources().getColor(R.color.white_80));
            }
        }

        // The indicator shows only on an album channel, and only when both key and type match the
        // current album. For example, a current album with key "k" and type 2 against a row with
        // key "k" and type 1 hides it.
        if (DiscoveryManager.isAlbumChannel(currentChannel)) {
            if (currentAlbum != null && item != null && currentAlbum.getKey().equals(item.getKey()) && currentAlbum.getType() == item.getType()) {
                vh.playingIndicator.setVisibility(View.VISIBLE);
            }else {
                vh.playingIndicator.setVisibility(View.GONE);
            }
        }else {
            vh.playingIndicator.setVisibility(View.GONE);
        }
    }


    @Override
    public ItemDelegate createDelegate() {
        // Without a proxy result, each call returns a new AlbumItemDelegate.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5467, new Class[0], ItemDelegate.class);
        if (proxy.isSupported) {
            return (ItemDelegate) proxy.result;
        }
        return new AlbumItemDelegate();
    }

    public class AlbumItemDelegate extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup container) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 5470, new Class[]{ViewGroup.class}, ItemViewHolder.class);
            if (proxy.isSupported) {
                return (ItemViewHolder) proxy.result;
            }
            // The row is inflated against the container without being attached to it, so it can
            // get the container's layout params; the null branch below still covers a row that has
            // none.
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.album_list_item, container, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                // Rows fill the width and only the height is fixed.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SmallTheaterAdapter.getItemHeight(SmallTheaterAdapter.this));
            } else {
                // Only the height is replaced, so the width from the layout file is kept.
                layoutParams.height = SmallTheaterAdapter.getItemHeight(SmallTheaterAdapter.this);
            }
            itemView.setLayoutParams(layoutParams);
            return new AlbumViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object item) {
            if(PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 5471, new Class[]{ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null holders, null items and holders of other types return early, leaving the row as
            // it was.
            if (holder == null || item == null) {
                return;
            }
            if (!(holder instanceof AlbumViewHolder)) {
                return;
            }

            AlbumViewHolder vh = (AlbumViewHolder) holder;
            SmallTheaterAdapter.this.getItemCount();
            SmallTheaterAdapter.this.indexOf(item);

            // contentContainer must sit inside a FrameLayout for this cast to succeed. Its left
            // margin is set on every bind because rows are reused.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.contentContainer.getLayoutParams();
            int margin = ScreenAdapter.getInstance().scaleHeight(60);

            ScreenAdapter.getInstance().scaleHeight(20);
            lp.leftMargin = margin;
            vh.contentContainer.setLayoutParams(lp);

            // Items that are not an AlbumEntity get only the margin change.
            if (item instanceof AlbumEntity) {
                AlbumEntity entity = (AlbumEntity) item;
                vh.nameView.setText(entity.getFname());
                vh.uploaderView.setText(entity.getUploaderName());
                ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
                AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
                // Same indicator rule as in updateItemState, applied on bind so that a reused row
                // does not keep the previous item's indicator.
                if (DiscoveryManager.isAlbumChannel(currentChannel)) {
                    if (currentAlbum != null && entity != null && currentAlbum.getKey().equals(entity.getKey()) && currentAlbum.getType() == entity.getType()) {
                        vh.playingIndicator.setVisibility(View.VISIBLE);
                    }else {
                        vh.playingIndicator.setVisibility(View.GONE);
                    }
                }else {
                    vh.playingIndicator.setVisibility(View.GONE);
                }

                // Bind has no focus flag, so it picks only between the two unfocused colours.
                if(entity.isLasestPlay()) {
                    vh.nameView.setTextColor(context.getResources().getColor(R.color.white_40));
                }else {
                    vh.nameView.setTextColor(context.getResources().getColor(R.color.white_80));
                }


                GlideRequestOptions posterOptions = GlideRequestOptions.obtain();
                posterOptions.overrideHeight(R.drawable.bg_mini_item_default);
                posterOptions.overrideWidth(Integer.valueOf(R.drawable.bg_mini_item_default));
                // The poster is centre-cropped, then its top corners are rounded with radius 12.
                posterOptions.transform(new CenterCrop(),
                        new RoundedCornersTransform(12.0F, 0, RoundedCornersTransform.CornerType.TOP));
                GlideImageLoader.loadImage(context, entity.getPic(), vh.posterView, posterOptions);
                GlideRequestOptions avatarOptions = GlideRequestOptions.obtain();
                // The uploader avatar is cropped to a circle.
                avatarOptions.transform(new CircleCrop());
                GlideImageLoader.loadImage(context, entity.getUploaderAvtor(), vh.avatarView, avatarOptions);
            }
        }

        /**
         * Recycling leaves the row's views and image loads as they are.
         */
        @Override
        public void onViewRecycled(ItemViewHolder holder) {

        }
    }

    /**
     * Holds the views of one row, looked up by id once when the row is created, so bind and
     * updateItemState can reach them without searching the view tree.
     */
    public static class AlbumViewHolder extends ItemViewHolder {
        public FrameLayout contentLayout;
        public FrameLayout contentContainer;

        public TextView nameView;
        public ImageView posterView;

        public CustomRadarView radarView;
        public FrameLayout playingIndicator;

        public ImageView avatarView;
        public TextView uploaderView;



        public AlbumViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.fl_content);
            contentContainer = itemView.findViewById(R.id.frame_content_container);
            FrameLayout contentLayout = itemView.findViewById(R.id.frame_content);
            posterView = itemView.findViewById(R.id.iv_small_theater_poster);
            nameView = itemView.findViewById(R.id.tv_small_theater_name);

            radarView = itemView.findViewById(R.id.radarView);
            playingIndicator = itemView.findViewById(R.id.mini_playing);

            avatarView = itemView.findViewById(R.id.im_album_user_icon);
            uploaderView = itemView.findViewById(R.id.tv_username);
        }
    }

    /**
     * Static accessor the inner delegate uses to read itemHeight at the moment each row is
     * created.
     */
    public static int getItemHeight(SmallTheaterAdapter smallTheaterAdapter) {
        return smallTheaterAdapter.itemHeight;
    }

    /**
     * Static accessor for the context given to the constructor.
     */
    public static Context getContext(SmallTheaterAdapter smallTheaterAdapter) {
        return smallTheaterAdapter.context;
    }
}
