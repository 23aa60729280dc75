/*
 * Builds and styles the rows of a region list. The outer adapter holds text colours, a row height
 * and a table of alpha values, and its inner RegionAdapter delegate inflates each row, fills it
 * with a region name and the number of live channels in that region, and clears it on recycle.
 * updateAlphas walks the current item holders and fades each row by its distance from the selected
 * position, while updateTitle recolours one row's text and background for focus or selection. Each
 * method first calls PatchProxy.proxy with the static changeQuickRedirect field and returns early,
 * or returns the proxied result, when isSupported is true. The row height computed in the
 * constructor is used both by onCreateViewHolder and by the touch-only relayout in updateTitle.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.List;
import core.Logger;

public class RegionListAdapter extends ItemListAdapter {
    /**
     * Static, so one value is shared by all instances of this adapter; the inner classes declare
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int focusTextColor;
    public int normalTextColor;
    public int selectTextColor;
    public int itemHeight;
    public Context context;
    /**
     * Alpha for each distance from the selected row, indexed 0 to 6; updateItemAlpha leaves a
     * row's alpha unchanged when its distance is 7 or more.
     */
    public float[] alphas = new float[7];

    /**
     * Used when a doubled distance falls past the end of alphas: 0.85 on touch devices and 0
     * otherwise, so rows far from the selection disappear only without touch.
     */
    public float defaultAlpha;

    public RegionListAdapter(Context context) {
        this.context = context;
        alphas[0] = 1f;
        alphas[1] = 0.85f;

        // On touch devices every row except the selected one keeps 0.85. Otherwise alpha drops by
        // 0.1 per step from index 2, giving 0.75, 0.65, 0.55, 0.45 and 0.35 for indices 2 to 6.
        if (SystemInfo.getInstance(context).isSupportTouch()) {
            for (int i = 2; i < alphas.length; i++) {
                alphas[i] = 0.85f;
            }

            defaultAlpha = 0.85f;
        } else {
            for (int i = 2; i < alphas.length; i++) {
                alphas[i] = 0.85f - (i - 1) * 0.1f;
            }
            defaultAlpha = 0f;
        }

        focusTextColor = this.context.getResources().getColor(R.color.menu_text_focus);
        normalTextColor = this.context.getResources().getColor(R.color.menu_text_normal);
        selectTextColor = this.context.getResources().getColor(R.color.menu_text_select);
        // The p_150 dimension in pixels is truncated to an int and then passed through
        // ScreenAdapter scaleWidth before being stored as the row height.
        itemHeight = (int) context.getResources().getDimension(R.dimen.p_150);
        itemHeight = ScreenAdapter.getInstance().scaleWidth(itemHeight);
    }

    /**
     * Static accessors; the inner RegionAdapter reads the context through getContext when it
     * formats the channel count.
     */
    public static int getItemHeight(RegionListAdapter adapter) {
        return adapter.itemHeight;
    }

    public static Context getContext(RegionListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ItemDelegate createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2587, new Class[0], ItemDelegate.class);
        if (result.isSupported) {
            return (ItemDelegate) result.result;
        }
        // Each call creates a new RegionAdapter delegate that reads this outer adapter's row
        // height and context.
        return new RegionAdapter();
    }

    public void updateItemAlpha(int selectPosition, int position, ItemDelegate.ItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectPosition), Integer.valueOf(position), holder}, this, changeQuickRedirect, false, 2590, new Class[]{int.class, int.class, ItemDelegate.ItemViewHolder.class}, void.class).isSupported) {
            return;
        }
        // A negative selection or a missing holder is logged and ignored, which leaves the row's
        // current alpha in place.
        if (selectPosition < 0 || holder == null) {
            Logger.w("CategoryListAdapter", "position is invalid position = " + selectPosition);
            return;
        }
        int totalItemCount = this.getItemCount();
        // The distance is the same whichever side of the selection the row is on, so alphas[index]
        // is symmetric around the selected row.
        int index = Math.abs(selectPosition - position);

        if (index < alphas.length) {
            float alpha;

            // Near either end of the list, or when it has fewer than 7 items, the plain distance
            // is used. In the middle of a long list the distance is doubled, so rows fade twice as
            // fast. Example without touch: 20 items with selection 5 and position 7 gives distance
            // 2, doubled to 4, so alpha 0.55. Position 9 gives distance 4, doubled to 8, which is
            // past the table, so defaultAlpha 0 is used.
            if ((totalItemCount < 7 || selectPosition < 3 || selectPosition >= totalItemCount - 3)) {
                Logger.w("CategoryListAdapter", holder.itemView.getWidth() + ":" + holder.itemView.getWidth() + ":" + position + ":" + alphas[index] + ":" + getItem(position));
                alpha = alphas[index];
            } else {
                index *= 2;
                if (index >= alphas.length) {
                    alpha = defaultAlpha;
                } else {
                    alpha = alphas[index];
                }
            }
            holder.itemView.setAlpha(alpha);

        }
    }

    //更新Alpha
    public void updateAlphas(int current) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(current)}, this, changeQuickRedirect, false, 2589, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Applies the alpha rule to every entry getItemHolders() returns; null entries are skipped.
        List<ItemBridge.ItemHolder> itemEntities = getItemHolders();
        for (ItemBridge.ItemHolder itemEntity : itemEntities) {
            if (itemEntity == null) {
                continue;
            }
            updateItemAlpha(current, itemEntity.getPosition(), itemEntity.getHolder());
        }
    }

    //更新标题
    public void updateTitle(ItemDelegate.ItemViewHolder holder, boolean isSelected, boolean isFocus) {
        if (PatchProxy.proxy(new Object[]{holder, Byte.valueOf(isSelected ? (byte) 1 : (byte) 0), Byte.valueOf(isFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2588, new Class[]{ItemDelegate.ItemViewHolder.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Logger.d("CategoryListAdapter", "updateTitle selected = " + isSelected + " hasFocus = " + isFocus);
        if (holder == null) {
            Logger.w("CategoryListAdapter", "CategoryItemViewHolder is null");
            return;
        }

        RegionViewHolder regionHolder = (RegionViewHolder) holder;
        // Focus takes precedence over selection: a row that is both focused and selected gets the
        // focus colour.
        if (isFocus) {
            ViewUtils.setTextColor(focusTextColor, regionHolder.nameView);
        } else {
            if (isSelected) {
                ViewUtils.setTextColor(selectTextColor, regionHolder.nameView);
            } else {
                ViewUtils.setTextColor(normalTextColor, regionHolder.nameView);
            }
        }

        // Only focus changes the background; selection alone keeps the white_0 colour resource.
        if (isFocus) {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_press);
        } else {
            holder.itemView.setBackgroundResource(R.color.white_0);
        }

        TextUtils.isEmpty(regionHolder.channelNumView.getText());

        // 触屏设备上条目尚无高度时，重新设置条目高度
        if (SystemInfo.getInstance(context).isSupportTouch()) {
            if (regionHolder.itemView.getHeight() == 0) {
                // Posting defers the change until the view has run its pending work on the UI
                // thread. The runnable then sets the height to itemHeight, creating params with
                // MATCH_PARENT width when the view has none.
                regionHolder.itemView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * @see Runnable#run()
                     */
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2591, new Class[0], void.class).isSupported) {
                            return;
                        }
                        ViewGroup.LayoutParams lp = regionHolder.itemView.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                        } else {
                            lp.height = itemHeight;
                        }
                        regionHolder.itemView.setLayoutParams(lp);
                    }
                });
            }
        }
    }

    @Override
    public void setOnItemSelectedListener(ItemBridge.ItemEventDelegate cancellable) {
        if (PatchProxy.proxy(new Object[]{cancellable}, this, changeQuickRedirect, false, 2586, new Class[]{ItemBridge.ItemEventDelegate.class}, void.class).isSupported) {
            return;
        }
        super.setOnItemSelectedListener(cancellable);
    }

    /**
     * Holds the name and channel-count TextViews, looked up once by id from the inflated row, so
     * binding needs no further lookups.
     */
    public class RegionViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameView;
        public TextView channelNumView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_region_name);
            channelNumView = itemView.findViewById(R.id.tv_region_channel_num);
        }
    }

    public class RegionAdapter extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onViewDetachedFromWindow(ItemViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2596, new Class[]{ItemDelegate.ItemViewHolder.class}, void.class).isSupported) {
                return;
            }
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 2592, new Class[]{ViewGroup.class}, ItemDelegate.ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemDelegate.ItemViewHolder) result.result;
            }

            // Inflating with the parent but with attachToRoot false lets the parent supply the
            // layout params, whose height is then forced to itemHeight. The null branch builds
            // params with MATCH_PARENT width instead.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            } else {
                lp.height = itemHeight;
            }
            itemView.setLayoutParams(lp);

            return new RegionViewHolder(itemView);
        }

        @Override
        public void onViewAttachedToWindow(ItemViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2595, new Class[]{ItemDelegate.ItemViewHolder.class}, void.class).isSupported) {
                return;
            }
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object data) {
            if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 2593, new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, void.class).isSupported) {
                return;
            }

            // A null holder or null data leaves the row unchanged. Otherwise the holder must be a
            // RegionViewHolder and the data a ProRegionEntity, or the casts throw
            // ClassCastException.
            if (holder != null && data != null) {
                RegionViewHolder regionHolder = (RegionViewHolder) holder;
                ProRegionEntity entity = (ProRegionEntity) data;
                ViewUtils.setTag(regionHolder.itemView, regionHolder);
                ViewUtils.setTag(regionHolder.itemView, entity);

                regionHolder.nameView.setText(entity.getName());
                // Channels are looked up by the region's code; a null list counts as 0, and the
                // count is formatted into the channel_num string resource.
                List<ChannelGroupOuterClass.Channel> channels = LiveChannelManager.getInstance().getRegionChannels(entity.getCode());
                int count = channels == null ? 0 : channels.size();
                regionHolder.channelNumView.setText(getContext(RegionListAdapter.this).getString(R.string.channel_num, count));
            }
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2594, new Class[]{ItemDelegate.ItemViewHolder.class}, void.class).isSupported) {
                return;
            }
            RegionViewHolder regionHolder = (RegionViewHolder) holder;
            // An animator stored on the name view under item_text_color_animator_id is ended so it
            // stops before the row is reused; the instanceof check also rejects null.
            Object value = regionHolder.nameView.getTag(R.id.item_text_color_animator_id);
            if (value != null && value instanceof Animator) {
                ((Animator) value).end();
            }
            // Both ViewUtils.setTag overloads are called with null, matching the two setTag calls
            // made in onBindViewHolder.
            ViewUtils.setTag(regionHolder.itemView, null);
            ViewUtils.setTag(regionHolder.itemView, (Object) null);
        }
    }
}
