/*
 * Routes every Glide request-builder option and load call through Robust's PatchProxy before
 * Glide's own behavior runs. Each proxied method passes its arguments, this builder, the shared
 * static redirect field, a number of its own, the declared parameter types and this class as the
 * return class. When the returned PatchProxyResult reports isSupported, its result is cast and
 * returned in place of the Glide call. Otherwise the matching superclass method runs, and its
 * result is cast back so chained calls keep this subtype. Among the overriding methods only the
 * deprecated transforms and load(URL) skip the check, and builders made by getDownloadOnlyRequest
 * are of this class too.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

/**
 * RequestBuilder whose calls first ask Robust's PatchProxy whether a hot patch replaces them.
 */
public class PatchedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Static, so one value is shared by every instance and every type argument. It is read afresh
     * on each proxied call rather than cached, so a newly assigned value affects the next call
     * made on any builder, including builders created before the assignment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copy-style constructor: the superclass takes its settings from other while switching the
     * result type to transcodedClass. getDownloadOnlyRequest uses it to turn this builder into a
     * File builder. Neither constructor consults PatchProxy.
     */
    public PatchedRequestBuilder(Class<TranscodeType> transcodedClass, RequestBuilder<?> other) {
        super(transcodedClass, other);
    }

    /**
     * Binds a new builder to a Glide instance, its RequestManager, the result class and a Context;
     * no patch check runs here, only in the overriding methods.
     */
    public PatchedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends a listener rather than replacing the ones already set, which is what separates it
     * from listener below.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Argument pattern shared by every proxied method: the Object array holds the call's
        // arguments, this is the receiver, false marks an instance method, 6039 is this method's
        // own number (no two methods in the class share one), the Class array mirrors the declared
        // parameter types and the last argument is the return class.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6039, new Class[]{RequestListener.class}, PatchedRequestBuilder.class);
        // When a patch handles the call its result replaces the Glide one entirely, so the
        // listener is only added if the replacement does that itself. A result that is not a
        // PatchedRequestBuilder makes the cast throw ClassCastException.
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            // The cast holds because the superclass hands back this builder or a clone of it, and
            // Object.clone keeps the runtime class, so the object is still this subclass.
            return (PatchedRequestBuilder) super.addListener(listener);
        }
    }

    /**
     * With no parameters both arrays are empty, so the method number 6022 alone tells this call
     * apart from the other no-argument options.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> centerCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6022, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.centerCrop();
        }
    }

    /**
     * Same empty-argument form as centerCrop, with its own number 6026; the fallback applies
     * Glide's center-inside option.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> centerInside() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6026, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.centerInside();
        }
    }

    /**
     * Empty-argument form with number 6028; without a patch the circle crop is applied by the
     * superclass.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> circleCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6028, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.circleCrop();
        }
    }

    /**
     * The declared parameter type is Class.class, whatever resource class is passed; the actual
     * class value travels in the argument array.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 6013, new Class[]{Class.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.decode(resourceClass);
        }
    }

    /**
     * No-argument option with number 6018; its result is cast back like the others so the chain
     * keeps this subtype.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> disallowHardwareConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6018, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.disallowHardwareConfig();
        }
    }

    /**
     * The strategy object is passed unchanged both to the proxy and, if no patch handles the call,
     * to the superclass.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 5999, new Class[]{DiskCacheStrategy.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.diskCacheStrategy(strategy);
        }
    }

    /**
     * No-argument option with number 6035; it sits next to dontTransform's 6034, but each keeps
     * its own value.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> dontAnimate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6035, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.dontAnimate();
        }
    }

    /**
     * Uses number 6034, distinct from dontAnimate's 6035, even though both take no arguments and
     * share the same empty arrays.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> dontTransform() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6034, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.dontTransform();
        }
    }

    /**
     * The DownsampleStrategy is forwarded unchanged; its declared type, not the runtime subclass,
     * goes in the Class array.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 6019, new Class[]{DownsampleStrategy.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.downsample(strategy);
        }
    }

    /**
     * Bitmap.CompressFormat is a nested enum, so its declared type is written as
     * Bitmap.CompressFormat.class.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 6014, new Class[]{Bitmap.CompressFormat.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.encodeFormat(format);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> encodeQuality(int quality) {
        // The int is autoboxed to an Integer in the argument array while int.class records the
        // primitive parameter type. For example, quality 80 is passed as Integer 80. No range
        // check happens here; the value reaches super as given.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{quality}, this, changeQuickRedirect, false, 6015, new Class[]{int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.encodeQuality(quality);

        }
    }

    /**
     * Empty-argument option with number 6024; optionalFitCenter uses 6023.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> fitCenter() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6024, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.fitCenter();
        }
    }

    /**
     * DecodeFormat goes into both arrays as value and declared type, and is forwarded unchanged to
     * super when no patch applies.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> format(DecodeFormat format) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 6017, new Class[]{DecodeFormat.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.format(format);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        // The long is boxed to a Long, with long.class as its declared type. For example, a frame
        // time of 1500000 microseconds is passed as Long 1500000.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{frameTimeMicros}, this, changeQuickRedirect, false, 6016, new Class[]{long.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.frame(frameTimeMicros);
        }
    }

    /**
     * Returns a builder typed for File, yet the return class passed to the proxy is still
     * PatchedRequestBuilder.class, since generics are erased.
     */
    @Override
    public PatchedRequestBuilder<File> getDownloadOnlyRequest() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5994, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            // Builds a new File builder that takes this builder's settings, then applies
            // DOWNLOAD_ONLY_OPTIONS through this class's apply. That apply consults PatchProxy
            // again with its own number, so one unpatched call here reaches the proxy twice. This
            // builder itself is not changed.
            return new PatchedRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
        }
    }

    /**
     * Replaces the listeners already set, unlike addListener, and has its own number, 6038, apart
     * from addListener's 6039.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 6038, new Class[]{RequestListener.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.listener(requestListener);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean retrieveOnlyFromCache) {
        // The boolean travels as a boxed Byte, 1 for true and 0 for false, while the Class array
        // still declares boolean.class. For example, onlyRetrieveFromCache(true) passes Byte 1.
        // Any replacement reading this argument gets a byte, not a Boolean.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{(byte) (retrieveOnlyFromCache ? 1 : 0)}, this, changeQuickRedirect, false, 5998, new Class[]{boolean.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.onlyRetrieveFromCache(retrieveOnlyFromCache);
        }
    }

    /**
     * No-argument option with number 6021, one below centerCrop's 6022; the fallback is Glide's
     * optional center crop.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> optionalCenterCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6021, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.optionalCenterCrop();
        }
    }

    /**
     * Empty-argument form with number 6025; the fallback is the superclass's optional center
     * inside.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> optionalCenterInside() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6025, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.optionalCenterInside();
        }
    }

    /**
     * Empty-argument form with number 6027; without a patch the superclass applies the optional
     * circle crop.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> optionalCircleCrop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6027, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.optionalCircleCrop();
        }
    }

    /**
     * Empty-argument form with number 6023; the superclass applies the optional fit center when no
     * patch handles the call.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> optionalFitCenter() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6023, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.optionalFitCenter();
        }
    }

    /**
     * The Priority enum value is forwarded unchanged; Priority.class is its declared type.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> priority(Priority priority) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 6000, new Class[]{Priority.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.priority(priority);
        }
    }

    @Override
    public <Y> PatchedRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Y is erased, so the value's declared type is recorded as Object.class. Option and value
        // are passed in that order in both arrays.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 6012, new Class[]{Option.class, Object.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.set(option, value);
        }
    }

    /**
     * The Key is forwarded unchanged to super when no patch handles the call.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> signature(Key key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 6011, new Class[]{Key.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.signature(key);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The float is boxed to a Float with float.class as its declared type. For example, 0.5f
        // is passed as Float 0.5.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sizeMultiplier}, this, changeQuickRedirect, false, 5995, new Class[]{float.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.sizeMultiplier(sizeMultiplier);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // Boolean passed as a boxed Byte, the same as onlyRetrieveFromCache: skip true gives Byte
        // 1 and false gives Byte 0, with boolean.class declared.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{(byte) (skip ? 1 : 0)}, this, changeQuickRedirect, false, 6008, new Class[]{boolean.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.skipMemoryCache(skip);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        // Resources.Theme is a nested class, so its declared type is written as
        // Resources.Theme.class.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 6007, new Class[]{Resources.Theme.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.theme(theme);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        // timeoutMs is boxed to an Integer; for example, 2500 is passed as Integer 2500 with
        // int.class declared.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{timeoutMs}, this, changeQuickRedirect, false, 6020, new Class[]{int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.timeout(timeoutMs);
        }
    }

    /**
     * Unlike its neighbors, this deprecated method never consults PatchProxy and always goes
     * straight to the superclass.
     */
    @Deprecated
    @Override
    public PatchedRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (PatchedRequestBuilder) super.transforms(transformations);
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Only the declared TransitionOptions.class is recorded; the wildcard type arguments are
        // erased.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, 6037, new Class[]{TransitionOptions.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.transition(transitionOptions);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> useAnimationPool(boolean toUseAnimationPool) {
        // The boolean is passed as Byte 1 or 0 under a declared boolean.class, the same encoding
        // as the other boolean options.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{(byte) (toUseAnimationPool ? 1 : 0)}, this, changeQuickRedirect, false, 5997, new Class[]{boolean.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.useAnimationPool(toUseAnimationPool);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean toUse) {
        // Same Byte encoding of the boolean; for example, toUse false is passed as Byte 0.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{(byte) (toUse ? 1 : 0)}, this, changeQuickRedirect, false, 5996, new Class[]{boolean.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.useUnlimitedSourceGeneratorsPool(toUse);
        }
    }

    /**
     * Also reached from getDownloadOnlyRequest, so a patch on this number affects download-only
     * builders as well as direct calls.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 6036, new Class[]{BaseRequestOptions.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.apply(requestOptions);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        // Overloaded with fallback(int); the two are told apart by number, 6003 against 6004, and
        // by the declared type, Drawable.class against int.class.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6003, new Class[]{Drawable.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.fallback(drawable);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        // Single-argument form; the two-argument overload uses number 6032 and declares
        // Class.class as well.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 6031, new Class[]{Transformation.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.optionalTransform(transformation);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> override(int width, int height) {
        // Both sizes are boxed to Integers in order. For example, override(200, 100) passes {200,
        // 100} with {int.class, int.class}.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 6009, new Class[]{int.class, int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.override(width, height);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        // Drawable overload with number 6001; the resource-id overload uses 6002.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6001, new Class[]{Drawable.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.placeholder(drawable);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> clone() {
        // The superclass copy keeps this runtime class, which is what lets the result be cast to
        // PatchedRequestBuilder; the class also declares Cloneable.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6052, new Class[]{}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.clone();
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> error(Drawable drawable) {
        // Drawable overload with number 6005; the int and RequestBuilder overloads use 6006 and
        // 6040.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6005, new Class[]{Drawable.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.error(drawable);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> fallback(int resourceId) {
        // The resource id is boxed to an Integer with int.class declared, which sets it apart from
        // the Drawable overload.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 6004, new Class[]{int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.fallback(resourceId);
        }
    }

    /**
     * The resource class and its transformation are passed together in that order; the erased Y
     * leaves Class.class and Transformation.class in the declared types.
     */
    @Override
    public <Y> PatchedRequestBuilder<TranscodeType> optionalTransform(
            Class<Y> resourceClass,
            Transformation<Y> transformation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this, changeQuickRedirect, false, 6032, new Class[]{Class.class, Transformation.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.optionalTransform(resourceClass, transformation);
        }
    }

    /**
     * Single-size overload with number 6010; the size is boxed to an Integer.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> override(int size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 6010, new Class[]{int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.override(size);
        }
    }

    /**
     * The resource id is boxed to an Integer under int.class, which separates it from
     * placeholder(Drawable) with number 6001.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> placeholder(int resourceId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 6002, new Class[]{int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.placeholder(resourceId);
        }
    }

    /**
     * Declared type is the raw RequestBuilder.class, even though the thumbnail may itself be a
     * PatchedRequestBuilder.
     */
    @Override
    public PatchedRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{thumbnailRequest}, this, changeQuickRedirect, false, 6041, new Class[]{RequestBuilder.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.thumbnail(thumbnailRequest);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Single-transformation overload with number 6029; the varargs form uses 6030 and the
        // class-scoped form 6033.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 6029, new Class[]{Transformation.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.transform(transformation);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> error(int resourceId) {
        // int overload of error with number 6006, boxed to an Integer.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 6006, new Class[]{int.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.error(resourceId);
        }
    }

    @SafeVarargs
    @Override
    public final PatchedRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnailRequests) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{thumbnailRequests}, this, changeQuickRedirect, false, 6042, new Class[]{RequestBuilder[].class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.thumbnail(thumbnailRequests);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> transform(
            Transformation<Bitmap>... transformations) {
        // As with the varargs thumbnail, the array is passed as a single argument declared as
        // Transformation[].class, not spread into separate entries.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{transformations}, this, changeQuickRedirect, false, 6030, new Class[]{Transformation[].class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.transform(transformations);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        // RequestBuilder overload of error with number 6040; the fallback hands the error builder
        // to the superclass unchanged.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorBuilder}, this, changeQuickRedirect, false, 6040, new Class[]{RequestBuilder.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.error(errorBuilder);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Float overload with number 6043; the float is boxed, so thumbnail(0.25f) passes Float
        // 0.25.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sizeMultiplier}, this, changeQuickRedirect, false, 6043, new Class[]{float.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.thumbnail(sizeMultiplier);
        }
    }

    @Override
    public <Y> PatchedRequestBuilder<TranscodeType> transform(Class<Y> resourceClass,
                                              Transformation<Y> transformation) {
        // Class-scoped transform with number 6033, distinct from optionalTransform's 6032 although
        // both have the same declared parameter types.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this, changeQuickRedirect, false, 6033, new Class[]{Class.class, Transformation.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.transform(resourceClass, transformation);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(Object model) {
        // Catch-all load with Object.class declared. Each typed load overload below has its own
        // number and Class array, so the overload chosen at compile time decides which one reaches
        // the proxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6044, new Class[]{Object.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(model);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        // Bitmap overload with number 6045; the bitmap is forwarded unchanged to super when no
        // patch applies.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6045, new Class[]{Bitmap.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(bitmap);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(Drawable drawable) {
        // Drawable overload of load with number 6046, separate from the placeholder, fallback and
        // error Drawable overloads.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6046, new Class[]{Drawable.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(drawable);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(String string) {
        // String overload with number 6047; the string is forwarded as given.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 6047, new Class[]{String.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(string);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(Uri uri) {
        // Uri overload with number 6048; Uri.class is its declared type.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 6048, new Class[]{Uri.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(uri);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(File file) {
        // File overload with number 6049; the File is forwarded unchanged when no patch handles
        // the call.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6049, new Class[]{File.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(file);
        }
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(Integer resourceId) {
        // Declared as Integer.class, the boxed type, unlike the int.class used by placeholder(int)
        // and error(int).
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 6050, new Class[]{Integer.class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(resourceId);
        }
    }

    /**
     * This deprecated overload, like transforms, bypasses PatchProxy and always calls the
     * superclass directly.
     */
    @Override
    @Deprecated
    public PatchedRequestBuilder<TranscodeType> load(URL url) {
        return (PatchedRequestBuilder) super.load(url);
    }

    @Override
    public PatchedRequestBuilder<TranscodeType> load(byte[] model) {
        // The byte array is wrapped as one element, declared as byte[].class, so the proxy sees a
        // single argument rather than one per byte.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6051, new Class[]{byte[].class}, PatchedRequestBuilder.class);
        if (patchProxyResult.isSupported) {
            return (PatchedRequestBuilder) patchProxyResult.result;
        } else {
            return (PatchedRequestBuilder) super.load(model);
        }
    }
}
