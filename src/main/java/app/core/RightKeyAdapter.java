/*
 * Binds right key ad items to thumbnail rows. The adapter hands out a ThumbItemDelegate: its
 * onCreateViewHolder inflates the thumb item layout into a ThumbViewHolder, and its
 * onBindViewHolder loads the item's icon URL into that holder's image view. The image loader gets
 * the context the adapter was constructed with. Every method first calls PatchProxy with its own
 * numeric id. When the result is supported, that result, or an early return, takes the place of
 * the method body.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdRightKeyItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RightKeyAdapter extends HeaderFooterAdapter {

    /**
     * Used by the adapter's own PatchProxy calls; the nested delegate keeps a separate field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    public RightKeyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemDelegate getItemDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4509, new Class[0], ItemDelegate.class);
        if (result.isSupported) {
            return (ItemDelegate) result.result;
        }
        // A fresh delegate per call; being an inner class, it reads the enclosing adapter's
        // context when binding.
        return new ThumbItemDelegate();
    }

    /**
     * Shows the icon of a right key ad item.
     */
    public class ThumbItemDelegate extends ItemDelegate {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 4510, new Class[]{ViewGroup.class}, ItemDelegate.ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemDelegate.ItemViewHolder) result.result;
            }
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to the caller.
            final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_right_thumb_item, parent, false);
            return new ThumbViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ItemDelegate.ItemViewHolder holder, Object data) {
            if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 4511, new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Data of any other type is ignored, so a reused holder keeps whatever image it showed
            // before.
            if (data instanceof AdRightKeyItem) {
                AdRightKeyItem item = (AdRightKeyItem) data;
                // This cast relies on the holder having come from this delegate's
                // onCreateViewHolder.
                ThumbViewHolder holder2 = (ThumbViewHolder) holder;
                Context context = RightKeyAdapter.this.context;
                String url = item.getIconPicUrl();
                ImageView imageView = holder2.thumbImage;
                ImageOptions options = ImageOptions.obtain();
                options.overrideWidth(R.drawable.right_placeholder);
                ImageLoader.loadImageDefault(context,url, imageView, options);
            }
        }

        /**
         * No cleanup happens on recycle; the holder's image stays until the next bind.
         */
        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder holder) {

        }

        /**
         * Looks up its child views once at creation, so binding does not search the view tree
         * again.
         */
        public class ThumbViewHolder extends ItemDelegate.ItemViewHolder {

            public ImageView thumbImage;

            public ImageView thumbArrow;

            public ThumbViewHolder(View itemView) {
                super(itemView);
                thumbImage = itemView.findViewById(R.id.thumb_image);
                thumbArrow = itemView.findViewById(R.id.thumb_arrow);
            }
        }

    }

}
