/*
 * Binds product entries into the rows of a focus-driven list, giving each row one of three looks
 * (focused and selected, selected without focus, plain) and running a repeating coupon countdown
 * on the selected row. ProductAdapter.onBindViewHolder fills a ProductViewHolder from a
 * ProductEntity. It then hands type 1 entries to bindItemBackgrounds, which shows one image picked
 * from the entity's background URLs, and all other entries to bindItem, which sizes the row and
 * switches its layouts. selectedPosition is shared by both bind paths and by the timer logic.
 * countDownTimer holds the timer that startCountDown created most recently. The discount reveal
 * combines an AnimatorSet cached on the holder with a delayed runnable that cancelCouponShow
 * removes at the start of every bind.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.product.ProductEntity;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductListAdapter extends ItemListAdapter {
    /**
     * Used to inflate rows, read colours and dimensions, and load images.
     */
    public Context context;
    /**
     * List index of the selected row, compared with the index passed to bindItem and
     * bindItemBackgrounds; starts at 0, so the first row is selected.
     */
    public int selectedPosition = 0;
    /**
     * Timer most recently created by startCountDown; cancelCountDown stops it and clears the
     * field.
     */
    public ItemCountDownTimer countDownTimer;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Counts down from entity.getCountTime() milliseconds with a 1000 ms interval, writing the
     * formatted remaining time into the holder's countdown text. It holds only weak references, so
     * a pending timer does not keep a recycled holder, its entity or the adapter reachable.
     */
    public static class ItemCountDownTimer extends CountDownTimer {
        public WeakReference<ProductViewHolder> holderRef;
        public WeakReference<ProductEntity> entityRef;
        public WeakReference<ProductListAdapter> adapterRef;

        public ItemCountDownTimer(ProductViewHolder holder, ProductEntity entity, ProductListAdapter adapter) {
            super(entity.getCountTime(), 1000);
            holderRef = new WeakReference<>(holder);
            entityRef = new WeakReference<>(entity);
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // If the holder has been collected, the tick is skipped but the timer keeps running
            // until it finishes.
            if (holderRef != null && holderRef.get() != null) {
                holderRef.get().couponCountDownText.setText(TextFormatter.getInstance().format(millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {
            // The countdown restarts only while all three referents are still reachable; if any is
            // gone, the cycle ends here.
            if (holderRef != null && holderRef.get() != null && entityRef != null && entityRef.get() != null && adapterRef != null && adapterRef.get() != null) {
                entityRef.get().resetLastCountDownTime(-1);
                // startCountDown stamps the entity with the current uptime and starts a fresh
                // timer, so the countdown loops for as long as the references live, and the new
                // timer replaces the adapter's countDownTimer.
                adapterRef.get().startCountDown(holderRef.get(), entityRef.get());
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows keep their current look until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Clearing the field makes a repeated call a no-op.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Does not cancel an earlier timer itself. bindItem calls cancelCountDown before it rebinds
     * the selected row, so that the field does not lose track of a running timer.
     */
    public final void startCountDown(ProductViewHolder holder, ProductEntity entity) {
        entity.resetLastCountDownTime(SystemClock.uptimeMillis());
        countDownTimer = new ItemCountDownTimer(holder, entity, this);
        countDownTimer.start();
    }

    /**
     * Applies the row look for focusIndex. isFocus together with focusIndex == selectedPosition
     * selects the enlarged focused look, whose content then depends on the entity's deduct type. A
     * selected row without focus gets a white_20 background and an arrow, and every other row gets
     * white_10 with no arrow.
     */
    public void bindItem(ProductViewHolder holder, boolean isFocus, int focusIndex) {
        ProductEntity entity = (ProductEntity) getItemAt(focusIndex);
        // Returns without touching any view when the holder is null, the index is negative or no
        // item exists at that index.
        if (holder == null || focusIndex < 0 || entity == null) {
            return;
        }
        // Drops any discount reveal still queued from an earlier bind, so a reused holder never
        // fades layouts that belong to a different item.
        holder.cancelCouponShow();
        // Only the selected row owns the timer, so only rebinding that row stops it; binding other
        // rows leaves it running.
        if (focusIndex == selectedPosition) {
            cancelCountDown();
        }
        // Shows the full count time as the starting value before the first tick.
        holder.couponCountDownText.setText(TextFormatter.getInstance().format(entity.getCountTime()));
        // operateImage is only used by background rows from bindItemBackgrounds.
        holder.operateImage.setVisibility(View.GONE);
        if (isFocus && focusIndex == selectedPosition) {
            holder.couponCountDownText.setVisibility(View.VISIBLE);
            // onBindViewHolder sets couponLayout visibility before calling this method, so the
            // countdown starts only for rows that show a coupon.
            if (holder.couponLayout.getVisibility() == View.VISIBLE) {
                startCountDown(holder, entity);
            }
            // Focused rows grow to 840 by 180 scaled units and lose their margins; unfocused rows
            // are 800 by 160 with 2-unit top and bottom margins.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemContainer.getLayoutParams();
            params.width = ScreenAdapter.getInstance().scaleHeight(840);
            params.height = ScreenAdapter.getInstance().scaleWidth(180);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = 0;
            params.bottomMargin = 0;
            holder.itemContainer.setLayoutParams(params);
            // A deduct type of zero or below means no discount. end() snaps any running discount
            // animation to its final values before the plain focused card is shown.
            if (entity.getDeductType() <= 0) {
                holder.couponLayout.setAlpha(1F);
                if (holder.animatorSet != null) {
                    holder.animatorSet.end();
                }
                holder.discountBar.setVisibility(View.GONE);
                holder.discountLayout.setVisibility(View.GONE);
                // Stops any property animation on the layout and forces it visible and opaque,
                // undoing a fade-out left by an earlier reveal.
                holder.noDiscountLayout.animate().cancel();
                holder.noDiscountLayout.setVisibility(View.VISIBLE);
                holder.noDiscountLayout.setAlpha(1.0F);

                holder.noDiscountLayout.setBackgroundResource(R.drawable.bg_product_item_focus);
                holder.priceText.setTextColor(context.getResources().getColor(R.color.brown_4b_90));
                holder.priceUnitText.setTextColor(context.getResources().getColor(R.color.brown_4b_90));
                holder.originPriceText.setTextColor(context.getResources().getColor(R.color.brown_4b_90));
                holder.intervalView.setBackgroundColor(context.getResources().getColor(R.color.brown_4b_25));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.brown_4b_90));
                CharSequence subTitle = holder.subtitleText.getText();
                // The subtitle becomes visible only if the holder already holds non-empty subtitle
                // text.
                if (subTitle != null && !StringUtils.isEmpty(subTitle.toString())) {
                    holder.subtitleText.setVisibility(View.VISIBLE);
                }

                ResourceImageLoader.loadImage(context, R.drawable.ic_product_arrow, holder.rightArrow);
                holder.rightArrow.setVisibility(View.VISIBLE);
            } else {
                // Starts at alpha 0 so that the animation fades the bar in.
                holder.discountBar.setAlpha(0);
                holder.discountBar.setBackgroundResource(R.drawable.bg_product_item_discount_focus);
                // Reads as the name followed by "as low as X yuan", where X is the formatted value
                // of getPrice() minus getDeductPrice(); for example, 30 and 10 give the formatted
                // 20.
                holder.discountText.setText(
                        String.format("%s 低至%s元", entity.getName(), TextFormatter.getInstance().format(entity.getPrice() - entity.getDeductPrice()))
                );
                ResourceImageLoader.loadImage(context, R.drawable.ic_product_discount_arrow, holder.rightArrow);
                holder.rightArrow.setVisibility(View.VISIBLE);
                {
                    // Built once per holder and then reused. The bar's scaleX and alpha run from 0
                    // to 1 together over 400 ms. After that, the container's scaleX and scaleY
                    // both pulse 1 to 0.95 to 1 over 200 ms, because both before() calls chain
                    // after the first animator.
                    if (holder.animatorSet == null) {
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.discountBar, "scaleX", 0.0F, 1.0F);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.discountBar, "alpha", 0.0F, 1.0F);
                        animator1.setDuration(400);
                        animator2.setDuration(400);
                        holder.animatorSet = new AnimatorSet();
                        holder.animatorSet.setInterpolator(new LinearInterpolator());
                        holder.animatorSet.play(animator1).with(animator2)
                                .before(ObjectAnimator.ofFloat(holder.itemContainer, "scaleX", 1F, 0.95F, 1F).setDuration(200))
                                .before(ObjectAnimator.ofFloat(holder.itemContainer, "scaleY", 1F, 0.95F, 1F).setDuration(200));
                    }
                    // With the 200 ms delay, the bar finishes 600 ms after start() and the pulse
                    // at 800 ms; the 500 ms reveal from showCouponDelayed lands while the bar is
                    // still growing.
                    holder.animatorSet.setStartDelay(200);
                    holder.animatorSet.start();
                    holder.discountBar.setVisibility(View.VISIBLE);
                    // Hidden here so that the delayed reveal can fade it back in, which happens
                    // only when the deduct type is 2.
                    holder.couponLayout.setAlpha(0F);
                    holder.showCouponDelayed(entity.getDeductType() == 2);
                }
            }
        } else {
            // Unfocused or non-selected rows show the coupon fully opaque but hide the countdown
            // text.
            holder.couponLayout.setAlpha(1F);
            holder.couponCountDownText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemContainer.getLayoutParams();
            params.width = ScreenAdapter.getInstance().scaleHeight(800);
            params.height = ScreenAdapter.getInstance().scaleWidth(160);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = ScreenAdapter.getInstance().scaleWidth(2);
            params.bottomMargin = ScreenAdapter.getInstance().scaleWidth(2);
            holder.itemContainer.setLayoutParams(params);
            // end() jumps a discount animation to its final values rather than leaving the bar or
            // the container half-scaled.
            if (holder.animatorSet != null) {
                holder.animatorSet.end();
            }
            // A row that is selected but not focused keeps an arrow and a brighter background than
            // the other rows.
            if (focusIndex == selectedPosition) {
                holder.discountLayout.setVisibility(View.GONE);
                holder.discountBar.setVisibility(View.GONE);
                holder.noDiscountLayout.animate().cancel();
                holder.noDiscountLayout.setVisibility(View.VISIBLE);
                holder.noDiscountLayout.setAlpha(1.0F);

                holder.noDiscountLayout.setBackgroundResource(R.color.white_20);
                ResourceImageLoader.loadImage(context, R.drawable.ic_product_arrow, holder.rightArrow);
                holder.rightArrow.setVisibility(View.VISIBLE);
                holder.priceText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.priceUnitText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.originPriceText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.intervalView.setBackgroundColor(context.getResources().getColor(R.color.white_25));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.subtitleText.setVisibility(View.GONE);
            } else {
                holder.discountLayout.setVisibility(View.GONE);
                holder.discountBar.setVisibility(View.GONE);
                holder.noDiscountLayout.animate().cancel();
                holder.noDiscountLayout.setAlpha(1.0F);
                holder.noDiscountLayout.setVisibility(View.VISIBLE);

                holder.noDiscountLayout.setBackgroundResource(R.color.white_10);
                holder.rightArrow.setVisibility(View.GONE);
                holder.priceText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.priceUnitText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.originPriceText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.intervalView.setBackgroundColor(context.getResources().getColor(R.color.white_25));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white_90));
                holder.subtitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a type 1 row that shows only one background image. The height argument is used as the
     * row index and compared with selectedPosition, since onBindViewHolder passes indexOf(t).
     * Focused and selected uses bgUrls index 2, selected without focus uses index 1, and every
     * other row uses index 0, each with its own default drawable.
     */
    public void bindItemBackgrounds(ProductViewHolder holder, boolean isFocus, int height, List<String> bgUrls) {
        if (holder == null || height < 0) {
            return;
        }
        // Cancels any queued reveal and hides every product layout, so that only operateImage
        // shows.
        holder.cancelCouponShow();
        holder.operateImage.setVisibility(View.VISIBLE);
        holder.discountBar.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.noDiscountLayout.setVisibility(View.GONE);
        if (isFocus && height == selectedPosition) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemContainer.getLayoutParams();
            params.width = ScreenAdapter.getInstance().scaleHeight(840);
            params.height = ScreenAdapter.getInstance().scaleWidth(180);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = 0;
            params.bottomMargin = 0;
            holder.itemContainer.setLayoutParams(params);
            loadBackground(holder.operateImage, R.drawable.bg_product_item_chosen, bgUrls, 2);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemContainer.getLayoutParams();
            params.width = ScreenAdapter.getInstance().scaleHeight(800);
            params.height = ScreenAdapter.getInstance().scaleWidth(160);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = ScreenAdapter.getInstance().scaleWidth(2);
            params.bottomMargin = ScreenAdapter.getInstance().scaleWidth(2);
            holder.itemContainer.setLayoutParams(params);
            if (height == selectedPosition) {
                loadBackground(holder.operateImage, R.drawable.bg_product_item_default_focus, bgUrls, 1);
            } else {
                loadBackground(holder.operateImage, R.drawable.bg_product_item_default, bgUrls, 0);
            }
        }
    }

    /**
     * Picks bgUrls.get(index) when the list is long enough; otherwise the uri stays null, for
     * example with a list of size 2 and index 2. The placeholder and defaultResId are set as
     * loader options either way. Any Throwable is swallowed, so a failed load never reaches the
     * caller.
     */
    public final void loadBackground(ImageView imageView, int defaultResId, List<String> bgUrls, int index) {
        try {
            String uri = null;
            if (bgUrls != null && bgUrls.size() > index) {
                uri = bgUrls.get(index);
            }
            ImageOptions options = ImageOptions.obtain();
            options.placeholder(R.drawable.bg_product_item_placeholder);
            options.fallback(Integer.valueOf(defaultResId));
            ImageLoader.loadImage(context, uri, imageView, options);
        } catch (Throwable ignore) {
        }
    }

    /**
     * The inner adapter is non-static, so it can use this outer adapter's context and bind
     * methods.
     */
    @Override
    public BaseItemAdapter createAdapter() {
        return new ProductAdapter();
    }

    public class ProductAdapter extends BaseItemAdapter {

        @Override
        public BaseItemAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the parent supplies layout params but the list adds the
            // view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
            return new ProductViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseItemAdapter.BaseViewHolder viewHolder, Object t) {
            if (viewHolder == null || t == null) {
                return;
            }
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductEntity entity = (ProductEntity) t;
            // Type 1 entries skip all price and coupon content and use the background-only
            // binding.
            if (entity.getType() == 1) {
                holder.couponLayout.setVisibility(View.GONE);
                // Binding always passes isFocus false, so a freshly bound row never shows the
                // focused look; that needs a later call with isFocus true.
                bindItemBackgrounds(holder, false, indexOf(t), entity.getBgUrls());
            } else {
                String price = TextFormatter.getInstance().format(entity.getPrice());
                String originPrice = TextFormatter.getInstance().format(entity.getOriginalPrice());
                // Prices shorter than 5 characters use the p_60 dimension and longer ones use
                // p_45; for example, "99.9" gets the larger size and "199.9" the smaller one.
                // getDimension returns pixels, which are truncated to int before scaling.
                holder.priceText.setTextSize(price.length() < 5 ? ScreenAdapter.getInstance().scaleHeight((int) (context.getResources().getDimension(R.dimen.p_60))) : ScreenAdapter.getInstance().scaleHeight((int) (context.getResources().getDimension(R.dimen.p_45))));
                // The original price follows the same 5-character rule with p_30 and p_23.
                holder.originPriceText.setTextSize(originPrice.length() < 5 ? ScreenAdapter.getInstance().scaleHeight((int) (context.getResources().getDimension(R.dimen.p_30))) : ScreenAdapter.getInstance().scaleHeight((int) (context.getResources().getDimension(R.dimen.p_23))));
                holder.priceText.setText(price);
                // Formats as "original price X yuan"; the holder constructor gives this text a
                // strike-through.
                holder.originPriceText.setText(String.format("原价%s元", originPrice));
                holder.nameText.setText(entity.getName());
                ImageLoader.loadImage(context, entity.getPicUrl(), holder.cornerImage);
                String subTitle = entity.getSubTitle();
                // The subtitle text is only overwritten when the new subtitle is non-empty.
                if (!StringUtils.isEmpty(subTitle)) {
                    holder.subtitleText.setText(subTitle);
                }

                // Coupon content appears only for deduct type 2 with a coupon present; any other
                // entry hides the coupon layout.
                if (entity.getDeductType() == 2 && entity.getCoupon() != null) {
                    String deductPrice = TextFormatter.getInstance().format(entity.getDeductPrice());
                    // Coupon types 2 and 3 get fixed labels. Other coupons are labelled by their
                    // own deduct type: 2 shows the deduct amount, and anything else shows the
                    // discount formatted from getDeductNum().
                    if (entity.getCoupon().getType() == 2) { //新用户券
                        holder.couponNameText.setText(R.string.coupon_new_user);
                    } else if (entity.getCoupon().getType() == 3) {
                        holder.couponNameText.setText(R.string.coupon_first_single);
                    } else {
                        if (entity.getCoupon().getDeductType() == 2) { //减免固定金额
                            holder.couponNameText.setText(context.getString(R.string.coupon_money, deductPrice));
                        } else { //折扣券
                            holder.couponNameText.setText(context.getString(R.string.coupon_discount, CouponFormatter.format(entity.getCoupon().getDeductNum())));
                        }
                    }
                    // Fixed-amount coupons get a fixed tip; all other coupons get a tip formatted
                    // with the deduct price.
                    if (entity.getCoupon().getDeductType() == 2) {
                        holder.deductTip.setText(R.string.deduct_money);
                    } else {
                        holder.deductTip.setText(context.getString(R.string.deduct_discount, deductPrice));
                    }
                    holder.couponLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.couponLayout.setVisibility(View.GONE);
                }
                // Must run after couponLayout visibility is set, because bindItem reads that
                // visibility to decide whether to start the countdown.
                bindItem(holder, false, indexOf(t));
            }
        }

        /**
         * Nothing is released on recycle; a queued reveal runnable is removed at the start of the
         * next bindItem or bindItemBackgrounds on the same holder.
         */
        @Override
        public void onViewRecycled(BaseItemAdapter.BaseViewHolder holder) {

        }
    }

    /**
     * Looks up the row's views once and keeps the per-row animation state that bindItem reuses
     * across binds.
     */
    public static class ProductViewHolder extends BaseItemAdapter.BaseViewHolder {
        public FrameLayout itemContainer;
        public ImageView operateImage;
        public View discountBar;
        public LinearLayout discountLayout;
        public TextView discountText;
        public TextView deductTip;
        public FrameLayout noDiscountLayout;
        public TextView priceText;
        public TextView priceUnitText;
        public TextView originPriceText;
        public View intervalView;
        public TextView nameText;
        public ImageView cornerImage;
        public TextView subtitleText;
        public ImageView rightArrow;
        public LinearLayout couponLayout;
        public TextView couponNameText;
        public TextView couponCountDownText;

        /**
         * Created lazily by bindItem on the first discount focus and reused after that.
         */
        public AnimatorSet animatorSet;
        public Runnable pendingRunnable;
        /**
         * Read when the runnable runs, so the argument of the latest showCouponDelayed call wins.
         */
        private boolean pendingShowCoupon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            itemContainer = (FrameLayout) itemView.findViewById(R.id.fl_item_data);
            operateImage = (ImageView) itemView.findViewById(R.id.iv_item_operate);
            discountBar = itemView.findViewById(R.id.v_item_has_discount);
            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_has_discount);
            discountText = (TextView) itemView.findViewById(R.id.tv_item_has_discount);
            deductTip = (TextView) itemView.findViewById(R.id.tv_deduct_tip);
            noDiscountLayout = (FrameLayout) itemView.findViewById(R.id.fl_item_no_discount);
            priceText = (TextView) itemView.findViewById(R.id.tv_item_price);
            priceUnitText = (TextView) itemView.findViewById(R.id.tv_item_price_unit);
            originPriceText = (TextView) itemView.findViewById(R.id.tv_item_origin_price);
            // setFlags replaces all existing paint flags with strike-through and anti-aliasing.
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            intervalView = itemView.findViewById(R.id.v_item_interval);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_name);
            cornerImage = (ImageView) itemView.findViewById(R.id.iv_item_corner);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_item_subtitle);
            rightArrow = (ImageView) itemView.findViewById(R.id.iv_item_right);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.linear_coupon);
            couponNameText = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            couponCountDownText = (TextView) itemView.findViewById(R.id.tv_coupon_count_down);
        }

        /**
         * 500 ms after the call, fades the no-discount layout out and shows the discount layout,
         * and fades the coupon in when showCoupon is true. The single runnable is reposted on each
         * call, so callers cancel first, as bindItem does; otherwise the same runnable is queued
         * twice.
         */
        public void showCouponDelayed(boolean showCoupon) {
            pendingShowCoupon = showCoupon;
            if (pendingRunnable == null) {
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (pendingShowCoupon) {
                            // Resets alpha to 0 so that the fade-in always starts from invisible.
                            couponLayout.setAlpha(0F);
                            FadeAnimator.fadeIn(couponLayout);
                        }
                        FadeAnimator.fadeOut(noDiscountLayout);
                        discountLayout.setVisibility(View.VISIBLE);
                    }
                };
            }
            discountLayout.postDelayed(pendingRunnable, 500);
        }

        /**
         * Removes the runnable from discountLayout's queue, where it was posted, and leaves
         * pendingShowCoupon as it is.
         */
        public void cancelCouponShow() {
            if (pendingRunnable != null) {
                discountLayout.removeCallbacks(pendingRunnable);
            }
        }
    }
}
