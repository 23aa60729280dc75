/*
 * RecyclerView adapter that shows one image per item from a list of image URL strings.
 * onCreateViewHolder inflates item_vip_right and applies a fixed size and vertical margins, all
 * computed once in the constructor through ScreenAdapter. onBindViewHolder loads the URL at the
 * bound position into the holder's iv_bg ImageView through GlideImageLoader. getItemCount treats a
 * null list as empty.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class VipRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Width, height and margin are computed once when the adapter is built and reused for every
     * inflated item.
     */
    public final int itemHeight;
    public final int itemMargin;
    public final int itemWidth;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null.
     */
    public List<String> items = new ArrayList<>();

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }

    public VipRightAdapter(Context top, List<String> items) {
        this.context = top;
        this.items = items;
        // The width comes from scaleHeight(460), while the height and the margin come from
        // scaleWidth(150) and scaleWidth(26).
        int scaleHeight = ScreenAdapter.getInstance().scaleHeight(460);
        this.itemWidth = scaleHeight;
        int scaleWidth = ScreenAdapter.getInstance().scaleWidth(150);
        this.itemHeight = scaleWidth;
        this.itemMargin = ScreenAdapter.getInstance().scaleWidth(26);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7505, new Class[0], Integer.TYPE);
        // Returns 0 when the list is null, so a null list renders no rows instead of throwing.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7504, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever returns ImageViewHolder.
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        String data = this.items.get(position);
        // An empty or null URL leaves the ImageView untouched, so a recycled view keeps the image
        // it showed before.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        GlideImageLoader.loadImage(this.context, data, imageViewHolder.imageView, (GlideRequestOptions) null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7503, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_vip_right, parent, false);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Both branches give the item the same width, height and top and bottom margins. Left and
        // right margins keep any inflated values.
        if (marginLayoutParams == null) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(this.itemWidth, this.itemHeight);
            marginLayoutParams.bottomMargin = this.itemMargin;
            marginLayoutParams.topMargin = this.itemMargin;
        } else {
            marginLayoutParams.width = this.itemWidth;
            marginLayoutParams.height = this.itemHeight;
            marginLayoutParams.bottomMargin = this.itemMargin;
            marginLayoutParams.topMargin = this.itemMargin;
        }
        view.setLayoutParams(marginLayoutParams);
        return new ImageViewHolder(view);
    }
}
