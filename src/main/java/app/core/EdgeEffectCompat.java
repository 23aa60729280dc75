/*
 * Applies a pull to an EdgeEffect. From API 21 it also passes the touch displacement; on older
 * versions it passes only the pull distance.
 */
package app.core;

import android.os.Build;
import android.widget.EdgeEffect;

/**
 * <p>
 * Description：EdgeEffect 拉伸的版本兼容处理
 * </p>
 */
public final class EdgeEffectCompat {

    public static void pullEdge(EdgeEffect edge, float deltaDistance, float displacement) {
        // API 21 起才支持带位移参数的 onPull
        if (Build.VERSION.SDK_INT >= 21) {
            edge.onPull(deltaDistance, displacement);
        } else {
            edge.onPull(deltaDistance);
        }
    }
}
