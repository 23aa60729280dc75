/*
 * Abstracts where GIF bytes come from, so a decoder can open a GifInfoHandle without knowing their
 * origin. AssetGifSource opens a named asset and ResourceGifSource a raw resource, each through a
 * file descriptor, and every openHandle call builds a new handle.
 */
package app.core;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;

import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifInfoHandle;

public abstract class GifSource {
    public abstract GifInfoHandle openHandle() throws IOException;

    public static final class AssetGifSource extends GifSource {
        public final AssetManager assets;
        public final String assetName;

        public AssetGifSource(AssetManager assetManager, String assetName) {
            this.assets = assetManager;
            this.assetName = assetName;
        }

        @Override
        public GifInfoHandle openHandle() throws IOException {
            // AssetManager.openFd works only for assets stored uncompressed in the package and
            // throws for compressed ones.
            return new GifInfoHandle(this.assets.openFd(this.assetName));
        }
    }

    public static class ResourceGifSource extends GifSource {
        public final int resId;
        public final Resources resources;

        public ResourceGifSource(Resources resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public GifInfoHandle openHandle() throws GifIOException {
            // Declaring the narrower GifIOException is allowed because it extends IOException.
            return new GifInfoHandle(this.resources.openRawResourceFd(this.resId));
        }
    }
}
