package app.ui;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Glide request settings built step by step; toRequestOptions() gives what ImageLoader applies. */
public class ImageOptions {
    public int placeholderRes;
    public int errorRes;
    public DecodeFormat decodeFormat = DecodeFormat.DEFAULT;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
    public Transformation<android.graphics.Bitmap> transformation;

    public static ImageOptions obtain() {
        return new ImageOptions();
    }

    public static ImageOptions create() {
        return new ImageOptions();
    }

    /** Plain options: data disk cache, no placeholder. */
    public static ImageOptions getDefault() {
        return new ImageOptions().setDefaults();
    }

    public ImageOptions setDefaults() {
        diskCacheStrategy = DiskCacheStrategy.DATA;
        return this;
    }

    public ImageOptions placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageOptions error(int resId) {
        errorRes = resId;
        return this;
    }

    public ImageOptions format(DecodeFormat format) {
        decodeFormat = format;
        return this;
    }

    public ImageOptions setDecodeFormat(DecodeFormat format) {
        return format(format);
    }

    public ImageOptions transform(Transformation<android.graphics.Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestOptions toRequestOptions() {
        RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy);
        if (decodeFormat != DecodeFormat.DEFAULT) {
            options = options.format(decodeFormat);
        }
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        return options;
    }
}
