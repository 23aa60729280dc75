/*
 * Starts Glide image loads on Android, either into an ImageView or at a fixed pixel size, and
 * skips a load when its host is missing or finishing. The public entry points check their Context,
 * FragmentActivity or Fragment and get a RequestManager from Glide.with. When a
 * GlideRequestOptions is given they go through loadWithConfig or loadSizedWithConfig; otherwise
 * they go straight to loadIntoView. Those two config methods turn the config fields into a
 * RequestOptions. loadIntoView and loadIntoSize then call onStart, build the request with an
 * optional forwarding listener, and use the shared defaultOptions when no options arrive. Each
 * method except getDefaultOptions first asks PatchProxy whether a replacement handles the call,
 * and returns at once if so.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class GlideImageLoader {
    /**
     * Hook read by the PatchProxy.proxy calls in the static methods; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared options for loads that arrive with null options. It stays null until
     * initDefaultOptions runs, so loads without options depend on that call having been made
     * first.
     */
    public static RequestOptions defaultOptions;
    
    /**
     * Returns the field as it stands, with no lazy setup, so it yields null before
     * initDefaultOptions has run.
     */
    public static RequestOptions getDefaultOptions() {
        return defaultOptions;
    }
    
    public static void initDefaultOptions() {
        // Each patchable method passes its arguments, its own fixed id and its parameter types to
        // PatchProxy.proxy. When the result reports isSupported, the body is skipped.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier default with fit-center scaling and DATA disk caching, which stores
        // the fetched source data rather than decoded or transformed results.
        defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter();
    }
    
    /**
     * Passes a null listener, so the caller hears nothing about the outcome.
     */
    public static void loadImage(Context context, String url, ImageView target, GlideRequestOptions config) {
        if (PatchProxy.proxy(new Object[]{context, url, target, config}, null, changeQuickRedirect, true, 5901, new Class[]{Context.class, String.class, ImageView.class, GlideRequestOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context, or an Activity that is finishing, ends the call silently;
        // loadImageWithCallback repeats the same guard.
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        loadImageWithCallback(context, url, target, config, null);
    }

    /**
     * Loads into a width-by-height target instead of a view, so the caller sees the image only
     * through the listener. An early return here fires no listener callback at all, unlike the
     * checks inside loadIntoSize.
     */
    public static void loadImageSized(Context context, String url, int width, int height, GlideRequestOptions config, final ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(width), new Integer(height), config, listener}, null, changeQuickRedirect, true, 5902, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, GlideRequestOptions.class, ImageLoadListener.class}, Void.TYPE).isSupported || context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        loadSizedWithConfig(Glide.with(context), url, width, height, config, listener);
    }

    public static void loadImageWithCallback(Context context, String url, ImageView target, GlideRequestOptions config, final ImageLoadListener listener) {
        // These host checks return without notifying the listener; onStart is called only once the
        // call reaches loadIntoView.
        if (PatchProxy.proxy(new Object[]{context, url, target, config, listener}, null, changeQuickRedirect, true, 5903, new Class[]{Context.class, String.class, ImageView.class, GlideRequestOptions.class, ImageLoadListener.class}, Void.TYPE).isSupported || context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        loadWithConfig(Glide.with(context), url, target, config, listener);
    }

    /**
     * Glide.with(activity) binds the request to that activity's lifecycle instead of a plain
     * Context.
     */
    public static void loadImageFromActivity(FragmentActivity activity, String url, ImageView target, GlideRequestOptions config) {
        if (PatchProxy.proxy(new Object[]{activity, url, target, config}, null, changeQuickRedirect, true, 5906, new Class[]{FragmentActivity.class, String.class, ImageView.class, GlideRequestOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(activity == null || activity.isFinishing())) {
            loadImageFromActivityWithCallback(activity, url, target, config, null);
        }
    }

    public static void loadImageFromActivityWithCallback(FragmentActivity activity, String url, ImageView target, GlideRequestOptions config, final ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, url, target, config, listener}, null, changeQuickRedirect, true, 5907, new Class[]{FragmentActivity.class, String.class, ImageView.class, GlideRequestOptions.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(activity == null || activity.isFinishing())) {
            loadWithConfig(Glide.with(activity), url, target, config, listener);
        }
    }

    /**
     * The Default variants ignore GlideRequestOptions and pass null options, so loadIntoView falls
     * back to defaultOptions.
     */
    public static void loadImageDefault(Context context, String url, ImageView target) {
        if (PatchProxy.proxy(new Object[]{context, url, target}, null, changeQuickRedirect, true, 5908, new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        loadImageDefaultWithCallback(context, url, target, null);
    }

    public static void loadImageDefaultWithCallback(Context context, String url, ImageView target, ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, target, listener}, null, changeQuickRedirect, true, 5909, new Class[]{Context.class, String.class, ImageView.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        loadIntoView(Glide.with(context), null, url, target, listener);
    }

    public static void loadImageFromFragment(Fragment fragment, String url, ImageView target) {
        if (PatchProxy.proxy(new Object[]{fragment, url, target}, null, changeQuickRedirect, true, 5910, new Class[]{Fragment.class, String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fragment with no activity, meaning it is not attached, or one whose activity is
        // finishing, is skipped silently.
        if (!(fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())) {
            loadImageFromFragmentWithCallback(fragment, url, target, null);
        }
    }

    public static void loadImageFromFragmentWithCallback(Fragment fragment, String url, ImageView target, final ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{fragment, url, target, listener}, null, changeQuickRedirect, true, 5911, new Class[]{Fragment.class, String.class, ImageView.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle.
            loadIntoView(Glide.with(fragment), null, url, target, listener);
        }
    }

    public static void loadImageFromActivityDefault(FragmentActivity activity, String url, ImageView target) {
        if (PatchProxy.proxy(new Object[]{activity, url, target}, null, changeQuickRedirect, true, 5912, new Class[]{FragmentActivity.class, String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(activity == null || activity.isFinishing())) {
            loadImageFromActivityDefaultWithCallback(activity, url, target, null);
        }
    }

    /**
     * Same as loadImageDefaultWithCallback, but the RequestManager comes from the
     * FragmentActivity.
     */
    public static void loadImageFromActivityDefaultWithCallback(FragmentActivity activity, String url, ImageView target, ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, url, target, listener}, null, changeQuickRedirect, true, 5913, new Class[]{FragmentActivity.class, String.class, ImageView.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(activity == null || activity.isFinishing())) {
            loadIntoView(Glide.with(activity), null, url, target, listener);
        }
    }

    /**
     * Calls onStart first in every case, then reports failure right away when there is nothing to
     * load into. For example, a null target gives onStart, then onLoadFailed(null, null, null,
     * false), and nothing is posted. Otherwise the Glide request is built and started inside a
     * Runnable posted to the target view.
     */
    public static void loadIntoView(final RequestManager manager, final RequestOptions options, final String url, final ImageView target, final ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{manager, options, url, target, listener}, null, changeQuickRedirect, true, 5914, new Class[]{RequestManager.class, RequestOptions.class, String.class, ImageView.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        if (manager == null || target == null) {
            if (listener != null) {
                listener.onLoadFailed(null, null, null, false);
            }
        } else {
            // The load is started from the view's message queue.
            target.post(new Runnable() {
                // Hook for this anonymous Runnable, separate from the class-level field.
                public static ChangeQuickRedirect changeQuickRedirect;

                // Runs on the UI thread through View.post, where Glide requires into(ImageView) to
                // be called, even when loadIntoView was called from another thread.
                public void run() {
                    RequestListener<Drawable> requestListener;
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5918, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // With no caller listener, null is handed to addListener and no
                            // forwarding takes place.
                            if (listener == null) {
                                requestListener = null;
                            } else {
                                // Forwards Glide's callbacks to the caller's listener and always
                                // returns false, so Glide still carries out its own handling.
                                requestListener = new RequestListener<Drawable>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // The boolean isFirstResource goes to the proxy as a Byte
                                        // of 1 or 0.
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{glideException, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5919, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                                        if (proxyResult.isSupported) {
                                            return ((Boolean) proxyResult.result).booleanValue();
                                        }
                                        if (listener == null) {
                                            return false;
                                        }
                                        listener.onLoadFailed(glideException, model, target, isFirstResource);
                                        // Returning false lets Glide go on to show its error or
                                        // fallback drawable on the target.
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5920, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                        if (proxyResult.isSupported) {
                                            return ((Boolean) proxyResult.result).booleanValue();
                                        }
                                        if (listener == null) {
                                            return false;
                                        }
                                        listener.onResourceReady(drawable, model, target, dataSource, isFirstResource);
                                        // Returning false lets Glide set the drawable into the
                                        // view as usual.
                                        return false;
                                    }
                                };
                            }
                            // The url goes to Glide unchanged; a null url is left to Glide's own
                            // handling.
                            RequestBuilder<Drawable> request = manager.load(url);
                            RequestOptions requestOptions = options;
                            // The default is read when the Runnable runs, not when it is posted,
                            // so it reflects the field at that moment.
                            if (requestOptions == null) {
                                requestOptions = GlideImageLoader.getDefaultOptions();
                            }
                            // The listener is attached and the options applied before into(target)
                            // starts the request, so they take part in this load.
                            request.addListener(requestListener).apply(requestOptions).into(target);
                        } catch (Throwable th) {
                            // Any Throwable while building the request is only logged. The
                            // listener, which has already had onStart, gets no failure callback
                            // for it.
                            Logger.error("GlideResourceUtils", "", th);
                        }
                    }
                }
            });
            // The view is shown at once, before the posted load has run.
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a null config, the load goes to loadIntoView with null options. Otherwise a fresh
     * RequestOptions is built, so the shared default is never used here. For example, a config
     * with DecodeFormat.DEFAULT, no transformations, a null overrideHeight and overrideWidth set
     * to an id gives fitCenter, the config's disk strategy, and that id as both the error and the
     * fallback drawable.
     */
    public static void loadWithConfig(RequestManager manager, String url, ImageView target, GlideRequestOptions config, ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{manager, url, target, config, listener}, null, changeQuickRedirect, true, 5915, new Class[]{RequestManager.class, String.class, ImageView.class, GlideRequestOptions.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            loadIntoView(manager, null, url, target, listener);
            return;
        }
        // Fit-center scaling is always applied, and the disk strategy always comes from the
        // config.
        RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(config.diskCacheStrategy);
        DecodeFormat decodeFormat = config.decodeFormat;
        // DEFAULT leaves Glide's own format choice in place, so format is set only for other
        // values.
        if (decodeFormat != DecodeFormat.DEFAULT) {
            options.format(decodeFormat);
        }
        Transformation[] transformationArr = config.transformations;
        if (transformationArr != null) {
            // These calls change the unlocked options object in place, so their return values need
            // not be kept.
            options.transform(transformationArr);
        }
        // overrideHeight, when set, is passed as the placeholder drawable resource.
        if (config.overrideHeight != null) {
            options.placeholder(config.overrideHeight.intValue());
        }
        if (config.overrideWidth != null) {
            // overrideWidth is used for both the error and the fallback drawable.
            options.error(config.overrideWidth.intValue());
            options.fallback(config.overrideWidth.intValue());
        }
        loadIntoView(manager, options, url, target, listener);
    }

    /**
     * Unlike loadIntoView, nothing is posted: the request is built on the calling thread and
     * targets a size rather than a view. onStart always comes first.
     */
    public static void loadIntoSize(RequestManager manager, RequestOptions options, String url, int width, int height, final ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{manager, options, url, new Integer(width), new Integer(height), listener}, null, changeQuickRedirect, true, 5916, new Class[]{RequestManager.class, RequestOptions.class, String.class, Integer.TYPE, Integer.TYPE, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        // Example: width 0 and height 100 gives onStart, then onLoadFailed(null, null, null,
        // false), with no request made.
        if (manager == null || width <= 0 || height <= 0) {
            if (listener != null) {
                listener.onLoadFailed(null, null, null, false);
            }
        } else {
            try {
                RequestBuilder<Drawable> request = manager.load(url);
                RequestListener requestListener = null;
                if (listener != null) {
                    // Same forwarding wrapper as in loadIntoView, also returning false from both
                    // callbacks.
                    requestListener = new RequestListener<Drawable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{glideException, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5921, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            if (listener == null) {
                                return false;
                            }
                            listener.onLoadFailed(glideException, model, target, isFirstResource);
                            return false;
                        }

                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5922, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            if (listener == null) {
                                return false;
                            }
                            listener.onResourceReady(drawable, model, target, dataSource, isFirstResource);
                            return false;
                        }
                    };
                }
                if (options == null) {
                    // Reads the field directly, which gives the same value as getDefaultOptions.
                    options = defaultOptions;
                }
                // into(width, height) returns a future target that is not kept, so the result
                // reaches the caller only through the listener.
                request.addListener(requestListener).apply(options).into(width, height);
            } catch (Throwable th) {
                // Failures while building the request are logged only, after onStart has already
                // fired.
                Logger.error("GlideResourceUtils", "", th);
            }
        }
    }

    /**
     * Mirrors loadWithConfig field by field, but ends in loadIntoSize with the given width and
     * height.
     */
    public static void loadSizedWithConfig(RequestManager manager, String url, int width, int height, GlideRequestOptions config, ImageLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{manager, url, new Integer(width), new Integer(height), config, listener}, null, changeQuickRedirect, true, 5917, new Class[]{RequestManager.class, String.class, Integer.TYPE, Integer.TYPE, GlideRequestOptions.class, ImageLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            loadIntoSize(manager, null, url, width, height, listener);
            return;
        }
        RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(config.diskCacheStrategy);
        DecodeFormat decodeFormat = config.decodeFormat;
        if (decodeFormat != DecodeFormat.DEFAULT) {
            options.format(decodeFormat);
        }
        Transformation[] transformationArr = config.transformations;
        if (transformationArr != null) {
            // The transformation array goes through transforms here, where loadWithConfig uses
            // transform.
            options.transforms(transformationArr);
        }
        if (config.overrideHeight != null) {
            options.placeholder(config.overrideHeight.intValue());
        }
        if (config.overrideWidth != null) {
            options.error(config.overrideWidth.intValue());
            options.fallback(config.overrideWidth.intValue());
        }
        loadIntoSize(manager, options, url, width, height, listener);
    }
}
