/*
 * Refreshes the countdown from the video player: if the presenter's view contains a child tagged
 * ad_video_view, total and played time come from its VideoPlayer, otherwise the base CountDown
 * timing is used.
 */
package com.ralrebex.sdk.ad.ui.presenter.countdown;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralrebex.sdk.ad.ui.view.VideoAdView;
import com.ralrebex.sdk.ad.ui.view.video.VideoPlayer;
import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 视频广告播放进度时间
 */
public class VideoCountDown extends CountDown {

    public static final String TAG8 = "b";

    /*刷新广告时间获取视频view播放时长信息*/
    @Override
    public void refreshTime() {
        // 视频view对象
        RelativeLayout targetView = presenter.getView();
        View videoTargetView = null;

        if (targetView != null) {
            LogUtils.d(TAG8, "ad view is not null");
            videoTargetView = targetView.findViewWithTag("ad_video_view");
        }

        if (videoTargetView == null) {
            LogUtils.d(TAG8, "video view is null");
            super.refreshTime();
        } else {
            // The root view, not the tagged child, is cast, so any view holding that tag must be a
            // VideoAdView.
            VideoAdView adView = (VideoAdView) targetView;
            refreshTimeByVideo(adView.getVideoView());  // 视频播放倒计时信息
        }
    }

    /**
     * 刷新视频播放总时长及播放时长
     *
     * @param player 视频播放view
     */
    public void refreshTimeByVideo(VideoPlayer player) {
        // Both values are divided by 1000 and rounded, e.g. 30000 and 12499 give totalTime 30 and
        // playTime 12.
        totalTime = Math.round(player.getDuration() / 1000f);
        playTime = Math.round(player.getCurrentPosition() / 1000f);
        LogUtils.d(TAG8, "refreshTimeByVideo, totalTime = " + totalTime + ", playTime = " + playTime);
    }
}
