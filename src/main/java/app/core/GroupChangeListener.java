package app.core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.List;

/** Shows the channel groups of the menu with the one at position selected. */
public interface GroupChangeListener {
    void onGroupListUpdated(int position, List<ChannelGroupOuterClass.ChannelGroup> list, boolean isChange);
}
