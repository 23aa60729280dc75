package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdMenuCorner;

/**
 * Menu corner ad: the corner's background picture with its QR code on top, at the bottom right of
 * the menu, sized by the corner's background size.
 */
public class MenuCornerView extends AdCornerOverlay {
    public ImageView bgView;
    public ImageView qrView;

    public MenuCornerView(int layoutResId, Context context) {
        super(layoutResId, context);
    }

    @Override
    public void initView() {
        FrameLayout root = (FrameLayout) contentView;
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        qrView = new ImageView(context);
        root.addView(qrView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void show(AdMenuCorner adCorner, FrameLayout layout) {
        super.show(adCorner, layout);
        this.parentLayout = layout;
        layout.removeView(contentView);
        int width = ScreenAdapter.getInstance().scaleWidth(adCorner.getBgWidth());
        int height = ScreenAdapter.getInstance().scaleHeight(adCorner.getBgHeight());
        Glide.with(context).load(adCorner.getBgPicUrl()).into(bgView);
        Bitmap qr = RiskQrCodeView.createQrCodeBitmap(null, context, adCorner.getQrCode(), Math.min(width, height) * 2 / 3, 0);
        qrView.setImageBitmap(qr);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = ScreenAdapter.getInstance().scaleWidth(context.getResources().getDimensionPixelSize(R.dimen.p_32));
        params.rightMargin = ScreenAdapter.getInstance().scaleHeight(context.getResources().getDimensionPixelSize(R.dimen.p_70));
        layout.addView(contentView, params);
    }
}
