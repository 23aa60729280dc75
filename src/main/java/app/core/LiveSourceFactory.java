package app.core;

import android.content.Context;

import com.ralredor.tvcore.epg.BaseLiveChannelSource;
import com.ralredor.tvcore.epg.LiveChannelSource;

/**
 * Each getter builds a new instance per call, supplying the channel source, ad policy, ad source
 * and live config.
 */
public class LiveSourceFactory extends BaseLiveSourceFactory {
    @Override
    public BaseLiveChannelSource getLiveChannelSource(Context context) {
        return new LiveChannelSource(context);
    }

    @Override
    public AdPolicy getAdPolicy() {
        return new HiAdController();
    }

    @Override
    public AdSource getAdSource() {
        return new DefaultAdProvider();
    }

    @Override
    public LiveConfig getLiveConfig() {
        return new DefaultChannelSourceProvider();
    }
}
