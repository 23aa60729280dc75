package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.entity.LoginBgConfigEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Shows the login QR code and its success, failure and error states. Each method first asks
 * PatchProxy, and the body is skipped when a patch reports the call as handled.
 */
public class QrLoginWidget extends BaseLoginView implements ILoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Runnable refreshRunnable;
    public ImageView qrImage;
    public ImageView stateIcon;
    public LoginBgConfigEntity.DataBean config;
    public FrameLayout loginContainer;
    public LinearLayout stateLayout;
    public LoginPresenter presenter;
    public int qrSize;
    public Context context;
    public View parentView;
    public View rootView;
    public boolean isShowing = false;
    public int retryCount;
    public int maxRetry = 2;

    public String streamTag = "";
    public int loginType = 10;
    public Handler handler;
    public int failTextRes;
    public int errorTextRes;
    public Animation scanAnimation;
    public ImageView scanImage;
    public TextView stateText;

    public QrLoginWidget(Context context, View contentContainer, View parentView, int retryCount, int failText, int errorText) {
        this.context = context;
        // The view passed as parentView becomes rootView, and its layout params are rewritten by
        // updateQrLayout. The child views are looked up inside it.
        this.rootView = parentView;
        qrSize = ScreenAdapter.getInstance().scaleWidth(400);
        this.parentView = contentContainer;
        failTextRes = failText;
        errorTextRes = errorText;
        // Bound to the main looper so that the scan animation started from a message touches views
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6605, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Message 1 is the one posted by scheduleScanTick. Other messages go to the
                // default handling.
                if (msg.what == 1) {
                    startScanAnimation();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
        // The constructor argument replaces the default cap of 2 refresh attempts.
        maxRetry = retryCount;
        scanImage = parentView.findViewById(R.id.iv_qr_scan);
        loginContainer = parentView.findViewById(R.id.frame_member_login_container);
        qrImage = parentView.findViewById(R.id.iv_member_login_qr);
        stateLayout = parentView.findViewById(R.id.linear_member_login_state);
        stateIcon = parentView.findViewById(R.id.iv_member_login_state);
        stateText = parentView.findViewById(R.id.tv_member_login_state_tip);
        int pixel = (int) parentView.getResources().getDimension(R.dimen.p_8);
        pixel = ScreenAdapter.getInstance().scaleWidth(pixel);
        stateText.setLineSpacing(pixel, 1f);

        presenter = new LoginPresenter();
        pixel = (int) parentView.getResources().getDimension(R.dimen.p_400);
        pixel = ScreenAdapter.getInstance().scaleHeight(pixel);
        // Passes the scaled height from p_400 to the presenter.
        presenter.bindView(this, pixel, false);
        // Resets loginType to 10, the same value as its initializer.
        setLoginType(10);
    }


    public final void onVisibilityChanged(boolean isVisible) {

    }

    public void updateQrLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a root view there is nothing to lay out.
        if (this.parentView == null || this.rootView == null) {
            return;
        }
        // With no config, the view falls back to a fixed square of qrSize, placed bottom-centre.
        if (this.config == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.qrSize, this.qrSize);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = ScreenAdapter.getInstance().scaleWidth(280);
            this.rootView.setLayoutParams(layoutParams);
            return;
        }
        // Config values are design units scaled to the screen.
        int qrHeight = ScreenAdapter.getInstance().scaleWidth(this.config.getQrHeight().intValue());
        int qrWidth = ScreenAdapter.getInstance().scaleHeight(this.config.getQrWidth().intValue());
        int offsetY = ScreenAdapter.getInstance().scaleWidth(this.config.getQrY().intValue());
        int offsetX = ScreenAdapter.getInstance().scaleHeight(this.config.getQrX().intValue());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(qrWidth, qrHeight);
        // Any other position keeps the default gravity and gets no margins.
        switch (this.config.getPosition()) {
            case 1:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = offsetY;
                params.leftMargin = offsetX;
                break;
            case 2:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // For bottom anchors, the Y value becomes the offset from the bottom edge.
                params.bottomMargin = offsetY;
                params.leftMargin = offsetX;
                break;
            case 3:
                params.gravity = Gravity.CENTER;
                break;
            case 4:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = offsetY;
                params.rightMargin = offsetX;
                break;
            case 5:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = offsetY;
                params.rightMargin = offsetX;
                break;
            case 6:
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = offsetX;
                break;
            case 7:
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.topMargin = offsetY;
                break;
        }
        this.rootView.setLayoutParams(params);
    }

    public final void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_success);
        stateText.setText(R.string.login_ad_success);
        stateLayout.setVisibility(View.VISIBLE);
        // listener is inherited from BaseLoginView and may be unset.
        if (this.listener != null) {
            listener.onSuccess();
        }
    }

    public final void showFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_fail);
        stateText.setText(failTextRes);
        stateLayout.setVisibility(View.VISIBLE);
    }


    public final void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_fail);
        stateText.setText(errorTextRes);
        stateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The menu module is unregistered only for this one package name.
        if ("com.elinkway.tvlive2".equals(AppInfo.getPackageName())) {
            ModuleRegistry.unregister("menu");
        }
    }

    @Override
    public void showLoginTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showError();
    }

    @Override
    public void play(ChannelGroupOuterClass.Channel channel, String tag) {
        if (PatchProxy.proxy(new Object[]{channel, tag}, this, changeQuickRedirect, false, 6582, new Class[]{ChannelGroupOuterClass.Channel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.streamTag = tag;
        // The config must be read before updateQrLayout, which places the view from it.
        this.config = LoginBgConfigManager.getInstance().getFirstData();
        this.rootView.setVisibility(View.VISIBLE);
        updateQrLayout();
        loadScanIcon();
        int loginType = DeviceInfoManager.getInstance(this.context).getLoginType();
        boolean visibilityChanged = false;
        // Compared before setLoginType overwrites the field. For example, stored 10 and login
        // type 10 gives false.
        if (loginType != this.loginType) {
            visibilityChanged = true;
        }
        setLoginType(loginType);
        onVisibilityChanged(visibilityChanged);
        // Only the first play after a clear starts the scan tick and asks the presenter for a
        // code. Later calls just relayout.
        if (!this.isShowing) {
            scheduleScanTick();
            this.presenter.start(this.streamTag, channel);
        }
        this.isShowing = true;
    }

    public final void loadScanIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.loadImage(this.context, R.drawable.ic_scan_qr, this.scanImage);
    }

    public final void startScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once and reused. At the end of each run the listener hides the scan image.
        if (scanAnimation == null) {
            scanAnimation = AnimationUtils.loadAnimation(context, R.anim.scan_translation);
            scanAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6607, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    scanImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        scanImage.setVisibility(View.VISIBLE);
        scanImage.startAnimation(scanAnimation);
    }

    public final void scheduleScanTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Triggers startScanAnimation after 1500 ms, through message 1.
        handler.sendEmptyMessageDelayed(1, 1500);

    }

    @Override
    public void showLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showSuccess();
        // Marks LoginManager initialized only when a login listener exists and this show was
        // started with the "streamInvalid" tag.
        if (LoginManager.getInstance().getLoginListenerField() != null && "streamInvalid".equals(this.streamTag)) {
            LoginManager.setInitialized(true);
        }
    }

    @Override
    public int getLoginType() {
        return this.loginType;
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //刷新二维码
        this.presenter.refresh();
    }

    public final void scheduleRefresh() {
        // No refresh while hidden or while the login container is visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6592, new Class[0], Void.TYPE).isSupported || !this.isShowing || this.loginContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Every call past the guard counts, even the ones over the cap. With maxRetry 2, only the
        // first two calls post a refresh.
        this.retryCount++;
        if (this.retryCount > this.maxRetry) {
            return;
        }
        // The same Runnable instance is reused for every post.
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6606, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    presenter.refresh();
                }
            };
        }
        // Asks the presenter for a new code 3 seconds later.
        this.rootView.postDelayed(refreshRunnable, 3 * 1000);
    }

    public final void showErrorDetail(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 6593, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideQrImage();
        stateIcon.setImageResource(R.drawable.ic_fail);
        // An empty message falls back to a generic string. Otherwise code and message are shown
        // together, e.g. 500 and "busy" become "500: busy".
        if (StringUtils.isEmpty(message)) {
            stateText.setText(R.string.wx_ad_fail);
        } else {
            stateText.setText(String.format("%s: %s", code, message));
        }
        stateLayout.setVisibility(View.VISIBLE);
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final void hideQrImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrImage.setVisibility(View.GONE);
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
        handler.removeMessages(1);
        if (refreshRunnable != null) {
            this.rootView.removeCallbacks(refreshRunnable);
        }
        this.retryCount = 0;
        // stop runs only if the view was showing, so repeated clears complete the presenter
        // once.
        if (this.isShowing && this.presenter != null) this.presenter.stop();
        this.isShowing = false;
    }

    @Override
    public void showQrCode(Bitmap qr, Map<String, String> extra) {
        if (PatchProxy.proxy(new Object[]{qr, extra}, this, changeQuickRedirect, false, 6586, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        showQr(qr);
    }

    @Override
    public void showQrFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showFailure();
        scheduleRefresh();
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public void showLoginError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 6591, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showErrorDetail(code, message);
        scheduleRefresh();
    }

    public final void showQr(Bitmap qr) {
        if (PatchProxy.proxy(new Object[]{qr}, this, changeQuickRedirect, false, 6597, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        qrImage.setImageBitmap(qr);
        // Undoes the state shown by the failure and error paths.
        stateLayout.setVisibility(View.GONE);
        qrImage.setVisibility(View.VISIBLE);
    }
}
