/*
 * Receives the result of loading channels: a failure, a complete channel list, or one numbered
 * page.
 */
package app.core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.List;

/**
 * 获取频道列表的回调
 *
 *
 */
public interface ChannelCallback {
	void onFailure();
	void onChannels(List<ChannelGroupOuterClass.Channel> channels);
	void onPage(int page, List<ChannelGroupOuterClass.Channel> channels);
}
