/*
 * Builds and binds rows for a menu list, and fades each row by how far it sits from the focused
 * row. createDelegate hands out a MenuDelegate that inflates rows at one scaled height and gives
 * each MenuItem2 one of three looks: a skin icon with title, a local icon with title, or a full
 * background image. bindItem is a separate entry point that takes a selected flag and reads the
 * row's own focus to pick selected or normal, and focused or unfocused, images and backgrounds.
 * Both paths load images through loadImageWithListener, which uses a local resource when the path
 * is empty and GlideImageLoader otherwise. The alphas table filled in the constructor is read by
 * setItemAlpha, which updateAlpha applies to every cached holder.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ixvonex.run.R;
import core.Logger;

public class MainMenuListAdapter extends ItemListAdapter {

    /**
     * Caches the four child views of main_menu_list_item once per inflated row, so binding never
     * searches the view tree again.
     */
    public static class MenuViewHolder extends ItemDelegate.ItemViewHolder {
        public final ImageView bgImage;
        public final TextView tipText;
        public final ImageView iconImage;
        public final TextView textView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_main_list_item_bg);
            tipText = itemView.findViewById(R.id.tv_main_list_item_tip);
            iconImage = itemView.findViewById(R.id.iv_main_list_item_icon);
            textView = itemView.findViewById(R.id.tv_main_list_item_text);
        }
    }

    public final Context context;
    public final int itemHeight;
    /**
     * Alpha by distance from the focused row: index 0 is the focused row itself. In the middle of
     * a long list, setItemAlpha reads it at twice the distance.
     */
    public final float[] alphas = new float[8];
    /**
     * Used when the doubled distance in setItemAlpha runs past the end of alphas.
     */
    public final float minAlpha;

    public MainMenuListAdapter(Context context) {
        super();

        this.context = context;
        // The p_120 dimension is truncated to int and then scaled. Every row built by MenuDelegate
        // gets this height.
        itemHeight = ScreenAdapter.getInstance().scaleWidth((int) this.context.getResources().getDimension(R.dimen.p_120));

        alphas[0] = 1.0f;
        alphas[1] = 0.7f;

        // Alpha per distance from the focused row
        if (SystemInfo.getInstance(this.context).isSupportTouch()) {
            // On touch devices every neighbour beyond the focused row stays at 0.7, and minAlpha
            // is also 0.7, so no row that setItemAlpha reaches goes below 0.7.
            for (int index = 2; index < alphas.length; index++) {
                alphas[index] = 0.7f;
            }
            minAlpha = 0.7f;
        } else {
            // Non-touch fade: index 2 gives 0.7 - 0.075 = 0.625, 3 gives 0.55, 4 gives 0.475, 5
            // gives 0.4, and 6 and 7 are held at 0.4 by the first branch.
            for (int index = 2; index < alphas.length; index++) {
                if (index - 1 > 4){
                    alphas[index] = 0.4f;
                }
                else {
                    alphas[index] = 0.7f - (index - 1) * 0.075f;
                }
            }
            minAlpha = 0.0f;
        }
    }

    /**
     * Linear scan for the first item whose id is 1, giving -1 for an empty list or no match. Every
     * item must be a MenuItem2 or null, otherwise the cast throws.
     */
    public int findTypeOnePosition() {
        int count = getItemCount();
        if (count <= 0) {
            return -1;
        }
        for (int index = 0; index < count; index++) {
            MainMenuFragment.MenuItem2 item = (MainMenuFragment.MenuItem2) getItemAt(index);
            if (item != null && item.id == 1) {
                return index;
            }
        }
        return -1;
    }

    public void updateAlpha(int focusPosition) {
        // Applies alpha to each cached row returned by getItemHolders(), skipping null entries.
        for (ItemBridge.ItemHolder viewItem : getItemHolders()) {
            if (viewItem == null) {
                continue;
            }

            // Each holder reports its own position, so only rows currently held are touched,
            // whatever the list size.
            setItemAlpha(focusPosition, viewItem.getPosition(), (ItemDelegate.ItemViewHolder) viewItem.getViewHolder());
        }
    }

    @Override
    public ItemDelegate createDelegate() {
        return new MenuDelegate();
    }

    public class MenuDelegate extends ItemDelegate {

        @Override
        public MenuViewHolder createViewHolder(ViewGroup parent) {
            // Inflating against the parent without attaching it lets the XML root produce layout
            // params fitted to that parent.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_list_item,
                    parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Without params the row gets MATCH_PARENT width. Otherwise only the height is
            // replaced and the XML width is kept.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            } else {
                layoutParams.height = itemHeight;
            }
            itemView.setLayoutParams(layoutParams);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(ItemDelegate.ItemViewHolder holder, Object item) {
            // Any item that is not a MenuItem2 leaves the row as it was.
            if (holder == null || !(item instanceof MainMenuFragment.MenuItem2)) {
                return;
            }
            // A reused row may still carry a faded alpha from setItemAlpha, so it starts fully
            // opaque until alpha is applied again.
            holder.itemView.setAlpha(1f);
            final MenuViewHolder viewHolder = (MenuViewHolder) holder;
            final MainMenuFragment.MenuItem2 menuItem = (MainMenuFragment.MenuItem2) item;
            // These tags let other code get from a row view back to its holder and data.
            // recycleViewHolder clears them.
            ViewUtils.setHolderTag(viewHolder.itemView, viewHolder);
            ViewUtils.setDataTag(viewHolder.itemView, item);

            // Skin look: all three skin strings are set, and the unselected state uses skinType1
            // with normalIconRes as fallback.
            if (!StringUtils.isEmpty(menuItem.skinType1) && !StringUtils.isEmpty(menuItem.skinType2)
                    && !StringUtils.isEmpty(menuItem.skinType3)) {
                viewHolder.textView.setText(menuItem.title);
                // For id 8 with both background resources, a failed skin load switches the row to
                // the background-image look at 260x120 scaled.
                if (menuItem.id == 8 && menuItem.normalBgRes != -1 && menuItem.selectedBgRes != -1) {
                    // 用空白图片占位，等加载失败再显示资源图片
                    loadImageWithListener(-1, menuItem.skinType1, viewHolder.iconImage, new ImageLoadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewHolder.bgImage
                                    .getLayoutParams();
                            layoutParams.width = ScreenAdapter.getInstance().scaleHeight(260);
                            layoutParams.height = ScreenAdapter.getInstance().scaleWidth(120);
                            viewHolder.bgImage.setLayoutParams(layoutParams);
                            viewHolder.textView.setVisibility(View.GONE);
                            viewHolder.iconImage.setVisibility(View.GONE);
                            viewHolder.bgImage.setVisibility(View.VISIBLE);
                            loadImage(menuItem.normalBgRes, menuItem.normalIconUrl, viewHolder.bgImage);

                            // Returning false leaves Glide's own failure handling for the target
                            // in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the view as
                            // usual.
                            return false;
                        }
                    });
                } else {
                    loadImage(menuItem.normalIconRes, menuItem.skinType1, viewHolder.iconImage);
                }
            } else if ((menuItem.normalBgRes == -1 || menuItem.selectedBgRes == -1)
                    && (StringUtils.isEmpty(menuItem.normalIconUrl) || StringUtils.isEmpty(menuItem.selectedIconUrl))) {
                viewHolder.textView.setText(menuItem.title);
                loadImage(menuItem.normalIconRes, null, viewHolder.iconImage);
            } else {
                // Background-image look, sized by id. Visibility of the three views is not changed
                // here; bindItem sets it.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewHolder.bgImage.getLayoutParams();

                // Id 1 is 260x120 with both URLs set, else 187x48. Width is scaled through
                // scaleHeight and height through scaleWidth.
                if (menuItem.id == 1) {
                    if (!StringUtils.isEmpty(menuItem.selectedIconUrl) && !StringUtils.isEmpty(menuItem.normalIconUrl)) {
                        layoutParams.width = ScreenAdapter.getInstance().scaleHeight(260);
                        layoutParams.height = ScreenAdapter.getInstance().scaleWidth(120);
                    } else {
                        layoutParams.width = ScreenAdapter.getInstance().scaleHeight(187);
                        layoutParams.height = ScreenAdapter.getInstance().scaleWidth(48);
                    }
                }else if (menuItem.id == 7 || menuItem.id == 9) {
                    if (!StringUtils.isEmpty(menuItem.selectedIconUrl) && !StringUtils.isEmpty(menuItem.normalIconUrl)) {
                        layoutParams.width = ScreenAdapter.getInstance().scaleHeight(260);
                        layoutParams.height = ScreenAdapter.getInstance().scaleWidth(120);
                    } else {
                        layoutParams.width = ScreenAdapter.getInstance().scaleHeight(201);
                        layoutParams.height = ScreenAdapter.getInstance().scaleWidth(41);
                    }
                }else if (menuItem.id == 8) {
                    layoutParams.width = ScreenAdapter.getInstance().scaleHeight(260);
                    layoutParams.height = ScreenAdapter.getInstance().scaleWidth(120);

                }
                viewHolder.bgImage.setLayoutParams(layoutParams);

                // The tip text is only filled here; its visibility is left to bindItem.
                if (!StringUtils.isEmpty(menuItem.cornerTip)) {
                    viewHolder.tipText.setText(menuItem.cornerTip);
                }

                // normalBgRes is the fallback when normalIconUrl is empty.
                loadImage(menuItem.normalBgRes, menuItem.normalIconUrl, viewHolder.bgImage);
            }
        }

        @Override
        public void recycleViewHolder(ItemDelegate.ItemViewHolder holder) {
            // Ends any ObjectAnimator kept as a tag on the text view, so it does not keep running
            // on a row that gets reused. end() jumps it to its final value.
            final Object animatorObj = ((MenuViewHolder)holder).textView.getTag(R.id.item_text_color_animator_id);
            if (animatorObj instanceof ObjectAnimator) {
                ((ObjectAnimator)animatorObj).end();
            }
            // Clearing the tags stops a recycled view from pointing to its old holder and data.
            ViewUtils.setHolderTag(holder.itemView, null);
            ViewUtils.setDataTag(holder.itemView, null);
        }
    }

    public final void loadImage(int defaultImageResId, String imagePath, ImageView imageView) {
        loadImageWithListener(defaultImageResId, imagePath, imageView, null);
    }

    public final void loadImageWithListener(int defaultImageResId, String imagePath, ImageView imageView, ImageLoadListener listener) {
        // Any Throwable thrown while starting a load is swallowed, so the caller never sees it,
        // the listener is not called and the view keeps its old image.
        try {
            if (StringUtils.isEmpty(imagePath)) {
                ResourceImageLoader.loadImage(context, defaultImageResId, imageView);
            } else {
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.overrideWidth(Integer.valueOf(defaultImageResId));
                GlideImageLoader.loadImageWithCallback(context, imagePath, imageView, options, listener);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Focus is read from the row view itself, so this must run once the row's focus state already
     * reflects the change. A null holder or item is ignored.
     */
    public void bindItem(MenuViewHolder viewHolder, MainMenuFragment.MenuItem2 itemData, boolean selected) {
        if(viewHolder == null || itemData == null){
            return;
        }
        boolean hasFocus = viewHolder.itemView.hasFocus();
        if(hasFocus){
            if(itemData.id == 8){
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_mini_item_selected);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_btn_press);
            }
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.white_0);
        }

        // For paid users this clears the id 1 item's background resources and URLs on the shared
        // item object itself. Unless all three skin strings are set, this and any later bind of
        // that item fall into the plain look.
        if (VipAccess.isPaid(this.context) && itemData.id == 1) {
            itemData.normalBgRes = -1;
            itemData.selectedBgRes = -1;
            itemData.normalIconUrl = null;
            itemData.selectedIconUrl = null;
        }

        if (!StringUtils.isEmpty(itemData.skinType1) && !StringUtils.isEmpty(itemData.skinType2)
                && !StringUtils.isEmpty(itemData.skinType3)) {
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.iconImage.setVisibility(View.VISIBLE);
            viewHolder.bgImage.setVisibility(View.GONE);
            int defaultImageResId = selected ? itemData.selectedIconRes : itemData.normalIconRes;
            // A selected and focused row uses skinType2, a selected but unfocused row uses
            // skinType3, and an unselected row uses skinType1.
            String imageUrl = selected ? (hasFocus ? itemData.skinType2 : itemData.skinType3) : itemData.skinType1;
            viewHolder.textView.setText(itemData.title);
            if (itemData.id == 8 && itemData.normalBgRes != -1 && itemData.selectedBgRes != -1) {
                // Same failure fallback as in bindViewHolder, but it picks the selected or normal
                // background and URL.
                loadImageWithListener(-1, imageUrl, viewHolder.iconImage, new ImageLoadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewHolder.bgImage
                                .getLayoutParams();
                        layoutParams.width = ScreenAdapter.getInstance().scaleHeight(260);
                        layoutParams.height = ScreenAdapter.getInstance().scaleWidth(120);
                        viewHolder.bgImage.setLayoutParams(layoutParams);
                        viewHolder.textView.setVisibility(View.GONE);
                        viewHolder.iconImage.setVisibility(View.GONE);
                        viewHolder.bgImage.setVisibility(View.VISIBLE);
                        int defaultImageResId = selected ? itemData.selectedBgRes: itemData.normalBgRes;
                        String imageUrl = selected ? itemData.selectedIconUrl: itemData.normalIconUrl;
                        loadImage(defaultImageResId, imageUrl, viewHolder.bgImage);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
            } else {
                loadImage(defaultImageResId, imageUrl, viewHolder.iconImage);
            }
        } else if ((itemData.normalBgRes == -1 || itemData.selectedBgRes == -1)
                && (StringUtils.isEmpty(itemData.normalIconUrl) || StringUtils.isEmpty(itemData.selectedIconUrl))) {
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.iconImage.setVisibility(View.VISIBLE);
            viewHolder.bgImage.setVisibility(View.GONE);
            int defaultImageResId = selected ? itemData.selectedIconRes : itemData.normalIconRes;
            loadImage(defaultImageResId, null, viewHolder.iconImage);

            viewHolder.textView.setText(itemData.title);
        } else {
            // Only visibility and the image change here; the row's size comes from bindViewHolder.
            viewHolder.textView.setVisibility(View.GONE);
            viewHolder.iconImage.setVisibility(View.GONE);
            viewHolder.bgImage.setVisibility(View.VISIBLE);
            int defaultImageResId = selected ? itemData.selectedBgRes : itemData.normalBgRes;
            String imageUrl = selected ? itemData.selectedIconUrl : itemData.normalIconUrl;
            loadImage(defaultImageResId, imageUrl, viewHolder.bgImage);
        }

        // Unlike bindViewHolder, this also hides the tip when it is empty, so a reused row never
        // shows an old tip.
        String tip = itemData.cornerTip;
        if (StringUtils.isEmpty(tip)) {
            viewHolder.tipText.setVisibility(View.GONE);
        } else {
            viewHolder.tipText.setText(tip);
            viewHolder.tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A negative focus position or a null holder is logged and skipped.
     */
    public void setItemAlpha(int selectedPosition, int itemPosition, ItemDelegate.ItemViewHolder holder) {
        if (selectedPosition < 0 || holder == null) {
            Logger.log("MainMenuListAdapter", "position is invalid position = " + selectedPosition);
            return;
        }

        int itemCountMax = getItemCount();
        int offset =  Math.abs(selectedPosition - itemPosition);
        float alpha;

        // At a distance of 8 or more the row's alpha is not touched at all.
        if (offset < alphas.length) {
            // In a list of 8 or more with the focus at least 4 rows from either end, distance is
            // doubled so rows fade faster. Non-touch example: 12 items with focus at 5 give item 7
            // alphas[4] = 0.475, and item 9 gives index 8, so minAlpha 0.0.
            if (itemCountMax >= 8 && (selectedPosition >= 4) && selectedPosition < itemCountMax - 4) {
                int newOffset = offset * 2;
                alpha = newOffset >= alphas.length ? minAlpha : alphas[newOffset];
                holder.itemView.setAlpha(alpha);
            } else {
                // Near either end the plain distance is used; focus at 2 gives item 4 alphas[2] =
                // 0.625.
                holder.itemView.setAlpha(alphas[offset]);
            }
        }
    }
}
