/*
 * Receives the result of one barrage's avatar load and turns it into an on-screen barrage. On
 * success, the drawable goes straight to the owning DanmuThread's showBarrage, along with the icon
 * size and BarrageInfo captured at construction. On failure, it loads the bundled default portrait
 * at the same square size with the same rounded-border transformation. A DrawableLoadListener
 * wrapping this object then finishes the job, so the barrage can still appear without its avatar.
 * The three final fields are package-visible because that fallback listener reads them back. Each
 * overridden method with a body first offers the call to the Robust patch redirect and skips its
 * own body when a patch handles it.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.song.model.BarrageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class AvatarLoadListener implements ImageLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DanmuHandler handler;
    final int size;
    final BarrageInfo info;

    public AvatarLoadListener(DanmuHandler danmuHandler, int size, BarrageInfo info) {
        this.handler = danmuHandler;
        this.size = size;
        this.info = info;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3228, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        final Context context = handler.thread.viewRef.get().context;
        final int iconSize = size;
        GlideRequestOptions options = GlideRequestOptions.obtain();
        options.transform(new RoundedBorderTransformation(handler.thread.viewRef.get().context,
                ScreenAdapter.getInstance().scaleHeight(1), 0x80ffffff));
        ResourceImageLoader.loadImageSized(context, R.drawable.ic_member_portrait_default,
                iconSize, iconSize, options, new DrawableLoadListener(this));
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3229, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        handler.thread.showBarrage(size, drawable, info);
        return false;
    }
}
