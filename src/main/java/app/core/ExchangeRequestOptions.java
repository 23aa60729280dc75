/*
 * Wraps Glide's RequestOptions so that each overridden option setter returns
 * ExchangeRequestOptions rather than the base type, which lets callers chain calls without
 * casting. Each override first passes its arguments, their parameter types and the expected return
 * class to PatchProxy, together with the shared static changeQuickRedirect. When the returned
 * PatchProxyResult reports isSupported, its result is returned as is and the Glide setter is never
 * reached. Otherwise the call falls through to the superclass and the outcome is cast back to this
 * class. The deprecated varargs transforms is the one override that calls the superclass directly,
 * without that check.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * No constructor is declared, so instances come from the implicit no-argument one. All option
 * state lives in the Glide superclass; this class adds only the redirect field.
 */
public final class ExchangeRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Static, so one redirect object serves every instance and every override at once. It is
     * public and non-final, so code outside this class can assign or replace it at any time, and
     * later calls pick up the change.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies the options that are set on other into this object by way of Glide's merge, and
     * returns the merged options typed as this class.
     */
    public ExchangeRequestOptions apply(BaseRequestOptions<?> other) {
        // The argument array and the matching parameter-type array describe this call to
        // PatchProxy, and the final class tells it what to return. The false flag and the integer
        // are passed through unchanged, and each override in this class passes a different
        // integer.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5991, new Class[]{BaseRequestOptions.class}, ExchangeRequestOptions.class);
        // Only a result flagged as supported replaces the normal path. An unsupported result is
        // ignored, and its result field is never read.
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        // The cast relies on Glide returning either this object or a copy made through clone. Both
        // have this class at runtime, so a ClassCastException would surface only if a superclass
        // returned some other options object.
        return (ExchangeRequestOptions) super.apply(other);
    }

    /**
     * Once auto-clone is turned on, Glide's setters modify a copy rather than this object. A
     * shared, locked instance can therefore still serve as the starting point for per-request
     * chains.
     */
    public ExchangeRequestOptions autoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5993, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.autoClone();
    }

    /**
     * Fixes the transformation to Glide's centre-crop for bitmaps. Any later transform call
     * replaces it.
     */
    public ExchangeRequestOptions centerCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5977, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.centerCrop();
    }

    /**
     * Uses centre-inside scaling, which keeps the whole image visible within the target.
     */
    public ExchangeRequestOptions centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.centerInside();
    }

    /**
     * Crops the decoded bitmap to a circle. The redirect check happens before Glide registers the
     * transformation.
     */
    public ExchangeRequestOptions circleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.circleCrop();
    }

    /**
     * Sets the resource class to decode into. The Class object is passed to PatchProxy both as the
     * argument and, through Class.class, as its declared type.
     */
    public ExchangeRequestOptions decode(Class<?> resourceClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 5968, new Class[]{Class.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.decode(resourceClass);
    }

    /**
     * Forbids hardware bitmap configs for this load and returns the same chainable type.
     */
    public ExchangeRequestOptions disallowHardwareConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Chooses which resources Glide writes to and reads from its disk cache. The strategy object
     * is forwarded unchanged.
     */
    public ExchangeRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 5953, new Class[]{DiskCacheStrategy.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Turns off transition animations for loads that use these options.
     */
    public ExchangeRequestOptions dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5990, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.dontAnimate();
    }

    /**
     * Removes any transformations set so far. Calling it after centerCrop, for example, cancels
     * that crop.
     */
    public ExchangeRequestOptions dontTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5989, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.dontTransform();
    }

    /**
     * Picks the rule Glide follows when scaling the source down to the requested size.
     */
    public ExchangeRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, 5974, new Class[]{DownsampleStrategy.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Sets the compression format used when transformed bitmaps are encoded.
     */
    public ExchangeRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, 5969, new Class[]{Bitmap.CompressFormat.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.encodeFormat(compressFormat);
    }

    /**
     * The int is boxed into an Integer for the argument array, while the type array names the
     * primitive int. The redirect can therefore tell this method apart from a method that takes an
     * object.
     */
    public ExchangeRequestOptions encodeQuality(int quality) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(quality)}, this, changeQuickRedirect, false, 5970, new Class[]{Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.encodeQuality(quality);
    }

    /**
     * Scales the image to fit inside the target while keeping its aspect ratio.
     */
    public ExchangeRequestOptions fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5979, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.fitCenter();
    }

    /**
     * Sets the preferred bitmap format for decoding.
     */
    public ExchangeRequestOptions format(DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, 5972, new Class[]{DecodeFormat.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.format(decodeFormat);
    }

    /**
     * The long is boxed as a Long, and Long.TYPE is named as its declared type. The value is a
     * time in microseconds, matching the parameter name.
     */
    public ExchangeRequestOptions frame(long frameTimeMicros) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(frameTimeMicros)}, this, changeQuickRedirect, false, 5971, new Class[]{Long.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * Locks these options. After that, Glide rejects further mutating calls unless auto-clone is
     * on, so a lock should come only after every setter in the chain has run.
     */
    public ExchangeRequestOptions lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5992, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.lock();
    }

    public ExchangeRequestOptions onlyRetrieveFromCache(boolean flag) {
        // The flag is carried as a Byte of 1 or 0 in the argument array, while the type array
        // still names the primitive boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5952, new Class[]{Boolean.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        // When the flag is true, Glide serves the load from its caches only and does not fetch
        // from the source.
        return (ExchangeRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants apply their scaling only where Glide can transform the resource type,
     * instead of failing the load.
     */
    public ExchangeRequestOptions optionalCenterCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5976, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.optionalCenterCrop();
    }

    public ExchangeRequestOptions optionalCenterInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5980, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.optionalCenterInside();
    }

    public ExchangeRequestOptions optionalCircleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5982, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.optionalCircleCrop();
    }

    public ExchangeRequestOptions optionalFitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5978, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.optionalFitCenter();
    }

    /**
     * Sets the load priority for requests built from these options.
     */
    public ExchangeRequestOptions priority(Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 5954, new Class[]{Priority.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.priority(priority);
    }

    /**
     * Stores a single typed option value. The value's declared type is given to PatchProxy as
     * Object.class, because Y is erased at runtime.
     */
    public <Y> ExchangeRequestOptions set(Option<Y> option, Y value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 5967, new Class[]{Option.class, Object.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.set(option, value);
    }

    /**
     * Adds a key to the cache signature. Changing the key makes Glide treat the same source as a
     * different cache entry.
     */
    public ExchangeRequestOptions signature(Key key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5965, new Class[]{Key.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.signature(key);
    }

    /**
     * Scales the target size by this factor; for example, 0.5 with a 400×400 target asks for
     * 200×200. Glide rejects factors below 0 or above 1.
     */
    public ExchangeRequestOptions sizeMultiplier(float sizeMultiplier) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, 5949, new Class[]{Float.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When skip is true, Glide bypasses its memory cache for this load; disk caching is
     * unaffected.
     */
    public ExchangeRequestOptions skipMemoryCache(boolean skip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5962, new Class[]{Boolean.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Sets the theme used when resolving resource-based drawables such as placeholders.
     */
    public ExchangeRequestOptions theme(Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 5961, new Class[]{Resources.Theme.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.theme(theme);
    }

    /**
     * The timeout is boxed as an Integer and forwarded in milliseconds to Glide's timeout option.
     */
    public ExchangeRequestOptions timeout(int timeoutMs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(timeoutMs)}, this, changeQuickRedirect, false, 5975, new Class[]{Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.timeout(timeoutMs);
    }

    /**
     * Calls the superclass directly with no redirect check, so changeQuickRedirect has no effect
     * on this method.
     */
    @SafeVarargs
    @Deprecated
    public final ExchangeRequestOptions transforms(Transformation<Bitmap>... transformationArr) {
        return (ExchangeRequestOptions) super.transforms(transformationArr);
    }

    /**
     * Boolean flags follow the same Byte-boxing pattern used in onlyRetrieveFromCache before the
     * call reaches Glide.
     */
    public ExchangeRequestOptions useAnimationPool(boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5951, new Class[]{Boolean.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Controls whether loads from source use Glide's unlimited executor pool.
     */
    public ExchangeRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5950, new Class[]{Boolean.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Glide's setters call clone when auto-clone is on, and that call dispatches here. A redirect
     * on this method therefore also affects every copy those setters make.
     */
    public ExchangeRequestOptions clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5966, new Class[0], ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        // The copy keeps this runtime class, so the cast holds and the copy carries every option
        // set so far.
        return (ExchangeRequestOptions) super.clone();
    }

    /**
     * The Drawable and resource-id overloads of error each go through their own redirect check.
     * Patching one of them does not change the other.
     */
    public ExchangeRequestOptions error(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5959, new Class[]{Drawable.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.error(drawable);
    }

    /**
     * Sets the image shown when the model to load is null.
     */
    public ExchangeRequestOptions fallback(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5957, new Class[]{Drawable.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.fallback(drawable);
    }

    /**
     * Adds a bitmap transformation that Glide skips, rather than failing on, for resources it
     * cannot transform.
     */
    public ExchangeRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 5986, new Class[]{Transformation.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.optionalTransform(transformation);
    }

    /**
     * Fixes the target size in pixels, so Glide does not take the size from the view.
     */
    public ExchangeRequestOptions override(int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5963, new Class[]{Integer.TYPE, Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.override(width, height);
    }

    /**
     * Sets the drawable shown while the load is in progress.
     */
    public ExchangeRequestOptions placeholder(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5955, new Class[]{Drawable.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.placeholder(drawable);
    }

    /**
     * A resource id given here is resolved later by Glide, using the theme set earlier in the
     * chain where there is one.
     */
    public ExchangeRequestOptions error(int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 5960, new Class[]{Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.error(resourceId);
    }

    public ExchangeRequestOptions fallback(int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 5958, new Class[]{Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.fallback(resourceId);
    }

    /**
     * Adds a transformation for the given resource class. Resource types that this transformation
     * cannot handle are skipped rather than failed.
     */
    public <Y> ExchangeRequestOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this, changeQuickRedirect, false, 5987, new Class[]{Class.class, Transformation.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Uses one value for both width and height; for example, override(200) asks for a 200×200
     * target.
     */
    public ExchangeRequestOptions override(int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5964, new Class[]{Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.override(size);
    }

    /**
     * Resource-id form of placeholder. It is boxed as an Integer with Integer.TYPE as its declared
     * type.
     */
    public ExchangeRequestOptions placeholder(int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 5956, new Class[]{Integer.TYPE}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Replaces earlier bitmap transformations with this one, and a load whose resource cannot take
     * it fails.
     */
    public ExchangeRequestOptions transform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 5984, new Class[]{Transformation.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.transform(transformation);
    }

    /**
     * The whole varargs array is passed to PatchProxy as one element, with Transformation[].class
     * as its type. Glide applies the transformations in array order.
     */
    @SafeVarargs
    public final ExchangeRequestOptions transform(Transformation<Bitmap>... transformationArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformationArr}, this, changeQuickRedirect, false, 5985, new Class[]{Transformation[].class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.transform(transformationArr);
    }

    /**
     * The class-keyed required form of transform. Unlike optionalTransform, it makes the
     * transformation mandatory for that resource class.
     */
    public <Y> ExchangeRequestOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this, changeQuickRedirect, false, 5988, new Class[]{Class.class, Transformation.class}, ExchangeRequestOptions.class);
        if (proxy.isSupported) {
            return (ExchangeRequestOptions) proxy.result;
        }
        return (ExchangeRequestOptions) super.transform(resourceClass, transformation);
    }
}
