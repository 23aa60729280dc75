/*
 * Shows a product list in a vertical grid with a QR and price panel to its right, keeping the two
 * in step. The constructors end in init, which creates the grid and then the panel; the panel's
 * left margin equals the grid's 1062-unit width so they sit side by side. The grid's item listener
 * records the selected position on focus and on click, and a click also swaps the scaled item and
 * calls showProduct, which reads the products list at that position and hands computed prices to
 * the panel.
 */
package com.ralredor.newlive.home.menu.product;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.product.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.PriceFormatter;
import app.ui.ProductAdapter;
import app.core.ScreenAdapter;

public class MainProductView extends FrameLayout {
    public VerticalGridView gridView;
    public ProductAdapter adapter;
    public ProductQrView qrView;
    /**
     * Holds the last focused or clicked index; losing focus leaves it unchanged.
     */
    public int selectedPosition = 0;
    public List<ProductEntity> products = new ArrayList<>();
    public Context context;

    public MainProductView(Context context) {
        this(context, null);
    }

    public MainProductView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MainProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        initGridView();
        initQrView();
    }

    public void initGridView() {
        gridView = new VerticalGridView(context);
        gridView.setClipToPadding(false);
        gridView.setClipChildren(false);
        gridView.setFocusable(true);
        gridView.setClickable(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1062), ScreenAdapter.getInstance().scaleHeight(615));
        layoutParams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(143);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(gridView, layoutParams);

        // With clipToPadding off, items can draw into the 88-unit left and 15-unit top padding.
        gridView.setPadding(ScreenAdapter.getInstance().scaleWidth(88), ScreenAdapter.getInstance().scaleHeight(15), 0, 0);

        adapter = new ProductAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setListener(new ProductAdapter.ProductItemListener() {
            @Override
            public void onItemFocusChange(RecyclerView.ViewHolder viewHolder, View view, int position, boolean hasFocus) {
                if (hasFocus) {
                    selectedPosition = position;
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                selectedPosition = position;
                // scaleDown runs first on the adapter's selected holder, then scaleUp on the
                // clicked one, whose cast the instanceof check guards.
                if (viewHolder instanceof ProductAdapter.ProductViewHolder) {
                    adapter.scaleDown(adapter.getSelectedHolder());
                    adapter.scaleUp((ProductAdapter.ProductViewHolder) viewHolder);
                }
                // A click passes false as isNoUpdate, then moves the grid's selection to the same
                // position.
                showProduct(position, false);
                gridView.setSelectedPosition(position);
            }

            @Override
            public void onItemEnter(RecyclerView.ViewHolder viewHolder, View view, int position) {
            }
        });
    }

    public void initQrView() {
        qrView = new ProductQrView(context);
        FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        qrParams.leftMargin = ScreenAdapter.getInstance().scaleWidth(1062);
        qrParams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(70);
        qrParams.gravity = Gravity.BOTTOM;
        addView(qrView, qrParams);
    }

    public final void showProduct(int position, boolean isNoUpdate) {
        try {
            // The panel is reset before the checks, so an empty list or an index past the end
            // leaves it cleared rather than showing the previous product.
            qrView.reset();
            // A negative position passes this check and throws inside get, ending in the catch
            // below.
            if (products != null && !products.isEmpty() && position < products.size()) {
                ProductEntity productEntity = products.get(position);
                int price = products.get(position).getPrice();
                int dotPrice = products.get(position).getDeductPrice();
                int savingPrice;
                String payPrice;
                String originalPrice = null;
                // A deduct type of zero or below charges the plain price: price 1200 with original
                // 1500 formats 1200, saves 300, and sends null as the original price.
                if (products.get(position).getDeductType() <= 0) {
                    payPrice = PriceFormatter.getInstance().formatPrice(price);
                    savingPrice = products.get(position).getOriginalPrice() - products.get(position).getPrice();
                } else {
                    // the price after deduction never drops to zero
                    int deductPrice = (price - dotPrice) == 0 ? 1 : price - dotPrice;
                    // Price 1200 with deduction 200 pays 1000, saves 500 against an original of
                    // 1500 and also sends 1200 as the original price; a deduction equal to the
                    // price pays 1.
                    savingPrice = products.get(position).getOriginalPrice() - deductPrice;
                    payPrice= PriceFormatter.getInstance().formatPrice(deductPrice);
                    originalPrice = PriceFormatter.getInstance().formatPrice(price);

                }
                // The flag is true only when the saving is positive; a zero or negative saving
                // sends false.
                qrView.bindProduct(productEntity.getCode(), payPrice, originalPrice, savingPrice, products.get(position).getDeductType(),
                        products.get(position).getName(), savingPrice > 0, productEntity, isNoUpdate);
            }

        } catch (Throwable e) {
            // Any Throwable from formatting or binding is logged with the position and not
            // rethrown.
            Log.e("MainProductView", "showProduct failed at position " + position, e);

        }
    }
}
