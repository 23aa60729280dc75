package com.ralredor.tvcore.epg;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;

import java.util.List;

/**
 * A source of the channel list: loads the groups and their channels and tells its observers when
 * the lists change, when a load fails and when loading has finished.
 */
public interface IDataSource {

    /** Told that the channel data changed; the argument says which data (see notifyChange). */
    interface DataObserver {
        void onChange(int dataType);
    }

    void load();

    void registerDataObserver(DataObserver dataObserver);

    void unregisterDataObserver(DataObserver dataObserver);

    void removeAllDataObserver();

    void registerFailObserver(FailObserver failObserver);

    void unregisterFailObserver(FailObserver failObserver);

    void removeAllFailObserver();

    void registerFinishObserver(FinishObserver finishObserver);

    void unregisterFinishObserver(FinishObserver finishObserver);

    List<ChannelGroup> getAllGroupList();

    List<ChannelGroup> getValidGroupList();

    List<Channel> getGroupValidChannelList(ChannelGroup group);

    List<Channel> getGroupAllChannelList(ChannelGroup group);

    List<Channel> getGroupMenuChannelList(ChannelGroup group);

    List<Channel> getValidAllChannelList();
}
