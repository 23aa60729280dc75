package app.core;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Image loading entry point of the menus: URLs go through GlideImageLoader (whose static loaders
 * are inherited), drawable resource ids through ResourceImageLoader.
 */
public class ImageLoader extends GlideImageLoader {

    public static void loadImage(Context context, String url, ImageView target) {
        loadImage(context, url, target, (GlideRequestOptions) null);
    }

    public static void loadImage(Context context, int resId, ImageView target) {
        ResourceImageLoader.loadImage(context, resId, target);
    }

    public static void loadImage(Context context, int resId, ImageView target, ImageLoadListener listener) {
        ResourceImageLoader.loadImage(context, resId, target, listener);
    }

    public static void loadImage(Fragment fragment, int resId, ImageView target) {
        ResourceImageLoader.loadImage(fragment, resId, target);
    }

    public static void loadImageDefault(Context context, String url, ImageView target, GlideRequestOptions options) {
        loadImage(context, url, target, options);
    }

    public static void load(Context context, int resId, ImageView target) {
        ResourceImageLoader.loadImage(context, resId, target);
    }

    public static void load(Fragment fragment, int resId, ImageView target) {
        ResourceImageLoader.loadImage(fragment, resId, target);
    }

    public static void load(Context context, String url, ImageView target, GlideRequestOptions options) {
        loadImage(context, url, target, options);
    }

    public static void load(Context context, String url, ImageView target, GlideRequestOptions options,
                            ImageLoadListener listener) {
        loadImageWithCallback(context, url, target, options, listener);
    }
}
