/*
 * Abstract player: subclasses play a channel from a source string, clear, refresh and report
 * whether they hold content. The three listener setters are no-op hooks.
 */
package app.core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

public abstract class BasePlayer {

    public SuccessListener listener;

    public abstract void play(Channel channel, String source);

    public abstract void clear();

    public abstract void refresh();

    public abstract boolean hasContent();

    /**
     * Only stores the callback in the public listener field; nothing here calls onSuccess.
     */
    public void findPosition(SuccessListener listener) {
        this.listener = listener;
    }

    public void setStateListener(StateListener listener) {

    }

    public void setItemListener(ItemListener l) {

    }

    public interface StateListener {

    }

    public interface ItemListener {

    }

    public interface SuccessListener {
        void onSuccess();
    }

}
