/*
 * Callbacks for one image load: a start notice, then a failure or ready result carrying the Glide
 * model, target and first-resource flag, each answered with a boolean.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public interface ImageLoadListener {
    void onStart();

    boolean onLoadFailed(Exception exception, Object model, Target<Drawable> target, boolean isFirstResource);

    boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);
}
