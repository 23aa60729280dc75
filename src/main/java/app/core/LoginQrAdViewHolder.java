/*
 * Inflates a login QR layout, asks a QrLoginPresenter for a QR code, and shows either the QR
 * bitmap or a state panel with an icon and message, driven by the ResultCallback methods the
 * presenter invokes on this holder. loadAd stores the flow type and registers this holder with the
 * presenter, so it must run before any callback can show something. stop releases the presenter,
 * and resume requests a new code with the stored flow type. The success, failure, expiry and error
 * panels appear only when the flow type is "ad_flow"; otherwise expiry and errors go to the click
 * listener when one is set.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 登录二维码广告视图
 */
public class LoginQrAdViewHolder implements ResultCallback {

    public QrLoginPresenter presenter;
    /**
     * Empty until loadAd runs, so every "ad_flow" check in the callbacks fails and no state panel
     * is shown before then.
     */
    public String          flowType = "";
    public View          rootView;
    public ImageView     qrImage;
    public LinearLayout  stateLayout;
    public ImageView     stateIcon;
    public TextView      stateText;
    /**
     * May be null; onImage, onClose and onError check it before each use and fall back to the
     * holder's own views where they have a fallback.
     */
    public LoginQrHost.LoginQrClickListener listener;

    /**
     * Passed to every PatchProxy.proxy call; when the proxy reports a call as supported, the
     * guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginQrAdViewHolder(Context context, LoginQrHost.LoginQrClickListener loginQrClickListener) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_login_qr, null);
        qrImage = rootView.findViewById(R.id.iv_ad_login_qr);

        // Missing layout params become MATCH_PARENT both ways. The margins are then
        // zeroed so the QR image fills its parent.
        FrameLayout.LayoutParams layoutParams = null;
        try {
            layoutParams = (FrameLayout.LayoutParams) qrImage.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        } catch (Throwable th) {
        }
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        qrImage.setLayoutParams(layoutParams);

        stateLayout = rootView.findViewById(R.id.linear_ad_login_state);
        stateIcon = rootView.findViewById(R.id.iv_ad_login_state);
        stateText = rootView.findViewById(R.id.tv_ad_login_state_tip);
        // The p_8 dimension, scaled by ScreenAdapter, is added as extra line spacing for the tip
        // text, with a multiplier of 1.
        int targetMargin = ScreenAdapter.getInstance().scaleWidth((int) rootView.getResources().getDimension(R.dimen.p_8));
        stateText.setLineSpacing(targetMargin, 1);
        stateText.setTextColor(Color.parseColor("#333333"));

        // The presenter is created here but only receives this holder as its callback when loadAd
        // calls setLoginType.
        presenter = new QrLoginPresenter();
        listener = loginQrClickListener;
    }

    /**
     * The listener hears onQrShown before the bitmap is drawn. A null bitmap still triggers
     * onQrShown but leaves the views unchanged.
     */
    @Override
    public void onImage(Bitmap bitmap, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{bitmap, params}, this, changeQuickRedirect, false, 3847, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onQrShown();
        }
        setQrBitmap(bitmap);
    }
    /**
     * Shows the success panel only in the ad flow; in other flows this callback changes nothing on
     * screen.
     */
    @Override
    public void onLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserManager.getInstance();
        if ("ad_flow".equals(flowType)) {
            showSuccess();
        }
    }
    @Override
    public void onFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserManager.getInstance();
        if ("ad_flow".equals(flowType)) {
            showFail();
        }
    }

    /**
     * A listener takes the expiry and suppresses the invalid panel; without one, the panel appears
     * only in the ad flow.
     */
    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onQrExpired();
        } else {
            UserManager.getInstance();
            if ("ad_flow".equals(flowType)) {
                showInvalid();
            }
        }
    }

    /**
     * Unlike onClose, the ad flow shows the error panel even when a listener exists; the listener
     * hears of errors only in other flows.
     */
    @Override
    public void onError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 3851, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserManager.getInstance();
        if ("ad_flow".equals(flowType)) {
            showError(code, msg);
        } else if (listener != null) {
            listener.onQrError();
        }
    }

    @Override
    public int getCode() {
        return 10;
    }

    public void loadAd(String flowType,int adFlow) {
        if (PatchProxy.proxy(new Object[]{flowType, Integer.valueOf(adFlow)}, this, changeQuickRedirect, false, 3844, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            // Set before the presenter calls so that callbacks triggered by this request compare
            // against the new flow type.
            this.flowType = flowType;
            presenter.setLoginType(this, adFlow, false);
            presenter.updateQrCode(flowType, null);
        }
    }

    /**
     * Leaves flowType as it is, so a later resume can request a code for the same flow.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.release();
        }
    }
    /**
     * Does nothing if the presenter is null, and relies on flowType from the last loadAd; before
     * any loadAd it requests with an empty flow type.
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.updateQrCode(flowType, null);
        }
    }

    /**
     * Showing a QR code hides any state panel. A null bitmap or a missing image view leaves both
     * views as they were.
     */
    public void setQrBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 3856, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap != null && qrImage != null) {
            qrImage.setImageBitmap(bitmap);
            stateLayout.setVisibility(View.GONE);
            qrImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onHide() {
    }
    public final void hideQrImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrImage.setVisibility(View.GONE);
    }

    /**
     * Each show method hides the QR image first, so the state panel takes its place rather than
     * sitting beside it.
     */
    public final void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_success);
        stateText.setText(R.string.login_ad_success);
        stateLayout.setVisibility(View.VISIBLE);
    }

    public final void showFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_fail);
        stateText.setText(R.string.login_ad_fail);
        stateLayout.setVisibility(View.VISIBLE);
    }

    public final void showInvalid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_fail);
        stateText.setText(R.string.qr_ad_invalid);
        stateLayout.setVisibility(View.VISIBLE);
    }
    public final void showError(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), msg}, this, changeQuickRedirect, false, 3852, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_fail);
        // An empty message falls back to a fixed string; otherwise code 500 with message "timeout"
        // displays as "500: timeout".
        if (StringUtils.isEmpty(msg)) {
            stateText.setText(R.string.wx_ad_fail);
        } else {
            stateText.setText(String.format("%s: %s", errorCode, msg));
        }
        stateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The view was inflated without a parent, so callers must add it to their own container.
     */
    public View getRootView() {
        return rootView;
    }
}
