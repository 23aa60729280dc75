/*
 * Keeps one shared set of channel check rules and applies them to the source flags of every custom
 * channel. setCheckData stores the rules and calls refreshChannelStatus. That method returns early
 * when there is nothing to apply; otherwise it schedules a background task that runs one of two
 * marking passes, chosen by list type. Both passes test each source name against the rules through
 * matchesRule, and they only ever set flags enabled, never clearing them. The singleton keeps the
 * Context from the first getInstance call.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ugc.entity.ChannelCheck;
import com.ralredor.tvcore.ugc.entity.ChannelCheckData;

import java.util.List;
import core.Logger;

/**
 * 频道屏蔽或白名单管理器
 */
public class ChannelCheckManager {

    public static ChannelCheckManager instance;
    public Context context;
    /**
     * Null until setCheckData is called; refreshChannelStatus and isWhiteList treat null as having
     * no rules.
     */
    public ChannelCheckData checkData;

    public ChannelCheckManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking means only the first call creates the instance, so the context passed
     * on any later call is ignored.
     */
    public static ChannelCheckManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelCheckManager.class) {
                if (instance == null) {
                    instance = new ChannelCheckManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置过滤数据
     */
    public void setCheckData(ChannelCheckData data) {
        this.checkData = data;
        refreshChannelStatus();
    }

    /**
     * 获取是否开启白名单
     */
    public boolean isWhiteList() {
        // True only for list type 2; null data or any other type gives false.
        return checkData != null && checkData.getListType() == 2;
    }

    /**
     * 同步执行，更新所有频道的过滤状态
     */
    public synchronized void refreshChannelStatus() {
        // Nothing is scheduled when no data is set, the list type is 0, or the rule list is null
        // or empty.
        if (checkData == null || checkData.getListType() == 0
                || checkData.getList() == null || checkData.getList().size() <= 0) {
            return;
        }
        final List<ChannelGroupOuterClass.Channel> list = CustomChannelManager.getInstance(context).getChannels();
        if (list == null || list.isEmpty()) {
            return;
        }
        // The task reads checkData again when it runs, so data replaced in the meantime is what
        // gets applied; the synchronized lock covers only this scheduling, not the background
        // pass.
        new SafeParameterlessAsyncTask<Void>() {

            @Override
            public Void doInBackgroundSafely() {
                List<ChannelCheck> channelCheckList = checkData.getList();
                if (channelCheckList == null || channelCheckList.size() <= 0) {
                    return null;
                }
                // Type 1 runs markWhiteChannels and type 2 runs markBlackChannels; any other type
                // leaves every flag unchanged.
                switch (checkData.getListType()) {
                    case 1:
                        markWhiteChannels(channelCheckList, list);
                        break;
                    case 2:
                        markBlackChannels(channelCheckList, list);
                        break;
                }
                return null;
            }
        }.execute();
    }

    /**
     * 判断当前url是否匹配规则
     */
    public final boolean matchesRule(String url, List<ChannelCheck> channelCheckList) {
        // Rules are tried in order and the first hit returns true; null entries, blank source URLs
        // and rule types other than 1 or 2 are skipped.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (ChannelCheck channelCheck : channelCheckList) {
            if (channelCheck == null || TextUtils.isEmpty(channelCheck.getSourceUrl())) {
                continue;
            }
            if (channelCheck.getRuleType() == 1) {
                if (url.toLowerCase().contains(channelCheck.getSourceUrl().toLowerCase())) {
                    return true;
                }
            } else if (channelCheck.getRuleType() == 2) {
                if (url.toLowerCase().matches(channelCheck.getSourceUrl().toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 黑名单过滤
     */
    public final void markBlackChannels(List<ChannelCheck> channelCheckList, List<ChannelGroupOuterClass.Channel> list) {
        Logger.log("CheckManager", "black");
        for (ChannelGroupOuterClass.Channel channel : list) {
            if (channel == null) {
                continue;
            }
            // Sources come from LiveChannelManager for each channel; channels without any are
            // skipped.
            final List<FlagInfo> flags = LiveChannelManager.getInstance().getChannelSources(channel);
            //循环播放源地址，判断当前地址是否匹配规则
            if (flags == null || flags.isEmpty()) {
                continue;
            }
            for (FlagInfo flag : flags) {
                if (flag == null || TextUtils.isEmpty(flag.getName())) {
                    continue;
                }
                // Flags whose name matches any rule are set enabled; flags that match nothing keep
                // their current state.
                if (matchesRule(flag.getName(), channelCheckList)) {
                    flag.setEnabled(true);
                }
            }
        }
    }

    public final void markWhiteChannels(List<ChannelCheck> channelCheckList, List<ChannelGroupOuterClass.Channel> list) {
        Logger.log("CheckManager", "white");
        for (ChannelGroupOuterClass.Channel channel : list) {
            if (channel == null) {
                continue;
            }
            final List<FlagInfo> flags = LiveChannelManager.getInstance().getChannelSources(channel);
            if (flags == null || flags.isEmpty()) {
                continue;
            }
            //循环播放源地址，判断当前地址是否匹配规则
            for (FlagInfo flag : flags) {
                if (flag == null || TextUtils.isEmpty(flag.getName())) {
                    continue;
                }
                Logger.log("CheckManager", flag.getName());
                //如果未匹配，则标记黑名单
                if (!matchesRule(flag.getName(), channelCheckList)) {
                    flag.setEnabled(true);
                }
            }
        }
    }
}
