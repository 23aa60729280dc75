package app.core;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/** A GIF from the assets whose loop listeners hear the number of each finished loop. */
public class AssetGifDrawable extends GifDrawable {
    public final List<GifLoopListener> listeners = new CopyOnWriteArrayList<>();

    public AssetGifDrawable(AssetManager assets, String assetName) throws IOException {
        super(assets, assetName);
        forwardLoops();
    }

    /** A GIF from a downloaded file (GifGreetingController). */
    public AssetGifDrawable(java.io.File file) throws IOException {
        super(file);
        forwardLoops();
    }

    private void forwardLoops() {
        super.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                for (GifLoopListener listener : listeners) {
                    listener.onLoop(loopNumber);
                }
            }
        });
    }

    public void addLoopListener(GifLoopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLoopListener(GifLoopListener listener) {
        addLoopListener(listener);
    }

    public void addAnimationListener(GifLoopListener listener) {
        addLoopListener(listener);
    }
}
