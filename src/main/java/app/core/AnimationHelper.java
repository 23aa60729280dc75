package app.core;

import android.view.View;

import com.ixvonex.run.utils.MenuUtil;

/** Focus animations of the list items. */
public class AnimationHelper {

    /** Scales the view to scale in a short animation; nothing happens when it is already there. */
    public static void scaleTo(View view, float scale) {
        MenuUtil.scaleView(view, scale);
    }
}
