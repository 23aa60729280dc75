/*
 * Plays a video ad: bindView shows the cover bitmap, registers this presenter on the view's
 * VideoPlayer and starts playback, and the player's callbacks then forward display, completion and
 * failure to the ad callback. onPrepared also stores the rounded duration in the model and
 * schedules removal of the cover, either after a fixed delay or once onInfo reports rendering. The
 * adView field set in bindView is shared by all these callbacks.
 */
package com.ralrebex.sdk.ad.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.ralrebex.sdk.ad.ui.model.VideoAdData;
import com.ralrebex.sdk.ad.ui.view.VideoAdView;
import com.ralrebex.sdk.ad.ui.view.video.VideoPlayer;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.CompletionListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.ErrorListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.InfoListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.PreparedListener;
import com.ralrebex.sdk.ad.utils.AdRequestParams;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

/**
 * 视频广告展示呈现
 */
public class VideoPresenter extends AdPresenter<VideoAdView, VideoAdData>
        implements PreparedListener, ErrorListener, CompletionListener, InfoListener {

    public static final String TAG7 = VideoPresenter.class.getSimpleName();  // 视频广告展示呈现类
    /**
     * Passed to each VideoAdView created here; it also picks the cover delay in onInfo, where 0
     * gives SHORT_DELAY and any other value gives RENDER_START_DELAY.
     */
    public int adType;                                                       // 广告类型
    /**
     * Set by bindView and read by the player callbacks and the delayed cover removal, so bindView
     * must run before any playback event arrives.
     */
    public VideoAdView adView;                                               // 视频view

    public static final int SHORT_DELAY = 100;                               // 移除封面图延时
    public static final int MEDIUM_DELAY = 600;
    public static final int LONG_DELAY = 1200;
    public static final int RENDER_START_DELAY = 600;

    // 构造-传入广告类型
    public VideoPresenter(int adType) {
        this.adType = adType;
    }

    // 创建view-传入上下文
    @Override
    public VideoAdView createView(Context context) {
        return new VideoAdView(context, adType);
    }

    // 初始化绑定view
    @Override
    public boolean bindView(VideoAdView adView, VideoAdData adData) {
        if (adData == null || adView == null) {
            return false;
        }

        this.adView = adView;

        // 加载封面图片
        Bitmap bitmap = adData.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            this.adView.setImageBitmap(bitmap);
        }

        // 初始化videoPlayer
        VideoPlayer videoView = this.adView.getVideoView();
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(adData.getUrl());
        videoView.start();

        // Returns true even without a usable cover bitmap; only a null view or null data makes
        // binding fail.
        return true;
    }

    // 清除adView
    @Override
    public void clearView(VideoAdView adView) {
        if (adView != null) {
            adView.clear();
        }
    }

    // 播放准备完成回调
    @Override
    public void onPrepared() {
        LogUtils.d(TAG7, "onPrepared, time = " + System.currentTimeMillis());

        // 回调广告展示显示
        if (this.callback != null) {
            this.callback.onAdDisplay();
        }

        VideoPlayer videoView = adView.getVideoView();
        // 移除imageView展示
        if (AdRequestParams.isXiaomiDevice()) {
            removeCoverAfter(LONG_DELAY);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeCoverAfter(MEDIUM_DELAY);
        } else {
            videoView.setOnInfoListener(this);
        }

        // 广告信息-视频时长
        int duration = videoView.getDuration();
        LogUtils.d(TAG7, "duration = " + duration);

        // Duration is divided by 1000 and rounded, e.g. 15400 becomes 15 and 15500 becomes 16.
        model.setMaterialHeight(Math.round(duration / 1000f));
        refreshView();
    }

    // 广告播放结束回调
    @Override
    public void onCompletion() {
        LogUtils.d(TAG7, "onCompletion");
        if (this.callback != null) {
            this.callback.onCompletion("video ad play completed");
        }
    }

    // 广告播放事件回调
    @Override
    public boolean onInfo(int what, int extra) {
        LogUtils.d(TAG7, "onInfo, what = " + what + ", time = " + System.currentTimeMillis());

        // 当遇到视频显示渲染成功状态(3)时取消imageView显示
        if (what == 3) {
            // adType 0 removes the cover after 100 ms, any other type after 600 ms.
            removeCoverAfter(adType == 0 ? SHORT_DELAY : RENDER_START_DELAY);
        }
        return false;
    }

    // 广告视频播放错误回调
    @Override
    public boolean onError(int what, int extra) {
        LogUtils.d(TAG7, "onError");
        if (this.callback != null) {
            this.callback.onFail(new KyException("media player error"));
        }
        return true;
    }

    // 广告播放延迟移除落底View
    private void removeCoverAfter(final int delay) {
        LogUtils.d(TAG7, "removeCover, delay = " + delay);
        // Posted to the view's message queue, so removeCover runs on the UI thread after delay ms
        // and reads the adView field as it is at that time.
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG7, "remove cover");
                adView.removeCover();
            }
        }, delay);
    }
}
