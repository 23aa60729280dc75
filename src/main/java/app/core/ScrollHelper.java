package app.core;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Scroll hooks of the album grids. */
public class ScrollHelper {

    /** The grid came to rest: image loads held back while it moved go on. */
    public static void onScrollIdle(Context context) {
        if (context != null) {
            Glide.with(context).resumeRequests();
        }
    }
}
