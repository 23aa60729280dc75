package app.core;

import android.content.Context;
import android.util.Log;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads drawable resources (by id) through Glide.
 */
public class ResourceImageLoader {
    /**
     * Loads that pass no options use this value, so initDefaultOptions has to run before them.
     */
    public static RequestOptions getDefaultOptions() {
        return defaultOptions;
    }

    public static RequestOptions defaultOptions;

    public static void initDefaultOptions() {
        // Nothing is kept in the disk cache, and images are scaled to fit within the target.
        defaultOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter();
    }

    /**
     * 加载图片
     *
     * @param fragment
     * @param resource
     * @param imageView
     */
    public static void loadImage(@Nullable Fragment fragment, @NonNull int resource,
                                 @NonNull ImageView imageView) {
        loadImage(fragment, resource, imageView, null);
    }

    /**
     * 加载图片
     *
     * @param fragment
     * @param resource
     * @param imageView
     * @param listener
     */
    public static void loadImage(@Nullable Fragment fragment, @NonNull int resource,
                                 @NonNull ImageView imageView, @Nullable ImageLoadListener listener) {
        // A null fragment skips Glide.with and is reported through the listener as a failed load.
        if (fragment == null)
            loadIntoView(null, resource, imageView, null, listener);
        else
            loadIntoView(Glide.with(fragment), resource, imageView, null, listener);
    }


    /**
     * 加载图片
     *
     * @param activity
     * @param resource
     * @param imageView
     */
    public static void loadImage(@Nullable FragmentActivity activity, @NonNull int resource,
                                 @NonNull ImageView imageView) {
        loadImage(activity, resource, imageView, null);
    }

    /**
     * 加载图片
     *
     * @param activity
     * @param resource
     * @param imageView
     * @param listener
     */
    public static void loadImage(@Nullable FragmentActivity activity, @NonNull int resource,
                                 @NonNull ImageView imageView, @Nullable ImageLoadListener listener) {
        if (activity == null)
            loadIntoView(null, resource, imageView, null, listener);
        else
            loadIntoView(Glide.with(activity), resource, imageView, null, listener);
    }


    /**
     * 加载图片
     *
     * @param context
     * @param resource
     * @param imageView
     */
    public static void loadImage(@Nullable Context context, @NonNull int resource,
                                 @NonNull ImageView imageView) {
        loadImage(context, resource, imageView, null);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param resource
     * @param imageView
     * @param listener
     */
    public static void loadImage(@Nullable Context context, @NonNull int resource,
                                 @NonNull ImageView imageView, @Nullable ImageLoadListener listener) {
        if (context == null)
            loadIntoView(null, resource, imageView, null, listener);
        else
            loadIntoView(Glide.with(context), resource, imageView, null, listener);
    }

    public static void loadImageWithListener(@Nullable Context context, @NonNull int resource,
                                             @NonNull ImageView imageView, @Nullable ImageLoadListener listener) {
        loadImage(context, resource, imageView, listener);
    }

    public static void load(@Nullable Context context, @NonNull int resource, @NonNull ImageView imageView) {
        loadImage(context, resource, imageView, null);
    }

    public static void loadImageSized(@NonNull Context context, @NonNull int resource, final int destWidth
            , final int destHeight, @NonNull GlideRequestOptions options,
                                      @Nullable ImageLoadListener listener) {
        loadImage(context, resource, destWidth, destHeight, options, listener);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param resource
     * @param destWidth
     * @param destHeight
     * @param options
     * @param listener
     */
    public static void loadImage(@NonNull Context context, @NonNull int resource, final int destWidth
            , final int destHeight, @NonNull GlideRequestOptions options,
                                 @Nullable ImageLoadListener listener) {
        // The context must be non-null here; unlike the other overloads it is passed to Glide.with
        // unchecked.
        loadResizedWithOptions(Glide.with(context), resource, destWidth
                , destHeight, options, listener);
    }
    /**
     * 加载图片
     *
     * @param manager
     * @param model
     * @param imageView
     * @param options
     * @param listener
     */
    public static void loadIntoView(@NonNull RequestManager manager, @NonNull Integer model
            , @NonNull ImageView imageView, @Nullable RequestOptions options
            , @Nullable ImageLoadListener listener) {
        // onStart is always reported first, even when the arguments turn out unusable and the
        // failure follows at once.
        if (listener != null)
            listener.onStart();

        // A null manager arrives here from the loadImage overloads whose fragment, activity or
        // context was null; the caller sees it as a failure with all-null arguments.
        if (manager == null || imageView == null || model == null) {
            if (listener != null)
                listener.onLoadFailed(null, null, null, false);
            return;
        }

        // Deferred to the view's message queue, so the request is built and started on the UI
        // thread even when this is called from elsewhere.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 加载图片
                    manager
                            .load(model)
                            .addListener(listener == null ? null
                                    : new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (listener != null)
                                        listener.onResourceReady(resource, model, target, dataSource
                                                , isFirstResource);
                                    // Returning false lets Glide go on and deliver the drawable to
                                    // the target itself; the listener only observes.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (listener != null)
                                        listener.onLoadFailed(e, model, target, isFirstResource);
                                    // Returning false leaves Glide's normal failure handling, such
                                    // as an error placeholder, in place.
                                    return false;
                                }
                            })
                            .apply(options == null ? getDefaultOptions() : options)
                            .into(imageView);

                } catch (Throwable x) {
                    // Any exception while building the request is only logged; the listener then
                    // gets neither a ready nor a failed callback.
                    Log.e("GlideResourceUtils", "", x);
                }
            }
        });
    }

    public static void loadResized(@NonNull RequestManager manager, @NonNull Integer model
            , @IntRange(from = 0) int destWidth, @IntRange(from = 0) int destHeight
            , @Nullable RequestOptions options, @Nullable ImageLoadListener listener) {
        if (listener != null)
            listener.onStart();

        // Sizes of zero or below are reported as a failure before any request is made.
        if (manager == null || destWidth <= 0 || destHeight <= 0 || model == null) {
            if (listener != null)
                listener.onLoadFailed(null, null, null, false);
            return;
        }

        try {
            // 加载图片
            manager
                    .load(model)
                    .addListener(listener == null ? null
                            : new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null)
                                listener.onResourceReady(resource, model, target, dataSource
                                        , isFirstResource);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null)
                                listener.onLoadFailed(e, model, target, isFirstResource);
                            return false;
                        }
                    })
                    .apply(options == null ? defaultOptions : options)
                    .into(destWidth, destHeight);

        } catch (Throwable x) {
            Log.e("GlideResourceUtils", "", x);
        }
    }

    public static void loadResizedWithOptions(@NonNull RequestManager manager, @NonNull Integer model
            , @IntRange(from = 0) int destWidth, @IntRange(from = 0) int destHeight
            , @NonNull GlideRequestOptions options, @Nullable ImageLoadListener listener) {
        // With no ImageOptions the load falls back to defaultOptions.
        if (options == null) {
            loadResized(manager, model, destWidth, destHeight, null, listener);
            return;
        }

        // 构建option
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(options.diskCacheStrategy);

        // DEFAULT is skipped, so Glide keeps its own decode format.
        if (options.decodeFormat != DecodeFormat.DEFAULT)
            requestOptions.format(options.decodeFormat);

        // transformations.
        Transformation[] transformations = options.transformations;
        // Given transformations are set after fitCenter on the same options.
        if (transformations != null)
            requestOptions.transforms(transformations);

        loadResized(manager, model, destWidth, destHeight, requestOptions, listener);
    }
}
