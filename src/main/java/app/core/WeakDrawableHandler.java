/*
 * A main-thread handler that forwards messages to an AssetGifDrawable held weakly, so pending
 * messages do not keep the drawable alive. Messages that arrive after the drawable is collected
 * are dropped.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakDrawableHandler extends Handler {
    public final WeakReference<AssetGifDrawable> drawableRef;

    public WeakDrawableHandler(AssetGifDrawable asseGifDrawable) {
        super(Looper.getMainLooper());
        drawableRef = new WeakReference<>(asseGifDrawable);
    }

    @Override
    public void handleMessage(Message msg) {
        AssetGifDrawable asseGifDrawable = drawableRef.get();
        if (asseGifDrawable == null) {
            return;
        }
        // A what of -1 requests a redraw; any other value is passed to each loop listener.
        if (msg.what == -1) {
            asseGifDrawable.invalidateSelf();
            return;
        }
        for (GifLoopListener gifLoopListener : asseGifDrawable.listeners) {
            gifLoopListener.onLoop(msg.what);
        }
    }
}
