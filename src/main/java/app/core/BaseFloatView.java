package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.FloatAdEntity;

/**
 * Base of the corner (float) ads: inflates the ad layout, puts it into the container when an
 * entity is set and takes it out on dismiss. A pay ad (one whose subclass sets a pay callback)
 * stays hidden until its pay QR code is ready.
 */
public abstract class BaseFloatView<T extends FloatAdEntity, V extends ViewGroup> implements AdOverlay<T> {

    public Context context;
    /** The container the ad is shown in. */
    public V contentView;
    /** The inflated ad layout. */
    public View rootView;
    public T adInfo;
    public boolean showing;
    public PayManager.PayCallback payCallback;
    public String payType;
    public String eventName;
    /** Set once the pay of the shown ad has been tracked. */
    public boolean payRequested;

    public BaseFloatView(Context context, int layResId, V contentView) {
        this.context = context;
        this.contentView = contentView;
        // Inflated without a parent; setEntity adds it to the container.
        this.rootView = LayoutInflater.from(context).inflate(layResId, contentView, false);
        bindViews();
    }

    public abstract void bindViews();

    public void initPayCallback() {
    }

    public boolean handleBack() {
        return false;
    }

    /** Places the countdown inside the ad layout. */
    public void applyCountdownLayout() {
    }

    /** Places the ad layout inside the container. */
    public void applyPictureLayout() {
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isAdAvailable() {
        return showing && adInfo != null;
    }

    /**
     * Called while the entity is bound, before the layout enters the container. A pay ad hides the
     * layout and asks for its QR code; the pay callback shows it again.
     */
    public void showAd() {
        initPayCallback();
        if (payCallback != null && !TextUtils.isEmpty(adInfo.getpCode())) {
            rootView.setVisibility(View.INVISIBLE);
            requestPayQrCode();
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /** The pay QR code expired: a new one is asked for while the ad is still shown. */
    public void refreshAfterPay() {
        if (isAdAvailable() && payCallback != null) {
            requestPayQrCode();
        }
    }

    public final void requestPayQrCode() {
        PayManager payManager = PayManager.getInstance(context);
        int qrSize = ScreenAdapter.getInstance().scaleWidth(adInfo.getQrSize());
        // The pay view is shared by every pay screen, so it is moved into this ad each time.
        View payView = payManager.getPayView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(qrSize, qrSize);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = ScreenAdapter.getInstance().scaleHeight(adInfo.getQrY());
        params.rightMargin = ScreenAdapter.getInstance().scaleWidth(adInfo.getQrX());
        payView.setLayoutParams(params);
        if (payView.getParent() != null) {
            ((ViewGroup) payView.getParent()).removeView(payView);
        }
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(payView);
        }
        payManager.requestQrCode(payType, qrSize, adInfo.getpCode(), payCallback, adInfo.getName());
    }

    public boolean setEntity(T entity) {
        if (contentView == null || entity == null || rootView == null) {
            return false;
        }
        adInfo = entity;
        showing = true;
        payRequested = false;
        showAd();
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        applyPictureLayout();
        applyCountdownLayout();
        contentView.addView(rootView);
        return true;
    }

    public boolean dismiss() {
        if (payCallback != null && showing) {
            PayManager.getInstance(context).cancelPay();
        }
        if (contentView != null) {
            contentView.removeView(rootView);
        }
        showing = false;
        return true;
    }

    @Override
    public boolean show(T entity) {
        return setEntity(entity);
    }

    @Override
    public boolean hide() {
        return dismiss();
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public boolean isShowing() {
        return isAdAvailable();
    }

    /**
     * The owner is about to take the ad down (through hide, when its registry entry is
     * unloaded); subclasses record the skip.
     */
    @Override
    public void toggleExpanded() {
    }
}
