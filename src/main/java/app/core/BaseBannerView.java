package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A banner with a QR code over the player. show places the content view (container) in
 * parentLayout through updateQrLayout and the QR view inside it through placeQrView; hide takes it
 * away again.
 */
public abstract class BaseBannerView<T, V extends ViewGroup> implements AdOverlay<T> {
    public Context context;
    public V parentLayout;
    public ViewGroup container;
    public T entity;
    public View qrView;
    public String bannerTag;

    public BaseBannerView(Context context, int layoutId, V parentLayout) {
        this.context = context;
        this.parentLayout = parentLayout;
        this.qrView = new ImageView(context);
    }

    public abstract void initViews();

    public abstract void updateQrLayout();

    public abstract boolean placeQrView();

    public abstract void onRefresh();

    public abstract void onExposed();

    public abstract void onRecycle();

    public abstract boolean isClickable();

    public abstract void onRelease();

    public void setBannerTag(String tag) {
        this.bannerTag = tag;
        qrView.setTag(tag);
    }

    public void hideQr() {
        if (qrView != null) {
            qrView.setVisibility(View.GONE);
        }
    }

    public void onAttach() {
        if (qrView != null) {
            qrView.setVisibility(View.VISIBLE);
        }
    }

    public void onShow() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean show(T data) {
        if (data == null || parentLayout == null || container == null) {
            return false;
        }
        this.entity = data;
        updateQrLayout();
        if (container.getParent() == null) {
            parentLayout.addView(container);
        }
        placeQrView();
        onAttach();
        onShow();
        return true;
    }

    @Override
    public boolean hide() {
        if (parentLayout != null && container != null) {
            parentLayout.removeView(container);
        }
        onRelease();
        return true;
    }

    @Override
    public View getContentView() {
        return container;
    }

    @Override
    public boolean isShowing() {
        return container != null && container.getParent() != null;
    }

    @Override
    public void toggleExpanded() {
        onRefresh();
    }
}
