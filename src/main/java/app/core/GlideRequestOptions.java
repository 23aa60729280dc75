/*
 * Holds image-loading settings (optional override width and height, a disk cache strategy
 * defaulting to DATA, optional transformations and a decode format), set through chained methods
 * that return the same instance. obtain creates instances, letting an installed patch return its
 * own object first.
 */
package app.core;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GlideRequestOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a size is set; both override setters also accept null.
     */
    public Integer overrideWidth = null;
    public Integer overrideHeight = null;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
    public Transformation[] transformations = null;
    public DecodeFormat decodeFormat = DecodeFormat.DEFAULT;

    public static GlideRequestOptions obtain() {
        // When a patch handles this call, its object is returned instead of a new one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6117, new Class[0], GlideRequestOptions.class);
        if (result.isSupported) {
            return (GlideRequestOptions) result.result;
        }
        return new GlideRequestOptions();
    }

    public GlideRequestOptions overrideHeight(Integer num) {
        this.overrideHeight = num;
        return this;
    }

    public GlideRequestOptions overrideWidth(Integer num) {
        this.overrideWidth = num;
        return this;
    }

    /**
     * Replaces any earlier transformations and keeps the varargs array itself, not a copy.
     */
    public GlideRequestOptions transform(Transformation... transformationArr) {
        this.transformations = transformationArr;
        return this;
    }

    public GlideRequestOptions decodeFormat(DecodeFormat decodeFormat) {
        return this;
    }
}
