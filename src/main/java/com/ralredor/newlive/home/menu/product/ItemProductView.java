/*
 * Builds a product card entirely in code as a RelativeLayout: a fixed-height frame holds a
 * centered horizontal row made of a left price column, a right name panel and a trailing arrow.
 * Every constructor funnels into the three-argument one, which calls the superclass and then
 * initView, so all child views exist as soon as the object is created. Apart from the currency
 * sign and the backgrounds, no text or image is set here; the price, description, name, subtitle
 * and sale image are left empty for other code to fill.
 */
package com.ralredor.newlive.home.menu.product;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonex.run.R;

import app.core.ScreenAdapter;

public class ItemProductView extends RelativeLayout {
    /**
     * Passing null attributes routes through the two-argument constructor and on to the one that
     * builds the layout.
     */
    public ItemProductView(Context context) {
        this(context, null);
    }

    /**
     * Builds the product item layout in code; child views are looked up by their tags.
     */
    public void initView(Context context) {
        // The card itself takes focus and clicks, and with clipping turned off its children may
        // draw past its bounds and padding.
        setFocusable(true);
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);
        //add top
        FrameLayout flparent = new FrameLayout(context);
        // LayoutParams here resolves to RelativeLayout.LayoutParams; the frame fills the card's
        // width, is 200 scaled units tall and leaves a 2-unit gap beneath it.
        LayoutParams rellayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.getInstance().scaleHeight(200));
        rellayoutparams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(2);
        flparent.setTag("flparent");
        addView(flparent, rellayoutparams);

        LinearLayout llParent = new LinearLayout(context);
        llParent.setOrientation(LinearLayout.HORIZONTAL);
        llParent.setGravity(Gravity.CENTER);
        // The row is 1260 scaled units wide and as tall as the frame; its 10-unit top and bottom
        // padding leaves 180 units for the children that match its height.
        RelativeLayout.LayoutParams llParentLp = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1260), ScreenAdapter.getInstance().scaleHeight(200));
        llParent.setPadding(0, ScreenAdapter.getInstance().scaleHeight(10), 0, ScreenAdapter.getInstance().scaleHeight(10));
        flparent.addView(llParent, llParentLp);

        //添加左侧区域
        LinearLayout llLeft = new LinearLayout(context);
        llLeft.setGravity(Gravity.CENTER);
        llLeft.setOrientation(LinearLayout.VERTICAL);
        llLeft.setTag("leftlayout");
        // The left column is 290 units wide, indented 20 from the row's start, and stacks the
        // price row above the description text, both centered.
        LinearLayout.LayoutParams llLeftLp = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(290), ViewGroup.LayoutParams.MATCH_PARENT);
        llLeftLp.leftMargin = ScreenAdapter.getInstance().scaleWidth(20);
        llParent.addView(llLeft, llLeftLp);
        llLeft.setBackgroundResource(R.drawable.product_normal_left);

        LinearLayout llPrice = new LinearLayout(context);
        llPrice.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines up the currency sign, the price digits and the small trailing text
        // along their lower edges despite their 42, 60 and 22 sizes.
        llPrice.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        llPrice.setTag("leftToplayout");
        llLeft.addView(llPrice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvdollar = new TextView(context);
        tvdollar.setTextColor(0xFFFFFFFF);
        tvdollar.setTag("tvdolloar");
        tvdollar.setText("¥");
        tvdollar.getPaint().setFakeBoldText(true);
        // The size is scaled by toPixels to follow the screen like the margins, then applied as
        // raw pixels so Android does not convert it a second time.
        tvdollar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(42.0F));
        llPrice.addView(tvdollar);

        TextView tvPrice = new TextView(context);
        tvPrice.setTextColor(0xFFFFFFFF);
        tvPrice.setTag("tvPrice");
        tvPrice.getPaint().setFakeBoldText(true);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(60.0F));
        llPrice.addView(tvPrice);

        TextView tvPriceDesc = new TextView(context);
        tvPriceDesc.setTextColor(0xFFFFFFFF);
        tvPriceDesc.setTag("distancePrice");
        tvPriceDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(22.0F));
        LinearLayout.LayoutParams tvPriceDescLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10-unit bottom margin lifts this small text above the bottom edge it shares with the
        // price digits.
        tvPriceDescLp.bottomMargin = ScreenAdapter.getInstance().scaleHeight(10);
        tvPriceDescLp.leftMargin = ScreenAdapter.getInstance().scaleWidth(5);
        llPrice.addView(tvPriceDesc, tvPriceDescLp);

        TextView tvPriceDate = new TextView(context);
        // Padding of 15 units on each side and 5 above and below surrounds the description, which
        // sits under the price row in the left column.
        tvPriceDate.setPadding(ScreenAdapter.getInstance().scaleWidth(15), ScreenAdapter.getInstance().scaleHeight(5), ScreenAdapter.getInstance().scaleWidth(15), ScreenAdapter.getInstance().scaleHeight(5));
        tvPriceDate.setTextColor(0xFFFFFFFF);
        tvPriceDate.setTag("des");
        tvPriceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(22.0F));
        llLeft.addView(tvPriceDate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        //添加右侧区域
        RelativeLayout rlRight = new RelativeLayout(context);
        rlRight.setTag("rightLayout");
        // The right panel is 848 units wide, and its negative 1-unit margin pulls it over the left
        // column's edge so the two backgrounds overlap instead of leaving a gap.
        LinearLayout.LayoutParams rlRightLp = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(848), ViewGroup.LayoutParams.MATCH_PARENT);
        rlRightLp.leftMargin = -ScreenAdapter.getInstance().scaleWidth(1);
        llParent.addView(rlRight, rlRightLp);
        rlRight.setBackgroundResource(R.drawable.product_normal_right);

        ImageView imgSale = new ImageView(context);
        imgSale.setScaleType(ImageView.ScaleType.FIT_XY);
        imgSale.setTag("sale_image");
        RelativeLayout.LayoutParams imgSaleLp = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(205), ScreenAdapter.getInstance().scaleHeight(120));
        imgSaleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Aligned to the panel's left, the 580-unit margin places the 205-unit-wide sale image
        // from 580 to 785, inside the 848-unit panel.
        imgSaleLp.leftMargin = ScreenAdapter.getInstance().scaleWidth(580);
        rlRight.addView(imgSale, imgSaleLp);

        ImageView imgRightarrow = new ImageView(context);
        imgRightarrow.setTag("rightArrow");
        LinearLayout.LayoutParams rightarrowLp = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(40));
        rightarrowLp.leftMargin = -ScreenAdapter.getInstance().scaleWidth(3);
        // Row content totals 20 + 290 - 1 + 848 - 3 + 20 = 1174 units, so center gravity leaves 43
        // units on each side of the 1260-unit row; the arrow's negative margin overlaps the panel
        // by 3 units.
        llParent.addView(imgRightarrow, rightarrowLp);
        // INVISIBLE rather than GONE keeps the arrow's width reserved, so showing it later does
        // not shift the rest of the row.
        imgRightarrow.setVisibility(INVISIBLE);
        imgRightarrow.setBackgroundResource(R.drawable.right_arrow);


        LinearLayout llNameParent = new LinearLayout(context);
        llNameParent.setOrientation(LinearLayout.VERTICAL);
        llNameParent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        RelativeLayout.LayoutParams llNameParentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the sale image, the name column is drawn above it wherever they overlap; it
        // starts 30 units into the panel, fills the panel's height and centers its text
        // vertically.
        llNameParentLp.leftMargin = ScreenAdapter.getInstance().scaleWidth(30);
        rlRight.addView(llNameParent, llNameParentLp);
        TextView tvName = new TextView(context);
        tvName.setTextColor(0xFFFFFFFF);
        tvName.setTag("tvName");
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(40.0F));
        llNameParent.addView(tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvSubheading = new TextView(context);
        tvSubheading.setTextColor(0xFFFFFFFF);
        tvSubheading.setTag("subtitle");
        tvSubheading.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(28.0F));
        LinearLayout.LayoutParams tvSubheadingParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSubheadingParam.topMargin = ScreenAdapter.getInstance().scaleHeight(6);
        llNameParent.addView(tvSubheading, tvSubheadingParam);
        // The subtitle starts GONE, so a lone name sits vertically centered until the subtitle is
        // shown and its 6-unit top gap takes effect.
        tvSubheading.setVisibility(GONE);

    }

    public ItemProductView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The -1 style from the two-argument constructor reaches the superclass unchanged, and
     * initView runs only after the superclass is set up.
     */
    public ItemProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
