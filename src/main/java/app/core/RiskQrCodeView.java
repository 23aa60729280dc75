/*
 * Shows a corner overlay with a QR code, a description and the app version, anchored to the
 * bottom-right of a FrameLayout. The constructor hands the layout to AdCornerOverlay and calls
 * refresh. refresh relies on the views and the riskConfig snapshot that initView sets. refresh
 * sizes the image through updateQrCodeSize and fills it with createQrCodeBitmap. That bitmap
 * encodes the configured URL, or a default URL, with device and payment query parameters appended.
 * show re-attaches the content view with fixed margins.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdMenuCorner;
import com.ralredor.tvcore.riskuser.entity.RiskConfigResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class RiskQrCodeView extends AdCornerOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView qrCodeImage;

    public TextView descriptionText;

    public TextView versionText;

    public RiskConfigResponse riskConfig;

    /**
     * Zero means no size has been chosen yet; updateQrCodeSize then falls back to a dimension
     * resource. Once set, the value persists between refreshes.
     */
    public int qrCodeSize = 0;

    /**
     * Set only when a config was present; after that, refresh does nothing while the image still
     * holds a drawable.
     */
    public boolean qrCodeLoaded = false;

    public int qrCodeStyle;

    /**
     * Returns null for empty content, or when the unstyled generator throws. The styled branch is
     * not wrapped in a try, so its exceptions reach the caller.
     */
    public static Bitmap createQrCodeBitmap(Integer style, Context context, String content, int size, int margin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{style, context, content, Integer.valueOf(size), Integer.valueOf(margin)}, null, changeQuickRedirect, true, 7934, new Class[]{Integer.class, Context.class, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (content.contains("?")) {
            stringBuffer.append(content);
            stringBuffer.append("&rm=" + NetworkUtils.getMacAddress2(context));
            stringBuffer.append("&dto=" + PermanentDataStore.getInstance(context).getUuid());
            stringBuffer.append("&rid=");
            // c is 1 when VipAccess.isPaid reports a paid user, otherwise 0.
            stringBuffer.append("&c=" + (VipAccess.isPaid(context) ? 1 : 0));
        } else {
            stringBuffer.append(content);
            stringBuffer.append("?rm=" + NetworkUtils.getMacAddress2(context));
            stringBuffer.append("&dto=" + PermanentDataStore.getInstance(context).getUuid());
            stringBuffer.append("&rid=");
            stringBuffer.append("&c=" + (VipAccess.isPaid(context) ? 1 : 0));
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return null;
        }
        // refresh always passes a non-null style, so it takes this context-based branch.
        if (style != null) {
            return QrCodeGenerator.generate(context, stringBuffer.toString(), size, margin, style.intValue());
        }
        try {
            return QrCodeGenerator.generate(stringBuffer.toString(), size, margin);
        } catch (Exception unused) {
            return null;
        }
    }

    public RiskQrCodeView(Context context, int style) {
        super(R.layout.view_login_tv_risk, context);
        this.qrCodeStyle = style;
        new Handler(Looper.getMainLooper());
        refresh();
    }

    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], Void.TYPE).isSupported) {
            // Runs on first use, or again when the image has lost its bitmap.
            if (!this.qrCodeLoaded || this.qrCodeImage.getDrawable() == null) {
                if (this.riskConfig != null) {
                    this.qrCodeLoaded = true;
                }
                RiskConfigResponse riskConfigResponse = this.riskConfig;
                // Without a configured description, the text from the layout is left as is.
                if (riskConfigResponse != null && !TextUtils.isEmpty(riskConfigResponse.getCornerDescription())) {
                    this.descriptionText.setText(this.riskConfig.getCornerDescription());
                }
                // The size must be resolved before the layout params and the bitmap use it.
                updateQrCodeSize();
                ViewGroup.LayoutParams layoutParams = this.qrCodeImage.getLayoutParams();
                // Both dimensions get the same value, keeping the view square at the bitmap size.
                if (layoutParams == null) {
                    int size = this.qrCodeSize;
                    layoutParams = new ViewGroup.LayoutParams(size, size);
                } else {
                    int size = this.qrCodeSize;
                    layoutParams.height = size;
                    layoutParams.width = size;
                }
                this.qrCodeImage.setLayoutParams(layoutParams);
                RiskConfigResponse riskConfigResponse2 = this.riskConfig;
                // Falls back to the built-in URL when there is no config or it has no QR value,
                // and asks for a margin of 1.
                this.qrCodeImage.setImageBitmap(createQrCodeBitmap(Integer.valueOf(this.qrCodeStyle), this.context, (riskConfigResponse2 == null || TextUtils.isEmpty(riskConfigResponse2.getCornerQrcode())) ? "http://qrcode.example/r/default" : this.riskConfig.getCornerQrcode(), this.qrCodeSize, 1));
            }
        }
    }

    public final void updateQrCodeSize() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7937, new Class[0], Void.TYPE).isSupported) {
            RiskConfigResponse riskConfigResponse = this.riskConfig;
            // The configured size is read only when the description is non-empty. A value that
            // does not parse is logged, and the previous qrCodeSize is kept.
            if (!(riskConfigResponse == null || TextUtils.isEmpty(riskConfigResponse.getCornerDescription()))) {
                try {
                    this.qrCodeSize = Integer.parseInt(this.riskConfig.getCornerQrcodeSize());
                } catch (NumberFormatException e) {
                    Logger.w("QRCodeView", "", e);
                }
            }
            if (this.qrCodeSize <= 0) {
                // Example: with no config, or a configured size of 0 or below, the p_260 dimension
                // is used.
                this.qrCodeSize = this.context.getResources().getDimensionPixelSize(R.dimen.p_260);
            }
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7935, new Class[0], Void.TYPE).isSupported) {
            this.qrCodeImage = (ImageView) findView(this.contentView, R.id.iv_menu_risk_qrcode);
            this.descriptionText = (TextView) findView(this.contentView, R.id.tv_menu_risk_description);
            TextView textView = (TextView) findView(this.contentView, R.id.tv_menu_risk_app_version);
            this.versionText = textView;
            textView.setText(this.context.getString(R.string.menu_app_version, AppInfo.getVersionName()));
            // Taken once here, so later changes in UserRiskManager are not seen by refresh.
            this.riskConfig = UserRiskManager.getInstance(this.context).getRiskConfig();
        }
    }

    /**
     * The result is cast unchecked to the caller's expected type, so a wrong type fails at the
     * assignment.
     */
    public final <E extends View> E findView(View view, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false, 7938, new Class[]{View.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (E) ((View) proxy.result);
        }
        return (E) view.findViewById(id);
    }

    @Override
    public void show(AdMenuCorner adMenuCorner, FrameLayout frameLayout) {
        if (!PatchProxy.proxy(new Object[]{adMenuCorner, frameLayout}, this, changeQuickRedirect, false, 7939, new Class[]{AdMenuCorner.class, FrameLayout.class}, Void.TYPE).isSupported) {
            super.show(adMenuCorner, frameLayout);
            this.parentLayout = frameLayout;
            // Removing the view first lets repeated show calls re-add it with these params; adding
            // a view that already has a parent would throw.
            frameLayout.removeView(this.contentView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.bottomMargin = ScreenAdapter.getInstance().scaleWidth(this.context.getResources().getDimensionPixelSize(R.dimen.p_32));
            layoutParams.rightMargin = ScreenAdapter.getInstance().scaleHeight(this.context.getResources().getDimensionPixelSize(R.dimen.p_70));
            frameLayout.addView(this.contentView, layoutParams);
        }
    }
}
