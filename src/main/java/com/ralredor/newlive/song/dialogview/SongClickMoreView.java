/*
 * Builds a pop-up panel that inflates a layout, asks a QrCodePresenter to load a QR image, and
 * shows that image when the presenter calls back. Every constructor runs initView, which binds
 * qrCodeImage, creates the presenter, registers this view as its result callback and then starts
 * the download tagged "more_click". onImage is the only callback that acts on a result. Detaching
 * a child drops the presenter reference and resets the image.
 */
package com.ralredor.newlive.song.dialogview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import java.util.Map;

import app.core.QrCodePresenter;
import app.core.ResultCallback;
import app.core.ScreenAdapter;
import app.core.ViewProvider;

public class SongClickMoreView extends FrameLayout implements ViewProvider, ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QrCodePresenter qrPresenter;

    public ImageView qrCodeImage;

    public SongClickMoreView(Context context) {
        super(context);
        initView(context);
    }

    public SongClickMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SongClickMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void detachViewFromParent(View child) {
        // When the PatchProxy call reports isSupported, the method returns at once and none of the
        // body below runs; the same early-return guard opens each non-empty method in these views.
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3233, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.detachViewFromParent(child);
        // Only this view's reference is dropped; no call is made on the presenter before it is
        // released.
        qrPresenter = null;
        qrCodeImage.setImageResource(-1);
    }

    public final void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3231, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With attachToRoot set to true, the layout is added as a child of this FrameLayout and
        // the returned view is this one, so findViewById below searches the newly added subtree.
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_song_pop_more, this, true);

        qrCodeImage = (ImageView) popView.findViewById(R.id.im_qrcode);

        qrPresenter = new QrCodePresenter();
        // This view is registered as the callback, with a height scaled from 260 by the screen
        // adapter, before onDownload starts the request on the next line.
        qrPresenter.onComplete(this, ScreenAdapter.getInstance().scaleHeight(260), true);
        qrPresenter.onDownload(context, "more_click", "", 0L);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public int getCode() {
        return 10;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onImage(Bitmap bitmap, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{bitmap, map}, this, changeQuickRedirect, false, 3232, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against a result that arrives before initView has bound the image view, or when
        // initView returned early.
        if (qrCodeImage == null) {
            return;
        }
        // The view is made visible even when bitmap is null; in that case whatever image it
        // already held stays on screen.
        qrCodeImage.setVisibility(View.VISIBLE);
        if(bitmap != null) {
            qrCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
