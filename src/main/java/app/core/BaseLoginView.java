package app.core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * A login panel shown over the player: play shows it for a channel, clear hides it; listener is
 * told when the login succeeds.
 */
public abstract class BaseLoginView {

    public interface SuccessListener {
        void onSuccess();
    }

    public SuccessListener listener;

    public abstract void play(ChannelGroupOuterClass.Channel channel, String reason);

    public abstract void clear();

    public abstract void refresh();

    public abstract boolean hasContent();

    /** The login panels report no state changes; the listener is kept by no one. */
    public void setStateListener(BasePlayer.StateListener listener) {
    }
}
