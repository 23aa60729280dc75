/*
 * Shows one FlowMaterial ad inside a FrameLayout and picks how to render it from the material
 * type: type 11 loads getH5Url() into a WebView, types 1, 4, 8, 9, 10 and 12 load the "picUrl"
 * extra with Glide and may play audio, and type 5 hands sdkContainer to RalrebexTracker or
 * ShafaAdController. Load failures, SDK close or fail callbacks, JS exit, an invalid QR and the
 * page watchdog all end in callback.onViewClosed(), and failures also raise the material's fail
 * count and record a reason on reporter. Remote keys go through keyListener, which is shared by
 * rootView, the WebView and the JS bridge, and which either runs handleJump or forwards to
 * qrListener. activity is set only by show(material, activity) and is cleared by hide(), which
 * also stops the download, the audio and both SDKs. Each method first calls PatchProxy.proxy and
 * returns the proxied result when isSupported is true.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.appengine.download.DownloadCallBack;
import com.ralredor.appengine.download.DownloadManager;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.ralrebex.RalrebexTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import core.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * <p>信息流广告视图</p>
 */

public class FlowAdView extends BaseAdView<FlowMaterial, FrameLayout> {

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; when a proxy
     * reports isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Records shows, clicks, requests and fail reasons. The constructor creates it with the key
     * "ad_flow_content", and showMaterial points it at each new material through setAd.
     */
    public AdShowTracker reporter;

    /**
     * loadWebPage creates it lazily for type 11 and reuses it for later H5 materials;
     * removeWebView destroys it and sets it back to null. The JS bridge and the client test it for
     * non-null to tell whether the page is still live.
     */
    public WebView webView;

    /**
     * Watchdog that loadWebPage creates once and reposts every 3 seconds; removeWebView cancels
     * it.
     */
    public Runnable hideRunnable;

    /**
     * pageSuccess is set only by the page's showSuccess() JS call and decides whether focusContent
     * moves focus into the WebView. adDismissed makes ShafaAdController's finish and fail
     * callbacks stop the SDK and close the view once per show.
     */
    public boolean pageSuccess = false;
    public boolean adDismissed = false;
    /**
     * Set by show(material, activity) and used by ShafaAdController.showAd and AdJumpHandler;
     * hide() sets it to null.
     */
    public FragmentActivity activity;

    /**
     * Receives onViewClosed(), the one signal this view uses to ask its controller to close it.
     */
    public FlowAdController.ViewCloseListener callback;

    /**
     * ivFlowOne shows the current picture. ivFlowTwo is only filled by releaseImages. hide()
     * clears both.
     */
    public ImageView ivFlowOne;
    public ImageView ivFlowTwo;
    /**
     * Holds the SDK ad views for type 5; it is emptied and hidden when a picture loads or when
     * hide() stops an SDK.
     */
    public FrameLayout sdkContainer;

    /**
     * The progress row shown while handleJump downloads an APK; bindDownloadViews looks it up.
     */
    public RelativeLayout downloadLayout;
    public ProgressBar progressBar;
    public Button downloadButton;
    /**
     * Created once by createDownloadCallback and reused for every later download started from this
     * view.
     */
    public DownloadCallBack downloadCallback;

    /**
     * qrListener receives the confirm presses and arrow keys that this view does not handle
     * itself. keyListener is the single key handler that rootView, the WebView and the JS key
     * replay all use.
     */
    public AdKeyListener qrListener;
    public View.OnKeyListener keyListener;


    /**
     * true from startDownload until success, error, cancel or cancelDownload. The progress
     * callbacks skip their UI updates when it is false, so an abandoned download cannot move the
     * bar.
     */
    public boolean downloading = false;
    /**
     * Set by FlowWebViewClient once the material's own H5 URL has finished loading while the view
     * is showing.
     */
    public boolean pageEnded = false;
    /**
     * Last picture URL sent to Glide. showMaterial compares against it to skip a reload, and
     * releaseImages loads it again.
     */
    public String picUrl;

    /**
     * The container argument becomes the base view's root, and the listener installed at the end
     * makes rootView react to keys whenever it holds focus.
     */
    public FlowAdView(Context context, int index, FrameLayout container) {
        super(context, index, container);

        this.reporter = new AdShowTracker("ad_flow_content");
        setAdPosition("3");
        setTag("ad_flow");

        // DPAD_RIGHT key-down with a material set: types 11 and 5 go straight to qrListener. Other
        // types try handleJump first and fall back to qrListener only when it returns false. The
        // event is consumed in both cases.
        keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, 4273, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (material != null) {
                        if (material.getType() == 11 || material.getType() == 5 || !handleJump()) {
                            if (qrListener != null) {
                                qrListener.onKeyEvent(keyCode, event);
                            }
                        }
                        return true;
                    }
                }

                // Confirm fires on ACTION_UP and only when the source view is clickable or
                // long-clickable. An ENTER key-down therefore matches no branch and returns false.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && (v.isClickable() || v.isLongClickable()) && event.getAction() == KeyEvent.ACTION_UP) {
                    if (qrListener != null) {
                        qrListener.onConfirm();
                    }
                    return true;
                } else if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up and down key-downs are always consumed and handed to qrListener.
                    qrListener.onKeyEvent(keyCode, event);
                    return true;
                } else {
                    // Left, back, confirm key-downs, and DPAD_RIGHT when no material is set fall
                    // through here and are left to default handling.
                    return false;
                }
            }


        };
        // loadWebPage installs this same listener on the WebView, so keys behave the same whether
        // the root or the page holds focus.
        rootView.setOnKeyListener(keyListener);
    }


    /**
     * Builds payCallback once; later calls keep the existing instance.
     */
    @Override
    public void initPayCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4264, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (payCallback == null) {
            payCallback = new PayManager.PayCallback() {
                @Override
                public void onQrSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4294, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // payShown limits QR-success tracking to once per show; hide() resets it to
                    // false.
                    if (material == null || payShown) {
                        return;
                    }
                    // The channel name becomes "" when there is no current channel, so the tracker
                    // always gets a non-null string.
                    PayTracker.trackPay(context, "3", material.getpCode(), core.ChannelController.getCurrentChannel() == null ? "" : core.ChannelController.getCurrentChannel().getName(), "信息流");
                    payShown = true;
                }

                @Override
                public void onQrFail(int errorCode, String errorMsg) {
                    Intent intent;
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 4295, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Only this error code broadcasts a failure result. Other QR error codes do
                    // nothing here.
                    if (errorCode == 11005) {
                        intent = new Intent("action_pay_result");
                        intent.putExtra("param_result", false);
                        intent.putExtra("param_icon", R.drawable.ic_fail);
                        intent.putExtra("param_result_info", R.string.pay_fail);
                        intent.putExtra("param_load_info", errorMsg);
                        BroadcastHelper.getInstance(context).send(intent);
                    }
                }

                @Override
                public void onPaySuccess(TipPayload payedChannelInfo) {
                    if (PatchProxy.proxy(new Object[]{payedChannelInfo}, this, changeQuickRedirect, false, 4296, new Class[]{TipPayload.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // User info is refreshed before the success broadcast goes out.
                    PayManager.getInstance(context).refreshUserInfo();
                    Intent intent = new Intent("action_pay_result");
                    intent.putExtra("param_result", true);
                    intent.putExtra("param_icon", R.drawable.ic_success);
                    intent.putExtra("param_result_info", R.string.pay_success);
                    intent.putExtra("param_load_info", context.getString(R.string.pay_success_info));
                    BroadcastHelper.getInstance(context).send(intent);
                }

                // A payment failure produces no broadcast or state change in this view.
                @Override
                public void onPayFail(int errorCode, String errorMsg) {
                }

                @Override
                public void onPayTimeout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4297, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A payment timeout ends the flow through finishFlow.
                    finishFlow();
                }
            };
        }
    }

    /**
     * Finds the image, SDK container and download views in the inflated root. It must run before
     * showMaterial, hide and the download callbacks, because they use these fields directly.
     */
    @Override
    public void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivFlowOne = (ImageView) rootView.findViewById(R.id.iv_flow_one);
        ivFlowTwo = (ImageView) rootView.findViewById(R.id.iv_flow_two);
        sdkContainer = rootView.findViewById(R.id.frame_sdk_container);
        bindDownloadViews();
    }

    /**
     * Treats an invalid QR as a failed show: it counts a failure, records the reason and asks to
     * close. It returns true to mark the case as handled.
     */
    @Override
    public boolean handleQrInvalid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4269, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        material.addFailCount();
        reporter.setFailReason("qr code invalid");
        if (callback != null) {
            callback.onViewClosed();
        }
        return true;
    }

    /**
     * Reads "qrSize", "qrX" and "qrY" from the material extras and places qrView at the
     * bottom-right of rootView with those scaled values. It returns false when there is no qrView
     * or no positive size. For example, qrSize "120", qrX "40" and qrY "30" give a view sized from
     * 120, a bottom margin scaled from 30 and a right margin scaled from 40.
     */
    @Override
    public boolean showQrCode() {
        int qrSize;
        int qrHeight;
        int qrWidth;
        int qrY;
        int qrX;

        FrameLayout.LayoutParams params;

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4254, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (qrView == null) {
            return false;
        } else {
            // A missing extra, a non-String extra or a non-numeric value is swallowed by the catch
            // and leaves the value at 0.
            qrSize = 0;
            try {
                qrSize = Integer.parseInt((String) material.getExtra().get("qrSize"));
            } catch (Exception ignored) {
            }

            // A size of 0 or less means this material has no QR, so any QR image is hidden.
            if (qrSize <= 0) {
                hideQrImage();
                return false;
            } else {
                qrX = 0;
                try {
                    qrX = Integer.parseInt((String) material.getExtra().get("qrX"));
                } catch (Exception ignored) {
                }

                qrY = 0;
                try {
                    qrY = Integer.parseInt((String) material.getExtra().get("qrY"));
                } catch (Exception ignored) {
                }

                // The raw extras are design units, and ScreenAdapter converts them to pixels for
                // the current screen before they become layout size and margins.
                qrHeight = ScreenAdapter.getInstance().scaleWidth(qrSize);
                qrWidth = ScreenAdapter.getInstance().scaleHeight(qrSize);
                int bottomMargin = ScreenAdapter.getInstance().scaleWidth(qrY);
                int rightMargin = ScreenAdapter.getInstance().scaleHeight(qrX);
                params = new FrameLayout.LayoutParams(qrWidth, qrHeight);
                // 85 is Gravity.BOTTOM (80) | Gravity.RIGHT (5), which is why qrY becomes the
                // bottom margin and qrX the right margin.
                params.gravity = 85;
                params.bottomMargin = bottomMargin;
                params.rightMargin = rightMargin;
                qrView.setLayoutParams(params);

                try {
                    // addView throws if the child already has a parent, so qrView is first
                    // detached from wherever it sits, including rootView itself when the QR is
                    // shown again.
                    if (qrView.getParent() != null) {
                        ((ViewGroup) qrView.getParent()).removeView(qrView);
                    }
                } catch (Exception ignored) {
                }

                ((FrameLayout) rootView).addView(qrView);
                // qrView is added last so it draws above the picture, WebView or SDK content
                // already in rootView.
                return true;
            }
        }
    }

    @Override
    public void showMaterial() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears download state left by the previous material before the base class shows the new
        // one.
        downloading = false;
        downloadLayout.setVisibility(View.GONE);
        Map<String, String> extra;
        super.showMaterial();
        // From here on the reporter attributes clicks, requests and failures to this material.
        reporter.setAd(material);

        // Type 11 is an H5 page.
        if (material.getType() == 11) {

            String url = material.getH5Url();
            // The page loads only when the URL is non-empty and ShowChecker.isEnabled returns
            // false; otherwise the view asks to close straight away.
            if (!TextUtils.isEmpty(url) && !ShowChecker.isEnabled(context)) {
                loadWebPage(url);
                // Focus is reapplied only if the view already held it, so showing a new material
                // does not take focus from elsewhere.
                if (hasFocus()) {
                    focusContent();
                }
            } else if (callback != null) {
                callback.onViewClosed();
            }
        } else if (material.getType() == 1 || material.getType() == 4 || material.getType() == 8 || material.getType() == 9 || material.getType() == 10 || material.getType() == 12) {
            if (hasFocus()) {
                focusContent();
            }
            // Drops any WebView left by an earlier H5 material, so the picture is not covered by
            // it.
            removeWebView();
            extra = ((FlowMaterial) material).getExtra();
            String url = extra.get("picUrl");

            if (!TextUtils.isEmpty(url)) {


                // The reload is skipped only when the URL matches and ivFlowOne still holds a
                // BitmapDrawable with a live, unrecycled bitmap. Any other drawable, or a recycled
                // bitmap, forces a fresh load.
                if (url.equals(picUrl) && ivFlowOne.getDrawable() != null && ivFlowOne.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ivFlowOne.getDrawable()).getBitmap() != null && !((BitmapDrawable) ivFlowOne.getDrawable()).getBitmap().isRecycled()) {
                    // The same picture is still shown, nothing to load
                } else {
                    // picUrl is updated before the load starts, so releaseImages and the next
                    // comparison see the new URL even when the load fails.
                    picUrl = url;
                    // The load is posted to ivFlowOne's message queue, so it starts after the
                    // current UI work finishes.
                    ivFlowOne.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4275, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The failure callback counts a failure, records the exception message
                            // and asks to close. The success callback resets the fail count, marks
                            // a request, clears the SDK container and starts or stops audio.
                            GlideImageLoader.loadImageDefaultWithCallback(rootView.getContext(), url, ivFlowOne, new ImageLoadListener() {
                                @Override
                                public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4276, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    }

                                    ((FlowMaterial) material).addFailCount();
                                    reporter.setFailReason(e.getMessage());
                                    if (callback != null) {
                                        callback.onViewClosed();
                                    }
                                    // Returning false lets Glide continue its normal failure
                                    // handling on the target.
                                    return false;
                                }


                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4277, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;

                                    }
                                    ((FlowMaterial) material).resetFailCount();
                                    // Success is marked only once the picture has actually
                                    // arrived, not when the request starts.
                                    reporter.markRequest();

                                    // Removes and hides any SDK view left by an earlier type 5
                                    // material so the picture is visible.
                                    sdkContainer.removeAllViews();
                                    sdkContainer.clearFocus();
                                    sdkContainer.setVisibility(View.GONE);
                                    // With an "audioUrl" extra the audio is played; without one
                                    // the player is released, so audio from the previous material
                                    // stops.
                                    String ad = extra.get("audioUrl");
                                    if (!TextUtils.isEmpty(ad)) {
                                        MediaPlayerController.getInstance(context).play(ad, true);
                                    } else {
                                        MediaPlayerController.getInstance(context).release();
                                    }
                                    // Returning false lets Glide put the drawable into ivFlowOne
                                    // itself.
                                    return false;
                                }

                                @Override
                                public void onStart() {
                                }


                            });
                        }
                    });
                }
            }
        } else if (material.getType() == 5) {
            // Removes any H5 page before the SDK view is shown.
            removeWebView();
            if (hasFocus()) {
                focusContent();
            }
            // The SDK is chosen by a case-insensitive match on getSdk(). Any other value leaves
            // this method without showing anything.
            if ("ralrebex".equalsIgnoreCase(material.getSdk())) {
                sdkContainer.setVisibility(View.VISIBLE);
                // Display resets the fail count and marks a request. Close, skip, finish and fail
                // all close the view through checkFocusAndHide. Terminate only drops focus from
                // the container.
                RalrebexTracker.showFlowAd(context, sdkContainer, new SplashAdCallback() {
                    @Override
                    public void onFetch() {
                    }

                    @Override
                    public void onAdDisplay() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4279, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ((FlowMaterial) material).resetFailCount();
                        reporter.markRequest();
                        // A displayed SDK ad turns the global brand-check switch on.
                        GlobalSwitchConfig.setBrandCheckEnabled(true);
                        Logger.d("FlowAdView", "ralrebex cha display");
                    }

                    @Override
                    public void onClose() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4281, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "ralrebex cha close");
                        checkFocusAndHide();
                    }

                    @Override
                    public void onAdTerminate() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "ralrebex cha terminate");
                        sdkContainer.clearFocus();

                    }

                    @Override
                    public void onAdSkip() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "ralrebex cha skip");
                        checkFocusAndHide();

                    }

                    @Override
                    public void onAdTrigger() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "ralrebex cha trigger");

                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "ralrebex cha finish");
                        checkFocusAndHide();
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 4278, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "ralrebex cha fail:" + errorInfo);
                        ((FlowMaterial) material).addFailCount();
                        // The failure is counted and its reason recorded before the close request,
                        // so the controller sees both.
                        reporter.setFailReason(errorInfo);
                        checkFocusAndHide();
                    }
                });
            } else if ("shafaAd".equalsIgnoreCase(material.getSdk())) {
                // Cleared for this show, so the first finish or fail callback may stop the SDK and
                // close the view.
                adDismissed = false;
                sdkContainer.setVisibility(View.VISIBLE);
                Logger.d("FlowAdView", "show shafa");
                // context is cast to Application here, so this path throws ClassCastException
                // unless the view was built with an Application context.
                ShafaAdController.showAd((Application) context, activity, sdkContainer, new SplashAdCallback() {


                    @Override
                    public void onFetch() {

                    }

                    @Override
                    public void onAdDisplay() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4287, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ((FlowMaterial) material).resetFailCount();
                        reporter.markRequest();
                        GlobalSwitchConfig.setBrandCheckEnabled(true);
                        Logger.d("FlowAdView", "shafa cha display");
                    }

                    @Override
                    public void onClose() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4289, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "shafa cha close");
                        checkFocusAndHide();
                    }

                    @Override
                    public void onAdTerminate() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4290, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "shafa cha terminate");
                        sdkContainer.clearFocus();

                    }

                    @Override
                    public void onAdSkip() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4291, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "shafa cha skip");
                        checkFocusAndHide();

                    }

                    @Override
                    public void onAdTrigger() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4292, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "shafa cha trigger");
                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4288, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "shafa cha finish");
                        // Finish and fail share adDismissed, so whichever comes first stops the
                        // SDK and closes the view and the later one returns early. hide() also
                        // sets the flag, so callbacks that arrive after hiding do not close the
                        // view again.
                        if (adDismissed) {
                            return;
                        }
                        ShafaAdController.stopAd();
                        adDismissed = true;
                        checkFocusAndHide();
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 4285, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("FlowAdView", "shafa onFail");
                        ((FlowMaterial) material).addFailCount();
                        reporter.setFailReason(errorInfo);
                        if (adDismissed) {
                            return;
                        }
                        ShafaAdController.stopAd();
                        adDismissed = true;
                        checkFocusAndHide();
                    }
                });
            }
        }
    }

    /**
     * Creates the shared download listener on first use; later calls keep the existing one.
     */
    public final void createDownloadCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4267, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (downloadCallback == null) {
            downloadCallback = new DownloadCallBack() {
                @Override
                public void onLoading(long current, long total) {
                    if (PatchProxy.proxy(new Object[]{new Long(current), new Long(total)}, this, changeQuickRedirect, false, 4299, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    String tag = "FlowAdView";
                    // The percentage is a float ratio truncated to int; for example, 2,500,000 of
                    // 10,000,000 bytes gives 25. With total 0 the float division gives NaN (cast
                    // to 0) when current is 0, and Infinity (cast to Integer.MAX_VALUE) otherwise.
                    final int progress = (int) ((float) current / total * 100.0F);
                    Logger.d(tag, "process:" + progress);
                    // The bar and label update only while the download row is visible, the view is
                    // showing, downloading is true and the value has changed, which avoids
                    // redundant redraws and stale updates.
                    if (downloadLayout.getVisibility() == View.VISIBLE && isShowing() && progressBar.getProgress() != progress && downloading) {
                        Logger.debug(tag, progress + "");
                        progressBar.setProgress(progress);
                        downloadButton.setText(downloadButton.getResources().getString(R.string.download_precent, String.valueOf(progress)));
                    }
                }


                @Override
                public void onStarted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4298, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("FlowAdView", "onStarted");
                }

                @Override
                public void onSuccess(final File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4300, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("FlowAdView", "finish");

                    // Makes the APK readable and executable by all users and writable only by its
                    // owner before it is handed to the installer.
                    file.setReadable(true, false);
                    file.setWritable(true, true);
                    file.setExecutable(true, false);

                    // While the download UI is still active, it shows 100% and then hides the row
                    // after 100 ms, so the full bar is visible briefly.
                    if (downloadLayout.getVisibility() == View.VISIBLE && isShowing() && downloading) {
                        progressBar.setProgress(100);
                        downloadButton.setText(downloadButton.getResources().getString(R.string.download_precent, String.valueOf(100)));
                        downloadButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4303, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                downloading = false;
                                progressBar.setProgress(0);
                                downloadLayout.setVisibility(View.GONE);

                            }
                        }, 100L);
                    }
                    // Installation starts whether or not the view is still showing.
                    PackageUtils.installApk(context, file);

                }

                @Override
                public void onError(Throwable ex) {
                    if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 4301, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("FlowAdView", "", ex);
                    // On error the flag and the row are reset together, so later progress calls
                    // are ignored.
                    downloading = false;
                    downloadLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4302, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    downloading = false;
                    downloadLayout.setVisibility(View.GONE);
                    Logger.d("FlowAdView", "onCancelled");
                }


            };
        }
    }

    /**
     * Returns true when the click was handled here. A false result makes keyListener pass
     * DPAD_RIGHT on to qrListener instead.
     */
    public final boolean handleJump() {
        // Starts true and is cleared below for every type except 4; it is passed to
        // AdManager.handleAdJump.
        boolean isType4 = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4265, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The click is recorded before any branch, so it is counted even when the jump returns
            // false.
            reporter.markClicked();
            // Type 8 opens AdJumpHandler whatever its jump data says.
            if (material.getType() == 8) {
                AdJumpHandler.openWithTag(activity, context, "信息流");
                return true;
            } else if (material.getJump() == null) {
                return false;
            } else if (material.getJump().getType() == 2) {
                String apkName = AdJumpUtils.getApkName(material.getJump());
                if (TextUtils.isEmpty(apkName)) {
                    return false;
                } else if (AppUtils.isAppInstalled(context, apkName)) {
                    AdJumpUtils.openJump(context, material.getJump(), "信息流广告");
                    // After opening the installed app, the controller is asked to show this
                    // material again.
                    FlowAdController.tryShowMaterial(context, material);
                    return true;
                } else {
                    // The progress row is reset to 0% and shown before the save location is known.
                    downloadLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    downloadButton.setText(downloadButton.getResources().getString(R.string.download_precent, String.valueOf(0)));
                    File saveFile = CacheCleaner.getInstance().getFile(material);
                    if (saveFile == null) {
                        Logger.w("FlowAdView", "can't get save location!");
                        return false;
                    } else {
                        createDownloadCallback();
                        downloading = true;
                        // Starts the download with the jump's APK URL, the material MD5, the
                        // expected size and the absolute save path, and reports progress to the
                        // shared downloadCallback.
                        DownloadManager.getInstance(context).startDownload(AdJumpUtils.getApkUrl(material.getJump()), material.getMd5(), material.getMd5(), AdJumpUtils.getApkSize(material.getJump()), saveFile.getAbsolutePath(), downloadCallback);
                        return true;
                    }
                }
            } else {
                // Every other jump goes to AdManager.handleAdJump, and its result becomes this
                // method's result.
                if (material.getType() != 4) {
                    isType4 = false;
                }

                return AdManager.handleAdJump(context, material.getJump(), isType4, "信息流");
            }
        }
    }

    /**
     * True when rootView or any descendant holds focus. Callers use it to move focus only when the
     * view already owns it.
     */
    public final boolean hasFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4272, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return rootView.findFocus() != null;
        }
    }

    /**
     * Safe to call when no page exists; it does nothing while webView is null.
     */
    public final void removeWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4270, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (webView != null) {
            try {
                if (hideRunnable != null) {
                    // Cancels the pending watchdog so it cannot close the view for a page that is
                    // being removed.
                    rootView.removeCallbacks(hideRunnable);
                }

                // Tears the page down in order: detach the bridge, remove child views, then
                // destroy the WebView.
                WebBridgeInstaller.uninstall(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable e) {
                Logger.d("FlowAdView", "", e);
            } finally {
                // The finally block detaches and clears the field even if destroy throws, so the
                // next loadWebPage builds a new WebView.
                rootView.removeView(webView);
                webView = null;
            }

        }
    }

    /**
     * Reports H5 load progress back to the owning view. A WeakReference is used so the WebView
     * client does not keep the FlowAdView alive.
     */
    public static class FlowWebViewClient extends WechatSafeWebViewClient {

        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<FlowAdView> flowRef;

        public FlowWebViewClient(FlowAdView flowAd) {

            this.flowRef = new WeakReference<>(flowAd);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 4315, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            } else {
                super.onLoadResource(webView, url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 4316, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(webView, url);
            if (flowRef == null || flowRef.get() == null) {
                return;
            } else if (flowRef.get().webView != null && flowRef.get().isShowing() && url.equals(flowRef.get().material.getH5Url())) {
                // Marked only for the material's own H5 URL, by exact string match, so a load that
                // ends on any other URL does not count as ended.
                flowRef.get().pageEnded = true;
            }


        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 4317, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            if (flowRef == null || flowRef.get() == null) {
                return;
            } else if (webResourceRequest != null && webResourceRequest.isForMainFrame() && flowRef.get().webView != null && flowRef.get().isShowing()) {
                // Only main-frame errors while showing close the view; failed subresources are
                // ignored.
                flowRef.get().callback.onViewClosed();
            }
        }
    }


    /**
     * Exposed to the page as "JSAndroidInterface". These methods run on a WebView background
     * thread, so view work is posted to the WebView's UI queue. The WeakReference lets the view be
     * collected while the page is still alive.
     */
    public static class FlowJsInterface extends JsBridge {

        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<FlowAdView> flowRef;

        public FlowJsInterface(Context context, FlowAdView flowAd) {
            super(context);
            this.flowRef = new WeakReference<>(flowAd);
        }

        @Override
        @JavascriptInterface
        public void showSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4305, new Class[0], Void.TYPE).isSupported) {
                return;
            } else if (flowRef == null || flowRef.get() == null) {
                return;
            } else if (flowRef.get().webView != null && flowRef.get().isShowing()) {
                // Setting pageSuccess stops the watchdog from closing the view and lets
                // focusContent move focus into the page.
                flowRef.get().pageSuccess = true;
                if (flowRef.get().hasFocus()) {
                    flowRef.get().focusContent();
                }

            }
        }

        @Override
        @JavascriptInterface
        public void jump(final String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4307, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            } else if (this.flowRef == null || this.flowRef.get() == null) {
                return;
            } else if (this.flowRef.get().webView != null) {
                this.flowRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4312, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Opens the given URL through the inherited openAd.
                        openAd(url, "新用户套餐");
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void disFocus() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4308, new Class[0], Void.TYPE).isSupported) {
                return;
            } else if (this.flowRef == null || this.flowRef.get() == null) {
                return;
            } else if (this.flowRef.get().webView == null) {

            }
        }

        @Override
        @JavascriptInterface
        public void exit() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4306, new Class[0], Void.TYPE).isSupported) {
                return;
            } else if (this.flowRef == null || this.flowRef.get() == null) {
                return;
            } else if (this.flowRef.get().webView != null) {
                this.flowRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4311, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The page's exit request closes the view like any other close path.
                        flowRef.get().callback.onViewClosed();
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void onKeyDown(String keyCode) {
            // Ignored once the view is gone or the WebView has been removed.
            if (PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 4309, new Class[]{String.class}, Void.TYPE).isSupported
                    || this.flowRef == null
                    || this.flowRef.get() == null
                    || this.flowRef.get().webView == null) {
                return;
            }
            // A non-numeric key string is logged and leaves code at 0, which the check below then
            // ignores.
            int code = 0;
            try {
                code = Integer.parseInt(keyCode);
            } catch (Throwable e) {
                Logger.d("FlowAdView", "", e);
            }

            if (code > 0) {
                final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, code);
                final int finalCode = code;
                this.flowRef.get().webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4313, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (finalCode == KeyEvent.KEYCODE_ENTER || finalCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            flowRef.get().qrListener.onConfirm();
                            return;
                        }
                        // Other keys are replayed through the shared listener as ACTION_DOWN
                        // events, with the WebView as source, so arrows behave as they do for
                        // native focus.
                        flowRef.get().keyListener.onKey(flowRef.get().webView, finalCode, keyEvent);
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void onKeyUp(String keyCode) {
            if (PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 4310, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            } else if (this.flowRef == null || this.flowRef.get() == null) {
                return;
            } else if (this.flowRef.get().webView != null) {
                // Parsed the same way as onKeyDown; a missing or non-numeric value leaves 0 and
                // nothing is posted.
                int code = 0;
                try {
                    code = Integer.parseInt(keyCode);
                } catch (Throwable e) {
                    Logger.d("FlowAdView", "", e);
                }

                if (code > 0) {
                    final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, code);
                    final int finalKeyCode = code;
                    this.flowRef.get().webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4314, new Class[0], Void.TYPE).isSupported) {
                                return;
                            } else if (finalKeyCode == KeyEvent.KEYCODE_ENTER || finalKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                // Confirm key-ups are dropped because onKeyDown has already
                                // confirmed; passing them on would confirm twice.
                                return;
                            }
                            // Remaining key-ups reach keyListener as ACTION_UP events, where only
                            // the confirm branch reacts to them.
                            flowRef.get().keyListener.onKey(flowRef.get().webView, finalKeyCode, keyEvent);
                        }
                    });
                }
            }
        }

    }

    /**
     * Always refocuses first, then, when visible, restarts the QR flow: pay materials with a QR
     * cancel the current payment, and login or no-login-pay materials with a QR resume the login
     * QR if it still exists. updateState runs last.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusContent();
        if (!visible) {
            return;
        }
        if (material.isPay() && material.getQrSize() > 0) {
            PayManager.getInstance(context).cancelPay();
        } else if (material.isLogin() && material.getQrSize() > 0 || material.isNoLoginPay() && material.getQrSize() > 0) {
            if (loginQrRef != null && loginQrRef.get() != null) {
                loginQrRef.get().resume();
            }
        }
        updateState();
    }

    @Override
    public void onRelease() {
    }

    /**
     * Cancels any running download, then loads the last picture URL into ivFlowTwo when one is
     * known.
     */
    public void releaseImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelDownload();
        if (!TextUtils.isEmpty(picUrl)) {
            GlideImageLoader.loadImageDefault(rootView.getContext(), picUrl, ivFlowTwo);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }


    /**
     * Does nothing unless the view is showing. A type 11 page that reported success gets native
     * focus plus its own JS requestFocus; otherwise the root takes focus, and the request is
     * repeated after a post so it still holds once pending layout work has run.
     */
    public void focusContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing()) {
            if (material != null && material.getType() == 11 && pageSuccess) {
                webView.requestFocus();
                webView.requestFocusFromTouch();
                focusWebView();
            } else {

                rootView.requestFocus();
                rootView.requestFocusFromTouch();

                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Second focus request, made after queued UI work has run.
                        rootView.requestFocus();
                        rootView.requestFocusFromTouch();

                    }
                });


            }
        }
    }

    /**
     * SDK callbacks may arrive off the main thread, so off it the focus clear and the close
     * request are posted to sdkContainer and run on the UI thread.
     */
    public final void checkFocusAndHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ThreadIoUtils.isMainThread()) {
            sdkContainer.clearFocus();
            if (callback != null) {
                callback.onViewClosed();
            }
        } else {
            sdkContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4293, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sdkContainer.clearFocus();
                    if (callback != null) {
                        callback.onViewClosed();
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless a download is running. It stops the download by material label and
     * clears the flag first, so progress callbacks arriving during the stop are ignored.
     */
    public final void cancelDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloading) {
            downloading = false;
            DownloadManager.getInstance(context).stopDownload(material.getLabel());
        }

    }

    /**
     * Calls the page's global requestFocus() function; any error from the call is swallowed.
     */
    public final void focusWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            webView.loadUrl("javascript:requestFocus()");
        } catch (Throwable ignored) {
        }
    }

    /**
     * An empty URL closes the view at once. Otherwise it prepares the shared WebView, attaches a
     * new JS interface and client for this load, loads the URL and starts the 3-second watchdog.
     * Any exception during setup closes the view.
     */
    public void loadWebPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4271, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (StringUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onViewClosed();
            }
        } else {

            try {
                // Both flags are reset before loading, so state from the previous page cannot end
                // or confirm this one.
                pageEnded = false;
                pageSuccess = false;
                if (webView == null) {
                    webView = new WebView(context);
                    // A color of 0 is fully transparent, so the container shows through until the
                    // page draws.
                    webView.setBackgroundColor(0);
                }

                webView.setOnKeyListener(keyListener);
                WebView view = webView;
                view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // The page reaches this view's FlowJsInterface under this name.
                webView.addJavascriptInterface(new FlowJsInterface(context, this), "JSAndroidInterface");
                view.setWebViewClient(new FlowWebViewClient(this));

                view.setWebChromeClient(new LoggingWebChromeClient());
                WebBridgeInstaller.install(context, view);
                // The WebView is attached only once; when it is reused it is already in rootView.
                if (view.getParent() == null) {
                    rootView.addView(view);
                }

                view.loadUrl(url);


                if (hideRunnable == null) {
                    // Each tick returns once the page has reported success. If loading has
                    // finished without success it closes the view; otherwise it checks again in 3
                    // seconds. For example, a page that finishes at 2 s but never calls
                    // showSuccess is closed at the 3 s tick, and one that succeeds at 5 s stops
                    // the checks at the 6 s tick.
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4304, new Class[0], Void.TYPE).isSupported) {
                                return;
                            } else if (pageSuccess) {
                                return;
                            }
                            if (pageEnded) {
                                if (callback != null) {
                                    callback.onViewClosed();
                                }
                            } else {
                                rootView.postDelayed(hideRunnable, 3000L);
                            }

                        }
                    };
                }

                rootView.postDelayed(hideRunnable, 3000L);
            } catch (Throwable e) {
                // Any failure while building or loading the WebView is treated as a failed show
                // and closes the view.
                if (callback != null) {
                    callback.onViewClosed();
                }
                Logger.d("FlowAdView", "", e);
            }

        }
    }

    public void setCallback(FlowAdController.ViewCloseListener callback) {
        this.callback = callback;
    }

    public void setQrListener(AdKeyListener qrListener) {
        this.qrListener = qrListener;
    }

    public boolean show(FlowMaterial material, FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{material, activity}, this, changeQuickRedirect, false, 4261, new Class[]{FlowMaterial.class, FragmentActivity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // activity must be stored before showing, because the SDK and jump paths reached from
            // show read it.
            this.activity = activity;
            return this.show(material);
        }
    }

    @Override
    public boolean show(FlowMaterial material) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{material}, this, changeQuickRedirect, false, 4262, new Class[]{FlowMaterial.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // When a material is already on screen, its display is reported before the new
            // material replaces it.
            if (isShowing()) {
                reporter.markShown(context);
            }

            boolean wasShowing = isShowing();
            boolean shown = super.show(material);
            // Focus is taken only when the view goes from hidden to showing, not when the material
            // is replaced.
            if (!wasShowing) {
                focusContent();
            }

            return shown;
        }
    }

    @Override
    public boolean hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4263, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Reports the outgoing display, then cancels the download and releases audio before
            // the base class hides the view.
            if (isShowing()) {
                reporter.markShown(context);
            }
            cancelDownload();

            MediaPlayerController.getInstance(context).release();

            // Reset so the next show can track QR success again.
            payShown = false;
            // The container is cleared only when the SDK reports that it had something to hide.
            if (RalrebexTracker.hideFlowAd()) {
                sdkContainer.removeAllViews();
                sdkContainer.clearFocus();
                sdkContainer.setVisibility(View.GONE);
            }
            // Set before stopAd, so a finish or fail callback fired by stopping returns early
            // instead of asking to close again.
            adDismissed = true;
            if (ShafaAdController.stopAd()) {
                sdkContainer.removeAllViews();
                sdkContainer.clearFocus();
                sdkContainer.setVisibility(View.GONE);
            }

            // Drops both bitmaps, so the next showMaterial cannot match a stale picture and loads
            // it again.
            ivFlowOne.setImageBitmap(null);
            ivFlowTwo.setImageBitmap(null);
            // Clears the activity reference so a hidden view does not hold on to it.
            activity = null;
            return super.hide();
        }
    }

    /**
     * Looks up the download row, progress bar and button; bindViews calls it, and the download
     * callbacks rely on these fields.
     */
    public final void bindDownloadViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        downloadLayout = rootView.findViewById(R.id.relative_ad_flow_download);
        progressBar = rootView.findViewById(R.id.pb_ad_flow_horizontal);
        downloadButton = rootView.findViewById(R.id.btn_ad_flow_download);
    }
}
