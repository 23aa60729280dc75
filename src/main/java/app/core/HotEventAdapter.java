/*
 * Renders FlowMaterial items as fixed-size image tiles, each showing the image at the material's
 * picUrl extra, loaded through Glide with rounded corners. The outer adapter supplies the item
 * delegate. Its view holders remember the last bound URL, so rebinding the same material does not
 * restart the load. Items that are null or not FlowMaterial are left unbound.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FlowMaterial;

public class HotEventAdapter extends HeaderFooterAdapter {

    public Context context;
    public int itemWidth;
    public int itemHeight;

    public HotEventAdapter(Context context) {
        this.context = context;
        // Tile size is computed once from the design values 566 and 366 through ScreenAdapter and
        // applied to every inflated item.
        itemWidth = ScreenAdapter.getInstance().scaleHeight(566);
        itemHeight = ScreenAdapter.getInstance().scaleWidth(366);
    }

    @Override
    public ItemDelegate createAdapter() {
        // An inner-class instance, so the delegate reads this adapter's context and tile size.
        return new HotEventAdapter.ItemAdapter();
    }

    public class ItemAdapter extends ItemDelegate {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            int layout = R.layout.item_hot_event;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            return new HotEventAdapter.HotEventViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ItemDelegate.ItemViewHolder holder, Object item) {
            if (item == null || !(item instanceof FlowMaterial)) {
                return;
            }
            HotEventAdapter.HotEventViewHolder viewHolder = (HotEventAdapter.HotEventViewHolder) holder;
            FlowMaterial material = (FlowMaterial) item;
            String picUrl = material.getExtra() == null ? "" : material.getExtra().get("picUrl");
            // A missing extras map and an empty picUrl both clear the image and the remembered
            // URL, so a later non-empty URL is loaded again.
            if (StringUtils.isEmpty(picUrl)) {
                viewHolder.image.setImageBitmap(null);
                viewHolder.boundUrl = null;
            } else if (!picUrl.equals(viewHolder.boundUrl)) {
                // 地址未变时不重复加载
                viewHolder.image.setImageBitmap(null);
                // Recorded before loading starts; the bitmap was cleared first so a reused holder
                // does not show the previous item's picture in the meantime.
                viewHolder.boundUrl = picUrl;
                GlideRequestOptions options = GlideRequestOptions.obtain();
                // CornerType.ALL rounds all four corners of the loaded image.
                options.transform(new RoundedCornersTransform(12.0F,
                        0, RoundedCornersTransform.CornerType.ALL));
                options.overrideHeight(R.drawable.bg_member_default);
                options.overrideWidth(Integer.valueOf(R.drawable.bg_member_default));
                GlideImageLoader.loadImage(context, picUrl, viewHolder.image, options);
            }
        }

        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder holder) {
        }

    }


    public class HotEventViewHolder extends ItemDelegate.ItemViewHolder {

        public ImageView image;
        /**
         * Last URL handed to the loader for this holder, or null after the image was cleared.
         */
        public String boundUrl;

        public HotEventViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_bg);

        }
    }
}
