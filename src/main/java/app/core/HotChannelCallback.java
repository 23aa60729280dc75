/*
 * Callback through which a caller receives the loaded list of HotChannel entries.
 */
package app.core;

import com.ralredor.tvcore.hot.entity.HotChannel;

import java.util.List;

public interface HotChannelCallback {

    void onChannelsLoaded(List<HotChannel> channels);
}
