/*
 * Shows an album banner whose inflated container is sized and positioned inside a RelativeLayout
 * from the entity's QR background data, and which hosts a separate QR view pinned to the
 * container's bottom-right corner. The constructor inflates the container before initViews, which
 * looks up the background image view inside it. On attach, the banner hands itself to
 * DiscoveryManager. On show, it queues the background image load on the UI thread. The bitmap
 * delivered to onImage is then shown in qrView. The entity, container, qrView and parentLayout
 * fields come from BaseBannerView and are shared by all of these steps.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class AlbumBannerView extends BaseBannerView<BannerEntity, RelativeLayout> implements ResultCallback {
    /**
     * When this redirect is set, each guarded PatchProxy.proxy call can run a replacement instead;
     * if the result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdFinishListener callback;
    public ImageView qrImageView;
    /**
     * This task is built once, on the first onShow that passes the checks, and later shows post
     * the same task again. It reads the entity when it runs, so it loads whatever background the
     * entity holds at that moment.
     */
    public Runnable qrLoadTask;

    public AlbumBannerView(Context context, int layoutID, RelativeLayout layout, AdFinishListener callback) {
        super(context, layoutID, layout);
        this.context = context;
        this.parentLayout = layout;
        this.callback = callback;
        // Passing false for attachToRoot keeps the container out of parentLayout here; its layout
        // params are set later by updateQrLayout.
        this.container = (ViewGroup) LayoutInflater.from(context).inflate(layoutID, parentLayout, false);
        initViews();

        setBannerTag("bannerAlbumQr");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findViewById returns null when the layout has no view with this id, and onShow checks
        // for that before loading.
        qrImageView = (ImageView) container.findViewById(R.id.iv_ad_pic);
    }


    @Override
    public void updateQrLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If any needed piece is missing, the method returns and the container keeps its current
        // layout params.
        if (entity == null || parentLayout == null || container == null || ((BannerEntity) entity).getQrcode_background() == null) {
            return;
        }
        int height = ScreenAdapter.getInstance().scaleWidth(((BannerEntity) entity).getQrcode_background().getHeight());
        int width = ScreenAdapter.getInstance().scaleHeight(((BannerEntity) entity).getQrcode_background().getWidth());
        int itemY = ScreenAdapter.getInstance().scaleWidth(((BannerEntity) entity).getQrcode_background().getLeft_offset());
        int itemX = ScreenAdapter.getInstance().scaleHeight(((BannerEntity) entity).getQrcode_background().getRight_offset());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        // Position codes map to anchors. 1 is top-left, 2 bottom-left and 3 centred with top and
        // left margins. 4 is top-right, 5 bottom-right and 6 the right edge vertically centred
        // with no margins. Any other code adds no rules, so RelativeLayout places the container at
        // the top-left. For example, code 5 with itemX scaled to 40 puts the container 40 pixels
        // in from the parent's right edge.
        switch (((BannerEntity) entity).getPosition()) {
            case 1:
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.topMargin = itemY;
                param.leftMargin = itemX;
                break;
            case 2:
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.bottomMargin = itemY;
                param.leftMargin = itemX;
                break;
            case 3:
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                param.topMargin = itemY;
                param.leftMargin = itemX;
                break;
            case 4:
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.topMargin = itemY;
                param.rightMargin = itemX;
                break;
            case 5:
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.bottomMargin = itemY;
                param.rightMargin = itemX;
                break;
            case 6:
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            default:
                break;
        }
        container.setLayoutParams(param);
    }

    @Override
    public boolean placeQrView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5422, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a QR view the QR is hidden and nothing is added to the container.
        if (qrView == null) {
            hideQr();
            return false;
        }

        int height = ScreenAdapter.getInstance().scaleWidth(entity.getQrSize());
        int width = ScreenAdapter.getInstance().scaleHeight(entity.getQrSize());
        int marginX = ScreenAdapter.getInstance().scaleWidth(entity.getQrY());
        int marginY = ScreenAdapter.getInstance().scaleHeight(entity.getQrX());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        // The QR view is anchored to the container's bottom-right corner, and the two margins
        // offset it in from those edges.
        param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        param.bottomMargin = marginX;
        param.rightMargin = marginY;
        qrView.setLayoutParams(param);
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // when the QR view is placed again. Any error while detaching is ignored so that the add
        // is still tried.
        try {
            if (qrView.getParent() != null) {
                ((ViewGroup) qrView.getParent()).removeView(qrView);
            }
        } catch (Exception ignored) {
        }
        ((FrameLayout) container).addView(qrView);

        // Both paths return false, whether or not the QR view was placed.
        return false;
    }

    @Override
    public void onAttach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttach();
        // The base attach work runs first, and then this view, which is also a ResultCallback, is
        // passed to DiscoveryManager.
        DiscoveryManager.getInstance().showAlbumLogin(this);
    }


    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        // The background is loaded only when the image view, the entity and its QR background
        // descriptor all exist; otherwise nothing is posted.
        if (qrImageView != null && entity != null && ((BannerEntity) entity).getQrcode_background() != null) {
            if (qrLoadTask == null) {
                qrLoadTask = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5428, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ImageLoader.loadImageDefaultWithCallback(context, ((BannerEntity) entity).getQrcode_background().getUrl(), qrImageView, new ImageLoadListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5429, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                                if (result.isSupported) {
                                    return (Boolean) result.result;
                                }
                                // The failure is only logged. Returning false lets Glide go on
                                // with its normal failure handling for the target.
                                LogcatLogger.w("AlbumBannerView", "load onLoadFailed");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded drawable on
                                // qrImageView itself.
                                return false;
                            }
                        });
                    }
                };
            }
            // View.post runs the load on the UI thread through this view's message queue.
            qrImageView.post(qrLoadTask);
        }
    }

    @Override
    public void onImage(Bitmap bitmap, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{bitmap, params}, this, changeQuickRedirect, false, 5426, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting to the container makes setImageBitmap run on the UI thread, whichever thread
        // onImage is called on.
        container.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5430, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null bitmap, or a qrView that is not an ImageView, is ignored without any
                // error.
                if (bitmap != null && (qrView instanceof ImageView)) {
                    ((ImageView) qrView).setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onExposed() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getCode() {
        return 20;
    }

    @Override
    public void onLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback is optional; with none set, onLoad does nothing.
        if (callback != null) {
            callback.refreshAlbumState();
        }
    }

    @Override
    public void onRelease() {
    }
}
