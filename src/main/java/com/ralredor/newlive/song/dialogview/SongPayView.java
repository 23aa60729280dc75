/*
 * Shows a song pay dialog. It lays out the price, discount, description and a rounded background
 * image from SongStatusData, embeds the QR pay view that PayManager owns, and asks PayManager for
 * a QR code when a user is logged in and a meal code is present. PayCallback then drives the flow:
 * failures show a fail state, while success hides the QR view, shows a success state and asks
 * SongManager to add the song with this view as the AddSongCallback. onSuccess and onFailure then
 * track the result, show a toast and dismiss through SongPopDelegate, and success also queues a
 * delayed user-info refresh on the handler. init reads statusData, so only the four-argument
 * constructor produces a priced view that requests a QR code.
 */
package com.ralredor.newlive.song.dialogview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import java.text.DecimalFormat;

import app.core.AddSongCallback;
import app.core.PlatformDeviceInfo;
import app.core.GlideImageLoader;
import app.core.GlideRequestOptions;
import core.Logger;
import app.core.LoginManager;
import app.core.PayManager;
import app.core.ScreenAdapter;
import app.core.SongManager;
import app.core.SongPopDelegate;
import app.core.StringUtils;
import app.core.TipPayload;
import app.core.ToastUtils;
import app.core.EventTracker;
import app.core.ViewProvider;

public class SongPayView extends FrameLayout implements ViewProvider, AddSongCallback {
    /**
     * Robust patch redirect shared by all instances. Every method first calls PatchProxy.proxy
     * with its own method number and returns early when the result reports isSupported, so a
     * loaded patch can replace the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SongStatusData statusData;
    public Context context;
    public SongRecommendData recommendData;
    /**
     * Side length in scaled pixels of the embedded pay view. It is also the QR size sent to
     * PayManager.requestQrCode, while qrContentSize sizes the larger container around it.
     */
    public int qrSize;
    public SongPopDelegate actionListener;
    public int qrContentSize;
    public int cornerRadius;
    public TextView payStateText;
    public ImageView payStateIcon;
    public LinearLayout payStateLayout;
    public FrameLayout qrContainer;
    /**
     * Created once by initPayCallback and reused on later calls, so repeated QR requests share one
     * callback instance.
     */
    public PayManager.PayCallback payCallback;
    public TextView priceText;
    public Handler handler;

    public SongPayView(Context context) {
        super(context);
        init(context);
    }

    public SongPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SongPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The fields are assigned before init because init reads statusData while building the layout;
     * the other constructors leave all three null.
     */
    public SongPayView(Context context, SongStatusData statusData, SongRecommendData songRecommendData, SongPopDelegate actionListener) {
        super(context);
        this.statusData = statusData;
        this.recommendData = songRecommendData;
        this.actionListener = actionListener;
        init(context);
    }

    /**
     * Inflates the layout into this view and sizes it. It fills the price texts and background
     * only when statusData is present, always embeds the shared pay view, and then requests a QR
     * code if the login and meal-code checks pass.
     */
    public final void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3244, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        initHandler();
        // All sizes are scaled from fixed design values through ScreenAdapter.scaleHeight, so the
        // dialog keeps its proportions on any screen height.
        qrSize = ScreenAdapter.getInstance().scaleHeight(250);
        qrContentSize = ScreenAdapter.getInstance().scaleHeight(300);
        cornerRadius = ScreenAdapter.getInstance().scaleHeight(24);
        View rootLayout = LayoutInflater.from(context).inflate(R.layout.layout_song_pop_pay, this, true);
        FrameLayout root = (FrameLayout) rootLayout.findViewById(R.id.fl_pay_view);
        // The root is pinned to the scaled 1280 by 720 design size and centred inside this
        // FrameLayout.
        LayoutParams rootParams = new LayoutParams(ScreenAdapter.getInstance().scaleHeight(1280), ScreenAdapter.getInstance().scaleHeight(720));
        rootParams.gravity = Gravity.CENTER;
        root.setLayoutParams(rootParams);
        TextView deductTv = rootLayout.findViewById(R.id.tv_deduct);
        payStateLayout = rootLayout.findViewById(R.id.ll_pay_state);
        payStateText = rootLayout.findViewById(R.id.tv_pay_state);
        payStateIcon = rootLayout.findViewById(R.id.iv_pay_state);
        priceText = rootLayout.findViewById(R.id.tv_price);
        qrContainer = rootLayout.findViewById(R.id.qr_content);
        ImageView bgImg = rootLayout.findViewById(R.id.im_bg);
        LayoutParams qrParams = new LayoutParams(qrContentSize, qrContentSize);
        qrParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        qrContainer.setLayoutParams(qrParams);
        TextView descTv = rootLayout.findViewById(R.id.tv_des);
        if (statusData != null) {
            // A zero discount hides the deduction line and gives the price more room with larger
            // text and a larger bottom margin. Any other discount shows the deduction with smaller
            // price text.
            if (statusData.getDiscountPrice() == 0) {
                deductTv.setVisibility(GONE);
                priceText.setTextSize(ScreenAdapter.getInstance().toPixels(30));
                ((LayoutParams)priceText.getLayoutParams()).bottomMargin = ScreenAdapter.getInstance().scaleHeight(10);
            } else {
                priceText.setTextSize(ScreenAdapter.getInstance().toPixels(22));
                ((LayoutParams)priceText.getLayoutParams()).bottomMargin = ScreenAdapter.getInstance().scaleHeight(4);
                priceText.setTextSize(ScreenAdapter.getInstance().toPixels(22));
                deductTv.setVisibility(VISIBLE);
                // A whole multiple of 100 is divided as an integer, so 300 becomes "3" with no
                // decimals.
                if (statusData.getDiscountPrice() % 100 == 0) {
                    String deductStr = String.valueOf(statusData.getDiscountPrice() / 100);
                    String format = String.format(getResources().getString(R.string.price_deduct), deductStr);
                    deductTv.setText(format);
                } else {
                    DecimalFormat df = new DecimalFormat("#.##");
                    // Other values are scaled by 0.01 and formatted with at most two decimals, so
                    // 250 becomes "2.5" and 199 becomes "1.99".
                    float price = 0.01f * statusData.getDiscountPrice();
                    String result = df.format(price);
                    String format = String.format(getResources().getString(R.string.price_deduct), String.valueOf(result));
                    deductTv.setText(format);
                }
            }
            RoundedCorners roundedCorners = new RoundedCorners(cornerRadius);
            String url = statusData.getBgImage();
            GlideRequestOptions requestOptions = GlideRequestOptions.obtain();
            requestOptions.transform(roundedCorners);
            GlideImageLoader.loadImage(context, url, bgImg, requestOptions);
            descTv.setText(statusData.getDesc());

            // The price follows the same two-branch formatting as the discount, and the result
            // fills the song_price format string.
            if (statusData.getPrice() % 100 == 0) {
                String priceStr = String.valueOf(statusData.getPrice() / 100);
                String price = String.format(getResources().getString(R.string.song_price),  priceStr);
                priceText.setText(price);
            } else {
                DecimalFormat df = new DecimalFormat("#.##");
                float price = 0.01f * statusData.getPrice();
                String priceStr = String.format(getResources().getString(R.string.song_price),  String.valueOf(df.format(price)));
                priceText.setText(priceStr);
            }

            // Colours the formatted price from character index 4 up to, but not including, the
            // last character. For a 10-character text the span covers indices 4 to 8, so the span
            // relies on the length of the song_price format's fixed prefix and suffix.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.price_red));
            SpannableStringBuilder priceSpannableStringBuilder = new SpannableStringBuilder(priceText.getText().toString());
            priceSpannableStringBuilder.setSpan(colorSpan, 4, priceText.getText().toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(priceSpannableStringBuilder);
        }
        // Runs even without statusData, so the shared pay view is moved into this dialog in every
        // constructor path.
        addQrView();
        // A QR code is requested only for a logged-in user with a non-empty meal code. The
        // callback is created first because requestQrCode receives it.
        if (LoginManager.getInstance().isLoggedIn() && statusData != null && !TextUtils.isEmpty(statusData.getSetMealCode())) {
            initPayCallback();
            // Passes the fixed type code and label exactly as given, together with qrSize and the
            // meal code. Results arrive on payCallback.
            PayManager.getInstance(context).requestQrCode("7", qrSize, statusData.getSetMealCode(), payCallback, "\u70b9\u6b4c\u53f0\u652f\u4ed8\u5957\u9910");
        }
    }

    public final void initHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3245, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only message 1 is handled. It is sent 5 s after a song is added and refreshes
        // the user info.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3254, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (msg.what == 1) {
                    PayManager.getInstance(context).refreshUserInfo();
                }
            }
        };
    }

    public final void initPayCallback() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3246, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The null check makes this method idempotent, so calling it again keeps the existing
        // callback.
        if (payCallback == null) {
            payCallback = new PayManager.PayCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQrSuccess() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3256, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("SongPayView", "onQrSuccess");
                }

                @Override
                public void onPayFail(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 3258, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("SongPayView", "onPayFail");
                    // A payment failure always shows the fixed pay-fail string and ignores the
                    // code and message it receives.
                    showPayState(false, getHostContext(SongPayView.this).getString(R.string.product_pay_fail));
                }

                @Override
                public void onQrFail(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 3257, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("SongPayView", "onQrFail");
                    String updateToast = getHostContext(SongPayView.this).getString(R.string.product_show_fail);
                    // An empty message falls back to the show-fail string. Otherwise the code is
                    // appended, so a message "busy" with code 3 is shown as "busy: 3".
                    String showStr = msg;
                    if (StringUtils.isEmpty(showStr)) {
                        showStr = updateToast;
                    } else {
                        showStr = String.format("%s: %s", showStr, code);
                    }
                    showPayState(false, showStr);
                }

                @Override
                public void onPayTimeout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3260, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("SongPayView", "onPayTimeout");
                }

                @Override
                public void onPaySuccess(TipPayload tipPayload) {
                    if (PatchProxy.proxy(new Object[]{tipPayload}, this, changeQuickRedirect, false, 3259, new Class[]{TipPayload.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("SongPayView", "onPaySuccess");
                    // The pay view is shared through PayManager, so it is hidden on success rather
                    // than removed. The null check covers PayManager returning no view.
                    View payView = PayManager.getInstance(getHostContext(SongPayView.this)).getPayView();
                    if (payView != null) {
                        payView.setVisibility(GONE);
                    }

                    showPayState(true, getHostContext(SongPayView.this).getString(R.string.product_pay_song_success));
                    // Passes this view as the AddSongCallback, so SongManager reports the outcome
                    // through onSuccess or onFailure below.
                    SongManager.getInstance().addSong(getRecommendData(SongPayView.this), getStatusData(SongPayView.this), SongPayView.this);
                }
            };
        }
    }

    public final void showPayState(boolean success, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 3248, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without the state layout nothing is shown. The icon and text are each updated only if
        // they exist, and the layout is made visible last.
        if (payStateLayout == null) return;
        if (payStateIcon != null) {
            payStateIcon.setImageResource(success ? R.drawable.ic_success : R.drawable.ic_fail);
        }

        if (payStateText != null) {
            payStateText.setText(msg);
        }
        payStateLayout.setVisibility(VISIBLE);
    }

    public final void addQrView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3247, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The pay view belongs to PayManager and may still be attached to another dialog. It is
        // detached from any previous parent first, because a view can have only one parent.
        View payView = PayManager.getInstance(context).getPayView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(qrSize, qrSize);
        params.gravity = Gravity.CENTER;
        payView.setLayoutParams(params);
        try {
            if (payView.getParent() != null) {
                ((ViewGroup) payView.getParent()).removeView(payView);
            }
        } catch (Throwable igone) {}
        payView.setVisibility(VISIBLE);
        // Inserts the view at index 1, directly after the container's first child from the layout.
        // This needs the container to already hold at least one child.
        qrContainer.addView(payView, 1);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3249, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3250, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The add-song result may arrive off the UI thread, so the work is posted to the Activity.
        // If the context is not an Activity, nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(()->{
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3253, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackSongChoiceBtn("成功","支付");
                ToastUtils.showToastWithDuration(context, R.string.song_add_success_tip, R.drawable.ic_positive);
                actionListener.dismiss();
                // Delays the user-info refresh by 5000 ms through the handler's message 1.
                handler.sendEmptyMessageDelayed(1, 5000);
            });
        }
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3251, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors onSuccess with the failure tracking label, the fail toast and icon, and no
        // delayed refresh.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(()-> {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3252, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackSongChoiceBtn("失败","支付");
                ToastUtils.showToastWithDuration(context, R.string.song_add_fail, R.drawable.ic_negative);
                actionListener.dismiss();
            });
        }
    }

    /**
     * Static accessors let the anonymous PayCallback read the enclosing view's fields through an
     * explicit instance.
     */
    public static Context getHostContext(SongPayView serviceView) {
        return serviceView.context;
    }

    public static SongRecommendData getRecommendData(SongPayView showView) {
        return showView.recommendData;
    }

    public static SongStatusData getStatusData(SongPayView showView) {
        return showView.statusData;
    }

    /**
     * Static overload that only delegates to the instance showPayState for the given view.
     */
    public static void showPayState(SongPayView view, boolean success, String msg) {
        view.showPayState(success, msg);
    }
}
