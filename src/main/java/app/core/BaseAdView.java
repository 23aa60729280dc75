package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.tvcore.ad.model.FlowMaterial;

import java.lang.ref.WeakReference;

/**
 * Base of the flow ad panels: inflates the layout into the container, holds the shown material and
 * adds the panel to the container on show, removing it on hide.
 */
public abstract class BaseAdView<T extends FlowMaterial, V extends ViewGroup> {

    /** A login QR panel shown over the ad; resumed when the ad is refreshed. */
    public interface QrPanel {
        void resume();
    }

    public Context context;
    public V container;
    public ViewGroup rootView;
    public T material;
    public View qrView;
    public PayManager.PayCallback payCallback;
    public boolean payShown;
    public boolean visible;
    public WeakReference<QrPanel> loginQrRef;
    public String adPosition;

    public BaseAdView(Context context, int layoutId, V container) {
        this.context = context;
        this.container = container;
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);
        bindViews();
    }

    public abstract void bindViews();

    public void initPayCallback() {
    }

    public boolean handleQrInvalid() {
        return false;
    }

    public boolean showQrCode() {
        return false;
    }

    public void showMaterial() {
        if (material.isPay() && material.getQrSize() > 0) {
            initPayCallback();
        }
        showQrCode();
    }

    public void hideQrImage() {
        if (qrView != null) {
            qrView.setVisibility(View.GONE);
        }
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setTag(String tag) {
        rootView.setTag(tag);
    }

    public boolean isShowing() {
        return visible;
    }

    public void updateState() {
        if (visible && material != null) {
            showQrCode();
        }
    }

    public void finishFlow() {
        hide();
    }

    public boolean show(T material) {
        this.material = material;
        if (rootView.getParent() == null) {
            container.addView(rootView);
        }
        rootView.setVisibility(View.VISIBLE);
        visible = true;
        showMaterial();
        return true;
    }

    public boolean hide() {
        visible = false;
        onRelease();
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return true;
    }

    public void onRelease() {
    }

    public void onStop() {
    }

    public void onPause() {
    }
}
