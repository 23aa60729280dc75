/*
 * Glide RequestManager that ensures every request builder it hands out is a PatchedRequestBuilder
 * and every options object it stores is a PatchedRequestOptions. The as method is where each
 * builder is created. The other as, download and load overrides call Glide's own versions, which
 * build through as, and then cast the result to the narrower type. setRequestOptions wraps plain
 * options, so options that reach the manager through Glide's setters end up patched. The covariant
 * return types let callers chain patched builder methods without casting.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {
    /**
     * Passes all arguments unchanged to Glide's RequestManager constructor.
     */
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions toSet) {
        // Options that are already patched are stored as they are, avoiding a second wrap.
        if (toSet instanceof PatchedRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // apply copies every setting from toSet onto a fresh PatchedRequestOptions. For
            // example, plain options that set a placeholder become patched options with the same
            // placeholder.
            super.setRequestOptions(new PatchedRequestOptions().apply(toSet));
        }
    }

    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // The cast holds because Glide's method returns this manager itself.
        return (ImageRequestManager) super.addDefaultRequestListener(listener);
    }

    /**
     * 应用默认的RequestOptions
     */
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(RequestOptions defaultRequestOptions) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(defaultRequestOptions);
    }

    /**
     * 获取RequestBuilder
     */
    @Override
    public <ResourceType> PatchedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Uses the glide and context fields inherited from RequestManager. Glide's asBitmap,
        // asDrawable, asFile, asGif and downloadOnly all create their builders through this
        // method.
        return new PatchedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public PatchedRequestBuilder<Bitmap> asBitmap() {
        // A raw cast, because the builder Glide returns comes from as(Bitmap.class) above and is
        // therefore patched.
        return (PatchedRequestBuilder) super.asBitmap();
    }

    @Override
    public PatchedRequestBuilder<Drawable> asDrawable() {
        return (PatchedRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public PatchedRequestBuilder<File> asFile() {
        return (PatchedRequestBuilder<File>) super.asFile();
    }

    @Override
    public PatchedRequestBuilder<GifDrawable> asGif() {
        // Same raw cast as asBitmap, here for a builder created through as(GifDrawable.class).
        return (PatchedRequestBuilder) super.asGif();
    }

    @Override
    public PatchedRequestBuilder<File> download(Object model) {
        // Glide builds this from downloadOnly and then sets the model, so the builder comes from
        // as(File.class).
        return (PatchedRequestBuilder<File>) super.download(model);
    }

    @Override
    public PatchedRequestBuilder<File> downloadOnly() {
        return (PatchedRequestBuilder) super.downloadOnly();
    }

    /**
     * 设置默认的RequestOptions
     */
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(RequestOptions defaultRequestOptions) {
        return (ImageRequestManager) super.setDefaultRequestOptions(defaultRequestOptions);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (PatchedRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(Drawable drawable) {
        return (PatchedRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(String string) {
        // Glide's load overloads call asDrawable().load(...), so each returned builder is created
        // by as and the cast holds.
        return (PatchedRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(Uri uri) {
        return (PatchedRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(File file) {
        return (PatchedRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(Integer resourceId) {
        return (PatchedRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @Override
    public PatchedRequestBuilder<Drawable> load(URL url) {
        // Kept deprecated to match the Glide method it overrides.
        return (PatchedRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(byte[] bytes) {
        return (PatchedRequestBuilder<Drawable>) super.load(bytes);
    }

    @Override
    public PatchedRequestBuilder<Drawable> load(Object object) {
        // Catch-all overload for model types without their own overload, cast the same way as the
        // others.
        return (PatchedRequestBuilder<Drawable>) super.load(object);
    }
}
