/*
 * Binds a list of products to fixed-size rows in a RecyclerView driven by a TV remote. Each bound
 * row starts in its plain look. Gaining focus calls scaleUp, which recolours the texts, swaps the
 * backgrounds, shows the subtitle and arrow and enlarges the row slightly; losing focus calls
 * scaleDown to undo this. Key, click and focus events from each row go to one optional
 * ProductItemListener along with the row position. Key handling shakes the row instead of letting
 * focus move past either end of the list or sideways.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.product.ItemProductView;
import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.viewPlugin.LocalResource;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import app.core.ScreenAdapter;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; setProducts may replace it with null, which getItemCount
     * treats as an empty list.
     */
    public List<ProductEntity> products = new ArrayList<>();

    public Context context;
    /**
     * Last holder passed to highlightSelected; clearHighlight does not reset it, so it can still
     * point at a row that has lost focus.
     */
    public ProductViewHolder selectedHolder;
    public ProductItemListener listener;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public ProductViewHolder getSelectedHolder() {
        return selectedHolder;
    }

    /**
     * Focused look: dark text on all six labels, focus backgrounds on both halves and a more
     * opaque white fill (alpha 0x99) behind the description. The drawable gets the same scaled
     * value for all four array entries.
     */
    public void highlightSelected(ProductViewHolder holder) {
        if (holder == null) {
            return;
        }
        selectedHolder = holder;
        holder.priceText.setTextColor(Color.parseColor("#4F2400"));
        holder.distancePriceText.setTextColor(Color.parseColor("#4F2400"));
        holder.dollarText.setTextColor(Color.parseColor("#4F2400"));
        holder.nameText.setTextColor(Color.parseColor("#4F2400"));
        holder.subtitleText.setTextColor(Color.parseColor("#4F2400"));
        holder.descText.setTextColor(Color.parseColor("#4F2400"));

        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.leftLayout.setBackgroundResource(R.drawable.product_focus_left);
        holder.rightLayout.setBackgroundResource(R.drawable.product_focus_right);
        Drawable bgRect = LocalResource.getSingleBackgroudDrawable(new float[]{ScreenAdapter.getInstance().scaleWidth(474), ScreenAdapter.getInstance().scaleWidth(474), ScreenAdapter.getInstance().scaleWidth(474), ScreenAdapter.getInstance().scaleWidth(474)},
                Color.parseColor("#99ffffff"));
        holder.descText.setBackground(bgRect);

    }

    /**
     * Inverse of highlightSelected: white text, normal backgrounds and a nearly transparent white
     * fill (alpha 0x0D) behind the description. The subtitle is hidden even if the product has
     * one.
     */
    public void clearHighlight(ProductViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.priceText.setTextColor(Color.parseColor("#ffffff"));
        holder.distancePriceText.setTextColor(Color.parseColor("#ffffff"));
        holder.dollarText.setTextColor(Color.parseColor("#ffffff"));
        holder.descText.setTextColor(Color.parseColor("#ffffff"));
        holder.nameText.setTextColor(Color.parseColor("#ffffff"));
        holder.subtitleText.setTextColor(Color.parseColor("#ffffff"));

        holder.subtitleText.setVisibility(View.GONE);
        holder.leftLayout.setBackgroundResource(R.drawable.product_normal_left);
        holder.rightLayout.setBackgroundResource(R.drawable.product_normal_right);
        Drawable bgRect = LocalResource.getSingleBackgroudDrawable(new float[]{ScreenAdapter.getInstance().scaleWidth(474), ScreenAdapter.getInstance().scaleWidth(474), ScreenAdapter.getInstance().scaleWidth(474), ScreenAdapter.getInstance().scaleWidth(474)},
                Color.parseColor("#0Dffffff"));
        holder.descText.setBackground(bgRect);
    }

    /**
     * Focus-gain effect: adds the right arrow to the highlighted look and scales the whole row to
     * 102 percent through ViewAnimator.
     */
    public void scaleUp(ProductViewHolder holder) {
        if (holder == null) {
            return;
        }
        highlightSelected(holder);
        holder.rightArrow.setVisibility(View.VISIBLE);
        holder.subtitleText.setVisibility(View.VISIBLE);
        float scale = 1.02f;
        ViewAnimator.scale(holder.itemView, scale);
    }

    /**
     * Focus-loss effect and the row's resting state. It restores the plain look and hides the
     * arrow with INVISIBLE, so its space is kept. It scales the row back to 100 percent and sets
     * the frame to a scaled height of 180 with a bottom margin of 2, replacing any layout params
     * set on it before.
     */
    public void scaleDown(ProductViewHolder holder) {
        if (holder == null) {
            return;
        }
        clearHighlight(holder);
        holder.subtitleText.setVisibility(View.GONE);
        holder.rightArrow.setVisibility(View.INVISIBLE);
        float scale = 1.0f;
        ViewAnimator.scale(holder.itemView, scale);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.getInstance().scaleHeight(180));
        relativeParams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(2);
        holder.frameParent.setLayoutParams(relativeParams);

    }

    /**
     * Rebinds every row after swapping the list, since no finer change is reported.
     */
    public void setProducts(List<ProductEntity> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Callbacks for a row, each given the holder, the row view and the position captured when the
     * row was bound.
     */
    public interface ProductItemListener {

        void onItemFocusChange(RecyclerView.ViewHolder holder, View view, int position, boolean hasFacus);

        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);

        void onItemEnter(RecyclerView.ViewHolder holder, View view, int position);

    }

    public void setListener(ProductItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (products == null || products.isEmpty()) {
            return;
        }

        ProductEntity productEntity = products.get(position);
        if (productEntity == null) {
            return;
        }

        // The cast holds because onCreateViewHolder only ever creates ProductViewHolder.
        final ProductViewHolder viewHolder = (ProductViewHolder) holder;

        // Both prices pass through the shared PriceFormatter. The original price is shown with a
        // yen sign and struck through, while the current price gets no symbol here.
        String price = PriceFormatter.getInstance().format(productEntity.getPrice());
        String originPrice = PriceFormatter.getInstance().format(productEntity.getOriginalPrice());
        String duration = productEntity.getName();
        viewHolder.priceText.setText(price);
        viewHolder.nameText.setText(duration);
        viewHolder.distancePriceText.setText("¥" + originPrice);
        // setFlags replaces the paint flags, so anti-aliasing is set again together with
        // strike-through.
        viewHolder.distancePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        viewHolder.rightArrow.setVisibility(View.INVISIBLE);

        // An empty or null description, subtitle or corner picture URL hides the matching view;
        // otherwise the view is shown and filled.
        if (TextUtils.isEmpty(productEntity.getProductDesc())) {
            viewHolder.descText.setVisibility(View.GONE);
        } else {
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.descText.setText(productEntity.getProductDesc());
        }

        if (TextUtils.isEmpty(productEntity.getSubTitle())) {
            viewHolder.subtitleText.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.subtitleText.setText(productEntity.getSubTitle());
        }
        if (TextUtils.isEmpty(productEntity.getCornerPicUrl())) {
            viewHolder.saleImage.setVisibility(View.GONE);
        } else {
            viewHolder.saleImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, productEntity.getCornerPicUrl(), viewHolder.saleImage, null);
        }

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.getInstance().scaleHeight(160));
        relativeParams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(2);
        viewHolder.frameParent.setLayoutParams(relativeParams);
        //恢复未选中状态
        scaleDown(viewHolder);

        viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key down is handled; key up returns false and passes through.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Centre or Enter is consumed even when no listener is set.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (listener != null) {
                        listener.onItemEnter(viewHolder, v, position);
                    }
                    return true;
                } else if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ViewShaker.shake(v, R.anim.vertical_shake);
                    return true;
                } else if (position == getItemCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ViewShaker.shake(v, R.anim.vertical_shake);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ViewShaker.shake(v, R.anim.host_shake);
                    return true;
                }
                // Any other key, such as Up or Down between rows, is left to the default focus
                // search.
                return false;
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.onViewClick(v);
                if (listener != null) {
                    listener.onItemClick(viewHolder, v, position);
                }
            }
        });

        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The helper is called before the null check, so it also sees a null view.
                ViewClickHelper.onViewFocusChange(v, hasFocus);
                if (v == null) {
                    return;
                }
                // The listener hears the change before the row is restyled.
                if (listener != null) {
                    listener.onItemFocusChange(viewHolder, v, position, hasFocus);
                }
                if (hasFocus) {
                    scaleUp(viewHolder);
                } else {
                    scaleDown(viewHolder);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row is an ItemProductView with a fixed scaled size of 1260 by
        // 200.
        ItemProductView itemView = new ItemProductView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1260), ScreenAdapter.getInstance().scaleHeight(200));
        itemView.setLayoutParams(layoutParams);
        return new ProductViewHolder(itemView);
    }

    /**
     * Children are found by tag strings set inside ItemProductView rather than by resource ids; a
     * missing tag leaves the field null.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView nameText;
        public TextView distancePriceText;
        public TextView dollarText;
        public LinearLayout leftLayout;
        public RelativeLayout rightLayout;
        public ImageView rightArrow;
        public TextView descText;
        public TextView subtitleText;
        public FrameLayout frameParent;
        public ImageView saleImage;


        public ProductViewHolder(ItemProductView itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewWithTag("tvName");
            priceText = (TextView) itemView.findViewWithTag("tvPrice");
            descText = (TextView) itemView.findViewWithTag("des");
            leftLayout = (LinearLayout) itemView.findViewWithTag("leftlayout");
            dollarText = (TextView) itemView.findViewWithTag("tvdolloar");
            LinearLayout leftTopLayout = (LinearLayout) itemView.findViewWithTag("leftToplayout");
            rightLayout = (RelativeLayout) itemView.findViewWithTag("rightLayout");
            frameParent = (FrameLayout) itemView.findViewWithTag("flparent");
            distancePriceText = (TextView) itemView.findViewWithTag("distancePrice");
            subtitleText = (TextView) itemView.findViewWithTag("subtitle");
            saleImage = (ImageView) itemView.findViewWithTag("sale_image");
            rightArrow = (ImageView) itemView.findViewWithTag("rightArrow");
        }
    }
}
