/*
 * Shows a login QR code in a right-side ad panel and switches between the QR image and a status
 * icon with text. setupViews finds the child views and creates the LoginQrPresenter; show makes
 * the panel visible, resets the retry count, asks the presenter for a QR code only when the panel
 * was hidden, and then posts a focus request. Presenter callbacks either show the bitmap or show a
 * success, failure, invalid or error state, and failures schedule another login request. hide
 * stops the presenter and cancels any pending retry. Every method first asks PatchProxy whether a
 * patch handles the call and returns early if so.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdRightMaterial;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class LoginQrAdView extends RightAdView implements ResultCallback {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView bgImageView;
    /**
     * Counts scheduleRetry calls since the last successful show, which resets it to 0; once it
     * passes 5, no more retries are posted.
     */
    public int retryCount;
    /**
     * Created lazily on the first retry and reused afterwards, so hide can cancel it with
     * removeCallbacks on the same instance.
     */
    public Runnable retryRunnable;
    public ImageView qrImageView;
    public LinearLayout stateLayout;
    public ImageView stateIcon;
    public TextView stateTip;
    public LoginQrPresenter presenter;
    /**
     * The AdRightMaterial whose background was last loaded; onBeforeShow compares it with data by
     * identity so the image is not reloaded for the same object.
     */
    public AdRightMaterial material;

    public LoginQrAdView(Context context, int layoutId, RelativeLayout parentView) {
        super(context, layoutId, parentView);
    }

    @Override
    public void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.qrImageView = (ImageView) this.contentView.findViewById(R.id.iv_ad_login_qr);
        this.stateLayout = (LinearLayout) this.contentView.findViewById(R.id.linear_ad_login_state);
        this.stateIcon = (ImageView) this.contentView.findViewById(R.id.iv_ad_login_state);
        TextView textView = (TextView) this.contentView.findViewById(R.id.tv_ad_login_state_tip);
        this.stateTip = textView;
        // Line spacing adds the p_8 dimension scaled for the screen, and the multiplier stays at
        // 1.0.
        textView.setLineSpacing(ScreenAdapter.getInstance().scaleWidth((int) this.contentView.getResources().getDimension(R.dimen.p_8)), 1.0f);
        this.bgImageView = (ImageView) this.contentView.findViewById(R.id.iv_bg);
        LoginQrPresenter loginQrPresenter = new LoginQrPresenter();
        this.presenter = loginQrPresenter;
        // The presenter exists only after setupViews; show and hide check it for null, but the
        // retry runnable calls it directly.
        loginQrPresenter.bind(this, ScreenAdapter.getInstance().scaleHeight((int) this.contentView.getResources().getDimension(R.dimen.p_380)), false);
        // Key events on the panel are delivered to this view.
        this.contentView.setOnKeyListener(this);
    }

    @Override
    public void prepareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The panel fills the parent's height at a fixed scaled width.
        int contentWidth = ScreenAdapter.getInstance().scaleHeight((int) this.contentView.getResources().getDimension(R.dimen.p_650));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The two rules pin the panel flush to the top-right corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        this.contentView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBeforeShow() {
        // The check is by reference, so a different AdRightMaterial object with equal content
        // still reloads the background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4426, new Class[0], Void.TYPE).isSupported || this.data == this.material) {
            return;
        }
        this.material = (AdRightMaterial) this.data;
        ImageOptions imageOptions = ImageOptions.obtain();
        imageOptions.overrideWidth(Integer.valueOf(R.drawable.bg_login_ad));
        ImageLoader.loadImage(this.contentView.getContext(), this.material.getBgPicUrl(), this.bgImageView, imageOptions);
    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing swaps the QR code for the invalid-QR state.
        showInvalidQr();
    }

    @Override
    public void onLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onLoad replaces the QR code with the success state.
        showSuccess();
    }

    @Override
    public boolean show(AdRightMaterial material) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{material}, this, changeQuickRedirect, false, 4423, new Class[]{AdRightMaterial.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The visibility is captured before super.show changes it, so a new QR code is requested
        // only on the change from hidden to shown, and a repeated show keeps the current code.
        boolean wasVisible = isShowing();
        if (super.show(material)) {
            this.contentView.setVisibility(View.VISIBLE);
            // Each successful show starts with a fresh budget of 5 retries.
            this.retryCount = 0;
            if (!wasVisible) {
                LoginQrPresenter loginQrPresenter = this.presenter;
                if (loginQrPresenter != null) {
                    // The result comes back asynchronously through onImage, onShow or onError.
                    loginQrPresenter.updateQrCode("ad", null);
                }
            }
            this.contentView.setFocusable(true);
            this.contentView.setFocusableInTouchMode(true);
            // The focus request is posted to the view's queue, so it runs after show returns and
            // the visibility and focusable changes have been applied.
            this.contentView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4440, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LoginQrAdView.this.contentView.requestFocus();
                    }
                });
            return true;
        }
        // When super.show refuses, the visibility, retry count and focus are left unchanged.
        return false;
    }

    public final void showQrBitmap(Bitmap qrBitmap) {
        if (PatchProxy.proxy(new Object[]{qrBitmap}, this, changeQuickRedirect, false, 4438, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.qrImageView.setImageBitmap(qrBitmap);
        // The QR image and the state layout are never visible at the same time; each state method
        // below hides the QR before it shows the state layout.
        this.stateLayout.setVisibility(View.GONE);
        this.qrImageView.setVisibility(View.VISIBLE);
    }

    public final void hideQr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.qrImageView.setVisibility(View.GONE);
    }

    public final void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQr();
        this.stateIcon.setImageResource(R.drawable.ic_success);
        this.stateTip.setText(R.string.login_ad_success);
        this.stateLayout.setVisibility(View.VISIBLE);
    }

    public final void showFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQr();
        this.stateIcon.setImageResource(R.drawable.ic_fail);
        this.stateTip.setText(R.string.login_ad_fail);
        this.stateLayout.setVisibility(View.VISIBLE);
    }

    public final void showInvalidQr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQr();
        this.stateIcon.setImageResource(R.drawable.ic_fail);
        this.stateTip.setText(R.string.qr_ad_invalid);
        this.stateLayout.setVisibility(View.VISIBLE);
    }

    public final void showError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 4434, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideQr();
        this.stateIcon.setImageResource(R.drawable.ic_fail);
        // An empty message falls back to a generic string; otherwise code 401 with message
        // "expired" is shown as "401: expired".
        if (StringUtils.isEmpty(message)) {
            this.stateTip.setText(R.string.wx_ad_fail);
        } else {
            this.stateTip.setText(String.format("%s: %s", Integer.valueOf(code), message));
        }
        this.stateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4425, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The presenter is stopped only if the panel was showing, but the teardown below always
        // runs and hide always returns true.
        if (isShowing()) {
            LoginQrPresenter loginQrPresenter = this.presenter;
            if (loginQrPresenter != null) {
                loginQrPresenter.stop();
            }
        }
        super.hide();
        // Removing the pending retry stops requestLogin from firing after the panel is hidden.
        this.contentView.removeCallbacks(this.retryRunnable);
        this.contentView.setVisibility(View.GONE);
        return true;
    }

    public void onDestroy() {
    }

    public final void scheduleRetry() {
        // Retries are not scheduled while the panel is hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4433, new Class[0], Void.TYPE).isSupported || !isShowing()) {
            return;
        }
        // After show, retryCount is 0. Failures 1 to 5 each post a retry, and the sixth makes the
        // count 6 and returns, so each show allows at most 5 retries.
        int attempt = this.retryCount + 1;
        this.retryCount = attempt;
        if (attempt > 5) {
            return;
        }
        if (this.retryRunnable == null) {
            this.retryRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4441, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The login result comes back through onShow or onError, and each of these
                    // calls scheduleRetry again, which keeps the retry loop going.
                    LoginQrAdView.this.presenter.requestLogin();
                }
            };
        }
        // Each retry runs 3000 ms after the failure that scheduled it.
        this.contentView.postDelayed(this.retryRunnable, 3000L);
    }

    @Override
    public void onContentAdded() {
    }

    @Override
    public void toggleExpanded() {
    }

    @Override
    public int getCode() {
        return 10;
    }

    @Override
    public void onImage(Bitmap bitmap, Map<String, String> bundle) {
        if (PatchProxy.proxy(new Object[]{bitmap, bundle}, this, changeQuickRedirect, false, 4427, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bitmap is used; the bundle map is ignored.
        showQrBitmap(bitmap);
    }

    /**
     * The presenter has no QR code to show: the failure state is shown first, then another login
     * request may be scheduled.
     */
    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showFail();
        scheduleRetry();
    }

    @Override
    public void onError(int errId, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(errId), message}, this, changeQuickRedirect, false, 4431, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error text is shown first, then a retry is queued under the same 5-attempt limit.
        showError(errId, message);
        scheduleRetry();
    }

    @Override
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike hide, this only hides the view; it neither stops the presenter nor cancels a
        // pending retry.
        this.contentView.setVisibility(View.GONE);
    }
}
