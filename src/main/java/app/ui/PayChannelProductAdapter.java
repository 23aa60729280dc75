/*
 * Shows paid channel products in a list where each row carries a name, a price converted from fen
 * to yuan, a coupon amount, a count and a description. setHighlight and setSelectListener
 * configure the adapter before binding, and ProductItemAdapter binds each PayChannelProduct into a
 * ProductViewHolder. When a row gains focus it grows from 140 to 280 scaled pixels, shows its
 * focus frame and, when there is a coupon, the coupon layout, then reports the product to the
 * listener. The first bound product whose name matches the highlight is reported once through
 * onProductFocused.
 */
package app.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.channel.PayChannelQrNewView;
import com.ralredor.newlive.widget.PayTickerView;
import com.ralredor.tvcore.entity.PayChannelProductResp;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import app.core.ItemDelegate;
import app.core.ItemListAdapter;
import app.core.ScreenAdapter;
import core.ChannelController;

public class PayChannelProductAdapter extends ItemListAdapter {

    /**
     * Notified when a row gains focus and when the highlighted product is first bound; it may stay
     * null, and each call checks for that.
     */
    public PayChannelQrNewView.ProductSelectListener selectListener;
    /**
     * A product is highlighted only if enabled is true, both strings are non-empty and
     * highlightName equals the product name.
     */
    public boolean highlightEnabled;
    public String highlightName;
    public String highlightText;

    /**
     * Only stores the values and refreshes no rows itself, so it affects binds that happen
     * afterwards.
     */
    public void setHighlight(boolean enabled, String name, String text) {
        this.highlightEnabled = enabled;
        this.highlightName = name;
        this.highlightText = text;
    }

    public void setSelectListener(PayChannelQrNewView.ProductSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Rows are bound by a ProductItemAdapter, whose shown flag and deductPrice live on that
     * instance.
     */
    @Override
    public ItemDelegate createAdapter() {
        return new ProductItemAdapter();
    }

    /**
     * Inflates, scales and binds product rows; the focus listener set in onBindViewHolder drives
     * each row's expand and collapse.
     */
    public class ProductItemAdapter extends ItemDelegate {

        /**
         * Coupon amount in fen of the product bound most recently; it is overwritten on every
         * bind.
         */
        public int deductPrice;
        // The highlighted product is reported to the listener only once
        public boolean shown;

        /**
         * Nothing is released here; each bind installs a fresh focus listener over the old one.
         */
        @Override
        public void onViewRecycled(ItemViewHolder holder) {
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            // Inflated without attaching, then scaled to the screen by ScreenAdapter before the
            // holder caches its views.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_paychannelnew_product, viewGroup, false);
            ScreenAdapter.getInstance().adaptView(view);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object itemData) {
            // Data of any other type, or a holder of another class, leaves the row untouched.
            if (!(itemData instanceof PayChannelProductResp.PayChannelProduct) || !(holder instanceof ProductViewHolder)) return;
            PayChannelProductResp.PayChannelProduct product = (PayChannelProductResp.PayChannelProduct) itemData;

            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            ((RecyclerView.LayoutParams) productViewHolder.layoutView.getLayoutParams()).height = ScreenAdapter.getInstance().scaleHeight(140);
            productViewHolder.titleView.setText(product.getName());
            productViewHolder.lineView.setVisibility(product.isShowLine()? View.VISIBLE : View.GONE);
            double rawPrice = product.getPrice(); //单位为分
            String priceStr;
            // One decimal, rounded half up: a raw price of 1999 fen gives 19.99 and is shown as
            // 20.0.
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            priceStr = df.format(rawPrice/100);

            deductPrice = product.getDeductPrice();

            // The foot mark is loaded into the tag view only when present, and ImageLoader gets no
            // callback.
            if(!TextUtils.isEmpty(product.getFootMark())) {
                ImageLoader.load(productViewHolder.titleView.getContext(), product.getFootMark(), ProductViewHolder.getTagView(productViewHolder), null);
            }
            // Integer division drops the fen, so 1550 shows as 15元优惠券.
            productViewHolder.deductPriceView.setText(deductPrice/100 + "元优惠券");
            productViewHolder.priceView.setText(priceStr);
            // On the first match with a listener set, the ticker shows highlightText instead of
            // the price and the listener gets the formatted price and coupon amount; setting shown
            // then blocks any later match on this delegate.
            if (highlightEnabled && !TextUtils.isEmpty(highlightText) && !TextUtils.isEmpty(highlightName)
                    && highlightName.equals(product.getName()) && !shown && selectListener != null) {
                productViewHolder.detailPriceView.setText(highlightText, false);
                selectListener.onProductFocused(productViewHolder.detailPriceView, ProductViewHolder.getDeductLayout(productViewHolder), priceStr, deductPrice);
                shown = true;
            } else {
                productViewHolder.detailPriceView.setText(priceStr, false);
            }
            String subTitle = product.getSubTitle();
            // An empty subtitle gives the unit 元, while a subtitle of month gives 元/month.
            if (TextUtils.isEmpty(subTitle)) {
                productViewHolder.unitView.setText("元");
            } else {
                productViewHolder.unitView.setText(String.format("元/%s", subTitle));
            }
            ChannelGroupOuterClass.Channel currentChannel = ChannelController.getCurrentChannel();
            // The original price uses floating division, so 3050 fen shows as 原价: 30.5元.
            productViewHolder.baseView.setText(String.format("原价: %s元", df.format(product.getOriginPrice()/100.0)));

            // kidsChannel needs a type 1 product while the current channel has rank 3; a null
            // channel counts as not kids.
            ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
            boolean kidsChannel = product.getType() == 1 && (channel != null && channel.getRank()==3);
            // lyxProduct is decided by the current channel, not by the product.
            boolean lyxProduct = ChannelUtils.isLyx(currentChannel);

            productViewHolder.detailTitleView.setText(product.getName());
            productViewHolder.detailDescView.setText(product.getDesc());
            // Reset to one line on every bind, since a recycled holder may still carry the
            // four-line setting from the type 1 branch below.
            productViewHolder.detailDescView.setSingleLine(true);

            // The focus frame is 280 scaled pixels tall, matching the expanded row height, and is
            // tagged for the focus callback.
            RelativeLayout.LayoutParams focus_layout =  (RelativeLayout.LayoutParams)productViewHolder.focusView.getLayoutParams();
            focus_layout.height = ScreenAdapter.getInstance().scaleHeight(280);
            productViewHolder.focusView.setTag(R.id.tag_second,"2");

            // For type 1 products with programs on a rank 3 channel, the description grows to four
            // lines with an ellipsis, and the count text is blanked for kids channels or when
            // lyxProduct holds.
            if(product.getType() == 1) {
                int count = 0;
                if(product.getPrograms() != null && !product.getPrograms().isEmpty()) {
                    count = product.getPrograms().size();
                    if(count > 0 && (currentChannel != null && currentChannel.getRank()==3)) {
                        productViewHolder.detailDescView.setSingleLine(false);
                        productViewHolder.detailDescView.setMaxLines(4);
                        productViewHolder.detailDescView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }

                if(!kidsChannel && !lyxProduct) {
                    productViewHolder.countView.setText(product.getCountDesc());
                }else{
                    productViewHolder.countView.setText("");
                }
            } else if(product.getType() == 3) {
                productViewHolder.countView.setText(product.getCountDesc());
            } else {
                // Any other type shows its count description; non-empty channel ids set the same
                // focus height and tag as above.
                List<PayChannelProductResp.PayChannelId> channelIds = product.getChannelIds();
                if(channelIds != null && !channelIds.isEmpty()) {
                    focus_layout.height = ScreenAdapter.getInstance().scaleHeight(280);
                    productViewHolder.focusView.setTag(R.id.tag_second,"2");
                }
                productViewHolder.countView.setText(product.getCountDesc());
            }

            // Replaces the listener from any earlier bind, so the captured product always matches
            // the data now shown in this row.
            productViewHolder.layoutView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewClickHelper.onFocusChanged(v, hasFocus);
                    // Posted so that the layout changes run after the focus change has been
                    // dispatched.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            Object tag = productViewHolder.focusView.getTag(R.id.tag_second);
                            try {
                                TextUtils.equals(tag.toString(),"2");
                            } catch (Exception e) {
                            }
                            RelativeLayout.LayoutParams focus_layout =  (RelativeLayout.LayoutParams) productViewHolder.focusView.getLayoutParams();

                            // Negative margins let the focus frame reach past the row edges, 12
                            // scaled pixels on the left and 36 on the right.
                            focus_layout.leftMargin = ScreenAdapter.getInstance().scaleWidth(-12);
                            focus_layout.rightMargin = ScreenAdapter.getInstance().scaleWidth(-36);
                            productViewHolder.focusView.setVisibility(hasFocus?View.VISIBLE:View.GONE);
                            // A focused row expands to 280 scaled pixels and shows the coupon
                            // layout only when the product has a coupon and highlighting is off;
                            // an unfocused row collapses to 140 and hides it.
                            if(hasFocus) {
                                if(product.getDeductPrice() > 0 && !highlightEnabled) {
                                    ProductViewHolder.getDeductLayout(productViewHolder).setVisibility(View.VISIBLE);
                                }
                                ((RecyclerView.LayoutParams) productViewHolder.layoutView.getLayoutParams()).height = ScreenAdapter.getInstance().scaleHeight(280);
                            } else {
                                ProductViewHolder.getDeductLayout(productViewHolder).setVisibility(View.GONE);
                                ((RecyclerView.LayoutParams) productViewHolder.layoutView.getLayoutParams()).height = ScreenAdapter.getInstance().scaleHeight(140);
                            }
                            // The listener hears only about gains of focus, and only after the row
                            // has been resized.
                            if (hasFocus && selectListener != null) {
                                selectListener.onProductSelected(productViewHolder.detailPriceView, product);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Caches the row's subviews once, so binding does no view lookups.
         */
        public class ProductViewHolder extends ItemViewHolder {

            public TextView priceView;
            public TextView titleView;
            public TextView countView;
            public View layoutView;
            public View lineView;
            public View focusView;
            public ImageView tagView;
            public LinearLayout deductLayout;
            public TextView deductPriceView;

            public PayTickerView detailPriceView;
            public TextView unitView;
            public TextView baseView;

            public TextView detailTitleView;
            public TextView detailDescView;


            public ProductViewHolder(View itemView) {
                super(itemView);
                priceView = itemView.findViewById(R.id.item_paychannelproduct_price);
                titleView = itemView.findViewById(R.id.item_paychannelproduct_title);
                countView = itemView.findViewById(R.id.item_paychannelproduct_count);
                layoutView = itemView.findViewById(R.id.item_paychannelproduct_layout);
                itemView.findViewById(R.id.item_paychannelproduct_default);
                focusView = itemView.findViewById(R.id.item_paychannelproduct_focus);
                lineView = itemView.findViewById(R.id.item_paychannelproduct_line);
                tagView = itemView.findViewById(R.id.item_paychannelproduct_tag);
                deductPriceView = itemView.findViewById(R.id.tv_deduct_price);
                deductLayout = itemView.findViewById(R.id.ll_deduct);

                detailPriceView = itemView.findViewById(R.id.item_paychannelproduct_detail_price);
                unitView = itemView.findViewById(R.id.item_paychannelproduct_detail_unit);
                baseView = itemView.findViewById(R.id.item_paychannelproduct_detail_base);

                detailTitleView = itemView.findViewById(R.id.item_paychannelproduct_detail_title);
                detailDescView = itemView.findViewById(R.id.item_paychannelproduct_detail_desc);
            }

            /**
             * Static accessors the delegate uses to reach the tag and coupon views.
             */
            public static ImageView getTagView(ProductViewHolder holder) {
                return holder.tagView;
            }

            public static LinearLayout getDeductLayout(ProductViewHolder holder) {
                return holder.deductLayout;
            }
        }
    }
}
