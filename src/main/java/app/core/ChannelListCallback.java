package app.core;

/**
 * Result of polling a channel-unlock ticket (ChannelLockManager.loadChannelList): onSuccess when
 * the phone has unlocked, onError on failure, onComplete when polling ends without a result.
 */
public interface ChannelListCallback {
    void onSuccess();

    void onError();

    void onComplete();
}
