/*
 * Configures the app-wide Glide instance: applyOptions first runs three image-option initializers,
 * then installs a memory cache and bitmap pool sized by MemorySizeCalculator and a disk cache in
 * the app's internal cache directory. Glide calls applyOptions while it builds its instance, so
 * these settings hold for every later load.
 */
package com.ralredor.tvcore.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.GlideImageLoader;
import app.core.ImageConfig;
import app.core.ResourceImageLoader;

@GlideModule
public final class LiveGlideModule extends AppGlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        // When PatchProxy reports the call as supported, none of the configuration below runs.
        if (PatchProxy.proxy(new Object[]{context, glideBuilder}, this, changeQuickRedirect, false, 6095, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        GlideImageLoader.initDefaultOptions();
        ResourceImageLoader.initDefaultOptions();
        ImageConfig.init();
        // A memory cache of one screen holds roughly one full-screen bitmap's bytes, and the pool
        // size comes from the same calculator, so both scale with the device.
        final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(1f).build();
        glideBuilder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        glideBuilder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes.
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, context.getCacheDir().getAbsolutePath(), 50 * 1024 * 1024));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading module declarations from the manifest, so only
        // annotation-registered modules apply.
        return false;
    }
}
