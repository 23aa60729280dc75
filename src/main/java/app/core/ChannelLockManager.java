/*
 * Keeps one shared channel-lock state: a list of locked channel group ids and a free-time value,
 * which fetchLockInfo fills from a network response. It also forwards channel-list and channel-URL
 * requests to TicketConfigLoader, with headers built from the context that init stores, so init is
 * meant to run before either load method.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.entity.ChannelLockEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChannelLockManager {
    public static ChannelLockManager instance = new ChannelLockManager();
    public List<Integer> channelGroupIds = new ArrayList<>();
    public int freeTime;
    public Context context;

    public static ChannelLockManager getInstance() {
        return instance;
    }

    public void init(Context appContext, String demandCode) {
        context = appContext;
    }

    public void cancelRequests() {
        TicketConfigLoader.getInstance().refresh();
    }

    public void loadChannelList(String url, ChannelListCallback cb, int userTab, int demandIndex) {
        TicketConfigLoader.getInstance().requestTicket(url, cb, userTab, demandIndex, ApiHttpUtils.getHeaders(context));
    }

    public void loadChannelUrl(ChannelUrlCallback cb, int demandIndex, ChannelGroupOuterClass.Channel channel) {
        // TicketConfigLoader gets the stored context again before each per-channel query.
        TicketConfigLoader.getInstance().init(context);
        TicketConfigLoader.getInstance().queryByCid(ApiConfig.getInstance().getChannelLockQrcodeUrl(), channel.getId(), demandIndex, cb, ApiHttpUtils.getHeaders(context));
    }

    public int getFreeTime() {
        // A zero or negative value, including the default before any successful fetch, yields 10;
        // for example, 30 returns 30 and 0 returns 10.
        return freeTime <= 0 ? 10 : freeTime;
    }

    public boolean containsChannelGroupId(int groupId) {
        // A null or empty list means no group is locked. contains receives the int boxed as an
        // Integer, so it matches by value, not by index.
        return channelGroupIds != null && channelGroupIds.size() != 0 && channelGroupIds.contains(groupId);
    }

    public void fetchLockInfo() {
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getChannelLock(), new NetworkClient.SafeCallback() {
            @Override
            public void onFailure(HttpRequest call, IOException e) {}

            @Override
            public void onResponseSafely(HttpRequest call, HttpResponse response) {
                try {
                    String json = response.body().string();
                    ChannelLockEntity channelLockEntity = JsonUtil.getInstance().fromJson2(json, ChannelLockEntity.class);
                    if(channelLockEntity != null && channelLockEntity.getData() != null) {
                        // The whole list reference is replaced and may be null;
                        // containsChannelGroupId tolerates that. A failed request or a parse
                        // exception leaves the previous values unchanged.
                        channelGroupIds = channelLockEntity.getData().getChannel_group_ids();
                        freeTime = channelLockEntity.getData().getFree_time();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


}
