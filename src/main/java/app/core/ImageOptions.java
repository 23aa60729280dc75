package app.core;

import com.bumptech.glide.load.DecodeFormat;

/**
 * The GlideRequestOptions under the name most loaders use. As there, overrideHeight holds the
 * placeholder resource and overrideWidth the error/fallback resource.
 */
public class ImageOptions extends GlideRequestOptions {

    public static ImageOptions obtain() {
        return new ImageOptions();
    }

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions placeholder(int resId) {
        this.overrideHeight = resId;
        return this;
    }

    /** Also shown on load errors, as with overrideWidth. */
    public ImageOptions fallback(Integer resId) {
        this.overrideWidth = resId;
        return this;
    }

    /** Placeholder given as a resource id, like placeholder(int). */
    public ImageOptions decodeFormat(Integer resId) {
        this.overrideHeight = resId;
        return this;
    }

    public ImageOptions format(DecodeFormat format) {
        this.decodeFormat = format;
        return this;
    }
}
