/*
 * Decides whether a channel may be played, based on its rank, and reports the answer through
 * AccessCallback. Lower ranks get an answer at once. For ranks 4 and 5 without local rights, the
 * answer comes only after PayChannelManager returns pay info, so callers must not assume the
 * callback runs before checkChannelAccess returns. Payment state comes from PayChannelManager,
 * membership from UserManager and trial data from VipChannelManager.
 */
package app.ui;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

public class ChannelAccessChecker {
    public interface AccessCallback {
        void onResult(boolean canPlay);
    }

    public static void checkChannelAccess(ChannelGroupOuterClass.Channel channel, AccessCallback callback) {
        // A null callback ends the check with no work, since there is nowhere to report the
        // result.
        if (callback == null) {
            return;
        }

        if (channel == null) {
            callback.onResult(false);
            return;
        }

        // Ranks below 3 need no rights check.
        if (channel.getRank() < 3) {
            callback.onResult(true);
        } else if (channel.getRank() == 3) {
            if (PayChannelManager.getInstance().isAuthorized(channel)) {
                callback.onResult(true);
            } else {
                // Without authorization, the remaining free seconds decide: 30 allows play, 0
                // refuses it.
                callback.onResult(channel.getFreeSeconds() > 0);
            }
        } else if (channel.getRank() == 4) {
            if (PayChannelManager.getInstance().isAuthorized(channel)) {
                callback.onResult(true);
            } else {
                PayChannelManager.getInstance().requestPayInfo(channel, new PayInfoLoader.PayRespCallback() {
                    @Override
                    public void onPayResp(ChannelListPayResp channelPayResp) {
                        // A null response counts as not playable, the same as a refused trial.
                        boolean canPlay = channelPayResp != null && channelPayResp.canTryPlay();
                        callback.onResult(canPlay);
                    }
                });
            }
        } else if (channel.getRank() == 5) {
            if (UserManager.getInstance().isVip() || PayChannelManager.getInstance().isPurchased(channel)) {
                callback.onResult(true);
            } else {
                PayChannelManager.getInstance().requestPayInfo(channel, new PayInfoLoader.PayRespCallback() {
                    @Override
                    public void onPayResp(ChannelListPayResp channelPayResp) {
                        // The response is passed through unchanged, null included, and
                        // PlaybackManager decides using the channel id.
                        callback.onResult(PlaybackManager.getInstance().canTryPlay(channelPayResp, channel.getId()));
                    }
                });
            }
        } else if (channel.getRank() == 6) {
            if (UserManager.getInstance().isVip() || VipChannelManager.getInstance().hasVipAccess(channel)) {
                callback.onResult(true);
            } else {
                // If trial watching is not limited, play is allowed; otherwise the trial data must
                // exist and both the trial count and trial time must be positive.
                if (!VipChannelManager.getInstance().isTryWatchLimited(channel)) {
                    callback.onResult(true);
                } else {
                    VipTryEntity.VipTryData vipTryData = VipChannelManager.getInstance().getVipTryData(channel.getId());
                    boolean canTry = vipTryData != null && vipTryData.getTryWatchTimes() > 0 && vipTryData.getTryWatchTime() > 0;
                    callback.onResult(canTry);
                }
            }
        }
    }
}
