package core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * Receives the playback events FrequentChannelManager forwards (channel list refreshed, stats
 * changed, channel switched, playback started or stopped).
 */
public interface ChannelListener {
    void onRefreshed();

    void onStatsChanged();

    void onChannelChanged(ChannelGroupOuterClass.Channel channel);

    void onStarted();

    void onStopped();
}
