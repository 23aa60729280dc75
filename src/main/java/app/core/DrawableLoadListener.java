/*
 * Completes a barrage whose avatar failed to load, after the default portrait was requested
 * instead. On success it shows the barrage through the owning AvatarLoadListener's thread, size
 * and info, so the fallback image gets the same bounds as a real avatar. A failed fallback returns
 * false and shows nothing, so that barrage is dropped.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DrawableLoadListener implements ImageLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AvatarLoadListener owner;

    public DrawableLoadListener(AvatarLoadListener avatarLoadListener) {
        this.owner = avatarLoadListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // No patch check here, and no further fallback is tried.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3230, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        owner.handler.thread.showBarrage(owner.size, drawable, owner.info);
        return false;
    }
}
