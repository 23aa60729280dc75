package app.core;

import android.content.Context;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import core.ChannelController;

/**
 * Presenter of the channel menu's discovery panel (AlbumPanel): remembers the discovery channel
 * shown, plays what is picked in the panel and hands the panel's edge keys back to the menu.
 */
public class RecommendPresenter {

    public Context context;
    public ChannelController controller;
    public ChannelMenuPage view;
    public ChannelGroupOuterClass.Channel currentChannel;

    public RecommendPresenter(Context context, ChannelController controller, ChannelMenuPage view) {
        this.context = context;
        this.controller = controller;
        this.view = view;
    }

    /** Remembers the discovery channel the panel shows; the same channel is taken again only when forced. */
    public void showChannel(ChannelGroupOuterClass.Channel channel, boolean force) {
        if (channel == null || (!force && channel.equals(currentChannel))) {
            return;
        }
        currentChannel = channel;
    }

    /** True when the channel shown in the panel is the one playing, so the focused item takes the selected colours. */
    public boolean isHighlighted() {
        return currentChannel != null && currentChannel.equals(ChannelController.getCurrentChannel());
    }

    /** Keys leaving the discovery panel (3 = its case in the menu's canSwitch) go back to the menu. */
    public boolean handleKey(int key) {
        return view.canSwitch(key, 3);
    }

    /** A picked channel is played; a picked album plays on the panel's discovery channel. */
    public void handleItem(Object item, int position, Context context) {
        if (controller == null) {
            return;
        }
        if (item instanceof ChannelGroupOuterClass.Channel) {
            controller.playChannel((ChannelGroupOuterClass.Channel) item);
        } else if (currentChannel != null) {
            controller.playChannel(currentChannel);
        }
    }
}
