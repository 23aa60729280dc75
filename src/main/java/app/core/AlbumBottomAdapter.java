/*
 * Binds AlbumEntity items into cards that show a poster, a name, the uploader's avatar and a date,
 * and marks the card of the album now playing with the miniPlayingLayout indicator. createDelegate
 * supplies AlbumBottomDelegate, whose onCreateViewHolder inflates each card at a scaled fixed
 * height and whose onBindViewHolder fills it in. The playing check compares the item with
 * DiscoveryManager.getCurrentAlbum only while ChannelController's current channel is an album
 * channel. changeSelection and updatePlayingState later toggle the same indicator on holders that
 * are already bound, and selectedPosition records the position changeSelection last marked. Most
 * methods first offer the call to PatchProxy and return early when it reports the call as handled.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import core.ChannelController;

public class AlbumBottomAdapter extends ItemListAdapter
{
    /**
     * Hook passed to the PatchProxy.proxy calls in the outer class's methods; when the returned
     * result is supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Poster corner radius: 12 design units scaled by ScreenAdapter.scaleWidth, which
     * updateCorners reads.
     */
    public int cornerRadius;
    /**
     * Card height in pixels: 354 design units scaled by ScreenAdapter.scaleWidth, written into
     * each inflated card's layout params.
     */
    public final int itemHeight;
    /**
     * Position whose card changeSelection last marked as playing; -1 means no position has been
     * marked.
     */
    public int selectedPosition;
    
    public AlbumBottomAdapter(final Context context) {
        this.selectedPosition = -1;
        this.context = context;
        this.itemHeight = ScreenAdapter.getInstance().scaleWidth(354);
        this.cornerRadius = ScreenAdapter.getInstance().scaleWidth(12);
    }
    
    /**
     * Moves the playing indicator: it hides the indicator on the holder at the old
     * selectedPosition, stores the new position, then shows the indicator at that position; when
     * getItem yields anything but an AlbumBottomViewHolder, including null, that toggle is skipped
     * and only the field changes.
     */
    public void changeSelection(final int selectedPosition) {
        if (PatchProxy.proxy(new Object[] { selectedPosition }, this, AlbumBottomAdapter.changeQuickRedirect, false, 96, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        final ItemDelegate.ItemViewHolder itemViewHolder = this.getItem(this.selectedPosition);
        if (itemViewHolder instanceof AlbumBottomViewHolder) {
            ((AlbumBottomViewHolder)itemViewHolder).miniPlayingLayout.setVisibility(View.GONE);
        }
        // Stored before the second lookup so that the next call hides this position's indicator.
        this.selectedPosition = selectedPosition;
        final ItemDelegate.ItemViewHolder item = this.getItem(selectedPosition);
        if (item instanceof AlbumBottomViewHolder) {
            ((AlbumBottomViewHolder)item).miniPlayingLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns a new AlbumBottomDelegate, the inner class that creates and binds the cards, unless
     * PatchProxy supplies a result in its place.
     */
    @Override
    public ItemDelegate createDelegate() {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, AlbumBottomAdapter.changeQuickRedirect, false, 95, new Class[0], ItemDelegate.class);
        if (patchProxyResult.isSupported) {
            return (ItemDelegate)patchProxyResult.result;
        }
        return new AlbumBottomDelegate();
    }
    
    /**
     * Records the position without touching any view, unlike changeSelection; the next
     * changeSelection hides the indicator at this position.
     */
    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
    /**
     * Recomputes one bound holder's indicator with the same rule as onBindViewHolder; isSelected
     * and hasFocus go only to PatchProxy and are not read by the body.
     */
    public void updatePlayingState(final ItemDelegate.ItemViewHolder itemViewHolder, final boolean isSelected, final boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[] { itemViewHolder, new Byte(isSelected ? (byte) 1 : (byte) 0), new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, AlbumBottomAdapter.changeQuickRedirect, false, 97, new Class[] { ItemDelegate.ItemViewHolder.class, Boolean.TYPE, Boolean.TYPE }, Void.TYPE).isSupported) {
            if (itemViewHolder == null) {
                return;
            }
            final AlbumBottomViewHolder albumBottomViewHolder = (AlbumBottomViewHolder)itemViewHolder;
            final AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
            // The holder's position leads back to its AlbumEntity through getItemAt.
            final int index = this.findPosition(itemViewHolder);
            final ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
            final AlbumEntity albumEntity = (AlbumEntity)this.getItemAt(index);
            // Outside an album channel the indicator is always hidden; inside one it shows only on
            // a key and type match, e.g. current album key "a1" with type 2 against item "a1" with
            // type 2 shows it, while item "a1" with type 3 hides it.
            if (!DiscoveryManager.isAlbumChannel(channel)) {
                albumBottomViewHolder.miniPlayingLayout.setVisibility(View.GONE);
            }
            else if (currentAlbum != null && !TextUtils.isEmpty(albumEntity.getKey()) && currentAlbum.getKey().equals(albumEntity.getKey()) && currentAlbum.getType() == albumEntity.getType()) {
                albumBottomViewHolder.miniPlayingLayout.setVisibility(View.VISIBLE);
            }
            else {
                albumBottomViewHolder.miniPlayingLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * With topOnly, cornerRadius goes to the first two setCornerRadius arguments and 0 to the last
     * two, leaving those corners square; otherwise all four corners get cornerRadius.
     */
    public void updateCorners(final AlbumBottomViewHolder albumBottomViewHolder, final boolean topOnly) {
        if (PatchProxy.proxy(new Object[] { albumBottomViewHolder, new Byte(topOnly ? (byte) 1 : (byte) 0) }, this, AlbumBottomAdapter.changeQuickRedirect, false, 98, new Class[] { AlbumBottomViewHolder.class, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (topOnly) {
            final RoundedImageView posterImage = albumBottomViewHolder.posterImage;
            final int radius = this.cornerRadius;
            posterImage.setCornerRadius(radius, radius, 0.0F, 0.0F);
        }
        else {
            final RoundedImageView posterImage = albumBottomViewHolder.posterImage;
            final int radius = this.cornerRadius;
            posterImage.setCornerRadius(radius, radius, radius, radius);
        }
    }
    
    /**
     * Inner, non-static class, so it reads the outer adapter's itemHeight and context.
     */
    public class AlbumBottomDelegate extends ItemDelegate
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
            final PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { viewGroup }, this, AlbumBottomDelegate.changeQuickRedirect, false, 99, new Class[] { ViewGroup.class }, ItemViewHolder.class);
            if (patchProxy.isSupported) {
                return (ItemViewHolder)patchProxy.result;
            }
            // Inflated with attachToRoot false, so the parent only supplies layout params and the
            // view is returned unattached.
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album_bottom, viewGroup, false);
            ViewGroup.LayoutParams layoutParams;
            // A layout without params gets new ones with width -2 (wrap content); otherwise only
            // the height is replaced, and the layout's own width is kept.
            if ((layoutParams = inflate.getLayoutParams()) == null) {
                layoutParams = new ViewGroup.LayoutParams(-2, AlbumBottomAdapter.this.itemHeight);
            }
            else {
                layoutParams.height = AlbumBottomAdapter.this.itemHeight;
            }
            inflate.setLayoutParams(layoutParams);
            return new AlbumBottomViewHolder(inflate);
        }
        
        @Override
        public void onBindViewHolder(final ItemViewHolder itemViewHolder, final Object item) {
            if (PatchProxy.proxy(new Object[] { itemViewHolder, item }, this, AlbumBottomDelegate.changeQuickRedirect, false, 100, new Class[] { ItemViewHolder.class, Object.class }, Void.TYPE).isSupported) {
                return;
            }
            // A null holder or item, or a holder or item of another type, leaves the view
            // unchanged.
            if (itemViewHolder != null && item != null) {
                if (itemViewHolder instanceof AlbumBottomViewHolder) {
                    final AlbumBottomViewHolder albumBottomViewHolder = (AlbumBottomViewHolder)itemViewHolder;
                    AlbumBottomAdapter.this.getItemCount();
                    AlbumBottomAdapter.this.indexOf(item);
                    if (item instanceof AlbumEntity) {
                        final AlbumEntity albumEntity = (AlbumEntity)item;
                        // Both the title text and the user-name text show getFname.
                        albumBottomViewHolder.nameText.setText(albumEntity.getFname());
                        albumBottomViewHolder.userNameText.setText(albumEntity.getFname());
                        final ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                        final AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
                        // Every branch sets the visibility, so a rebound holder never keeps the
                        // indicator state of its previous item.
                        if (!DiscoveryManager.isAlbumChannel(channel)) {
                            albumBottomViewHolder.miniPlayingLayout.setVisibility(View.GONE);
                        }
                        else if (currentAlbum != null && !TextUtils.isEmpty(albumEntity.getKey()) && currentAlbum.getKey().equals(albumEntity.getKey()) && currentAlbum.getType() == albumEntity.getType()) {
                            albumBottomViewHolder.miniPlayingLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            albumBottomViewHolder.miniPlayingLayout.setVisibility(View.GONE);
                        }
                        // Items for which isLasestPlay is true get white_40 text; all others get
                        // white_80.
                        if (albumEntity.isLasestPlay()) {
                            albumBottomViewHolder.nameText.setTextColor(AlbumBottomAdapter.this.context.getResources().getColor(R.color.white_40));
                        }
                        else {
                            albumBottomViewHolder.nameText.setTextColor(AlbumBottomAdapter.this.context.getResources().getColor(R.color.white_80));
                        }
                        albumBottomViewHolder.dateText.setText(DateUtils.formatDateTime(albumEntity.getTime()));
                        final Context posterContext = AlbumBottomAdapter.this.context;
                        final String pic = albumEntity.getPic();
                        final RoundedImageView posterImage = albumBottomViewHolder.posterImage;
                        // The poster loads through GlideImageLoader with options from
                        // GlideRequestOptions.obtain; both override calls receive the default item
                        // drawable's resource id.
                        final GlideRequestOptions obtain = GlideRequestOptions.obtain();
                        obtain.overrideHeight(R.drawable.bg_mini_item_default);
                        obtain.overrideWidth(Integer.valueOf(R.drawable.bg_mini_item_default));
                        GlideImageLoader.loadImage(posterContext, pic, posterImage, obtain);
                        final Context userIconContext = AlbumBottomAdapter.this.context;
                        final String uploaderAvtor = albumEntity.getUploaderAvtor();
                        final ImageView im_album_user_icon = albumBottomViewHolder.userIcon;
                        // The uploader avatar loads twice, into userIcon and bottomUserIcon, each
                        // with its own options object and a CircleCrop transform so both images
                        // render as circles.
                        final GlideRequestOptions obtain2 = GlideRequestOptions.obtain();
                        obtain2.transform(new CircleCrop());
                        GlideImageLoader.loadImage(userIconContext, uploaderAvtor, im_album_user_icon, obtain2);
                        final Context bottomIconContext = AlbumBottomAdapter.this.context;
                        final String uploaderAvtor2 = albumEntity.getUploaderAvtor();
                        final ImageView im_bottom_user_icon = albumBottomViewHolder.bottomUserIcon;
                        final GlideRequestOptions obtain3 = GlideRequestOptions.obtain();
                        obtain3.transform(new CircleCrop());
                        GlideImageLoader.loadImage(bottomIconContext, uploaderAvtor2, im_bottom_user_icon, obtain3);
                    }
                }
            }
        }
        
        @Override
        public void onViewRecycled(final ItemViewHolder itemViewHolder) {
        }
    }
    
    /**
     * Holds the card's child views, looked up by id once when the holder is created so that
     * binding reuses the references.
     */
    public static class AlbumBottomViewHolder extends ItemDelegate.ItemViewHolder
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinearLayout bottomInfoLayout;
        public ImageView bottomUserIcon;
        public FrameLayout contentLayout;
        public TextView dateText;
        public LinearLayout middleInfoLayout;
        /**
         * Playing indicator, toggled by changeSelection, updatePlayingState and onBindViewHolder.
         */
        public FrameLayout miniPlayingLayout;
        public TextView nameText;
        public RoundedImageView posterImage;
        public CustomRadarView radarView;
        public ImageView userIcon;
        public TextView userNameText;
        
        public AlbumBottomViewHolder(final View view) {
            super(view);
            this.contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
            // These two lookups keep no reference.
            view.findViewById(R.id.frame_content_container);
            view.findViewById(R.id.frame_content);
            this.posterImage = (RoundedImageView) view.findViewById(R.id.iv_small_theater_poster);
            this.nameText = (TextView) view.findViewById(R.id.tv_small_theater_name);
            this.radarView = (CustomRadarView) view.findViewById(R.id.radarView);
            this.miniPlayingLayout = (FrameLayout) view.findViewById(R.id.mini_playing);
            this.userIcon = (ImageView) view.findViewById(R.id.im_album_user_icon);
            this.userNameText = (TextView) view.findViewById(R.id.tv_username);
            this.dateText = (TextView) view.findViewById(R.id.tv_small_theater_date);
            this.bottomUserIcon = (ImageView) view.findViewById(R.id.im_bottom_user_icon);
            this.bottomInfoLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_info);
            this.middleInfoLayout = (LinearLayout) view.findViewById(R.id.ll_middle_info);
        }
    }
}
