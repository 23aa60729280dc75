package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.core.ImageLoadListener;
import app.core.ScreenAdapter;

/** Loads URLs into views through Glide with ImageOptions. */
public class ImageLoader {

    public static ImageOptions roundedOptions(int radius) {
        return ImageOptions.obtain().setDefaults().transform(new RoundedCorners(ScreenAdapter.getInstance().scaleHeight(radius)));
    }

    public static void load(Context context, String url, ImageView target, ImageOptions options) {
        load(context, url, target, options, null, null);
    }

    public static void loadSimple(Context context, String url, ImageView target, ImageOptions options,
                                  ImageLoadListener listener) {
        load(context, url, target, options, null, listener);
    }

    /** A null or finishing context loads nothing; the listener sees onStart first. */
    public static void load(Context context, String url, ImageView target, ImageOptions options,
                            DrawableTransitionOptions transition, final ImageLoadListener listener) {
        if (context == null || target == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(url)
                .apply((options == null ? ImageOptions.getDefault() : options).toRequestOptions());
        if (transition != null) {
            builder = builder.transition(transition);
        }
        if (listener != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                    return listener.onLoadFailed(e, model, t, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                    return listener.onResourceReady(resource, model, t, dataSource, isFirstResource);
                }
            });
        }
        builder.into(target);
    }
}
