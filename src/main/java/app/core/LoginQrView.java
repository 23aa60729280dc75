/*
 * Drives a QR-code login panel inside rootView: it swaps between a QR image with a tip line and a
 * state row with an icon and message, and plays a scan-line animation. play shows the panel; on
 * the first show it schedules the animation and starts the presenter, and on every call it sets
 * the tip for the current login type. The ILoginView callbacks (showQrCode, showLoginSuccess,
 * showLoginError, showQrFailed, showLoginTimeout) update the panel. Fail and error results also
 * post a presenter refresh after 3 s, capped by retryCount and maxRetryCount. isShowing links the
 * calls: play starts the presenter only while it is false, clear stops it only while it is true,
 * and scheduleRetry does nothing while it is false.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class LoginQrView extends BaseLoginView implements ILoginView {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when the guard reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView bgImage;
    public Context context;
    public FrameLayout loginContainer;
    public LoginPresenter presenter;
    public ImageView qrImage;
    public Animation scanAnimation;
    public ImageView scanImage;
    public LinearLayout stateLayout;
    public TextView tipText;
    public TextView stateText;
    public ImageView stateIcon;
    public View rootView;
    /**
     * Counts scheduleRetry calls that got past its guards. clear resets it, so retries stop
     * once it exceeds maxRetryCount until the panel is cleared.
     */
    public int retryCount;
    /**
     * The default of 2 is replaced by the constructor's maxRetry. With 2, the first and second
     * counted failures post a refresh, and the third raises retryCount to 3, so nothing is posted.
     */
    public int maxRetryCount = 2;
    /**
     * Created once, on the first retry, and reused, so clear's removeCallbacks cancels the same
     * instance that scheduleRetry posted.
     */
    public Runnable pollRunnable;
    /**
     * Set true by play and false by clear.
     */
    public boolean isShowing = false;
    public Handler uiHandler;
    public String lastReason = "";
    public int failTipResId;
    public int errorTipResId;
    /**
     * Login type: 10 and 20 pick the fallback tip string in updateTip. getLoginType returns it,
     * and play overwrites it with the device's type.
     */
    public int tipMode = 10;
    /**
     * Static string resource ids read by updateTip when no title is given: defaultTipResId for
     * mode 10 and altTipResId for mode 20. They must be valid before that fallback runs, because
     * getString is called on them.
     */
    public static int defaultTipResId;
    public static int altTipResId;

    /**
     * maxRetry caps automatic refreshes. failTip is the message resource for showQrFailed, and
     * errorTip is the one for showLoginTimeout. All child views are looked up in rootView, so it
     * must contain these ids.
     */
    public LoginQrView(Context parent, View rootView, int maxRetry, int failTip, int errorTip) {
        super();
        this.context = parent;
        this.rootView = rootView;
        this.failTipResId = failTip;
        this.errorTipResId = errorTip;
        // Bound to the main looper, so the delayed message from scheduleScanAnimation runs
        // startScanAnimation on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6441, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Message 1 is the only one this class sends, from scheduleScanAnimation; any
                // other message goes to the default Handler behaviour.
                switch (msg.what) {
                    case 1:
                        startScanAnimation();
                        return;
                    default:
                        super.handleMessage(msg);
                        return;
                }
            }
        };
        this.maxRetryCount = maxRetry;
        bgImage = (ImageView) rootView.findViewById(R.id.iv_member_login_qr_bg);
        scanImage = (ImageView) rootView.findViewById(R.id.iv_qr_scan);
        loginContainer = (FrameLayout) rootView.findViewById(R.id.frame_member_login_container);
        qrImage = (ImageView) rootView.findViewById(R.id.iv_member_login_qr);
        tipText = (TextView) rootView.findViewById(R.id.tv_member_login_qr_tip);
        stateLayout = (LinearLayout) rootView.findViewById(R.id.linear_member_login_state);
        stateIcon = (ImageView) rootView.findViewById(R.id.iv_member_login_state);
        stateText = (TextView) rootView.findViewById(R.id.tv_member_login_state_tip);
        // The p_8 dimension is scaled by screen width and used as extra pixels between lines, with
        // a multiplier of 1.0.
        int lineSpacing = ScreenAdapter.getInstance().scaleWidth((int) rootView.getResources().getDimension(R.dimen.p_8));
        stateText.setLineSpacing((float) lineSpacing, 1.0f);
        presenter = new LoginPresenter();
        // The QR size is the p_400 dimension scaled by screen height. It is handed to the
        // presenter together with this view.
        int size = ScreenAdapter.getInstance().scaleHeight((int) rootView.getResources().getDimension(R.dimen.p_400));
        presenter.bindView(this, size, false);
        setTipMode(10);
    }

    /**
     * Shows the fail message first, then tries a refresh if the retry guards allow it.
     */
    @Override
    public void showQrFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showFailState();
        scheduleRetry();
    }

    @Override
    public int getLoginType() {
        return tipMode;
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.refresh();
    }

    public final void scheduleRetry() {
        // Returns without counting when the panel is not showing or when loginContainer is
        // visible. So failures in those states do not use up retries.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], Void.TYPE).isSupported || !isShowing || loginContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // The count goes up before the comparison. For example, with maxRetryCount 2 the counts 1
        // and 2 post a refresh, and count 3 does not.
        retryCount++;
        if (retryCount <= maxRetryCount) {
            if (pollRunnable == null) {
                pollRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6442, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        presenter.refresh();
                    }
                };
            }
            // The refresh is posted on rootView 3000 ms later, so clear's removeCallbacks on the
            // same view can cancel it.
            rootView.postDelayed(pollRunnable, 3000);
        }
    }

    /**
     * Shared by every state method, so the QR and tip are never shown together with the state row.
     */
    public final void hideQrAndTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrImage.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    public final void loadImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every play call and reloads both the scan-line and background images.
        ImageLoader.loadImage(context, R.drawable.ic_scan_qr, scanImage);
        ImageLoader.loadImage(context, R.drawable.bg_big_login_qr, bgImage);
    }

    public final void startScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation and its listener are created once and reused by later scans.
        if (scanAnimation == null) {
            scanAnimation = AnimationUtils.loadAnimation(context, R.anim.scan_translation);
            scanAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6443, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Hides the scan line when a run ends; the next startScanAnimation makes it
                    // visible again.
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

    public final void scheduleScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends message 1 after 1500 ms, which the main-looper handler turns into
        // startScanAnimation.
        uiHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Same layout change as showErrorState, but uses failTipResId, the constructor's failTip.
     */
    public final void showFailState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrAndTip();
        stateIcon.setImageResource(R.drawable.ic_fail);
        stateText.setText(failTipResId);
        stateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses errorTipResId. Its only caller here is showLoginTimeout.
     */
    public final void showErrorState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideQrAndTip();
        stateIcon.setImageResource(R.drawable.ic_fail);
        stateText.setText(errorTipResId);
        stateLayout.setVisibility(View.VISIBLE);
    }

    public final void showSuccessState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The QR and tip are hidden before the success icon and text appear, and only then is the
        // listener notified.
        hideQrAndTip();
        stateIcon.setImageResource(R.drawable.ic_success);
        stateText.setText(R.string.login_ad_success);
        stateLayout.setVisibility(View.VISIBLE);
        // Read into a local and called only when non-null, so having no listener just shows the
        // success state.
        SuccessListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public void onLoginFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only when the app's package name equals this id is the "menu" module unregistered; in
        // any other app the method does nothing.
        if ("com.elinkway.tvlive2".equals(AppInfo.getPackageName())) {
            ModuleRegistry.unregister("menu");
        }
    }

    @Override
    public void showLoginTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showErrorState();
    }

    @Override
    public void play(ChannelGroupOuterClass.Channel channel, String reason) {
        if (PatchProxy.proxy(new Object[]{channel, reason}, this, changeQuickRedirect, false, 6418, new Class[]{ChannelGroupOuterClass.Channel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept for showLoginSuccess, which compares it with "streamInvalid".
        lastReason = reason;
        loadImages();
        // The device's login type replaces tipMode. tipChanged is computed first, because
        // setTipMode overwrites the old value.
        int defaultType = DeviceInfoManager.getInstance(context).getLoginType();
        boolean tipChanged = defaultType != tipMode;
        setTipMode(defaultType);
        setAutoHide(tipChanged);
        rootView.setVisibility(View.VISIBLE);
        // Only the first play after construction or clear starts the animation and the presenter;
        // later calls only reload images and update the tip.
        if (!isShowing) {
            scheduleScanAnimation();
            presenter.start(lastReason, channel);
        }
        // The tip comes from the LoginManager headers for the current mode and falls back to a
        // resource string when they hold no title.
        updateTip(LoginManager.getInstance().getHeadersByType(tipMode));
        // Set after the check above, so a repeated play does not start the presenter a second
        // time.
        isShowing = true;
    }

    @Override
    public void showLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showSuccessState();
        // Both conditions must hold: a login listener is present, and the panel was opened by play
        // with the reason "streamInvalid".
        if (LoginManager.getInstance().getLoginListenerField() != null && "streamInvalid".equals(lastReason)) {
            LoginManager.setInitialized(true);
        }
    }

    /**
     * Shows the code and message, then tries a refresh if the retry guards allow it.
     */
    @Override
    public void showLoginError(int retCode, String retMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(retCode), retMsg}, this, changeQuickRedirect, false, 6427, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showErrorMessage(retCode, retMsg);
        scheduleRetry();
    }

    /**
     * For example, retCode 401 with retMsg "expired" shows "401: expired". When
     * StringUtils.isEmpty reports retMsg as empty, the generic wx_ad_fail string is shown instead.
     */
    public final void showErrorMessage(int retCode, String retMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(retCode), retMsg}, this, changeQuickRedirect, false, 6429, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideQrAndTip();
        stateIcon.setImageResource(R.drawable.ic_fail);
        if (StringUtils.isEmpty(retMsg)) {
            stateText.setText(R.string.wx_ad_fail);
        } else {
            stateText.setText(String.format("%s: %s", Integer.valueOf(retCode), retMsg));
        }
        stateLayout.setVisibility(View.VISIBLE);
    }

    public final void setAutoHide(boolean autoHide) {
    }

    public final void setTipMode(int type) {
        this.tipMode = type;
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the panel and cancels any pending refresh. Resetting retryCount gives the next
        // show its full set of retries.
        rootView.setVisibility(View.GONE);
        rootView.removeCallbacks(pollRunnable);
        retryCount = 0;
        // stop runs only if the panel was showing, so a second clear does not call it again.
        if (this.isShowing) {
            LoginPresenter loginPresenter = this.presenter;
            if (loginPresenter != null) {
                loginPresenter.stop();
            }
        }
        // Cleared last, so the check above still sees the state from before clear.
        this.isShowing = false;
    }

    /**
     * Shows the new bitmap and replaces the tip with the data's title or the mode's default.
     */
    @Override
    public void showQrCode(Bitmap bitmap, Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{bitmap, data}, this, changeQuickRedirect, false, 6421, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        showQrBitmap(bitmap);
        updateTip(data);
    }

    /**
     * The reverse of hideQrAndTip: the state row is hidden and the QR and tip become visible.
     */
    public final void showQrBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6433, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        qrImage.setImageBitmap(bitmap);
        stateLayout.setVisibility(View.GONE);
        qrImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * The "title" entry is converted from HTML to plain text, so "<b>Scan</b>" becomes "Scan".
     * When no title is found, mode 10 or 20 uses its static resource string, and any other mode
     * keeps whatever title held.
     */
    public final void updateTip(Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6422, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = "";
        if (data != null) {
            title = data.get("title");
            if (!StringUtils.isEmpty(title)) {
                title = Html.fromHtml(title).toString();
            }
        }
        if (StringUtils.isEmpty(title)) {
            if (this.tipMode == 10) {
                title = context.getResources().getString(defaultTipResId);
            } else if (this.tipMode == 20) {
                title = context.getResources().getString(altTipResId);
            }
        }
        tipText.setText(title);
    }
}
