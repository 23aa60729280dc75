/*
 * Supplies the concrete parts a live-channel host uses: a LiveChannelSource built on the given
 * Context, a HiAdController ad policy, a DefaultAdProvider source and a
 * DefaultChannelSourceProvider config. Each getter builds a new instance on every call and caches
 * nothing.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.epg.BaseLiveChannelSource;
import com.ralredor.tvcore.epg.LiveChannelSource;

public class LiveSourceFactory extends LiveAdHostAdapter {
    @Override
    public BaseLiveChannelSource getLiveChannelSource(Context context) {
        return new LiveChannelSource(context);
    }

    @Override
    public AdSdk getAdPolicy() {
        return new HiAdController();
    }

    @Override
    public AdSource getAdSource() {
        return new DefaultAdProvider();
    }

    @Override
    public AdListener getLiveConfig() {
        return new DefaultChannelSourceProvider();
    }
}
