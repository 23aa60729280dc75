package app.core;

/**
 * Told by TaskRewardAdapter when a reward countdown reaches zero.
 */
public interface RewardListener {
    void onCountdownFinished();
}
